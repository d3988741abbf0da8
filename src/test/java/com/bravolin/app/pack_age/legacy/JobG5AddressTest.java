/*
 * Two Robolectric tests drive the legacy address screens against the server reached through
 * LegacySupport. The first fills the add-address form and checks that submitting without a region
 * is refused with no request sent. It then picks a region in the picker dialog, submits, and
 * checks the saved record on the server and the row count on the manager screen. The second seeds
 * two addresses with direct posts, deletes one row through its confirm dialog, and checks that
 * both the list and the server drop by one. assertNoIdWords walks the whole view tree of the add
 * screen before the form is touched.
 */
package com.bravolin.app.pack_age.legacy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_AddAddressActivity;
import com.bravolin.app.pack_age.activitys.ABM_AddressManagerActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** G5: shipping addresses — add one with the region picker, then the list holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG5AddressTest {

    @Test
    public void addAnAddressWithTheRegionPickerAndListIt() throws Exception {
        LegacySupport.signIn("13800000003");
        ABM_AddAddressActivity add = LegacySupport.open(ABM_AddAddressActivity.class, new Intent());
        assertNoIdWords(add.getWindow().getDecorView()); // the title bar and the form show no placeholders
        ((EditText) add.findViewById(R.id.name)).setText("Qiu");
        ((EditText) add.findViewById(R.id.mobile)).setText("13800000003");
        ((EditText) add.findViewById(R.id.address)).setText("No. 8 Garden Road");

        // no region yet: the form stops there and sends nothing
        long posts = LegacySupport.calls("user_brandprovider_address");
        Room.check("done", add.findViewById(R.id.title_text_right));
        assertTrue(LegacySupport.tapText(LegacySupport.content(add), "完成"));
        assertTrue(LegacySupport.toastShown("请选择收货地址地区"));
        // The count was read before the tap, so an unchanged count shows that the refused submit
        // made no request to the address endpoint.
        assertEquals(posts, LegacySupport.calls("user_brandprovider_address"));

        // The picker is tapped only after the region list request has been answered, with a short
        // pause so the app can take in the regions first.
        assertTrue(LegacySupport.answered("region_all"));
        LegacySupport.later(200);
        Room.check("region", add.findViewById(R.id.rl_address));
        LegacySupport.tap(add.findViewById(R.id.rl_address));
        // getLatestDialog returns the dialog shown most recently, so the picker has to be the last
        // dialog shown after the tap; null means none opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull("the region picker opens once the regions are in", picker);
        LegacySupport.later(100);
        Room.check("region picked", picker.findViewById(R.id.j_btnSubmit));
        // The picker is submitted with its default selection; no column is moved.
        LegacySupport.tap(picker.findViewById(R.id.j_btnSubmit));
        String region = ((TextView) add.findViewById(R.id.tv_address)).getText().toString();
        // The region text is split on the full-width comma, not the ASCII one, and must give three
        // parts, so "A，B，C" passes while a two-part region fails.
        assertEquals(3, region.split("，").length);

        assertTrue(LegacySupport.tapText(LegacySupport.content(add), "完成"));
        assertTrue(LegacySupport.toastShown("添加成功"));
        JsonArray list = LegacySupport.legacyGet("user_brandprovider_address_list").getAsJsonArray("data");
        // The new address is taken as the last element of the server's list; an empty list would
        // make the index -1 and throw.
        JsonObject saved = list.get(list.size() - 1).getAsJsonObject();
        assertEquals("Qiu", saved.get("name").getAsString());
        // Tying the first part of the shown region to the saved province proves that the picker's
        // choice reached the server.
        assertEquals(region.split("，")[0], saved.getAsJsonObject("province").get("name").getAsString());
        // 2500 ms lets the success toast run its course, because the page finishes only after the
        // toast.
        LegacySupport.later(2500);
        assertTrue("the page closes when its toast goes", add.isFinishing());

        ABM_AddressManagerActivity manager = LegacySupport.open(ABM_AddressManagerActivity.class, new Intent());
        LRecyclerView rv = manager.findViewById(R.id.address_Rv);
        // The inner adapter counts only the data rows, not what the wrapping LRecyclerViewAdapter
        // adds, so it can equal the server's list size; waitFor polls for up to 5000 ms.
        assertTrue(LegacySupport.waitFor(
                () -> ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == list.size(), 5000));
    }

    /** A row's delete asks first; confirmed, the address goes on the server and from the list. */
    @Test
    public void deleteAnAddressFromTheList() throws Exception {
        LegacySupport.signIn("13800000002");
        for (String name : new String[] {"Mo Home", "Mo Office"}) {
            // Spaces become '+' for the form-encoded body, so "Mo Home" is sent as "Mo+Home"; a
            // code of 0 is taken as success for each post.
            assertEquals(0, LegacySupport.legacyPost("user_brandprovider_address", "name=" + name.replace(' ', '+')
                    + "&mobile=13800000002&address=Road+1&province_id=110000&city_id=110100&district_id=110101&is_first=0")
                    .get("code").getAsInt());
        }
        // The server may already hold addresses for this user, so every later count is taken
        // relative to this one.
        int before = LegacySupport.legacyGet("user_brandprovider_address_list").getAsJsonArray("data").size();
        ABM_AddressManagerActivity manager = LegacySupport.open(ABM_AddressManagerActivity.class, new Intent());
        LRecyclerView rv = manager.findViewById(R.id.address_Rv);
        // The wait needs at least two laid-out child views and an item count equal to the server's
        // count, so the rows exist before they are searched.
        assertTrue(LegacySupport.waitFor(() -> rv.getChildCount() > 1
                && ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == before, 5000));
        android.view.View row = null;
        // The scan stops at the first laid-out child that has a delete button; children without
        // one are skipped.
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            if (rv.getChildAt(i).findViewById(R.id.address_delete) != null) {
                row = rv.getChildAt(i);
            }
        }
        assertNotNull(row);
        Room.check("delete", row.findViewById(R.id.address_delete));
        LegacySupport.tap(row.findViewById(R.id.address_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete only asks first; the request is sent after the confirm dialog's button text is
        // tapped.
        assertTrue(LegacySupport.tapText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue(LegacySupport.answered("user_brandprovider_address_delete"));
        assertTrue(LegacySupport.waitFor(
                () -> ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == before - 1, 5000));
        // The server is checked as well as the list, so a row removed only on screen would fail.
        assertEquals(before - 1, LegacySupport.legacyGet("user_brandprovider_address_list").getAsJsonArray("data").size());
    }

    /** Fails on a text view that shows its own id in words ("text right"), a layout's placeholder. */
    private static void assertNoIdWords(View view) {
        // Only text views with an id are compared: the id loses its underscores and the text its
        // spaces, ignoring case. For example, title_text_right gives "titletextright" and the text
        // "Title Text Right" gives "TitleTextRight", which match and fail; empty text never fails.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String id = view.getResources().getResourceEntryName(view.getId()).replace("_", "");
            String text = ((TextView) view).getText().toString().replace(" ", "");
            assertFalse(id + " shows its id", !text.isEmpty() && text.equalsIgnoreCase(id));
        }
        // Recursing into every view group covers the whole tree below the decor view, title bar
        // included.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoIdWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
