/*
 * Builds a fragment's view from a shared title-bar layout, with the subclass's own layout (from
 * inflateContentView) added into its content frame. It also offers helpers to set the title, show
 * the back arrow or a right image, and show a toast. The three bar fields are @BindView fields
 * filled by TopBarBaseFragment_ViewBinding, so they are null until binding has run on the view
 * that createView returns, and null again after unbind.
 */
package com.garvoro.accompany.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvoro.accompany.R;

import butterknife.BindView;

/**
 * A fragment with a title bar (back arrow, title, right image) above its content, as hosted by
 * FragmentContainerActivity.
 */
public abstract class TopBarBaseFragment extends AbstractFragment {

    @BindView(R.id.iv_top_bar_back)
    ImageView iv_top_bar_back;
    @BindView(R.id.tv_top_bar_title)
    TextView tv_top_bar_title;
    @BindView(R.id.iv_top_bar_right)
    ImageView iv_top_bar_right;

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the container only supplies layout params, and the returned root
        // is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_top_bar_base, container, false);
        FrameLayout content = (FrameLayout) view.findViewById(R.id.fl_top_bar_content);
        // The subclass layout goes inside fl_top_bar_content, so its views sit below the bar and
        // can be found through the returned root.
        content.addView(inflater.inflate(inflateContentView(), content, false));
        return view;
    }

    public void setTitle(String title) {
        tv_top_bar_title.setText(title);
    }

    /** Shows the back arrow, which closes the screen. */
    public void initBack() {
        iv_top_bar_back.setVisibility(View.VISIBLE);
        iv_top_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Each call replaces the previous image and listener, and nothing here hides the image again.
     */
    public void initImgRight(int drawableRes, View.OnClickListener listener) {
        iv_top_bar_right.setImageResource(drawableRes);
        iv_top_bar_right.setVisibility(View.VISIBLE);
        iv_top_bar_right.setOnClickListener(listener);
    }

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
