/*
 * Wraps an external body-composition algorithm and supplies the reference ranges that the scale's
 * metrics base class asks for. withInvalidFlag feeds the user's sex, age and height and the two
 * weights into a new BodyResult and keeps it. It then maps the algorithm's return code onto the
 * scale's error code. Most value getters read fields of that stored result, scaling rates by 100
 * or truncating to int. The range methods build arrays from fixed tables keyed on sex, age, height
 * or weight, and every range array here starts with 0; several turn percentage tables into
 * kilograms with the current weight. The shared getInstance object holds all this state, so
 * withInvalidFlag must run before any getter that reads result.
 */
package body;

import input.BodyMeasureInput;
import com.calvovex.fat.BodyResult;
import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.VTLog;

/**
 * Subclass of BodyMetricsCalculator that overrides its metric getters and range builders; the
 * fields age, weight, height and scaleInfo used throughout come from the superclass, and result is
 * the only per-measurement state declared here.
 */
public class BodyCompositionCalculator2 extends BodyMetricsCalculator {
    /**
     * The single shared object, created lazily by getInstance; being static, it is shared by every
     * caller of the class.
     */
    protected static BodyCompositionCalculator2 instance = null;
    /**
     * Output of the last computeBodyComposition call; assigned only in withInvalidFlag and only
     * for non-baby users, so it stays null until then and keeps the previous measurement when a
     * baby user is passed.
     */
    private BodyResult result;

    /**
     * Maps the algorithm's bodyType codes 1 to 9 onto shape constants; any other code, such as 0
     * or 10, falls through to HIDDEN_FAT, the same shape as code 1.
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        switch (result.bodyType) {
            case 1:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
            case 2:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
            case 3:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
            case 4:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
            case 5:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
            case 6:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
            case 7:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
            case 8:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
            case 9:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
    }

    /**
     * Truncates result.ifValue toward zero, so 1523.9 becomes 1523.
     */
    @Override
    protected int getBasalMetabolism() {
        return (int) result.ifValue;
    }

    /**
     * Same truncation, applied to result.bmr.
     */
    @Override
    protected int getBmrValue() {
        return (int) result.bmr;
    }

    /**
     * Ideal and target weight both report result.standWeight, so the two always agree;
     * getMuscleRate subtracts this value from the current weight.
     */
    @Override
    protected double getIdealWeight() {
        return result.standWeight;
    }

    @Override
    protected double getTargetWeight() {
        return result.standWeight;
    }

    /**
     * Chooses a per-kilogram factor by age band and sex, multiplies it by weight, and returns {0,
     * base, 1.5 × base}. Example: a 25-year-old male of 70 kg uses factor 23, giving {0, 1610,
     * 2415}; a 55-year-old female of 60 kg uses 18, giving {0, 1080, 1620}.
     */
    @Override
    protected double[] getBmrBase() {
        double base;
        // Bands are tested from youngest up, so each upper limit is inclusive: age 12 takes the
        // first band, 13 the second, and anything above 49 the last.
        if (age <= 12) {
            base = isMale() ? BASE_FACTOR_MALE_3 : BASE_FACTOR_FEMALE_3;
        } else if (age <= 15) {
            base = isMale() ? BASE_FACTOR_MALE_4 : BASE_FACTOR_FEMALE_4;
        } else if (age <= 17) {
            base = isMale() ? BASE_FACTOR_MALE_7 : BASE_FACTOR_FEMALE_7;
        } else if (age <= 29) {
            base = isMale() ? BASE_FACTOR_MALE : BASE_FACTOR_FEMALE;
        } else if (age <= 49) {
            base = isMale() ? BASE_FACTOR_MALE_2 : BASE_FACTOR_FEMALE_2;
        } else {
            base = isMale() ? BASE_FACTOR_MALE_5 : BASE_FACTOR_FEMALE_5;
        }
        base *= weight;
        return new double[]{0.0, base, base * 1.5};
    }

    /**
     * Per-kilogram factors for getBmrBase; the numeric suffixes do not follow age order, so match
     * each constant to its band by the trailing age comment rather than by its name.
     */
    private static final double BASE_FACTOR_MALE_3 = 36; // 12岁及以下
    private static final double BASE_FACTOR_MALE_4 = 30;  // 13-15岁
    private static final double BASE_FACTOR_MALE_7 = 26; // 16-17岁
    private static final double BASE_FACTOR_MALE = 23;  // 18-29岁
    private static final double BASE_FACTOR_MALE_2 = 21;  // 30-49岁
    private static final double BASE_FACTOR_MALE_5 = 20;    // 50岁+
    private static final double BASE_FACTOR_FEMALE_3 = 34; // 12岁及以下
    private static final double BASE_FACTOR_FEMALE_4 = 29;  // 13-15岁
    private static final double BASE_FACTOR_FEMALE_7 = 24;  // 16-17岁
    private static final double BASE_FACTOR_FEMALE_2 = 19;    // 30-49岁
    private static final double BASE_FACTOR_FEMALE = 21;    // 18-29岁
    private static final double BASE_FACTOR_FEMALE_5 = 18;    // 50岁+

    /**
     * Treats each entry as a percentage of the current weight and returns a new array in
     * kilograms, leaving the input untouched; a leading 0 stays 0. Example: weight 60 turns {0,
     * 44.9, 60, 90} into {0, 26.94, 36, 54}. The local named result hides the BodyResult field
     * inside this method.
     */
    private double[] applyWeightPercent(double[] base) {
        double[] result = new double[base.length];
        for (int i = 0; i < base.length; i++) {
            result[i] = base[i] * weight / 100;
        }
        return result;
    }

    /**
     * Static lookup with no dependence on instance state. Rows are tried in ascending 0.5 steps
     * and the first whose bound is at least bmi wins, so 3.2 and 3.5 share a row and anything at
     * or below 2.0, negatives included, takes the first. In each row the last value is 1.5 times
     * the fourth, for example 93.9 and 140.85.
     */
    public static double[] lookupReferenceValues(double bmi, int gender) {
        // Gender 0 or 2 selects the first table; every other value, including 1 and negatives,
        // selects the second.
        boolean female = gender == 0 || gender == 2;
        if (female) {
            // Example: bmi 3.2 with gender 0 fails the 2.0, 2.5 and 3.0 tests and returns {0,
            // 95.9, 103.8, 107.8, 161.7}.
            if (bmi <= 2.0) return new double[]{0, 84.8, 90.9, 93.9, 140.85000000000002};
            if (bmi <= 2.5) return new double[]{0, 88.5, 95.3, 98.7, 148.05};
            if (bmi <= 3.0) return new double[]{0, 92.4, 99.8, 103.5, 155.25};
            if (bmi <= 3.5) return new double[]{0, 95.9, 103.8, 107.8, 161.7};
            if (bmi <= 4.0) return new double[]{0, 99.1, 107.5, 111.7, 167.55};
            if (bmi <= 4.5) return new double[]{0, 102.3, 111.1, 115.5, 173.25};
            if (bmi <= 5.0) return new double[]{0, 105.3, 114.6, 119.2, 178.8};
            if (bmi <= 5.5) return new double[]{0, 108.2, 117.7, 122.4, 183.60000000000002};
            if (bmi <= 6.0) return new double[]{0, 111.0, 120.9, 125.8, 188.7};
            if (bmi <= 6.5) return new double[]{0, 113.8, 124.0, 129.1, 193.64999999999998};
            if (bmi <= 7.0) return new double[]{0, 116.4, 127.0, 132.3, 198.45000000000002};
            if (bmi <= 7.5) return new double[]{0, 119.1, 130.0, 135.5, 203.25};
            if (bmi <= 8.0) return new double[]{0, 121.6, 132.9, 138.6, 207.89999999999998};
            if (bmi <= 8.5) return new double[]{0, 124.1, 135.8, 141.6, 212.39999999999998};
            if (bmi <= 9.0) return new double[]{0, 126.6, 138.6, 144.6, 216.89999999999998};
            if (bmi <= 9.5) return new double[]{0, 129.0, 141.4, 147.6, 221.39999999999998};
            if (bmi <= 10.0) return new double[]{0, 131.4, 144.2, 150.5, 225.75};
            if (bmi <= 10.5) return new double[]{0, 133.8, 146.9, 153.5, 230.25};
            if (bmi <= 11.0) return new double[]{0, 136.4, 149.8, 156.6, 234.89999999999998};
            if (bmi <= 11.5) return new double[]{0, 139.1, 152.9, 159.8, 239.70000000000002};
            if (bmi <= 12.0) return new double[]{0, 142.0, 156.2, 163.3, 244.95000000000002};
            if (bmi <= 12.5) return new double[]{0, 145.2, 159.7, 167.0, 250.5};
            if (bmi <= 13.0) return new double[]{0, 148.6, 163.5, 170.9, 256.35};
            if (bmi <= 13.5) return new double[]{0, 152.1, 167.3, 174.8, 262.20000000000005};
            if (bmi <= 14.0) return new double[]{0, 155.5, 170.9, 178.6, 267.9};
            if (bmi <= 14.5) return new double[]{0, 158.5, 174.1, 181.8, 272.70000000000005};
            if (bmi <= 15.0) return new double[]{0, 161.2, 176.8, 184.6, 276.9};
            if (bmi <= 15.5) return new double[]{0, 163.3, 178.9, 186.8, 280.20000000000005};
            if (bmi <= 16.0) return new double[]{0, 165.1, 180.7, 188.4, 282.6};
            if (bmi <= 16.5) return new double[]{0, 166.5, 181.9, 189.7, 284.54999999999995};
            if (bmi <= 17.0) return new double[]{0, 167.5, 182.8, 190.4, 285.6};
            if (bmi <= 17.5) return new double[]{0, 168.2, 183.3, 190.9, 286.35};
            if (bmi <= 18.0) return new double[]{0, 168.7, 183.6, 191.1, 286.65};
        } else {
            // Values above 18.0, or NaN, fail every test in either table and fall to the default
            // after the if/else, which equals this first row of the second table.
            if (bmi <= 2.0) return new double[]{0, 83.2, 89.6, 92.9, 139.35000000000002};
            if (bmi <= 2.5) return new double[]{0, 87.1, 94.2, 97.7, 146.55};
            if (bmi <= 3.0) return new double[]{0, 91.2, 98.9, 102.7, 154.05};
            if (bmi <= 3.5) return new double[]{0, 95.0, 103.1, 107.2, 160.8};
            if (bmi <= 4.0) return new double[]{0, 98.4, 107.0, 111.3, 166.95};
            if (bmi <= 4.5) return new double[]{0, 101.6, 110.7, 115.2, 172.8};
            if (bmi <= 5.0) return new double[]{0, 104.7, 114.2, 118.9, 178.35000000000002};
            if (bmi <= 5.5) return new double[]{0, 107.2, 117.1, 122.0, 183.0};
            if (bmi <= 6.0) return new double[]{0, 110.0, 120.2, 125.4, 188.10000000000002};
            if (bmi <= 6.5) return new double[]{0, 112.7, 123.3, 128.6, 192.89999999999998};
            if (bmi <= 7.0) return new double[]{0, 115.3, 126.3, 131.7, 197.54999999999998};
            if (bmi <= 7.5) return new double[]{0, 118.8, 129.3, 134.9, 202.35000000000002};
            if (bmi <= 8.0) return new double[]{0, 120.8, 132.4, 138.2, 207.29999999999998};
            if (bmi <= 8.5) return new double[]{0, 123.5, 135.5, 141.4, 212.10000000000002};
            if (bmi <= 9.0) return new double[]{0, 126.4, 138.6, 144.7, 217.04999999999998};
            if (bmi <= 9.5) return new double[]{0, 129.3, 141.8, 148.1, 222.14999999999998};
            if (bmi <= 10.0) return new double[]{0, 132.2, 145.0, 151.4, 227.10000000000002};
            if (bmi <= 10.5) return new double[]{0, 135.3, 148.3, 154.8, 232.20000000000002};
            if (bmi <= 11.0) return new double[]{0, 138.3, 151.6, 158.3, 237.45000000000002};
            if (bmi <= 11.5) return new double[]{0, 141.4, 154.9, 161.7, 242.54999999999998};
            if (bmi <= 12.0) return new double[]{0, 144.4, 158.1, 164.9, 247.35000000000002};
            if (bmi <= 12.5) return new double[]{0, 147.1, 160.9, 167.8, 251.70000000000002};
            if (bmi <= 13.0) return new double[]{0, 149.4, 163.3, 170.3, 255.45000000000002};
            if (bmi <= 13.5) return new double[]{0, 151.3, 165.3, 172.2, 258.29999999999995};
            if (bmi <= 14.0) return new double[]{0, 152.8, 166.7, 173.7, 260.54999999999995};
            if (bmi <= 14.5) return new double[]{0, 154.0, 167.8, 174.7, 262.04999999999995};
            if (bmi <= 15.0) return new double[]{0, 154.8, 168.5, 175.4, 263.1};
            if (bmi <= 15.5) return new double[]{0, 155.4, 169.0, 175.9, 263.85};
            if (bmi <= 16.0) return new double[]{0, 155.7, 169.3, 176.1, 264.15};
            if (bmi <= 16.5) return new double[]{0, 156.0, 169.5, 176.2, 264.29999999999995};
            if (bmi <= 17.0) return new double[]{0, 156.2, 169.5, 176.2, 264.29999999999995};
            if (bmi <= 17.5) return new double[]{0, 156.3, 169.6, 176.3, 264.45000000000005};
            if (bmi <= 18.0) return new double[]{0, 156.5, 169.7, 176.3, 264.45000000000005};
        }
        // 超出范围返回默认
        return new double[]{0, 83.2, 89.6, 92.9, 139.35000000000002};
    }

    /**
     * Returns the same object on every call, creating it on the first; since withInvalidFlag
     * overwrites result and height and updates scaleInfo on that object, all callers share one
     * measurement at a time.
     */
    public static BodyCompositionCalculator2 getInstance() {
        if (instance == null) {
            instance = new BodyCompositionCalculator2();
        }
        return instance;
    }

    /**
     * Scales each entry of this class's getFatBaseline by height squared over 10000. Example: a
     * user older than 18 and 170 tall gets factor 2.89, turning 18.4 and 24.9 into about 53.18 and
     * 71.96; the leading 0 stays 0.
     */
    @Override
    protected double[] getBaseRangeByHeight() {
        double[] baseRange = getFatBaseline();
        double[] result = new double[baseRange.length];
        for (int i = 0; i < baseRange.length; i++) {
            double height = this.height;
            result[i] = baseRange[i] * height * height / 10000;
        }
        return result;

    }

    /**
     * Derived from age alone: age 30 gives {0, 30, 31, 46.5}.
     */
    @Override
    protected double[] getBaseRange() {
        double base = age;
        return new double[]{0, base, base + 1, (base + 1) * 1.5};
    }

    /**
     * Fixed bounds, independent of sex, age, height or weight.
     */
    @Override
    protected double[] getSkeletalRange() {
        return new double[]{0, 8, 14, 60};
    }

    /**
     * Fixed integer score bands ending at 100, independent of any user data.
     */
    protected int[] getScoreRange() {
        return new int[]{0, 59, 69, 79, 89, 100};
    }

    /**
     * Picks lower, standard and upper by sex and by age band (up to 39, up to 59, older) and
     * returns them ascending, with 1.5 × upper last. Example: a 45-year-old female gives {0, 14.7,
     * 24.1, 27.4, 41.1}.
     */
    @Override
    protected double[] getVisceralRange() {
        double lower, upper, standard;
        if (isMale()) {
            // Male default standard, replaced only in the band above 59.
            standard = 15.1;
            if (age <= 39) {
                lower = 7.1;
                upper = 18.4;
            } else if (age <= 59) {
                lower = 7.8;
                upper = 19.1;
            } else {
                lower = 9.1;
                upper = 19.7;
                standard = 16.4;
            }
        } else {
            if (age <= 39) {
                lower = 14.0;
                upper = 26.7;
                standard = 23.4;
            } else if (age <= 59) {
                lower = 14.7;
                upper = 27.4;
                standard = 24.1;
            } else {
                lower = 15.3;
                upper = 28.1;
                standard = 24.7;
            }
        }
        return new double[]{0, lower, standard, upper, upper * 1.5};
    }

    /**
     * Percent-of-weight conversion of this class's calcBoneRange; a 70 kg male gets {0, 29.47,
     * 33.67, 50.505}.
     */
    protected double[] getSkeletalMuscleRange() {
        return applyWeightPercent(calcBoneRange());
    }

    /**
     * Year-by-year tables for ages up to 18, returned as {0, lean, muscle, visceral, 1.5 ×
     * visceral}; any age above 18 ignores the tables and gets one fixed row. Example: a
     * 10-year-old male gives {0, 15.6, 19.9, 27.2, 40.8}.
     */
    @Override
    protected double[] getFatBaseline() {
        double lean = 0, muscle = 0, visceral = 0;
        // 男性参考数据
        if (isMale()) {
            // Limits are inclusive and the first is 2, so every age from 0 to 2 shares this row.
            if (age <= 2) {
                lean = 14.7;
                muscle = 18.1;
                visceral = 20.2;
            } else if (age <= 3) {
                lean = 14.3;
                muscle = 17.7;
                visceral = 19.8;
            } else if (age <= 4) {
                lean = 14.1;
                muscle = 17.6;
                visceral = 20.0;
            } else if (age <= 5) {
                lean = 14.2;
                muscle = 17.7;
                visceral = 20.4;
            } else if (age <= 6) {
                lean = 14.3;
                muscle = 17.9;
                visceral = 21.2;
            } else if (age <= 7) {
                lean = 14.5;
                muscle = 18.3;
                visceral = 22.2;
            } else if (age <= 8) {
                lean = 14.8;
                muscle = 18.7;
                visceral = 23.6;
            } else if (age <= 9) {
                lean = 15.2;
                muscle = 19.2;
                visceral = 25.3;
            } else if (age <= 10) {
                lean = 15.6;
                muscle = 19.9;
                visceral = 27.2;
            } else if (age <= 11) {
                lean = 16.2;
                muscle = 20.6;
                visceral = 29.2;
            } else if (age <= 12) {
                lean = 16.8;
                muscle = 21.4;
                visceral = 31.0;
            } else if (age <= 13) {
                lean = 17.6;
                muscle = 22.4;
                visceral = 32.6;
            } else if (age <= 14) {
                lean = 18.4;
                muscle = 23.3;
                visceral = 33.7;
            } else if (age <= 15) {
                lean = 19.1;
                muscle = 24.2;
                visceral = 34.5;
            } else if (age <= 16) {
                lean = 19.8;
                muscle = 25.0;
                visceral = 35.1;
            } else if (age <= 17) {
                lean = 20.4;
                muscle = 25.7;
                visceral = 35.4;
            } else if (age <= 18) {
                lean = 20.9;
                muscle = 26.2;
                visceral = 35.5;
            }
        }
        // 女性参考数据
        else {
            if (age <= 2) {
                lean = 14.4;
                muscle = 17.9;
                visceral = 20.4;
            } else if (age <= 3) {
                lean = 14.2;
                muscle = 17.8;
                visceral = 20.4;
            } else if (age <= 4) {
                lean = 14.2;
                muscle = 17.8;
                visceral = 20.9;
            } else if (age <= 5) {
                lean = 14.1;
                muscle = 17.9;
                visceral = 21.7;
            } else if (age <= 6) {
                lean = 14.2;
                muscle = 18.2;
                visceral = 22.8;
            } else if (age <= 7) {
                lean = 14.4;
                muscle = 18.5;
                visceral = 24.1;
            } else if (age <= 8) {
                lean = 14.8;
                muscle = 19.1;
                visceral = 25.8;
            } else if (age <= 9) {
                lean = 15.3;
                muscle = 19.7;
                visceral = 27.6;
            } else if (age <= 10) {
                lean = 15.9;
                muscle = 20.5;
                visceral = 29.4;
            } else if (age <= 11) {
                lean = 16.6;
                muscle = 21.4;
                visceral = 31.2;
            } else if (age <= 12) {
                lean = 17.4;
                muscle = 22.4;
                visceral = 32.8;
            } else if (age <= 13) {
                lean = 18.2;
                muscle = 23.4;
                visceral = 34.2;
            } else if (age <= 14) {
                lean = 18.9;
                muscle = 24.2;
                visceral = 35.2;
            } else if (age <= 15) {
                lean = 19.4;
                muscle = 24.9;
                visceral = 35.9;
            } else if (age <= 16) {
                lean = 19.8;
                muscle = 25.4;
                visceral = 36.2;
            } else if (age <= 17) {
                lean = 20.1;
                muscle = 25.7;
                visceral = 36.3;
            } else if (age <= 18) {
                lean = 20.3;
                muscle = 25.9;
                visceral = 36.2;
            }
        }

        // Tested after the tables because for ages above 18 no branch matched and the three values
        // are still 0; this fixed row replaces them.
        if (age > 18) {
            return new double[]{0, 18.4, 24.9, 34.9, 90};
        }
        return new double[]{0, lean, muscle, visceral, visceral * 1.5f};
    }

    /**
     * Fixed by sex only, with 100 as the top bound.
     */
    @Override
    protected double[] calcWaterRange() {
        if (isMale()) {
            return new double[]{0, 70.9, 81, 100};
        } else {
            return new double[]{0, 60.9, 71, 100};
        }
    }

    /**
     * Lean-range percentages converted to kilograms: a 70 kg male gets {0, 36.33, 47.6, 71.4}.
     */
    @Override
    protected double[] calcTotalWaterRange() {
        return applyWeightPercent(calcLeanRange());
    }

    /**
     * Turns getFatRange's percentages into kilograms; a 30-year-old male of 80 kg gets {0, 8.72,
     * 18.32, 22.32, 33.48}.
     */
    @Override
    protected double[] calcFatRangeTable() {
        return applyWeightPercent(getFatRange());
    }

    /**
     * Fixed by sex; the same percentages also feed calcSkeletalRangeTable.
     */
    @Override
    protected double[] calcProteinRange() {
        if (isMale()) {
            return new double[]{0, 15.9, 20, 30};
        } else {
            return new double[]{0, 12.9, 17, 25.5};
        }
    }

    /**
     * Example: a 60 kg female gets {0, 7.74, 10.2, 15.3}.
     */
    @Override
    protected double[] calcSkeletalRangeTable() {
        return applyWeightPercent(calcProteinRange());
    }

    /**
     * Bands by the height field with inclusive limits 159 and 169; a male of height 165 falls in
     * the middle band and gets {0, 43.9, 52.3, 78.45}.
     */
    @Override
    protected double[] calcMineralRangeTable() {
        double lower = 0, upper = 0;
        if (isMale()) {
            if (height <= 159) {
                lower = 38.4;
                upper = 46.4;
            } else if (height <= 169) {
                lower = 43.9;
                upper = 52.3;
            } else {
                lower = 49.4;
                upper = 59.3;
            }
        } else {
            if (height <= 159) {
                lower = 29;
                upper = 34.6;
            } else if (height <= 169) {
                lower = 32.8;
                upper = 37.4;
            } else {
                lower = 36.4;
                upper = 42.4;
            }
        }

        return new double[]{0, lower, upper, upper * 1.5f};
    }

    /**
     * Fixed by sex; the third value is 1.5 times the second, as 48.1 and 72.15.
     */
    @Override
    protected double[] calcBoneRange() {
        if (isMale()) {
            return new double[]{0, 42.1, 48.1, 72.15};
        } else {
            return new double[]{0, 35, 40.8, 61.199999999999996};
        }
    }

    /**
     * Same shape as calcBoneRange: 68 becomes 102 and 60 becomes 90 at the top.
     */
    @Override
    protected double[] calcLeanRange() {
        if (isMale()) {
            return new double[]{0, 51.9, 68, 102};
        } else {
            return new double[]{0, 44.9, 60, 90};
        }
    }

    /**
     * Chooses min, typical rate and max percentages by sex and age band, then converts them to
     * kilograms with the current weight and appends 1.5 × max. Example: a 30-year-old female of 60
     * kg gives {0, 36, 39, 47.4, 71.1}.
     */
    @Override
    protected double[] calcMuscleRange() {
        double max = 0, min = 0, rate = 0;
        if (isMale()) {
            // Male and female bands differ: males up to 7 share one row, while females have one
            // row up to 6 and another for 7.
            if (age <= 7) {
                max = 93;
                min = 70;
                rate = 75;
            } else if (age <= 11) {
                max = 93;
                min = 70;
                rate = 74;
            } else if (age <= 13) {
                max = 93;
                min = 70;
                rate = 75;
            } else if (age <= 14) {
                max = 93;
                min = 71;
                rate = 75;
            } else if (age <= 15) {
                max = 92;
                min = 71;
                rate = 76;
            } else if (age <= 16) {
                max = 92;
                min = 72;
                rate = 76;
            } else if (age <= 17) {
                max = 91;
                min = 72;
                rate = 77;
            } else if (age <= 39) {
                max = 89;
                min = 72;
                rate = 77;
            } else if (age <= 59) {
                max = 88;
                min = 71;
                rate = 77;
            } else {
                max = 86;
                min = 70;
                rate = 75;
            }
        } else {
            if (age <= 6) {
                max = 92;
                min = 71;
                rate = 75;
            } else if (age <= 7) {
                max = 91;
                min = 70;
                rate = 75;
            } else if (age <= 8) {
                max = 90;
                min = 69;
                rate = 74;
            } else if (age <= 9) {
                max = 90;
                min = 68;
                rate = 72;
            } else if (age <= 10) {
                max = 89;
                min = 67;
                rate = 71;
            } else if (age <= 11) {
                max = 87;
                min = 65;
                rate = 69;
            } else if (age <= 12) {
                max = 86;
                min = 64;
                rate = 68;
            } else if (age <= 13) {
                max = 85;
                min = 62;
                rate = 66;
            } else if (age <= 14) {
                max = 83;
                min = 61;
                rate = 65;
            } else if (age <= 15) {
                max = 82;
                min = 60;
                rate = 64;
            } else if (age <= 16) {
                max = 81;
                min = 59;
                rate = 63;
            } else if (age <= 17) {
                max = 80;
                min = 59;
                rate = 63;
            } else if (age <= 39) {
                max = 79;
                min = 60;
                rate = 65;
            } else if (age <= 59) {
                max = 78;
                min = 59;
                rate = 64;
            } else {
                max = 77;
                min = 58;
                rate = 63;
            }
        }

        // Elements are ordered min, rate, max, so the array ascends even though the locals are
        // declared max first.
        return new double[]{0,
                min * weight / 100,
                rate * weight / 100,
                max * weight / 100,
                max * weight / 100 * 1.5
        };

    }

    /**
     * Returns percentages, not kilograms, ordered {0, rate, upper1, upper0, 1.5 × upper0}; in
     * every row upper1 is the smaller bound and sits before upper0. Example: a 30-year-old male
     * gives {0, 10.9, 22.9, 27.9, 41.85}.
     */
    protected double[] getFatRange() {
        double rate = 0, upper0 = 0, upper1 = 0;
        if (isMale()) {
            if (age <= 7) {
                rate = 6.9;
                upper0 = 29.9;
                upper1 = 24.9;
            } else if (age <= 11) {
                rate = 6.9;
                upper0 = 29.9;
                upper1 = 25.9;
            } else if (age <= 13) {
                rate = 6.9;
                upper0 = 29.9;
                upper1 = 24.9;
            } else if (age <= 14) {
                rate = 6.9;
                upper0 = 28.9;
                upper1 = 24.9;
            } else if (age <= 15) {
                rate = 7.9;
                upper0 = 28.9;
                upper1 = 23.9;
            } else if (age <= 16) {
                rate = 7.9;
                upper0 = 27.9;
                upper1 = 23.9;
            } else if (age <= 17) {
                rate = 8.9;
                upper0 = 27.9;
                upper1 = 22.9;
            } else if (age <= 39) {
                rate = 10.9;
                upper0 = 27.9;
                upper1 = 22.9;
            } else if (age <= 59) {
                rate = 11.9;
                upper0 = 28.9;
                upper1 = 22.9;
            } else {
                rate = 13.9;
                upper0 = 29.9;
                upper1 = 24.9;
            }
        } else {
            if (age <= 6) {
                rate = 7.9;
                upper0 = 28.9;
                upper1 = 24.9;
            } else if (age <= 7) {
                rate = 8.9;
                upper0 = 29.9;
                upper1 = 24.9;
            } else if (age <= 8) {
                rate = 9.9;
                upper0 = 30.9;
                upper1 = 25.9;
            } else if (age <= 9) {
                rate = 9.9;
                upper0 = 31.9;
                upper1 = 27.9;
            } else if (age <= 10) {
                rate = 10.9;
                upper0 = 32.9;
                upper1 = 28.9;
            } else if (age <= 11) {
                rate = 12.9;
                upper0 = 34.9;
                upper1 = 30.9;
            } else if (age <= 12) {
                rate = 13.9;
                upper0 = 35.9;
                upper1 = 31.9;
            } else if (age <= 13) {
                rate = 14.9;
                upper0 = 37.9;
                upper1 = 33.9;
            } else if (age <= 14) {
                rate = 16.9;
                upper0 = 38.9;
                upper1 = 34.9;
            } else if (age <= 15) {
                rate = 17.9;
                upper0 = 39.9;
                upper1 = 35.9;
            } else if (age <= 16) {
                rate = 18.9;
                upper0 = 40.9;
                upper1 = 36.9;
            } else if (age <= 17) {
                rate = 19.9;
                upper0 = 40.9;
                upper1 = 36.9;
            } else if (age <= 39) {
                rate = 20.9;
                upper0 = 39.9;
                upper1 = 34.9;
            } else if (age <= 59) {
                rate = 21.9;
                upper0 = 40.9;
                upper1 = 35.9;
            } else {
                rate = 22.9;
                upper0 = 41.9;
                upper1 = 36.9;
            }
        }

        // calcFatRangeTable is the caller that turns these percentages into kilograms.
        return new double[]{0, rate, upper1, upper0, upper0 * 1.5};
    }

    /**
     * The band is chosen by weight and sex, not by age: a 70 kg male hits the middle band and gets
     * {0, 2.7, 3.2, 4.8}.
     */
    @Override
    protected double[] getFatRangeByAge() {
        double min = 0, max = 0;
        if (isMale()) {
            // Male limits are 60 and 74.9, so a weight such as 74.95 already takes the top band.
            if (weight <= 60) {
                min = 2.3;
                max = 2.8;
            } else if (weight <= 74.9) {
                min = 2.7;
                max = 3.2;
            } else {
                min = 3.0;
                max = 3.5;
            }
        } else {
            if (weight <= 45) {
                min = 1.6;
                max = 2.1;
            } else if (weight <= 60) {
                min = 2.0;
                max = 2.5;
            } else {
                min = 2.3;
                max = 2.8;
            }
        }
        return new double[]{0, min, max, 1.5 * max};
    }

    /**
     * Reads result, so it needs an earlier withInvalidFlag call with a non-baby user.
     */
    public double getBmi() {
        double bmi = result.bmi;
        // fall back to weight / height² when the algorithm gives no value
        if (bmi == 0.0) {
            // Example: weight 70 and height 175 give 70 × 10000 / 30625, about 22.86.
            double height = this.height;
            bmi = weight * 10000.0 / (height * height);
        }
        return bmi;
    }

    /**
     * The getters from here on return fields of result as named in each body, often under a
     * different metric name, so the link between scale metrics and BodyResult fields exists only
     * in these one-line methods; rates are multiplied by 100, so 0.55 becomes 55.
     */
    @Override
    protected double getWaterRate() {
        return result.muscleKgRate * 100f;
    }

    @Override
    protected double getMusclePercent() {
        return result.proteinKgRate * 100f;
    }

    @Override
    protected double getBodyFatRate() {
        return result.bodyFatKgRate * 100f;
    }

    @Override
    protected double getVisceralRate() {
        return result.bodyFatSubcutRate * 100f;
    }

    /**
     * Current weight minus standWeight via getIdealWeight: 72 against 65 gives 7, and a user below
     * standWeight gets a negative value.
     */
    @Override
    protected double getMuscleRate() {
        return weight - getIdealWeight();
    }

    @Override
    protected double getBodyAgeRate() {
        return result.skeletalMuscleKgRate * 100f;
    }

    /**
     * Truncates result.bodyScore toward zero, so 78.9 becomes 78.
     */
    @Override
    protected int getBodyType() {
        return (int) result.bodyScore;
    }

    /**
     * Truncated result.bodyAge, so 34.7 becomes 34.
     */
    @Override
    protected int getBodyAgeBase() {
        return (int) result.bodyAge;
    }

    /**
     * Returns kilograms from result unscaled, unlike the rate getters above.
     */
    protected double calcProteinMass() {
        return result.muscleKg;
    }

    @Override
    protected double calcWaterMass() {
        return result.bodyFatKg;
    }

    @Override
    protected double getLeanMass() {
        return result.noFatStandWeight;
    }

    /**
     * Scaled by 100 like the rate getters, while the getters around it return their fields
     * unscaled.
     */
    @Override
    protected double getBoneMass() {
        return result.waterKgRate * 100f;
    }

    @Override
    protected double getSkeletalMuscle() {
        return result.skeletalMuscleKg;
    }

    @Override
    protected double getSubcutaneousFat() {
        return result.muscleKgControl;
    }

    @Override
    protected double getBodyAgeValue() {
        return result.waterKg;
    }

    @Override
    protected double getMineralMass() {
        return result.proteinKg;
    }

    @Override
    protected double getProteinRate() {
        return result.boneKg;
    }

    @Override
    protected double getMuscleMass() {
        return result.bodyFatKgControl;
    }

    /**
     * Runs the superclass step first; for non-baby users it then computes a fresh BodyResult,
     * stores the new height, pushes a weight range and a BMI range into scaleInfo, and sets an
     * error code. Returns this so calls can be chained.
     */
    @Override
    public BodyCompositionCalculator2 withInvalidFlag(ScaleUserInfo userInfo, double weight, double finalWeight) {
        super.withInvalidFlag(userInfo, weight, finalWeight);
        // Baby users stop here, leaving result, height, both ranges and the error code as they
        // were.
        if (userInfo.isBaby()) {
            return this;
        }
        int sex = userInfo.getGender();
        double adultAge = userInfo.getAge();
        double height = userInfo.getHeight();
        int bodycode;
        // Age and finalWeight are cast to int, so a finalWeight of 65.8 is passed as 65, while
        // weight keeps its fraction.
        BodyMeasureInput bodyMeasureInput = new BodyMeasureInput( height,weight,(int) adultAge,(int) finalWeight,sex);
        // A new BodyResult per call keeps values of an earlier measurement out of this one.
        result = new BodyResult();
        bodycode= result.computeBodyComposition(bodyMeasureInput);
        // Assigned before the two range calls below, so any of them that reads the height field
        // sees this user's value.
        this.height=userInfo.getHeight();
        // The superclass versions are called directly, so this class's overrides of
        // getBaseRangeByHeight and getFatBaseline are bypassed for these two ranges.
        this.scaleInfo.setWeightRange(super.getBaseRangeByHeight());
        this.scaleInfo.setBmiRange(super.getFatBaseline());
        // Logs the raw result code before it is translated.
        VTLog.log("1019Calc", "execueCalvovex:getError1 " + bodycode);
        // translate the algorithm's result code into the scale's error code
        switch (bodycode){
            case 0:
                this.scaleInfo.setErrorCode(0);
                break;
            // Codes 1, 2 and 4 all map to 4006.
            case 1:
            case 2:
                this.scaleInfo.setErrorCode(4006);
                break;
            case 3:
                // Only users older than 18 get 4013; for younger users code 3 sets nothing.
                if (adultAge > 18){
                    this.scaleInfo.setErrorCode(4013);
                }
                break;
            case 4:
                this.scaleInfo.setErrorCode(4006);
                break;
            case 5:
                // Likewise, 4008 is set only for users older than 18.
                if (adultAge > 18){
                    this.scaleInfo.setErrorCode(4008);
                }
                break;
        }
        // Codes outside 0 to 5, and codes 3 or 5 for users 18 or younger, reach here without
        // changing the error code.
        return this;
    }

}
