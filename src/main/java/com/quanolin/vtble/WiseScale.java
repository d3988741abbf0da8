/*
 * Parses a scale advertisement with ScaleDataParser in the constructor and publishes it in two
 * ways. publishResult sends a raw ScaleMeasurement. setmUserInfo publishes a body result for a
 * stable (0xaa) reading, or a weight-only result for a hold (0xbb) reading. Both setmUserInfo
 * paths stop scanning and skip a weight that ScaleCache already holds for this address, and
 * publishResult clears that cache entry when the status is neither.
 */
package com.quanolin.vtble;

import android.content.Context;

import com.quanolin.vtble.Scale.ScaleUserInfo;

import data.ScaleData;

import body.metrics.BodyCalculator;

import org.json.JSONObject;

public class WiseScale extends VTDeviceScale {
  private ScaleData measurement;

  public WiseScale(android.bluetooth.BluetoothDevice btDevice, Context context, AdvertisementData advertisementData) {
    super(btDevice, context);
    // Parse type 2002 with null for the last two arguments; every status and weight check reads
    // this one result.
    measurement = ScaleDataParser.parse(advertisementData.getData(), 2002, null, null);
  }

  public boolean isStable() {
    return measurement.getStatus() == (0xaa) && measureEnabled;
  }

  public boolean isHoldReading() {
    return measurement.getStatus() == (0xbb) && measureEnabled;
  }

  void publishResult() {

    double resistance =  measurement.getResistance();
    // 65535 is treated as no resistance and sent as 0.
    if (resistance ==65535){
      resistance = 0;
    }
    if (!isStable() && !isHoldReading()) {
      ScaleCache.getInstance().remove(getBtDevice().getAddress());
    }
    // Precision is passed as 1 here rather than measurement.getPrecision().
    publishMeasurement(new ScaleMeasurement(measurement.getWeight(),
        resistance,
        1, isStable()));
  }

  @Override
  public void setmUserInfo(JSONObject users) {
    super.setmUserInfo(users);
    if (users == null) {
      return;
    }
    int height = users.optInt("height");
    double age = users.optDouble("age");
    int gender = users.optInt("gender");

    if (isStable()) {
      if (ScaleCache.getInstance().hasCached(getBtDevice().getAddress(), measurement.getWeight())) {
        return;
      }
      VTDeviceManager.getInstance().stopScan();

      // When the manager returns -10000, 1020 is used instead.
      int calcType = VTDeviceManager.getInstance().getCacheCalcType(this);

      if (calcType == -10000) {
        calcType = 1020;
      }

      // 65535 (0xFFFF) is passed as resistance 0, as it is in publishResult.
      publishScaleInfo(BodyCalculator.create(calcType)
          .useModeC(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height),
              measurement.getWeight(), measurement.getResistance() == 65535 ? 0 : measurement.getResistance())
          .calculate(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height),
              measurement.getWeight(), measurement.getResistance() == 65535 ? 0 : measurement.getResistance(), "wiseda"),
          new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height),
          measurement.getImpedance(), measurement.getImpedance(),
          measurement.getPrecision(), calcType, "wiseda", "");

    } else if (isHoldReading()) {
      // Hold readings use calculator 100 with weight only, but report calc type 1020 to
      // publishScaleInfo whatever the cached type is.
      if (ScaleCache.getInstance().hasCached(getBtDevice().getAddress(), measurement.getWeight())) {
        return;
      }
      VTDeviceManager.getInstance().stopScan();

      publishScaleInfo(BodyCalculator.create(100)
              .calculateSimple(new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height),
                  measurement.getWeight(), ""),
          new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height),
          measurement.getImpedance(), measurement.getImpedance(),
          measurement.getPrecision(), 1020, "wiseda", "");
    }

  }

}
