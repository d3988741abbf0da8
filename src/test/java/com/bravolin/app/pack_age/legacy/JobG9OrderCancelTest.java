package com.bravolin.app.pack_age.legacy;

import android.app.Dialog;
import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.GoodOrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LegacyEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G9: an order's detail page; an order to pay is cancelled after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG9OrderCancelTest {

    @Test
    public void cancelAnOrderToPay() throws Exception {
        LegacySupport.signIn("13800000001");
        GoodOrderDetailActivity screen = LegacySupport.open(GoodOrderDetailActivity.class,
                new Intent().putExtra("order_id", "9001").putExtra("type", 0));
        assertTrue(LegacySupport.answered("getOrderDetail"));
        LegacySupport.later(200);
        LegacySupport.tap(screen.findViewById(R.id.order_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(LegacySupport.tapText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue(LegacySupport.toastShown("取消成功"));
        assertEquals(-1, status(9001));
    }

    /** An order to receive: confirming receipt finishes it; the page asks first, then tells. */
    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        LegacySupport.signIn("13800000001");
        GoodOrderDetailActivity screen = LegacySupport.open(GoodOrderDetailActivity.class,
                new Intent().putExtra("order_id", "9003").putExtra("type", 3));
        assertTrue(LegacySupport.answered("getOrderDetail"));
        LegacySupport.later(200);
        LegacySupport.tap(screen.findViewById(R.id.order_affirm));
        assertEquals(3, status(9003));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(LegacySupport.tapText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue(LegacySupport.toastShown("操作成功"));
        assertEquals(5, status(9003));
    }

    private static int status(int id) {
        for (JsonObject o : LegacyEndpoints.ordersNow()) {
            if (o.get("id").getAsInt() == id) {
                return o.get("status").getAsInt();
            }
        }
        return Integer.MIN_VALUE;
    }
}
