package uikit.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog that the shop models show while a request runs (they show and dismiss
 * mDialog themselves).
 */
public class MyProgressDialog {

    public Dialog mDialog;

    public MyProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        mDialog = dialog;
    }

    /** A waiting dialog with the message, not shown yet. */
    public static Dialog getProgressDialog(Context context, String message) {
        MyProgressDialog progressDialog = new MyProgressDialog(context);
        ((ProgressDialog) progressDialog.mDialog).setMessage(message);
        return progressDialog.mDialog;
    }
}
