/*
 * Covers the order flow of the shop models for a signed-in user: pricing a cart with a coupon,
 * quick-buying, listing, reading, cancelling, confirming, rating, counting by status, shipping and
 * payment. New orders come from fastBuy, whose returned id ties the later calls to that order,
 * while orders 901 and 902 are used without being created here.
 */
package brarilia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import brarilia.protocol.COUPON;
import brarilia.protocol.ORDER_PRODUCT;
import brarilia.protocol.ORDER_REVIEW;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class OrderModelsTest extends ShopModelTest {

    /**
     * Quick-buys amount units of one product and returns the new order's id, asserting that the
     * order starts at status 0.
     */
    private String fastBuy(String product, int amount) {
        FastbuyProductPurchaseModel buy = new FastbuyProductPurchaseModel(app);
        answer(r -> buy.fastBuy(r, "1", null, null, null, null, null, null, null, null, "", product, new ArrayList<String>(), amount, null));
        assertEquals(0, buy.order.status);
        return buy.order.id;
    }

    @Test
    public void priceBuyListCancelConfirmRateCountAndShipping() {
        signIn("13800000001", "123456");
        ORDER_PRODUCT line = new ORDER_PRODUCT();
        line.goods_id = "101";
        line.num = 1;
        ArrayList<ORDER_PRODUCT> lines = new ArrayList<>();
        lines.add(line);
        COUPON coupon = new COUPON();
        coupon.id = "1";
        OrderPriceModel price = new OrderPriceModel(app);
        // One unit of product 101 with coupon 1 prices at 179.00.
        answer(r -> price.getOrderPrice(r, "1", null, null, null, coupon, "0", lines, null));
        assertEquals("179.00", price.order_price.total_price);

        String id = fastBuy("103", 2);
        // The order just bought must come first in the list.
        OrderListModel list = new OrderListModel(app);
        answer(r -> list.getOrders(r, 0));
        assertEquals(id, list.orders.get(0).id);
        OrderInfoModel info = new OrderInfoModel(app);
        answer(r -> info.getOrderDetail(r, id, null));
        assertEquals("68.00", info.order.total);

        OrderCancelReasonListModel reasons = new OrderCancelReasonListModel(app);
        answer(reasons::getCancelReason);
        String reason = reasons.reasons.get(0).name;
        // Cancels with the first reason the server offers, so the order reads status 5 and a
        // second cancel is refused.
        answer(r -> new OrderCancelModel(app).cancelOrder(r, id, reason, null));
        answer(r -> info.getOrderDetail(r, id, null));
        assertEquals(5, info.order.status);
        assertEquals("订单不能取消", refusal(r -> new OrderCancelModel(app).cancelOrder(r, id, reason, null)));

        OrderConfirmModel confirm = new OrderConfirmModel(app);
        answer(r -> confirm.getOrderConfirm(r, "901", null));
        assertEquals(3, confirm.order.status);
        ORDER_REVIEW review = new ORDER_REVIEW();
        review.goods = "201";
        review.grade = 5;
        review.content = "好";
        ArrayList<ORDER_REVIEW> reviews = new ArrayList<>();
        reviews.add(review);
        // Rates order 902 with a grade-5 review of goods 201.
        answer(r -> new OrderRateModel(app).getOrderRates(r, "902", reviews, 0, null));
        OrderStatusCountModel counts = new OrderStatusCountModel(app);
        answer(counts::getOrdersCount);
        // Once 901 is confirmed and 902 rated, two orders are counted as delivered or finished and
        // none as delivering.
        assertEquals(2, counts.counts.delivered + counts.counts.finished);
        assertEquals(0, counts.counts.delivering);

        ShippingStatusModel shipping = new ShippingStatusModel(app);
        answer(r -> shipping.getShippingStatus(r, "901", null));
        assertEquals(2, shipping.shippingStatus.size());
        // The cancelled order has no shipping data, yet the callback still comes and a toast
        // carries the message read below.
        answer(r -> new ShippingStatusModel(app).getShippingStatus(r, id, null));
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentTypesAndPayLeaveTheOrderUnpaid() {
        signIn("13800000001", "123456");
        PaymentTypeListModel types = new PaymentTypeListModel(app);
        answer(r -> types.list(r, null));
        assertEquals(3, types.payment_types.size());

        String id = fastBuy("104", 1);
        PaymentPayModel pay = new PaymentPayModel(app);
        // Paying with wxpay returns a prepay id while the order stays at status 0, and the cod
        // method is refused by toast.
        answer(r -> pay.pay(r, id, "wxpay", null));
        assertNotNull(pay.wxpay.prepay_id);
        assertEquals("不支持的支付方式", refusal(r -> pay.pay(r, id, "cod", null)));
        OrderInfoModel info = new OrderInfoModel(app);
        answer(r -> info.getOrderDetail(r, id, null));
        assertEquals(0, info.order.status);
    }
}
