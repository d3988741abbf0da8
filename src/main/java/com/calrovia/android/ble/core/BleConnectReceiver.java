/*
 * Reacts to system Bluetooth broadcasts to reconnect peripherals one at a time. Adapter state
 * changes are checked against a static last state. Turning off marks a user disconnect and drops
 * the queue. Turning on starts a reconnect of bonded devices two seconds later. Addresses queued
 * by add are connected by connect, which takes the head of the queue and will not start while
 * currentMac is set. An ACL-connected broadcast clears that address via remove and then calls
 * connect to move on.
 */
package com.calrovia.android.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.aggregate.Peripheral;
import com.calrovia.android.ble.core.log.BleLog;
import com.calrovia.android.ble.core.log.LogCategory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BleConnectReceiver extends BroadcastReceiver {

    /**
     * Addresses waiting to connect, in order. add keeps out duplicates, and connect only peeks, so
     * the head stays queued until remove drops it.
     */
    private Queue<String> pendingMacs = new LinkedBlockingQueue<>();
    /**
     * Address being connected now. An empty string means idle, which connect needs before it
     * starts another.
     */
    private String currentMac = "";
    /**
     * Static, so a repeated state is skipped even when the broadcast reaches a different receiver
     * instance.
     */
    private static int lastBluetoothState = 0;

    @Override public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action == null || action.length() == 0) {
            return;
        }

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equalsIgnoreCase(action)) {
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            BleLog.i(LogCategory.NOR, "bluetooth state : " + btState);

            // A repeat of the recorded state is ignored and leaves lastBluetoothState unchanged.
            if (lastBluetoothState == btState) {
                BleLog.i(LogCategory.NOR, "bluetooth state  same state: " + btState);
                return;
            }

            if (btState == BluetoothAdapter.STATE_TURNING_OFF) {
                BleDeviceManager.getDefaultManager().markUserDisconnect();
                pendingMacs.clear();
            }

            if (btState == BluetoothAdapter.STATE_ON) {
                BleLog.i(LogCategory.NOR, "bluetooth is on");
                // The timer runs on a new thread, and connectBondedDevices runs on the io
                // scheduler after the 2000 ms delay.
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                          .subscribeOn(Schedulers.newThread())
                          .observeOn(Schedulers.io())
                          .subscribe(aLong -> {
                              BleLog.i(LogCategory.NOR, "bluetooth is on and start connect");
                              BleDeviceManager.getDefaultManager().connectBondedDevices();
                          });
            }
            // Only states that differ from the last one get here, so the next broadcast is
            // compared against this value.
            lastBluetoothState = btState;
        }

        if (BluetoothDevice.ACTION_ACL_CONNECTED.equalsIgnoreCase(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String mac = device.getAddress();
            BleLog.i(LogCategory.NOR, mac, mac + " acl connected");
            // For example, with queue [A, B] and currentMac A, a connect broadcast for A leaves
            // queue [B] with currentMac empty, so connect starts B.
            remove(mac);
            connect();

            BleDeviceManager.getDefaultManager().getPeripheral(mac);

        }

        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equalsIgnoreCase(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String mac = device.getAddress();
            BleLog.i(LogCategory.NOR, mac, mac + " acl disconnected");

        }

    }

    public void add(String mac) {
        if (!pendingMacs.contains(mac)) {
            pendingMacs.add(mac);
        }
    }

    public void connect() {
        if (pendingMacs.isEmpty()) {
            BleLog.w(LogCategory.BLE, "connect queue:" + pendingMacs);
            return;
        }

        if (currentMac != null && !currentMac.isEmpty()) {
            BleLog.w(LogCategory.BLE, "currentProcessMac:" + currentMac);
            return;

        }

        // peek rather than poll: the address stays queued while connecting.
        currentMac = pendingMacs.peek();
        BleLog.i(LogCategory.NOR, currentMac, "start connect mac : " + currentMac);
        Peripheral peripheral = BleDeviceManager.getDefaultManager().getPeripheral(currentMac);
        if (peripheral != null) {
            peripheral.connect();
        } else {
            // An address with no peripheral is dropped, and the next one is tried; the recursion
            // ends when the queue is empty.
            pendingMacs.remove(currentMac);
            currentMac = "";
            connect();
        }

    }

    public void remove(String mac) {
        // The in-progress slot is cleared only for a matching address, but the queue entry is
        // removed either way.
        if (mac != null && mac.equalsIgnoreCase(currentMac)) {
            currentMac = "";
        }
        pendingMacs.remove(mac);
    }

    public void release() {
        // Returns the receiver to idle with nothing queued.
        currentMac = "";
        pendingMacs.clear();
    }
}
