/*
 * Drives the after-sale flows end to end under Robolectric against the stub server's help
 * endpoints. Each test opens the apply page through ARouter, waits with HelpTestSupport.until for
 * screens, rows and dialogs to appear, taps as a user would, and then checks the tickets the
 * server stored. The helpers chain: visit opens the apply page and spaces repeat routes apart,
 * chooseType taps one of the offered types, applyFirstType also goes past the linked-order notice
 * to the form, laidOutForm finds the form's fragment and lays out its rows, and send submits the
 * form and returns the newest ticket. Later waits poll fields of ticket objects fetched earlier,
 * so the tests rely on the store updating those objects in place.
 */
package com.dalverix.aftersale;

import com.ideal.chatlibrary.ChatActivity;
import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.Room;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.aftersale.bean.ReasonBean;
import com.dalverix.aftersale.ui.ApplyForActivity;
import com.dalverix.aftersale.ui.ApplyInfoActivity;
import com.dalverix.aftersale.ui.BaseApplyInfoFragment;
import com.dalverix.aftersale.ui.GoodsListActivity;
import com.dalverix.aftersale.ui.detail.AfterSaleDetailActivity;
import com.dalverix.aftersale.ui.exchange.ExchangeGoodsInfoFragment;
import com.dalverix.aftersale.ui.logistics.LogisticsCodeActivity;
import com.dalverix.aftersale.ui.refund.RefundGoodsInfoFragment;
import com.dalverix.aftersale.ui.refund.ReturnGoodsInfoFragment;
import com.dalverix.salehelp.HelpTestSupport;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.HelpEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F6: the app's dc://afterSale/apply link for an unshipped order offers only a refund; the refund is
 * filled (reason and parcel state as the pickers set them) and sent, its ticket opens, and its
 * cancel button repeals it. A return of a shipped order goes with a photo; its ticket asks for the parcel
 * back, and the parcel's company and number sent from there mark the goods as sent. An exchange's address row
 * opens the app's address page, whose pick (its router message) fills the form; the exchange goes with that
 * address and its ticket opens. The cancelled refund's 再次申请 opens a new application of its order.
 * A whole order's goods open its goods list: the order's time, its amount with shipping and tariff, each piece's prices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF6AfterSaleTest {
    /**
     * Set in start and read by visit, which takes the next started page from it, and by pickPhoto,
     * which writes into its cache directory.
     */
    private Application app;

    /**
     * The help support start runs first, then the policy-agreed setup, so the Weex engine is ready
     * for the address page the exchange opens and whose WXSDKInstance the test calls into.
     */
    @Before
    public void start() {
        app = HelpTestSupport.start();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy(); // agreed on the splash: the Weex pages' engine
    }

    @Test
    public void jobF6RefundIsAppliedShownAndCancelled() throws Exception {
        // Order 7002 is expected to offer exactly one type, the refund, which is row 0.
        ApplyInfoActivity form = applyFirstType("7002", "70021", 1);
        RefundGoodsInfoFragment refund = laidOutForm(form, RefundGoodsInfoFragment.class);
        // The reason and the parcel state are set on the adapter directly, as the two pickers
        // would set them.
        refund.getApplyInfoAdapter().setReason(new ReasonBean(1, "商品质量问题"));
        refund.getApplyInfoAdapter().setOrderStatus(false, "未收到货");
        View commit = refund.requireView().findViewById(R.id.btn_commit);
        // The commit button turns enabled only once the form is complete, so clicking before this
        // wait could send nothing.
        HelpTestSupport.until("the form to be complete", commit::isEnabled);
        commit.performClick();

        // The dialog must be showing and must hold btn_positive, which tells the sent notice apart
        // from any earlier dialog.
        HelpTestSupport.until("the sent notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // This is the store's only ticket at this point; type 4 marks a refund, as 5 marks a
        // return and 2 an exchange below.
        JsonObject ticket = HelpEndpoints.storeOf(null).tickets.get(0);
        assertEquals(4, ticket.get("type").getAsInt());
        assertEquals("7002", ticket.get("orderId").getAsString());

        AfterSaleDetailActivity detail = HelpTestSupport.next(form, AfterSaleDetailActivity.class);
        RecyclerView actions = detail.findViewById(R.id.recycler_action);
        // A single action row is expected: the cancel button of a fresh refund.
        HelpTestSupport.until("the ticket's buttons", () -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 1);
        Room.check("the ticket's buttons", actions);
        HelpTestSupport.tapInRow(actions, 0, R.id.tv_item_action);
        // Confirms the cancel in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        HelpTestSupport.until("the repeal", () -> "cancelled".equals(ticket.get("state").getAsString()));
        // The row is laid out again on each poll because its text changes after the repeal, and
        // findViewHolderForAdapterPosition only finds rows that have been laid out.
        HelpTestSupport.until("the re-apply button", () -> {
            HelpTestSupport.layoutList(actions);
            RecyclerView.ViewHolder row = actions.findViewHolderForAdapterPosition(0);
            return row != null && "再次申请".equals(((TextView) row.itemView.findViewById(R.id.tv_item_action)).getText().toString());
        });
        // Goes through visit because the same /afterSale/apply route was opened less than a second
        // earlier by applyFirstType.
        ApplyForActivity again = visit(() -> HelpTestSupport.tapInRow(actions, 0, R.id.tv_item_action));
        assertEquals("7002", again.getIntent().getStringExtra("orderId"));
        RecyclerView againOffered = again.findViewById(R.id.recycler);
        HelpTestSupport.until("the refund offered again", () -> againOffered.getAdapter().getItemCount() == 1);

        // Order 7001 offers two types; row 0 gives the return form here, and row 1 gives the
        // exchange form further down.
        ApplyInfoActivity returnForm = applyFirstType("7001", "70012", 2); // the return and the exchange
        ReturnGoodsInfoFragment giveBack = laidOutForm(returnForm, ReturnGoodsInfoFragment.class);
        giveBack.getApplyInfoAdapter().setReason(new ReasonBean(2, "发错货"));
        pickPhoto(giveBack, "wrong-bottle.jpg");
        // This is the second ticket in the store; send returns it from index 0, the newest.
        JsonObject returned = send(giveBack, 2);
        assertEquals(5, returned.get("type").getAsInt());
        // The one picked photo is expected to arrive as the single entry in files.
        assertEquals(1, returned.getAsJsonArray("files").size());

        AfterSaleDetailActivity back = HelpTestSupport.next(returnForm, AfterSaleDetailActivity.class);
        HelpTestSupport.until("the parcel's address", () -> back.findViewById(R.id.tv_submit_logistics_commit) != null);
        Room.check("the parcel's button", back.findViewById(R.id.tv_submit_logistics_commit));
        back.findViewById(R.id.tv_submit_logistics_commit).performClick();
        LogisticsCodeActivity parcel = HelpTestSupport.next(back, LogisticsCodeActivity.class);
        ((TextView) parcel.findViewById(R.id.tv_logistics_company)).setText("中通快递"); // as its company picker sets it
        ((TextView) parcel.findViewById(R.id.edit_logistics_code)).setText("ZT2026121501");
        View sendParcel = parcel.findViewById(R.id.btn_commit);
        HelpTestSupport.until("the parcel form to be complete", sendParcel::isEnabled);
        sendParcel.performClick();
        // Confirms the parcel's send dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        HelpTestSupport.until("the goods sent back", () -> "shipped".equals(returned.get("state").getAsString()));
        // The tracking number typed into the form comes back under expressage.customerShippingNo.
        assertEquals("ZT2026121501", returned.getAsJsonObject("expressage").get("customerShippingNo").getAsString());

        // Picks row 1, the exchange, which leads straight to the form without the notice step used
        // by applyFirstType.
        ApplyForActivity chooseExchange = chooseType("7001", "70011", 2, 1);
        ApplyInfoActivity exchangeForm = HelpTestSupport.next(chooseExchange, ApplyInfoActivity.class);
        ExchangeGoodsInfoFragment exchange = laidOutForm(exchangeForm, ExchangeGoodsInfoFragment.class);
        exchange.getApplyInfoAdapter().setReason(new ReasonBean(1, "商品质量问题"));
        pickPhoto(exchange, "cracked-lid.jpg");
        RecyclerView rows = exchange.requireView().findViewById(R.id.recycler_info);
        // Scans the view types from row 0 up; type 1 is the address row, as the tap that follows
        // opens the address page.
        int addressRow = 0;
        while (exchange.getApplyInfoAdapter().getItemViewType(addressRow) != 1) {
            addressRow++;
        }
        HelpTestSupport.tapRow(rows, addressRow);
        WXActivity addresses = HelpTestSupport.next(exchangeForm, WXActivity.class);
        assertTrue(addresses.getIntent().getStringExtra("url").endsWith("address/addressList.weex.js"));
        // Single quotes keep the literal readable; they become double quotes when the action is
        // built below, which makes the info value JSON.
        String picked = "{'name':'林小姐','mobile':'13800000001','address':'天河路1号','province':{'id':'44','name':'广东省'},"
                + "'city':{'id':'4401','name':'广州市'},'district':{'id':'440106','name':'天河区'}}"; // the page's pick
        JsonObject route = new JsonObject();
        route.addProperty("action", "weex://address/choose?info=" + picked.replace('\'', '"'));
        JsonObject message = new JsonObject();
        message.addProperty("type", "router");
        message.add("data", route);
        // Calls WXHybridModule.doActionWithParams on the page's own instance, the same entry the
        // page's script would use.
        addresses.getWXSDKInstance().callModuleMethod("WXHybridModule", "doActionWithParams", message.toString(), null);
        // This is the third ticket, so send waits until the store holds three.
        JsonObject exchanged = send(exchange, 3);
        assertEquals(2, exchanged.get("type").getAsInt());
        // The province id, given as the string "44" in the pick, reaches the ticket as the number
        // 44.
        assertEquals(44, exchanged.getAsJsonObject("address").get("province").getAsInt());
        AfterSaleDetailActivity exchangeTicket = HelpTestSupport.next(exchangeForm, AfterSaleDetailActivity.class);
        HelpTestSupport.until("the exchange's ticket", () -> exchangeTicket.findViewById(R.id.tv_submit_logistics_commit) != null);

        // the toolbar's menu opens online service, for the signed-in user
        StartSupport.signIn("13800000001");
        // The user is signed in just before this, so the menu opens the chat rather than asking
        // for a sign-in.
        View service = exchangeTicket.findViewById(R.id.frame_menu);
        Room.check("the service menu", service);
        service.performClick();
        HelpTestSupport.next(exchangeTicket, ChatActivity.class);
    }

    @Test
    public void jobF6OrderGoodsListShowsTimePricesAndFees() throws Exception {
        // Only an orderId is given, with no orderGoodsId, so the page concerns the whole order and
        // shows its goods entry.
        ApplyForActivity choose = visit(() -> ARouter.getInstance().build("/afterSale/apply").withString("orderId", "7001").navigation());
        HelpTestSupport.until("the order's goods", () -> choose.findViewById(R.id.view_goods_mask) != null);
        Room.check("the order's goods", choose.findViewById(R.id.view_goods_mask));
        choose.findViewById(R.id.view_goods_mask).performClick();
        RecyclerView orders = HelpTestSupport.next(choose, GoodsListActivity.class).findViewById(R.id.goodsList);
        HelpTestSupport.until("the order's row", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        // Lays out the list so that the row's view holder exists before it is read.
        HelpTestSupport.layoutList(orders);
        View row = orders.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2026-03-05 14:20:00", text(row, R.id.createTime));
        assertEquals("¥ 587.50", text(row, R.id.orderPrice)); // 2 x 258.00 + 49.00, shipping 10.00, tariff 12.50
        // With 2 x 258.00 + 49.00 = 565.00, adding shipping 10.00 and tariff 12.50 gives the
        // 587.50 above.
        assertEquals("(含运费¥10.00, 税费¥12.50)", text(row, R.id.orderPriceDesc));
        View milk = ((ViewGroup) row.findViewById(R.id.goodsList)).getChildAt(0);
        // The first piece of the order shows three prices: paid 238.00, the sale price 258.00, and
        // the original 298.00 in brackets.
        assertEquals("238.00", text(milk, R.id.tv_goods_price));
        assertEquals("售价¥258.00", text(milk, R.id.tv_goods_market_price));
        assertEquals("(¥298.00)", text(milk, R.id.tv_goods_origin_price));
    }

    /** The reason row opens the reason sheet: its confirm button reads 确定 and takes the picked reason. */
    @Test
    public void jobF6ReasonSheetConfirmsThePick() throws Exception {
        RefundGoodsInfoFragment refund = laidOutForm(applyFirstType("7002", "70021", 1), RefundGoodsInfoFragment.class);
        int reasonRow = 0;
        // View type 5 is the reason row.
        while (refund.getApplyInfoAdapter().getItemViewType(reasonRow) != 5) {
            reasonRow++;
        }
        HelpTestSupport.tapRow(refund.requireView().findViewById(R.id.recycler_info), reasonRow);
        // The tap has just opened the reason sheet, so it is the latest dialog.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        TextView confirm = sheet.findViewById(R.id.btn_positive);
        assertEquals("确定", confirm.getText().toString());
        // Picks the first reason the sheet lists; it is only taken into the form when confirm is
        // clicked.
        HelpTestSupport.tapRow(sheet.findViewById(R.id.recycler), 0);
        confirm.performClick();
        assertEquals("商品质量问题", refund.getApplyInfoAdapter().getApplyRequestData().getApplyReason().getName());
    }

    @Test
    public void jobF6QuantityMinusNeverGoesBelowZero() throws Exception {
        // Starting from 0, a press on minus has to leave the count at 0.
        View form = laidOutForm(applyFirstType("7002", "70021", 1), RefundGoodsInfoFragment.class).requireView();
        ((TextView) form.findViewById(R.id.edit_item_num)).setText("0");
        form.findViewById(R.id.iv_item_num_reduce).performClick();
        assertEquals("0", text(form, R.id.edit_item_num)); // not -1, a negative refund
    }

    /**
     * Casts the view found by id to a TextView.
     */
    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Sends a complete form and confirms the sent notice: the server's newest ticket, its tickets-th. */
    private static JsonObject send(BaseApplyInfoFragment form, int tickets) {
        // The until message names the fragment class so that a timeout shows which form did not
        // complete.
        View send = form.requireView().findViewById(R.id.btn_commit);
        HelpTestSupport.until("the " + form.getClass().getSimpleName() + " to be complete", send::isEnabled);
        send.performClick();
        // Waiting for the exact ticket count keeps a ticket from an earlier send from passing as
        // this one, and btn_positive marks the sent notice.
        HelpTestSupport.until("the sent notice", () -> HelpEndpoints.storeOf(null).tickets.size() == tickets
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Index 0 is the newest ticket, the one this send just created.
        return HelpEndpoints.storeOf(null).tickets.get(0); // the newest first
    }

    /** A photo the picker gives the form. */
    private void pickPhoto(BaseApplyInfoFragment form, String name) throws Exception {
        // A real 800x600 JPEG, so the form gets a readable image file.
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Delivers the picked path to the form under request code 10001 and the Matisse selection
        // extra, as the picker's result would.
        form.onActivityResult(10001, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
    }

    /** Asks for an order's after-sale, picks the first of the types offered, goes on past the notice: the form. */
    private ApplyInfoActivity applyFirstType(String orderId, String orderGoodsId, int types) throws InterruptedException {
        ApplyForActivity choose = chooseType(orderId, orderGoodsId, types, 0);
        // For this path a linked-order notice comes before the form; its continue button leads on.
        HelpTestSupport.until("the linked-order notice", () -> choose.findViewById(R.id.continue_apply) != null);
        Room.check("the notice's continue", choose.findViewById(R.id.continue_apply));
        choose.findViewById(R.id.continue_apply).performClick();
        return HelpTestSupport.next(choose, ApplyInfoActivity.class);
    }

    /** Asks for an order's after-sale and picks one of the types offered. */
    private ApplyForActivity chooseType(String orderId, String orderGoodsId, int types, int row) throws InterruptedException {
        ApplyForActivity choose = visit(() -> ARouter.getInstance().build("/afterSale/apply").withString("orderId", orderId)
                .withString("orderGoodsId", orderGoodsId).navigation());
        RecyclerView offered = choose.findViewById(R.id.recycler);
        // Both the adapter count and the laid-out child count must equal types, so that tapRow
        // finds real row views.
        HelpTestSupport.until("the after-sale types", () -> offered.getAdapter().getItemCount() == types && offered.getChildCount() == types);
        Room.check("the after-sale types", offered);
        HelpTestSupport.tapRow(offered, row);
        return choose;
    }

    /**
     * The time of the last visit in milliseconds; it starts at 0, so the first visit does not
     * wait.
     */
    private long lastVisit;

    /** A later visit of the after-sale page: the router drops a repeat of a page's route within one second. */
    private ApplyForActivity visit(Runnable open) throws InterruptedException {
        // For example, with lastVisit at 10000 and the clock at 10300 it sleeps 800 ms, landing
        // 1100 ms after the last visit and just past the router's one-second drop.
        Thread.sleep(Math.max(0, lastVisit + 1100 - System.currentTimeMillis()));
        open.run();
        ApplyForActivity page = HelpTestSupport.next(app, ApplyForActivity.class);
        // The time is stamped once the page is found, so the next visit's gap counts from its
        // arrival.
        lastVisit = System.currentTimeMillis();
        return page;
    }

    /** The form's fragment once it has its rows, laid out (the rows, the photo grid's add tile too). */
    private static <T extends BaseApplyInfoFragment> T laidOutForm(ApplyInfoActivity form, Class<T> type) {
        // Waits until the fragment has a view and its adapter holds rows, because the rows fill in
        // after the fragment appears.
        HelpTestSupport.until("the " + type.getSimpleName(), () -> form(form, type) != null
                && form(form, type).getApplyInfoAdapter().getItemCount() > 0);
        T fragment = form(form, type);
        // The rows are laid out so that taps and findViewById reach their views, the photo grid's
        // add tile among them.
        HelpTestSupport.layoutList(fragment.requireView().findViewById(R.id.recycler_info));
        return fragment;
    }

    /**
     * Returns the first fragment of the asked type whose view exists, or null; a fragment without
     * a view yet is skipped, so the callers keep polling.
     */
    private static <T extends BaseApplyInfoFragment> T form(ApplyInfoActivity form, Class<T> type) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }
}
