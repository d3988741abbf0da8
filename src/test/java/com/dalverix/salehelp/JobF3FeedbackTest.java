/*
 * Tests the feedback form and the "my feedback" list against the stub server's HelpEndpoints
 * feedback store. The shared helper fillInWithAPicture writes a small PNG, routes to the form with
 * that picture's path, picks a type and sub-type, and enters text. Tests then submit the form and
 * check what was stored or started. Because the store and the stub server's handlers outlive a
 * single test, the tests that change them restore them in finally blocks.
 */
package com.dalverix.salehelp;

import com.bravolin.app.Room;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.StubServerApp;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.salehelp.ui.activity.ComplaintsActivity;
import com.dalverix.salehelp.ui.activity.FeedBackActivity;
import com.dalverix.salehelp.ui.view.SecondlinkPopup;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.HelpEndpoints;
import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * F3: /helpCenter/feedback (as the screenshot popup opens it, with a picture) sends the chosen type,
 * the text and the uploaded picture; the "my feedback" list then shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF3FeedbackTest {
    /**
     * Set by start() before each test.
     */
    private Application app;

    @Before
    public void start() {
        app = HelpTestSupport.start();
    }

    @Test
    public void jobF3FeedbackWithPictureIsSentAndListed() throws Exception {
        ComplaintsActivity form = fillInWithAPicture();
        form.findViewById(R.id.btn_sumbit).performClick();
        // Sending is asynchronous. The list screen is started only after the upload and the
        // submission finish.
        HelpTestSupport.until("the list of my feedback", () -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        FeedBackActivity mine = HelpTestSupport.next(form, FeedBackActivity.class);

        // Reads entry 0, so this test relies on the store holding no earlier feedback when it
        // runs.
        JsonObject sent = HelpEndpoints.storeOf(null).feedback.get(0);
        assertEquals("商品问题", sent.get("bname").getAsString());
        assertEquals("质量", sent.get("qname").getAsString());
        // One attached picture gives exactly one uploaded image entry.
        assertEquals(1, sent.getAsJsonArray("img").size());
        RecyclerView list = mine.findViewById(R.id.rv_feedback);
        // The list must load from the server and show just the one item sent.
        HelpTestSupport.until("my feedback", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** With exactly one full page of feedback, loading more (an empty page) keeps the list shown. */
    @Test
    public void aFullPageStaysListedAfterAnEmptyNextPage() throws Exception {
        java.util.List<JsonObject> feedback = HelpEndpoints.storeOf(null).feedback;
        // Empties the store so the list holds exactly one full page.
        feedback.clear(); // only these 20
        try {
            // Adds 20 items with ids 9000 to 9019, so the second page the server returns is empty.
            for (int i = 0; i < 20; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("id", 9000 + i);
                f.addProperty("qname", "质量");
                f.addProperty("status", 1);
                f.addProperty("content", "反馈" + i);
                feedback.add(f);
            }
            FeedBackActivity mine = HelpTestSupport.open(app, "/helpCenter/myFeedback", FeedBackActivity.class);
            RecyclerView list = mine.findViewById(R.id.rv_feedback);
            HelpTestSupport.until("my feedback", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

            com.scwang.smart.refresh.layout.SmartRefreshLayout more = mine.findViewById(R.id.srl_refresh);
            // The refresh layout's no-more-data flag is private, so it is read by reflection.
            java.lang.reflect.Field noMoreData = more.getClass().getDeclaredField("mFooterNoMoreData");
            noMoreData.setAccessible(true);
            // Calling onLoadMore directly stands in for the user scrolling to the end.
            mine.onLoadMore(more); // the user scrolls to the end
            // The wait ends when the second page has been handled one way or the other. Either the
            // footer says there is no more data, or the empty view is shown.
            HelpTestSupport.until("the second page", () -> {
                try {
                    return noMoreData.getBoolean(more) || mine.findViewById(R.id.ll_no_feedback).getVisibility() == android.view.View.VISIBLE;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            // With 20 items and an empty second page, the list must stay visible and the empty
            // view must stay hidden.
            assertEquals(android.view.View.VISIBLE, more.getVisibility());
            assertEquals(android.view.View.GONE, mine.findViewById(R.id.ll_no_feedback).getVisibility());
        } finally {
            // Clears the 20 items so later tests do not see them.
            feedback.clear();
        }
    }

    /** A picture the storage does not take (a flaky network) keeps the feedback from going out without it. */
    @Test
    public void aPictureThatFailsToUploadKeepsTheFeedbackBack() throws Exception {
        java.util.List<JsonObject> sent = HelpEndpoints.storeOf(null).feedback;
        int before = sent.size();
        // Every PUT to the dc-public storage with a three-segment path now throws, so the picture
        // upload fails.
        StubServer.get().on("PUT", "dc-public", "{k1}/{k2}/{k3}", r -> {
            throw new java.io.IOException("the storage is out of reach");
        });
        try {
            ComplaintsActivity form = fillInWithAPicture();
            form.findViewById(R.id.btn_sumbit).performClick();
            // The loading dialog is taken right after submit so its closing can be watched.
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            // The wait ends when loading stops or a screen has been started, whichever comes
            // first.
            HelpTestSupport.until("the upload's end", () -> !loading.isShowing()
                    || org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
            // A failed upload must leave the store unchanged and start no screen.
            assertEquals(before, sent.size());
            assertNull(org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity());
        } finally {
            // Registers the library endpoints again, replacing the failing storage handler for
            // later tests.
            LibraryServiceEndpoints.register(StubServer.get());
        }
    }

    /** Opens /helpCenter/feedback as the screenshot popup does, with a picture, and fills in the type and the text. */
    private ComplaintsActivity fillInWithAPicture() throws Exception {
        // The picture is written to the app's cache directory, which needs no storage permission.
        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes an 8×8 PNG. The quality of 100 has no effect on PNG, which is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", picture.getAbsolutePath());
        // Passes the picture's path under "imagePath" inside a bundle named "bundle".
        ARouter.getInstance().build("/helpCenter/feedback").withBundle("bundle", bundle).navigation();
        ComplaintsActivity form = HelpTestSupport.next(app, ComplaintsActivity.class);

        Room.check("the feedback type", form.findViewById(R.id.rl_feedback_type));
        // Room.check is run on the type row, but the tap goes to the text field inside it, which
        // opens the two-level type picker.
        form.findViewById(R.id.et_feedback_type).performClick();
        HelpTestSupport.until("the feedback types", () -> ShadowDialog.getLatestDialog() instanceof SecondlinkPopup);
        SecondlinkPopup<?, ?> types = (SecondlinkPopup<?, ?>) ShadowDialog.getLatestDialog();
        // Row 1 on the left picks the main type. Row 0 on the right picks its sub-type. The field
        // then shows them as "main(sub)".
        HelpTestSupport.tapRow((RecyclerView) types.findViewById(R.id.recycleView_left), 1);
        HelpTestSupport.tapRow((RecyclerView) types.findViewById(R.id.recycleView_right), 0);
        assertEquals("商品问题(质量)", ((EditText) form.findViewById(R.id.et_feedback_type)).getText().toString());

        ((EditText) form.findViewById(R.id.et_introduction)).setText("奶粉罐有凹痕");
        Room.check("the submit", form.findViewById(R.id.btn_sumbit));
        return form;
    }
}
