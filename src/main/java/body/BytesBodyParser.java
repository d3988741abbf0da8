/*
 * Reads body-composition values straight from a scale packet rather than computing them. parse
 * stores the packet and a decimal count taken from byte 4, then calls the base parse. Each getter
 * decodes a big-endian field from the stored packet and divides it by 10^decimals where the field
 * is fractional.
 */
package body;

import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * 直接解析蓝牙传回的数据
 */
public class BytesBodyParser extends BodyCalcBase {

    protected static BytesBodyParser instance;

    public static BytesBodyParser getInstance() {
        if (null == instance) {
            instance = new BytesBodyParser();
        }
        return instance;
    }

    private byte[] data;
    private int decimals;

    @Override
    protected double getBodyFat() {
        return (((data[9] & 0xff) << 8) | (data[10] & 0xff)) / Math.pow(10, decimals);
    }

    @Override
    protected double getBoneMass() {
        return (data[17] & 0xff) / Math.pow(10, decimals);
    }

    @Override
    protected double getMuscleMass() {
        return (((data[11] & 0xff) << 8) | (data[12] & 0xff)) / Math.pow(10, decimals);
    }

    @Override
    protected int getBmr() {
        return ((data[13] & 0xff) << 8) | (data[14] & 0xff);
    }

    @Override
    protected int getVisceralFat() {
        int value = ((data[15] & 0xff) << 8) | (data[16] & 0xff);
        value = value / 10;
        // Integer division, then a floor of 1: raw 45 gives 4, and raw 5 gives 0, which is raised
        // to 1.
        return value < 1 ? 1 : value;
    }

    @Override
    protected double getBodyWater() {
        double bodyWater = (((data[7] & 0xff) << 8) | (data[8] & 0xff)) / Math.pow(10, decimals);
        return bodyWater < 5 ? 0f : bodyWater;
    }

    @Override
    public BodyMetricsCalculator parse(ScaleUserInfo userInfo, byte[] data) {
        this.data = data;
        // Bits 1-2 of byte 4 give a code: 0 means one decimal, 1 means none, 2 means two. For
        // example, raw fat 250 with code 0 reads 25.0.
        decimals = (data[4] & 0x06) >> 1;
        switch (decimals) {
            case 0x00:
                decimals = 1;
                break;
            case 0x01:
                decimals = 0;
                break;
            case 0x02:
                decimals = 2;
                break;
        }
        super.parse(userInfo, data);
        return this;
    }


}
