package com.lib.sharedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.dalverix.library.x5webview.x5.X5WebView;
import com.elbevik.widget.share.dialog.ShareChannelDialog;
import com.lib.sharedialog.template.ShareGoodsDetailDialog;
import com.lib.sharedialog.template.ShareSpecialArticleDialog;
import com.lib.sharedialog.template.SingleSharePosterDialog;
import com.lib.sharedialog.template.group.GroupShareDialog;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;
import com.dc.cache.SPFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.WebEndpoints;

/**
 * C6: a page's share call (JS bridge "share" → ShareDialogCaller → ShareDialogManager): the caller hands the
 * page's listener on to the share sheet, so the page hears back — here that its poster template is one the
 * app does not have (code 10004), and that a share without its data is refused (code 10001); with its data
 * the special's poster sheet shows, copies the page's short link and saves the poster. A page's share icon
 * (a special, an article, the live list) and the goods-detail and single-poster sheets write their posters
 * from a tap on their save cell.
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

    /** The signed-in user is kept in a process-wide preferences object: the next test's process starts signed out. */
    @After
    public void signedOut() {
        SPFactory.createUserSP().setCurrentUser(null);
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
        tap(cell(sheet, "复制链接"), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        StartSupport.waitFor(() -> clipboard.hasPrimaryClip(), 3000);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(page, WebEndpoints.shortLinks().get(link.substring(link.lastIndexOf('/') + 1)));

        savesItsPoster(sheet, R.id.iv_cover, R.id.qr_code_view);
    }

    /**
     * A page's share icon: a special's and an article's sheet (no short link: no copy cell) show the server's
     * poster and code and save it; the live list's sheet saves its poster once its preview is drawn.
     */
    @Test
    public void aPagesShareIconSavesItsPoster() throws Exception {
        StartSupport.signIn("13800000001");
        for (String link : new String[]{"app/special/index?specialId=101", "app/article/index?articleId=7"}) {
            Dialog sheet = tapShareIcon(link);
            assertTrue(sheet instanceof ShareSpecialArticleDialog);
            savesItsPoster(sheet, R.id.iv_cover, R.id.qr_code_view);
            sheet.dismiss();
        }

        Dialog live = tapShareIcon("vtn-h5/live/list");
        assertTrue(live instanceof ShareChannelDialog);
        ImageView preview = live.findViewById(R.id.iv_preview);
        idleUntil(() -> preview.getDrawable() != null);
        savesByTapping(live.findViewById(R.id.tv_download), "保存图片");
    }

    /** A goods-detail page's share (points and money): its sheet has the share cells and saves the poster. */
    @Test
    public void theGoodsDetailSheetSavesItsPoster() throws Exception {
        String picture = StubServer.get().base("files") + "preview-1.bmp";
        share("share_poster_template_good_detail", "{\\\"businessData\\\":{\\\"type\\\":\\\"point-price\\\","
                + "\\\"name\\\":\\\"Green tea 500g\\\",\\\"sharePointValue\\\":\\\"1200\\\","
                + "\\\"sharePrice\\\":\\\"39.90\\\",\\\"imageUrl\\\":\\\"" + picture + "\\\","
                + "\\\"qrCodeUrl\\\":\\\"" + picture + "\\\",\\\"miniProgramPath\\\":\\\"packageGoods/pages/goods/detail?id=5\\\"}}");
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareGoodsDetailDialog, 3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("¥39.90", ((TextView) sheet.findViewById(R.id.tv_goods_pp_price)).getText().toString());
        savesItsPoster(sheet, R.id.iv_goods_cover, R.id.iv_qr);
    }

    /** A page's ready-made poster (single template): its sheet saves the poster picture. */
    @Test
    public void theSinglePosterSheetSavesItsPoster() throws Exception {
        String picture = StubServer.get().base("files") + "preview-1.bmp";
        share("share_template_single", "{\\\"posterTemplateList\\\":[{\\\"businessData\\\":{\\\"posterUrl\\\":\\\"" + picture + "\\\"}}]}");
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleSharePosterDialog, 3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        savesItsPoster(sheet, R.id.linkPosterIv, R.id.linkPosterIv);
    }

    /** A goods-list share whose page sends no goods: its sheet still opens, with neither goods layout. */
    @Test
    public void theGoodsListSheetOpensWithoutGoods() throws Exception {
        share("share_poster_template_goods_list", "{\\\"businessData\\\":{\\\"goodsList\\\":[]}}");
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GroupShareDialog, 3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
    }

    /** A signed-in user's page asks for a share sheet of that template with that extra data (JS bridge "share"). */
    private static void share(String topic, String extraData) throws Exception {
        StartSupport.signIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/goods/5");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.getX5WebView().getJsHandlerApi().callHandle("{\"name\":\"share\",\"params\":\"{\\\"topic\\\":\\\"" + topic
                + "\\\",\\\"extraData\\\":" + extraData + "}\",\"onSuccess\":\"s\",\"onFail\":\"f\"}");
    }

    /**
     * Opens the page; once its share data and code have come, taps its share icon (not within 800 ms of the last
     * tap, which the page takes for a double click): the sheet it opens.
     */
    private static Dialog tapShareIcon(String link) throws Exception {
        int calls = StubServer.get().calls().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", StubServer.get().base("wap-vtn") + link);
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        View icon = activity.findViewById(com.dalverix.library.x5webview.R.id.right_shareIcon);
        StartSupport.waitFor(() -> icon.getVisibility() == View.VISIBLE && StubServer.get().calls().stream().skip(calls)
                .anyMatch(c -> c.request.path.endsWith("getMiniProgramQrUrl")), 3000);
        StartSupport.waitFor(() -> false, 1000);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(icon, "the share icon");
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before, 3000);
        return ShadowDialog.getLatestDialog();
    }

    /** Once the poster's pictures have loaded (the screen drawing on), the "save" cell writes the poster. */
    private static void savesItsPoster(Dialog sheet, int cover, int code) throws Exception {
        ImageView coverView = sheet.findViewById(cover);
        ImageView codeView = sheet.findViewById(code);
        idleUntil(() -> coverView.getDrawable() != null && codeView.getDrawable() != null);
        savesByTapping(cell(sheet, "保存图片"), "保存图片");
    }

    /** A tap on the save control (the album allowed) writes a poster file. */
    private static void savesByTapping(View save, String what) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCompatUtils.getWriteExternalStoragePermission());
        File posters = new File(FileOperateUtil.createPublicDirPath("material_images"));
        int written = posters.list().length;
        tap(save, what);
        StartSupport.waitFor(() -> posters.list().length > written, 5000);
        File[] files = posters.listFiles();
        assertTrue(what + " writes the poster", files.length > written);
        for (File file : files) {
            assertTrue(file.length() > 0);
        }
    }

    /** The sheet's share cell of that title. */
    private static View cell(Dialog sheet, String title) {
        ViewGroup cells = sheet.findViewById(R.id.lib_sharedlg_share_bottom_rv);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (shows(cells.getChildAt(i), title)) {
                return cells.getChildAt(i);
            }
        }
        throw new AssertionError("no share cell " + title);
    }

    private static void tap(View view, String what) {
        Room.check(what, view);
        view.performClick();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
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
