package com.bravolin.app.pack_age.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.component.chart.WeexPieChart;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * C5: an app component on a Weex page: the custom div of the order page shows its content as a
 * full-screen layer when the page asks, and tells the page when the layer is closed; the page's banner and
 * pie chart (its slices from the page's list) are built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC5WeexComponentsTest {

    /** The user has agreed to the privacy policy: the app then sets up its web container, JS bridge and Weex engine. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    /** Opens the order detail Weex page and waits until its layout holds the pay layer. */
    private static WXSDKInstance openOrderDetailPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXActivity.class);
        intent.putExtra("url", ApkConstant.weexApi() + "order/orderDetail.weex.js");
        WXActivity activity = Robolectric.buildActivity(WXActivity.class, intent).setup().get();
        WXSDKInstance page = null;
        for (int i = 0; i < 100 && (page == null || page.getComponent("payLayer") == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = activity.getWXSDKInstance();
            Thread.sleep(20);
        }
        assertNotNull(page);
        return page;
    }

    @Test
    public void theCustomDivShowsItsLayerAndReportsItsClosing() throws Exception {
        WXSDKInstance page = openOrderDetailPage();
        WXCustomDiv layer = (WXCustomDiv) page.getComponent("payLayer");
        assertNotNull(layer);
        assertEquals(View.GONE, layer.getHostView().getVisibility());

        Map<String, String> options = new HashMap<>();
        options.put("cancelable", "true");
        page.callComponentMethod("payLayer", "showCustomView", options);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertEquals(View.VISIBLE, layer.getHostView().getVisibility());

        page.callComponentMethod("payLayer", "hideCustomView");
        shadowOf(Looper.getMainLooper()).idle();
        List<Object[]> sent = page.getSentToPage();
        Object[] last = sent.get(sent.size() - 1);
        assertEquals("payLayer", last[0]);
        assertEquals("onStatus", last[1]);
        assertEquals("cancel", ((Map<?, ?>) last[2]).get("type"));
        assertTrue(layer.getHostView().getParent() != null);

        // the page can open the layer again after it was closed
        page.callComponentMethod("payLayer", "showCustomView", options);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, layer.getHostView().getVisibility());

        // the same page's banner and pie chart: the chart gets its slices from the page's list (a 0% slice left out)
        assertNotNull(((WXBanner) page.getComponent("promoBanner")).getHostView());
        PieChart pie = ((WeexPieChart) page.getComponent("payShare")).getHostView();
        assertEquals(2, pie.getData().getEntryCount());
    }

    @Test
    public void theImageTextMixtureDrawsItsText() throws Exception {
        WXSDKInstance page = openOrderDetailPage();

        // a node of the page's layout: an image-text mixture (no tag images) with its text
        Map<String, Object> attrs = new java.util.LinkedHashMap<>();
        attrs.put("images", "[]");
        attrs.put("text", "{\"string\":\"Order notes\",\"css\":{\"fontSize\":28,\"fontColor\":\"#333333\","
                + "\"lineSpace\":4,\"lineHeight\":40,\"lines\":2}}");
        attrs.put("imagePadding", "10");
        Map<String, Object> styles = new HashMap<>();
        styles.put("width", "750");
        styles.put("height", "100");
        page.addComponent("_root", "notes", "ImgTxtMixtureComponent", attrs, styles, null);
        shadowOf(Looper.getMainLooper()).idle();

        View root = ((android.app.Activity) page.getContext()).getWindow().getDecorView();
        final StringBuilder drawn = new StringBuilder();
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, android.graphics.Paint paint) {
                drawn.append(text, start, end);
                super.drawText(text, start, end, x, y, paint);
            }
        };
        root.draw(screen);
        assertTrue(drawn.toString(), drawn.toString().contains("Order notes"));
    }

    /**
     * The mixture at the page's font size (the platform's text metrics): its first row starts inside the view, a
     * text that fills its two lines shows whole; tag images set again get their own offsets.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theImageTextMixtureShowsAFittingTextWholeAndItsNewImagesOffsets() throws Exception {
        WXSDKInstance page = openOrderDetailPage();
        String css = "\",\"css\":{\"fontSize\":28,\"fontColor\":\"#333333\",\"lineSpace\":4,\"lineHeight\":40,\"lines\":2}}";
        Map<String, Object> attrs = new java.util.LinkedHashMap<>();
        attrs.put("images", "[]");
        attrs.put("text", "{\"string\":\"" + "x".repeat(300) + css);
        attrs.put("imagePadding", "10");
        Map<String, Object> styles = new HashMap<>();
        styles.put("width", "750");
        styles.put("height", "100");
        WXComponent notes = page.addComponent("_root", "notes", "ImgTxtMixtureComponent", attrs, styles, null);
        shadowOf(Looper.getMainLooper()).idle();
        int rowLength = drawnRows(notes.getHostView()).get(0)[0].toString().length();

        // a text one character short of two full rows
        String text = "x".repeat(2 * rowLength - 1);
        notes.updateProperties(Collections.singletonMap("text", "{\"string\":\"" + text + css));
        shadowOf(Looper.getMainLooper()).idle();
        List<Object[]> rows = drawnRows(notes.getHostView());
        assertEquals(text, rows.get(0)[0] + "" + rows.get(1)[0]);
        assertTrue("glyph top " + rows.get(0)[1], (float) rows.get(0)[1] >= 0);

        notes.updateProperties(Collections.singletonMap("images", "[{\"width\":60,\"height\":28,\"top\":10,\"left\":10}]"));
        notes.updateProperties(Collections.singletonMap("images", "[{\"width\":60,\"height\":28,\"top\":0,\"left\":0}]"));
        View images = ((ViewGroup) notes.getHostView()).getChildAt(0);
        assertEquals(0, images.getPaddingLeft());
        assertEquals(-2, images.getPaddingTop());
    }

    /** Draws the view; each text row it drew as {text, top of its glyphs}. */
    private static List<Object[]> drawnRows(View view) {
        List<Object[]> rows = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                rows.add(new Object[]{text.substring(start, end), y + paint.getFontMetrics().ascent});
                super.drawText(text, start, end, x, y, paint);
            }
        };
        view.draw(canvas);
        return rows;
    }
}
