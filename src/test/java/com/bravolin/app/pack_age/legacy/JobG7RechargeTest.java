/*
 * Two tests on the legacy recharge screens. The first opens the recharge screen in upgrade mode
 * and counts the server's pay orders before and after each submit. An empty amount must prompt and
 * add no order. A typed 300 paid through the Alipay row must add an upgrade order that stays
 * unpaid while the screen stays open. The second selects the level tab, waits for four levels,
 * checks that the third row starts the upgrade screen with level id 3, and checks that the notice
 * link opens a page on the wap host.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_ProxyRechargeActivity;
import com.bravolin.app.pack_age.activitys.ABM_RechargeActivity;
import com.bravolin.app.pack_age.activitys.RechargeActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.fragment.ABM_RechargeProxyFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LegacyEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G7: recharge and the agent-level upgrade payment; the payment stand-in leaves every order unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG7RechargeTest {

    /** No amount, no order; an amount typed over another replaces it; an upgrade paid by the chosen channel (Alipay here) is ordered and stays unpaid. */
    @Test
    public void upgradeOrderByTheChosenChannelStaysUnpaid() throws Exception {
        LegacySupport.signIn("13800000002");
        // Orders already on the server are counted first, so both later checks are relative to
        // this count.
        int before = LegacyEndpoints.payOrders().size();
        RechargeActivity screen = LegacySupport.open(RechargeActivity.class, new Intent().putExtra("is_upgrade", true));
        Room.check("recharge", screen.findViewById(R.id.btn_recharge_submit));
        LegacySupport.tap(screen.findViewById(R.id.btn_recharge_submit));
        assertTrue(LegacySupport.toastShown("请输入充值金额"));
        // An unchanged count proves that the empty submit created no order.
        assertEquals(before, LegacyEndpoints.payOrders().size());

        EditText amount = screen.findViewById(R.id.edit_recharge_money);
        amount.setText("100");
        amount.getText().replace(0, 3, "300"); // typed over the selected amount
        // replace(0, 3, "300") swaps all three characters of "100", leaving exactly "300".
        assertEquals("300", amount.getText().toString());
        Room.check("Alipay", screen.findViewById(R.id.line_recharge_alpay));
        LegacySupport.tap(screen.findViewById(R.id.line_recharge_alpay));
        LegacySupport.tap(screen.findViewById(R.id.btn_recharge_submit));
        assertTrue(LegacySupport.waitFor(() -> LegacyEndpoints.payOrders().size() > before, 5000));
        // The newest order is taken as the last one in the server's list.
        JsonObject order = LegacyEndpoints.payOrders().get(LegacyEndpoints.payOrders().size() - 1);
        // the stand-in server notes a call once it has answered it (on its own thread): wait for the note
        assertTrue(LegacySupport.waitFor(() -> LegacySupport.called("get_update_wxpay"), 5000));
        assertEquals("upgrade", order.get("kind").getAsString());
        assertEquals(2, order.get("pay_type").getAsInt());
        // The amount is compared as a double within 0.001, so 300 and 300.0 both pass.
        assertEquals(300.0, order.get("money").getAsDouble(), 0.001);
        assertEquals("unpaid", order.get("status").getAsString());
        LegacySupport.later(1000);
        // A second later the screen is still open, so an order that stays unpaid does not close
        // it.
        assertFalse(screen.isFinishing());
    }

    /** The level tab lists every level; one above the agent's own opens its upgrade; the notice is on the web host. */
    @Test
    public void levelTabOffersTheLevelsAbove() throws Exception {
        LegacySupport.signIn("13800000002");
        ABM_RechargeActivity screen = LegacySupport.open(ABM_RechargeActivity.class, new Intent());
        View levelTab = ((TabLayout) screen.findViewById(R.id.tab_select)).getTabAt(1).view;
        Room.check("level tab", levelTab);
        LegacySupport.tap(levelTab);
        LegacySupport.later(500);
        ((ViewPager) screen.findViewById(R.id.viewPager)).computeScroll(); // the frame that ends the pager's scroll (Robolectric draws none)
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ABM_RechargeProxyFragment).findFirst().get().getView();
        RecyclerView levels = tab.findViewById(R.id.proxy_rv);
        // The wait needs exactly four level rows; any other count times out after 5000 ms.
        assertTrue(LegacySupport.waitFor(() -> levels.getAdapter().getItemCount() == 4, 5000));
        // Position 2 is the third row; scrolling to it makes sure it is laid out, since
        // findViewHolderForAdapterPosition returns null for rows that are not.
        levels.scrollToPosition(2);
        LegacySupport.later(100);
        View third = levels.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("代理", ((TextView) third.findViewById(R.id.level_name)).getText().toString());
        Room.check("level", third);
        LegacySupport.tap(third);
        Intent next = LegacySupport.nextStarted(2000);
        assertEquals(ABM_ProxyRechargeActivity.class.getName(), next.getComponent().getClassName());
        // The third level must be passed as level_id 3; a missing extra would read as the default
        // 0 and fail.
        assertEquals(3, next.getIntExtra("level_id", 0));

        // The notice URL is built from the web server address, so the test waits for it before
        // tapping.
        assertTrue(LegacySupport.waitFor(() -> !AppConfig.getWebServerApi().isEmpty(), 5000));
        Room.check("notice", tab.findViewById(R.id.click_agreement));
        LegacySupport.tap(tab.findViewById(R.id.click_agreement));
        // The expected URL is the wap base plus app/help/list with type=2.
        assertEquals(StubServer.get().base("wap") + "app/help/list?type=2", LegacySupport.nextStarted(2000).getStringExtra("extra_url"));
    }
}
