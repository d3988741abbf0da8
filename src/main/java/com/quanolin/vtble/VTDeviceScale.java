package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A body-fat scale. The scale classes hand their readings to one of the report methods here, which
 * send them to the VTDeviceScaleListener as JSON {"code", "msg", "details"}:
 * <ul>
 * <li>code 1: a moving weight;</li>
 * <li>code 200: a settled weight; the listener answers with setmUserInfo(profile) so the scale class
 * can compute the body composition;</li>
 * <li>code 0: the final result, details holding the weight, impedance ("rValue"), time (seconds),
 * deviceInfo (deviceMac, deviceName, deviceSN) and every computed value.</li>
 * </ul>
 * Offline records go to onHistoryResponse as {"result": [details...]}.
 */
public class VTDeviceScale extends VTDevice {
    public static final int CODE_RESULT = 0;
    public static final int CODE_WEIGHING = 1;
    public static final int CODE_STABLE = 200;

    /** Listener of the readings; every method has an empty default. */
    public static class VTDeviceScaleListener {
        public void onDataAvailable(String result) {
        }

        public void onHistoryResponse(int status, String result) {
        }

        public void onRssiReceived(int rssi) {
        }
    }

    protected VTDeviceScaleListener scaleDataListener;
    protected JSONObject mUserInfo;
    /** True while the app is connected to the scale and takes its readings. */
    protected boolean measureEnabled;
    protected boolean measureComplete;
    /** The same switch under the name the dispatch-style scale classes read. */
    protected boolean calcSupported;

    public VTDeviceScale(BluetoothDevice btDevice, Context context) {
        super(btDevice, context);
    }

    public void setScaleDataListener(VTDeviceScaleListener listener) {
        this.scaleDataListener = listener;
    }

    public VTDeviceScaleListener getScaleDataListener() {
        return scaleDataListener;
    }

    /** The profile to compute the body composition for: {"age", "height", "gender"}. */
    public void setmUserInfo(JSONObject userInfo) {
        this.mUserInfo = userInfo;
    }

    public JSONObject getmUserInfo() {
        return mUserInfo;
    }

    void setMeasureEnabled(boolean enabled) {
        this.measureEnabled = enabled;
        this.calcSupported = enabled;
        this.measureComplete = enabled;
    }

    /** Called once the GATT services of a connected scale are known. */
    void onServicesDiscovered() {
        setNotify(true);
        writeTime();
    }

    // hooks of the scale classes

    void setNotify(boolean enable) {
    }

    void writeTime() {
    }

    void readUnit() {
    }

    /** A broadcast scale reports the frame it was made from. */
    void publishResult() {
    }

    /** A packet scale reports the packets it has received. */
    void reportResult() {
    }

    public void readHistoryRecord() {
    }

    public void readSN() {
    }

    public void writeA5() {
    }

    public void writeUnit(ScaleInfo.VTUnit unit) {
    }

    // notify style

    protected void notifyWeightData(ScaleMeasurement measurement) {
        sendMeasurement(measurement, measurement.isStabilized());
    }

    protected void notifyTestData(double weight, int resistance, int impedance, int code1, int aux1, int code2, int aux2,
                                  int decimals, boolean ready) {
        sendMeasurement(new ScaleMeasurement(weight, resistance, decimals, ready).setImpedance(impedance), ready);
    }

    protected void notifyCalcResult(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData,
                                    int decimals, int calcType, String type, String extra) {
        sendResult(scaleInfo, decimals, calcType, type);
    }

    // publish style

    protected void publishMeasurement(ScaleMeasurement measurement) {
        sendMeasurement(measurement, measurement.isStabilized());
    }

    protected void publishScaleInfo(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData,
                                    int decimals, int calcType, String type, String extra) {
        sendResult(scaleInfo, decimals, calcType, type);
    }

    /** The same, for scales whose frame is not kept: the impedance stands where the packets go. */
    protected void publishScaleInfo(ScaleInfo scaleInfo, ScaleUserInfo userInfo, int impedance, int rawImpedance,
                                    int decimals, int calcType, String type, String extra) {
        if (scaleInfo != null && scaleInfo.getRValue() == 0) {
            scaleInfo.setRValue(impedance);
        }
        sendResult(scaleInfo, decimals, calcType, type);
    }

    // dispatch style

    protected void dispatchResult(ScaleMeasurement measurement) {
        sendMeasurement(measurement, measurement.isStabilized());
    }

    protected void dispatchMpTestResult(double weight, int resistance, int impedance, int code1, int aux1, int code2,
                                        int aux2, int decimals, boolean ready) {
        notifyTestData(weight, resistance, impedance, code1, aux1, code2, aux2, decimals, ready);
    }

    protected void dispatchScaleInfo(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData,
                                     int decimals, int calcType, String type, String extra) {
        sendResult(scaleInfo, decimals, calcType, type);
    }

    // report style

    /** A reading without a profile: asks for one until setmUserInfo has given it. */
    protected void reportMeasurement(ScaleMeasurement measurement) {
        sendMeasurement(measurement, mUserInfo == null || measurement.isStabilized());
    }

    protected void reportScaleData(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData,
                                   int unit, int calcType, String type, String extra) {
        sendResult(scaleInfo, 2, calcType, type);
    }

    /** The answer to a command (serial number written, read, cleared...). */
    protected void reportResult(String dataType, JSONObject result) {
        if (scaleDataListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("code", CODE_RESULT);
            json.put("msg", dataType);
            json.put("details", result);
            scaleDataListener.onDataAvailable(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onHistoryResponse(int status, String result) {
        if (scaleDataListener != null) {
            scaleDataListener.onHistoryResponse(status, result);
        }
    }

    private JSONObject deviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("deviceMac", getAddress());
        deviceInfo.put("deviceName", getName());
        deviceInfo.put("deviceSN", getSn());
        return deviceInfo;
    }

    private void sendMeasurement(ScaleMeasurement measurement, boolean settled) {
        if (scaleDataListener == null) {
            return;
        }
        try {
            JSONObject details = new JSONObject();
            details.put("weight", measurement.getWeight());
            details.put("rValue", (int) measurement.getResistance());
            long time = measurement.getTimestamp() > 0 ? measurement.getTimestamp() : System.currentTimeMillis() / 1000L;
            details.put("time", time);
            details.put("deviceInfo", deviceInfo());
            JSONObject json = new JSONObject();
            json.put("code", settled ? CODE_STABLE : CODE_WEIGHING);
            json.put("msg", settled ? "stable" : "weighing");
            json.put("details", details);
            scaleDataListener.onDataAvailable(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendResult(ScaleInfo scaleInfo, int decimals, int calcType, String type) {
        if (scaleDataListener == null || scaleInfo == null) {
            return;
        }
        try {
            JSONObject details = scaleInfo.toJSONObject();
            details.put("weight", ByteUtils.round(scaleInfo.getWeight(), decimals));
            if (!details.has("time")) {
                details.put("time", System.currentTimeMillis() / 1000L);
            }
            JSONObject deviceInfo = details.optJSONObject("deviceInfo");
            if (deviceInfo == null) {
                deviceInfo = deviceInfo();
            } else if (!deviceInfo.has("deviceName")) {
                deviceInfo.put("deviceName", getName());
            }
            details.put("deviceInfo", deviceInfo);
            details.put("calcType", calcType);
            JSONObject json = new JSONObject();
            json.put("code", CODE_RESULT);
            json.put("msg", type);
            json.put("details", details);
            scaleDataListener.onDataAvailable(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
