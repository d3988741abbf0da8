package com.dalverix.community;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.adapter.PersonalListAdapter;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.ui.fragment.CommunityPersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CommunityEndpoints;

/**
 * E4: another member's personal home (/community/otherMine) shows their profile from the server and lists
 * the posts they published.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE4PersonalHomeTest {

    @Test
    public void anotherMembersHomeShowsTheirPosts() {
        Application app = ETest.start();
        ETest.signIn("10001", "Lin");
        OtherHomeActivity home = ETest.open(app, ETest.route("/community/otherMine").withString("idCode", "20101"),
                OtherHomeActivity.class);
        TextView name = home.findViewById(R.id.personal_name_view);
        ETest.until("the profile", () -> "Yan".contentEquals(name.getText()));

        CommunityPersonalFragment posts = ETest.fragment(home, CommunityPersonalFragment.class);
        PersonalListAdapter list = (PersonalListAdapter) ((RecyclerView) posts.getView().findViewById(R.id.recycler_view)).getAdapter();
        long published = CommunityEndpoints.posts().stream().filter(p -> !p.removed && "20101".equals(p.author)).count();
        ETest.until("the published posts", () -> list.getData().size() >= published);
        assertEquals(published, list.getData().size());
        assertEquals("20101", list.getData().get(0).getTopicFeedUser().getIdCode());
    }
}
