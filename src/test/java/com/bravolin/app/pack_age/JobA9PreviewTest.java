/*
 * Checks the picture pager, PreviewActivity, through three entry points: the "/img/preview" route,
 * the IPicPreViewProvider service, and a web page's openMediaBrowser bridge call. Each test
 * captures the started intent with StartSupport.nextStarted, builds the activity from it, and then
 * reads the pager's adapter, its current item, and the progress views. The pictures and the video
 * are addressed on the local server's "files" host, so a test can check that the server was asked
 * for them. FreshProcess.begin runs before each test.
 */
package com.bravolin.app.pack_age;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.fragment.PreviewVideoFragment;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.dalverix.library.x5webview.FreshProcess;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IPicPreViewProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;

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

    /**
     * Both entries point at the same file. The page query strings make the two URLs distinct, so
     * the pager gets two separate items.
     */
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
        // The route is navigated from an Activity rather than the application, with the list under
        // "image_data" and the start index under "image_current".
        ARouter.getInstance().build("/img/preview")
                .withStringArrayList("image_data", images)
                .withInt("image_current", 1)
                .navigation(from);
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();

        ViewPager pager = preview.findViewById(R.id.pager);
        // The adapter count follows the list size, and the current item follows image_current,
        // which is 1, the second picture.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The bar is consistent with (index + 1) * 100 / count. With index 1 of 2 pictures that is
        // 100; the provider test below, with index 0 of 2, gets 50.
        assertEquals("the second of two pictures", 100, ((ProgressBar) preview.findViewById(R.id.progress)).getProgress());

        // instantiateItem hands back the fragment for page 1, whose view already exists after
        // setup. Its progress_view is polled for up to 10 s, because the picture loads off the
        // main thread.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        StartSupport.waitFor(() -> page.findViewById(R.id.progress_view).getVisibility() != View.VISIBLE, 10000);
        // The server's call log shows the picture was requested from the "files" host.
        assertTrue("the picture's size is asked of the server", StartSupport.called("files", "preview-1.bmp"));
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
        // A non-null drawable shows that the decoded picture reached the view, and a toast count
        // of 0 means no error message was shown.
        assertNotNull(((ImageView) page.findViewById(R.id.image_view)).getDrawable());
        assertEquals("no load error shown", 0, ShadowToast.shownToastCount());
    }

    /** As the after-sale pages call it: the provider opens the same pager at the picture given. */
    @Test
    public void picPreViewProviderOpensThePager() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The provider is looked up through RouterHelper and called with the source activity, the
        // two-picture list, start index 0 and two null arguments.
        RouterHelper.getInstance().findRouterServer(IPicPreViewProvider.class).showPicView(from, images, 0, null, null);
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
        // Index 0 of 2 pictures gives (0 + 1) * 100 / 2 = 50 on the bar.
        assertEquals(50, ((ProgressBar) preview.findViewById(R.id.progress)).getProgress());
    }

    /** A web page's media browser (JS bridge openMediaBrowser) with a video first: the pager plays it, counting pages. */
    @Test
    public void mediaBrowserOfAWebPagePlaysTheVideo() throws Exception {
        // initAfterAgreePolicy runs first, so the web container it sets up has its JS bridge
        // before the X5Activity is built.
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class).putExtra("link", "https://wap.example/app/goods");
        X5Activity web = Robolectric.buildActivity(X5Activity.class, link).setup().get();
        X5WebFragment fragment = (X5WebFragment) web.getSupportFragmentManager().getFragments().get(0);
        String video = StubServer.get().base("files") + "preview-1.mp4";
        // ShadowMediaPlayer needs to know the data source before the player prepares it.
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The bridge message is JSON whose params value is itself a JSON string, which is why its
        // quotes are escaped twice. The data list is a video item with a cover image, followed by
        // a plain picture item with no type.
        fragment.getX5WebView().getJsHandlerApi().callHandle("{\"name\":\"openMediaBrowser\",\"params\":\"{\\\"data\\\":["
                + "{\\\"type\\\":\\\"video\\\",\\\"url\\\":\\\"" + video + "\\\",\\\"coverImg\\\":\\\"" + image + "\\\"},"
                + "{\\\"url\\\":\\\"" + image + "\\\"}]}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();

        // "1/2" is the counter for the first of the two items.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_progress)).getText().toString());
        ViewPager pager = preview.findViewById(R.id.pager);
        // Page 0 comes from the video entry, so the adapter must give a PreviewVideoFragment for
        // it.
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(first instanceof PreviewVideoFragment);
        // The player is the first child of surface_container. Its current URL must be the video,
        // and Jzvd.CURRENT_JZVD pointing at it shows that the page started playback itself.
        Jzvd player = (Jzvd) ((ViewGroup) first.getView().findViewById(R.id.surface_container)).getChildAt(0);
        assertEquals(video, player.jzDataSource.getCurrentUrl().toString());
        assertEquals("the page started it", player, Jzvd.CURRENT_JZVD);
    }
}
