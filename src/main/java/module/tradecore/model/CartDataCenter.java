package module.tradecore.model;

import java.util.HashSet;
import java.util.Set;

/**
 * The shopping cart's selection (the goods ticked for checkout), kept for the session; cleared
 * with the session when the sign-in expires.
 */
public class CartDataCenter {

    private static final CartDataCenter INSTANCE = new CartDataCenter();

    private final Set<String> selectedGoods = new HashSet<>();

    public static CartDataCenter getInstance() {
        return INSTANCE;
    }

    public void clearSelect() {
        selectedGoods.clear();
    }
}
