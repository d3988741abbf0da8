/*
 * Robolectric tests of the customer service screen: the group request must wait until the user has
 * been handed to the service SDK, and tapping a group must start a session titled with that group
 * and linked to its group id and the user's token. A second test closes the screen before that
 * delay ends and expects no group request at all. Both tests count get_service calls before and
 * after a clock advance.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_KfActivity;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G15: customer service — the user is handed to the service SDK, then its groups; a group opens its session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG15CustomerServiceTest {

    @Test
    public void groupsAfterTheUserIsSetAndAGroupOpensItsSession() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_KfActivity screen = LegacySupport.open(ABM_KfActivity.class, new Intent());
        long asked = LegacySupport.calls("get_service");
        LegacySupport.later(100);
        // After 100 ms the call count is unchanged, which shows the group request is held back
        // until the user is set.
        assertEquals("the groups wait for the user to be set", asked, LegacySupport.calls("get_service"));
        // The further 600 ms covers the delay, after which the groups must have been requested.
        LegacySupport.later(600);
        assertTrue(LegacySupport.answered("get_service"));
        // The stub's first group is what a tap on the first row should hand to the SDK.
        JsonObject first = LegacySupport.legacyGet("get_service").getAsJsonArray("data").get(0).getAsJsonObject();
        RecyclerView groups = screen.findViewById(R.id.kf_rv);
        assertTrue(LegacySupport.waitFor(() -> groups.getChildCount() > 0, 5000));

        Room.check("a group", groups.getChildAt(0));
        LegacySupport.tap(groups.getChildAt(0));
        // The session title and source are read back from the SDK after the tap.
        assertEquals(first.get("name").getAsString(), Unicorn.getSessionTitle());
        ConsultSource source = Unicorn.getSessionSource();
        assertEquals(first.get("groupId").getAsLong(), source.groupId);
        // The source link must end with the signed-in user's stored token.
        assertTrue(source.uri.endsWith("token=" + SharedPreferencesUtil.gettoken()));
    }

    /** Leaving before the user is set: the closed screen neither sets the user nor asks for the groups. */
    @Test
    public void leavingAtOnceAsksNothingMore() throws Exception {
        LegacySupport.signIn("13800000001");
        // A controller is kept here so the lifecycle can be driven right after setup.
        org.robolectric.android.controller.ActivityController<ABM_KfActivity> screen = org.robolectric.Robolectric
                .buildActivity(ABM_KfActivity.class, new Intent()).setup();
        long asked = LegacySupport.calls("get_service");
        // Destroyed before any clock advance, so the delayed user step has not yet run.
        screen.pause().stop().destroy();
        LegacySupport.later(600);
        // As a negative check, waitFor spends the full 1.5 s; the test passes only if the count
        // never rises.
        assertFalse("no groups asked for the closed screen",
                LegacySupport.waitFor(() -> LegacySupport.calls("get_service") > asked, 1500));
    }
}
