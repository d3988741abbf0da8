/*
 * Robolectric tests for binding a bank card and for moving profit to the balance on the
 * withdrawals screen. The binding flow refuses a commit without a bank, picks the first bank from
 * a dialog filled after the bank_code answer, reads the sent SMS code back from LegacyEndpoints,
 * and expects the card page to start and the card to be stored. The transfer tests reach the
 * second tab through toBalancePage and submit through confirmTransfer. The failure cases call
 * legacyHostDown, which saves copies of both host maps in two fields and switches the api host.
 * legacyHostBack, run after each test, puts the saved maps back through the same useHosts call, so
 * a changed host does not carry into the next test.
 */
package com.bravolin.app.pack_age.legacy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_DrawOutsActivity;
import com.bravolin.app.pack_age.activitys.ABM_WebStatusActivity;
import com.bravolin.app.pack_age.activitys.BankCardActivity;
import com.bravolin.app.pack_age.activitys.EditBankCardActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.fragment.ABM_ToRechargeFragment;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.bean.HostConfigBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.LegacyEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** G6: bind a bank card for withdrawals (bank picked from the server's list, SMS code), then back to the card page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG6BankCardTest {

    @Test
    public void bindACardWithACodeInTheWithdrawalFlow() throws Exception {
        LegacySupport.signIn("13800000001");
        EditBankCardActivity screen = LegacySupport.open(EditBankCardActivity.class,
                new Intent().putExtra("with_draw", true));
        // The mobile field is filled from the signed-in user's number, not typed by the test.
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_mobile)).getText().toString());
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue("the bank comes first", LegacySupport.toastShown("请选择银行"));

        // Waiting for the bank list answer, plus a short pause, makes sure the picker has banks to
        // show when it is tapped.
        assertTrue(LegacySupport.answered("bank_code"));
        LegacySupport.later(200);
        Room.check("bank", screen.findViewById(R.id.ll_bank));
        LegacySupport.tap(screen.findViewById(R.id.ll_bank));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView banks = picker.findViewById(R.id.bank_Rv);
        // The bank rows appear after the dialog opens, so the test polls for up to 3000 ms before
        // tapping the first one.
        assertTrue(LegacySupport.waitFor(() -> banks.getChildCount() > 0, 3000));
        Room.check("a bank", banks.getChildAt(0));
        LegacySupport.tap(banks.getChildAt(0));
        // The picked bank's name is kept to compare with the stored card at the end.
        String bank = ((TextView) screen.findViewById(R.id.tv_bank)).getText().toString();
        assertFalse(bank.isEmpty());

        ((EditText) screen.findViewById(R.id.et_branch)).setText("Garden Road branch");
        ((EditText) screen.findViewById(R.id.bank_user)).setText("Lin");
        ((EditText) screen.findViewById(R.id.bank_card)).setText("6222020200001234567");
        Room.check("send code", screen.findViewById(R.id.btn_sendCode));
        LegacySupport.tap(screen.findViewById(R.id.btn_sendCode));
        // The code exists only once the server has recorded a send for this number; until then
        // lastCode is null.
        assertTrue(LegacySupport.waitFor(() -> LegacyEndpoints.lastCode("13800000001") != null, 5000));
        ((EditText) screen.findViewById(R.id.code)).setText(LegacyEndpoints.lastCode("13800000001"));
        Room.check("commit", screen.findViewById(R.id.btn_commit));
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));

        // A successful commit must start BankCardActivity carrying the typed card number under
        // bank_no, and it must finish the edit screen.
        Intent next = LegacySupport.nextStarted(5000);
        assertNotNull(next);
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6222020200001234567", next.getStringExtra("bank_no"));
        assertTrue(screen.isFinishing());
        // The stored card must hold the bank name shown on the form and the typed number, so a
        // mismatch between the form and the request fails here.
        JsonObject card = LegacyEndpoints.bankCard(10001);
        assertEquals(bank, card.get("bank").getAsString());
        assertEquals("6222020200001234567", card.get("bank_card").getAsString());
    }

    /** Profit moved to the account balance (the field takes no more than there is), then the result page on the legacy pages' web host. */
    @Test
    public void transferToBalanceShowsTheResult() throws Exception {
        LegacySupport.signIn("13800000002");
        ABM_DrawOutsActivity screen = LegacySupport.open(ABM_DrawOutsActivity.class, new Intent());
        RequestModelManager.getInstance().requestConfigInfo(); // what the legacy start does
        // The result page's URL is built from the web server address, which stays empty until the
        // config request answers.
        assertTrue(LegacySupport.waitFor(() -> !AppConfig.getWebServerApi().isEmpty(), 5000));
        View addCard = screen.findViewById(R.id.rl_no_bank);
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the screen has found that there is no card.
        assertTrue("no card yet", LegacySupport.waitFor(() -> addCard.isShown(), 5000));
        Room.check("add a card", addCard);
        LegacySupport.tap(addCard);
        // Tapping the no-card row has to start the card editor.
        assertEquals(EditBankCardActivity.class.getName(), LegacySupport.nextStarted(2000).getComponent().getClassName());
        // Tab index 1 is the second tab; tapping its view selects it.
        View toBalance = ((TabLayout) screen.findViewById(R.id.tab_select)).getTabAt(1).view;
        Room.check("to balance", toBalance);
        LegacySupport.tap(toBalance);
        LegacySupport.later(500);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.computeScroll(); // the frame that ends the pager's scroll (Robolectric draws none)
        assertEquals(1, pager.getCurrentItem());
        // The page is found by fragment type; findFirst().get() throws if no such fragment is
        // attached.
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ABM_ToRechargeFragment).findFirst().get().getView();
        TextView left = page.findViewById(R.id.alter_money);
        // The amount that can be moved must show 320.00 before the test types anything.
        assertTrue(LegacySupport.waitFor(() -> left.getText().toString().contains("320.00"), 5000));
        EditText money = page.findViewById(R.id.et_money);
        // 120.5 is below 320.00, so the field's limit does not shorten it.
        money.setText("120.5");
        Room.check("confirm", page.findViewById(R.id.btn_confirm));
        LegacySupport.tap(page.findViewById(R.id.btn_confirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm step must be an SDDialogConfirm; its mTvConfirm view is tapped directly.
        assertTrue(confirm instanceof SDDialogConfirm);
        LegacySupport.tap(((SDDialogConfirm) confirm).mTvConfirm);

        Intent next = LegacySupport.nextStarted(5000);
        assertNotNull(next);
        assertEquals(ABM_WebStatusActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is the wap base plus app/web_status, with type=0 and both amount and
        // balance equal to the typed 120.5.
        assertEquals(StubServer.get().base("wap") + "app/web_status?type=0&amount=120.5&balance=120.5",
                next.getStringExtra("extra_url"));
        assertTrue(screen.isFinishing());
    }

    /** The server out of reach when a transfer or a withdrawal is confirmed: the failure shows and the form stays open. */
    @Test
    public void aTransferThatFailsSaysSo() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_DrawOutsActivity screen = LegacySupport.open(ABM_DrawOutsActivity.class, new Intent());
        TextView canWithdraw = screen.findViewById(R.id.tv_canwithdraw);
        // The balance is loaded before the host is taken down, so the failure that follows comes
        // from the transfer request itself and not from loading.
        assertTrue(LegacySupport.waitFor(() -> canWithdraw.getText().toString().startsWith("提现余额"), 5000));
        View page = toBalancePage(screen);
        legacyHostDown();
        confirmTransfer(page, "10");
        assertTrue(LegacySupport.toastShown("提交失败，请稍后再试"));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_amount)).setText("10");
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        LegacySupport.tap(((SDDialogConfirm) ShadowDialog.getLatestDialog()).mTvConfirm);
        assertTrue(LegacySupport.toastShown("提交失败，请稍后再试"));
        assertFalse(screen.isFinishing());
    }

    /** The balance never came (server out of reach): an amount that is no number gets the prompt. */
    @Test
    public void anAmountThatIsNoNumberIsPrompted() throws Exception {
        LegacySupport.signIn("13800000001");
        // The host goes down before the screen opens, so the balance never arrives; "." cannot be
        // read as a number and must bring up the amount prompt.
        legacyHostDown();
        ABM_DrawOutsActivity screen = LegacySupport.open(ABM_DrawOutsActivity.class, new Intent());
        LegacySupport.tap(((TabLayout) screen.findViewById(R.id.tab_select)).getTabAt(1).view);
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ABM_ToRechargeFragment).findFirst().get().getView();
        ((EditText) page.findViewById(R.id.et_money)).setText(".");
        LegacySupport.tap(page.findViewById(R.id.btn_confirm));
        assertTrue(LegacySupport.toastShown("请输入转出到账户余额金额"));
    }

    /** Leaving the screen before the transfer's answer arrives: the app goes on and no result page opens. */
    @Test
    public void leavingBeforeTheTransferAnswers() throws Exception {
        LegacySupport.signIn("13800000001");
        // The activity is built with its controller, not through LegacySupport.open, so the test
        // can take it through pause, stop and destroy itself.
        ActivityController<ABM_DrawOutsActivity> screen = Robolectric.buildActivity(ABM_DrawOutsActivity.class).setup();
        View page = toBalancePage(screen.get());
        long transfers = LegacySupport.calls("turn_goods_payments");
        confirmTransfer(page, "10");
        while (LegacySupport.calls("turn_goods_payments") == transfers) {
            Thread.sleep(20); // the answer is on its way; the main looper runs it only after the screen is gone
        }
        // The screen is destroyed after the server has recorded the call but before the main
        // looper handles the answer, so no result page may start.
        screen.pause().stop().destroy();
        assertNull(LegacySupport.nextStarted(1000));
    }

    /** The withdrawals screen's second tab, once it shows what can be moved. */
    private static View toBalancePage(ABM_DrawOutsActivity screen) throws Exception {
        LegacySupport.tap(((TabLayout) screen.findViewById(R.id.tab_select)).getTabAt(1).view);
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ABM_ToRechargeFragment).findFirst().get().getView();
        TextView left = page.findViewById(R.id.alter_money);
        // The page is ready only once its amount text starts with the expected prefix, which shows
        // that the movable amount has loaded.
        assertTrue(LegacySupport.waitFor(() -> left.getText().toString().startsWith("本次可转出"), 5000));
        return page;
    }

    /** Types the amount, taps confirm and confirms the dialog. */
    private static void confirmTransfer(View page, String amount) throws Exception {
        ((EditText) page.findViewById(R.id.et_money)).setText(amount);
        LegacySupport.tap(page.findViewById(R.id.btn_confirm));
        // The latest dialog is cast to SDDialogConfirm; another kind of dialog makes the cast
        // throw.
        LegacySupport.tap(((SDDialogConfirm) ShadowDialog.getLatestDialog()).mTvConfirm);
    }

    /**
     * These stay null until legacyHostDown runs; they hold copies, so later changes to the
     * manager's maps leave them as they were.
     */
    private Map<String, String> hostsBefore;
    private Map<String, String> pagesBefore;

    /** Takes the legacy host (abm, which follows api) out of reach; it is back after the test. */
    private void legacyHostDown() {
        hostsBefore = new HashMap<>(HostConfigManager.getInstance().getHostMap());
        pagesBefore = new HashMap<>(HostConfigManager.getInstance().getH5HostMap());
        Map<String, String> down = new HashMap<>(hostsBefore);
        // Only the api entry is replaced, in a copy, so hostsBefore keeps the original address for
        // the restore.
        down.put("api", "http://127.0.0.1:9/abm/");
        useHosts(down, pagesBefore);
    }

    @After
    public void legacyHostBack() {
        // Tests that never took the host down leave the fields null, and nothing is restored for
        // them.
        if (hostsBefore != null) {
            useHosts(hostsBefore, pagesBefore);
        }
    }

    /** The host config the app goes by from now on: these hosts and web hosts. */
    private static void useHosts(Map<String, String> api, Map<String, String> webview) {
        Map<String, Object> config = new HashMap<>();
        config.put("api", api);
        config.put("webview", webview);
        // The Gson round trip turns the plain map into a HostConfigBean; the "api" and "webview"
        // keys must match what the bean reads, or the sync gets empty maps.
        HostConfigManager.getInstance().syncHostMap(new Gson().fromJson(new Gson().toJson(config), HostConfigBean.class));
    }

    /** A code that was never sent: the server's message shows, the form stays open and no card is kept. */
    @Test
    public void aWrongCodeKeepsTheForm() throws Exception {
        // This user signs in without the withdrawal extra and types a code that was never sent.
        LegacySupport.signIn("13800000003");
        EditBankCardActivity screen = LegacySupport.open(EditBankCardActivity.class, new Intent());
        assertTrue(LegacySupport.answered("bank_code"));
        LegacySupport.later(200);
        LegacySupport.tap(screen.findViewById(R.id.ll_bank));
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.bank_Rv);
        assertTrue(LegacySupport.waitFor(() -> banks.getChildCount() > 0, 3000));
        LegacySupport.tap(banks.getChildAt(0));
        ((EditText) screen.findViewById(R.id.et_branch)).setText("Harbour branch");
        ((EditText) screen.findViewById(R.id.bank_user)).setText("Tao");
        ((EditText) screen.findViewById(R.id.bank_card)).setText("6222020200007654321");
        ((EditText) screen.findViewById(R.id.code)).setText("123456");
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue(LegacySupport.toastShown("验证码错误"));
        assertFalse(screen.isFinishing());
        // A null card for 10003 shows that the refused commit stored nothing.
        assertEquals(null, LegacyEndpoints.bankCard(10003));
    }
}
