package module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The guide's pages, one image each. A tap on the last page ends the guide: seen again from the
 * device screen (isSecondShow 1) it just closes; on a first run it goes on to the home screen.
 */
public class LeadAdapter extends PagerAdapter {
    private final Context mContext;
    private final int[] mImages;
    private final int mIsSecondShow;

    public LeadAdapter(Context context, int[] images, int isSecondShow) {
        mContext = context;
        mImages = images;
        mIsSecondShow = isSecondShow;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(mImages[position]);
        if (position == mImages.length - 1) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsSecondShow != 1) {
                        mContext.startActivity(new Intent().setClassName(mContext, "com.garvoro.accompany.view.activity.MainActivity"));
                    }
                    ((Activity) mContext).finish();
                }
            });
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
