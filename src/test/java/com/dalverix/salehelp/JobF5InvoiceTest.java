/*
 * Opens the invoice screen and waits until its indicator has two warehouse tabs. It then builds
 * the first tab's page by hand through the ViewPager adapter and waits for that page's order list
 * to hold two orders. It also checks that the order request named warehouse 1. The first row's fee
 * text and invoice button are then checked. The button is tapped, the dialog's negative choice is
 * taken, and the test confirms the Weex apply page opens with the order's URL and renders.
 */
package com.dalverix.salehelp;

import com.bravolin.app.Room;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.salehelp.ui.activity.InvoiceActivity;
import com.dalverix.salehelp.ui.fragment.InvoiceFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * F5: /helpCenter/applyInvoice shows one tab per warehouse and, in each, the user's orders of that
 * warehouse that an invoice can be asked for, each with its fees; an order's invoice is applied for on its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF5InvoiceTest {
    /**
     * Set by start() before each test.
     */
    private Application app;

    @Before
    public void start() {
        app = HelpTestSupport.start();
    }

    @Test
    public void jobF5WarehouseTabsListTheirOrders() {
        InvoiceActivity invoices = HelpTestSupport.open(app, "/helpCenter/applyInvoice", InvoiceActivity.class);
        MagicIndicator tabs = invoices.findViewById(R.id.magic_indicator);
        // The tabs exist only once the warehouse list has arrived and a CommonNavigator with an
        // adapter has been set.
        HelpTestSupport.until("the warehouses", () -> tabs.getNavigator() instanceof CommonNavigator
                && ((CommonNavigator) tabs.getNavigator()).getAdapter().getCount() == 2);

        ViewPager pages = invoices.findViewById(R.id.vp_show);
        // Instantiating the page and calling finishUpdate commits the fragment, so it gets its
        // view without a swipe.
        InvoiceFragment first = (InvoiceFragment) pages.getAdapter().instantiateItem(pages, 0);
        pages.getAdapter().finishUpdate(pages);
        HelpTestSupport.until("the orders of warehouse 1", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.recycleView_invoice)).getAdapter().getItemCount() == 2);
        // Each tab's orders come from their own request, and this one carries depotId 1.
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.path.equals("bill/invoice/search/orderList")
                && c.request.body.contains("\"depotId\":1")));

        // an order that can be invoiced: its fees and its invoice button; asked for alone, the apply page opens
        RecyclerView list = first.getView().findViewById(R.id.recycleView_invoice);
        // The list needs children before layoutList, which makes the holder for position 0
        // available.
        HelpTestSupport.until("the list laid out", () -> list.getChildCount() > 0);
        Room.check("the order list", list);
        HelpTestSupport.layoutList(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Freight of 10.0 and tax of 0.00 are shown together in one line under the price.
        assertEquals("(含运费¥10.0，税费¥0.00)", ((TextView) row.findViewById(R.id.tv_priceDes)).getText().toString());
        TextView invoice = row.findViewById(R.id.tv_invoiceRun);
        assertEquals("开发票", invoice.getText().toString());
        Room.check("the invoice button", invoice);
        invoice.performClick();
        HelpTestSupport.until("the choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The negative button is the choice that leads straight to the apply page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        WXActivity apply = HelpTestSupport.next(app, WXActivity.class);
        String url = apply.getIntent().getStringExtra("url");
        // The URL carries the warehouse (1), the order (5001) and type 1 as query parameters.
        assertTrue(url, url.endsWith("electronicInvoice/applyInvoice.weex.js?depot_id=1&order_id=5001&type=1"));
        // The page counts as loaded once its Weex instance has a root component.
        HelpTestSupport.until("the apply page", () -> apply.getWXSDKInstance() != null
                && apply.getWXSDKInstance().getRootComponent() != null);
    }
}
