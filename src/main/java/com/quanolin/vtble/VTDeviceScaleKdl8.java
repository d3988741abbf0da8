/*
 * Decodes the 14-byte frames this scale sends (taken from offset 2 of each advertisement) and
 * accumulates one weighing across several of them: weight, decimal places, five 4-byte impedances
 * and an end-of-measurement flag. parseFrame only updates fields, and a type-1 frame starts a new
 * weighing. Once an end frame has enabled calculation and calcSupported holds, setmUserInfo runs
 * the body calculator once. It then dispatches the result with a rebuilt payload and clears the
 * fields. publishMeasurement reports the current values either as a production-test result or as a
 * plain measurement.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import body.metrics.BodyCalculator;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class VTDeviceScaleKdl8 extends VTDeviceScale {

    /**
     * Weight in display units, already divided by 10^decimalPlaces.
     */
    private double weight;
    /**
     * buildPayload always scales by 100 whatever decimalPlaces is, so 65.43 becomes 6543.
     */
    private double weightFactor = 100.0;
    /**
     * The bytesK..bytesO arrays keep the impedances exactly as received (big-endian) so
     * buildPayload can copy them without re-encoding.
     */
    private byte[] bytesM = new byte[4];
    private byte[] bytesN = new byte[4];
    private byte[] bytesK = new byte[4];
    private byte[] bytesL = new byte[4];
    private byte[] bytesO = new byte[4];
    private byte[] rawFrame;
    private boolean holding;
    private int resistance1;
    private int resistance2;
    private int resistance3;
    private int resistance4;
    private int resistance5;
    private int decimalPlaces = 0;
    private boolean hasExtraData = false;
    private boolean calcEnabled;
    //本次测量是否已用用户信息计算过
    private boolean userInfoApplied = false;
    /**
     * -1 means a weight-only state, 1 means a K/L layout and 2 means an O layout, and buildPayload
     * picks its size and field order from it.
     */
    private int frameType = -1;

    VTDeviceScaleKdl8(BluetoothDevice device, Context context, VTModelIdentifier identifier) {
        super(device, context);
        super.setModelIdentifer(identifier);
    }

    /**
     * The low nibble of byte2 selects 1, 2 or 3 decimals from flags 2, 4 and 8, and any other flag
     * keeps the previous decimalPlaces. Example: bytes 0x19 0x8F with flag 4 give 6543 / 100 =
     * 65.43.
     */
    private void parseWeight(byte byte3, byte byte4, byte byte2) {
        //小数位标志
        byte type = (byte) (0x0f & byte2);
        if (type == 2) {//一位小数
            decimalPlaces = 1;
        }
        if (type == 4) {//两位小数
            decimalPlaces = 2;
        }
        if (type == 8) {
            decimalPlaces = 3;
        }
        int weights = (byte3 & 0xff) << 8 | byte4 & 0xff;
        weight = weights / Math.pow(10, decimalPlaces);
    }

    public void parseFrame(AdvertisementData packet) {
        rawFrame = packet.getData();
        byte[] data = new byte[14];
        // Sits outside the try, so a frame shorter than 16 bytes throws from here to the caller.
        System.arraycopy(rawFrame, 2, data, 0, 14);
        //帧类型
        byte type = data[1];
        try {
            // A live-weight frame begins a new weighing and lets user info be applied again. The
            // early return skips the frameType update at the end.
            if (type == (byte) 0x01) {
                userInfoApplied = false;
                holding = false;
                parseWeight(data[3], data[4], data[2]);
                frameType = -1;
                return;
            }
            if (type == (byte) 0x02) {
                holding = true;
                parseWeight(data[3], data[4], data[2]);
            }
            //阻抗M、N
            else if (type == 0x04 || type == 0x07) {
                // This is a big-endian 32-bit read, and a set top bit makes the int negative.
                resistance3 = (data[2] & 0xff) << 24 | (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | data[5] & 0xff; //阻抗M

                bytesM[0] = data[2];
                bytesM[1] = data[3];
                bytesM[2] = data[4];
                bytesM[3] = data[5];


                resistance4 = (data[6] & 0xff) << 24 | (data[7] & 0xff) << 16 | (data[8] & 0xff) << 8 | data[9] & 0xff;
                bytesN[0] = data[6];
                bytesN[1] = data[7];
                bytesN[2] = data[8];
                bytesN[3] = data[9];

            }
            //阻抗K、L
            else if (type == (byte) 0x05 || type == (byte) 0x08) {
                resistance1 = (data[2] & 0xff) << 24 | (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | data[5] & 0xff; //阻抗K

                bytesK[0] = data[2];
                bytesK[1] = data[3];
                bytesK[2] = data[4];
                bytesK[3] = data[5];

                resistance2 = (data[6] & 0xff) << 24 | (data[7] & 0xff) << 16 | (data[8] & 0xff) << 8 | data[9] & 0xff;
                bytesL[0] = data[6];
                bytesL[1] = data[7];
                bytesL[2] = data[8];
                bytesL[3] = data[9];
            }
            //阻抗O
            else if (type == (byte) 0x06 || type == (byte) 0x09) {
                resistance5 = (data[2] & 0xff) << 24 | (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | data[5] & 0xff; //阻抗O
                bytesO[0] = (data[2]);
                bytesO[1] = (data[3]);
                bytesO[2] = (data[4]);
                bytesO[3] = (data[5]);
                // Tells the calculator that the fifth impedance is present.
                hasExtraData = true;
                frameType = 2;
            } else if (type == (byte) 0x03) {
                byte blereason = data[2];//蓝牙测量结束原因
                // An end reason of 1 leaves calculation disabled, and any other reason enables it.
                if (blereason != 0x01) {
                    calcEnabled = true;
                }
            } else if (type == 15) {
                reset();
            }

        } catch (Exception e) {

        }
        // This runs after the try block, so a later K/L frame (5 or 8) turns frameType from 2 back
        // to 1. A stable-weight frame (2) also sets 1.
        if (type == (byte) 0x02 || type == (byte) 0x05 || type == (byte) 0x08) {
            frameType = 1;
        }
    }

    public boolean isCalcReady() {
        return calcEnabled && calcSupported;
    }

    public boolean isCalcEnabled() {
        return calcEnabled && calcSupported;
    }

    /**
     * Fresh arrays replace the old ones instead of zeroing them in place. hasExtraData is cleared;
     * frameType and userInfoApplied are left untouched.
     */
    private void reset() {
        hasExtraData = false;
        resistance1 = 0;
        resistance2 = 0;
        resistance3 = 0;
        resistance4 = 0;
        resistance5 = 0;
        bytesK = new byte[4];
        bytesL = new byte[4];
        bytesM = new byte[4];
        bytesN = new byte[4];
        bytesO = new byte[4];
        weight = 0.0;
        decimalPlaces = 0;
        rawFrame = null;
        calcEnabled = false;
        holding = false;
    }

    @Override
    public void setmUserInfo(JSONObject userInfo) {
        super.setmUserInfo(userInfo);
        if (userInfo == null)
            return;

        int height = userInfo.optInt("height");
        double age = userInfo.optDouble("age");
        int gender = userInfo.optInt("gender");
        ScaleUserInfo  scaleUserInfo = new ScaleUserInfo();
        scaleUserInfo.setAge(age).setGender(gender).setHeight(height);
        // userInfoApplied stops a second calculation for the same weighing when user info is set
        // again.
        if(isCalcReady() && !userInfoApplied){
            //执行计算
            int calcType = VTDeviceManager.getInstance().getCacheCalcType(this);
            // -10000 means no cached type, so 1004 is used.
            if(calcType == -10000)
                calcType = 1004;
            BodyCalculator calculator = BodyCalculator.create(calcType);
            ScaleInfo scaleInfo = calculator.useModeB(scaleUserInfo, weight,resistance5, resistance5,
                    resistance1, resistance2, resistance3, resistance4, hasExtraData).calculate(scaleUserInfo, weight, 100.0, "kdl8");

            // buildPayload must run before reset, which discards the impedance arrays.
            // userInfoApplied is set afterwards, and reset leaves it alone, so the block stays
            // closed until the next type-1 frame.
            dispatchScaleInfo(scaleInfo, new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), buildPayload(), rawFrame, decimalPlaces, calcType, "kdl8", "");
            reset();
            userInfoApplied = true;
        }
    }


    private byte[] buildPayload() {
        // allocate zero-fills the buffer, and array() returns all of it whatever the position.
        // Unwritten bytes stay 0; the O frame layout needs 37 bytes, the others 35.
        ByteBuffer buffer = ByteBuffer.allocate(frameType == 2 ? 37 : 35);
        buffer.put((byte) 0xff);
        buffer.put((byte) 0xfe);
        buffer.put((byte) 0x37);
        buffer.put((byte) 0x5d);
        byte[] bytes = ByteUtils.macToBytes(getBtDevice().getAddress());
        for (byte mac : bytes)
            buffer.put(mac);
        buffer.put((byte) 0xaa);
        buffer.put((byte) 0x20);
        byte[] weightBytes = ByteUtils.intToBytes((int)(weight * weightFactor));
        buffer.put(weightBytes);
        if(frameType == 1){
            buffer.put((byte) 1);
            buffer.put(bytesK);
            buffer.put(bytesL);
        }else if(frameType == 2){
            buffer.put((byte) 2);
            buffer.put(bytesO);
            buffer.put(bytesK);
            buffer.put(bytesL);
            buffer.put(bytesM);
            buffer.put(bytesN);
        }
        return buffer.array();
    }

    /**
     * In production-test mode every impedance is reported and the normal measurement is skipped.
     */
    void publishMeasurement(){
        if(VTDeviceManager.getInstance().isMPTest()){
            dispatchMpTestResult(weight, resistance5, resistance5, resistance1, resistance2, resistance3, resistance4, decimalPlaces, isCalcEnabled());
            return;
        }
        dispatchResult(new ScaleMeasurement(weight, resistance5, decimalPlaces, isCalcEnabled()));
    }



}
