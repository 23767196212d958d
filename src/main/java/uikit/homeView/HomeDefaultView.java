/*
 * A home screen view that shows a pull-to-refresh list whose header card holds banners and three
 * product groups, or a no-network panel with a reload button instead. Once inflation finishes, the
 * child views are looked up and the header card and reload button are set up; bindData must then
 * be called to create the models and start the first load. Each load fills the card from cached
 * JSON on the first pass only, then requests banners and products with this view as the callback.
 * OnHttpResponse stops the list's indicators and pushes model data into the card. Pull-to-refresh
 * and the reload button both run the same load.
 */
package uikit.homeView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.AppDataCenter;
import appcore.model.ThemeCenter;

import com.garvoro.accompany.R;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import foundation.helper.NetUtil;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import module.home.adapter.GoodsHomeListAdapter;
import module.home.view.CardDefaultView;

import org.json.JSONException;
import org.json.JSONObject;

import brarilia.model.BannerListModel;
import brarilia.model.HomeProductListModel;
import brarilia.protocol.EcBannerListApi;
import brarilia.protocol.EcHomeProductListApi;
import brarilia.protocol.EcHomeProductListResponse;
import brarilia.protocol.PRODUCT;

import uikit.component.view.IXListViewListener;
import uikit.component.view.XListView;

public class HomeDefaultView extends LinearLayout implements HttpApiResponse, IXListViewListener,
        View.OnClickListener {
    private XListView mXListView;
    private View mNonetLayout;
    private TextView mReload;
    private GoodsHomeListAdapter mGoodsListAdapter;
    private CardDefaultView mDefaultCard;
    private BannerListModel mBannerListModel;
    private HomeProductListModel mHomeProductListModel;
    private int defaultPageNum = 10;
    /**
     * Keeps the cache read to the first load of this view instance, so later refreshes go straight
     * to the network.
     */
    private boolean firstTimeLoaderDefaultCard=true;
    /**
     * Set only in the three-argument constructor, which the other two chain into, so it is never
     * left unset.
     */
    private Context mContext;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HomeDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public HomeDefaultView(Context context) {
        this(context, null);
    }

    public HomeDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views looked up in initView only exist once inflation has completed.
        initView();
    }

    private void initView() {
        mXListView = (XListView) findViewById(R.id.card_system_listview);
        mNonetLayout = findViewById(R.id.no_network);
        mReload = (TextView) findViewById(R.id.not_network_reload);
        // Inflated with no parent and added as the list header; it stays hidden until the first
        // load runs.
        mDefaultCard = (CardDefaultView) inflate(mContext, R.layout.card_page_default_view, null);
        mXListView.addHeaderView(mDefaultCard);
        mDefaultCard.setListViewIsVisible(false);
        int roundRadius=8;
        int fillColor= ThemeCenter.getInstance().getPrimaryColor();
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        // GradientDrawable takes the radius in pixels, so the corners do not scale with screen
        // density.
        gd.setCornerRadius(roundRadius);
        mReload.setBackground(gd);
        mReload.setOnClickListener(this);
        mXListView.setHeaderBg();

    }

    public void bindData() {
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this,0);
        mXListView.setAdapter(null);
        // The models are rebuilt on every bindData call, and OnHttpResponse reads from whichever
        // instances are current.
        mBannerListModel = new BannerListModel(mContext);
        mHomeProductListModel = new HomeProductListModel(mContext);
        // Without a network the list is hidden and no request is sent; only the reload button can
        // start loading.
        if (!NetUtil.checkNet(mContext)) {
            mXListView.setVisibility(View.GONE);
            mNonetLayout.setVisibility(View.VISIBLE);
        } else {
            mNonetLayout.setVisibility(View.GONE);
            mXListView.startHeaderRefresh();
            loadDefaultCardPage();
        }

    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Matches by exact class, so a subclass of either request would not be handled.
        if (api.getClass().equals(EcBannerListApi.class)) {
            // Whichever response arrives first stops both indicators; the later one only updates
            // the card.
            this.mXListView.stopRefresh();
            this.mXListView.stopLoadMore();
            mDefaultCard.setbannerData(mBannerListModel.banners);

        } else if (api.getClass().equals(EcHomeProductListApi.class)) {
            this.mXListView.stopRefresh();
            this.mXListView.stopLoadMore();
            mDefaultCard.setHomeProduct(mHomeProductListModel.hotProducts,
                    mHomeProductListModel.newProducts, mHomeProductListModel.goodProducts);
        }
    }

    /**
     * The cache is applied before the requests so the card can show content while they are
     * pending; the two requests are independent and may answer in either order.
     */
    private void loadDefaultCardPage() {
        if(firstTimeLoaderDefaultCard) {
            readDefaultCache();
            firstTimeLoaderDefaultCard=false;
        }
        mBannerListModel.getBannerList(this);
        mHomeProductListModel.getHomeProductList(this);
        mDefaultCard.setListViewIsVisible(true);
    }

    @Override
    public void onRefresh(int id) {
        loadDefaultCardPage();


    }

    @Override
    public void onLoadMore(int id) {
    }


    private void readDefaultCache() {
        String cacheJson = AppDataCenter.getInstance().getDefaultData();
        ArrayList<PRODUCT> hot_products = new ArrayList<>();
        ArrayList<PRODUCT> new_products = new ArrayList<>();

        ArrayList<PRODUCT> good_products = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                JSONObject json = JSONObjectInstrumentation.init(cacheJson);
                EcHomeProductListResponse mResponse=new EcHomeProductListResponse();
                mResponse.fromJson(json);
                // The non-short-circuit operator still evaluates all three sizes, and the card is
                // left as is only when all three lists are empty; with hot empty and recent
                // holding two items, the card is updated, including its empty hot list.
                if (mResponse.hot_products.size() == 0 & mResponse.recently_products.size() == 0&mResponse.good_products.size() == 0) {
                }else{
                    hot_products.addAll(mResponse.hot_products);
                    new_products.addAll(mResponse.recently_products);
                    good_products.addAll(mResponse.good_products);
                    mDefaultCard.setHomeProduct(hot_products, new_products, good_products);
                }
            } catch (JSONException e) {
                // Malformed cache is logged and skipped, and the network requests still follow.
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_network_reload:
                // The network is checked again at click time, so the panel stays up until a
                // connection exists.
                if (NetUtil.checkNet(mContext)) {
                    mNonetLayout.setVisibility(GONE);
                    mXListView.setVisibility(VISIBLE);
                    mXListView.startHeaderRefresh();
                    loadDefaultCardPage();
                } else {
                    mXListView.setVisibility(GONE);
                    mNonetLayout.setVisibility(VISIBLE);
                }
                break;
        }
    }
}
