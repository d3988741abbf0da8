/*
 * Static helpers that convert weights between kilograms, jin, pounds, stones and "stone:pound"
 * strings split on ':'. Several kg conversions choose a rounding scheme from an int code, using
 * either scaled integer arithmetic or BigDecimal rounding. The only shared state is the constant
 * LB_PER_KG.
 */
package com.quanolin.vtble;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VTComUtils {

    public static final double LB_PER_KG = 2.204622622;

    /**
     * 两个英石:磅值之差
     *
     * @param stlb1 以:分割,如 9:5.3
     * @param stlb2 以:分割
     * @param isAbs 为false且第一个值较小时加 "-" 前缀
     */
    public static String getStlbDiff(final String stlb1, final String stlb2,
                                     boolean isAbs) {
      double pounds1;
      String[] parts1 = stlb1.split(":");
      // Stone part times 14 plus pound part with any "st" removed, so "9:5.3" gives 131.3 lb.
      pounds1 = Integer.parseInt(parts1[0]) * 14 + Double.valueOf(parts1[1].replace("st", ""));

      double pounds2;
      String[] parts2 = stlb2.split(":");
      pounds2 = Integer.parseInt(parts2[0]) * 14 + Double.valueOf(parts2[1].replace("st", ""));

      // Works on the magnitude and adds the sign afterwards. For example, "9:5.3" against "10:0"
      // is 131.3 vs 140, a difference of 8.7, so the result is "-0:8.7" unless isAbs is set.
      double value = Math.abs(pounds1 - pounds2);
      int stones = (int) (value / 14);
      double pounds = value - stones * 14;
      // Building the BigDecimal from the decimal string keeps the half-up rounding to one place
      // from acting on the double's binary expansion.
      pounds = new BigDecimal("" + pounds).setScale(1, BigDecimal
              .ROUND_HALF_UP).doubleValue();
      return (pounds1 < pounds2 && !isAbs) ? ("-" + stones + ":" + pounds) : (stones + ":" + pounds);
    }

    public static double jin2Kg(double jin, int accuracy) {
        return jin / 2;
    }

    public static double kg2Jin(double kg, int accuracy) {
        return kg * 2;
    }

    public static double kg2Jin(double kg, int placeNum, int accuracy) {
        String formatStrUpdate = "" + kg * 2;
        return new BigDecimal(formatStrUpdate).setScale(placeNum, BigDecimal
                .ROUND_HALF_UP).doubleValue();
    }

    public static double kg2Lb(double kg, int placeNum, int accuracy) {
        // Codes 14, 6, 16 and 30 give 0.2 lb steps, and codes 40, 41, 42, 46 and 47 give half-up
        // tenths. Any other code truncates: 50 kg gives 5000*144480/65536 = 11022, which becomes
        // 110.22.
        if (accuracy != 14 && accuracy != 6 && accuracy != 16 && accuracy != 30) {
            if (accuracy != 40 && accuracy != 41 && accuracy != 42 && accuracy != 46 && accuracy != 47) {

                String formatStrUpdate = "" + kg;
                double update = new BigDecimal(formatStrUpdate).multiply(new BigDecimal("100")).longValue() * 144480 / 65536 / 100.0;
                String formatStr = "" + update;
                return new BigDecimal(formatStr).setScale(placeNum, BigDecimal.ROUND_DOWN).doubleValue();
            } else {
                return kg2Lb4(kg, placeNum);
            }
        } else {
            return kg2Lb3(kg);
        }
    }

    private static double kg2Lb3(double kg) {
        // Truncates to tenths and then bumps odd tenths up to even ones, so 0.5 kg gives 11.02,
        // then 11, then 12, which is 1.2 lb.
        int num = (int) (kg * 2.204 * 10);
        // 取偶数(0.2磅步进)
        if (num % 2 != 0) {
            num += 1;
        }
        String formatStr = "" + (double) num / 10;
        return new BigDecimal(formatStr).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static double kg2Lb4(double kg, int placeNum) {
        // Adding 5 before dividing by 10 rounds to tenths half up: 50 kg gives 11023, then 11028,
        // which becomes 1102, so 110.2.
        String formatStr = "" + (int) ((kg * 100 * 22046 / 10000 + 5) / 10) / 10.0;
        return new BigDecimal(formatStr).setScale(placeNum, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static double kg2Lbs(double kg) {
        // Masking with 0xfffe clears the low bit, so the tenths are forced down to an even value.
        return (((((int) (kg * 10.0 * 22046.0 / 1000.0 + 5.0) / 10)) & 0xfffe) / 10.0);
    }

    public static double kg2St(double kg, int unit) {
        return kg * LB_PER_KG / 14;
    }

    public static String kg2Stlb(double kg, int unit) {
        if (unit != 40 && unit != 41 && unit != 42 && unit != 46 && unit != 47) {
            // Gives hundredths of a pound. For 50 kg this is 11022, so st is 7, the remainder is
            // 1222, lb becomes 122 tenths, and the result is "7:12.2".
            long i = (int) (kg * 100) * 144480L / 65536L;
            int st = (int) (i / 1400);
            int lb = (int) ((i % 1400) / 10);
            double lb01 = (lb % 10);
            return String.format("%d:%d.%d", st, lb / 10, (int) (lb01));
        } else {
            return kg2Stlb2(kg);
        }
    }

    private static String kg2Stlb2(double kg) {
        // Rounded tenths of a pound. For 50 kg this is 1102, giving "7:12.2". Whole pounds drop
        // the ".0", so 98.0 lb gives "7:0".
        int num = (int) ((kg * 100 * 22046 / 10000 + 5) / 10);
        int st = num / 140;
        num -= st * 140;
        int lb = num / 10;
        int lb01 = num % 10;
        if (lb01 == 0) {
            return String.format("%d:%d", st, lb);
        } else {
            return String.format("%d:%d.%d", st, lb, (int) (lb01));
        }
    }

    public static double lb2Kg(double lb, int accuracy) {
        return lb / LB_PER_KG;
    }

    public static double lb2St(double lb, int accuracy) {
        return lb / 14;
    }

    public static double st2Kg(double st, int accuracy) {
        return st * 14 / LB_PER_KG;
    }

    public static double st2Lb(double st, int accuracy) {
        return st * 14;
    }

    public static double stlb2Kg(String stlb, int unit) {
        String[] stlbs = stlb.split(":");
        double st = Double.valueOf(stlbs[0]);
        double lb = Double.valueOf(stlbs[1]);
        double pounds;
        // The sign comes from the stone part only, so "-1:3" means -17 lb rather than -11.
        if (st >= 0) {
            pounds = st * 14 + lb;
        } else {
            pounds = st * 14 - lb;
        }
        return pounds / LB_PER_KG;
    }

    public static void write(String msg) {
        // Creating the formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String now = dateFormat.format(new Date());
    }
}
