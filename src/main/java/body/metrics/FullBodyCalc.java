/*
 * Estimates body-composition values from the height, weight, age, impedance and sex held by the
 * BodyCompCalc base, using a separate regression for each sex, and supplies the cut-point arrays
 * that classify those values by sex, age, height or weight band. getInstance lazily creates one
 * static instance and then reuses it. The fat, water, bone, muscle, protein and visceral
 * estimators return a negative sentinel when age lies outside 10..99, and the subcutaneous rate
 * passes that case on as -1.0. Bone, muscle, protein, visceral and subcutaneous values call
 * computeFatRate, and some call computeWaterRate, again on each call rather than caching. The
 * scaled getters turn percentage cut points into masses by multiplying by weight.
 */
package body.metrics;

public class FullBodyCalc extends BodyCompCalc {
    /**
     * Shared instance for this class, null until getInstance first runs; the other calculators
     * declare their own field of the same name, so each keeps its own instance.
     */
    protected static FullBodyCalc instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FullBodyCalc getInstance() {
        FullBodyCalc instance = FullBodyCalc.instance;
        if (instance == null) {
            instance = new FullBodyCalc();
            FullBodyCalc.instance = instance;
        }
        return instance;
    }

    /**
     * Maps the body fat rate to a subcutaneous fat percentage through a cubic polynomial for each
     * sex, with the result kept within 3..42.
     */
    @Override
    protected double computeSubcutaneousFatRate() {
        double fatRate = computeFatRate();
        // A negative fat rate (the age sentinel) yields -1.0 rather than being fed into the
        // polynomial.
        if (fatRate < 0.0) {
            return -1.0;
        }
        double base;
        double cubicFactor;
        if (isMale()) {
            base = 0.762 * fatRate + 0.9515 + 0.0092 * fatRate * fatRate;
            cubicFactor = 0.0002;
        } else {
            // Female curve, e.g. at fat rate 30: 32.238 - 0.3412 - 1.26 = 30.6368, and the cubic
            // term below takes off 2.7, giving 27.9368.
            base = 1.0746 * fatRate + -0.3412 - 0.0014 * fatRate * fatRate;
            cubicFactor = 0.0001;
        }
        // Cubic in the fat rate. For a male at fat rate 10: 7.62 + 0.9515 + 0.92 - 0.2 = 9.2915.
        double subcutaneousFatRate = base - cubicFactor * fatRate * fatRate * fatRate;
        // Results outside 3..42 are pinned to the nearer bound; at the top fat rate of 45 the male
        // curve gives 53.8715 - 18.225 = 35.6465, which stays inside.
        if (subcutaneousFatRate < 3.0) {
            return 3.0;
        }
        if (subcutaneousFatRate > 42.0) {
            return 42.0;
        }
        return subcutaneousFatRate;
    }

    /**
     * Body water percentage from a linear regression in height, age, weight, impedance and BMI,
     * plus interaction terms; the age gate returns the same sentinel as computeFatRate.
     */
    @Override
    protected double computeWaterRate() {
        if (this.age < 10.0 || age > 99.0) {
            return -100000000.0;
        }
        double bmi = getBmi();
        double height = this.height;
        double age = this.age;
        double weight = this.weight;
        double waterRate;
        double factor;
        if (isMale()) {
            waterRate = 0.1051 * height + 54.4588 - 0.705 * age - 0.1254 * weight - this.impedance * 0.009 - bmi * 0.1459 + 0.9319 * weight * age / height;
            factor = 9.2069;
        } else {
            waterRate = 0.122 * height + 42.3525 - 0.4089 * age - 0.1293 * weight - this.impedance * 0.0089 - bmi * 0.0484 + 0.5081 * weight * age / height;
            factor = 5.7155;
        }
        // The last term is added for both sexes. Height and weight must be nonzero, because double
        // division by zero gives infinity or NaN rather than throwing.
        return waterRate + height * factor * age / weight / weight;
    }

    /**
     * Bone mass kept within 1..4, or -10000.0 outside the age range. Males use the water and fat
     * rates as inputs, and females use a BMI formula.
     */
    @Override
    protected double computeBoneMass() {
        if (this.age < 10.0 || age > 99.0) {
            return -10000.0;
        }
        double bmi = getBmi();
        // The age gate above matches the ones in computeFatRate and computeWaterRate, so their
        // sentinels never reach these formulas.
        double fatRate = computeFatRate();
        double waterRate = computeWaterRate();
        if (isMale()) {
            double boneMass = this.height * 0.0067 + -4.9235 + this.age * 0.0131 + this.weight * 0.0324 + this.impedance * 0.0033 + waterRate * 0.0419 - fatRate * 0.0008;
            // Values outside 1..4 are pinned to the nearer bound, e.g. a raw 4.3 returns 4.0 and
            // 0.7 returns 1.0; the female branch below does the same.
            if (boneMass < 1.0) {
                boneMass = 1.0;
            } else if (boneMass > 4.0) {
                boneMass = 4.0;
            }
            return boneMass;
        }


        double height = this.height;
        double age = this.age;
        double weight = this.weight;
        // Female formula: linear in height, age, weight, impedance and BMI, minus two interaction
        // terms in weight·age/height and height·age/weight².
        double boneMass = 0.0308 * height + -6.2108 + 0.0302 * age + 0.0109 * weight + this.impedance * 0.0023 + bmi * 0.0832 - 0.0575 * weight * age / height - height * 0.2696 * age / weight / weight;
        if (boneMass < 1.0) {
            boneMass = 1.0;
        } else if (boneMass > 4.0) {
            boneMass = 4.0;
        }
        return boneMass;
    }

    /**
     * Muscle mass is the lean share of weight minus bone mass, capped at 70 with no lower bound.
     */
    @Override
    protected double computeMuscleMass() {
        if (this.age < 10.0 || age > 99.0) {
            return -10000.0;
        }
        double fatRate = computeFatRate();
        // computeBoneMass calls computeFatRate and computeWaterRate again, so one call here runs
        // the fat regression twice.
        double boneMass = computeBoneMass();
        double muscleMass;
        if (isMale()) {
            // The fat rate is at most 45 here, and at 45 the percentage switches to 10. For 70 kg,
            // fat rate 20 gives 56 and fat rate 45 gives 63, before bone mass is subtracted.
            double leanMass = this.weight * (100.0 - (fatRate >= 45.0 ? 10.0 : fatRate)) / 100.0;
            muscleMass = leanMass - boneMass;
            if (muscleMass > 70.0) {
                muscleMass = 70.0;
            }
        } else {
            // Same formula and cap as the male branch.
            double leanMass = this.weight * (100.0 - (fatRate >= 45.0 ? 10.0 : fatRate)) / 100.0;
            muscleMass = leanMass - boneMass;
            if (muscleMass > 70.0) {
                muscleMass = 70.0;
            }
        }
        return muscleMass;
    }

    /**
     * Six ascending fat-percentage cut points. The first is a fixed 5 and the last is upper times
     * 1.5. The middle four depend on sex and on an age band of up to 39, 40 to 59, or 60 and over.
     */
    @Override
    protected double[] getFatThresholds() {
        boolean isMale = isMale();
        // A default survives only where its branch skips it: upper 29 stays for males of 60 and
        // over, lower 22 for females of 60 and over, and mid 21 for males up to 39. Every branch
        // sets midLower.
        double upper = 29.0;
        double lower = 22.0;
        double mid = 21.0;
        double upperExtended;
        double midLower;
        if (isMale) {
            if (age <= 39) {
                upper = 26.0;
                lower = 10.0;
                midLower = 16.0;
            } else if (age <= 59) {
                upper = 27.0;
                lower = 11.0;
                mid = 22.0;
                midLower = 17;
            } else {
                lower = 13.0;
                mid = 24.0;
                midLower = 19.0;
            }
        } else if (age <= 39) {
            upper = 39.0;
            lower = 20.0;
            mid = 34.0;
            midLower = 27;

        } else if (age <= 59) {
            upper = 40.0;
            lower = 21.0;
            mid = 35.0;
            midLower = 28;
        } else {
            upper = 41.0;
            mid = 36.0;
            midLower = 29.0;
        }
        // For example, a male up to 39 gets {5, 10, 16, 21, 26, 39}.
        upperExtended = upper * 1.5;
        return new double[]{5.0, lower, midLower, mid, upper, upperExtended};
    }

    /**
     * Fixed protein cut points that don't depend on sex, age or body size.
     */
    @Override
    protected double[] getProteinThresholds() {
        return new double[]{0.0, 16.0, 20.0, 30.0};
    }

    /**
     * Returns an empty array, so this calculator supplies no values for this range slot.
     */
    @Override
    protected double[] getUnusedRanges() {
        return new double[0];
    }

    /**
     * Water cut points by sex. The variable named upper holds the smaller value, and the last
     * point is lower times 1.5, giving {0, 55, 65, 97.5} for males and {0, 45, 60, 90} for
     * females.
     */
    @Override
    protected double[] getWaterThresholds() {
        double upper;
        double lower;
        if (isMale()) {
            upper = 55.0;
            lower = 65.0;
        } else {
            upper = 45.0;
            lower = 60.0;
        }
        double upperExtended = lower * 1.5;

        return new double[]{0.0, upper, lower, upperExtended};
    }

    /**
     * Fixed visceral-level cut points from 1 to 22.5, the same for everyone.
     */
    @Override
    protected double[] getVisceralRanges() {
        return new double[]{1.0, 5.0, 10.0, 15.0, 22.5};
    }

    /**
     * Muscle cut points by height band: males split at 160 and 170, females at 150 and 160, and
     * each boundary height falls into the higher band. A 175 male gets {0, 49.4, 59.4, 89.1}.
     */
    @Override
    protected double[] getMuscleThresholds() {
        boolean isMale  = isMale();
        double upper = 38.5;
        double lower = 46.5;
        double upperExtended;
        if(isMale){
            if(height<160){
                upper = 38.5;
                lower = 46.5;
            }else if(height<170){
                upper = 44.0;
                lower = 52.4;
            }else{
                upper = 49.4;
                lower = 59.4;
            }
        }else{
            if(height<150.0){
                upper = 29.1;
                lower = 34.7;
            }else if(height<160.0){
                upper = 32.9;
                lower = 37.5;
            }else{
                upper = 36.5;
                lower = 42.5;
            }
        }
        upperExtended = lower * 1.5;
        return new double[] { 0, upper, lower, upperExtended };

    }

    /**
     * Each fat percentage becomes a mass at the current weight, e.g. 26 at weight 80 gives 20.8.
     * The array length matches getFatThresholds.
     */
    @Override
    protected double[] getScaledFatThresholds() {
        double[] fatThresholds = getFatThresholds();
        double[] scaledFatThresholds = new double[fatThresholds.length];
        for (int j = 0; j < fatThresholds.length; j++) {
            scaledFatThresholds[j] = (fatThresholds[j] * weight) / 100.0;
        }
        return scaledFatThresholds;
    }

    /**
     * Unlike getMuscleThresholds, the boundary heights here fall into the lower band: a 170 male
     * or a 160 female uses the middle band. A 165 female gets about {0, 22.1, 30.3, 45.45}.
     */
    @Override
    protected double[] getBoneMassThresholds() {
        boolean isMale  = isMale();
        double upper = 21.2;
        double lower = 26.599999999999998;
        double upperExtended;
        if(isMale){
            if(height<160){
                upper = 21.2;
                lower = 26.599999999999998;
            }else if(height<=170){
                upper = 24.799999999999997;
                lower = 34.6;
            }else{
                upper = 29.599999999999998;
                lower = 43.199999999999996;
            }
        }else{
            if(height<150.0){
                upper = 16.0;
                lower = 20.6;
            }else if(height<=160.0){
                upper = 18.900000000000002;
                lower = 23.7;
            }else{
                upper = 22.1;
                lower = 30.299999999999997;
            }
        }
        upperExtended = lower * 1.5;
        return new double[] { 0, upper, lower, upperExtended };
    }

    /**
     * Cut points by sex and weight band: for males below 60, 60 to 75, and above 75; for females
     * below 45, 45 to 60, and above 60. The starting 2.0 values are always overwritten. A 70 male
     * gets {0, 2.7, 3.1, 4.65}.
     */
    @Override
    protected double[] getSubcutaneousRanges() {
        double lower;
        double upper;
        double upperExtended;
        boolean isMale;
        isMale = isMale();
        upper = 2.0;
        lower = 2.0;

        if (isMale) {
            if (this.weight < 60.0) {
                upper = 2.3;
                lower = 2.7;
            } else if (this.weight <= 75.0) {
                upper = 2.6999999999999997;
                lower = 3.1;
            } else {
                upper = 3.0;
                lower = 3.4000000000000004;
            }
        } else if (this.weight < 45.0) {
            upper = 1.6;
            lower = 2.0;
        } else if (this.weight <= 60.0) {
            upper = 2.0;
            lower = 2.4000000000000004;
        } else {
            upper = 2.3;
            lower = 2.7;
        }

        if (isMale) {
            upperExtended = lower * 1.5;
        } else {
            upperExtended = lower * 1.5;
        }
        return new double[] { 0, upper, lower, upperExtended };
    }


    /**
     * Three BMR cut points: 0, a minimum that falls across age bands ending at 29, 49 and 69, and
     * that minimum times 1.5. A 35-year-old female gets {0, 1170, 1755}.
     */
    @Override
    protected double[] getMetabolicRanges() {
        boolean isMale = isMale();
        double age = this.age;
        int lower;
        if (isMale) {
            lower = age <= 29 ? 1550 : (age <= 49 ? 1500 : (age <= 69 ? 1350 : 1220));
        } else {
            lower = age <= 29 ? 1210 : (age <= 49 ? 1170 : (age <= 69 ? 1110 : 1010));
        }
        double upperExtended = lower * 1.5;

        return new double[]{0, lower, upperExtended};
    }

    /**
     * Water percentages become masses at the current weight, e.g. the male 65 at weight 70 gives
     * 45.5.
     */
    @Override
    protected double[] getScaledWaterThresholds() {
        double[] waterThresholds = getWaterThresholds();
        double[] scaledWaterThresholds = new double[waterThresholds.length];
        for (int j = 0; j < waterThresholds.length; j++) {
            scaledWaterThresholds[j] = (waterThresholds[j] * weight) / 100.0;
        }
        return scaledWaterThresholds;
    }

    /**
     * Basal metabolic rate by sex, with no age gate; the int cast cuts off the fraction. For a
     * male of weight 70, height 175 and age 30: 959 + 875 - 204 + 66 = 1696.
     */
    @Override
    protected int computeBmr() {
        if (isMale()) {
            double weight = this.weight;
            double height = this.height;
            double age = this.age;
            return (int) (13.7 * weight + height * 5 - 6.8 * age + 66);
        }

        double weight = this.weight;
        double height = this.height;
        double age = this.age;
        return (int) (weight * 9.6 + height * 1.8 - age * 4.7 + 655);
    }

    /**
     * Visceral level from a regression for each sex; the male one adds fat rate and the female one
     * subtracts it. The result is rounded to the nearest integer and raised to at least 1, with no
     * upper bound.
     */
    @Override
    protected int computeVisceralLevel() {
        // This sentinel is -10000, while the water and fat rates use -100000000.0.
        if (this.age < 10.0 || age > 99.0) {
            return -10000;
        }
        double bmi = getBmi();
        double fatRate = computeFatRate();
        double visceralLevel;
        if (isMale()) {
            double height = this.height;
            double age = this.age;
            double weight = this.weight;
            double impedance = this.impedance;
            visceralLevel = 66.1355 - 0.5525 * height - 0.2179 * age + 0.6154 * weight + 0.0096 * impedance - bmi * 0.8246 + 0.003 * weight * age + 4.5822 * height * age / weight / weight + 0.1546 * fatRate;
        } else {
            double height = this.height;
            double age = this.age;
            double weight = this.weight;
            double impedance = this.impedance;
            visceralLevel = -8.6999 - 0.0401 * height + 0.053 * age + 0.128 * weight + 0.0029 * impedance + 0.4721 * bmi - 0.0707 * fatRate;
        }
        // Math.round returns a long, which the cast narrows. A raw 0.4 rounds to 0 and is then
        // raised to 1.
        int rounded = (int) Math.round(visceralLevel);
        return rounded < 1 ? 1 : rounded;
    }

    /**
     * Body fat percentage from height, age, weight, impedance, BMI and two interaction terms.
     * Every other estimator here that uses fat rate calls this method, so it inherits this
     * method's age gate and clamp.
     */
    @Override
    protected double computeFatRate() {
        if (this.age < 10.0 || age > 99.0) {
            return -100000000.0;
        }

        double bmi = getBmi();
        double fatRate;
        if (isMale()) {
            double height = this.height;
            double age = this.age;
            double weight = this.weight;
            double impedance = this.impedance;
            fatRate = 68.922 - 0.4798 * height + 1.3667 * age + 0.3283 * weight + 0.0115 * impedance + 0.1543 * bmi - 1.7205 * weight * age / height - 18.3084 * height * age / weight / weight;
        } else {
            double height = this.height;
            double age = this.age;
            double weight = this.weight;
            double impedance = this.impedance;
            fatRate = 63.3576 - 0.49 * height + 0.9583 * age + 0.5159 * weight + 0.0115 * impedance + 0.3558 * bmi - 1.5271 * weight * age / height - 8.1461 * height * age / weight / weight;
        }

        // The fat rate is clamped to 5..45, so callers only ever see that range or the age
        // sentinel.
        if (fatRate < 5.0) {
            fatRate = 5.0;
        } else if (fatRate > 45.0) {
            fatRate = 45.0;
        }
        return fatRate;
    }

    /**
     * Protein rate from BMI, impedance, and the fat and water rates, with -10000.0 outside the age
     * range.
     */
    @Override
    protected double computeProteinRate() {
        if (this.age < 10.0 || age > 99.0) {
            return -10000.0;
        }
        double bmi = getBmi();
        double fatRate = computeFatRate();
        double waterRate = computeWaterRate();
        if (isMale()) {
            double height = this.height;
            double age = this.age;
            double weight = this.weight;
            double impedance = this.impedance;
            double proteinRate = -101.0612 + 0.411 * height - 0.0633 * age - 0.2347 * weight - 0.0035 * impedance - 0.0845 * bmi + 0.5728 * fatRate + 1.1204 * waterRate;
            // Any negative result becomes 0.5 rather than 0, e.g. a raw -2.3 returns 0.5 while 0.2
            // is kept as is.
            if (proteinRate < 0.0) {
                proteinRate = 0.5;
            }
            return proteinRate;
        }

        double proteinRate = 40.2015 + 0.0366 * this.height - 0.0191 * this.age - 0.0033 * this.weight - 0.0046 * this.impedance + 0.0856 * bmi - 0.708 * fatRate - 0.1548 * waterRate;
        if (proteinRate < 0.0) {
            proteinRate = 0.5;
        }
        return proteinRate;
    }
}
