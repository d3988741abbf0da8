package com.dalverix.aftersale;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.StubServerApp;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.aftersale.bean.ReasonBean;
import com.dalverix.aftersale.ui.ApplyForActivity;
import com.dalverix.aftersale.ui.ApplyInfoActivity;
import com.dalverix.aftersale.ui.detail.AfterSaleDetailActivity;
import com.dalverix.aftersale.ui.refund.RefundGoodsInfoFragment;
import com.dalverix.salehelp.FTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HelpEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * F6: the app's dc://afterSale/apply link for an unshipped order offers only a refund; the refund is
 * filled (reason and parcel state as the pickers set them) and sent, its ticket opens, and its
 * cancel button repeals it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF6AfterSaleTest {
    private Application app;

    @Before
    public void start() {
        app = FTest.start();
    }

    @Test
    public void jobF6RefundIsAppliedShownAndCancelled() {
        ARouter.getInstance().build("/afterSale/apply").withString("orderId", "7002")
                .withString("orderGoodsId", "70021").navigation();
        ApplyForActivity choose = FTest.next(app, ApplyForActivity.class);
        RecyclerView types = choose.findViewById(R.id.recycler);
        FTest.until("the after-sale types", () -> types.getAdapter().getItemCount() == 1);
        FTest.tapRow(types, 0);
        FTest.until("the linked-order notice", () -> choose.findViewById(R.id.continue_apply) != null);
        choose.findViewById(R.id.continue_apply).performClick();

        ApplyInfoActivity form = FTest.next(choose, ApplyInfoActivity.class);
        FTest.until("the refund form", () -> refundForm(form) != null
                && refundForm(form).getApplyInfoAdapter().getItemCount() > 0);
        RefundGoodsInfoFragment refund = refundForm(form);
        refund.getApplyInfoAdapter().setReason(new ReasonBean(1, "商品质量问题"));
        refund.getApplyInfoAdapter().setOrderStatus(false, "未收到货");
        View commit = refund.requireView().findViewById(R.id.btn_commit);
        FTest.until("the form to be complete", commit::isEnabled);
        commit.performClick();

        FTest.until("the sent notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        JsonObject ticket = HelpEndpoints.storeOf(null).tickets.get(0);
        assertEquals(4, ticket.get("type").getAsInt());
        assertEquals("7002", ticket.get("orderId").getAsString());

        AfterSaleDetailActivity detail = FTest.next(form, AfterSaleDetailActivity.class);
        RecyclerView actions = detail.findViewById(R.id.recycler_action);
        FTest.until("the ticket's buttons", () -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 1);
        FTest.tapInRow(actions, 0, R.id.tv_item_action);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        FTest.until("the repeal", () -> "cancelled".equals(ticket.get("state").getAsString()));
    }

    private static RefundGoodsInfoFragment refundForm(ApplyInfoActivity form) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefundGoodsInfoFragment && f.getView() != null) {
                return (RefundGoodsInfoFragment) f;
            }
        }
        return null;
    }
}
