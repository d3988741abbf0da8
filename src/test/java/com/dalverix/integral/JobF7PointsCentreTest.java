/*
 * One test opens the points centre by route under StubServerApp and reads the HelpEndpoints store,
 * whose points, claimed ids and reminders the server changes. The steps run in order: wait for the
 * tip and the seven sign-in days, then sign in on day 0 for 5 points. Next it claims task t1 from
 * the task tab and returns to the first tab to claim the rest. After that it sets the flash
 * exchange reminder, reads the first flash row's level and price, and opens the first exchange
 * good's Weex page. Each balance check polls until the store's total and the two-decimal balance
 * text agree.
 */
package com.dalverix.integral;

import com.bravolin.app.Room;
import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.integral.adapter.SignedInAdapter;
import com.dalverix.integral.ui.IntegralCenterActivity;
import com.dalverix.integral.ui.IntegralCenterHeaderFragment;
import com.dalverix.integral.ui.IntegralExchangeFragment;
import com.dalverix.integral.ui.IntegralTaskFragment;
import com.dalverix.salehelp.HelpTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.HelpEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * F7: /redeemCenter/show signs in today, claims the finished tasks' bubbles at once (the balance shown is the
 * server's), shows the expiring tip and sets the reminder of the coming flash exchange, whose rows show the level
 * each item needs; a row of the exchange goods opens the item's exchange page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF7PointsCentreTest {
    private Application app;

    @Before
    public void start() {
        app = HelpTestSupport.start();
    }

    /**
     * It waits until a fragment of the type has a created view, so later getView() calls on the
     * returned fragment are not null.
     */
    private static <T extends Fragment> T fragment(IntegralCenterActivity a, Class<T> type) {
        HelpTestSupport.until(type.getSimpleName(), () -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    /** The claim button of task row i (the list laid out). */
    private static TextView taskButton(RecyclerView tasks, int i) {
        // The list is laid out first because findViewHolderForAdapterPosition returns null for a
        // position without a bound holder.
        HelpTestSupport.layoutList(tasks);
        return tasks.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_task_status);
    }

    /** The centre's balance shows that many points. */
    private static boolean shows(TextView balance, double points) {
        // With %.2f formatting, 105.0 points must read "105.00".
        return String.format("%.2f", points).equals(balance.getText().toString());
    }

    @Test
    public void jobF7SignInClaimBubblesTipAndReminder() {
        HelpEndpoints.Store store = HelpEndpoints.storeOf(null);
        // Expected balances are relative to this value: 100 before gives 105 after sign-in and 165
        // after all claims.
        double before = store.points;
        IntegralCenterActivity centre = HelpTestSupport.open(app, "/redeemCenter/show", IntegralCenterActivity.class);
        IntegralCenterHeaderFragment header = fragment(centre, IntegralCenterHeaderFragment.class);

        TextView tip = centre.findViewById(R.id.tv_tips_title);
        HelpTestSupport.until("the expiring tip", () -> "您有 100 积分将于本月底过期".equals(tip.getText().toString()));

        TextView run = header.getView().findViewById(R.id.tv_signed_in_desc);
        HelpTestSupport.until("the run's best reward", () -> "连续签到最高可得20V积分".equals(run.getText().toString()));
        RecyclerView days = header.getView().findViewById(R.id.recycler_sign_in);
        // Seven days must be bound before day 0's holder can be laid out and tapped.
        HelpTestSupport.until("the sign-in days", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        HelpTestSupport.layout(days.getRootView());
        ((SignedInAdapter.SignInViewHolder) days.findViewHolderForAdapterPosition(0)).getViewAnimation().performClick();
        TextView balance = centre.findViewById(R.id.tv_integral_expand_title);
        // Both conditions must hold together, so a balance that stays stale fails the wait even
        // when the store has already moved.
        HelpTestSupport.until("the sign-in", () -> store.points == before + 5 && shows(balance, store.points));
        TextView tomorrow = header.getView().findViewById(R.id.tv_signed_in_desc_end);
        HelpTestSupport.until("the next day's reward", () -> "明日可得5V积分".equals(tomorrow.getText().toString()));

        // a finished task claimed from its row under 赚V积分 shows as claimed at once
        TabLayout tabs = centre.findViewById(R.id.tl_tab);
        // Tab index 1 is the tasks tab, checked under the label 赚V积分.
        Room.check("赚V积分", tabs.getTabAt(1).view);
        tabs.getTabAt(1).view.performClick();
        RecyclerView tasks = fragment(centre, IntegralTaskFragment.class).getView().findViewById(R.id.recycler_task);
        HelpTestSupport.until("the tasks", () -> tasks.getAdapter().getItemCount() == 3);
        assertEquals("领取V积分", taskButton(tasks, 0).getText().toString());
        Room.check("the task's claim", taskButton(tasks, 0));
        taskButton(tasks, 0).performClick();
        // taskButton lays the list out again on every poll, so the rebound row's new text is read
        // rather than a stale view.
        HelpTestSupport.until("the task claimed", () -> store.claimed.contains("t1") && "已领取".equals(taskButton(tasks, 0).getText().toString()));
        // Tab 0 returns to the header, where the claim-all button sits.
        tabs.getTabAt(0).view.performClick();

        Room.check("the claim", header.getView().findViewById(R.id.tv_receive_all));
        header.getView().findViewById(R.id.tv_receive_all).performClick();
        // the other finished task and the push task (push is on): the balance shown is the server's
        HelpTestSupport.until("the claimed bubbles", () -> store.points == before + 65 && shows(balance, store.points));
        // The three claimed ids are t1 plus the two bubbles claimed here.
        assertEquals(3, store.claimed.size());

        IntegralExchangeFragment exchange = fragment(centre, IntegralExchangeFragment.class);
        TextView remind = exchange.getView().findViewById(R.id.tv_remand);
        HelpTestSupport.until("the flash exchange", () -> "提醒我".equals(remind.getText().toString()));
        Room.check("the reminder", remind);
        remind.performClick();
        HelpTestSupport.until("the reminder", () -> "已设置提醒".equals(remind.getText().toString()));
        // 801 is the reminder id the server records for the coming flash exchange.
        assertTrue(store.reminders.contains(801));

        RecyclerView rows = exchange.getView().findViewById(R.id.recycler_exchange);
        HelpTestSupport.until("the flash exchange's goods", () -> rows.getAdapter().getItemCount() == 2);
        HelpTestSupport.layoutList(rows);
        TextView level = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_exchange_condition);
        assertEquals("V1可兑", level.getText().toString());
        TextView points = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_price_integral);
        // The message names what a mismatch means: the first flash row's coupon price in points.
        assertEquals("the coupon's price in points", "200", points.getText().toString());

        // the exchange goods: a coupon's exchange page opens and renders from the Weex CDN
        RecyclerView goods = exchange.getView().findViewById(R.id.recycler_goods);
        HelpTestSupport.until("the exchange goods", () -> goods.getAdapter().getItemCount() == 4);
        // tapRow needs laid-out child rows, so the test waits for children after the adapter
        // fills.
        HelpTestSupport.until("the goods laid out", () -> goods.getChildCount() > 0);
        Room.check("the exchange goods", goods);
        HelpTestSupport.tapRow(goods, 0);
        WXActivity detail = HelpTestSupport.next(app, WXActivity.class);
        String url = detail.getIntent().getStringExtra("url");
        // The URL is passed as the failure message so a mismatch shows what actually opened.
        assertTrue(url, url.contains("vip/couponExchangeDetail.weex.js"));
        // The page counts as rendered only once the Weex instance has a root component.
        HelpTestSupport.until("the exchange page", () -> detail.getWXSDKInstance() != null
                && detail.getWXSDKInstance().getRootComponent() != null);
    }
}
