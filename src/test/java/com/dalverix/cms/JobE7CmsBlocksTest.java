package com.dalverix.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalverix.cms.component.CMSDataDispatchManager;
import com.dalverix.cms.component.CMSWeexComponent;
import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.model.CountdownComponentBean;
import com.dalverix.cms.model.TaskConfigComponentBean;
import com.dalverix.library.network.StubNetworkAccess;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * E7: the home Weex page holds the native CMS list (tag CMSWeexComponent, registered with the engine); the
 * home data fed to CMSDataDispatchManager becomes its blocks, the task block asks the server for the caller's
 * progress, and the list reports its height to the page through onNativeCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE7CmsBlocksTest {

    @Test
    public void homePageCmsListShowsTheBlocks() throws Exception {
        StubNetworkAccess.start();
        WXSDKEngine.registerComponent("CMSWeexComponent", CMSWeexComponent.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        WXComponent<?> cms = page.addComponent(null, "cms", "CMSWeexComponent", null, null,
                Collections.singletonList("onNativeCallback"));
        activity.setContentView((View) cms.getHostView());

        // the home data as HomeFragmentPresenter turns it into beans (by each component's "type")
        List<BaseCMSComponentBean> blocks = new ArrayList<>();
        blocks.add(GsonUtils.fromJson("{\"type\":\"access-marketing-countdown\",\"componentId\":11,\"role\":\"1\","
                + "\"startTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2027-01-01 00:00:00\","
                + "\"bg_imgData\":{\"width\":750,\"height\":120}}", CountdownComponentBean.class));
        blocks.add(GsonUtils.fromJson("{\"type\":\"access-marketing-task\",\"componentId\":12,\"role\":\"1\","
                + "\"bgImg_imgData\":{\"width\":750,\"height\":200}}", TaskConfigComponentBean.class));
        CMSDataDispatchManager.getInstance().refreshCMSComList(blocks);
        ShadowLooper.idleMainLooper();

        RecyclerView list = ((View) cms.getHostView()).findViewById(R.id.cms);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < 200 && StubServer.get().calls().stream()
                .noneMatch(c -> c.request.path.equals("activity/task/query") && "12".equals(c.request.param("componentId"))); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the task block asks for its progress", StubServer.get().calls().stream()
                .anyMatch(c -> c.request.path.equals("activity/task/query")));
        assertTrue("the page hears the list's height", page.getSentToPage().stream()
                .anyMatch(e -> "onNativeCallback".equals(e[1])));
    }
}
