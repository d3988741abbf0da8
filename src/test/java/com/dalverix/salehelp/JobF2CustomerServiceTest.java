/*
 * Runs the help centre's customer-service flows in Robolectric: the phone hotline, a call-back
 * booking and its cancellation, and online chat. Each test starts from a fresh application, opens
 * screens by route, taps views after passing them to Room.check, and polls with
 * HelpTestSupport.until wherever a result arrives asynchronously. Two private helpers are shared
 * by the tests. hotline() reaches the hotline screen, and shown() waits for a dialog of a given
 * type. The tests check both what the screens show and what the stub server recorded: the booking
 * store in HelpEndpoints and the request log in StubServer.
 */
package com.dalverix.salehelp;

import com.bravolin.app.Room;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.salehelp.im.bookline.AppointmentActivity;
import com.dalverix.salehelp.im.bookline.AppointmentFinishActivity;
import com.dalverix.salehelp.im.bookline.dialog.AppointmentDialog;
import com.dalverix.salehelp.im.bookline.dialog.BookTimeSelectPopup;
import com.dalverix.salehelp.im.hotline.IMDialogActivity;
import com.dalverix.salehelp.im.hotline.dialog.BottomCustomPopup;
import com.dalverix.salehelp.ui.activity.FeedBackActivity;
import com.dalverix.salehelp.ui.activity.SaleHelpActivity;
import com.ideal.chatlibrary.ChatActivity;
import com.ideal.chatlibrary.ImChatImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.HelpEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F2: the help centre's phone entry (/helpAndCustomer/phoneCustomer) offers a call or a call-back;
 * a call shows the hotline numbers and copies the chosen one when no dialer is there; a call-back
 * is booked on a free slot and can be cancelled. Online chat opens the chat screen for the signed-in user,
 * with the chat library set up on the IM host, so a link card in the chat opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF2CustomerServiceTest {
    /**
     * Replaced before every test by start(), so no test sees another's application.
     */
    private Application app;

    @Before
    public void start() {
        app = HelpTestSupport.start();
    }

    /**
     * Opens the help centre, taps its phone entry and returns the hotline screen. The hotline
     * screen is looked up as started from the application, not from the help screen.
     */
    private IMDialogActivity hotline() {
        SaleHelpActivity help = HelpTestSupport.open(app, "/helpCenter/main", SaleHelpActivity.class);
        Room.check("the phone entry", help.findViewById(R.id.ll_telphone));
        help.findViewById(R.id.ll_telphone).performClick();
        return HelpTestSupport.next(app, IMDialogActivity.class);
    }

    /**
     * Polls until the latest dialog is both of the requested type and showing, then casts it. The
     * cast reads the latest dialog again, so a newer dialog appearing between the check and the
     * cast would make it fail.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        HelpTestSupport.until(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void jobF2HotlineCallCopiesTheChosenNumberWithoutDialer() {
        IMDialogActivity hotline = hotline();
        // The hotline's first dialog offers both a call (tv_call) and a call-back
        // (tv_appointment). This test takes the call.
        shown(AppointmentDialog.class).findViewById(R.id.tv_call).performClick();
        BottomCustomPopup numbers = shown(BottomCustomPopup.class);
        assertEquals("+86-21-6000-8820", ((TextView) numbers.findViewById(R.id.tv_outPhone)).getText().toString());
        Room.check("the overseas number", numbers.findViewById(R.id.ll_outer));
        // Tapping the overseas row, with no dialer available, must put that same number on the
        // clipboard.
        numbers.findViewById(R.id.ll_outer).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+86-21-6000-8820", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No activity was started from the hotline screen, so no dial intent went out.
        assertEquals(null, shadowOf(hotline).getNextStartedActivity());
    }

    @Test
    public void jobF2CallBackIsBookedOnAFreeSlotAndCancelled() {
        IMDialogActivity hotline = hotline();
        shown(AppointmentDialog.class).findViewById(R.id.tv_appointment).performClick();
        // The booking screen is started after the tap returns, so the test waits for it before
        // fetching it.
        HelpTestSupport.until("the booking screen", () -> shadowOf(hotline).peekNextStartedActivity() != null);
        AppointmentActivity book = HelpTestSupport.next(hotline, AppointmentActivity.class);

        ((EditText) book.findViewById(R.id.et_phone_number)).setText("13800138000");
        Room.check("the call-back time", book.findViewById(R.id.rl_callback_time));
        book.findViewById(R.id.rl_callback_time).performClick();
        BookTimeSelectPopup slots = shown(BookTimeSelectPopup.class);
        // Picks the first free slot in the right-hand list. The slot only takes effect after tv_ok
        // is tapped.
        HelpTestSupport.tapRow((RecyclerView) slots.findViewById(R.id.recycleView_right), 0);
        Room.check("the slot's OK", slots.findViewById(R.id.tv_ok));
        slots.findViewById(R.id.tv_ok).performClick();
        Room.check("the booking's submit", book.findViewById(R.id.btn_sumbit));
        book.findViewById(R.id.btn_sumbit).performClick();

        HelpTestSupport.until("the booking", () -> shadowOf(book).peekNextStartedActivity() != null);
        AppointmentFinishActivity done = HelpTestSupport.next(book, AppointmentFinishActivity.class);
        // The finish screen shows the entered number with "+86 " in front, so 13800138000 becomes
        // "+86 13800138000".
        assertEquals("+86 13800138000", ((TextView) done.findViewById(R.id.callback_phonenum)).getText().toString());
        // The last booking in the store is the one just made. Its status is 0 after booking, and
        // the test expects it to become 1 after the cancel.
        List<com.google.gson.JsonObject> bookings = HelpEndpoints.storeOf(null).bookings;
        assertEquals(0, bookings.get(bookings.size() - 1).get("status").getAsInt());

        Room.check("the cancel", done.findViewById(R.id.tv_cancel));
        done.findViewById(R.id.tv_cancel).performClick();
        // The cancel asks for confirmation, and btn_positive confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        HelpTestSupport.until("the cancellation", done::isFinishing);
        assertEquals(1, bookings.get(bookings.size() - 1).get("status").getAsInt());
        // The cancellation must have reached the server as a PUT under
        // customer-service/app/phone/order/.
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.method.equals("PUT")
                && c.request.path.startsWith("customer-service/app/phone/order/")));
    }

    @Test
    public void jobF2OnlineChatOpensTheChatWhoseCardsRoute() throws Exception {
        // Signs in first, because the chat screen is expected to open for the signed-in user.
        StartSupport.signIn("13800000001");
        shadowOf(app).checkActivities(true); // a screen the manifest lacks can't be started
        SaleHelpActivity help = HelpTestSupport.open(app, "/helpCenter/main", SaleHelpActivity.class);
        Room.check("the online entry", help.findViewById(R.id.ll_online));
        help.findViewById(R.id.ll_online).performClick();
        ChatActivity chat = HelpTestSupport.next(app, ChatActivity.class);
        assertTrue(chat.getFollowData(), chat.getFollowData().contains("\"type\":\"helpCenter\""));
        // The id appears with escaped quotes, so the id object is carried inside the follow data
        // as a JSON string, not as a nested object.
        assertTrue(chat.getFollowData(), chat.getFollowData().contains("{\\\"id\\\":\\\"7\\\"}"));

        // The chat library must have been pointed at the stub server's "im" base.
        assertEquals(StubServer.get().base("im"), ImChatImpl.getInstance().getHost());
        // Calling the card listener directly stands in for tapping a card in the chat. The route
        // it carries must open FeedBackActivity.
        ImChatImpl.getInstance().getSkillCardClickListener().cardClick("dc://helpCenter/myFeedback"); // a card tapped
        HelpTestSupport.next(app, FeedBackActivity.class);
    }
}
