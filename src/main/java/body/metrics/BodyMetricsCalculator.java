/*
 * Turns a user's weight, height, age and sex, read from fields inherited from BodyCalculator, into
 * body-composition estimates, scores and reference ranges. Most figures chain from getFatRate,
 * which combines getBmi with age and gender. Fat mass is that percent of weight, and muscle mass
 * is weight minus fat mass and getBoneMass. Skeletal muscle, protein, lean mass, muscle control
 * and body shape then build on muscle mass. Most range methods return ascending cut points that
 * start at 0 and end 1.5 times above the last standard value, either as percents or scaled to
 * kilograms by weight. None of the methods take arguments, so each result depends on what the
 * shared fields hold when it is called, and getInstance hands every caller the same object.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Вычисление параметров тела по данным весов.
 */
public class BodyMetricsCalculator extends BodyCalculator {

    /**
     * Holds the one object that getInstance returns; it stays null until the first getInstance
     * call.
     */
    protected static BodyMetricsCalculator instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller reads the same weight, height, age and gender values through it.
     */
    public static BodyMetricsCalculator getInstance(){
        if(instance==null){
            instance = new BodyMetricsCalculator();
        }
        return instance;
    }

    /**
     * Linear estimate in percent: half of 0.597 × height, plus 1.396, plus 0.099 × weight, minus
     * 0.009 × age. Example: height 175, weight 70 and age 30 give 52.24 + 1.396 + 6.93 − 0.27 =
     * 60.29.
     */
    @Override
    protected double getWaterRate() {
        return this.height * 0.597 / 2.0 + 1.396 + this.weight * 0.099 - this.age * 0.009;
    }

    /**
     * Averages two sub-scores, one from getBmi and one from getFatRate against age-dependent cut
     * points, then clamps the mean to 10..100 and rounds it. Each sub-score uses three bands.
     * Below the low cut it climbs from 50 to 84. In the middle band it peaks at 100 at a centre
     * value. Above the high cut it starts at 84 and falls toward 30, and below 30 as the value
     * keeps growing.
     */
    @Override
    protected int getBodyScore() {
        double abdo;

        // Оценка по ИМТ
        double bmi = getBmi();
        if (bmi <= 18.5) {
            // The low band is scaled against the full distance 0..18.5. BMI 15 gives 50 + (1 −
            // 3.5/18.5) × 34 = 77.57, and BMI 18.5 gives 84.
            abdo = 50 + ((1 - Math.abs(18.5 - bmi) / Math.abs(18.5 - 0)) * 34);
        } else if (bmi < 25) {
            // The middle band is centred on 22 with a half-width of 3.5. BMI 22 gives 100, BMI 24
            // gives 84 + (1 − 2/3.5) × 16 = 90.86, and just below 25 the value is about 86.3.
            abdo = 84 + ((1 - Math.abs(22 - bmi) / Math.abs(22 - 18.5)) * 16);
        } else {
            // The high band is measured from 25 against a span of 25. BMI 30 gives 30 + (1 − 5/25)
            // × 54 = 73.2, and BMI 50 gives 30. Anything past 50 goes below 30, even negative,
            // until the clamp further down.
            abdo = 30 + ((1 - Math.abs(25 - bmi) / Math.abs(25 - 0)) * 54);
        }

        // Оценка по проценту воды с учётом возраста
        double fatRate = getFatRate();
        double bodyAge = this.age;
        double bodyBasedAge;
        double fatFactor;
        double fatContent1;
        double fatContent2;

        // Picks cut points by age: 10 to 17, above 17 up to 30, above 30 up to 40, and above 40 up
        // to 60. Any other age, including under 10 and over 60, uses the final row. In each row
        // the three branches set the base score, the weight of the sliding term and the two
        // reference points used by the shared formula below.
        if (bodyAge >= 10 && bodyAge <= 17) {
            if (fatRate <= 12.1) {
                bodyBasedAge = 50;
                fatFactor = 34;
                fatContent1 = 0;
                fatContent2 = 12.1f;
            } else if (fatRate < 17) {
                bodyBasedAge = 84;
                fatFactor = 16;
                fatContent1 = 17;
                fatContent2 = 14.5f;
            } else {
                bodyBasedAge = 30;
                fatFactor = 54;
                fatContent1 = 0;
                fatContent2 = 17;
            }

        } else if (bodyAge > 17 && bodyAge <= 30) {
            if (fatRate <= 12.5) {
                bodyBasedAge = 50;
                fatFactor = 34;
                fatContent1 = 0;
                fatContent2 = 12.5f;
            } else if (fatRate < 18) {
                bodyBasedAge = 84;
                fatFactor = 16;
                fatContent1 = 18;
                fatContent2 = 15;
            } else {
                bodyBasedAge = 30;
                fatFactor = 54;
                fatContent1 = 0;
                fatContent2 = 18;
            }

        } else if (bodyAge > 30 && bodyAge <= 40) {
            if (fatRate <= 13.1) {
                bodyBasedAge = 50;
                fatFactor = 34;
                fatContent1 = 0;
                fatContent2 = 13.1f;
            } else if (fatRate < 18.4) {
                bodyBasedAge = 84;
                fatFactor = 16;
                fatContent1 = 18.4f;
                fatContent2 = 15.5f;
            } else {
                bodyBasedAge = 30;
                fatFactor = 54;
                fatContent1 = 0;
                fatContent2 = 18.4f;
            }

        } else if (bodyAge > 40 && bodyAge <= 60) {
            if (fatRate <= 13.5) {
                bodyBasedAge = 50;
                fatFactor = 34;
                fatContent1 = 0;
                fatContent2 = 13.5f;
            } else if (fatRate < 19) {
                bodyBasedAge = 84;
                fatFactor = 16;
                fatContent1 = 19;
                fatContent2 = 16;
            } else {
                // Example for this branch, age 45 and fat rate 25: 30 + (1 − 6/19) × 54 = 66.95.
                bodyBasedAge = 30;
                fatFactor = 54;
                fatContent1 = 0;
                fatContent2 = 19;
            }

        } else {   //<10||>60
            if (fatRate <= 14.1) {
                bodyBasedAge = 50;
                fatFactor = 34;
                fatContent1 = 0;
                fatContent2 = 14.1f;
            } else if (fatRate < 19.4) {
                bodyBasedAge = 84;
                fatFactor = 16;
                fatContent1 = 19.4f;
                fatContent2 = 16.5f;
            } else {
                bodyBasedAge = 30;
                fatFactor = 54;
                fatContent1 = 0;
                fatContent2 = 19.4f;
            }
        }
        // The middle band measures distance from a centre value (fatContent2) against its
        // distance to the upper cut (fatContent1). The outer bands measure against 0. Example,
        // age 25: water 15 gives 84 + 16 = 100, water 12.5 gives 50 + 34 = 84, and water 18 gives
        // 30 + 54 = 84.
        bodyBasedAge += (1 - Math.abs(fatContent2 - fatRate) / Math.abs(fatContent2 - fatContent1)) * fatFactor;

        // Смешивание и ограничение диапазона 10..100
        double bodyBasedScore = abdo * 0.5 + bodyBasedAge * 0.5;
        // The clamp catches means outside 10..100; a mean below 10 can occur because the high
        // bands can go negative. Rounding is half up, so a mix such as 90.86 × 0.5 + 84 × 0.5 =
        // 87.43 becomes 87.
        if (bodyBasedScore > 100) bodyBasedScore = 100;
        bodyBasedScore = bodyBasedScore < 10 ? 10 : bodyBasedScore;

        // Math.round returns a long, which is stored back in the double. The cast then keeps that
        // whole number, and the clamp has already held it within 10..100.
        bodyBasedScore = Math.round(bodyBasedScore);
        return (int) bodyBasedScore;
    }

    /**
     * Maps getBmi onto six bands with inclusive upper bounds of 16, 17.5, 18.5, 24 and 28, then
     * everything above. Example: BMI 24 is NORMAL and 24.1 is OVERNUTRITION.
     */
    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        double bmi = getBmi();
        // Every path through the chain below assigns a band, so this ERROR value is always
        // replaced. A NaN BMI fails each test and lands in the last else.
        ScaleInfo.NutritionState result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;

        if (bmi <= 16) {
            result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            result = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }

        return result;
    }

    @Override
    protected double getBoneMass() {
        // Age enters as (age − 30) × a, so each year above 30 lowers the result and each year
        // below 30 raises it. a is the per-year slope for each sex, and b is the fixed offset.
        int a, b;
        if (isMale()) {
            a = 5;
            b = 320000;
        } else {
            a = 8;
            b = 290000;
        }
        // Worked example, male, getBmi() 22.86, age 30, 70 kg. (228.6 − 30) × 1445 = 286,977;
        // adding 1000 × 18800 and subtracting 320,000 gives 18,766,977. Divided by 40,000 that is
        // 469.2, and times 70 over 11,000 it is about 2.99 kg.
        double boneMass = ((getBmi() * 10 - 30) * 1445 + (1000 - (this.age - 30) * a) * 18800
                - b) / 40000 * this.weight / 11000;
        return boneMass;
    }

    @Override
    protected double getFatMass() {
        // Converts percent to kilograms: a fat rate of 20 at 70 kg gives 14 kg. Because getFatRate
        // never returns below 0, this never does either.
        return this.getFatRate() * this.weight / 100;
    }

    @Override
    protected double getMuscleMass() {
        // This is what remains after fat and bone, 70 − 14 − 2.99 = 53.01 kg in the running
        // example. It recomputes the fat term from getFatRate rather than calling getFatMass.
        // Protein, skeletal muscle, lean mass, muscle rate, muscle control and body shape are
        // derived from this value.
        return this.weight - (this.getFatRate() * this.weight / 100)
                - getBoneMass();
    }

    @Override
    protected double getProteinMass() {
        // getProteinRate() is 0.35 × protein percent, so this reduces to 0.35 ×
        // getMuscleMass(). Example: 47.49 kg gives about 16.6.
        return this.getProteinRate() * this.weight / 100;
    }

    @Override
    protected double getSkeletalMuscle() {
        // Takes a fixed 68 % share of muscle mass, so 53.01 kg gives 36.05 kg. The literal 0.68f
        // widens to a double slightly off 0.68, which shifts the result only in far decimals.
        return this.getMuscleMass() * 0.68f;
    }

    @Override
    protected double getWaterMass() {
        // Scales getWaterRate() by weight. Example: 60.29 with 70 kg gives 42.2.
        double waterMass = this.weight * getWaterRate() / 100;
        return waterMass;
    }

    @Override
    protected double getWeightControl() {
        // The result is positive when heavier than getStandardWeight and negative when lighter. A
        // male at 175 cm and 70 kg gives 70 − 69.825 = 0.175.
        double weightControl = this.weight - (this.getStandardWeight());
        return weightControl;
    }

    /**
     * Reuses the age and sex fat percent thresholds from getFatLevelStandards and pads them to six
     * bounds. Example, male age 30: {1, 11, 17, 22, 27, 40.5}.
     */
    @Override
    protected double[] getBoneRangeStandard() {
        // Пороги в зависимости от пола и возраста
        double[] thresholds = getFatLevelStandards();

        double x1 = thresholds[0];
        double x2 = thresholds[1];
        double x3 = thresholds[2];
        double x4 = thresholds[3];

        // Границы: 1, X1, X2, X3, X4 и верхняя граница 1.5 * X4
        return new double[] {
                1.0f,
                x1,
                x2,
                x3,
                x4,
                x4 * 1.5f
        };
    }

    /**
     * Picks fixed kilogram reference pairs by sex and height band, then turns them into percents
     * of current body weight. Men split at 160 and 170 cm and women at 150 and 160 cm, with each
     * boundary height belonging to the upper band. Example, male at 175 cm and 70 kg: 49.4 and
     * 59.4 kg become about 70.57 and 84.86, with a top bound of 127.29.
     */
    @Override
    protected double[] getFatStandard() {
        double x1, x2, x3, x4;

        if (isMale()) { // Мужчины
            if (this.height < 160) {
                x1 = 38.5f; x2 = 46.5f;
            } else if (this.height < 170) {
                x1 = 44.0f; x2 = 52.4f;
            } else {
                x1 = 49.4f; x2 = 59.4f;
            }
        } else {    // Женщины
            if (this.height < 150) {
                x1 = 29.1f; x2 = 34.7f;
            } else if (this.height < 160) {
                x1 = 32.9f; x2 = 37.5f;
            } else {
                x1 = 36.5f; x2 = 42.5f;
            }
        }

        // Определение X3 и X4
        x1 = x1 / this.weight * 100;
        // The float literals above widen to doubles that carry float rounding; for example, 49.4f
        // is about 49.4000015. The percents therefore differ from exact decimals in far digits.
        x2 = x2 / this.weight * 100;
        x3 = x2;
        x4 = x3 * 1.5f;

        // Returns four values; x3 serves only as the base for the top bound.
        return new double[] {0.00f, x1, x2, x4};
    }

    /**
     * Returns fixed percent bounds by sex: male {0, 16, 18, 27} and female {0, 14, 16, 24}. x1 is
     * the larger value, so it is placed after x2 to keep the array ascending, and the top bound is
     * 1.5 × x1.
     */
    @Override
    protected double[] getBoneStandard() {
        double x1, x2, x3, x4;

        if (isMale()) { // Мужчины
            x1 = 18;
            x2 = 16;
        } else {    // Женщины
            x1 = 16;
            x2 = 14;
        }

        // Определение X3 и X4
        x3 = x1;
        x4 = x3 * 1.5f;

        return new double[] {0.00f, x2, x1, x4};
    }

    /**
     * Returns percent bounds by sex, independent of age and height: male {0, 49, 59, 88.5} and
     * female {0, 40, 50, 75}. getMuscleWeightRange scales the same pairs to kilograms.
     */
    @Override
    protected double[] getSkeletalMuscleStandard() {
        double x1, x2, x3, x4;

        if (isMale()) { // Мужчины
            x1 = 49; x2 = 59;
        } else {    // Женщины
            x1 = 40; x2 = 50;
        }

        // Определение X3 и X4
        x3 = x2;
        x4 = x3 * 1.5;

        return new double[] {0.00, x1, x2, x4};
    }

    /**
     * All three age branches assign the same pairs, so the result depends only on sex: male {0,
     * 55, 65, 97.5} and female {0, 45, 60, 90}. getWaterRange uses the same percents, converted to
     * kilograms.
     */
    @Override
    protected double[] getBodyWaterStandard() {
        double x1, x2, x3, x4;

        if (this.age < 6) { // Дети < 6 лет
            x1 = isMale() ? 55 : 45;
            x2 = isMale() ? 65 : 60;

        } else if (this.age <= 80) {    // Взрослые (6 - 80 лет)
            x1 = isMale() ? 55 : 45;
            x2 = isMale() ? 65 : 60;

        } else {    // Пожилые, > 80 лет
            x1 = isMale() ? 55 : 45;
            x2 = isMale() ? 65 : 60;
        }

        // Определение X3 и X4
        x3 = x2;
        x4 = x3 * 1.5;

        return new double[] {0.00, x1, x2, x4};
    }

    /**
     * Returns fat percent bounds by sex only: male {0, 8.6, 16.7, 25.05} and female {0, 18.5,
     * 26.7, 40.05}.
     */
    @Override
    protected double[] getBodyFatLevels() {
        double x1, x2, x3, x4;

        if (isMale()) { // Мужчины
            x1 = 8.6; x2 = 16.7;
        } else {    // Женщины
            x1 = 18.5; x2 = 26.7;
        }


        // Определение X3 и X4
        x3 = x2;
        x4 = x3 * 1.5;

        return new double[] {0.00, x1, x2, x4};
    }

    /**
     * Returns five bounds that ignore weight, height, age and sex: {1, 5, 10, 15, 22.5}. The last
     * bound is 1.5 × x3.
     */
    @Override
    protected double[] getMuscleLevels() {
        double x1, x2, x3, x4;

        x1 = 5;
        x2 = 10;
        x3 = 15;
        x4 = 22.5;

        return new double[] {1.00, x1, x2, x3, x4};
    }

    /**
     * Passes every argument unchanged to BodyCalculator.calculate.
     */
    @Override
    public ScaleInfo calculate(ScaleUserInfo scaleUserInfo, double weightKg, double impedance50, double imeancedance250, String deviceModel) {
        return super.calculate(scaleUserInfo, weightKg, impedance50, imeancedance250, deviceModel);
    }

    /**
     * The default fat ranges are the BMI cut points themselves, not percent or kilogram values.
     */
    @Override
    protected double[] getFatRangeDefault() {
        return getBmiRange();
    }

    /**
     * Returns four BMI bands, the last one ending at 45.
     */
    @Override
    protected double[] getBmiRange() {
        return new double[]{0, 18.5, 25, 30, 45};
    }

    /**
     * Uses the same thresholds as getBoneRangeStandard but in kilograms. Example, male age 30 at
     * 70 kg: 11, 17, 22 and 27 % become 7.7, 11.9, 15.4 and 18.9 kg.
     */
    @Override
    protected double[] getFatRange() {
        // Пороги в зависимости от пола и возраста
        double[] thresholds = getFatLevelStandards();

        // Перевод порогов из процентов в массу
        double x1Weight = this.weight * thresholds[0] / 100;
        double x2Weight = this.weight * thresholds[1] / 100;
        double x3Weight = this.weight * thresholds[2] / 100;
        double x4Weight = this.weight * thresholds[3] / 100;

        // The lowest bound is 1 % of weight (0.7 kg at 70 kg). The highest is 1.5 × the X4 mass
        // (28.35 kg at 70 kg).
        return new double[] {
                this.weight * 1.0 / 100,
                x1Weight,
                x2Weight,
                x3Weight,
                x4Weight,
                x4Weight * 1.5f // верхняя граница: 1.5 * X4
        };
    }

    /**
     * Sets bone bounds as fixed shares of body weight: 16 % and 18 % for men, 14 % and 16 % for
     * women, topped at 1.5 times the upper share. Example, male 70 kg: {0, 11.2, 12.6, 18.9}.
     */
    @Override
    protected double[] getBoneRange() {
        double bx1;
        double bx2;
        if (isMale()) {
            bx1 = 0.16 * this.weight;
            bx2 = this.weight * 0.18;
        } else {
            bx2 = this.weight * 0.16;
            bx1 = 0.14 * this.weight;
        }
        return new double[]{0.0f, bx1, bx2, bx2 * 1.5f};
    }

    @Override
    protected double[] getWeightRange() {
        // The base weight comes from height only: 0.7 × (height − 80) for men and 0.6 × (height −
        // 70) for women. Bounds sit at −20 %, −10 %, +10 % and +20 % of the base, then 1.5 × the
        // +20 % value. A man at 175 cm has a base of 66.5, giving about {0, 53.2, 59.85, 73.15,
        // 79.8, 119.7}. A woman at 160 cm has a base of 54, giving {0, 43.2, 48.6, 59.4, 64.8,
        // 97.2}.
        double w = isMale() ? (this.height - 80) * 0.7f : (this.height - 70) * 0.6f;
        return new double[]{
                0,
                w - 0.2f * w,
                w - 0.1f * w,
                0.1f * w + w,
                w + 0.2f * w,
                (w + 0.2f * w) * 1.5};
    }

    /**
     * Multiplies a per-kilogram factor by weight, by sex and age band: under 18, under 30, under
     * 50, under 70, and 70 and over, which repeats the factors of the band before it. Returns 0,
     * the standard and 1.5 times the standard. Example, male age 30 at 70 kg: 22.3 × 70 = 1561 and
     * 2341.5.
     */
    @Override
    protected double[] getBmrStandard() {
        double x;
        if (this.age < 18) {
            x = isMale() ? this.weight * 26 : this.weight * 25.6f;
        } else if (this.age < 30) {
            x = isMale() ? this.weight * 24 : this.weight * 23.6f;
        } else if (this.age < 50) {
            x = isMale() ? this.weight * 22.3f : this.weight * 21.7f;
        } else if (this.age < 70) {
            x = isMale() ? this.weight * 21.5f : this.weight * 20.7f;
        } else {
            x = isMale() ? this.weight * 21.5f : this.weight * 20.7f;
        }
        return new double[]{0, x, x * 1.5f};
    }

    /**
     * Uses the same kilogram pairs as getFatStandard but leaves them in kilograms rather than
     * dividing by weight. The long decimals differ from 52.4, 29.1, 34.7 and 32.9 only in the last
     * digits. Example, male at 175 cm: {0, 49.4, 59.4, 89.1}.
     */
    @Override
    protected double[] getMuscleStandard() {
        double x1, x2, x3, x4;

        if (isMale()) { // Мужчины
            if (this.height < 160) {
                x1 = 38.5; x2 = 46.5;
            } else if (this.height < 170) {
                x1 = 44.0; x2 = 52.400000000000006;
            } else {
                x1 = 49.4; x2 = 59.4;
            }
        } else {    // Женщины
            if (this.height < 150) {
                x1 = 29.099999999999998; x2 = 34.699999999999996;
            } else if (this.height < 160) {
                x1 = 32.900000000000006; x2 = 37.5;
            } else {
                x1 = 36.5; x2 = 42.5;
            }
        }

        // Определение X3 и X4
        x3 = x2;
        x4 = x3 * 1.5;

        return new double[] {0.00, x1, x2, x4};
    }

    /**
     * Applies the same percent pairs as getSkeletalMuscleStandard, converted to kilograms. A male
     * at 70 kg gives {0, 34.3, 41.3, 61.95}.
     */
    @Override
    protected double[] getMuscleWeightRange() {
        double w1, w2;
        if (isMale()) {
            w1 = 49;
            w2 = 59;
        } else {
            w1 = 40;
            w2 = 50;
        }
        double w = this.weight / 100;
        w1 = w1 * w;
        w2 = w2 * w;
        return new double[]{0, w1, w2, w2 * 1.5f};
    }

    /**
     * Chooses a low/high pair by sex and weight band: for men under 60, 60 to 75, and above 75 kg;
     * for women under 45, 45 to 60, and above 60 kg. The top bound is 1.5 × high. Example, male 70
     * kg: {0, 2.7, 3.1, 4.65}.
     */
    @Override
    protected double[] getBodyFatPercentRange() {
        double low, high;
        if (isMale()) {
            if (this.weight < 60) {
                low = 2.3;
                high = 2.7;
            } else if (this.weight <= 75) {
                low = 2.6999999999999997;
                high = 3.1;
            } else {
                low = 3.0;
                high = 3.4000000000000004;
            }
        } else {
            if (this.weight < 45) {
                low = 1.6;
                high = 2.0;
            } else if (this.weight <= 60) {
                low = 2.0;
                high = 2.4000000000000004;
            } else {
                low = 2.3;
                high = 2.7;
            }
        }
        return new double[]{0, low, high, high * 1.5f};
    }

    @Override
    protected double[] getBmiWeightRange() {
        // Returns the same six bounds as getWeightRange.
        return getWeightRange();
    }

    @Override
    protected double[] getWaterRange() {
        // The 60/65 starting values are always replaced, since every age branch writes both
        // entries. Men end with 55/65 and women with 45/60.
        double waterContentRate[] = {60f, 65f};
        double re[] = new double[4];

        if (this.age < 6) {    // Дети < 6 лет
            if (isMale()) {
                waterContentRate[0] = 55f;
                waterContentRate[1] = 65f;
            } else {
                waterContentRate[0] = 45f;
                waterContentRate[1] = 60f;
            }

        } else if (this.age <= 80) {   // Взрослые (6 - 80 лет)
            if (isMale()) {   //Мужчины
                waterContentRate[0] = 55f;
                waterContentRate[1] = 65f;
            } else {  //Женщины
                waterContentRate[0] = 45f;
                waterContentRate[1] = 60f;
            }

        } else {   //> 80
            if (isMale()) {   //Мужчины
                waterContentRate[0] = 55f;
                waterContentRate[1] = 65f;
            } else {  //Женщины
                waterContentRate[0] = 45f;
                waterContentRate[1] = 60f;
            }
        }

        // Percents become kilograms; a male at 70 kg gets {0, 38.5, 45.5, 68.25}.
        re[0] = 0.00f;
        re[1] = this.weight * waterContentRate[0] / 100;
        re[2] = this.weight * waterContentRate[1] / 100;
        re[3] = re[2] * 1.5;

        return re;
    }

    /**
     * Определяет пороги процентов жира (X1, X2, X3, X4) в зависимости от пола и возраста.
     * @return double[] 4 элемента: {X1, X2, X3, X4} в процентах.
     */
    protected double[] getFatLevelStandards() {
        // Returns four fat-percent thresholds per sex and age. Ages up to 6 share a row, ages 7 to
        // 17 each have their own row matched by equality, then come 18–39, 40–59 and older.
        // Because the rows for 7 to 17 test age == n, an age with a fraction between 6 and 17
        // fails them all and takes the 18–39 row. Example, female age 12: {14, 23, 32, 36}.
        double x1, x2, x3, x4;
        double age = this.age;

        if (age <= 6) { // 6 лет и младше
            x1 = isMale() ? 7 : 8;
            x2 = 16;
            x3 = 25;
            x4 = isMale() ? 30 : 29;

        } else if (age == 7) {
            x1 = isMale() ? 7 : 9;
            x2 = isMale() ? 16 : 17;
            x3 = 25;
            x4 = 30;

        } else if (age == 8) {
            x1 = isMale() ? 7 : 10;
            x2 = isMale() ? 16 : 18;
            x3 = 26;
            x4 = isMale() ? 30 : 31;

        } else if (age == 9) {
            x1 = isMale() ? 7 : 10;
            x2 = isMale() ? 16 : 19;
            x3 = isMale() ? 26 : 28;
            x4 = isMale() ? 30 : 32;

        } else if (age == 10) {
            x1 = isMale() ? 7 : 11;
            x2 = isMale() ? 16 : 20;
            x3 = isMale() ? 26 : 29;
            x4 = isMale() ? 30 : 33;

        } else if (age == 11) {
            x1 = isMale() ? 7 : 13;
            x2 = isMale() ? 16 : 22;
            x3 = isMale() ? 26 : 31;
            x4 = isMale() ? 30 : 35;

        } else if (age == 12) {
            x1 = isMale() ? 7 : 14;
            x2 = isMale() ? 16 : 23;
            x3 = isMale() ? 25 : 32;
            x4 = isMale() ? 30 : 36;

        } else if (age == 13) {
            x1 = isMale() ? 7 : 15;
            x2 = isMale() ? 16 : 25;
            x3 = isMale() ? 25 : 34;
            x4 = isMale() ? 30 : 38;

        } else if (age == 14) {
            x1 = isMale() ? 7 : 17;
            x2 = isMale() ? 15 : 26;
            x3 = isMale() ? 25 : 35;
            x4 = isMale() ? 29 : 39;

        } else if (age == 15) {
            x1 = isMale() ? 8 : 18;
            x2 = isMale() ? 15 : 27;
            x3 = isMale() ? 24 : 36;
            x4 = isMale() ? 29 : 40;

        } else if (age == 16) {
            x1 = isMale() ? 8 : 19;
            x2 = isMale() ? 16 : 28;
            x3 = isMale() ? 24 : 37;
            x4 = isMale() ? 28 : 41;

        } else if (age == 17) {
            x1 = isMale() ? 9 : 20;
            x2 = isMale() ? 16 : 28;
            x3 = isMale() ? 23 : 37;
            x4 = isMale() ? 28 : 41;

        } else if (age <= 39) {
            x1 = isMale() ? 11 : 21;
            x2 = isMale() ? 17 : 28;
            x3 = isMale() ? 22 : 35;
            x4 = isMale() ? 27 : 40;

        } else if (age <= 59) {
            x1 = isMale() ? 12 : 22;
            x2 = isMale() ? 18 : 29;
            x3 = isMale() ? 23 : 36;
            x4 = isMale() ? 28 : 41;

        } else {    // Возраст старше 59 лет
            x1 = isMale() ? 14 : 23;
            x2 = isMale() ? 20 : 30;
            x3 = isMale() ? 25 : 37;
            x4 = isMale() ? 30 : 42;
        }

        return new double[] {x1, x2, x3, x4};
    }

    @Override
    protected int getMetabolicAge() {    // Вычисляет метаболический возраст
        double P;
        double bMImax;
        // Combines a height-and-weight term, lean weight and fat mass into an offset added to 70 %
        // of age, then truncates. Example: 70 kg, 175 cm, age 30 and fat mass 14 give Wr2 = 32.03,
        // Wb = (1 − 14/80) × 70 = 57.75 and P = 14/0.2 = 70. Then bMImax = (57.75/32.03 + 70) ×
        // 0.15 = 10.77, and the result is 21 + 10.77 = 31.77.
        double Wr2 = this.weight * 0.444 * this.height * 0.663 * 88.83 / 10000;
        double Wh = 80;
        double fatMass = this.getFatMass();
        double Wb = (1 - fatMass / Wh) * this.weight;
        // P dominates the offset: it is five times fat mass, so each extra kilogram of fat adds
        // about 5 × 0.15 = 0.75 years.
        P = fatMass / 0.2f;

        bMImax = (Wb / Wr2 + P) * 0.3 / 2;

        double metabolicAge = this.age * 0.7 + bMImax;
        // The cast drops the fraction toward zero, so 31.77 becomes 31, not 32.
        return (int)metabolicAge;
    }

    @Override
    protected int getBmr(){
        double weight = this.weight;
        double height = this.height;
        double age = this.age;
        int bmr;
        // Uses a sex-specific linear formula in weight, height and age, truncated by the cast. A
        // male at 70 kg, 175 cm and age 30 gives 959 + 66 + 875 − 204 = 1696. A female at 60 kg,
        // 160 cm and age 30 gives 576 + 655 + 288 − 141 = 1378.
        if (this.isMale()) {
            bmr = (int) (weight * 13.7 + 66 + height * 5 - age * 6.8);
        } else {
            bmr = (int) (weight * 9.6 + 655 + height * 1.8 - age * 4.7);
        }
        return bmr;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Classifies the body into a 3 × 3 grid: a comes from getFatRate against age and sex cut
        // points, and b from getMuscleMass against height and sex cut points. Example, male age 30
        // with fat rate 20 and 53.01 kg of muscle at 175 cm: 11 ≤ 20 < 22 gives a = 2, and 49.4 ≤
        // 53.01 ≤ 59.4 gives b = 2, so the shape is FIT.
        double fatRate = this.getFatRate();
        double muscle = this.getMuscleMass();
        int a = 2;

        // Fat bands test strictly below each cut, so a value equal to the upper cut counts as
        // high, and a NaN fat rate fails both tests and gives a = 3. Male age rows end at 7, 11,
        // 14, 16 and 17 inclusive, then below 40, below 60, and older. Female rows match ages 7 to
        // 17 by equality.
        if (this.isMale()) {
            if (this.age<=7.0) {
                if (fatRate<7.0) a = 1;
                else if (fatRate<25.0) a =2;
                else a = 3;
            } else if (this.age<=11.0) {
                if (fatRate<7.0) a = 1;
                else if (fatRate<26.0) a =2;
                else a = 3;
            } else if (this.age<=14.0) {
                if (fatRate<7.0) a = 1;
                else if (fatRate<25.0) a =2;
                else a = 3;
            } else if (this.age<=16.0) {
                if (fatRate<8.0) a = 1;
                else if (fatRate<24.0) a =2;
                else a = 3;
            } else if (this.age<=17.0) {
                if (fatRate<9.0) a = 1;
                else if (fatRate<23.0) a =2;
                else a = 3;
            } else if (this.age<40.0) {
                if (fatRate<11.0) a = 1;
                else if (fatRate<22.0) a =2;
                else a = 3;
            } else if (this.age<60.0) {
                if (fatRate<12.0) a = 1;
                else if (fatRate<23.0) a =2;
                else a = 3;
            } else {
                if (fatRate<14.0) a = 1;
                else if (fatRate<25.0) a =2;
                else a = 3;
            }
        } else {
            if (this.age<=6.0) {
                if (fatRate<8.0) a = 1;
                else if (fatRate<25.0) a =2;
                else a = 3;
            } else if (this.age==7.0) {
                if (fatRate<9.0) a = 1;
                else if (fatRate<25.0) a =2;
                else a = 3;
            } else if (this.age==8.0) {
                if (fatRate<10.0) a = 1;
                else if (fatRate<26.0) a =2;
                else a = 3;
            } else if (this.age==9.0) {
                if (fatRate<10.0) a = 1;
                else if (fatRate<28.0) a =2;
                else a = 3;
            } else if (this.age==10.0) {
                if (fatRate<11.0) a = 1;
                else if (fatRate<29.0) a =2;
                else a = 3;
            } else if (this.age==11.0) {
                if (fatRate<13.0) a = 1;
                else if (fatRate<31.0) a =2;
                else a = 3;
            } else if (this.age==12.0) {
                if (fatRate<14.0) a = 1;
                else if (fatRate<32.0) a =2;
                else a = 3;
            } else if (this.age==13.0) {
                if (fatRate<15.0) a = 1;
                else if (fatRate<34.0) a =2;
                else a = 3;
            } else if (this.age==14.0) {
                if (fatRate<17.0) a = 1;
                else if (fatRate<35.0) a =2;
                else a = 3;
            } else if (this.age==15.0) {
                if (fatRate<18.0) a = 1;
                else if (fatRate<36.0) a =2;
                else a = 3;
            } else if (this.age==16.0) {
                if (fatRate<19.0) a = 1;
                else if (fatRate<37.0) a =2;
                else a = 3;
            } else if (this.age==17.0) {
                if (fatRate<20.0) a = 1;
                else if (fatRate<37.0) a =2;
                else a = 3;
            } else if (this.age<=39.0) {
                if (fatRate<21.0) a = 1;
                else if (fatRate<35.0) a =2;
                else a = 3;
            } else if (this.age<=59.0) {
                if (fatRate<22.0) a = 1;
                else if (fatRate<36.0) a =2;
                else a = 3;
            } else {
                if (fatRate<23.0) a = 1;
                else if (fatRate<37.0) a =2;
                else a = 3;
            }
        }

        int b = 2;
        // Unlike the fat bands, the upper muscle cut is inclusive, so exactly 59.4 kg at 175 cm
        // still gives b = 2. Boundary heights belong to the lower band here, so a man at 160 cm
        // uses the first row.
        if (isMale()) {
            if (height <= 160) {
                if (muscle < 38.5) b = 1;
                else if (muscle <= 46.5) b =2;
                else b = 3;
            } else if (height <= 169) {
                if (muscle < 44.0) b = 1;
                else if (muscle <= 52.400000000000006) b =2;
                else b = 3;
            } else {
                if (muscle < 49.4) b = 1;
                else if (muscle <= 59.4) b =2;
                else b = 3;
            }
        } else {
            if (height <= 150) {
                if (muscle < 29.099999999999998) b = 1;
                else if (muscle <= 34.699999999999996) b =2;
                else b = 3;
            } else if (height <= 159) {
                if (muscle < 32.900000000000006) b = 1;
                else if (muscle <= 37.5) b =2;
                else b = 3;
            } else {
                if (muscle < 36.5) b = 1;
                else if (muscle <= 42.5) b =2;
                else b = 3;
            }
        }

        // a, the fat rate band, picks the row. b, the muscle band, picks the column. Both
        // start at 2 and are only ever set to 1..3.
        if (a == 1 && b == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (a == 1 && b == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (a == 1 && b == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (a == 2 && b == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (a == 2 && b == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (a == 2 && b == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (a == 3 && b == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (a == 3 && b == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (a == 3 && b == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }

        return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override
    protected double getLeanMass() {
        // This adds back getBoneMass(), so it equals weight minus getFatMass().
        // Example: 70 − 19.53 = 50.47.
        double result =  this.getMuscleMass() + this.getBoneMass();
        return result;
    }

    /**
     * Рассчитывает превышение массы жира над нормой, заданной возрастным коэффициентом
     * (процент от веса в зависимости от пола и возраста).
     * @return Разница; если она отрицательная, возвращается 0.
     */
    @Override
    protected double getFatControl() {
        // Looks up a standard fat percent by sex and age and subtracts that share of weight from
        // getFatMass. A shortfall is reported as 0, never as a negative.
        double standardFatRate;
        double fatControl;
        if (isMale()) {
            // Male ages 14 and 15 get 14.9, the lowest male value. These rows match by equality,
            // so a fractional age such as 13.5 falls through to the 16.9 row.
            if (this.age<=13.0) {
                standardFatRate = 15.9f;
            } else if (this.age==14.0 || this.age==15.0) {
                standardFatRate = 14.9f;
            } else if (this.age==16.0 || this.age==17.0) {
                standardFatRate = 15.9f;
            } else if (this.age<=39.0) {
                standardFatRate = 16.9f;
            } else if (this.age<=59.0) {
                standardFatRate = 17.9f;
            } else {
                standardFatRate = 19.9f;
            }
        } else {
            // Female ages 16, 17 and 18–39 all map to 27.9. Ages 7 to 17 match by equality, so a
            // fractional age in that span takes the 18–39 value.
            if (this.age<=6.0) {
                standardFatRate = 15.9f;
            } else if (this.age==7.0) {
                standardFatRate = 16.9f;
            } else if (this.age==8.0) {
                standardFatRate = 17.9f;
            } else if (this.age==9.0) {
                standardFatRate = 18.9f;
            } else if (this.age==10.0) {
                standardFatRate = 19.9f;
            } else if (this.age==11.0) {
                standardFatRate = 21.9f;
            } else if (this.age==12.0) {
                standardFatRate = 22.9f;
            } else if (this.age==13.0) {
                standardFatRate = 24.9f;
            } else if (this.age==14.0) {
                standardFatRate = 25.9f;
            } else if (this.age==15.0) {
                standardFatRate = 26.9f;
            } else if (this.age==16.0) {
                standardFatRate = 27.9f;
            } else if (this.age==17.0) {
                standardFatRate = 27.9f;
            } else if (this.age<=39.0) {
                standardFatRate = 27.9f;
            } else if (this.age<=59.0) {
                standardFatRate = 28.9f;
            } else {
                standardFatRate = 29.9f;
            }
        }
        // Example: male, age 30, 70 kg. 16.9 % of weight is 11.83, and fat mass 19.53 leaves
        // 7.7.
        fatControl=(standardFatRate*weight)/100;
        fatControl=this.getFatMass()-fatControl;
        if (fatControl<0.0) {
            fatControl=0.0;
        }
        return fatControl;
    }

    /**
     * Рассчитывает значение по коэффициенту 22.8 (мужчины) или 20 (женщины),
     * умноженному на квадрат роста.
     * @return Результат расчёта.
     */
    @Override
    protected double getStandardWeight() {
        double standardWeight;
        // Multiplies a fixed factor by (height / 100) squared. A man at 175 cm gets 22.8 × 3.0625
        // = 69.825 kg, and a woman at 160 cm gets 20 × 2.56 = 51.2 kg.
        standardWeight = isMale() ? (22.8) : (20);
        standardWeight = (standardWeight * height * height) / 10000;
        return standardWeight;
    }

    /**
     * Рассчитывает уровень ожирения по отклонению веса от расчётного значения.
     * @return Уровень ожирения в виде перечисления {@link ScaleInfo.ObesityLevel}.
     */
    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // A height of 0 makes the standard 0, so the division below yields infinity, or NaN when
        // weight is also 0.
        double standardWeight = this.getStandardWeight();
        // This is the percent deviation of weight from getStandardWeight(). Male, 175: the base is
        // 69.825. 80 kg gives +14.6 % (NORMAL), and 60 kg gives −14.1 % (also NORMAL).
        double deviationPercent = (weight - standardWeight) / standardWeight * 100;  //Процент отклонения

        // Exactly −15 % and exactly +15 % both count as NORMAL, while +15.1 % is OVERWEIGHT. A man
        // at 175 cm and 100 kg deviates by (100 − 69.825)/69.825 = 43.2 %, which is MILD.
        if (deviationPercent < -15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;   //消瘦

        } else if (deviationPercent <= 15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;  //正常

        } else if (deviationPercent <= 32) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;   //超重

        } else if (deviationPercent <= 52) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;    //轻度

        } else if (deviationPercent <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;    //中度

        } else if (deviationPercent > 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;  //肥胖

        } else {
            // Reached only when deviationPercent is NaN, because every comparison with NaN is
            // false. Example: height 0 together with weight 0.
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;   //无效
        }
    }

    /**
     * Рассчитывает уровень висцерального жира.
     * Используется линейная формула ($1500 \times Возраст$) с коэффициентом
     * $a$ (10 для мужчин, 7 для женщин), скорректированная на основании процента жира и ИМТ.
     * @return Уровень висцерального жира, ограниченный минимальным значением 1.
     */
    @Override
    protected int getVisceralLevel() {
        // Sex picks the multiplier on BMI × fat rate and the fixed offset: 10 and 60000 when
        // isMale() is true, 7 and 80000 otherwise.
        int a = 10, b = 60000;
        if (!isMale()) {
            a = 7;
            b = 80000;
        }
        // Example, male with getBmi() 22.86, fat rate 20 and age 30: 2286 × 20 × 10 + 45000 −
        // 60000 = 442,200, which the next step scales down by 1E5 to 4.422.
        double ma = getBmi() * 100 * this.getFatRate() * a + this.age * 1500 - b;    //公式
        // A negative raw value is floored at 0 rather than scaled, so ma is never negative.
        if (ma >= 0) {
            ma = ma / 1E5f;
        } else {
            ma = 0;
        }

        // mc compares the fat rate with ma in tenths. It lies in 0..10 when ma is at most one
        // point below the fat rate, and it is negative when ma exceeds the fat rate.
        double mb = this.getFatRate(), mc = mb * 10 - ma * 10, md;
        // At a fat rate of 25.6 or less, the scaled value stands, so the example above ends at 4.
        // Above that threshold there are three cases. ma 25.5 with fat rate 26 gives mc = 5 and md
        // = 24.5. ma 30 with fat rate 26 gives mc < 0 and md = 26 − 1 = 25. ma 8.55 with fat rate
        // 30 gives mc = 214.5, and md stays 8.55.
        if (mb <= 25.6) {
            md = ma;
        } else {
            if (mc >= 0 && mc <= 10) {
                md = ma - 1;
            } else if (mc > 10) {
                md = ma;
            } else {
                md = mb - 1;
            }
        }

        // Math.round rounds halves up, so 24.5 becomes 25 and 4.422 becomes 4.
        md=Math.round(md);

        // Because of this floor, even a raw formula result of zero or below reports level 1.
        if (md < 1) {
            md = 1;
        }
        return (int) md;
    }

    /**
     * Рассчитывает контроль мышечной массы.
     * Учитывает массу мышц относительно идеальной массы (определенной по полу, росту и процентам).
     * @return Недостаток мышечной массы. Возвращает 0, если процент жира равен нулю.
     */
    @Override
    protected double getMuscleControl() {
        double muscleControl;

        // A zero fat rate returns 0 before any reference is computed. getFatRate returns exactly 0
        // whenever its formula is not positive.
        if (this.getFatRate() == 0) {
            return 0;
        }

        // The reference muscle mass is a fixed percent of weight by sex and height band, with
        // inclusive upper heights: 38.5, 44 or 49.4 % for men, and 29.1, 32.9 or 36.5 % for women.
        if (isMale()) {
            if (this.height <= 160) {
                muscleControl = this.weight * 38.5f / 100;
            } else if (this.height <= 169) {
                muscleControl = this.weight * 44.0f / 100;
            } else {
                muscleControl = this.weight * 49.4f / 100;
            }
        } else {
            if (this.height <= 150) {
                muscleControl = this.weight * 29.1f / 100;
            } else if (this.height <= 159) {
                muscleControl = this.weight * 32.9f / 100;
            } else {
                muscleControl = this.weight * 36.5f / 100;
            }
        }

        // Example, male at 175 cm and 70 kg: the reference of 34.58 kg against 53.01 kg of muscle
        // is a surplus, so the method returns 0. Only a shortfall comes back, as a negative
        // number.
        muscleControl = this.getMuscleMass() - muscleControl;
        if (muscleControl > 0) {
            return 0.0f;
        }
        return muscleControl;
    }

    /**
     * Рассчитывает процент жира в теле.
     * Формула включает ИМТ, возраст и поправку на пол.
     * Если результат не положительный, возвращается 0.
     * @return Процент жира (0 или положительное значение).
     */
    @Override
    protected double getFatRate() {
        // gi is 1 for gender 0 and 0 for gender 1; only a gi of 1 subtracts the 10.8 term.
        int gi = (this.gender + 1) % 2;
        // Example with getBmi() 22.86 and age 30: 27.43 + 6.9 − 5.4 = 28.93 when gi is 0, and
        // 18.13 when gi is 1. A result at or below 0 becomes 0, which getMuscleControl treats as
        // its early-return case.
        double wt = getBmi() * 1.2f + this.age * 0.23 - gi * 10.8 - 5.4;
        return wt > 0 ? wt : 0;
    }

    /**
     * Рассчитывает процент мышц в теле.
     * @return Процент мышц
     */
    @Override
    protected double getMuscleRate() {
        // Muscle mass as a percent of weight: 53.01 kg of 70 kg is 75.73 %. A weight of 0 gives
        // NaN or infinity rather than an exception, since this is double arithmetic.
        return this.getMuscleMass() / this.weight * 100;
    }

    /**
     * Рассчитывает процент белка в теле
     * @return Процент белка
     */
    @Override
    protected double getProteinRate() {
        // Takes 35 % of the muscle rate, so 75.73 % gives 26.5 %.
        return this.getMuscleRate() * 0.35f;
    }

    /**
     * Рассчитывает процент скелетных мышц в теле
     * @return Процент скелетных мышц
     */
    @Override
    protected double getSkeletalMuscleRate() {
        // Equals getSkeletalMuscle divided by weight, in percent: 36.05 kg of 70 kg is 51.5 %.
        return this.getMuscleMass() / this.weight * 100 * 0.68f;
    }

    /**
     * Рассчитывает процент подкожного жира в теле
     * @return Процент подкожного жира.
     */
    @Override
    protected double getSubcutaneousFatRate() {
        // getVisceralLevel() is already rounded and at least 1, so this always subtracts at least
        // 0.4. Example: water 27.9 and a value of 6 give 25.5.
        return this.getFatRate() - this.getVisceralLevel() * 0.4f;
    }


}
