package com.bravolin.app.pack_age.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalverix.dzhwebivew.activity.BirthdayWebActivity;
import com.dalverix.dzhwebivew.activity.NiceNumWebActivity;
import com.dalverix.library.router.CRouterHelper;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * C7: the special pages that the app's router sends to their X5 hosts (VTNRouterBusiness) instead of Weex:
 * the birthday zone and the custom member number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC7SpecialPagesTest {

    /** A new process, as on a device (see FreshProcess). */
    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }


    private static Intent nextStarted(Application app) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void birthdayAndNiceNumberOpenInTheirX5Hosts() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/webViewForBirthday.weex.js");
        Intent birthday = nextStarted(app);
        assertNotNull(birthday);
        assertEquals(BirthdayWebActivity.class.getName(), birthday.getComponent().getClassName());
        assertEquals("static://vtn-h5/birthday?fullScreen=1", birthday.getStringExtra("link"));

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/webViewNiceNum.weex.js");
        Intent niceNum = nextStarted(app);
        assertNotNull(niceNum);
        assertEquals(NiceNumWebActivity.class.getName(), niceNum.getComponent().getClassName());
    }
}
