package com.dalverix.community;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.adapter.TopicCardListAdapter;
import com.dalverix.community.ui.activity.BrandsTogetherActivity;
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
 * (/community/brand) lays out its popularity ranking of the brand's goods.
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

        TopicsTogetherActivity topic = ETest.open(app, ETest.route("/community/topic").withString("topicId", "301"),
                TopicsTogetherActivity.class);
        TopicCardListFragment topicFeed = ETest.fragment(topic, TopicCardListFragment.class);
        RecyclerView list = topicFeed.getView().findViewById(R.id.rv_topicCardList);
        long inTopic = CommunityEndpoints.posts().stream().filter(p -> !p.removed && p.topicIds.contains(301)).count();
        TopicCardListAdapter topicCards = (TopicCardListAdapter) list.getAdapter();
        ETest.until("the topic feed", () -> topicCards.getData().size() >= inTopic);
        assertEquals(inTopic, topicCards.getData().size());

        BrandsTogetherActivity brand = ETest.open(app, ETest.route("/community/brand").withString("brandId", "502"),
                BrandsTogetherActivity.class);
        RecyclerView goods = brand.findViewById(R.id.rv_goods);
        ETest.until("the brand's goods", () -> goods.getAdapter().getItemCount() == 2);
        ETest.layout(brand.getWindow().getDecorView());
        assertEquals(2, goods.getChildCount());
    }
}
