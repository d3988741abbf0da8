/*
 * Opens the help centre through its route, then waits for the problem types, the notice and the
 * first type's questions to arrive from the server. On a laid-out screen it checks that these
 * stack without overlapping. It then opens search twice from the same help page. The first pass
 * waits for hot words and keyword matches and submits the search. The second checks that the
 * submitted keyword came back as the only history entry, which depends on the first search having
 * been submitted before the page is reopened.
 */
package com.dalverix.salehelp;

import com.bravolin.app.Room;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.salehelp.ui.activity.SaleHelpActivity;
import com.dalverix.salehelp.ui.activity.SaleSearchActivity;
import com.dalverix.salehelp.ui.fragment.SaleHelpFragment;
import com.dalverix.salehelp.ui.view.flowlayout.ZFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * F1: /helpCenter/main shows the problem types as tabs, the notice and the questions of the first
 * type; its search finds questions by keyword and keeps what was searched as history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF1HelpCentreTest {
    private Application app;

    @Before
    public void start() {
        // Rebinds the router and page throttle to this test's Application, which Robolectric
        // creates anew for each test.
        app = HelpTestSupport.start();
    }

    @Test
    public void jobF1HelpCentreTypesNoticeQuestionsAndSearchWithHistory() {
        SaleHelpActivity help = HelpTestSupport.open(app, "/helpCenter/main", SaleHelpActivity.class);

        MagicIndicator tabs = help.findViewById(R.id.magic_indicator);
        // The tabs come from the server, so the wait ends only when the navigator exists and its
        // adapter holds three types.
        HelpTestSupport.until("the types", () -> tabs.getNavigator() instanceof CommonNavigator
                && ((CommonNavigator) tabs.getNavigator()).getAdapter().getCount() == 3);
        TextView notice = help.findViewById(R.id.tv_update_address);
        assertEquals("春节期间物流可能延迟，请耐心等待", notice.getText().toString());

        ViewPager pages = help.findViewById(R.id.vp_show);
        // Makes the pager create the first page's fragment, and finishUpdate commits it so that
        // its view gets made.
        SaleHelpFragment first = (SaleHelpFragment) pages.getAdapter().instantiateItem(pages, 0);
        pages.getAdapter().finishUpdate(pages);
        // Waits until the first type's five questions are bound to the list.
        HelpTestSupport.until("the questions of type 1", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.rv_salehelp)).getAdapter().getItemCount() == 5);
        // the questions sit in their refresh layout, each row as high as its content: on the screen, all of them show
        RecyclerView questions = first.getView().findViewById(R.id.rv_salehelp);
        // Laying out the whole window gives every view real bounds, which the child count and the
        // position check below depend on.
        HelpTestSupport.layout(help.getWindow().getDecorView());
        assertSame(first.getView().findViewById(R.id.srl_refresh), questions.getParent());
        assertEquals(5, questions.getChildCount());
        // the notice, the tabs and the questions one below another, none over another
        assertTrue(notice.getBottom() <= tabs.getTop() && tabs.getBottom() <= pages.getTop() && questions.getHeight() > 0);

        Room.check("the search box", help.findViewById(R.id.ll_search));
        help.findViewById(R.id.ll_search).performClick();
        // Reads the intent this activity started, not the application's, because the search page
        // is started from the help page.
        SaleSearchActivity search = HelpTestSupport.next(help, SaleSearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.rv_hot_search);
        // The hot words load on their own, and four are expected.
        HelpTestSupport.until("the hot words", () -> hot.getAdapter().getItemCount() == 4);

        EditText box = search.findViewById(R.id.edit_search);
        box.setText("退");
        RecyclerView matches = search.findViewById(R.id.rv_search_match);
        // Typing alone fills the match list with three questions; no search action is needed for
        // that.
        HelpTestSupport.until("the matching questions", () -> matches.getAdapter().getItemCount() == 3);
        // Submitting with the search action is the step that records the keyword as history.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        help.findViewById(R.id.ll_search).performClick();
        // A new search page built from the second tap reads the history kept by the first.
        SaleSearchActivity again = HelpTestSupport.next(help, SaleSearchActivity.class);
        ZFlowLayout history = again.findViewById(R.id.zl_recent_search);
        // One submitted search gives exactly one history entry, and its text is the keyword that
        // was typed.
        assertEquals(1, history.getChildCount());
        assertEquals("退", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
