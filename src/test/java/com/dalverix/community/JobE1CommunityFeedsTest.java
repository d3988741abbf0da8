package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.Room;

import com.dalverix.community.adapter.AttentionFeedAdapter;
import com.dalverix.community.adapter.TopicCardListAdapter;
import com.dalverix.community.constants.FeedTypeConfig;
import com.dalverix.community.holder.ViewHolder;
import com.dalverix.community.model.AttentionFeedModel;
import com.dalverix.community.module.TopicCardListModule.DataDTO.RecordsDTO;
import com.dalverix.community.ui.activity.BrandsTogetherActivity;
import com.dalverix.community.ui.activity.CategoryTogetherActivity;
import com.dalverix.community.ui.activity.CommunityMineActivity;
import com.dalverix.community.ui.activity.TopicsTogetherActivity;
import com.dalverix.community.ui.fragment.CommunityFragment;
import com.dalverix.community.ui.fragment.TopicCardListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        Application app = CommunityTestSupport.start();
        CommunityMineActivity home = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/mine"), CommunityMineActivity.class);
        CommunityFragment tab = CommunityTestSupport.fragment(home, CommunityFragment.class);
        CommunityTestSupport.layout(home.getWindow().getDecorView());
        TopicCardListFragment hottest = CommunityTestSupport.fragment(home, TopicCardListFragment.class);
        RecyclerView feed = hottest.getView().findViewById(R.id.rv_topicCardList);
        long all = CommunityEndpoints.posts().stream().filter(p -> !p.removed).count();
        TopicCardListAdapter cards = (TopicCardListAdapter) feed.getAdapter();
        CommunityTestSupport.until("the home feed", () -> cards.getData().size() >= all);
        assertEquals(all, cards.getData().size());
        assertEquals(true, tab.isAdded());
        // the feed has room below the banner, topics and categories (on a first visit the guide lies over it)
        CommunityTestSupport.layout(home.getWindow().getDecorView());
        Room.check("the home feed", feed);
        assertTrue(feed.getChildCount() > 0);

        TopicsTogetherActivity topic = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/topic").withString("topicId", "301"),
                TopicsTogetherActivity.class);
        TopicCardListFragment topicFeed = CommunityTestSupport.fragment(topic, TopicCardListFragment.class);
        RecyclerView list = topicFeed.getView().findViewById(R.id.rv_topicCardList);
        long inTopic = CommunityEndpoints.posts().stream().filter(p -> !p.removed && p.topicIds.contains(301)).count();
        TopicCardListAdapter topicCards = (TopicCardListAdapter) list.getAdapter();
        CommunityTestSupport.until("the topic feed", () -> topicCards.getData().size() >= inTopic);
        assertEquals(inTopic, topicCards.getData().size());
        // the topic page's bar, over its header, is on the screen
        CommunityTestSupport.layout(topic.getWindow().getDecorView());
        Room.check("the topic page's back", topic.findViewById(R.id.iv_gambit_back));
        Room.check("the topic page's share", topic.findViewById(R.id.tv_gambit_activity_strategy));

        BrandsTogetherActivity brand = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/brand").withString("brandId", "502"),
                BrandsTogetherActivity.class);
        RecyclerView goods = brand.findViewById(R.id.rv_goods);
        CommunityTestSupport.until("the brand's goods", () -> goods.getAdapter().getItemCount() == 2);
        CommunityTestSupport.layout(brand.getWindow().getDecorView());
        assertEquals(2, goods.getChildCount());
        Room.check("the brand's goods", goods);
        // the goods strip leaves the tab pager its room: the brand's posts show, as do a category page's
        RecyclerView brandFeed = CommunityTestSupport.fragment(brand, TopicCardListFragment.class).getView().findViewById(R.id.rv_topicCardList);
        CommunityTestSupport.until("the brand's posts", () -> !((TopicCardListAdapter) brandFeed.getAdapter()).getData().isEmpty());
        CommunityTestSupport.layout(brand.getWindow().getDecorView());
        assertTrue(brandFeed.getHeight() > 0 && brandFeed.getChildCount() > 0);
        CategoryTogetherActivity category = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/bigCategory").withString("categoryId", "401"),
                CategoryTogetherActivity.class);
        RecyclerView categoryFeed = CommunityTestSupport.fragment(category, TopicCardListFragment.class).getView().findViewById(R.id.rv_topicCardList);
        CommunityTestSupport.until("the category's posts", () -> !((TopicCardListAdapter) categoryFeed.getAdapter()).getData().isEmpty());
        CommunityTestSupport.layout(category.getWindow().getDecorView());
        assertTrue(categoryFeed.getHeight() > 0 && categoryFeed.getChildCount() > 0);
    }

    /** Follow-feed posts without a text, or without content, bind, and tapping the second one does not crash. */
    @Test
    public void followFeedPostsWithoutTextOrContentBindAndTap() {
        Application app = CommunityTestSupport.start();
        RecordsDTO noText = new RecordsDTO();
        noText.setTopicFeedUser(new RecordsDTO.TopicFeedUserDTO());
        noText.setTopicFeedContent(new RecordsDTO.TopicFeedContentDTO());
        RecordsDTO noContent = new RecordsDTO();
        noContent.setTopicFeedUser(new RecordsDTO.TopicFeedUserDTO());
        List<AttentionFeedModel> rows = new ArrayList<>();
        for (RecordsDTO record : new RecordsDTO[] {noText, noContent}) {
            AttentionFeedModel row = new AttentionFeedModel();
            row.setType(FeedTypeConfig.FEED);
            row.setRecordsDTO(record);
            rows.add(row);
        }
        AttentionFeedAdapter adapter = new AttentionFeedAdapter(app);
        adapter.setData(rows);
        ViewHolder holder = null;
        for (int i = 0; i < rows.size(); i++) {
            holder = adapter.onCreateViewHolder(new FrameLayout(app), FeedTypeConfig.FEED);
            adapter.onBindViewHolder(holder, i);
        }
        holder.itemView.findViewById(R.id.root).performClick(); // the post without content
    }
}
