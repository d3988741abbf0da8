/*
 * Computes body-composition metrics for one weighing. useModeD passes the user's profile, weight
 * and impedance to CSBiasAPI.cs_bias_v235, keeps the returned data block in biasData and maps the
 * result code onto scaleInfo's error code. The overridden getters either read a biasData field or
 * derive masses and percentages from it and the inherited weight. The range getters build fixed
 * breakpoint arrays chosen by sex, age, height or weight. getBodyShape grades fat and muscle with
 * classifyRange and picks one of nine shapes, so useModeD has to run before any getter that reads
 * biasData.
 */
package body.metrics;

import chipsea.bias.v235.CSBiasAPI;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.Log2;

public class BiasBodyAnalyzer extends BodyCalculator {

    /**
     * Filled on the first getInstance call; every caller of getInstance then shares this one
     * analyzer and whatever biasData its last useModeD call left.
     */
    protected static BiasBodyAnalyzer sInstance;
    /**
     * Null until useModeD runs; only getBmi checks for null, so every other getter that reads this
     * field needs useModeD to have been called first.
     */
    private CSBiasAPI.CSBiasDataV235 biasData;
    /**
     * 分类
     */
    private int classifyRange(double v, double b1, double b2) {
        // Returns 1 below b1, 2 from b1 to b2 inclusive and 3 above b2; with b1 = 10 and b2 = 21,
        // v = 21 gives 2 and v = 21.1 gives 3.
        if (v < b1) {
            return 1;
        }
        if (v <= b2) {
            return 2;
        }
        return 3;
    }

    private double[] percentToValues(double[] percents) {
        // Each entry is taken as a percent of the current weight, so with weight 70 an entry of 20
        // becomes 14.
        double[] values = new double[percents.length];
        for (int i = 0; i < percents.length; i++) {
            values[i] = percents[i] * weight / 100;
        }
        return values;
    }

    private double[] valuesToPercent(double[] values) {
        // Inverse of percentToValues; with weight 70 an entry of 14 becomes 20, and a zero weight
        // gives Infinity or NaN by double division.
        double[] percents = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            percents[i] = values[i] * 100 / weight;
        }
        return percents;
    }

    /**
     * Bias body analyzer
     */
    public static BiasBodyAnalyzer getInstance() {
        // Creates the analyzer on first use and stores it, so later calls return the same object.
        BiasBodyAnalyzer instance = sInstance;
        if (instance == null) {
            instance = new BiasBodyAnalyzer();
            sInstance = instance;
        }
        return instance;
    }

    /**
     * 获取脂肪等级,1轻2正常3肥胖
     */
    private int getFatLevel() {
        // Uses entries 1 and 2 of getBoneRangeStandard as bounds; a man aged 30 gets 10 and 21, so
        // a fat rate of 25 yields level 3.
        double b1 = getBoneRangeStandard()[1];
        double b2 = getBoneRangeStandard()[2];
        return classifyRange(getFatRate(), b1, b2);
    }

    /**
     * 获取肌肉等级,1偏低2正常3偏高
     */
    private int getMuscleLevel() {
        // A man taller than 170 gets bounds 49.4 and 59.4, so a muscle mass of 50 yields level 2.
        double b1 = getMuscleStandard()[1];
        double b2 = getMuscleStandard()[2];
        return classifyRange(getMuscleMass(), b1, b2);
    }

    /**
     * 水分率
     */
    @Override
    protected double getWaterRate() {
        return biasData.BWP;
    }
    /**
     * 身体得分
     */
    @Override
    protected int getBodyScore() {
        return biasData.SBC;
    }

    /**
     * 骨量
     */
    @Override
    protected double getBoneMass() {
        return biasData.BMC;
    }

    @Override
    protected double getFatMass() {
        // With weight 70 and a fat rate of 20 this gives 14.
        return weight * getFatRate() / 100;
    }

    @Override
    protected double getMuscleMass() {
        return biasData.SLM;
    }

    @Override
    protected double getProteinMass() {
        return getProteinRate() * weight / 100;
    }

    @Override
    protected double getSkeletalMuscle() {
        return biasData.SMM;
    }

    @Override
    protected double getWaterMass() {
        // Reuses the same BWP percentage that getWaterRate returns and scales it by the current
        // weight.
        return biasData.BWP * weight / 100;
    }

    @Override
    protected double getWeightControl() {
        // Reports WC with its sign flipped, so a WC of 5 comes back as -5.
        return -biasData.WC;
    }

    /**
     * 脂肪率范围(list格式)
     */
    @Override
    protected double[] getBoneRangeStandard() {
        // Both age tests are inclusive, so age 39 uses the first row and age 40 the second.
        final boolean isMan = isMale();
        final double age = this.age;
        if (isMan) {
            if (age <= 39) {
                return new double[]{0, 10, 21, 26, 39};
            }
            if (age <= 59) {
                return new double[]{0, 11, 22, 27, 40.5};
            }
            return new double[]{0, 13, 24, 29, 43.5};
        }

        if (age <= 39) {
            return new double[]{0, 20, 34, 39, 58.5};
        }
        if (age <= 59) {
            return new double[]{0, 21, 35, 40, 60};
        }
        return new double[]{0, 22, 36, 41, 61.5};
    }

    /**
     * 脂肪量范围(list格式)
     */
    @Override
    protected double[] getFatStandard() {
        // Converts the kilogram bounds of getMuscleStandard into percents of the current weight,
        // so the result changes with weight.
        return valuesToPercent(this.getMuscleStandard());
    }

    /**
     * 骨量范围(list格式)
     */
    @Override
    protected double[] getBoneStandard() {
        // Read as percents of weight; getBoneRange turns them into kilograms.
        return new double[]{0, 16, 20, 30};
    }

    /**
     * 肌肉率范围（list格式）
     */
    @Override
    protected double[] getSkeletalMuscleStandard() {
        // Expresses the getMuscleWeightRange bounds as percents of the current weight.
        return valuesToPercent(this.getMuscleWeightRange());
    }

    /**
     * 身体水范围(list格式)
     */
    @Override
    protected double[] getBodyWaterStandard() {
        // Read as percents; getWaterRange scales them into kilograms.
        if (isMale()) {
            return new double[]{0, 55, 65, 97.5};
        }
        return new double[]{0, 45, 60, 90};
    }

    @Override
    protected int[] getScoreBreakpoints() {
        return new int[]{0, 60, 75, 85, 100};
    }

    @Override
    protected double[] getMuscleLevels() {
        return new double[]{0, 4.5, 9.5, 14.5, 21.75};
    }

    /**
     * 肌肉量范围(list格式)
     */
    @Override
    protected double[] getMuscleStandard() {
        // Height bands are below 160, 160 to 170 inclusive and above 170 for men, and below 150,
        // 150 to 160 inclusive and above 160 for women. The last entry is b2 times 1.5, so 59.4
        // gives 89.1.
        double b1;
        double b2;
        final boolean isMan = isMale();
        final double height = this.height;
        if (isMan) {
            if (height < 160) {
                b1 = 38.5;
                b2 = 46.5;
            } else if (height <= 170) {
                b1 = 44;
                b2 = 52.4;
            } else {
                b1 = 49.4;
                b2 = 59.4;
            }
        } else {
            if (height < 150) {
                b1 = 29.1;
                b2 = 34.7;
            } else if (height <= 160) {
                b1 = 32.9;
                b2 = 37.5;
            } else {
                b1 = 36.5;
                b2 = 42.5;
            }
        }

        return new double[]{0, b1, b2, b2 * 1.5};
    }

    /**
     * 体重指数范围(list格式)
     */
    @Override
    protected double[] getBmiRange() {
        // getWeightRange turns each of these BMI bounds into a weight for the current height.
        return new double[]{0, 18.5, 24, 28, 42};
    }

    /**
     * 骨量范围
     */
    @Override
    protected double[] getBoneRange() {
        return percentToValues(getBoneStandard());
    }

    @Override
    public BiasBodyAnalyzer useModeD(ScaleUserInfo info, double weight, double impedance) {
        // Runs the inherited handling first, before the bias calculation below.
        super.useModeD(info, weight, impedance);
        int sex;
        // Gender 1 becomes sex 0, genders 0 and 2 become 1, and any other value falls back to 0.
        switch (info.getGender()){
            case 1:
                sex = 0;
                break;
            case 0:
            case 2:
                sex = 1;
                break;
            default:
                sex = 0;
                break;
        }
        // Age is truncated to int, and weight and impedance are scaled by ten and truncated, so
        // weight 70.26 is sent as 702 and impedance 500.5 as 5005.
        CSBiasAPI.CSBiasV235Resp resp = CSBiasAPI.cs_bias_v235(0, sex, (int) info.getAge(), info.getHeight(), (int) (weight * 10), (int) (impedance * 10), 2018);
        // Replaced on every call, even when the result code is negative, so the getters read
        // whatever data this call returned.
        biasData = resp.data;
        int error = resp.result;
        Log2.debug("errorType", "" + error);
        // map bias result codes to scale error codes; other codes leave the state unchanged
        switch (error) {
            case -6:
                scaleInfo.setErrorCode(4008);
                break;
            case -5:
            case -4:
            case -3:
                scaleInfo.setErrorCode(4006);
                break;
            case -2:
                scaleInfo.setErrorCode(4013);
                break;
            case 0:
                scaleInfo.setErrorCode(0);
                break;
        }
        return this;
    }

    /**
     * 体重范围(list格式)
     */
    @Override
    protected double[] getWeightRange() {    // 标准的bmi*身高*身高/10000
        // Each BMI bound becomes bmi * height * height / 10000; at height 170 a BMI of 24 gives
        // 69.36.
        final double[] bmiRange = getBmiRange();
        final double[] weightRange = new double[bmiRange.length];
        for (int index = 0; index < bmiRange.length; ++index) {
            weightRange[index] = bmiRange[index] * height * height / 10000;
        }

        return weightRange;
    }

    /**
     * 基础代谢范围(list格式)
     */
    @Override
    protected double[] getBmrStandard() {
        // Age tests are inclusive; a man aged 45 gets 1500, and the upper entry is bmr times 1.5,
        // here 2250.
        boolean isMan = isMale();
        double age = this.age;
        double bmr;
        if (isMan) {
            if (age <= 29) {
                bmr = 1550;
            } else if (age <= 49) {
                bmr = 1500;
            } else if (age <= 69) {
                bmr = 1350;
            } else {
                bmr = 1220;
            }
        } else {
            if (age <= 29) {
                bmr = 1210;
            } else if (age <= 49) {
                bmr = 1170;
            } else if (age <= 69) {
                bmr = 1110;
            } else {
                bmr = 1010;
            }
        }

        return new double[]{0, bmr, bmr * 1.5};
    }

    /**
     * 肌肉量范围(list格式)
     */
    @Override
    protected double[] getMuscleWeightRange() {
        // Uses the same height bands as getMuscleStandard, with its own bounds, and again ends
        // with b2 times 1.5.
        boolean isMan = isMale();
        double height = this.height;
        double b1;
        double b2;
        if (isMan) {
            if (height < 160) {
                b1 = 21.2;
                b2 = 26.599999999999998;
            } else if (height <= 170) {
                b1 = 24.799999999999997;
                b2 = 34.6;
            } else {
                b1 = 29.599999999999998;
                b2 = 43.199999999999996;
            }
        } else {
            if (height < 150) {
                b1 = 16;
                b2 = 20.6;
            } else if (height <= 160) {
                b1 = 18.900000000000002;
                b2 = 23.7;
            } else {
                b1 = 22.1;
                b2 = 30.299999999999997;
            }
        }
        return new double[]{0, b1, b2, b2 * 1.5};
    }

    @Override
    protected double[] getBodyFatPercentRange() {
        // Bands come from the current weight, not from height; a man weighing 70 gets b1 = 2.9 and
        // an upper entry of 4.35.
        boolean isMan = isMale();
        double weight = this.weight;
        double b1;
        if (isMan) {
            if (weight <= 60) {
                b1 = 2.5;
            } else if (weight <= 75) {
                b1 = 2.9;
            } else {
                b1 = 3.2;
            }
        } else {
            if (weight <= 45) {
                b1 = 1.8;
            } else if (weight <= 60) {
                b1 = 2.2;
            } else {
                b1 = 2.5;
            }
        }
        return new double[]{0, b1, b1 * 1.5};
    }

    @Override
    protected int getMetabolicAge() {
        // Metabolic age is taken directly from the calculation result.
        return biasData.MA;
    }

    /**
     * 身体水范围
     */
    @Override
    protected double[] getWaterRange() {
        return percentToValues(getBodyWaterStandard());
    }

    /**
     * 体质指数
     */
    @Override
    public double getBmi() {
        // The one getter that works before useModeD, by falling back to the inherited BMI.
        if (biasData == null) {
            return super.getBmi();
        }
        return biasData.BMI;
    }

    @Override
    protected int getBmr() {
        return biasData.BMR;
    }

    /**
     * 根据肌肉等级和脂肪等级判断体形
     *
     * @return 体型
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Fat level picks the row and muscle level the column of a three-by-three grid; fat level
        // 2 with muscle level 3 gives ATHLETIC.
        final int fatLevel = getFatLevel();
        final int muscleLevel = getMuscleLevel();
        if (1 == fatLevel) {
            if (1 == muscleLevel) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
            } else if (2 == muscleLevel) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
            }
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (2 == fatLevel) {
            if (1 == muscleLevel) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
            } else if (2 == muscleLevel) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
            }
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (1 == muscleLevel) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (2 == muscleLevel) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
    }

    @Override
    protected double getStandardWeight() {
        // getObesityLevel divides by this value, so it also drives the obesity grade.
        return biasData.SBW;
    }

    /**
     * 去脂体重
     */
    @Override
    protected double getLeanMass() {
        // Derived as the remainder after the fat mass is taken from the current weight.
        return weight - getFatMass();
    }

    /**
     * 脂肪控制量
     */
    @Override
    protected double getFatControl() {
        // Positive values are clamped to zero, so 3.2 becomes 0 while -4 stays -4.
        final double sb = biasData.FC;
        return sb > 0 ? 0 : sb;
    }

    /**
     * 肥胖等级
     */
    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Relative deviation from the standard weight; weight 66 against 60 gives exactly 0.1,
        // which fails the second test and yields OVERWEIGHT. A NaN ratio fails every test and
        // lands in the last branch.
        final double v = (weight - getStandardWeight()) / getStandardWeight();
        if (v < -0.1) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (v < 0.1) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (v < 0.2) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (v < 0.3) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (v < 0.5) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
    }

    /**
     * 内脏脂肪等级
     */
    @Override
    protected int getVisceralLevel() {
        // The cast truncates toward zero, so 8.9 becomes 8.
        return (int) biasData.VFR;
    }

    /**
     * 肌肉控制量，不小于0
     */
    @Override
    protected double getMuscleControl() {
        // A value of -2.5 becomes 0, while 1.3 is returned unchanged.
        final double score = biasData.MC;
        return score < 0 ? 0 : score;
    }

    /**
     * 体脂率
     */
    @Override
    protected double getFatRate() {
        // Feeds getFatMass, getLeanMass and getFatLevel, so all three follow this value.
        return biasData.BFP;
    }

    /**
     * 肌肉率
     */
    @Override
    protected double getMuscleRate() {
        // With SLM 50 and weight 70 this gives about 71.4.
        return biasData.SLM / weight * 100;
    }

    /**
     * 蛋白质百分比
     */
    @Override
    protected double getProteinRate() {
        // getProteinMass scales this percentage by the current weight.
        return biasData.PP;
    }

    /**
     * 骨骼肌率
     */
    @Override
    protected double getSkeletalMuscleRate() {
        // With SMM 28 and weight 70 this gives 40.
        return getSkeletalMuscle() / weight * 100;
    }
}
