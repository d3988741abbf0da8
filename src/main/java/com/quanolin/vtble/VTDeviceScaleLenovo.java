/*
 * Decodes one type-0x0e advertisement in the constructor into a status byte, a 16-bit weight, a
 * 16-bit resistance and a flags byte holding mode, unit and division. Frames of any other type
 * leave every field at its default. publishMeasurement reports weight and resistance. setmUserInfo
 * computes body data (simple without resistance in mode 0, full in mode 1) and dispatches it with
 * an 18-byte rebuilt payload.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import body.metrics.BodyCalculator;

import org.json.JSONObject;

public class VTDeviceScaleLenovo extends VTDeviceScale {

    private int rValue = 0;
    private double weight;
    private int modeFlag;
    private int precision = 0;
    /**
     * Null when the frame type was not 0x0e.
     */
    byte[] rawAdvData;
    int statusByte;

    public VTDeviceScaleLenovo(BluetoothDevice bDevice, Context context, AdvertisementData frame) {
        super(bDevice, context);
        if(frame.getType() != 0x0e)
            return;
        rawAdvData = frame.getData();
        VTLog.log("VTDeviceScaleLenovo", "VTDeviceScaleAdvHS: " + ByteUtils.toHexString(rawAdvData));
        statusByte = rawAdvData[7];
        weight = (rawAdvData[8]&0xff) << 8 | (rawAdvData[9] & 0xff);
        int r = ((rawAdvData[10] & 0xff) << 8) | (rawAdvData[11] &0xff);
        // A zero resistance reading is replaced by 500 before use.
        if(r == 0)
            rValue = 500;
        else
            rValue = r;
        VTLog.log("VTDeviceScaleLenovo", "VTDeviceScaleAdvLenovo:r " + r + " mRvalue:" + rValue);
        //第12字节：bit5 模式，bit1-2 单位，bit3-4 分度
        modeFlag = rawAdvData[12] >> 5 & 0x01;
        VTLog.log("VTDeviceScaleLenovo", "VTDeviceScaleAdvLenovo: " + modeFlag);
        int bleUnit = (rawAdvData[12] >> 1) & 0x03;
        int bleDec = (rawAdvData[12] >> 3) & 0x03;
        // Division value 1 means half-steps: raw 13010 is halved to 6505, and precision 2 gives
        // 65.05. Otherwise unit 0 gives 1 decimal (655 → 65.5), unit 1 gives 0 and unit 2 gives 2.
        // Unit 3 keeps the initial 0.
        if(bleDec == 1)
        {
            precision = 2;
            weight = weight / 2.0d;
        }else{
            if(bleUnit == 0){
                precision = 1;
            } else if (bleUnit == 1) {
                precision = 0;
            }
            if(bleUnit == 2){
                precision = 2;
            }
        }
        weight = weight/ Math.pow(10, precision);
    }

    public boolean isAdvEnabled(){
        // Only the status value 0xaa, together with calcSupported, enables body calculation.
        return (statusByte & 0xff) == 0xaa && calcSupported;
    }

    private byte[] buildPayload(){
        byte deviceSubType = (byte) getModelIdentifer().getDeviceSubType();
        // Re-scaling by 10^precision restores the integer weight, which is half the raw value when
        // division 1 halved it.
        byte[] tempWeight = ByteUtils.intToBytes((int)(weight * Math.pow(10, precision)));
        byte[] r = ByteUtils.intToBytes(rValue);
        byte[] payload = new byte[18];
        payload[0] = (byte)0xff;
        payload[1] = (byte)0xfe;
        payload[2] = deviceSubType;
        payload[3] = (byte)0x3a;
        for(int i = 0;i<6;i++)
        {
            // Copies the first six bytes of the advertisement data.
            payload[i + 4] = (byte)rawAdvData[i];
        }
        if(modeFlag == 0)
            payload[10] = (byte) 0xbb;
        else
            payload[10] = (byte) 0xaa;
        // Precision goes in the high nibble, e.g. 2 becomes 0x20.
        byte unit = (byte)(precision << 4);
        payload[11] = unit;
        payload[12] = tempWeight[0];
        payload[13] = tempWeight[1];
        payload[14] = (byte)0;
        payload[15] = (byte)0;
        payload[16] = r[0];
        payload[17] = r[1];
        return payload;
    }

    void publishMeasurement(){
        // When calculation is not enabled, the cache entry for this address is dropped before the
        // result is dispatched.
        if(!isAdvEnabled()){
            ScaleCache.getInstance().remove(getBtDevice().getAddress());
        }
        dispatchResult(new ScaleMeasurement(weight, rValue, precision, isAdvEnabled()));
    }

    @Override
    public void setmUserInfo(JSONObject userInfo)
    {
        super.setmUserInfo(userInfo);
        if(userInfo == null)
            return;
        int height = userInfo.optInt("height");
        double age = userInfo.optDouble("age");
        int gender = userInfo.optInt("gender");
        if(!isAdvEnabled())
            return;

        // Only when ScaleCache has no entry for this address and weight. Mode 0 always uses type
        // 1002 without resistance, while mode 1 uses the cached or default type with rValue.
        if(!ScaleCache.getInstance().hasCached(getBtDevice().getAddress(), weight)) {
            ScaleInfo scaleInfo = null;
            int calcType = VTDeviceManager.getInstance().getCacheCalcType(this);
            if (calcType == -10000)
                calcType = 1002;
            if (modeFlag == 0) {
                scaleInfo = BodyCalculator.create(1002)
                        .calculateSimple(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), weight, "adv lenovo");
            }
            if (modeFlag == 1) {
                scaleInfo = BodyCalculator.create(calcType).calculate(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), weight, rValue, "adv lenovo");
            }
            dispatchScaleInfo(scaleInfo, new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), buildPayload(), rawAdvData, precision, calcType, "adv lenovo", "");
        }
    }
}
