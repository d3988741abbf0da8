package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_ProxyIntroActivity;
import com.bravolin.app.pack_age.activitys.ABM_ProxyManagerActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G8: the agents below the signed-in user, on the proxy manager's first tab; the mine page's coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG8ProxyManagerTest {

    @Test
    public void theAgentsBelowAreListed() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_ProxyManagerActivity screen = LegacySupport.open(ABM_ProxyManagerActivity.class, new Intent());
        assertTrue(LegacySupport.answered("h5/my_buddy"));
        LRecyclerView list = screen.findViewById(R.id.proxy_rv);
        assertTrue(LegacySupport.waitFor(() -> list.getAdapter() != null
                && ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 2, 5000));
        assertEquals(2, LegacySupport.legacyGet("h5/my_buddy?type=1&page=1&size=10&provider_level=0")
                .getAsJsonObject("data").get("_count").getAsInt());

        // a memo set on an agent shows on its row as 备注 <memo> under the agent's own name, the editor reopens with
        // it, and clearing it shows 备注 无 again
        String name = text(list, R.id.proxy_name);
        assertEquals("备注 无", text(list, R.id.proxy_remark));
        editMemo(list, "老同学", "setMemoName");
        assertTrue(LegacySupport.waitFor(() -> "备注 老同学".equals(text(list, R.id.proxy_remark)), 5000));
        assertEquals(name, text(list, R.id.proxy_name));
        assertEquals("老同学", editMemo(list, "", "cancelMemoName"));
        assertTrue(LegacySupport.waitFor(() -> "备注 无".equals(text(list, R.id.proxy_remark)), 5000));
        assertEquals(name, text(list, R.id.proxy_name));

        // the coupons to receive: the head office's coupon offers its receive button, which receives it
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.bravolin.app.pack_age.fragment.ABM_TobeReceivedCouponsFragment()).commitNow();
        android.view.View[] receive = new android.view.View[1];
        assertTrue(LegacySupport.waitFor(() -> (receive[0] = host.findViewById(R.id.btn_away)) != null && receive[0].isShown(), 5000));
        com.bravolin.app.Room.check("receive", receive[0]);
        LegacySupport.tap(receive[0]);
        assertTrue(LegacySupport.answered("coupon_receive"));
        assertTrue(LegacySupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && "满199减20领取成功".contentEquals(
                ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_tv_title)).getText()), 5000));
    }

    /** The legacy mine page's 优惠券 (in the legacy home, as the home refreshes it) opens the coupon list its profile names. */
    @Test
    public void theMinePagesCouponsOpenTheCouponList() throws Exception {
        LegacySupport.signIn("13800000001");
        // what the app's start does for a signed-in user (one who agreed to the privacy policy before)
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        com.bravolin.app.pack_age.activitys.HomeActivity home = LegacySupport.open(com.bravolin.app.pack_age.activitys.HomeActivity.class, new Intent());
        com.bravolin.app.pack_age.fragment.ABM_UserFragment mine = LegacySupport.minePage(home);
        android.widget.TextView name = mine.getView().findViewById(R.id.member_user_name);
        LegacySupport.waitFor(() -> "Lin".contentEquals(name.getText()), 5000);
        android.view.View coupons = mine.getView().findViewById(R.id.member_coupon);
        com.bravolin.app.Room.check("优惠券", coupons);
        LegacySupport.tap(coupons);
        assertEquals("我的优惠券", LegacySupport.weexPage(LegacySupport.nextStarted(2000)));
    }

    /** The text of the first agent row's view of that id. */
    private static String text(LRecyclerView list, int id) {
        android.widget.TextView view = list.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Opens the first agent row's memo editor, submits the memo typed over it; returns what the editor showed. */
    private static String editMemo(LRecyclerView list, String memo, String call) throws Exception {
        android.view.View button = list.findViewById(R.id.btn_remark);
        com.bravolin.app.Room.check("the row's memo button", button);
        LegacySupport.tap(button);
        Intent intent = LegacySupport.nextStarted(3000);
        assertEquals(ABM_ProxyIntroActivity.class.getName(), intent.getComponent().getClassName());
        ABM_ProxyIntroActivity editor = LegacySupport.open(ABM_ProxyIntroActivity.class, intent);
        android.widget.EditText field = editor.findViewById(R.id.store_name);
        com.bravolin.app.Room.check("the memo field", field);
        String shown = field.getText().toString();
        field.setText(memo);
        assertTrue(LegacySupport.tapText(LegacySupport.content(editor), "提交"));
        assertTrue(LegacySupport.answered(call));
        assertTrue(LegacySupport.waitFor(editor::isFinishing, 5000));
        return shown;
    }
}
