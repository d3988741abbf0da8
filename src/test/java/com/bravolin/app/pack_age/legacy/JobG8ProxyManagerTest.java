package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_ProxyManagerActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G8: the agents below the signed-in user, on the proxy manager's first tab. */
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
}
