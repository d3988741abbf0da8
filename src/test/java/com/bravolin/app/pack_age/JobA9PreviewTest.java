package com.bravolin.app.pack_age;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.dalverix.library.x5webview.FreshProcess;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IPicPreViewProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A9: /img/preview and the /app/picPreView provider open the picture pager on pictures the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA9PreviewTest {

    private final String image = StubServer.get().base("files") + "preview-1.bmp";
    private final ArrayList<String> images = new ArrayList<>(Arrays.asList(image + "?page=1", image + "?page=2"));

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /** As the feedback pages call it: the route opens the pager on the tapped picture, which is fetched and shown. */
    @Test
    public void previewRouteShowsTheTappedPicture() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/img/preview")
                .withStringArrayList("image_data", images)
                .withInt("image_current", 1)
                .navigation(from);
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();

        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("the second of two pictures", 100, ((ProgressBar) preview.findViewById(R.id.progress)).getProgress());

        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        StartSupport.waitFor(() -> page.findViewById(R.id.progress_view).getVisibility() != View.VISIBLE, 10000);
        assertTrue("the picture's size is asked of the server", StartSupport.called("files", "preview-1.bmp"));
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
        assertNotNull(((ImageView) page.findViewById(R.id.image_view)).getDrawable());
        assertEquals("no load error shown", 0, ShadowToast.shownToastCount());
    }

    /** As the after-sale pages call it: the provider opens the same pager at the picture given. */
    @Test
    public void picPreViewProviderOpensThePager() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.getInstance().findRouterServer(IPicPreViewProvider.class).showPicView(from, images, 0, null, null);
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(50, ((ProgressBar) preview.findViewById(R.id.progress)).getProgress());
    }
}
