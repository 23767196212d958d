/*
 * Popup with a renovate row and a share row, inflated from webview_popu at a size the caller
 * gives. It is focusable and can be dismissed by an outside touch. Tapping a row dismisses the
 * popup and reports index 0 for renovate or 1 for share to the listener set through
 * setItemListener.
 */
package bootstrap.webContainer.jsbridge.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvoro.accompany.R;

public class WebViewPopWindow extends PopupWindow {
	private Context mContext;
	private LinearLayout mRenovateLayout;
	private LinearLayout mShareLayout;
	private OnItemOnClickListener mItemOnClickListener;
	
	/**
	 * Both rows share this handler. dismiss runs before the listener is called. A listener must be
	 * set before any row is tapped, because mItemOnClickListener is used without a null check.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
			switch (v.getId()) {
			case R.id.pop_renovate_layout:
				mItemOnClickListener.onItemClick(0);
				break;
			case R.id.pop_share_layout:
				mItemOnClickListener.onItemClick(1);
				break;
			default:
				break;
			}
		}
	};
	
	public WebViewPopWindow(Context context ,int width , int height , String linkurl) {
		super(context);
		this.mContext=context;
		init(width , height ,linkurl);
	}

    public void setItemListener(OnItemOnClickListener listener){
        this.mItemOnClickListener = listener;
    }

	private void init(int width , int height , String linkurl){
		LayoutInflater inflater= LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.webview_popu,null);
		setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The transparent background lets outside touches and the back key dismiss the popup on
        // platform versions that need a background for that.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        
        mRenovateLayout=(LinearLayout) view.findViewById(R.id.pop_renovate_layout);
        mShareLayout=(LinearLayout) view.findViewById(R.id.pop_share_layout);

        
        mRenovateLayout.setOnClickListener(onclick);
        mShareLayout.setOnClickListener(onclick);
	}
	
	public interface OnItemOnClickListener{
		public void onItemClick(int position);
	}
    
    
    
}
