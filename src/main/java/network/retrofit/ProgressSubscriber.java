package network.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import rx.subscriptions.Subscriptions;

/**
 * A subscriber that shows a progress dialog over its screen while the call runs; the dialog goes
 * when the call ends or is dropped.
 */
public abstract class ProgressSubscriber<T> extends NormalSubscriber<T> {

    private ProgressDialog dialog;

    public ProgressSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = ProgressDialog.show(mContext, null, null, true);
            add(Subscriptions.create(this::dismiss));
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
