package com.bravolin.app.pack_age;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.tcommand.TCommandService;
import com.bravolin.app.pack_age.views.dialog.TCommandDialog;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.blankj.utilcode.util.ClipboardUtils;
import com.dalverix.integral.ui.IntegralCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A6: the share password a friend's share put on the clipboard. The home starts TCommandService and then wakes
 * it with its broadcast; the service reads the password between the two ￥ signs, asks the server for it and
 * shows the goods in TCommandDialog over the page on top, whose button opens the goods page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA6SharePasswordTest {

    @Test
    public void aPasswordOnTheClipboardShowsItsGoods() throws Exception {
        StartSupport.signIn("13800000001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // what the home's startService gets from the system, then the home's wake-up broadcast
        Robolectric.buildService(TCommandService.class).create().startCommand(0, 1);
        ClipboardUtils.copyText("Look at this ￥8Kd2Qm7Z￥ open the app to see it");
        home.sendBroadcast(new Intent(TCommandService.TCOMMAND_ACTION).putExtra(TCommandService.ACTION_NAME,
                TCommandService.ACTION_UI_FINISH));

        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TCommandDialog, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TCommandDialog);
        assertTrue(dialog.isShowing());
        assertTrue(StartSupport.called("gate", "api/goods-detail/goods/page/getPasswordStyleDetail"));
        assertEquals("Cashmere scarf", ((TextView) dialog.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("¥299.00", ((TextView) dialog.findViewById(R.id.tv_goods_retail_price)).getText().toString());
        assertEquals("the password is used once", "", ClipboardUtils.getText().toString());
        Room.check("the goods' close", dialog.findViewById(R.id.btn_cancel));
        Room.check("the goods' detail", dialog.findViewById(R.id.btn_goods_detail));

        dialog.findViewById(R.id.btn_goods_detail).performClick();
        Intent goods = StartSupport.nextStarted(3000);
        assertNotNull(goods);
        assertEquals(WXActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(goods.getStringExtra("url"), goods.getStringExtra("url").endsWith("goods/goodsDetails.weex.js?id=G1001"));

        // an activity's and a points item's password: the button opens the ticket page and the points centre
        String[][] others = {{"T3vX9pLa", WXActivity.class.getName(), "activities/eventTickets.weex.js?id=A2001"},
                {"P5nR1wYe", IntegralCenterActivity.class.getName(), null}};
        for (String[] other : others) {
            Dialog shown = ShadowDialog.getLatestDialog();
            ClipboardUtils.copyText("￥" + other[0] + "￥");
            home.sendBroadcast(new Intent(TCommandService.TCOMMAND_ACTION).putExtra(TCommandService.ACTION_NAME,
                    TCommandService.ACTION_UI_FINISH));
            StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != shown, 5000);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_goods_detail).performClick();
            Intent page = StartSupport.nextStarted(3000);
            assertNotNull(other[0], page);
            assertEquals(other[1], page.getComponent().getClassName());
            assertTrue(other[2] == null || page.getStringExtra("url").endsWith(other[2]));
        }
    }

    /** The home closes (and stops the service) while the password is being looked up: its answer shows nothing. */
    @Test
    public void anAnswerAfterTheServiceStoppedShowsNothing() throws Exception {
        StartSupport.signIn("13800000001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceController<TCommandService> service = Robolectric.buildService(TCommandService.class).create().startCommand(0, 1);
        ClipboardUtils.copyText("￥8Kd2Qm7Z￥");
        home.sendBroadcast(new Intent(TCommandService.TCOMMAND_ACTION).putExtra(TCommandService.ACTION_NAME,
                TCommandService.ACTION_UI_FINISH));
        ShadowLooper.idleMainLooper();
        service.destroy();

        StartSupport.waitFor(() -> StartSupport.called("gate", "api/goods-detail/goods/page/getPasswordStyleDetail"), 5000);
        StartSupport.waitFor(() -> false, 500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TCommandDialog);
    }
}
