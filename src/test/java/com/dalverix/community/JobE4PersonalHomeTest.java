/*
 * Two tests drive the community screens and derive every expected count from
 * CommunityEndpoints.posts(). The first signs in as member 10001 and opens member 20101's home by
 * route. It then checks that the personal post list holds exactly 20101's non-removed posts. The
 * second signs in as 20101 and steps through the three-step first-visit guide, checking where each
 * step's picture sits against its target view. It then taps the mine tab and checks the member's
 * own post list the same way. Each tap waits 850 ms first, because the screens drop a second tap
 * within their double-click interval.
 */
package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.Room;
import com.dalverix.community.adapter.PersonalListAdapter;
import com.dalverix.community.ui.activity.CommunityMineActivity;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.ui.fragment.CommunityPersonalFragment;
import com.dalverix.community.ui.fragment.MineHomeFragment;
import com.dalverix.community.ui.fragment.TopicCardListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CommunityEndpoints;

/**
 * E4: another member's personal home (/community/otherMine) shows their profile from the server and lists
 * the posts they published; on a first visit to the community (/community/mine) the guide shows its three
 * steps over the hot topics, the categories and the first card, and once done 我的 opens the member's own home.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE4PersonalHomeTest {

    @Test
    public void anotherMembersHomeShowsTheirPosts() {
        Application app = CommunityTestSupport.start();
        // The viewer (10001) differs from the idCode opened below (20101), so the page shown is
        // another member's home rather than the viewer's own.
        CommunityTestSupport.signIn("10001", "Lin");
        OtherHomeActivity home = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/otherMine").withString("idCode", "20101"),
                OtherHomeActivity.class);
        TextView name = home.findViewById(R.id.personal_name_view);
        // contentEquals compares the CharSequence directly, so a styled or spannable name still
        // matches "Yan".
        CommunityTestSupport.until("the profile", () -> "Yan".contentEquals(name.getText()));

        CommunityPersonalFragment posts = CommunityTestSupport.fragment(home, CommunityPersonalFragment.class);
        PersonalListAdapter list = (PersonalListAdapter) ((RecyclerView) posts.getView().findViewById(R.id.recycler_view)).getAdapter();
        // The expected count comes from the server's own post list with removed posts excluded:
        // three posts by 20101 with one removed gives 2.
        long published = CommunityEndpoints.posts().stream().filter(p -> !p.removed && "20101".equals(p.author)).count();
        // The wait ends at ">=" and the next line asserts equality, so extra rows fail the test
        // instead of making it wait forever.
        CommunityTestSupport.until("the published posts", () -> list.getData().size() >= published);
        assertEquals(published, list.getData().size());
        // The first row's author must be 20101, which shows the list holds the visited member's
        // posts and not the viewer's.
        assertEquals("20101", list.getData().get(0).getTopicFeedUser().getIdCode());
    }

    @Test
    public void firstVisitShowsTheGuideThenTheMineTab() throws Exception {
        Application app = CommunityTestSupport.start();
        // This member is the same 20101 whose posts are counted again after the mine tab opens.
        CommunityTestSupport.signIn("20101", "Yan");
        CommunityMineActivity community = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/mine"), CommunityMineActivity.class);
        View guide = community.findViewById(R.id.rl_guide);
        CommunityTestSupport.until("the guide", guide::isShown);
        RecyclerView feed = CommunityTestSupport.fragment(community, TopicCardListFragment.class).getView().findViewById(R.id.rv_topicCardList);
        // each step's picture lies below the topics, below the categories, then above the first card
        View[] targets = {community.findViewById(R.id.rv_topic), community.findViewById(R.id.rv_category), feed};
        // holes[step] pairs with targets[step]; only the hole of the active step is asserted as
        // shown.
        int[] holes = {R.id.guide1_view, R.id.guide2_view, R.id.guide3_view};
        View picture = community.findViewById(R.id.iv_guide);
        TextView next = community.findViewById(R.id.tv_next);
        for (int step = 0; step < 3; step++) {
            // Each step is laid out again because the guide moves its picture after every next
            // tap, and getLocationInWindow reads laid-out positions.
            CommunityTestSupport.layout(community.getWindow().getDecorView());
            assertTrue("step " + (step + 1), community.findViewById(holes[step]).isShown());
            int[] target = new int[2];
            int[] at = new int[2];
            targets[step].getLocationInWindow(target);
            picture.getLocationInWindow(at);
            // For steps 1 and 2 the picture's top must equal the target's bottom: topics at y=200
            // with height 150 put the picture at 350. For step 3 the picture's bottom must equal
            // the feed's top.
            assertEquals(step < 2 ? target[1] + targets[step].getHeight() : target[1], step < 2 ? at[1] : at[1] + picture.getHeight());
            Room.check("the guide's next button", next);
            Thread.sleep(850); // the guide drops a second tap within its double-click interval
            // The third click ends the guide, which the assertion after the loop checks.
            next.performClick();
        }
        assertFalse(guide.isShown());

        CommunityTestSupport.layout(community.getWindow().getDecorView());
        View mine = community.findViewById(R.id.ll_mine);
        Room.check("the mine tab", mine);
        Thread.sleep(850);
        mine.performClick();
        // The tab counts as open once a MineHomeFragment is found; the own post list is then read
        // from the CommunityPersonalFragment.
        CommunityTestSupport.until("the mine tab", () -> CommunityTestSupport.fragment(community, MineHomeFragment.class) != null);
        PersonalListAdapter own = (PersonalListAdapter) ((RecyclerView) CommunityTestSupport.fragment(community, CommunityPersonalFragment.class)
                .getView().findViewById(R.id.recycler_view)).getAdapter();
        long published = CommunityEndpoints.posts().stream().filter(p -> !p.removed && "20101".equals(p.author)).count();
        CommunityTestSupport.until("the member's own posts", () -> own.getData().size() >= published);
        assertEquals(published, own.getData().size());
    }
}
