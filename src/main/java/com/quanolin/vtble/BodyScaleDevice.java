/*
 * Decodes a body scale's advertisement packets and turns them into weight reports and a
 * body-composition calculation. Each packet updates shared fields by opcode: live or stable
 * weight, three 4-byte measurement blocks, a status byte, or a reset. The packetType field records
 * which blocks have arrived. When user info is set and the device can calculate, the accumulated
 * values go to BodyCalculator. The result is then sent with a rebuilt packet and the raw packet,
 * and the state is cleared.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import body.metrics.BodyCalculator;

import com.quanolin.vtble.Scale.ScaleUserInfo;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class BodyScaleDevice extends VTDeviceScale {
	
    /**
     * Multiplies weight to get the integer written into the send packet; it is also passed to the
     * calculator.
     */
    private double scaleFactor = 100;

    private byte[] rawPacket;
    
    private boolean hasError;
    private boolean weightStable;
    
    private double weight;    
    private boolean dataReady = false;
    private boolean calculated = false;
    
    private int primaryCode;
    private byte[] infoA = new byte[4];
    private int primaryAux;
    private byte[] infoB = new byte[4];
    
    private int secondaryCode;
    private int secondaryAux;
    private byte[] bodyDataA = new byte[4];
    private byte[] bodyDataB = new byte[4];
    
    private int tertiaryCode;
    private byte[] infoC = new byte[4];
    
    private int decimalPlaces = 0;
    
    /**
     * Chooses the payload in buildSendPacket. It stays -1 for live weight, becomes 1 after a
     * stable weight or the 0x05/0x08 block, and becomes 2 after the 0x06/0x09 block.
     */
    private int packetType = -1;
	
	/// package private
	BodyScaleDevice(BluetoothDevice btDevice,Context context,VTModelIdentifier modelId) {
		super(btDevice,context);
		setModelIdentifer(modelId);
	}
	
	/**
	 * Builds a 16-bit big-endian raw value from high and low and scales it by the decimal count in
	 * the low nibble of flags. For example, 0x01,0xF4 with nibble 2 gives 500 / 10 = 50.0. Any
	 * nibble other than 2, 4 or 8 keeps the previous decimalPlaces.
	 */
	private void parseWeight(byte high, byte low, byte flags) {
        byte decimalCode = (byte) (flags & 15);  // 低4位表示小数位数
        if (decimalCode == 2) {
            decimalPlaces = 1;
        }
        if (decimalCode == 4) {
            decimalPlaces = 2;
        }
        if (decimalCode == 8) {
            decimalPlaces = 3;
        }
        weight = (((high & 0xff) << 8) | (low & 0xff)) / Math.pow(10d, decimalPlaces);
    }
	
	public void onPacketReceived(AdvertisementData data) {
		// Stored before the try, so a packet that fails to parse is still kept and later forwarded
		// as the raw packet.
		rawPacket = data.getData();
        try {
		byte[] packet = new byte[14];
        // The opcode view is bytes 2 to 15 of the advertisement. An array shorter than 16 bytes
        // makes arraycopy throw, and the empty catch swallows it, so only rawPacket changes.
        System.arraycopy(rawPacket, 2, packet, 0, 14);
        byte op = packet[1];
            if (op == 0x01) {  // 实时重量
                // Clearing calculated lets a new weighing trigger a calculation again after
                // setmUserInfo has set it.
                calculated = false;
                weightStable = false;
                parseWeight(packet[3], packet[4], packet[2]);
                
                packetType = -1;
                return;
            }
            
            if (op == 0x02) {  // 稳定重量
                weightStable = true;
                parseWeight(packet[3], packet[4], packet[2]);
                
                packetType = 1;
                return;
            }
            
            if (op == 0x04 || op == 0x07) {
                // Four bytes are combined big-endian into one int, so 00 00 01 2C gives 300. The
                // same bytes are also kept raw for the send packet.
                secondaryCode = ((packet[2] & 0xff) << 24) | ((packet[3] & 0xff) << 16) | ((packet[4] & 0xff) << 8) | (packet[5] & 0xff);
                bodyDataA[0] = packet[2];
                bodyDataA[1] = packet[3];
                bodyDataA[2] = packet[4];
                bodyDataA[3] = packet[5];
                
                secondaryAux = ((packet[6] & 0xff) << 24) | ((packet[7] & 0xff) << 16) | ((packet[8] & 0xff) << 8) | (packet[9] & 0xff);
                bodyDataB[0] = packet[6];
                bodyDataB[1] = packet[7];
                bodyDataB[2] = packet[8];
                bodyDataB[3] = packet[9];
                return;
            }
            
            if(op == 0x05 || op == 0x08) {
                primaryCode = ((packet[2] & 0xff) << 24) | ((packet[3] & 0xff) << 16) | ((packet[4] & 0xff) << 8) | (packet[5] & 0xff);
                infoA[0] = packet[2];
                infoA[1] = packet[3];
                infoA[2] = packet[4];
                infoA[3] = packet[5];
                
                primaryAux = ((packet[6] & 0xff) << 24) | ((packet[7] & 0xff) << 16) | ((packet[8] & 0xff) << 8) | (packet[9] & 0xff);
                packetType = 1;
                
                infoB[0] = packet[6];
                infoB[1] = packet[7];
                infoB[2] = packet[8];
                infoB[3] = packet[9];
                return;
            }
            
            if(op == 0x06 || op == 0x09) {
                tertiaryCode = ((packet[2] & 0xff) << 24) | ((packet[3] & 0xff) << 16) | ((packet[4] & 0xff) << 8) | (packet[5] & 0xff);
                infoC[0] = packet[2];
                infoC[1] = packet[3];
                infoC[2] = packet[4];
                infoC[3] = packet[5];
                // dataReady marks that the last block has arrived and is passed to useModeB as its
                // final argument.
                dataReady = true;
                packetType = 2;
                return;
            }
            
            if(op == 0x03) {
                // Any status byte other than 0x01 sets hasError, and only resetState clears it
                // again.
                if (packet[2] != 0x01) {
                    hasError = true;
                }
                return;
            }
            
            if (op == 0x0f) { // 体重计复位
                resetState();
            }
        } catch (Exception e) {
        }
	}
	
	/**
	 * Leaves packetType and calculated untouched, so the caller decides how those continue after a
	 * reset.
	 */
	private void resetState() {
        dataReady = false;
        primaryCode = 0;
        primaryAux = 0;
        secondaryCode = 0;
        secondaryAux = 0;
        tertiaryCode = 0;
        infoA = new byte[4];
        infoB = new byte[4];
        bodyDataA = new byte[4];
        bodyDataB = new byte[4];
        infoC = new byte[4];
        weight = 0;
        decimalPlaces = 0;
        rawPacket = null;
        hasError = false;
        weightStable = false;
    }
	
	/**
	 * True only when a 0x03 status has set hasError and the inherited measureComplete flag is also
	 * set.
	 */
	public boolean canCalculate() {
		return hasError && measureComplete;
	}
	
	public boolean isResultReady() {
		return hasError && measureComplete;
	}
	
	private byte[] buildSendPacket() {
        // ByteBuffer.allocate zero-fills the buffer, so bytes past the written payload stay 0. A
        // packetType of -1 writes no type tag or blocks.
        ByteBuffer buffer = ByteBuffer.allocate(packetType == 2 ? 37 : 35);
        buffer.put((byte)0xff);
        buffer.put((byte)0xfe);   
        buffer.put((byte)0x37);
        buffer.put((byte)0x5d);
        byte[] macBytes = ByteUtils.macToBytes(getBtDevice().getAddress());
        for(int i = 0; i < macBytes.length; i++) {
            buffer.put(macBytes[i]);  // Mac
        }
        buffer.put((byte)0xaa);
        buffer.put((byte)0x20);
        // A weight of 50.0 with scaleFactor 100 is written as the int 5000.
        buffer.put(ByteUtils.intToBytes((int)(weight * scaleFactor)));
        // Type 1 carries the primary blocks only. Type 2 adds infoC first and then the body data
        // blocks.
        if (packetType == 1) {
            buffer.put((byte)0x01);
            buffer.put(infoA);
            buffer.put(infoB);
        } else if(packetType == 2) {
            buffer.put((byte)0x02);
            buffer.put(infoC);
            buffer.put(infoA);
            buffer.put(infoB);
            buffer.put(bodyDataA);
            buffer.put(bodyDataB);
        }
        return buffer.array();
    }
	
	void reportResult() {
        // In MP test mode every raw code is reported separately, and tertiaryCode fills two slots.
        // Otherwise only weight, tertiaryCode and the decimal count are sent.
        if (VTDeviceManager.getInstance().isMPTest()) {
            notifyTestData(weight, tertiaryCode,tertiaryCode,primaryCode,primaryAux, secondaryCode,secondaryAux, decimalPlaces, isResultReady());
        } else {
            notifyWeightData(new ScaleMeasurement(weight, tertiaryCode, decimalPlaces, isResultReady()));
        }
    }
	
	@Override
    public void setmUserInfo(JSONObject userInfo) {
        super.setmUserInfo(userInfo);
        // A null user info stops here after the superclass call, so no calculation is attempted.
        if (userInfo == null) {
            return;
        }

        // optInt yields 0 and optDouble yields NaN when the key is missing, and those values flow
        // into the calculation.
        int height = userInfo.optInt("height");
        double age = userInfo.optDouble("age");
        int gender = userInfo.optInt("gender");
        ScaleUserInfo scaleUserInfo = new ScaleUserInfo();
        scaleUserInfo.setAge(age).setGender(gender).setHeight(height);

        // calculated keeps a repeated setmUserInfo call from calculating twice for the same
        // weighing.
        if (canCalculate() && !calculated) {
        	int cacheCalcType = VTDeviceManager.getInstance().getCacheCalcType(this);
            if(cacheCalcType == -10000)
            {
            	cacheCalcType = 1004;
            }
        	BodyCalculator calculator = BodyCalculator.create(cacheCalcType);
            notifyCalcResult(calculator
                    .useModeB(scaleUserInfo,weight,tertiaryCode,tertiaryCode,primaryCode,primaryAux,secondaryCode,secondaryAux,dataReady)
                    .calculate(scaleUserInfo,weight,scaleFactor,"kdl8"),
                    new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), buildSendPacket(),rawPacket,decimalPlaces,cacheCalcType,"kdl8","");
            // All arguments, including buildSendPacket, are evaluated before notifyCalcResult
            // runs, so clearing the state here cannot blank the result. calculated is set
            // afterwards because resetState does not touch it.
            resetState();
            calculated = true;
        }
    }
	

}
