package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_HomeRecommendActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** G11: a legacy catalogue list (recommend) shows the server's first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG11RecommendListTest {

    @Test
    public void theFirstPageOfRecommendedGoods() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_HomeRecommendActivity screen = LegacySupport.open(ABM_HomeRecommendActivity.class,
                new Intent().putExtra("title", "Recommended"));
        assertTrue(LegacySupport.answered("recommend"));
        int count = LegacySupport.legacyGet("recommend?page=1&size=10").getAsJsonObject("data")
                .getAsJsonObject("recommend").getAsJsonArray("data").size();
        assertTrue(count > 0);
        LRecyclerView list = screen.findViewById(R.id.babiesRus_rv);
        assertTrue(LegacySupport.waitFor(
                () -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == count, 5000));
    }
}
