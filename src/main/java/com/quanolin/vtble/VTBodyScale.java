/*
 * Parses notifications from a Bluetooth body scale and sends it commands for its serial number,
 * clock, history and unit. dataChangedNotify sorts each frame by length and leading bytes into SN
 * replies, time and history acknowledgements, stored history records and live weight frames. Live
 * frames go out through reportMeasurement, or, once stable and with user data set, through
 * reportStableWeight, which adds an 18-byte packet built from header, MAC, weight and unit bytes.
 * writeTime and readHistoryRecord each post a retry task on the shared handler that resends after
 * 500 ms until the matching acknowledgement arrives or the retry count passes 5. An acknowledged
 * time write starts history reading, and each end acknowledgement hands the collected records to
 * onHistoryResponse.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VTBodyScale extends VTDeviceScale {
    private static final String TAG = "";
    /**
     * Weight in kg from the last live or history frame, capped at 183. Both reportStableWeight and
     * buildWeight read this field, not the stored stable frame.
     */
    private double weight;
    /**
     * Set by setmUserInfo; while it is null, stable frames are reported as plain measurements
     * instead of through reportStableWeight.
     */
    private ScaleUserInfo userInfo;
    /**
     * Becomes 2 when the last weight frame had flag bit 0 clear and 1 when it was set; passed on
     * with every measurement and stable report.
     */
    private int unit = 2; //单位 kg
    /**
     * Last stable live frame, cleared by any non-stable live frame; reportStableWeight uses it
     * only when it is exactly 17 bytes long.
     */
    private byte[] stableData;
    /**
     * Every notification of two bytes or more is kept here so buildUnit can copy bytes from it.
     */
    private byte[] lastData;

    /**
     * Delay after which writeTimeTask and readHistoryTask decide whether to resend.
     */
    private int retryDelayMs = 500;

    /**
     * Counts writeTime calls; writeTimeTask stops resending once it exceeds 5. Reset to 0 by the
     * time acknowledgement.
     */
    private int writeTimeRetries;
    private boolean writeTimeDone = false;
    /**
     * Set by the end-of-history acknowledgement and checked by readHistoryTask before it resends.
     */
    private boolean historyFinished = false;
    /**
     * Counts every history request since the last end of history, not only resends, because
     * readHistoryRecord increments it on each call.
     */
    private int historyRetries;

    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object, so
     * construction needs a thread with a Looper; it runs the retry Runnables posted by writeTime
     * and readHistoryRecord.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public VTBodyScale(BluetoothDevice device, Context mContext) {
        super(device, mContext);
    }

    /**
     * Kept at 0 until a stable weight is reported; reportStableWeight reports only at 0 and then
     * sets 1, so one report goes out per stable period. Non-stable frames, and stable frames
     * arriving without user info, reset it to 0.
     */
    private int stableCount;
    /**
     * Holds the records under "result" only while the end acknowledgement is processed, then is
     * set back to null.
     */
    private JSONObject historyResult;
    /**
     * Collects history records from 13-byte frames until the end acknowledgement; created lazily
     * on the first accepted record.
     */
    private JSONArray historyRecords;

    /**
     * appHeader
     */
    private byte[] buildAppHeader() {
        // Two fixed bytes 0xFF 0xFE, then device subtype and vendor, each truncated to a single
        // byte.
        byte[] apPHeader = new byte[4];
        apPHeader[0] = (byte) 0xFF;
        apPHeader[1] = (byte) 0xFE;
        apPHeader[2] = (byte) getModelIdentifer().getDeviceSubType();
        apPHeader[3] = (byte) getModelIdentifer().getVendor();
        return apPHeader;
    }

    /**
     * Mac
     */
    private byte[] buildMac() {
        // Copies the first six bytes of the converted address into a fresh array that
        // buildWeightPacket places at offsets 4 to 9.
        byte[] mac = new byte[6];

        byte[] macReverse = ByteUtils.macToBytes(getBtDevice().getAddress());
        mac[0] = macReverse[0];
        mac[1] = macReverse[1];
        mac[2] = macReverse[2];
        mac[3] = macReverse[3];
        mac[4] = macReverse[4];
        mac[5] = macReverse[5];

        return mac;
    }

    /**
     * 体重数据  weight 12(2) | var
     */
    private byte[] buildWeight() {
        // buildWeightPacket uses only the first two bytes of this result, at offsets 12 and 13.
        byte[] weight = ByteUtils.toBytes(ByteUtils.toScaledInt(this.weight, 100));
        return weight;
    }

    /**
     * Bytes 6 and 5 of the last notification.
     */
    private byte[] buildUnit() {
        byte[] unit = new byte[2];
        // Both index 5 and index 6 must exist; with a shorter or missing frame the two unit bytes
        // stay zero. The bytes are copied in swapped order.
        if (lastData != null && lastData.length > 6) {
            unit[0] = lastData[6];
            unit[1] = lastData[5];
        }
        return unit;
    }

    /**
     * 上报稳定体重
     */
    private void reportStableWeight() {
        // Returns quietly when no stable frame is stored, which happens when setmUserInfo calls
        // this before any stable weight has arrived.
        if (stableData == null || stableData.length != 17) {
            return;
        }

        long timestamp = 0;
        double rValue;

        int flag = stableData[0];
        // Bytes 1 to 4 form a little-endian seconds value, e.g. 10 00 00 00 gives 16.
        timestamp |= (stableData[4] & 0xff) << 24;
        timestamp |= (stableData[3] & 0xff) << 16;
        timestamp |= (stableData[2] & 0xff) << 8;
        timestamp |= stableData[1] & 0xff;

        // Bytes 5 and 6 are little-endian, e.g. 34 12 gives 0x1234 = 4660.
        rValue = (stableData[6] & 0xff) << 8 | stableData[5] & 0xff;
        //稳定结果
        int flag1 = (flag & 0x30) >> 4;
        if (flag1 == 0x3) {
            // A stable weight is reported once; later stable frames return here until stableCount
            // is reset to 0.
            if (stableCount != 0) {
                return;
            }
            stableCount += 1;

            ScaleUserInfo userInfo = this.userInfo;
            ScaleInfo bodyScale = new ScaleInfo();
            bodyScale.setStatus(0);
            bodyScale.setRValue(rValue);
            bodyScale.setWeight(weight);
            try {
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("deviceMac", getBtDevice().getAddress());
                deviceInfo.put("deviceSubType", getModelIdentifer().getDeviceSubType());
                deviceInfo.put("deviceVendor", getModelIdentifer().getVendor());
                deviceInfo.put("deviceSN", getSn());

                bodyScale.setTimestamp(timestamp);
                bodyScale.setDeviceInfo(deviceInfo);
            } catch (JSONException e) {
                // A JSON failure while building the device info is rethrown unchecked and ends
                // this report.
                throw new RuntimeException(e);
            }
            Log.d("vtble.log ", "receive stable weight： " + weight + " ,name: " + getName() + " ,address: " + getAddress());
            // The packet is built from the current weight and the last notification, which may be
            // newer than stableData when this runs from setmUserInfo.
            reportScaleData(bodyScale, userInfo, buildWeightPacket(), stableData, this.unit, 1002, "", "");
        }
    }

    private byte[] buildWeightPacket() {
        // Layout: 4-byte header, 6-byte MAC, 0xAA 0x20, 2 weight bytes, 2 zero bytes, 2 unit
        // bytes.
        byte[] result = new byte[18];
        byte[] appHeader = buildAppHeader();
        result[0] = appHeader[0];
        result[1] = appHeader[1];
        result[2] = appHeader[2];
        result[3] = appHeader[3];

        byte[] mac = buildMac();
        result[4] = mac[0];
        result[5] = mac[1];
        result[6] = mac[2];
        result[7] = mac[3];
        result[8] = mac[4];
        result[9] = mac[5];
        result[10] = (byte) 0xAA;
        result[11] = (byte) 0x20;

        byte[] weight = buildWeight();
        result[12] = weight[0];
        result[13] = weight[1];
        result[14] = 0;
        result[15] = 0;

        byte[] unit = buildUnit();
        result[16] = unit[0];
        result[17] = unit[1];
        return result;
    }

    /**
     * Turns notifications on or off for the scale's notify characteristic, the same characteristic
     * readUnit reads.
     */
    void setNotify(boolean enable) {
        enableNotification(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_NOTIFY_UUID, enable);
    }

    @Override
    public void dataChangedNotify(String deviceAddress, String notifyUUID, byte[] data) {
        super.dataChangedNotify(deviceAddress, notifyUUID, data);
        // Frames under two bytes are dropped here, after the superclass has already seen them.
        if (data == null || data.length < 2) {
            return;
        }
        Log2.debug(TAG, "dataChangedNotify:" + ByteUtils.formatHex(data));
        // Stored before any parsing, so buildUnit may later copy bytes from an SN reply or
        // acknowledgement as well as from a weight frame.
        lastData = data;
        try {

            JSONObject result = new JSONObject();
            // dataType stays empty for write, read and clear SN results and becomes "vt_sn_modify"
            // only for the modify result.
            String dataType = "", ft = "result";
            // An SN command's answer is shorter than a weight frame (9 bytes or more), whose byte 1 is the
            // low byte of its time and so may equal a command code.
            //写入sn号结果
            if (data.length < 9 && (data[1] & 0xFF) == 0xCA) {
                // Byte 2 carries the status, so a reply without it is ignored.
                if (data.length < 3) {
                    return;
                }
                // Status 0 reports false and then returns at the next check; status 1 reports
                // true; any other status reports nothing.
                if ((data[2] & 0xFF) == 0x00) {
                    Log.d("vtble.log ", "write sn: failed");
                    ft = "result";
                    result.put(ft, false);
                    reportResult(dataType, result);
                }
                if ((data[2] & 0xFF) != 0x01) {
                    return;
                }
                Log.d("vtble.log ", "write sn: ok");
                ft = "result";
                result.put(ft, true);
                reportResult(dataType, result);
            } else if (data.length < 9 && (data[1] & 0xFF) == 0xCB) {
                if (data.length < 3) {
                    return;
                }
                if ((data[2] & 0xFF) == 0x00) {
                    Log.d("vtble.log ", "modify sn: failed");
                    dataType = "vt_sn_modify";
                    ft = "result";
                    result.put(ft, false);
                    reportResult(dataType, result);
                }
                if ((data[2] & 0xFF) != 0x01) {
                    return;
                }
                Log.d("vtble.log ", "modify sn: ok");
                dataType = "vt_sn_modify";
                ft = "result";
                result.put(ft, true);
                reportResult(dataType, result);
            } else if ((data[0] & 0xFF) == 204) { //读取sn号
                ft = "result";
                if ((data[1] & 0xFF) == 0x00) {
                    Log.d("vtble.log ", "read sn: failed");
                    result.put(ft, false);
                } else {
                    // The 16-byte serial starts at offset 2, so 18 bytes are needed; a shorter
                    // success reply returns without any report.
                    if (data.length < 18) {
                        return;
                    }
                    byte[] sn = new byte[16];
                    System.arraycopy(data, 2, sn, 0, 16);
                    Log2.debug(TAG, "snByte: " + ByteUtils.bytesToHex(sn));
                    String snHex = ByteUtils.bytesToHex(sn);
                    Log2.debug(TAG, "snHex: " + snHex);
                    // The hex string is reversed before setSn stores it, and getSn later places
                    // this value in device info.
                    String snHexReverse = ByteUtils.reverseHex(snHex);
                    Log2.debug(TAG, "read sn: ok: " + snHexReverse);
                    setSn(snHexReverse);
                    result.put(ft, true);
                }
                // Reached for both outcomes, so a failure is reported as false and a success as
                // true.
                reportResult(dataType, result);
            } else if (data.length < 9 && (data[1] & 0xFF) == 0xCE) { //清除sn号
                ft = "result";
                if (data.length < 3) {
                    return;
                }
                // Status 0 reports false, status 1 reports true, any other status reports nothing.
                if ((data[2] & 0xFF) == 0x00) {
                    Log2.debug(TAG, "clear sn:failed ");
                    result.put(ft, false);
                    reportResult(dataType, result);
                }
                if ((data[2] & 0xFF) != 0x01) {
                    return;
                }
                Log2.debug(TAG, "clear sn:success ");
                result.put(ft, true);
                reportResult(dataType, result);
            } else if (data.length == 2 || data.length == 3) {
                Log2.debug(TAG, "dataChangedNotify:: time|history" + ByteUtils.formatHex(data));
                // Frames starting with 0x01, the first byte writeUnit sends, and frames starting
                // with 5 are consumed without any action.
                if (data[0] == 1) {
                    byte command = data[1];
                    return;
                }
                if (data[0] == 5) {
                    return;
                }
                // -74 is 0xB6 as a signed byte, the command writeTime sends; the acknowledgement
                // stops its retries and then falls through to readHistoryRecord, so history
                // reading starts right after the clock is set.
                if (data[0] == 2 && data[1] == -74) {
                    writeTimeDone = true;
                    writeTimeRetries = 0;
                    handler.removeCallbacks(writeTimeTask);
                    Log2.debug("vtble.log ", "write time end");
                } else {
                    if (data[0] != 0x03 || data.length < 3) {
                        return;
                    }

                    // 0x03 0xB7 0x01 asks for the next history record
                    if (data[1] != -73 || data[2] != 1) {
                        // 0xB7 0x00 ends the history session; any other 0x03 frame apart from 0xB7
                        // 0x01 is ignored.
                        if (data[1] == -73 && data[2] == 0) {
                            historyFinished = true;
                            readingHistory = false;
                            historyRetries = 0;
                            // Removes every pending readHistoryTask, including ones posted by
                            // earlier requests.
                            handler.removeCallbacks(readHistoryTask);
                            try {
                                if (historyResult == null) {
                                    historyResult = new JSONObject();
                                }
                                // With no records collected, put with a null value leaves "result"
                                // absent from historyResult.
                                historyResult.put("result", historyRecords);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("vtble.log ", "History end ");
                            // onHistoryResponse is called only when at least one record was
                            // collected.
                            if (historyRecords != null && historyRecords.length() > 0) {
                                for (int j = 0; j < historyRecords.length(); j++) {
                                    JSONObject jsonObject = (JSONObject) historyRecords.get(j);
                                    Log.d("vtble.log ", "history, " + j + " , weight: " + jsonObject.get("weight"));
                                }
                                onHistoryResponse(3, historyResult.toString());
                            } else {
                                Log.d("vtble.log ", "History is null ");
                            }
                            // Clearing the duplicate check and the collections lets the next
                            // session start empty.
                            lastHistoryTime = 0;
                            Log2.debug(TAG, "history end: " + historyResult.toString());
                            historyResult = null;
                            historyRecords = null;
                        }
                        return;
                    }
                }
                // Reached after the time acknowledgement or a 0x03 0xB7 0x01 request for the next
                // record.
                readHistoryRecord();

            } else {
                // A weight frame needs flag, four time bytes, two rValue bytes and two weight
                // bytes.
                if (data.length < 9) {
                    return;
                }
                int flag = data[0];
                int unit = flag & 0x01;
                int status1 = (flag & 0x30) >> 4;

                long timestamp = 0;
                timestamp |= (data[4] & 0xff) << 24;
                timestamp |= (data[3] & 0xff) << 16;
                timestamp |= (data[2] & 0xff) << 8;
                timestamp |= data[1] & 0xff;

                double rValue = (data[6] & 0xff) << 8 | data[5] & 0xff;

                // Bytes 7 and 8 are little-endian; in kg mode 0x1C 0x1A gives 6684, stored as
                // 66.84.
                weight = (data[8] & 0xff) << 8 | data[7] & 0xff;
                if (unit == 0) {
                    //Kg
                    this.unit = 2;
                    weight = weight / 100;
                } else {
                    //lb
                    this.unit = 1;
                    // In lb mode the raw value is in tenths, e.g. 1474 is 147.4 lb, converted with
                    // VTComUtils.lb2Kg.
                    weight = VTComUtils.lb2Kg(weight / 10, 1);
                }
                Log2.debug(TAG, "dataChangedNotify: weight:" + this.weight + ",rValue:" + rValue + ",unit: " + unit);
                // Weights at or above 183 kg are stored and reported as 183.
                if (weight >= 183) {
                    weight = 183;
                }

                //历史数据
                if (data.length == 13) {
                    Log2.debug(TAG, "dataChangedNotify history！！::" + ByteUtils.formatHex(data));
                    JSONObject history = new JSONObject();
                    try {
                        history.put("time", timestamp);
                        history.put("rValue", rValue);
                        history.put("weight", weight);
                        //添加公共字段
                        JSONObject deviceInfo = new JSONObject();
                        deviceInfo.put("dataScale", this.unit);
                        deviceInfo.put("deviceName", getName());
                        deviceInfo.put("deviceSN", getSn());
                        deviceInfo.put("deviceMac", getAddress());
                        deviceInfo.put("deviceSubType", "" + getModelIdentifer().getDeviceSubType());
                        deviceInfo.put("deviceType", "" + getModelIdentifer().getDeviceType());
                        deviceInfo.put("deviceVendor", "" + getModelIdentifer().getVendor());
                        history.put("deviceInfo", deviceInfo);
                        /*
                            防止重复添加数据 ， 大于一个月的数据不添加
                         */
                        if (lastHistoryTime != timestamp) {
                            lastHistoryTime = timestamp;
                            if (historyRecords == null) {
                                historyRecords = new JSONArray();
                            }
                            long currentTimeInSeconds = System.currentTimeMillis() / 1000L;

                            // Age in whole days, e.g. a record 2678400 seconds old gives 31 and is
                            // dropped; a future time gives a negative age and is kept.
                            int days = (int) ((currentTimeInSeconds - timestamp) / (24 * 60 * 60));
                            if (days <= 30) {
                                historyRecords.put(history);
                            } else {
                                Log.d("vtble.log ", "receive history data:time is  " + timestamp + ", > 1 month ,data is invalid ,weight is " + weight);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;
                }
                ScaleMeasurement scaleMeasurement;
                if (status1 == 0x3) {
                    stableData = data;
                    // With user info the stable frame goes through reportStableWeight; without it
                    // stableCount is reset and the frame is reported as an ordinary measurement.
                    if (userInfo != null) {
                        reportStableWeight();
                    } else {
                        stableCount = 0;
                        scaleMeasurement = new ScaleMeasurement(weight, rValue, this.unit, false);
                        reportMeasurement(scaleMeasurement.setTimestamp(timestamp));
                    }
                } else {
                    // Any non-stable frame ends the stable period, so the next stable frame can be
                    // reported again.
                    stableCount = 0;
                    stableData = null;
                    scaleMeasurement = new ScaleMeasurement(weight, rValue, this.unit, false);
                    reportMeasurement(scaleMeasurement.setTimestamp(timestamp));
                }
            }
        } catch (JSONException e) {
            // JSON failures in SN handling are rethrown unchecked; history JSON errors are caught
            // separately and only printed.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void dataReadNotify(String deviceAddress, String notifyUUID, byte[] data) {
        super.dataReadNotify(deviceAddress, notifyUUID, data);
    }

    /**
     * The read result arrives through dataReadNotify, which only passes it to the superclass.
     */
    void readUnit() {
        Log2.debug(TAG, "read unit ");
        readCharacteristic(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_NOTIFY_UUID);
    }

    void writeTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        byte[] data = new byte[7];
        // Frame: command 0xB6, byte 0x04, four time bytes, then a checksum byte.
        data[0] = (byte) 0xB6; //data_set_time

        data[1] = 0x04;
        long unix = System.currentTimeMillis() / 1000L;
        byte[] time = ByteUtils.longToBytes(unix, 4);
        // The four bytes from ByteUtils.longToBytes are written in reverse order into offsets 2 to
        // 5.
        data[2] = time[3];
        data[3] = time[2];
        data[4] = time[1];
        data[5] = time[0];
        data[6] = ByteUtils.checksum(data, 2, 5);
        Log2.debug(TAG, "writeTime: " + ByteUtils.bytesToHex(data) + " , currentTime: " + unix);
        // The retry is posted before the write is queued; without an acknowledgement writeTimeTask
        // resends while the count is at most 5, so at most six writes go out.
        writeTimeRetries += 1;
        handler.postDelayed(writeTimeTask, retryDelayMs);
        writeCharacteristicWithQueue(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_WRITE_UUID, data, false);
    }

    @Override
    public void readHistoryRecord() {
        readingHistory = true;
        historyRetries += 1;
        handler.postDelayed(readHistoryTask, retryDelayMs);
        Log2.debug(TAG, "readHistoryRecord:" + historyRetries);
        Log.d("vtble.log ", "read History");

        byte[] data = new byte[0];
        writeCharacteristicWithQueue(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_WRITE_UUID, data, false);
    }

    private boolean readingHistory = false;
    private long lastHistoryTime = 0;
    private Runnable readHistoryTask = new Runnable() {
        @Override
        public void run() {
            // Resends only while no end acknowledgement has arrived and no more than five requests
            // have been counted.
            if (!historyFinished && historyRetries <= 5) {
                Log2.debug(TAG, "mReadHistoryTask");
                readHistoryRecord();
            }
        }
    };
    private Runnable writeTimeTask = new Runnable() {
        @Override
        public void run() {
            // Resends only while the time acknowledgement is missing and writeTime has run no more
            // than five times.
            if (!writeTimeDone && writeTimeRetries <= 5) {
                Log2.debug(TAG, "mWriteTimeTask");
                writeTime();
            }
        }
    };

    @Override
    public void readSN() {
        super.readSN();
        Log2.debug(TAG, "read sn");
        byte[] data = new byte[0];
        writeCharacteristicWithQueue(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_WRITE_UUID, data, false);
    }

    @Override
    public void setmUserInfo(JSONObject mUserInfo) {
        // mUserInfo must not be null, because optInt is called on it; missing height, age or
        // gender keys fall back to zero as org.json opt methods do.
        super.setmUserInfo(mUserInfo);
        userInfo = new ScaleUserInfo();
        userInfo.setHeight(mUserInfo.optInt("height"));
        userInfo.setAge(mUserInfo.optDouble("age"));
        userInfo.setGender(mUserInfo.optInt("gender"));
        // A stable frame received before user info was set is reported now, provided no stable
        // report has gone out since the last reset.
        reportStableWeight();
    }

    @Override
    public void writeA5() {
        super.writeA5();
        Log2.debug(TAG, "writeA5");
        byte[] data = new byte[0];
        writeCharacteristicWithQueue(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_WRITE_UUID, data, false);
    }

    @Override
    public void writeUnit(ScaleInfo.VTUnit unit) {
        super.writeUnit(unit);
        Log2.debug(TAG, "writeUnit,unit:" + unit.nativeInt);
        // Two-byte command: 0x01 followed by the unit's native value; two- or three-byte replies
        // starting with 0x01 are ignored by dataChangedNotify.
        byte[] data = new byte[2];
        data[0] = (byte) 0x01;
        data[1] = (byte) unit.nativeInt;
        writeCharacteristicWithQueue(BleConstants.SCALE_SERVICE_UUID, BleConstants.SCALE_WRITE_UUID, data, false);
    }


}
