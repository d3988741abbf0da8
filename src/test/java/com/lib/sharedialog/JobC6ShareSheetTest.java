package com.lib.sharedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.dalverix.library.x5webview.x5.X5WebView;
import com.lib.sharedialog.template.ShareSpecialArticleDialog;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.WebEndpoints;

/**
 * C6: a page's share call (JS bridge "share" → ShareDialogCaller → ShareDialogManager): the caller hands the
 * page's listener on to the share sheet, so the page hears back — here that its poster template is one the
 * app does not have (code 10004), and that a share without its data is refused (code 10001); with its data
 * the special's poster sheet shows, copies the page's short link and saves the poster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC6ShareSheetTest {

    /** The user has agreed to the privacy policy: the app then sets up its web container, JS bridge and Weex engine. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    private static String lastScript(X5WebView webView) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void thePageHearsBackFromTheShareSheet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/special/index?specialId=102");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        X5WebView webView = fragment.getX5WebView();
        JsHandlerApi bridge = webView.getJsHandlerApi();

        bridge.callHandle("{\"name\":\"share\",\"params\":\"{\\\"topic\\\":\\\"share_poster_template_unknown\\\",\\\"extraData\\\":{}}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        String answer = lastScript(webView);
        assertTrue(answer, answer.startsWith("javascript:JSBridge.invokeHandle(\"f1\""));
        assertTrue(answer, answer.contains("10004"));

        bridge.callHandle("{\"name\":\"share\",\"params\":\"{\\\"topic\\\":\\\"share_poster_template_special\\\"}\",\"onSuccess\":\"s2\",\"onFail\":\"f2\"}");
        answer = lastScript(webView);
        assertTrue(answer, answer.startsWith("javascript:JSBridge.invokeHandle(\"f2\""));
        assertTrue(answer, answer.contains("10001"));

        // a signed-in user's special: the poster sheet sizes its poster; "copy link" asks the server for the
        // short link of the share's page and copies it
        StartSupport.signIn("13800000003");
        String page = "packageSpecial/pages/special/index?id=101";
        String picture = StubServer.get().base("files") + "preview-1.bmp";
        bridge.callHandle("{\"name\":\"share\",\"params\":\"{\\\"topic\\\":\\\"share_poster_template_special\\\","
                + "\\\"extraData\\\":{\\\"businessData\\\":{\\\"miniProgramPath\\\":\\\"" + page + "\\\","
                + "\\\"imageUrl\\\":\\\"" + picture + "\\\",\\\"qrCodeUrl\\\":\\\"" + picture + "\\\","
                + "\\\"shareTitle\\\":\\\"Spring picks\\\",\\\"shortLinkType\\\":0}}}\","
                + "\"onSuccess\":\"s3\",\"onFail\":\"f3\"}");
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareSpecialArticleDialog, 3000);
        ShareSpecialArticleDialog sheet = (ShareSpecialArticleDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.findViewById(R.id.fl_container).getLayoutParams().height > 0);
        ((BaseShareBottomView) sheet.findViewById(R.id.specialShareBottomView)).getOnIconClickListener().onClick(2);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        StartSupport.waitFor(() -> clipboard.hasPrimaryClip(), 3000);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(page, WebEndpoints.shortLinks().get(link.substring(link.lastIndexOf('/') + 1)));

        savesItsPoster(sheet);
    }

    /** A special page's share icon: the sheet shows the server's poster and code for the special, and saves it. */
    @Test
    public void theSpecialsShareIconSavesItsPoster() throws Exception {
        StartSupport.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", StubServer.get().base("wap-vtn") + "app/special/index?specialId=101");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        View icon = activity.findViewById(com.dalverix.library.x5webview.R.id.right_shareIcon);
        // the icon shows with the special's share data; the code of the special comes after it
        StartSupport.waitFor(() -> icon.getVisibility() == View.VISIBLE && StubServer.get().calls().stream()
                .anyMatch(c -> c.request.path.equals("api/short-link/qr/getMiniProgramQrUrl")), 3000);
        StartSupport.waitFor(() -> false, 500);
        icon.performClick();
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareSpecialArticleDialog, 3000);
        ShareSpecialArticleDialog sheet = (ShareSpecialArticleDialog) ShadowDialog.getLatestDialog();
        savesItsPoster(sheet);
    }

    /** Once its cover and code have loaded (the screen drawing on), "save" (the album allowed) writes the poster. */
    private static void savesItsPoster(ShareSpecialArticleDialog sheet) throws Exception {
        ImageView cover = sheet.findViewById(R.id.iv_cover);
        ImageView code = sheet.findViewById(R.id.qr_code_view);
        for (int i = 0; i < 100 && (cover.getDrawable() == null || code.getDrawable() == null); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCompatUtils.getWriteExternalStoragePermission());
        int toasts = ShadowToast.shownToastCount();
        ((BaseShareBottomView) sheet.findViewById(R.id.specialShareBottomView)).getOnIconClickListener().onClick(3);
        StartSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000);
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "已保存至相册"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
