package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_MatterActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** G10: the materials page loads its tags and the first page of materials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG10MaterialsTest {

    @Test
    public void tagsAndTheFirstPageOfMaterials() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_MatterActivity screen = LegacySupport.open(ABM_MatterActivity.class, new Intent());
        assertTrue(LegacySupport.answered("material/new_tag"));
        assertTrue(LegacySupport.answered("source_material_list"));
        JsonObject served = LegacySupport.legacyGet("source_material_list?type=2&code=ABM&page=1&size=10");
        int count = served.getAsJsonArray("data").size();
        assertTrue(count > 0);
        LRecyclerView list = screen.findViewById(R.id.matter_recyclerView);
        assertTrue(LegacySupport.waitFor(
                () -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == count, 5000));
        RecyclerView tags = screen.findViewById(R.id.matter_tagRv);
        assertTrue(LegacySupport.waitFor(() -> tags.getAdapter().getItemCount() > 0, 3000));
    }
}
