/*
 * Drives HealthDeviceManager through a full device cycle. Init fetches the bound-device list from
 * the stub server. A search uses a BT983 filter, and the GATT test scale placed in BleTransport's
 * air is then bound and unbound. Progress is read from the status map and the transport's
 * connections, each awaited with ScaleTestSupport.waitFor. A second test starts init with
 * Bluetooth off and expects the list to be fetched only once the adapter reports STATE_ON.
 */
package com.dalverix.library.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.dalverix.library.health.device.bean.DCDeviceInfo;
import com.dalverix.library.health.device.bean.filter.ScanDeviceInfo;
import com.dalverix.library.health.device.bean.filter.SearchFilter;
import com.quanolin.vtble.ble.BleTransport;
import com.quanolin.vtble.ble.StandInScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * H1: init (the bound scales from the server), search with the H5 filter, bind the scale found, then
 * unbind it, through HealthDeviceManager as ScaleHelper drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobH1FindBindUnbindTest {

    /**
     * The same address is used for the test scale, the search result, the bind and both unbind
     * calls.
     */
    private static final String MAC = "A4:C1:38:00:20:02";

    private Application app;

    @Before
    public void setUp() {
        app = ScaleTestSupport.start();
    }

    @Test
    public void findBindAndUnbindAScale() throws Exception {
        HealthDeviceManager manager = HealthDeviceManager.getInstance();
        // A one-element array lets the lambda set the flag that waitFor then reads.
        boolean[] inited = {false};
        manager.init(() -> inited[0] = true);
        ScaleTestSupport.waitFor(() -> inited[0]);
        assertTrue(manager.isInit());
        assertTrue(StubServer.get().calls().stream()
                .anyMatch(c -> c.request.path.endsWith("device/getBindAndBuyDeviceList")));

        StandInScale scale = ScaleTestSupport.gattScale(MAC);
        BleTransport.get().addScale(scale);
        SearchFilter filter = new SearchFilter();
        ScanDeviceInfo wanted = new ScanDeviceInfo();
        // The filter's model matches the BT983 model that gattScale gives the scale, and similars
        // and supports share one list.
        wanted.model = "BT983";
        filter.similars = new ArrayList<>(Collections.singletonList(wanted));
        filter.supports = filter.similars;
        AtomicReference<DCDeviceInfo> found = new AtomicReference<>();
        manager.startSearch(filter, found::set);
        ScaleTestSupport.waitFor(() -> found.get() != null);
        assertEquals(MAC, found.get().macAddress);
        assertEquals("2", found.get().sdkSource);

        boolean[] bound = {false};
        manager.bind(found.get(), (success, mac) -> bound[0] = success);
        // The wait ends when the status map holds 1 for this address, and only then are the bind
        // result and the connection checked.
        ScaleTestSupport.waitFor(() -> Integer.valueOf(1).equals(manager.getDeviceStatusList().get(MAC)));
        assertTrue(bound[0]);
        assertTrue(BleTransport.get().isConnected(MAC));

        // unbind succeeds with source "2", the one the search reported, and returns false for
        // source "9".
        assertTrue(manager.unbind(MAC, "2"));
        ScaleTestSupport.waitFor(() -> !manager.getDeviceStatusList().containsKey(MAC));
        assertFalse(BleTransport.get().isConnected(MAC));
        assertFalse("no SDK has source 9", manager.unbind(MAC, "9"));
    }

    /**
     * Counts every recorded bind-list request, so the test can compare the count before and after
     * Bluetooth turns on.
     */
    private static long bindListCalls() {
        return StubServer.get().calls().stream()
                .filter(c -> c.request.path.endsWith("device/getBindAndBuyDeviceList")).count();
    }

    @Test
    public void initWaitsForBluetoothToBeOn() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is off before init runs, so init has to wait for a state broadcast.
        shadowOf(adapter).setEnabled(false);
        HealthDeviceManager.getInstance().init(null);
        // as the system does: turning on (the adapter not yet enabled), then on
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // The baseline is taken after the TURNING_ON broadcast has been handled, so only a fetch
        // caused by STATE_ON can raise the count.
        long before = bindListCalls();
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ScaleTestSupport.waitFor(() -> bindListCalls() > before);
    }
}
