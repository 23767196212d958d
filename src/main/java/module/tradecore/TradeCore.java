package module.tradecore;

import android.content.Context;

/**
 * The shop's trade part (cart and orders), set up once at the app's start.
 */
public class TradeCore {

    private static TradeCore instance;

    private final Context context;

    private TradeCore(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new TradeCore(context.getApplicationContext());
    }

    public static TradeCore getInstance() {
        return instance;
    }
}
