package com.dalverix.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.weex.HomeWeexFragment;
import com.dalverix.cms.model.CountdownComponentBean;
import com.dalverix.cms.widget.view.CountdownView;
import com.dalverix.library.network.StubNetworkAccess;
import com.dalverix.library.x5webview.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * E7: the home Weex page (HomeWeexFragment) holds the native CMS list (tag CMSWeexComponent, which the app
 * registers with the engine); the page asks the server for the home's CMS config and its blocks (images,
 * banner, scroll, grids, countdown, task) are laid out in the list, each with a height, the task block asks the
 * server for the caller's progress, and the list reports its height to the page through onNativeCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobE7CmsBlocksTest {

    /** The user has agreed to the privacy policy: the app then sets up its Weex engine and components. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    @Test
    public void homePageCmsListShowsTheBlocks() throws Exception {
        StubNetworkAccess.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeWeexFragment home = HomeWeexFragment.newInstance(0, ApkConstant.weexApi() + "home/cmsIndex.weex.js");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        RecyclerView[] list = new RecyclerView[1];
        until("the home's CMS blocks", () -> (list[0] = activity.findViewById(R.id.cms)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 7);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        layOut(list[0]);
        assertEquals(7, list[0].getChildCount());
        assertTrue(StubServer.get().calls().stream()
                .anyMatch(c -> c.request.path.equals("api/market-adcontent/cms/page/render/config/indexPage")));
        until("the task block's progress", () -> StubServer.get().calls().stream()
                .anyMatch(c -> c.request.path.equals("activity/task/query") && "27".equals(c.request.param("componentId"))));
        layOut(list[0]);
        for (int i = 0; i < 7; i++) {
            assertTrue("block " + i + " has a height", list[0].getChildAt(i).getHeight() > 0);
        }
        for (int i : new int[] {0, 1, 2, 4}) {   // the picture lists fill their pictures (each with where a tap leads)
            View picture = list[0].getChildAt(i).findViewById(R.id.icv);
            assertTrue("block " + i + "'s picture", picture != null && picture.getWidth() > 0 && picture.getHeight() > 0);
        }
        // the task block is as high as its shown sections; the progress amounts show only with the progress section
        View task = list[0].getChildAt(6);
        View top = task.findViewById(R.id.lib_cms_task_layout_top);
        View bottom = task.findViewById(R.id.lib_cms_task_layout_bottom);
        until("the task block's height", () -> {
            layOut(list[0]);
            return top.getHeight() > 0 && task.getLayoutParams().height
                    == top.getHeight() + (bottom.getVisibility() == View.VISIBLE ? bottom.getHeight() : 0);
        });
        assertEquals(bottom.isShown(), task.findViewById(R.id.lib_cms_task_left_num).isShown());
        until("the list's height on the page", () -> home.getwXSDKInstance().getSentToPage().stream()
                .anyMatch(e -> "onNativeCallback".equals(e[1])));
    }

    /** A countdown block whose config has no start time shows as ended instead of crashing the list. */
    @Test
    public void countdownWithoutStartTimeShowsEnded() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountdownComponentBean bean = new CountdownComponentBean();
        bean.endTime = "2027-01-01T00:00:00.000Z";
        CountdownView countdown = new CountdownView(activity);
        countdown.bindData(bean);
        assertEquals("已结束", ((TextView) countdown.findViewById(R.id.lib_cms_countdown_name_aft)).getText().toString());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
