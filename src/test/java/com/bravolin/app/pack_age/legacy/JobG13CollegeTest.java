/*
 * Robolectric test of the business school screens: the home must show at least the server's
 * categories and exactly its first page of articles across all categories, and it must load covers
 * from the static host. Tapping the third category starts the category list, which must show only
 * that category's articles. Tapping the home's first article opens its detail, where the like
 * button must mark the like image selected. Expected counts come from direct stub requests made
 * with the same queries the screens use.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_CollegeDetailActivity;
import com.bravolin.app.pack_age.activitys.ABM_CollegeLvActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeCollegeActivity;
import com.bravolin.app.pack_age.adapter.ABM_CollegeLvAdapter;
import com.bravolin.app.pack_age.entity.College_LvEntity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G13: the business school home: its categories and the articles of all categories, with their covers; a category
 * opens its own articles; an article opens and takes a like.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG13CollegeTest {

    @Test
    public void categoriesAndArticles() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_HomeCollegeActivity screen = LegacySupport.open(ABM_HomeCollegeActivity.class, new Intent());
        assertTrue(LegacySupport.answered("college/category"));
        assertTrue(LegacySupport.answered("college/article_list"));
        int categories = LegacySupport.legacyGet("college/category").getAsJsonArray("data").size();
        // category_id=0 means all categories; page, size and sort must match the screen's request,
        // or the counts will not line up.
        int articles = LegacySupport.legacyGet("college/article_list?category_id=0&page=1&size=10&sort=time")
                .getAsJsonArray("data").size();
        assertTrue(articles > 0);
        RecyclerView tabs = screen.findViewById(R.id.college_category);
        LRecyclerView list = screen.findViewById(R.id.college_rv);
        // The >= allows the tab strip to hold more entries than the server's categories.
        assertTrue(LegacySupport.waitFor(() -> tabs.getAdapter().getItemCount() >= categories
                && ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == articles, 5000));
        // the rows show the articles' covers
        assertTrue("the covers load", LegacySupport.waitFor(() -> StubServer.get().calls().stream()
                .anyMatch(c -> c.status == 200 && c.request.host.equals("static")
                        && c.request.path.matches("college/\\d+\\.jpg")), 5000));

        // a category opens its own articles: 产品知识 has no sub-categories, so one page of them
        Room.check("a category", tabs.getChildAt(2));
        // The name is checked before the tap, so a reordered tab strip fails here and not in the
        // category page.
        assertEquals("产品知识", ((TextView) tabs.getChildAt(2).findViewById(R.id.name)).getText().toString());
        LegacySupport.tap(tabs.getChildAt(2));
        ABM_CollegeLvActivity category = Robolectric.buildActivity(ABM_CollegeLvActivity.class,
                LegacySupport.nextStarted(3000)).setup().get();
        // The view is looked up on each poll; the isEmpty check matters because allMatch is true
        // for an empty list.
        assertTrue("产品知识's articles", LegacySupport.waitFor(() -> {
            LRecyclerView rows = category.findViewById(R.id.college);
            List<College_LvEntity.DataBean> shown = ((ABM_CollegeLvAdapter) ((LRecyclerViewAdapter) rows.getAdapter())
                    .getInnerAdapter()).getDataList();
            return !shown.isEmpty() && shown.stream().allMatch(a -> "产品知识".equals(a.getCategory_title()));
        }, 5000));

        // The list still belongs to the home screen, which stays alive under the category page.
        Room.check("an article", list.getChildAt(0));
        LegacySupport.tap(list.getChildAt(0));
        ABM_CollegeDetailActivity article = Robolectric.buildActivity(ABM_CollegeDetailActivity.class,
                LegacySupport.nextStarted(3000)).setup().get();
        assertTrue(LegacySupport.answered("college/article"));
        Room.check("the like button", article.findViewById(R.id.btn_like));
        LegacySupport.tap(article.findViewById(R.id.btn_like));
        // The like is read from the image's selected state and polled, because it changes only
        // after the server answers.
        assertTrue("liked", LegacySupport.waitFor(() -> article.findViewById(R.id.like_image).isSelected(), 5000));
    }
}
