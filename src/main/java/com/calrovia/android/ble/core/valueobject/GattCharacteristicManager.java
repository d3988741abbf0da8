/*
 * Sorts a connected device's GATT characteristics into readable, writable and subscribable sets,
 * then builds two work queues from the configured UUID strings: characteristics to read and
 * characteristics to subscribe to. The constructor collects the sets first and then calls refresh,
 * so the queues are filtered from sets already filled. Each read() call takes one queued read;
 * once that queue is empty, read() falls through to enable(), so subscriptions begin only after
 * the reads are used up. enable() and disable() act on the head of the subscribe queue without
 * removing it, so removeWaitEnables must drop the head before the next call moves on.
 */
package com.calrovia.android.ble.core.valueobject;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.log.BleLog;
import com.calrovia.android.ble.core.log.LogCategory;
import com.calrovia.android.ble.core.serializer.CharacteristicConfig;
import com.calrovia.android.ble.core.serializer.CharacteristicUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lombok.Getter;
import lombok.Setter;

public class GattCharacteristicManager {

    /**
     * Descriptor looked up on every characteristic: a characteristic counts as subscribable only
     * when it carries this descriptor, and enable, disable and notify write their values into it.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 等待读取的特征值
     */
    @Getter
    @Setter
    private List<BluetoothGattCharacteristic> waitingForReads = new ArrayList<>();

    /**
     * 等待注册的特征值
     */
    @Getter
    @Setter
    private List<BluetoothGattCharacteristic> waitForEnables = new ArrayList<>();

    /**
     * 设备
     */
    @Getter
    @Setter
    private BluetoothGatt bluetoothGatt;

    @Getter
    @Setter
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * 设备提供的服务UUID列表
     */
    @Getter
    @Setter
    private List<UUID> gattServices = new ArrayList<>();

    /**
     * 可读特征值列表
     */
    @Setter
    @Getter
    private Set<BluetoothGattCharacteristic> readCharacteristics = new HashSet<>();

    /**
     * 可写特征值列表
     */
    @Setter
    @Getter
    private Set<BluetoothGattCharacteristic> writeCharacteristics = new HashSet<>();

    /**
     * 可注册监听的特征值列表
     */
    @Setter
    @Getter
    private Set<BluetoothGattCharacteristic> enableCharacteristics = new HashSet<>();

    /**
     * 注册
     */
    @Getter
    @Setter
    private List<String> enableUUIDs;

    /**
     * 读
     */
    @Getter
    @Setter
    private List<String> readUUIDs;


    /**
     * The config lists hold UUID strings and must be non-null, because refresh iterates both.
     * Order matters: collectServices must fill the sets before refresh filters them into the
     * queues.
     */
    public GattCharacteristicManager(BluetoothGatt gatt, CharacteristicConfig config) {
        this.enableUUIDs = config.getEnableCharacteristic();
        this.readUUIDs = config.getReadCharacteristic();
        collectServices(gatt.getServices());
        refresh(gatt);
    }

    /**
     * Each service UUID is stored once, in discovery order, but the characteristics of every
     * service are collected even when its UUID is already listed.
     */
    private void collectServices(List<BluetoothGattService> list) {
        for (BluetoothGattService service : list) {
            if (!gattServices.contains(service.getUuid())) {
                gattServices.add(service.getUuid());
            }
            collectCharacteristics(service);
        }
    }

    private void collectCharacteristics(BluetoothGattService service) {
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            // Properties is a bitmask tested bit by bit, so one characteristic can land in several
            // sets; for example, READ|NOTIFY (0x02|0x10 = 0x12) goes into readCharacteristics and,
            // if it has the descriptor, into enableCharacteristics, but not into
            // writeCharacteristics.
            int properties = characteristic.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                readCharacteristics.add(characteristic);
            }
            // Any one of the three write kinds (with response, without response, signed) is enough
            // to make a characteristic writable.
            if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    || (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                    || (properties & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) != 0) {
                writeCharacteristics.add(characteristic);
            }

            // A characteristic without descriptors cannot hold the subscription descriptor, so the
            // descriptor scan is skipped for it.
            if (characteristic.getDescriptors() == null || characteristic.getDescriptors().size() == 0) {
                continue;
            }
            for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                // The sets are HashSets, so adding the same characteristic twice has no effect.
                if (descriptor.getUuid().equals(DESCRIPTOR_UUID) && supportsNotifyOrIndicate(characteristic)) {
                    enableCharacteristics.add(characteristic);
                }
            }

        }
    }


    /**
     * Clears and rebuilds only the two queues; the read, write and subscribe sets keep what the
     * constructor found and are not re-discovered from the new gatt.
     */
    public void refresh(BluetoothGatt gatt) {
        this.bluetoothGatt = gatt;
        if (waitForEnables != null) {
            waitForEnables.clear();
        }

        if (waitingForReads != null) {
            waitingForReads.clear();
        }
        // Queue order follows the order of the config list. Matching compares UUID.toString() with
        // equalsIgnoreCase, so an upper-case config string still matches. Config UUIDs with no
        // match are skipped silently.
        for (String readUUID : readUUIDs) {
            //noinspection ConstantConditions
            Optional<BluetoothGattCharacteristic> optional = Stream.of(readCharacteristics)
                    .filter(characteristic -> characteristic.getUuid().toString().equalsIgnoreCase(readUUID))
                    .findFirst();

            // When several characteristics share a UUID, findFirst picks whichever the HashSet
            // yields first, and HashSet order is not defined.
            if (optional == null || optional.isEmpty()) {
                continue;
            }
            waitingForReads.add(optional.get());
        }

        for (String enableUUID : enableUUIDs) {

            Optional<BluetoothGattCharacteristic> optional = Stream.of(enableCharacteristics)
                    .filter(characteristic -> characteristic.getUuid().toString().equalsIgnoreCase(enableUUID))
                    .findFirst();
            if (optional == null || optional.isEmpty()) {
                continue;
            }
            waitForEnables.add(optional.get());
        }
    }

    /**
     * The head is removed before the read is issued, so each call starts exactly one read, and a
     * repeated call moves on to the next entry.
     */
    public void read() {
        if (waitingForReads != null && !waitingForReads.isEmpty()) {
            BluetoothGattCharacteristic characteristic = waitingForReads.remove(0);
            bluetoothGatt.readCharacteristic(characteristic);
        } else {
            enable();
        }
    }

    /**
     * Queue entries whose UUID CharacteristicUtils.enableImmediate rejects are removed, and the
     * method recurses until it finds an accepted entry or the queue is empty. The returned flag is
     * true only when both setCharacteristicNotification and writeDescriptor report true.
     */
    public boolean enable() {
        if (waitForEnables != null && !waitForEnables.isEmpty()) {
            BluetoothGattCharacteristic characteristic = waitForEnables.get(0);
            if (!CharacteristicUtils.enableImmediate(characteristic.getUuid())) {
                removeWaitEnables(characteristic);
                return enable();
            }
            UUID uuid = characteristic.getUuid();
            BluetoothGattDescriptor cccd = characteristic.getDescriptor(DESCRIPTOR_UUID);
            if (cccd == null) {
                return enable();
            }
            BleLog.i(LogCategory.BLE, bluetoothGatt.getDevice().getAddress(), "start enable characteristic " + uuid.toString());

            
            //注册notify
            boolean success = bluetoothGatt.setCharacteristicNotification(characteristic, true);
            //写入描述符，开启远端设备的主动广播功能
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                // A characteristic that has both INDICATE and NOTIFY bits gets the indication
                // value.
                cccd.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            // The non-short-circuit & means writeDescriptor is always attempted, even when the
            // local notification registration returned false.
            return bluetoothGatt.writeDescriptor(cccd) & success;
        } else {
            // Also reached through recursion once every queued entry has been rejected and
            // removed; the result is then false.
            BleLog.e(LogCategory.NOR, bluetoothGatt.getDevice().getAddress(), "enable list is null");
        }
        return false;
    }

    /**
     * Walks the same waitForEnables queue as enable, so it only acts on entries that are still
     * queued, and it also leaves the head in place.
     */
    public boolean disable() {
        if (waitForEnables != null && !waitForEnables.isEmpty()) {
            BluetoothGattCharacteristic characteristic = waitForEnables.get(0);
            if (!CharacteristicUtils.enableImmediate(characteristic.getUuid())) {
                removeWaitEnables(characteristic);
                return disable();
            }
            UUID uuid = characteristic.getUuid();
            BluetoothGattDescriptor cccd = characteristic.getDescriptor(DESCRIPTOR_UUID);
            if (cccd == null) {
                return disable();
            }
            BleLog.i(LogCategory.BLE, bluetoothGatt.getDevice().getAddress(), "start disable characteristic " + uuid.toString());

            //取消notify
            boolean success = bluetoothGatt.setCharacteristicNotification(characteristic, false);
            //写入描述符，关闭远端设备的主动广播功能
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                cccd.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            } else {
                cccd.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            return bluetoothGatt.writeDescriptor(cccd) & success;
        } else {
            BleLog.e(LogCategory.NOR, bluetoothGatt.getDevice().getAddress(), "enable list is null");
        }
        return false;
    }

    /**
     * Toggles one given characteristic directly, without touching the queues. It requires that
     * characteristic to carry the descriptor, because cccd is used without a null check. Results
     * from both gatt calls are ignored.
     */
    public void notify(BluetoothGattCharacteristic characteristic, boolean notification) {
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(DESCRIPTOR_UUID);

        bluetoothGatt.setCharacteristicNotification(characteristic, notification);

        //写入描述符，开启或关闭远端设备的主动广播功能
        if (!notification) {
            cccd.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
            cccd.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        bluetoothGatt.writeDescriptor(cccd);
    }

    /**
     * Removal uses equals on the characteristic; an entry that is absent leaves the queue
     * unchanged.
     */
    public void removeWaitEnables(BluetoothGattCharacteristic characteristic) {
        waitForEnables.remove(characteristic);
    }

    /**
     * True when the INDICATE or NOTIFY bit is set; a null characteristic yields false.
     */
    private static boolean supportsNotifyOrIndicate(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return false;
        }
        int charaProp = characteristic.getProperties();
        return ((BluetoothGattCharacteristic.PROPERTY_INDICATE == (charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE))
                || (BluetoothGattCharacteristic.PROPERTY_NOTIFY == (charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    /**
     * 根据特征值获取可写特征值
     *
     * @param uuid 特征值
     * @return 特征值
     */
    public BluetoothGattCharacteristic getWriteCharacteristicByUUid(String uuid) {
        //noinspection ConstantConditions
        return Stream.of(writeCharacteristics).filter(characteristic -> characteristic.getUuid().toString().equalsIgnoreCase(uuid)).findFirst().orElse(null);
    }

    /**
     * 根据特征值获取可读特征值
     *
     * @param uuid 特征值
     * @return 特征值
     */
    public BluetoothGattCharacteristic getReadCharacteristicByUUid(String uuid) {
        //noinspection ConstantConditions
        return Stream.of(readCharacteristics).filter(characteristic -> characteristic.getUuid().toString().equalsIgnoreCase(uuid)).findFirst().orElse(null);
    }

    /**
     * 根据特征值获取可注册特征值
     *
     * @param uuid 特征值
     * @return 特征值
     */
    public BluetoothGattCharacteristic getEnableCharacteristicByUUid(String uuid) {
        //noinspection ConstantConditions
        return Stream.of(enableCharacteristics).filter(characteristic -> characteristic.getUuid().toString().equalsIgnoreCase(uuid)).findFirst().orElse(null);
    }
}
