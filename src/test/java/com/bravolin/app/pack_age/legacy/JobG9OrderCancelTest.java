/*
 * Drives the legacy order screens end to end under Robolectric against the test server, then
 * checks both what the screens show and the order status the server now holds. One test follows an
 * order to pay through continue-pay, a refused Alipay call and a confirmed cancel. The other
 * confirms receipt of a shipped order and sees it move to the done tab. The private helpers read
 * the first fragment of an exact tab class that has a view, so they see nothing until that tab is
 * built.
 */
package com.bravolin.app.pack_age.legacy;

import android.app.Dialog;
import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_OrderManagersActivity;
import com.bravolin.app.pack_age.activitys.GoodOrderDetailActivity;
import com.bravolin.app.pack_age.adapter.OrderCenterOrderListAdapter;
import com.bravolin.app.pack_age.fragment.ABM_CompleteOrdersFragment;
import com.bravolin.app.pack_age.fragment.ABM_NotSendOrdersFragment;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LegacyEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G9: the order tabs each list their own orders; an order's detail page; an order to pay is cancelled after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG9OrderCancelTest {

    @Test
    public void cancelAnOrderToPay() throws Exception {
        LegacySupport.signIn("13800000001");
        // what the app's start does for a signed-in user (one who agreed to the privacy policy before)
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        // the to-pay tab's continue-pay takes the order's own payment (b_order_ids) to the continue-pay page, which shows
        ABM_OrderManagersActivity toPay = LegacySupport.open(ABM_OrderManagersActivity.class, new Intent().putExtra("item", 1));
        // A one-slot array lets the lambda below store the button it finds, which is then tapped
        // after the wait.
        android.view.View[] goOn = new android.view.View[1];
        // The && chain only looks up the button once the list holds 9001, and listed returns ""
        // when the tab is absent, so tabView is never read before the fragment exists.
        assertTrue(LegacySupport.waitFor(() -> listed(toPay, com.bravolin.app.pack_age.fragment.ABM_NotPayOrdersFragment.class).equals("[9001]")
                && (goOn[0] = tabView(toPay, com.bravolin.app.pack_age.fragment.ABM_NotPayOrdersFragment.class)
                .findViewById(R.id.order_continue)) != null && goOn[0].isShown(), 5000));
        Room.check("继续支付", goOn[0]);
        LegacySupport.tap(goOn[0]);
        Intent pay = LegacySupport.nextStarted(2000);
        assertEquals("the container whose pay acts", WXActivity.class.getName(), pay.getComponent().getClassName());
        // The url carries the order's own id 9001 as b_order_ids, the same id the to-pay tab
        // listed.
        assertEquals(com.bravolin.app.pack_age.app.ApkConstant.weexApi() + "dist/order/continuePay.weex.js?b_order_ids=9001&type=continue",
                pay.getStringExtra("url"));
        // while the page loads (its content comes from the server) no error shows
        org.robolectric.android.controller.ActivityController<WXActivity> loading = org.robolectric.Robolectric.buildActivity(WXActivity.class, pay).create().start();
        // Checked right after create and start, before any page content can arrive.
        assertEquals("no error slot while it loads", android.view.View.GONE, loading.get().findViewById(R.id.frame_err).getVisibility());
        // This controller is torn down so that weexPage below opens its own instance of the
        // container from the same intent.
        loading.stop().destroy();
        // weexPage also keeps the opened container in shownPage, which the next step uses.
        assertEquals("the continue-pay page shows", "继续支付", LegacySupport.weexPage(pay));
        // the call the page's script makes to pay the order by Alipay (the stand-in engine runs no script): no Alipay
        // here, so nothing is paid and the page hears so
        Object[] heard = new Object[1];
        ((WXActivity) LegacySupport.shownPage).getWXSDKInstance().callModuleMethod("ComModule", "pay",
                "{\"pay_type\":2,\"pay_source\":\"continue\",\"json\":\"{\\\"type_title\\\":\\\"支付宝\\\",\\\"alipay\\\":"
                        + "\\\"out_trade_no=B20260301001&total_amount=199.00\\\"}\"}", new JSCallback() {
                    // Both delivery paths store the answer, so either one ends the wait below.
                    public void invoke(Object data) { heard[0] = data; }
                    public void invokeAndKeepAlive(Object data) { heard[0] = data; }
                });
        assertTrue(LegacySupport.waitFor(() -> heard[0] != null, 5000));
        // The module answers a map whose result is "failed" when no payment is made.
        assertEquals("failed", ((java.util.Map<?, ?>) heard[0]).get("result"));
        GoodOrderDetailActivity screen = LegacySupport.open(GoodOrderDetailActivity.class,
                new Intent().putExtra("order_id", "9001").putExtra("type", 0));
        // answered only counts calls made since this screen was opened, so a detail call from an
        // earlier screen does not satisfy it.
        assertTrue(LegacySupport.answered("getOrderDetail"));
        // Runs the main looper 200 ms ahead so that delayed UI work after the answer can run.
        LegacySupport.later(200);
        LegacySupport.waitFor(() -> Room.has(screen.findViewById(R.id.order_cancel)), 3000);
        Room.check("取消订单", screen.findViewById(R.id.order_cancel));
        LegacySupport.tap(screen.findViewById(R.id.order_cancel));
        // The tap on cancel opened this confirm dialog, so it is the latest one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(LegacySupport.tapText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue(LegacySupport.toastShown("取消成功"));
        // The server now holds status -1 for order 9001.
        assertEquals(-1, status(9001));
    }

    /** An order to receive: confirming receipt finishes it (the done tab then lists it); the page asks first, then tells. */
    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        LegacySupport.signIn("13800000001");
        // Item 4 opens the tabs at a point where both the not-sent and the completed lists load,
        // and the wait needs both of them.
        ABM_OrderManagersActivity tabs = LegacySupport.open(ABM_OrderManagersActivity.class, new Intent().putExtra("item", 4));
        assertTrue(LegacySupport.waitFor(() -> listed(tabs, ABM_NotSendOrdersFragment.class).equals("[9003]")
                && listed(tabs, ABM_CompleteOrdersFragment.class).equals("[9004]"), 5000));
        // shown looks only at the first view with that id in the completed tab, here the row of
        // order 9004.
        assertTrue("a completed order offers no receipt", LegacySupport.waitFor(() ->
                shown(tabs, ABM_CompleteOrdersFragment.class, R.id.order_status) && !shown(tabs, ABM_CompleteOrdersFragment.class, R.id.order_affirm), 3000));
        GoodOrderDetailActivity screen = LegacySupport.open(GoodOrderDetailActivity.class,
                new Intent().putExtra("order_id", "9003").putExtra("type", 3));
        assertTrue(LegacySupport.answered("getOrderDetail"));
        LegacySupport.later(200);
        LegacySupport.waitFor(() -> Room.has(screen.findViewById(R.id.order_affirm)), 3000);
        Room.check("确认收货", screen.findViewById(R.id.order_affirm));
        LegacySupport.tap(screen.findViewById(R.id.order_affirm));
        // The tap alone leaves the status at 3; the change waits for the dialog's confirm.
        assertEquals(3, status(9003));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(LegacySupport.tapText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue(LegacySupport.toastShown("操作成功"));
        assertEquals(5, status(9003));
        // A fresh tabs screen reloads the lists from the server, so the finished order now shows
        // in the completed tab.
        ABM_OrderManagersActivity again = LegacySupport.open(ABM_OrderManagersActivity.class, new Intent().putExtra("item", 4));
        assertTrue(LegacySupport.waitFor(() -> listed(again, ABM_CompleteOrdersFragment.class).equals("[9003, 9004]"), 5000));
    }

    /** The view of the tab of that fragment class. */
    private static android.view.View tabView(ABM_OrderManagersActivity screen, Class<?> tab) {
        // Matching with == skips subclasses, and a fragment without a view yet is passed over.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The order ids the tab of that fragment class lists. */
    private static String listed(ABM_OrderManagersActivity screen, Class<?> tab) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab && f.getView() != null) {
                LRecyclerView list = f.getView().findViewById(R.id.rv_orderCenterOrderList);
                java.util.List<Integer> ids = new java.util.ArrayList<>();
                // The list's adapter wraps the order adapter, so the inner adapter is unwrapped to
                // reach its OrderListBean rows.
                for (Object o : ((OrderCenterOrderListAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList()) {
                    ids.add(((com.bravolin.app.pack_age.entity.OrderListBean) o).getId());
                }
                // List.toString gives the "[9003, 9004]" form that the tests compare against.
                return ids.toString();
            }
        }
        // An empty string never equals an expected list, so waitFor keeps polling until the tab
        // exists.
        return "";
    }

    /** Whether a row of the tab of that fragment class shows the view of that id. */
    private static boolean shown(ABM_OrderManagersActivity screen, Class<?> tab, int id) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab && f.getView() != null) {
                android.view.View v = f.getView().findViewById(id);
                // isShown also needs every ancestor to be visible and the view to be attached.
                return v != null && v.isShown();
            }
        }
        return false;
    }

    /**
     * Reads the order's status from the server's current orders rather than from the screen, and
     * gives Integer.MIN_VALUE when no order has that id.
     */
    private static int status(int id) {
        for (JsonObject o : LegacyEndpoints.ordersNow()) {
            if (o.get("id").getAsInt() == id) {
                return o.get("status").getAsInt();
            }
        }
        return Integer.MIN_VALUE;
    }
}
