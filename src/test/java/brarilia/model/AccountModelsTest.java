/*
 * Checks the account calls of the shop models (coupons, balance and withdrawals) against the shop
 * server, one signed-in account per test. Each call is waited on through answer(), or through
 * refusal() when the server turns it down, which fails if the success callback comes and returns
 * the toast text instead.
 */
package brarilia.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccountModelsTest extends ShopModelTest {

    @Test
    public void couponsByStatusAndForAnOrder() {
        signIn("13800000001", "123456");
        CouponListModel coupons = new CouponListModel(app);
        // Status 0 lists two coupons, while status 2 lists the coupon whose name is checked next.
        answer(r -> coupons.getCoupons(r, 0));
        assertEquals(2, coupons.coupon.size());
        answer(r -> coupons.getCoupons(r, 2));
        assertEquals("过期券", coupons.coupon.get(0).name);

        CouponAvailableListModel available = new CouponAvailableListModel(app);
        // Asks which coupons apply to an order of 60.00, and exactly one, id 2, fits.
        answer(r -> available.getCouponAvaliableList(r, 1, "60.00", null));
        assertEquals("2", available.coupons.get(0).id);
        assertEquals(1, available.total);
    }

    @Test
    public void balanceAndItsHistory() {
        signIn("13800000001", "123456");
        BalanceGetModel balance = new BalanceGetModel(app);
        answer(r -> balance.getBalance(r, null));
        assertEquals("500.00", balance.amount);
        BalanceListModel history = new BalanceListModel(app);
        answer(r -> history.getBalanceList(r, 0));
        assertEquals(2, history.balances.size());
        answer(r -> history.getBalanceList(r, 2));
        assertEquals("-100.00", history.balances.get(0).amount);
    }

    @Test
    public void withdrawSubmitListInfoAndCancel() {
        // Signs in as a different account from the balance test, which expects 500.00.
        signIn("13800000003", "111111");
        WithdrawSubmitModel submit = new WithdrawSubmitModel(app);
        // A request larger than the balance is refused by toast, and only the two later requests
        // show up in the list.
        assertEquals("余额不足", refusal(r -> submit.withdrawSubmit(r, "1000", "too much", null)));
        answer(r -> submit.withdrawSubmit(r, "100", "to my card", null));
        // The id of the 100 request is read here, before the 50 request answers through the same
        // model.
        int id = submit.withdraw.id;
        answer(r -> submit.withdrawSubmit(r, "50", "again", null));

        WithdrawListModel list = new WithdrawListModel(app);
        answer(list::getWithdrawList);
        assertEquals(2, list.withdraws.size());
        answer(r -> new WithdrawCancelModel(app).withdrawCancel(r, id, null));
        WithdrawInfoModel info = new WithdrawInfoModel(app);
        answer(r -> info.getWithdrawInfo(r, id));
        assertEquals(2, info.withdraw.status);
        // Once cancelled, the request reads status 2 and a second cancel is refused.
        assertEquals("该提现不能取消", refusal(r -> new WithdrawCancelModel(app).withdrawCancel(r, id, null)));

        BalanceGetModel balance = new BalanceGetModel(app);
        answer(r -> balance.getBalance(r, null));
        // The balance is read last, after both requests and the one cancel.
        assertEquals("250.00", balance.amount);
    }
}
