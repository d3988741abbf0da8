package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.Room;

import com.dalverix.community.adapter.TopicCardListAdapter;
import com.dalverix.community.ui.activity.BrandsTogetherActivity;
import com.dalverix.community.ui.activity.CategoryTogetherActivity;
import com.dalverix.community.ui.activity.CommunityMineActivity;
import com.dalverix.community.ui.activity.TopicsTogetherActivity;
import com.dalverix.community.ui.fragment.CommunityFragment;
import com.dalverix.community.ui.fragment.TopicCardListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CommunityEndpoints;

/**
 * E1: /community/mine opens the community on its home tab (CommunityFragment): the waterfall lists the posts
 * the server holds; a topic page (/community/topic) lists only that topic's posts; a brand page
 * (/community/brand) lays out its popularity ranking of the brand's goods; the feeds, the topic page's bar, the
 * brand's goods, and the brand's and a category's tab pager, have room on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE1CommunityFeedsTest {

    @Test
    public void homeAndTopicFeedsListTheServersPosts() {
        Application app = ETest.start();
        CommunityMineActivity home = ETest.open(app, ETest.route("/community/mine"), CommunityMineActivity.class);
        CommunityFragment tab = ETest.fragment(home, CommunityFragment.class);
        ETest.layout(home.getWindow().getDecorView());
        TopicCardListFragment hottest = ETest.fragment(home, TopicCardListFragment.class);
        RecyclerView feed = hottest.getView().findViewById(R.id.rv_topicCardList);
        long all = CommunityEndpoints.posts().stream().filter(p -> !p.removed).count();
        TopicCardListAdapter cards = (TopicCardListAdapter) feed.getAdapter();
        ETest.until("the home feed", () -> cards.getData().size() >= all);
        assertEquals(all, cards.getData().size());
        assertEquals(true, tab.isAdded());
        // the feed has room below the banner, topics and categories (on a first visit the guide lies over it: E4)
        ETest.layout(home.getWindow().getDecorView());
        Room.check("the home feed", feed);
        assertTrue(feed.getChildCount() > 0);

        TopicsTogetherActivity topic = ETest.open(app, ETest.route("/community/topic").withString("topicId", "301"),
                TopicsTogetherActivity.class);
        TopicCardListFragment topicFeed = ETest.fragment(topic, TopicCardListFragment.class);
        RecyclerView list = topicFeed.getView().findViewById(R.id.rv_topicCardList);
        long inTopic = CommunityEndpoints.posts().stream().filter(p -> !p.removed && p.topicIds.contains(301)).count();
        TopicCardListAdapter topicCards = (TopicCardListAdapter) list.getAdapter();
        ETest.until("the topic feed", () -> topicCards.getData().size() >= inTopic);
        assertEquals(inTopic, topicCards.getData().size());
        // the topic page's bar, over its header, is on the screen
        ETest.layout(topic.getWindow().getDecorView());
        Room.check("the topic page's back", topic.findViewById(R.id.iv_gambit_back));
        Room.check("the topic page's share", topic.findViewById(R.id.tv_gambit_activity_strategy));

        BrandsTogetherActivity brand = ETest.open(app, ETest.route("/community/brand").withString("brandId", "502"),
                BrandsTogetherActivity.class);
        RecyclerView goods = brand.findViewById(R.id.rv_goods);
        ETest.until("the brand's goods", () -> goods.getAdapter().getItemCount() == 2);
        ETest.layout(brand.getWindow().getDecorView());
        assertEquals(2, goods.getChildCount());
        Room.check("the brand's goods", goods);
        // the goods strip leaves the tab pager its room: the brand's posts show, as do a category page's
        RecyclerView brandFeed = ETest.fragment(brand, TopicCardListFragment.class).getView().findViewById(R.id.rv_topicCardList);
        ETest.until("the brand's posts", () -> !((TopicCardListAdapter) brandFeed.getAdapter()).getData().isEmpty());
        ETest.layout(brand.getWindow().getDecorView());
        assertTrue(brandFeed.getHeight() > 0 && brandFeed.getChildCount() > 0);
        CategoryTogetherActivity category = ETest.open(app, ETest.route("/community/bigCategory").withString("categoryId", "401"),
                CategoryTogetherActivity.class);
        RecyclerView categoryFeed = ETest.fragment(category, TopicCardListFragment.class).getView().findViewById(R.id.rv_topicCardList);
        ETest.until("the category's posts", () -> !((TopicCardListAdapter) categoryFeed.getAdapter()).getData().isEmpty());
        ETest.layout(category.getWindow().getDecorView());
        assertTrue(categoryFeed.getHeight() > 0 && categoryFeed.getChildCount() > 0);
    }
}
