package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeBrandActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeRecommendActivity;
import com.bravolin.app.pack_age.activitys.ABM_SearchActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G11: a legacy catalogue list (recommend) shows the server's first page; a brand row opens the goods page, whose
 * web page fills the screen under its title; opened as the home's brand rows open it, it counts the cart. A hot
 * search word opens the search page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG11RecommendListTest {

    @Test
    public void theFirstPageOfRecommendedGoods() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_HomeRecommendActivity screen = LegacySupport.open(ABM_HomeRecommendActivity.class,
                new Intent().putExtra("title", "Recommended"));
        assertTrue(LegacySupport.answered("recommend"));
        int count = LegacySupport.legacyGet("recommend?page=1&size=10").getAsJsonObject("data")
                .getAsJsonObject("recommend").getAsJsonArray("data").size();
        assertTrue(count > 0);
        LRecyclerView list = screen.findViewById(R.id.babiesRus_rv);
        assertTrue(LegacySupport.waitFor(
                () -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == count, 5000));

        ABM_HomeBrandActivity brands = LegacySupport.open(ABM_HomeBrandActivity.class, new Intent().putExtra("title", "Brands"));
        LRecyclerView rows = brands.findViewById(R.id.babiesRus_rv);
        assertTrue(LegacySupport.waitFor(() -> rows.getChildCount() > 1, 5000));
        Room.check("a brand", rows.getChildAt(1));
        LegacySupport.tap(rows.getChildAt(1));
        ABM_GoodsWBActivity goods = Robolectric.buildActivity(ABM_GoodsWBActivity.class,
                LegacySupport.nextStarted(3000)).setup().visible().get();
        android.view.View page = (android.view.View) goods.findViewById(R.id.wv_webView).getParent();
        assertTrue("the page shows more than its title bar", LegacySupport.waitFor(
                () -> page.getHeight() > goods.getWindow().getDecorView().getHeight() / 2, 3000));

        LegacySupport.open(ABM_GoodsWBActivity.class, new Intent().putExtra("extra_url", "about:blank")
                .putExtra("extra_title", "Alpine").putExtra("extra_cart_type", 0).putExtra("extra_updata_num", true));
        assertTrue(LegacySupport.waitFor(() -> stubserver.StubServer.get().calls().stream().anyMatch(c ->
                c.request.path.endsWith("shopping/count") && c.status == 200 && "0".equals(c.request.query.get("is_store"))), 5000));
    }

    /** A drag that scrolls the brands back to their top and goes on a little past it is no pull; a long pull at the top refreshes. */
    @Test
    public void onlyThePullPastTheTopRefreshesTheList() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_HomeBrandActivity brands = LegacySupport.open(ABM_HomeBrandActivity.class, new Intent().putExtra("title", "Brands"));
        LRecyclerView rows = brands.findViewById(R.id.babiesRus_rv);
        assertTrue(LegacySupport.waitFor(() -> rows.getChildCount() > 1, 5000));
        rows.scrollBy(0, 300);
        assertTrue(rows.canScrollVertically(-1));
        long before = listCalls();
        drag(rows, 450);
        assertTrue("the list is back at its top", !rows.canScrollVertically(-1));
        assertEquals("pulled about 50 dp past the top: no refresh", before, listCalls());
        drag(rows, 450);
        assertTrue("a long pull refreshes", LegacySupport.waitFor(() -> listCalls() > before, 5000));
    }

    /** A finger put down on the list and moved down by that many pixels, in small steps, then lifted. */
    private static void drag(android.view.View list, int by) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 110; y <= 100 + by; y += 10) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now += 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, 100 + by, 0));
    }

    private static long listCalls() {
        return stubserver.StubServer.get().calls().stream().filter(c -> c.request.path.endsWith("brandtrace")).count();
    }

    /** A goods page opened with a year-month on its title: tapping it shows the year and month pickers and buttons. */
    @Test
    public void theTitleDateOpensTheYearMonthPicker() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_GoodsWBActivity goods = LegacySupport.open(ABM_GoodsWBActivity.class, new Intent()
                .putExtra("extra_url", "about:blank").putExtra("extra_title", "Income").putExtra("extra_date", "2024-03"));
        assertTrue(LegacySupport.tapText(LegacySupport.content(goods), "2024-03"));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker instanceof com.bravolin.app.pack_age.views.dialog.DoubleDatePickerDialog);
        assertTrue(picker.isShowing());
        for (int id : new int[] {R.id.picker_year, R.id.picker_month, R.id.cancel, R.id.confirm}) {
            android.view.View v = picker.findViewById(id);
            assertTrue(goods.getResources().getResourceEntryName(id), v != null && v.isShown());
        }
    }

    /** A hot search word (面霜) on the search screen opens the search page for it. */
    @Test
    public void aHotWordOpensItsSearchPage() throws Exception {
        LegacySupport.signIn("13800000001");
        // what the app's start does for a signed-in user (one who agreed to the privacy policy before)
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        ABM_SearchActivity search = LegacySupport.open(ABM_SearchActivity.class, new Intent());
        android.view.ViewGroup words = search.findViewById(R.id.tag_recommend);
        android.view.View[] word = new android.view.View[1];
        LegacySupport.waitFor(() -> {
            for (int i = 0; i < words.getChildCount(); i++) {
                if (words.getChildAt(i) instanceof android.widget.TextView
                        && "面霜".contentEquals(((android.widget.TextView) words.getChildAt(i)).getText())) {
                    word[0] = words.getChildAt(i);
                }
            }
            return word[0] != null;
        }, 5000);
        Room.check("面霜", word[0]);
        LegacySupport.tap(word[0]);
        assertEquals("搜索", LegacySupport.weexPage(LegacySupport.nextStarted(2000)));
    }
}
