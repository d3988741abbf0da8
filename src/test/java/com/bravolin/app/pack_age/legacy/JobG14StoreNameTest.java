/*
 * Robolectric test of renaming a store: the settings screen shows the name fetched from the
 * server, its name row starts the editor for a result with that name, and the editor saves a
 * trimmed name to the server, finishes, and returns it. The captured request intent is then used
 * to deliver the result back to settings, which must show the new name.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_StoreNameActivity;
import com.bravolin.app.pack_age.activitys.ABM_StoreSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G14: store settings — the name editor opened from the settings page saves and hands the name back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG14StoreNameTest {

    @Test
    public void renameTheStore() throws Exception {
        LegacySupport.signIn("13800000002");
        ABM_StoreSettingActivity settings = LegacySupport.open(ABM_StoreSettingActivity.class, new Intent());
        TextView shown = settings.findViewById(R.id.store_name);
        // Polled, because the name arrives through an asynchronous fetch.
        assertTrue(LegacySupport.waitFor(() -> "Mo".contentEquals(shown.getText()), 5000));

        Room.check("店铺名称", settings.findViewById(R.id.rl_name));
        LegacySupport.tap(settings.findViewById(R.id.rl_name));
        // The shadow records startActivityForResult; the same intent is reused below to open the
        // editor and to return its result.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ABM_StoreNameActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("Mo", asked.intent.getStringExtra("name"));

        ABM_StoreNameActivity editor = LegacySupport.open(ABM_StoreNameActivity.class, asked.intent);
        ((EditText) editor.findViewById(R.id.store_name)).setText("  Mo's Corner ");
        assertTrue(LegacySupport.tapText(LegacySupport.content(editor), "保存"));
        assertTrue(LegacySupport.waitFor(editor::isFinishing, 5000));
        // The editor reports success with EXTRA_RESULT as its result code.
        assertEquals(ABM_StoreNameActivity.EXTRA_RESULT, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Mo's Corner", result.getStringExtra("name"));
        assertEquals("Mo's Corner", LegacySupport.legacyGet("new_index").getAsJsonObject("data").get("nickname").getAsString());

        // Matching by the captured intent lets the shadow route the result to the original
        // request.
        shadowOf(settings).receiveResult(asked.intent, ABM_StoreNameActivity.EXTRA_RESULT, result);
        // No wait here: the result is expected to update the text synchronously.
        assertEquals("Mo's Corner", shown.getText().toString());
    }
}
