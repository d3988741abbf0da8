/*
 * Holds one body-scale weigh-in as a Gson-serializable record, built from either of two SDK result
 * types, with the weight kept as a string rounded to two decimals. isInvalidData parses the weight
 * and SN text to decide whether the record should be discarded. isLastOfflineData reads the
 * remaining-count value copied in by the first constructor. compareTo orders records by their utc
 * timestamp, and the transient fields isConsume and mRemainCount are left out of JSON.
 */
package com.dalverix.library.health.device.bean;

import com.dalverix.library.health.utils.HealthNumberUtils;
import com.google.gson.annotations.SerializedName;
import com.calrovia.android.ble.device.fatscale.model.WeightMeasureData;

public class MeasureResultInfo implements Comparable<MeasureResultInfo> {
    /**
     * 测量数据的来源 sdk
     */
    @SerializedName("sdkSource")
    public String sdkSource;
    /**
     * 测量时间戳
     */
    @SerializedName("utc")
    public long utc;
    /**
     * 设备型号
     */
    @SerializedName("model")
    public String model;
    /**
     * SN 设备序列号
     */
    @SerializedName("sn")
    public String sn;
    /**
     * 设备MAC地址
     */
    @SerializedName("macAddress")
    public String macAddress;
    /**
     * 体重
     */
    @SerializedName("weight")
    public String weight;
    /**
     * 阻抗值
     */
    @SerializedName("resistance")
    public double resistance;
    /**
     * 是否已被消费
     */
    public transient boolean isConsume;
    /**
     * 当前离线数据所剩条数
     */
    private transient int mRemainCount;
    /**
     * 心率
     */
    public int heartRate;

    /**
     * A null result returns before any field is set, so the strings stay null and the numbers stay
     * zero; mRemainCount is then 0, which makes isLastOfflineData return true.
     */
    public MeasureResultInfo(String sdkSource, WeightMeasureData result) {
        if (result == null) {
            return;
        }
        this.sdkSource = sdkSource;
        if (result.getDeviceInfo() != null) {
            model = result.getDeviceInfo().getDeviceName();
            sn = result.getDeviceInfo().getSn();
            macAddress = result.getDeviceInfo().getMac();
        }
        utc = result.getUtc();
        weight = HealthNumberUtils.keepTwoDecimals(result.getWeight());
        resistance = result.getResistance50K();
        mRemainCount = result.getRemainCount();
        heartRate = result.getHeartRate();
    }

    /**
     * The result is dereferenced without a null check, and remain count and heart rate are not
     * copied, so mRemainCount stays 0. rValue.intValue() drops any fractional part before it is
     * stored as a double, e.g. 512.8 becomes 512.0.
     */
    public MeasureResultInfo(String sdkSource, SMDRealTimeWeighResult.DetailsDTO result) {
        this.sdkSource = sdkSource;
        utc = result.time;
        model = result.getDeviceName();
        sn = result.getDeviceSn();
        macAddress = result.getMacAddress();
        weight = HealthNumberUtils.keepTwoDecimals(result.weight);
        resistance = result.rValue.intValue();
    }

    /**
     * 是否是无效数据
     * 体重值小于1并且SN不大于0的数据，一律废弃不用
     */
    public boolean isInvalidData() {
        // Both conditions must hold: weight "0.5" with sn "0" is discarded, while weight "0.5"
        // with sn "ABC" is kept because an unparsable SN counts as valid. A null weight parses to
        // 0.
        return getWeightFormatFloat() < 1 && !isValidSN();
    }

    /**
     * 体重解析为浮点数，解析失败返回0
     */
    private float getWeightFormatFloat() {
        float weightFloat = 0;
        try {
            weightFloat = Float.parseFloat(weight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weightFloat;
    }

    private boolean isValidSN() {
        int snInt = 0;
        try {
            // A null or non-numeric sn throws here and is treated as valid, so only a numeric SN
            // of 0 or below counts as invalid.
            snInt = Integer.parseInt(sn);
        } catch (Exception e) {
            e.printStackTrace();
            //解析失败也是有效值
            return true;
        }
        return snInt > 0;
    }

    /**
     * 判断是否是最后一条离线数据
     */
    public boolean isLastOfflineData() {
        return mRemainCount == 0;
    }

    @Override
    public int compareTo(MeasureResultInfo o) {
        // Earlier utc sorts first, e.g. 1000 against 1500 gives -500.
        return (int) (utc - o.utc);
    }
}
