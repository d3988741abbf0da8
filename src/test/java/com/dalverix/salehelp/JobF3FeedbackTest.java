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

import static org.junit.Assert.assertEquals;

/**
 * F3: /helpCenter/feedback (as the screenshot popup opens it, with a picture) sends the chosen type,
 * the text and the uploaded picture; the "my feedback" list then shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF3FeedbackTest {
    private Application app;

    @Before
    public void start() {
        app = FTest.start();
    }

    @Test
    public void jobF3FeedbackWithPictureIsSentAndListed() throws Exception {
        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", picture.getAbsolutePath());
        ARouter.getInstance().build("/helpCenter/feedback").withBundle("bundle", bundle).navigation();
        ComplaintsActivity form = FTest.next(app, ComplaintsActivity.class);

        Room.check("the feedback type", form.findViewById(R.id.rl_feedback_type));
        form.findViewById(R.id.et_feedback_type).performClick();
        FTest.until("the feedback types", () -> ShadowDialog.getLatestDialog() instanceof SecondlinkPopup);
        SecondlinkPopup<?, ?> types = (SecondlinkPopup<?, ?>) ShadowDialog.getLatestDialog();
        FTest.tapRow((RecyclerView) types.findViewById(R.id.recycleView_left), 1);
        FTest.tapRow((RecyclerView) types.findViewById(R.id.recycleView_right), 0);
        assertEquals("商品问题(质量)", ((EditText) form.findViewById(R.id.et_feedback_type)).getText().toString());

        ((EditText) form.findViewById(R.id.et_introduction)).setText("奶粉罐有凹痕");
        Room.check("the submit", form.findViewById(R.id.btn_sumbit));
        form.findViewById(R.id.btn_sumbit).performClick();
        FTest.until("the list of my feedback", () -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        FeedBackActivity mine = FTest.next(form, FeedBackActivity.class);

        JsonObject sent = HelpEndpoints.storeOf(null).feedback.get(0);
        assertEquals("商品问题", sent.get("bname").getAsString());
        assertEquals("质量", sent.get("qname").getAsString());
        assertEquals(1, sent.getAsJsonArray("img").size());
        RecyclerView list = mine.findViewById(R.id.rv_feedback);
        FTest.until("my feedback", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
