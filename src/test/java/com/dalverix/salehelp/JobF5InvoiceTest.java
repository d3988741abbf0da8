package com.dalverix.salehelp;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.salehelp.ui.activity.InvoiceActivity;
import com.dalverix.salehelp.ui.fragment.InvoiceFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * F5: /helpCenter/applyInvoice shows one tab per warehouse and, in each, the user's orders of that
 * warehouse that an invoice can be asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobF5InvoiceTest {
    private Application app;

    @Before
    public void start() {
        app = FTest.start();
    }

    @Test
    public void jobF5WarehouseTabsListTheirOrders() {
        InvoiceActivity invoices = FTest.open(app, "/helpCenter/applyInvoice", InvoiceActivity.class);
        MagicIndicator tabs = invoices.findViewById(R.id.magic_indicator);
        FTest.until("the warehouses", () -> tabs.getNavigator() instanceof CommonNavigator
                && ((CommonNavigator) tabs.getNavigator()).getAdapter().getCount() == 2);

        ViewPager pages = invoices.findViewById(R.id.vp_show);
        InvoiceFragment first = (InvoiceFragment) pages.getAdapter().instantiateItem(pages, 0);
        pages.getAdapter().finishUpdate(pages);
        FTest.until("the orders of warehouse 1", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.recycleView_invoice)).getAdapter().getItemCount() == 2);
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.path.equals("bill/invoice/search/orderList")
                && c.request.body.contains("\"depotId\":1")));
    }
}
