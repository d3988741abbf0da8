package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.login.interest.InterestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * D12: /user/interest lists the interests the server holds; a signed-in user ticks one and confirms, the page
 * closes, and the next visit shows it ticked (kept on the server for that user); the member page also asks for the
 * birthday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD12InterestTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    private static RecyclerView open(String type) throws Exception {
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // what the start opened
        ARouter.getInstance().build("/user/interest").withString("type", type).navigation();
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(InterestActivity.class.getName(), started.getComponent().getClassName());
        InterestActivity page = Robolectric.buildActivity(InterestActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_interest);
        LoginTestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        LoginTestSupport.layOut(page.getWindow().getDecorView());
        assertTrue("the confirm button has a height", page.findViewById(R.id.btn_confirm).getHeight() > 0);
        return list;
    }

    private static CheckBox firstInterest(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_interest_name);
    }

    @Test
    public void jobD12PickedInterestIsKeptForTheUser() throws Exception {
        LoginTestSupport.signIn("13800000001");
        // the app's page the interest page is opened from (with no page below, back asks to press again to exit)
        Robolectric.buildActivity(android.app.Activity.class).setup();
        RecyclerView list = open("interest");
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.tv_birthday).getVisibility()); // no birthday asked
        InterestActivity page = (InterestActivity) list.getContext();

        firstInterest(list).setChecked(true);
        page.findViewById(R.id.btn_confirm).performClick();
        LoginTestSupport.await(page::isFinishing);

        Thread.sleep(1100); // a later visit: the router drops a repeat of a page's route within one second
        RecyclerView again = open("member");
        assertTrue(firstInterest(again).isChecked());
        assertTrue("the birthday field has a height", again.getRootView().findViewById(R.id.tv_birthday).getHeight() > 0);
    }
}
