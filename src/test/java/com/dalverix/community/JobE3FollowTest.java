/*
 * Follow flows between the recommended list and the following list, checked against the stub's
 * stored follows. The helper recommendedList signs in, opens the list, waits for users and lays
 * the screen out, so row 0's view holder exists for the taps. The first test follows row 0's user,
 * waits until the server records the follow, then expects that user as the only following entry.
 * The second checks that an empty follow reply leaves a row's status alone. The last two bind
 * adapters by hand on bare FrameLayout parents with rows lacking user info, and pass if nothing
 * throws.
 */
package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.adapter.AttentionFeedAdapter;
import com.dalverix.community.adapter.AttentionListAdapter;
import com.dalverix.community.adapter.FansListAdapter;
import com.dalverix.community.adapter.RecommendListAdapter;
import com.dalverix.community.constants.FeedTypeConfig;
import com.dalverix.community.model.AttentionFeedModel;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.publish.model.FansListBean;
import com.dalverix.community.ui.activity.AttentionListActivity;
import com.dalverix.community.ui.activity.RecommendListActivity;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.CommunityEndpoints;

/**
 * E3: a signed-in member follows the first user the recommended list (/community/attentionListMore) offers;
 * the server holds the follow, and the member's following list (/community/mineAttention) shows that user.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE3FollowTest {

    @Test
    public void followARecommendedUserThenSeeThemInFollowing() {
        Application app = CommunityTestSupport.start();
        // Signing in as 10003 makes follows("10003", idCode) key on this member.
        RecyclerView rows = recommendedList(app, "10003", "Qiu").findViewById(R.id.recycler_view);
        RecommendListAdapter adapter = (RecommendListAdapter) rows.getAdapter();
        // The idCode comes from the adapter's data, so the test follows whichever user the server
        // offered first.
        String idCode = adapter.getData().get(0).getUserInfoDTO().getIdCode();
        android.view.View follow = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_attention);
        com.bravolin.app.Room.check("the follow button", follow);
        follow.performClick();
        CommunityTestSupport.until("the follow", () -> CommunityEndpoints.follows("10003", idCode));

        AttentionListActivity following = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/mineAttention"), AttentionListActivity.class);
        AttentionListAdapter list = (AttentionListAdapter) ((RecyclerView) following.findViewById(R.id.recycler_view)).getAdapter();
        CommunityTestSupport.until("the following list", () -> list.getData() != null && !list.getData().isEmpty());
        // Exactly one entry, so the only stored follow for 10003 is the one made above.
        assertEquals(1, list.getData().size());
        assertEquals(idCode, list.getData().get(0).getUserInfo().getIdCode());
        // Either status value is accepted after a follow.
        assertTrue("2".equals(list.getData().get(0).getAttentionStatus()) || "3".equals(list.getData().get(0).getAttentionStatus()));
    }

    /** A follow reply without a status leaves the row as it was, so tapping it again still works. */
    @Test
    public void aFollowReplyWithoutStatusKeepsTheRowTappable() {
        Application app = CommunityTestSupport.start();
        // A different member from the first test, so this follow is stored apart from that one.
        RecommendListActivity recommended = recommendedList(app, "10005", "Ren");
        RecyclerView rows = recommended.findViewById(R.id.recycler_view);
        RecommendListAdapter adapter = (RecommendListAdapter) rows.getAdapter();
        android.view.View follow = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_attention);
        follow.performClick();
        // The row's status turning to "2" or "3" shows the follow reply has been applied to the
        // adapter data.
        CommunityTestSupport.until("the follow reply", () -> "2".equals(adapter.getData().get(0).getAttentionStatus())
                || "3".equals(adapter.getData().get(0).getAttentionStatus()));
        // The status is saved here to compare against after the empty reply.
        String status = adapter.getData().get(0).getAttentionStatus();

        recommended.attention(new com.dalverix.community.publish.model.AttentionInfoBean()); // a reply with no data
        assertEquals(status, adapter.getData().get(0).getAttentionStatus());
        follow.performClick(); // asks to confirm the unfollow
    }

    /** The recommended list (/community/attentionListMore) of a signed-in member, its users on screen. */
    private static RecommendListActivity recommendedList(Application app, String idCode, String name) {
        CommunityTestSupport.signIn(idCode, name);
        RecommendListActivity recommended = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/attentionListMore"), RecommendListActivity.class);
        RecommendListAdapter adapter = (RecommendListAdapter) ((RecyclerView) recommended.findViewById(R.id.recycler_view)).getAdapter();
        // getData() is checked for null before isEmpty while the list waits for its first reply.
        CommunityTestSupport.until("recommended users", () -> adapter.getData() != null && !adapter.getData().isEmpty());
        // Layout creates the row views that findViewHolderForAdapterPosition returns.
        CommunityTestSupport.layout(recommended.getWindow().getDecorView());
        return recommended;
    }

    @Test
    public void tappingAFollowerRowWithoutUserInfoDoesNotCrash() {
        Application app = CommunityTestSupport.start();
        FansListAdapter adapter = new FansListAdapter(app);
        // A RecordsBean with no fields set, in a mutable ArrayList.
        adapter.setData(new ArrayList<>(Collections.singletonList(new FansListBean.DataBean.RecordsBean())));
        // View type 0 is passed as given.
        ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        // Tapping the name of a row with no user info passes if no exception is thrown.
        row.itemView.findViewById(R.id.tv_name).performClick();
    }

    @Test
    public void aRecommendedRowWithoutUserInfoInTheFollowFeedBinds() {
        Application app = CommunityTestSupport.start();
        AttentionFeedModel row = new AttentionFeedModel();
        row.setType(FeedTypeConfig.FEED_RECOMMEND);
        // An empty RecommendUserDTO: the recommend row has no user info.
        row.setRecordsRecommendDTO(new TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO());
        AttentionFeedAdapter adapter = new AttentionFeedAdapter(app);
        adapter.setData(new ArrayList<>(Collections.singletonList(row)));
        com.dalverix.community.holder.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), FeedTypeConfig.FEED_RECOMMEND);
        // Only binding is exercised here; nothing is tapped.
        adapter.onBindViewHolder(holder, 0);
    }
}
