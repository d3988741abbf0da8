/*
 * Derives body-composition figures, classifications and reference tables from height, weight, age
 * and gender fields held by the BodyCalculator superclass, mostly by overriding its hooks. The
 * figures form a chain: getFatRate combines getBmi() with age and gender, getFatMass scales it by
 * weight, and getMuscleMass subtracts that and getBoneMass from weight. The protein,
 * skeletal-muscle, lean-mass, control and shape results build on getMuscleMass. Many table methods
 * return ascending cutoffs, as percents or as percents times weight / 100, whose last entry is 1.5
 * × the one before, and getAgeTable supplies age- and sex-dependent percents that several of them
 * reuse. getBodyScore blends two interpolateScore results, one shared object comes from
 * getInstance, and nothing is cached, so each call reads the fields as they stand at that moment.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * 人体成分计算
 */
public class BodyCompositionCalculator extends BodyCalculator {
    /**
     * Holds the object getInstance returns. It is assigned only there and stays null until the
     * first call; being static, it is one slot for the whole class.
     */
    protected static  BodyCompositionCalculator instance;

    /**
     * 按区间计算得分，结果限制在10到100之间
     */
    private  double interpolateScore(double[] fatTable, double calculatedValue) {
        // Scores calculatedValue against a band whose first two entries are its lower and upper
        // bounds; selectPair always passes exactly two. At or below the lower bound the score runs
        // from 50 at zero up to 84 at the bound. Inside the band it peaks at 100 at the midpoint
        // and falls to 84 at either edge. At or above the upper bound it falls from 84 at the
        // bound to 30 at twice the bound, then keeps dropping toward the floor of 10.
        double scaleD;
        double minusB = 0.0;
        double baseScore;
        double span;
        // Each branch sets the reference point scaleD, the distance origin minusB, and a base and
        // span. The three pieces all give 84 on the bounds, so the score has no jump at the band
        // edges.
        if (calculatedValue <= fatTable[0]) {
            scaleD = fatTable[0];
            baseScore = 10.0 + 40.0;
            span = 16.0 + 18.0;
        } else if (calculatedValue < fatTable[1]) {
            double sum = 0.0;
            for (double value : fatTable) {
                sum += value;
            }
            // Halving the sum gives the midpoint because the array holds two entries; with more
            // entries this point would move.
            scaleD = sum / 2.0;
            baseScore = 60.0 + 24.0;
            span = 16.0;
            minusB = fatTable[0];
        } else {
            scaleD = fatTable[1];
            baseScore = 10.0 + 20.0;
            span = 26.0 + 28.0;
        }
        // The ratio is the distance from scaleD as a share of the branch's full reach: the bound
        // itself outside the band, or midpoint minus lower bound inside it. It is 0 at scaleD and
        // 1 at the far end. Example inside {18.5, 24} at 22: 84 + (1 − 0.75 / 2.75) × 16 ≈ 95.64.
        // Example above it at 30: 30 + (1 − 6 / 24) × 54 = 70.5.
        double score = baseScore + (1.0D - Math.abs(scaleD - calculatedValue) / Math.abs(scaleD - minusB)) * span;
        // The limits apply after every branch. For example, a value at three times the upper bound
        // gives 30 + (1 − 2) × 54 = −24, which is raised to 10.
        if (score > 100.0D) {
            score = 100.0D;
        }
        if (score < 10.0D) {
            score = 10.0D;
        }

        return score;
    }

    /**
     * Copies entries i and j of a range table into a new two-entry array, the shape
     * interpolateScore expects. An index past the table's end throws
     * ArrayIndexOutOfBoundsException.
     */
    private double[] selectPair(double[] table, int i, int j) {
        return new double[]{table[i], table[j]};
    }

    /**
     * Created on the first call and kept in instance, so later calls return the same object.
     */
    public static BodyCompositionCalculator getInstance() {
        // Reading the field once into a local means the value returned is the one that was
        // checked.
        BodyCompositionCalculator calculator = instance;
        if (calculator == null) {
            calculator = new BodyCompositionCalculator();
            instance = calculator;
        }
        return calculator;
    }

    //骨量
    @Override
    protected double getWaterRate() {
        // Half of height × 0.597, plus 1.396, plus weight × 0.099, minus age × 0.009. Example with
        // height 175, weight 70 and age 30: 52.2375 + 1.396 + 6.93 − 0.27 = 60.2935, which
        // getWaterMass turns into kilograms.
        return height * 0.597d / 2.0d + 1.396d + weight * 0.099d - age * 0.009;
    }

    /**
     * Sums two halved interpolateScore results. The first scores getBmi() against getBmiRange
     * entries 18.5 and 24. The second scores getFatRate() against getBoneRangeStandard entries 1
     * and 2. Example: getBmi() 22 scores 95.64, and getFatRate() 17.1 against {11, 17} scores 30 +
     * (1 − 0.1 / 17) × 54 ≈ 83.68. So (95.64 + 83.68) / 2 ≈ 89.66, which rounds to 90.
     */
    @Override
    protected int getBodyScore() {
        double bmiItem = interpolateScore(selectPair(getBmiRange(), 1, 2), getBmi()) * 0.5D;
        double waterItem = interpolateScore(selectPair(getBoneRangeStandard(), 1, 2), getFatRate()) * 0.5D;
        double total = bmiItem + waterItem;
        if (total > 100.0D) {
            total = 100.0D;
        }

        // Math.round takes the nearest whole number with halves going up, so 89.5 becomes 90.
        return (int) Math.round(total < 0 ? 0 : total);


    }

    /**
     * Walks the cutoffs 16, 17.5, 18.5, 24 and 28 in order, and each upper bound is inclusive. So
     * exactly 18.5 is MALNUTRITION, exactly 24 is NORMAL, and anything above 28 falls to the last
     * state.
     */
    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        double bmi = getBmi();
        if (bmi <= 16.0D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28.0D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    /**
     * Works on ten times getBmi(), an age term that moves by ageCoe per year away from 30, and a
     * sex constant K, then divides by 40000 and scales by weight / 11000. Example for the male
     * constants with getBmi() 22, age 30 and weight 70: (220 − 30) × 1445 + 1000 × 18800 − 320000
     * = 18754550, and 18754550 / 40000 × 70 / 11000 ≈ 2.98. getMuscleMass subtracts this value, so
     * changing it also moves muscle, protein, lean mass, muscle control and body shape.
     */
    @Override
    protected double getBoneMass() {
        int ageCoe;
        int K;
        if (isMale()) {
            ageCoe = 5;
            K = 320000;
        } else {
            ageCoe = 8;
            K = 290000;
        }
        double bflSc = getBmi() * 10.0D;
        bflSc = ((bflSc - 30) * 1445D + (1000D - (age - 30.0D) * ageCoe) * 18800D - K);
        bflSc = bflSc / 40000D * weight / 11000D;

        double boneMass = bflSc;
        return boneMass;
    }

    //水
    @Override
    protected double getFatMass() {
        // Example: getFatRate() 17.1 at weight 70 gives 11.97. getMuscleMass repeats the same
        // product inline, and getMetabolicAge and getFatControl call this method.
        return getFatRate() * weight / 100.0D;
    }

    //蛋白质
    @Override
    protected double getMuscleMass() {
        // Weight minus water mass minus getBoneMass(). getSkeletalMuscle,
        // getProteinRate, getLeanMass, getBodyShape and getMuscleControl all build on this.
        return weight - getFatRate() * weight / 100.0D - getBoneMass();
    }

    @Override
    protected double getProteinMass() {
        // getProteinRate already scales protein mass by 0.35, so this is protein mass × 0.35 ×
        // weight / 100.
        return getProteinRate() * weight / 100.0D;
    }

    /**
     * The 0.68f literal is a float, so the factor widened to double is about 0.6800000072 rather
     * than exactly 0.68; getSkeletalMuscleRate uses the same literal. Example: getMuscleMass()
     * 55.05 gives about 37.43.
     */
    @Override
    protected double getSkeletalMuscle() {
        return getMuscleMass() * 0.68f;
    }

    @Override
    protected double getWaterMass() {
        // Example: weight 70 with getWaterRate() ≈ 60.29 gives about 42.2.
        return weight * getWaterRate() / 100.0D;
    }

    @Override
    protected double getWeightControl() {
        // Kilograms above the getStandardWeight() weight, negative when lighter. A male of 175 cm
        // and 80 kg gets 80 − 69.825 = 10.175.
        return weight - getStandardWeight();
    }

    @Override
    protected double[] getBoneRangeStandard() {
        // Six entries: 1, the four age-table percents, then 1.5 × the last. getBodyScore
        // reads indices 1 and 2, which are ageTable[0] and ageTable[1].
        double[] ageTable = getAgeTable();
        double sensitivityMin = 1.0D;
        double agePoint0 = ageTable[0];
        double sensitivityMax = ageTable[1];
        double agePoint1 = ageTable[2];
        double agePoint2 = ageTable[3];
        double agePoint3 = agePoint2 * 1.5D;
        double[] table = new double[]{sensitivityMin, agePoint0, sensitivityMax, agePoint1, agePoint2, agePoint3};
        return table;
    }

    //脂肪
    @Override
    protected double[] getFatStandard() {
        // Picks a kilogram pair by sex and height, with bands starting at 160 and 170 for males
        // and at 150 and 160 for females, then converts the pair to percent of weight. Example for
        // a male of height 175 and weight 70: 49.4 / 70 × 100 ≈ 70.57 and 59.4 / 70 × 100 ≈ 84.86,
        // with a top of about 127.29. getBodyShape uses the same pairs with <= 160 and <= 169
        // edges, so a male of exactly 160 lands in the middle band here and in the lowest band
        // there.
        double lowKg, lowPercent, highKg, highPercent;
        if (isMale()) {
            if (height >= 170.0f) {
                lowKg = 49.4f;
                highKg = 59.4f;
            } else if (height >= 160.0f) {
                lowKg = 44.0f;
                highKg = 52.4f;
            } else {
                lowKg = 38.5f;
                highKg = 46.5f;
            }
        } else {
            if (height >= 160.0f) {
                lowKg = 36.5f;
                highKg = 42.5f;
            } else if (height >= 150.0f) {
                lowKg = 32.9f;
                highKg = 37.5f;
            } else {
                lowKg = 29.1f;
                highKg = 34.7f;
            }
        }
        lowPercent = lowKg / weight * 100.0;
        highPercent = highKg / weight * 100.0;

        // The leading 0 and the trailing 1.5 × highPercent follow the four-entry layout shared by
        // most tables in this class.
        double[] table = new double[]{0, lowPercent, highPercent, highPercent * 1.5D};

        return table;
    }

    /**
     * Percent pair by sex only: 16–18 for males, giving {0, 16, 18, 27}, and 14–16 for females,
     * giving {0, 14, 16, 24}. getBoneRange applies the same percentages to weight.
     */
    @Override
    protected double[] getBoneStandard() {
        double low;
        double high;
        if (isMale()) {
            high = 18.0;
            low = 16.0;

        } else {
            high = 16.0;
            low = 14.0;

        }


        double[] table = new double[]{0, low, high, high * 1.5D};

        return table;
    }

    /**
     * Percent pair by sex only: {0, 49, 59, 88.5} for males and {0, 40, 50, 75} for females.
     * getMuscleWeightRange scales the same numbers by weight / 100.
     */
    @Override
    protected double[] getSkeletalMuscleStandard() {
        double low;
        double high;
        if (isMale()) {
            high = 59.0f;
            low = 49.0f;
        } else {
            high = 50.0f;
            low = 40.0f;
        }

        // 返回表
        double[] table = new double[]{0, low, high, high * 1.5D};

        return table;
    }

    /**
     * All three age branches assign the same numbers, so only sex changes the table: {0, 55, 65,
     * 97.5} for males and {0, 45, 60, 90} for females. getWaterRange uses these percents in
     * kilograms.
     */
    @Override
    protected double[] getBodyWaterStandard() {
        double low, high;
        if (age < 6) {
            high = isMale() ? 65.0 : 60.0;
            low = isMale() ? 55.0 : 45.0;
        } else if (age <= 80) {

            high = isMale() ? 65.0 : 60.0;
            low = isMale() ? 55.0 : 45.0;
        } else {
            high = isMale() ? 65.0 : 60.0;
            low = isMale() ? 55.0 : 45.0;
        }

        double[] bn = new double[]{0, low, high, high * 1.5D};

        return bn;
    }

    /**
     * Fixed percent pair by sex: 8.6–16.7 for males, with a top of 25.05, and 18.5–26.7 for
     * females, with a top of about 40.05.
     */
    @Override
    protected double[] getBodyFatLevels() {
        double low;
        double high;
        if (isMale()) {
            high = 16.7;
            low = 8.6;
        } else {
            high = 26.7;
            low = 18.5;

        }

        // 返回表
        double[] table = new double[]{0, low, high, high * 1.5D};

        return table;
    }

    /**
     * Five fixed entries that do not depend on the person. The last, 22.5, is 1.5 × 15, matching
     * the top-entry rule of the other tables.
     */
    @Override
    protected double[] getMuscleLevels() {
        double[] table = new double[]{1, 5, 10, 15, 22.5D};

        return table;
    }

    @Override
    public ScaleInfo calculate(ScaleUserInfo scaleData, double firstValue, double secondValue, double thirdValue, String extra) {
        return super.calculate(scaleData, firstValue, secondValue, thirdValue, extra);
    }

    /**
     * Six entries in kilograms: 1 percent of weight, then the four getAgeTable percents of weight,
     * then 1.5 × the last. Example at age 30 with the male percents {11, 17, 22, 27} and weight
     * 70: {0.7, 7.7, 11.9, 15.4, 18.9, 28.35}. getBoneRangeStandard builds the same layout in
     * percent.
     */
    @Override
    protected double[] getFatRange() {
        // 返回表
        double low;
        low = 1.0D;
        double lowest = getAgeTable()[0];
        double lower = getAgeTable()[1];
        double upper = getAgeTable()[2];
        double highest = getAgeTable()[3];
        low = low * weight / 100.0D;
        lowest = lowest * weight / 100.0D;
        lower = lower * weight / 100.0D;
        upper = upper * weight / 100.0D;
        highest = highest * weight / 100.0D;
        double top = (highest * 1.5D);

        double[] table = new double[]{low, lowest, lower, upper, highest, top};
        return table;
    }

    /**
     * Uses the getFatStandard kilogram pairs with the same height edges, but keeps them in
     * kilograms instead of dividing by weight. Example for a male of height 165: {0, 44, 52.4,
     * 78.6}.
     */
    @Override
    protected double[] getMuscleStandard() {
        double low;
        double w;
        if (isMale()) {
            if (height >= 170.0f) {
                low = 49.4;
                w = 59.4;
            } else if (height >= 160.0f) {
                low = 44.0;
                w = 52.400000000000006;
            } else {
                low = 38.5;
                w = 46.5;
            }
        } else {
            if (height >= 160.0f) {
                low = 36.5;
                w = 42.5;
            } else if (height >= 150.0f) {
                low = 32.900000000000006;
                w = 37.5;
            } else {
                low = 29.099999999999998;
                w = 34.699999999999996;
            }
        }

        double[] table = new double[]{0.0, low, w, w * 1.5D};

        return table;
    }

    @Override
    protected double[] getBmiRange() {
        // 返回表
        double level0 = 0;
        // Entries 1 and 2 (18.5 and 24) are the band getBodyScore scores against. They match
        // the NORMAL limits of getDefaultNutritionState.
        double level1 = 18.5D;
        double level2 = 24D;
        // 28 is also the inclusive upper limit of OVERNUTRITION in getDefaultNutritionState, and
        // the last entry 42 is 1.5 × 28, following the top-entry rule used elsewhere.
        double level3 = 28D;
        double level4 = 42D;

        double[] table = new double[]{level0, level1, level2, level3, level4};

        return table;
    }

    /**
     * getBoneStandard's percent pair applied to weight. Example for a male at 70 kg: {0, 11.2,
     * 12.6, 18.9}.
     */
    @Override
    protected double[] getBoneRange() {
        // 返回表

        double high;
        double low;
        if (isMale()) {
            high = weight * 0.18;
            low = weight * 0.16;
        } else {
            high = weight * 0.16;
            low = weight * 0.14;

        }

        double[] table = new double[]{0, low, high, high * 1.5D};

        return table;
    }

    /**
     * Centres on (height − 80) × 0.7 for males or (height − 70) × 0.6 for females, then subtracts
     * and adds 20 and 10 percent of that centre. Example for a male of height 175: centre 66.5,
     * giving {0, 53.2, 59.85, 73.15, 79.8, 119.7}. The 0.7f, 0.6f, 0.2f and 0.1f literals are
     * floats, so results differ from these round figures in the far decimals.
     */
    @Override
    protected double[] getWeightRange() {
        // 返回表

        double base, factor, veryLow, low, high, veryHigh, top;
        if (isMale()) {
            base = height - 80.0f;
            factor = 0.7f;
        } else {
            base = height - 70.0f;
            factor = 0.6f;
        }
        base = base * factor * 1.0D;
        double wideMargin = (base * 0.2f);
        veryLow = base - wideMargin;
        double narrowMargin = (base * 0.1f);
        low = base - narrowMargin;
        high = narrowMargin + base;
        veryHigh = (base + wideMargin);
        top = (veryHigh * 1.5D);

        double[] table = new double[]{0, veryLow, low, high, veryHigh, top};

        return table;
    }

    /**
     * Fixed cutoffs that do not depend on the person. The first shares the 18.5 lower limit of
     * getBmiRange, and 45 is 1.5 × 30.
     */
    @Override
    protected double[] getFatRangeDefault() {
        double low = 18.5D;
        double criticalOverweight = 25.0D;
        double overweight = 30.0D;
        double fatness = 45.0D;
        double[] table = new double[]{0, low, criticalOverweight, overweight, fatness};

        return table;
    }

    /**
     * Multiplies weight by a per-kilogram factor chosen by sex and age bracket (under 18, under
     * 30, under 50, under 70, 70 and over); the last two brackets share factors. The result has
     * three entries, {0, standard, 1.5 × standard}. Example for a male aged 30 at 70 kg: 22.3 × 70
     * ≈ 1561, giving {0, 1561, 2341.5}.
     */
    @Override
    protected double[] getBmrStandard() {
        // 返回表
        double standard, low, high;
        if (age < 18) {
            standard = isMale() ? weight * 26.0f : weight * 25.6f;

        } else if (age < 30) {
            standard = isMale() ? weight * 24.0f : weight * 23.6f;

        } else if (age < 50) {
            standard = isMale() ? weight * 22.3f : weight * 21.7f;

        } else if (age < 70) {
            standard = isMale() ? weight * 21.5f : weight * 20.7f;

        } else {
            standard = isMale() ? weight * 21.5f : weight * 20.7f;

        }
        low = 0;
        high = (standard * 1.5D);

        double[] table = new double[]{low, standard, high};

        return table;
    }

    /**
     * Example for a female at 60 kg: 40 and 50 percent give {0, 24, 30, 45}.
     */
    @Override
    protected double[] getMuscleWeightRange() {
        // 返回表
        double low;
        double high;
        if (isMale()) {
            high = 59.0f;
            low = 49.0f;
        } else {
            high = 50.0f;
            low = 40.0f;
        }
        double ratio = weight / 100.0D;
        high *= ratio;
        low = low * ratio;

        double[] table = new double[]{0, low, high, (high * 1.5D)};

        return table;
    }

    /**
     * Fixed pairs chosen by sex and weight band. Male bands are below 60, 60 to 75 inclusive, and
     * above 75. Female bands are below 45, 45 to 60 inclusive, and above 60. Example for a male at
     * 55 kg: {0, 2.3, 2.7, 4.05}.
     */
    @Override
    protected double[] getBodyFatPercentRange() {
        // 返回表
        double high, low;
        if (isMale()) {
            if (weight < 60) {
                high = 2.7;
                low = 2.3;
            } else if (weight <= 75) {
                high = 3.1;
                low = 2.6999999999999997;
            } else {
                high = 3.4000000000000004;
                low = 3.0;
            }
        } else {
            if (weight < 45) {
                high = 2.0;
                low = 1.6;
            } else if (weight <= 60) {
                high = 2.4000000000000004;
                low = 2.0;
            } else {
                high = 2.7;
                low = 2.3;
            }
        }

        double[] table = new double[]{0, low, high, (high * 1.5D)};

        return table;
    }

    /**
     * Same construction as getWeightRange, but with offsets 75 and 65 instead of 80 and 70, which
     * raises the centre by 3.5 for males and 3 for females. Example for a male of height 175:
     * centre 70, giving {0, 56, 63, 77, 84, 126}.
     */
    @Override
    protected double[] getBmiWeightRange() {
        // 返回表
        double base, factor, veryLow, low, high, veryHigh, top;
        if (isMale()) {
            base = height - 75.0f;
            factor = 0.7f;
        } else {
            base = height - 65.0f;
            factor = 0.6f;
        }
        base = base * factor * 1.0D;
        double wideMargin = (base * 0.2f);
        veryLow = base - wideMargin;
        double narrowMargin = (base * 0.1f);
        low = base - narrowMargin;
        high = narrowMargin + base;
        veryHigh = (base + wideMargin);
        top = (veryHigh * 1.5D);

        double[] table = new double[]{0, veryLow, low, high, veryHigh, top};

        return table;
    }

    /**
     * Adds a fat term to 0.7 × age and truncates toward zero. sArea is a product of weight and
     * height, and tmpFatKG shrinks weight by getFatMass() / 80. Example with weight 70, height
     * 175, age 30 and getFatMass() 11.97: sArea ≈ 32.03 and tmpFatKG ≈ 59.53. Then vFatRaw =
     * (59.53 / 32.03 + 11.97 / 0.2) × 0.3 / 2 ≈ 9.26, so 21 + 9.26 = 30.26 gives 30.
     */
    @Override
    protected int getMetabolicAge() {
        final double sArea = weight * 0.444 * height * 0.663 * 88.83 / 10000.0;
        double fatKG = getFatMass();
        double tmpFatKG = (1.0 - fatKG / 80.0) * weight;

        double vFatScale = 0.3;
        double AgeCoe = 0.7;
        double vFatRaw = ((tmpFatKG / sArea) + fatKG / 0.2F) * vFatScale / 2.0;
        double metabolicAge = age * AgeCoe + vFatRaw;

        return (int) metabolicAge;
    }

    /**
     * As in getBodyWaterStandard, the three age branches assign the same percents, so only sex
     * matters; here they are converted to kilograms. Because standard is high, the top is 1.5 ×
     * high. Example for a male at 70 kg: {0, 38.5, 45.5, 68.25}.
     */
    @Override
    protected double[] getWaterRange() {
        // 返回表
        double high, low, standard, top;
        if (age < 6) {
            high = isMale() ? 65.0f : 60.0f;
            low = isMale() ? 55.0f : 45.0f;
        } else if (age <= 80) {
            high = isMale() ? 65.0f : 60.0f;
            low = isMale() ? 55.0f : 45.0f;
        } else {
            high = isMale() ? 65.0f : 60.0f;
            low = isMale() ? 55.0f : 45.0f;
        }
        high = high * weight / 100.0D;
        low = low * weight / 100.0D;
        standard = high;
        top = (standard * 1.5D);

        double[] table = new double[]{0, low, high, top};

        return table;
    }

    /**
     * Returns four ascending fat-percent cutoffs chosen by sex and age. Ages 7 to 17 each have
     * their own row, with wider rows for 6 and under, 18–39, 40–59 and 60 and over. It is not an
     * override; getFatRange and getBoneRangeStandard call it, and getBodyScore reads it through
     * the latter. For whole-number ages, entries 0 and 2 equal the cutoffs getBodyShape tests
     * getFatRate() against, and entry 1 minus 0.1 equals getFatControl's standard percent.
     */
    protected double[] getAgeTable() {
        // 返回表
        double lowest, low, high, highest;
        // Ages above 17 pass all the single-year checks and reach the <= 39 and <= 59 rows, so the
        // order of these tests decides the row.
        if (age <= 6) {
            // 0岁~6岁
            lowest = isMale() ? 7.0 : 8.0;
            low = 16.0;
            high = 25.0;
            highest = isMale() ? 30.0 : 29.0;
        } else if (age == 7) {
            lowest = isMale() ? 7.0 : 9.0;
            low = isMale() ? 16.0 : 17.0;
            high = 25.0;
            highest = 30.0;
        } else if (age == 8) {
            lowest = isMale() ? 7.0 : 10.0;
            low = isMale() ? 16.0 : 18.0;
            high = 26.0;
            highest = isMale() ? 30.0 : 31.0;
        } else if (age == 9) {
            lowest = isMale() ? 7.0 : 10.0;
            low = isMale() ? 16.0 : 19.0;
            high = isMale() ? 26.0 : 28.0;
            highest = isMale() ? 30.0 : 32.0;
        } else if (age == 10) {
            lowest = isMale() ? 7.0 : 11.0;
            low = isMale() ? 16.0 : 20.0;
            high = isMale() ? 26.0 : 29.0;
            highest = isMale() ? 30.0 : 33.0;
        } else if (age == 11) {
            lowest = isMale() ? 7.0 : 13.0;
            low = isMale() ? 16.0 : 22.0;
            high = isMale() ? 26.0 : 31.0;
            highest = isMale() ? 30.0 : 35.0;
        } else if (age == 12) {
            lowest = isMale() ? 7.0 : 14.0;
            low = isMale() ? 16.0 : 23.0;
            high = isMale() ? 25.0 : 32.0;
            highest = isMale() ? 30.0 : 36.0;
        } else if (age == 13) {
            lowest = isMale() ? 7.0 : 15.0;
            low = isMale() ? 16.0 : 25.0;
            high = isMale() ? 25.0 : 34.0;
            highest = isMale() ? 30.0 : 38.0;
        } else if (age == 14) {
            lowest = isMale() ? 7.0 : 17.0;
            low = isMale() ? 15.0 : 26.0;
            high = isMale() ? 25.0 : 35.0;
            highest = isMale() ? 29.0 : 39.0;
        } else if (age == 15) {
            lowest = isMale() ? 8.0 : 18.0;
            low = isMale() ? 15.0 : 27.0;
            high = isMale() ? 24.0 : 36.0;
            highest = isMale() ? 29.0 : 40.0;
        } else if (age == 16) {
            lowest = isMale() ? 8.0 : 19.0;
            low = isMale() ? 16.0 : 28.0;
            high = isMale() ? 24.0 : 37.0;
            highest = isMale() ? 28.0 : 41.0;
        } else if (age == 17) {
            lowest = isMale() ? 9.0 : 20.0;
            low = isMale() ? 16.0 : 28.0;
            high = isMale() ? 23.0 : 37.0;
            highest = isMale() ? 28.0 : 41.0;
        } else if (age <= 39) {
            lowest = isMale() ? 11.0 : 21.0;
            low = isMale() ? 17.0 : 28.0;
            high = isMale() ? 22.0 : 35.0;
            highest = isMale() ? 27.0 : 40.0;
        } else if (age <= 59) {
            lowest = isMale() ? 12.0 : 22.0;
            low = isMale() ? 18.0 : 29.0;
            high = isMale() ? 23.0 : 36.0;
            highest = isMale() ? 28.0 : 41.0;
        } else {
            // 59岁以上
            lowest = isMale() ? 14.0 : 23.0;
            low = isMale() ? 20.0 : 30.0;
            high = isMale() ? 25.0 : 37.0;
            highest = isMale() ? 30.0 : 42.0;
        }

        return new double[]{lowest, low, high, highest};

    }

    /**
     * Uses a separate linear formula in weight, height and age for each sex, then the int cast
     * truncates toward zero. Example for a male with weight 70, height 175 and age 30: 959 + 66 +
     * 875 − 204 = 1696.
     */
    @Override
    protected int getBmr() {
        double bmr;
        if (isMale()) {
            bmr = weight * 13.7 + 66.0 + height * 5.0 - age * 6.8;
        } else {
            bmr = weight * 9.6 + 655.0 + height * 1.8 - age * 4.7;
        }
        return (int) bmr;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Classifies on a 3 × 3 grid. One level comes from getFatRate against two age
        // cutoffs. The other comes from protein mass against a kilogram band.
        double fatRate = getFatRate();
        double muscleKG = getMuscleMass();

        double waterDevLevelValue1, waterDevLevelValue2;
        int waterDevLevel;

        // Male rows use ranges, while female rows compare with ==. In each row, getFatRate() below
        // the first cutoff is level 1, below the second is level 2, and anything else is level 3.
        // For whole-number ages, the pair equals entries 0 and 2 of getAgeTable() for the same age
        // and sex.
        double AgeCoe = age;
        boolean male = isMale();
        if (male) {
            if (AgeCoe <= 7) {
                waterDevLevelValue1 = 7.0;
                waterDevLevelValue2 = 25.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe <= 11) {
                waterDevLevelValue1 = 7.0;
                waterDevLevelValue2 = 26.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe <= 14) {

                waterDevLevelValue1 = 7.0;
                waterDevLevelValue2 = 25.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe <= 16) {

                waterDevLevelValue1 = 8.0;
                waterDevLevelValue2 = 24.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe <= 17) {

                waterDevLevelValue1 = 9.0;
                waterDevLevelValue2 = 23.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe < 40) {

                waterDevLevelValue1 = 11.0;
                waterDevLevelValue2 = 22.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe < 60) {

                waterDevLevelValue1 = 12.0;
                waterDevLevelValue2 = 23.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else {

                waterDevLevelValue1 = 14.0;
                waterDevLevelValue2 = 25.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            }
        } else {

            // Female ages 7 to 17 are matched by exact value. Ages 18 to 39 take the 18–39
            // cutoffs.
            if (AgeCoe <= 6) {
                waterDevLevelValue1 = 8.0;
                waterDevLevelValue2 = 25.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 7) {

                waterDevLevelValue1 = 9.0;
                waterDevLevelValue2 = 25.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 8) {

                waterDevLevelValue1 = 10.0;
                waterDevLevelValue2 = 26.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 9) {

                waterDevLevelValue1 = 10.0;
                waterDevLevelValue2 = 28.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 10) {

                waterDevLevelValue1 = 11.0;
                waterDevLevelValue2 = 29.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 11) {

                waterDevLevelValue1 = 13.0;
                waterDevLevelValue2 = 31.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 12) {

                waterDevLevelValue1 = 14.0;
                waterDevLevelValue2 = 32.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 13) {

                waterDevLevelValue1 = 15.0;
                waterDevLevelValue2 = 34.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 14) {

                waterDevLevelValue1 = 17.0;
                waterDevLevelValue2 = 35.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 15) {

                waterDevLevelValue1 = 18.0;
                waterDevLevelValue2 = 36.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 16) {

                waterDevLevelValue1 = 19.0;
                waterDevLevelValue2 = 37.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe == 17) {

                waterDevLevelValue1 = 20.0;
                waterDevLevelValue2 = 37.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe <= 39) {

                waterDevLevelValue1 = 21.0;
                waterDevLevelValue2 = 35.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else if (AgeCoe <= 59) {

                waterDevLevelValue1 = 22.0;
                waterDevLevelValue2 = 36.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            } else {

                waterDevLevelValue1 = 23.0;
                waterDevLevelValue2 = 37.0;
                if (fatRate < waterDevLevelValue1) {
                    waterDevLevel = 1;
                } else if (fatRate < waterDevLevelValue2) {
                    waterDevLevel = 2;
                } else {
                    waterDevLevel = 3;
                }
            }
        }

        // Chooses a kilogram band by sex and height using <= edges: male up to 160, up to 169, or
        // above; female up to 150, up to 159, or above. A male of 169.5 gets the tallest band
        // here, while getFatStandard and getMuscleStandard put him in the middle one.
        double standardWeightLow, standardWeightHigh;
        int standWeightLevel;

        boolean ismale = isMale();
        if (ismale) {

            if (height <= 160.0) {
                standardWeightLow = 38.5;
                standardWeightHigh = 46.5;
            } else if (height <= 169) {
                standardWeightLow = 44.0;
                standardWeightHigh = 52.400000000000006;
            } else {
                standardWeightLow = 49.4;
                standardWeightHigh = 59.4;
            }
        } else {

            if (height <= 150.0) {
                standardWeightLow = 29.099999999999998;
                standardWeightHigh = 34.699999999999996;
            } else if (height <= 159) {
                standardWeightLow = 32.900000000000006;
                standardWeightHigh = 37.5;
            } else {
                standardWeightLow = 36.5;
                standardWeightHigh = 42.5;
            }
        }

        // Below the low cutoff is level 1, within the band (both ends included) is level 2, and
        // above it is level 3.
        if (muscleKG < standardWeightLow) {
            standWeightLevel = 1;
        } else if (muscleKG <= standardWeightHigh) {
            standWeightLevel = 2;
        } else {
            standWeightLevel = 3;
        }

        // The levels map row by row, fat level first. Level 1 gives SLENDER, LEAN or WELL_BUILT;
        // level 2 gives SLIM, FIT or ATHLETIC; level 3 gives HIDDEN_FAT, CHUBBY or BEEFY. Example:
        // a male aged 30 with getFatRate() 17.1 is level 2, and at height 175 a getMuscleMass() of
        // 55.05 is level 2, which gives FIT.
        if (waterDevLevel == 1 && standWeightLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER; //  纤细
        } else if (waterDevLevel == 1 && standWeightLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN; //  偏瘦
        } else if (waterDevLevel == 1 && standWeightLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT; //  结实
        }


        if (waterDevLevel == 2 && standWeightLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM; //  苗条
        } else if (waterDevLevel == 2 && standWeightLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT; //  匀称
        } else if (waterDevLevel == 2 && standWeightLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC; //  壮实
        }


        if (waterDevLevel == 3 && standWeightLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT; //  隐形肥胖
        } else if (waterDevLevel == 3 && standWeightLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY; //  微胖
        } else if (waterDevLevel == 3 && standWeightLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY; //  肥胖
        }

        return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
    }


    @Override
    protected double getLeanMass() {
        // getMuscleMass subtracts getBoneMass(), so adding it back leaves weight
        // minus getFatMass().
        return getMuscleMass() + getBoneMass();
    }

    /**
     * Returns the kilograms of getFatMass() above a standard share of weight, never below 0. The
     * standard percent follows the age and sex rows of getAgeTable: for whole-number ages it is
     * one tenth below that table's entry 1. Example for a male aged 30 at 70 kg with getFatMass()
     * 11.97: 16.9 × 70 / 100 ≈ 11.83, leaving about 0.14.
     */
    @Override
    protected double getFatControl() {

        double standardFatPercent; // 脂肪率

        boolean ismale = isMale();
        if (ismale) {

            if (age <= 13) {
                standardFatPercent = 15.9f;
            } else if (age == 14 || age == 15) {
                standardFatPercent = 14.9f;
            } else if (age == 16 || age == 17) {
                standardFatPercent = 15.9f;
            } else if (age <= 39) {
                standardFatPercent = 16.9f;
            } else if (age <= 59) {
                standardFatPercent = 17.9f;
            } else {
                standardFatPercent = 19.9f;
            }
        } else {

            if (age <= 6) {
                standardFatPercent = 15.9f;
            } else if (age == 7) {
                standardFatPercent = 16.9f;
            } else if (age == 8) {
                standardFatPercent = 17.9f;
            } else if (age == 9) {
                standardFatPercent = 18.9f;
            } else if (age == 10) {
                standardFatPercent = 19.9f;
            } else if (age == 11) {
                standardFatPercent = 21.9f;
            } else if (age == 12) {
                standardFatPercent = 22.9f;
            } else if (age == 13) {
                standardFatPercent = 24.9f;
            } else if (age == 14) {
                standardFatPercent = 25.9f;
            } else if (age == 15) {
                standardFatPercent = 26.9f;
            } else if (age == 16) {
                standardFatPercent = 27.9f;
            } else if (age == 17) {
                standardFatPercent = 27.9f;
            } else if (age <= 39) {
                standardFatPercent = 27.9f;
            } else if (age <= 59) {
                standardFatPercent = 28.9f;
            } else {
                standardFatPercent = 29.9f;
            }
        }


        double standardFatKG = weight * standardFatPercent / 100.0f;
        double fatKG = getFatMass();

        double tmpFatKG = fatKG - standardFatKG;
        // Anyone at or under the standard gets 0 rather than a negative figure, unlike
        // getWeightControl.
        if (tmpFatKG < 0) {
            tmpFatKG = 0;
        }
        return tmpFatKG;
    }

    /**
     * Reference value times height squared over 10000. Example for a female of height 160: 20 ×
     * 160 × 160 / 10000 = 51.2, and a male of 175 gets 69.825. getWeightControl and
     * getObesityLevel measure against this result.
     */
    @Override
    protected double getStandardWeight() {
        double referenceBmi = isMale() ? 22.8 : 20.0;

        double standardWeight = referenceBmi * height * height / 10000.0f;

        return standardWeight;
    }


    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Percent above the getStandardWeight() weight. Example: 80 kg against 69.825 gives about
        // 14.6, which is NORMAL. Each upper bound is inclusive.
        double obeseLevelRaw = (weight - getStandardWeight()) / getStandardWeight() * 100.0f;

        if (obeseLevelRaw < -15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT; //  瘦体重
        } else if (obeseLevelRaw <= 15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;//  标准
        } else if (obeseLevelRaw <= 32) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;//  超重
        } else if (obeseLevelRaw <= 52) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;//  轻度肥胖
        } else if (obeseLevelRaw <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;//  中度肥胖
        } else if (obeseLevelRaw > 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;//  重度肥胖
        } else {
            // Reached only for NaN, since every other number passes one of the earlier tests.
            // Weight and height both 0 give 0 / 0, which produces NaN.
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    /**
     * Starts from getBmi() × 100 × getFatRate() × ageCoe + age × 1500 − K, which is floored at 0
     * and divided by 100000. It then adjusts the value when getFatRate() exceeds 25.6, rounds it,
     * and raises anything under 1 to 1. Example with the male constants, getBmi() 22, getFatRate()
     * 17.1 and age 30: 376200 + 45000 − 60000 = 361200, so 3.612 with no adjustment, giving level
     * 4.
     */
    @Override
    protected int getVisceralLevel() {

        int ageCoe;
        int K;

        if (isMale()) {
            ageCoe = 10;
            K = 60000;
        } else {
            ageCoe = 7;
            K = 80000;
        }

        double visceralLevelRaw = getBmi() * 100.0f * getFatRate() * ageCoe + age * 1500.0f - K;
        visceralLevelRaw = visceralLevelRaw >= 0 ? visceralLevelRaw / 100000.0f : 0;


        double fatRate = getFatRate();


        double fatRateAssist = fatRate * 10.0f;
        double metabolicAgeRawAssist = visceralLevelRaw * 10.0f;
        double tmpDelta = fatRateAssist - metabolicAgeRawAssist;

        // Above 25.6, both values are compared on a ×10 scale. If getFatRate() is ahead of the
        // level by 0 to 1, the level drops by one. If it is ahead by more than 1, the level stays.
        // If the level is above getFatRate(), it becomes getFatRate() − 1.
        if (!(fatRate <= 25.6)) {
            if (tmpDelta >= 0 && tmpDelta <= 10) {
                visceralLevelRaw--;
            } else if (!(tmpDelta > 10)) {
                visceralLevelRaw = fatRate - 1.0f;
            }
        }


        int visceralLevel = (int) Math.round(visceralLevelRaw);
        // This floor also covers a raw value that was clamped to 0 earlier.
        if (visceralLevel < 1) {
            visceralLevel = 1;
        }

        return visceralLevel;
    }

    /**
     * Returns the shortfall of getMuscleMass() below a percent of weight as a negative number, or
     * 0 when there is no shortfall. The percent uses the same sex and height bands as
     * getBodyShape's low cutoff, applied here to weight. Example for a male of height 175 at 70
     * kg: 49.4 × 70 / 100 ≈ 34.58. A getMuscleMass() of 55.05 exceeds it, giving 0, while 30 would
     * give about −4.58.
     */
    @Override
    protected double getMuscleControl() {

        double standardWeightLow;

        // Returns 0.0 at once when the water percent is exactly zero, including when
        // getFatRate() floored a negative value.
        if (getFatRate() == 0) {
            return 0.0;
        }

        if (isMale()) {

            if (height <= 160) {
                standardWeightLow = 38.5;
            } else if (height <= 169) {
                standardWeightLow = 44.0;
            } else {
                standardWeightLow = 49.4f;
            }
        } else {

            if (height <= 150.0) {
                standardWeightLow = 29.1f;
            } else if (height <= 159) {
                standardWeightLow = 32.9f;
            } else {
                standardWeightLow = 36.5;
            }
        }
        // Converting the percent into kilograms first keeps both sides of the subtraction in the
        // same unit.
        standardWeightLow = weight * standardWeightLow / 100.0;

        double muscleKG = getMuscleMass();


        double tmpDeltaKG = muscleKG - standardWeightLow;


        if (tmpDeltaKG > 0) {

            tmpDeltaKG = 0.0f;
        }
        return tmpDeltaKG;

    }

    /**
     * A linear formula in getBmi() and age. It subtracts 10.8 when (gender + 1) % 2 is 1, as for
     * gender 0 and 2, and divides the result by 1.07 when gender is 2 or 3. Examples with getBmi()
     * 22 and age 30: gender 1 gives 26.4 + 6.9 − 5.4 = 27.9, gender 0 gives 17.1, gender 2 gives
     * 17.1 / 1.07 ≈ 15.98, and gender 3 gives 27.9 / 1.07 ≈ 26.07.
     */
    @Override
    protected double getFatRate() {

        double fatRate;
        int genderNegCoe = (gender + 1) % 2;

        fatRate = getBmi() * 1.2f + age * 0.23 - genderNegCoe * 10.8 - 5.4;
        // The floor comes before the division, so a negative raw value ends as exactly 0 and the
        // result is never negative.
        if (fatRate < 0) {
            fatRate = 0;
        }
        if (gender == 2 || gender == 3) {
            fatRate /= 1.07;
        }

        return fatRate;
    }

    /**
     * getMuscleMass() as a percent of weight. Example: 55.05 of 70 kg gives about 78.64.
     */
    @Override
    protected double getMuscleRate() {
        return getMuscleMass() / weight * 100;
    }

    /**
     * Returns kilograms, not a percent: getMuscleMass() × 0.35, so 55.05 gives about 19.27.
     */
    @Override
    protected double getProteinRate() {
        return getMuscleMass() * 0.35f;
    }

    /**
     * 骨骼肌率
     */
    @Override
    protected double getSkeletalMuscleRate() {


        // getMuscleRate() × 0.68.
        return getMuscleMass() / weight * 100 * 0.68f;
    }

    /**
     * getVisceralLevel() is at least 1, so the result is always at least about 0.4 below
     * getFatRate(), and it is negative when getFatRate() is under 0.4. Example: 17.1 − 4 × 0.4 =
     * 15.5.
     */
    @Override
    protected double getSubcutaneousFatRate() {
        return getFatRate() - getVisceralLevel() * 0.4f;
    }
}
