/*
 * Decodes a type-0x0E advertisement into weight, resistance, unit flag and precision in the
 * constructor. publishResult sends these as a ScaleMeasurement, and setmUserInfo publishes a body
 * result once the status byte reads stable. ScaleCache, keyed by device address, stops a stable
 * weight from being published twice.
 */
package com.quanolin.vtble;

import android.content.Context;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import body.metrics.BodyCalculator;

import org.json.JSONObject;

public class LenovoScale extends VTDeviceScale {

  /**
   * Stays null for any other advertisement type, which leaves every decoded field at its default.
   */
  byte[] advData;
  int statusByte;
  private double weight;
  private int rValue = 0;
  private int precision = 0;
  private int unitFlag;

  public LenovoScale(android.bluetooth.BluetoothDevice btDevice, Context context, AdvertisementData advertisementData) {
    super(btDevice, context);

    if (advertisementData.getType() == 0x0E) {
      advData = advertisementData.getData();

      Log2.print("VTDeviceScaleLenovo", "VTDeviceScaleAdvHS: " + ByteUtils.toHexString(advData));

      statusByte = advData[7];

      // Big-endian bytes 8 and 9, e.g. 0x1F 0x40 gives 8000 before scaling.
      weight = ((advData[8] & 0xFF) << 8) | (advData[9] & 0xFF);

      int r = ((advData[10] & 0xFF) << 8) | advData[11] & 0xFF;

      if (r == 0) {
        rValue = 500;
      } else {
        rValue = r;
      }

      Log2.print("VTDeviceScaleLenovo", "VTDeviceScaleAdvLenovo:r " + r + " mRvalue:" + rValue);

      byte unit = advData[12];
      unitFlag = (unit >> 5) & 1;

      Log2.print("VTDeviceScaleLenovo", "VTDeviceScaleAdvLenovo: " + unitFlag);

      // A pre1 of 1 sets two decimals and halves the weight; otherwise a pre2 of 0, 1 or 2 gives
      // 1, 0 or 2 decimals, and 3 leaves 0.
      int pre1 = (unit >> 3) & 3;
      int pre2 = (unit >> 1) & 3;

      if (pre1 == 1) {
        precision = 2;
        weight = weight / 2;
      } else {
        if (pre2 == 0) {
          precision = 1;
        }
        if (pre2 == 1) {
          precision = 0;
        }
        if (pre2 == 2) {
          precision = 2;
        }
      }
      // Raw 8000 with pre2 0 gives 800.0; with pre1 1 it gives 8000 / 2 / 100 = 40.0.
      weight /= Math.pow(10, precision);
    }
  }

  /**
   * Builds an 18-byte frame with the device subtype, the first six advertisement bytes, a unit
   * marker and the precision in the high nibble of byte 11. The halving is not undone, so 40.0 at
   * precision 2 packs as 4000.
   */
  private byte[] buildPacket() {

    //model
    byte[] productType = new byte[1];
    productType[0] = (byte) getModelIdentifer().getDeviceSubType();
    // weight
    byte[] weight2 = ByteUtils.toBytes((int) (weight * Math.pow(10, precision)));

    byte[] r = ByteUtils.toBytes(rValue);

    byte[] data = new byte[18];

    data[0] = (byte) 0xff;
    data[1] =  (byte)0xfe;
    data[2] = productType[0];
    data[3] =  (byte)0x3a;
    data[4] = advData[0];
    data[5] = advData[1];
    data[6] = advData[2];
    data[7] = advData[3];
    data[8] = advData[4];
    data[9] = advData[5];
    data[10] = (byte)(unitFlag == 0 ? 0xbb :0xaa);
    data[11] = (byte)(precision << 4);
    data[12] = weight2[0];
    data[13] = weight2[1];
    data[14] = 0;
    data[15] = 0;
    data[16] = r[0];
    data[17] = r[1];

    return data;
  }

  public boolean isStable() {
    return (statusByte & 0xFF) ==  (0xaa) && measureEnabled;
  }

  void publishResult() {
    if (!isStable()) {
      ScaleCache.getInstance().remove(getBtDevice().getAddress());
    }
    publishMeasurement(new ScaleMeasurement(weight, rValue, precision, isStable()));
  }

  @Override
  public void setmUserInfo(JSONObject mUserInfo) {
    super.setmUserInfo(mUserInfo);

    if (mUserInfo == null) {
      return;
    }
    int height = mUserInfo.optInt("height");
    double age = mUserInfo.optDouble("age");
    int gender = mUserInfo.optInt("gender");

    if (isStable()) {

      if (ScaleCache.getInstance().hasCached(getBtDevice().getAddress(), weight)) {
        return;
      }
      ScaleInfo scaleInfo = null;
      int calcType = VTDeviceManager.getInstance().getCacheCalcType(this);

      // This fallback value goes to publishScaleInfo even when the unitFlag 0 branch ignores
      // calcType.
      if (calcType == -10000) {
        calcType = 1002;
      }

      // unitFlag is one bit, so exactly one branch sets scaleInfo; flag 0 skips resistance.
      if (unitFlag == 0) {
        scaleInfo = BodyCalculator.create(1002)
            .calculateSimple(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), weight, "adv lenovo");
      }

      if (unitFlag == 1) {
        scaleInfo = BodyCalculator.create(calcType)
            .calculate(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height), weight, rValue, "adv lenovo");
      }

      publishScaleInfo(scaleInfo, new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height),
          buildPacket(), advData, precision, calcType, "adv lenovo", "");
    }
  }
}
