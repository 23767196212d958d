/*
 * Shows one product fetched by its id and lets the user put it in the cart. onCreate binds the
 * views, disables the add button and asks ProductInfoModel for the product of the intent's id. The
 * model answers through OnHttpResponse, which reads the model's product, fills the views and only
 * then enables the button. onClick therefore works with the product that the reply stored in the
 * model.
 */
package module.tradecore.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brarilia.model.ProductInfoModel;
import brarilia.protocol.PRODUCT;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvoro.accompany.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.ImageLoaderUtils;
import module.tradecore.TradeCore;

import uikit.component.BaseActivity;
import uikit.component.ToastUtil;

/**
 * A product's details (the product of the "product_id" extra), with a button that puts it into
 * the cart.
 */
public class GoodsDetailActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

    public static final String PRODUCT_ID = "product_id";

    private ProductInfoModel mProductInfoModel;
    private SimpleDraweeView mPhoto;
    private TextView mName;
    private TextView mPrice;
    private TextView mMarketPrice;
    private TextView mSales;
    private Button mAddCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail_activity);
        ((TextView) findViewById(R.id.rest_title)).setText(R.string.goods_detail_title);
        mPhoto = (SimpleDraweeView) findViewById(R.id.goods_detail_photo);
        mName = (TextView) findViewById(R.id.goods_detail_name);
        mPrice = (TextView) findViewById(R.id.goods_detail_price);
        mMarketPrice = (TextView) findViewById(R.id.goods_detail_market_price);
        // The market price is the old price, drawn struck through; OR-ing the flag keeps the
        // view's other paint flags.
        mMarketPrice.setPaintFlags(mMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mSales = (TextView) findViewById(R.id.goods_detail_sales);
        mAddCart = (Button) findViewById(R.id.goods_detail_add_cart);
        // Stays disabled until a reply with a product arrives, so onClick never passes a product
        // that was not loaded.
        mAddCart.setEnabled(false);
        mAddCart.setOnClickListener(this);
        mProductInfoModel = new ProductInfoModel(this);
        mProductInfoModel.info(this, getIntent().getStringExtra(PRODUCT_ID), null);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        PRODUCT product = mProductInfoModel.product;
        // With no product in the reply, the screen stays blank and the button stays disabled.
        if (product == null) {
            return;
        }
        mName.setText(product.name);
        mPrice.setText(getString(R.string.goods_price, product.current_price));
        mMarketPrice.setText(getString(R.string.goods_price, product.price));
        mSales.setText(getString(R.string.goods_detail_sales, product.good_stock, product.sales_count));
        // Only the first photo is shown, at its large size; with no photos the image view is left
        // as it is.
        if (!product.photos.isEmpty()) {
            ImageLoaderUtils.getInstance().setImage(mPhoto, product.photos.get(0).large);
        }
        mAddCart.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        TradeCore.getInstance().addToCart(mProductInfoModel.product);
        ToastUtil.toastShow(this, R.string.goods_detail_added);
    }
}
