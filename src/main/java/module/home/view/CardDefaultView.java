/*
 * Fills the parts of the home card after inflation. setbannerData rebuilds the banner row,
 * setHomeProduct rebuilds three product lists, and setListViewIsVisible toggles their container.
 * Children are found by id inside this view, so card_page_default_view must already be inflated
 * into it. Product rows are made once by GoodsHomeListAdapter.getView and added directly, so there
 * is no recycling.
 */
package module.home.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bootstrap.router.deepLinking.DeepLinkingUtils;

import brarilia.protocol.BANNER;
import brarilia.protocol.PRODUCT;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvoro.accompany.R;

import java.util.ArrayList;

import module.ImageLoaderUtils;
import module.home.adapter.GoodsHomeListAdapter;

/**
 * The home card (layout card_page_default_view): the banners, each opening its link, and the hot,
 * new and good product lists.
 */
public class CardDefaultView extends LinearLayout {

    public CardDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the product lists. */
    public void setListViewIsVisible(boolean visible) {
        findViewById(R.id.card_lists).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setbannerData(ArrayList<BANNER> banners) {
        LinearLayout bannerViews = (LinearLayout) findViewById(R.id.card_banners);
        // Old banners are cleared first, so a second call replaces the row instead of appending to
        // it.
        bannerViews.removeAllViews();
        for (final BANNER banner : banners) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.card_banner_item, bannerViews, false);
            ((TextView) item.findViewById(R.id.card_banner_title)).setText(banner.title);
            // A banner without a photo or thumb leaves its image view unset.
            if (banner.photo != null && banner.photo.thumb != null) {
                ImageLoaderUtils.getInstance().setImage((SimpleDraweeView) item.findViewById(R.id.card_banner_photo), banner.photo.thumb);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card's context is cast to Activity for DeepLinkingUtils, so the card
                    // must live in an Activity.
                    DeepLinkingUtils.showDeepLinking((Activity) getContext(), banner.link);
                }
            });
            bannerViews.addView(item);
        }
    }

    public void setHomeProduct(ArrayList<PRODUCT> hotProducts, ArrayList<PRODUCT> newProducts, ArrayList<PRODUCT> goodProducts) {
        // The three lists are filled independently, so an empty list leaves the others as given.
        fill(R.id.card_hot_list, hotProducts);
        fill(R.id.card_new_list, newProducts);
        fill(R.id.card_good_list, goodProducts);
    }

    private void fill(int listId, ArrayList<PRODUCT> products) {
        LinearLayout list = (LinearLayout) findViewById(listId);
        list.removeAllViews();
        // The adapter serves only as a row factory. Each row is built once with a null
        // convertView, added to the LinearLayout, and the adapter is then dropped.
        GoodsHomeListAdapter adapter = new GoodsHomeListAdapter(getContext(), products);
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getView(i, null, list));
        }
    }
}
