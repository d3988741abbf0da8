/*
 * Derives body-composition figures from height, weight, age, sex and impedance with fixed
 * regression formulas, and supplies the reference ranges each figure is compared against. Several
 * estimates build on others: bone mass uses water rate and body fat, muscle mass uses water rate
 * and bone mass, protein uses water rate and body fat, and body age uses water rate. A change to
 * getBodyWater or getBodyFat therefore shifts all of them. Impedance-based estimates return large
 * negative sentinels when age lies outside 10 to 99. The scaled range getters turn percentage
 * boundaries into kilograms of the current weight.
 */
package body;

public class GenericBodyCalc extends BodyCalcBase {

    protected static GenericBodyCalc instance;

    /**
     * Lazily creates one shared calculator, so every caller gets the same object and reads the
     * same inherited inputs.
     */
    public static GenericBodyCalc getInstance() {
        if (instance == null) {
            instance = new GenericBodyCalc();
        }
        return instance;
    }

    /**
     * <pre>
     * 根据阻抗按公式计算脂肪率
     *
     * weight: 体重(kg)
     * stature: 身高(cm)
     * age: 年龄(周岁)
     * bmi: 体质指数
     * impedance: 阻抗(ohm)
     *
     * 男   bf = 0.1051 * stature + 54.4588 - 0.705 * age - 0.1254 * weight - 0.009 * impedance - 0.1459 * bmi + 0.9319 * weight * age / stature + 9.2069 * stature * age / weight / weight
     *
     * 女   bf = 0.122 * stature + 42.3525 - 0.4089 * age - 0.1293 * weight - 0.0089 * impedance - 0.0484 * bmi + 0.5081 * weight * age / stature + 5.7155 * stature * age / weight / weight
     *
     * </pre>
     *
     * @return 年龄不在10~99之间时返回-100000000.0
     * @category 脂肪率(%) ： FAT
     */
    @Override
    protected double getBodyFat() {

        // The check runs before calcBmi, so an out-of-range age never reaches the formula. The
        // -100000000 result is a sentinel rather than a percentage.
        if (age < 10 || age > 99) {
            return -100000000;
        }

        double bmi = calcBmi();
        double fat;
        // Each branch is a linear fit plus two interaction terms, weight*age/height and
        // height*age/weight squared. The result is returned without any clamp.
        if (isMale()) {
            fat = 0.1051 * height + 54.4588 - 0.7050 * age
                    - 0.1254 * weight - 0.0090 * impedance - 0.1459 * bmi
                    + 0.9319 * weight * age / height + 9.2069 * height * age / weight / weight;

        } else {
            fat = 0.1220 * height + 42.3525 - 0.4089 * age
                    - 0.1293 * weight - 0.0089 * impedance - 0.0484 * bmi
                    + 0.5081 * weight * age / height + 5.7155 * height * age / weight / weight;
        }
        return fat;
    }


    /**
     * <pre>
     * 根据阻抗按公式计算骨骼含量，结果限制在1~4之间
     *
     * bmi: 体质指数
     * weight: 体重(kg)
     * stature: 身高(cm)
     * age: 年龄(周岁)
     * fat: 体脂率
     * impedance: 阻抗(ohm)
     * waterRate: 水份率
     *
     * 男   bm = 0.0067 * stature - 4.9235 + 0.0131 * age + 0.0324 * weight + 0.0033 * impedance + 0.0419 * fat - 0.0008 * waterRate
     *
     * 女   bm = 0.0308 * stature - 6.2108 + 0.0302 * age + 0.0109 * weight + 0.0023 * impedance + 0.0832 * bmi - 0.0575 * weight * age / stature - 0.2696 * stature * age / weight / weight
     *
     * </pre>
     *
     * @return 年龄不在10~99之间时返回-10000.0
     * @category 骨骼含量 ： BONE
     */
    @Override
    protected double getBoneMass() {

        if (age < 10 || age > 99) {
            return -10000;
        }

        // bhe holds the BMI and is used only in the female formula; the male formula uses the fat
        // and water rates instead.
        double bhe = calcBmi();
        // Both dependent estimates repeat the same age check, so inside this branch they return
        // real values, with water already held to 5..45.
        double waterRate = getBodyWater();
        double fat = getBodyFat();
        double bm;
        if (isMale()) {
            bm = 0.0067 * height - 4.9235 + 0.0131 * age
                    + 0.0324 * weight + 0.0033 * impedance
                    + 0.0419 * fat - 0.0008 * waterRate;
        } else {
            bm = 0.0308 * height - 6.2108 + 0.0302 * age
                    + 0.0109 * weight + 0.0023 * impedance
                    + 0.0832 * bhe - 0.0575 * weight * age / height
                    - 0.2696 * height * age / weight / weight;
        }
        // Clamps to 1..4: a raw 0.7 becomes 1.0 and a raw 4.3 becomes 4.0.
        return bm < 1.0 ? 1.0 : (bm > 4.0 ? 4.0 : bm);
    }



    /**
     * <pre>
     * 根据水份率和骨骼含量计算肌肉量
     *
     * waterRate: 水份率，不低于45时按10计算
     * weight: 体重(kg)
     *
     * muscle = weight * (100 - waterRate) / 100 - boneMass
     *
     * 结果最大为70
     * </pre>
     *
     * @return 年龄不在10~99之间时返回-10000.0
     * @category 肌肉量(千克) ：bm
     */
    @Override
    protected double getMuscleMass() {
        if (age < 10 || age > 99) {
            return -10000;
        }
        // Water rate here is at most 45 because getBodyWater clamps it. The second branch
        // therefore runs only at exactly 45, where 10 is substituted: a 70 kg user with bone mass
        // 3 gets 70*0.9-3 = 60.0 kg.
        double waterRate = getBodyWater();
        double bm = getBoneMass();
        // The male and female expressions are identical, so the sex test does not change the
        // result.
        double muscle = isMale() ?
                (waterRate < 45 ? weight * (100 - waterRate) / 100 - bm
                        : weight * (100 - 10) / 100 - bm) :
                (waterRate < 45 ? weight * (100 - waterRate) / 100 - bm
                        : weight * (100 - 10) / 100 - bm);
        // Only the upper bound of 70 is applied here.
        return muscle > 70 ? 70 : muscle;
    }

    /**
     * 根据性别和年龄，给出脂肪率的标准范围
     * @category 脂肪率(%) ： fat
     */
    @Override
    protected double[] getFatRanges() {

        double minFat;
        double normalLowFat;
        double normalHighFat;
        double highFat;
        double excessiveFat;
        double obeseFat;

        // Bands switch at ages 39 and 59 inclusive, so age 39 uses the first set and age 40 the
        // second. minFat is 5 in all six cases.
        if (isMale()) {
            if (age <= 39f) {
                minFat = 5f;
                normalLowFat = 10f;
                normalHighFat = 16f;
                highFat = 21f;
                excessiveFat = 26f;
            } else if (age <= 59f) {
                minFat = 5f;
                normalLowFat = 11f;
                normalHighFat = 17f;
                highFat = 22f;
                excessiveFat = 27f;
            } else {
                minFat = 5f;
                normalLowFat = 13f;
                normalHighFat = 19f;
                highFat = 24f;
                excessiveFat = 29f;
            }
        } else {
            if (age <= 39f) {
                minFat = 5f;
                normalLowFat = 20f;
                normalHighFat = 27f;
                highFat = 34f;
                excessiveFat = 39f;
            } else if (age <= 59f) {
                minFat = 5f;
                normalLowFat = 21f;
                normalHighFat = 28f;
                highFat = 35f;
                excessiveFat = 40f;
            } else {
                minFat = 5f;
                normalLowFat = 22f;
                normalHighFat = 29f;
                highFat = 36f;
                excessiveFat = 41f;
            }
        }
        // The top boundary is 1.5 times the excessive boundary: 26 gives 39 for men up to 39. The
        // array always holds six ascending values.
        obeseFat = excessiveFat * 1.5;
        return new double[]{minFat, normalLowFat, normalHighFat, highFat, excessiveFat, obeseFat};
    }

    /**
     * 给出皮下脂肪率的标准范围，与性别和年龄无关
     * @category 皮下脂肪率(%)
     */
    @Override
    protected double[] getSubcutaneousRanges() {

        double subcutaneousFatLowRate;
        double subcutaneousFatHighRate;
        double subcutaneousFatExcessiveRate;
        double subcutaneousFatOverHeightRate;

        // These fixed boundaries apply to every user, and the array has four entries.
        subcutaneousFatLowRate = 0.0d;
        subcutaneousFatHighRate = 16.0d;
        subcutaneousFatExcessiveRate = 20.0d;
        subcutaneousFatOverHeightRate = 30.0d;

        return new double[]{subcutaneousFatLowRate, subcutaneousFatHighRate, subcutaneousFatExcessiveRate, subcutaneousFatOverHeightRate};
    }

    /**
     * 不提供蛋白质的标准范围，返回空数组
     * @category 蛋白质(kg) ：protein
     */
    @Override
    protected double[] getProteinRanges() {
        // An empty array signals that no protein range is offered, so callers must handle length
        // 0.
        return new double[0];
    }

    /**
     * 根据性别，给出肌肉量百分比的标准范围
     * @category 肌肉量(千克) ：bm
     */
    @Override
    protected double[] getMuscleRanges() {
        double muscleLowWeightRate;
        double muscleHighWeightRate;
        double muscleOverHeightWeightRate;

        if (isMale()) {
            muscleLowWeightRate = 55f;
            muscleHighWeightRate = 65f;

        } else {
            muscleLowWeightRate = 45f;
            muscleHighWeightRate = 60f;
        }

        // The top boundary is 1.5 times the high rate: 65 gives 97.5 for men and 60 gives 90 for
        // women. The values are percentages of body weight, and getMuscleRangesScaled turns them
        // into kilograms.
        muscleOverHeightWeightRate = muscleHighWeightRate * 1.5;

        return new double[]{0d, muscleLowWeightRate, muscleHighWeightRate, muscleOverHeightWeightRate};
    }

    /**
     * 给出内脏脂肪等级的标准范围，与性别和年龄无关
     * @category 内脏脂肪等级(level) ：visceraFat
     */
    @Override
    protected double[] getVisceralRanges() {


        double normalVisceralFat;
        double highVisceralFat;
        double excessiveVisceralFat;
        double overHeightVisceralFat;

        normalVisceralFat = 5;
        highVisceralFat = 10;
        excessiveVisceralFat = 15;
        // 15 times 1.5 gives 22.5. The leading 1 matches getVisceralFat's minimum level of 1.
        overHeightVisceralFat = excessiveVisceralFat * 1.5;

        return new double[]{1d, normalVisceralFat, highVisceralFat, excessiveVisceralFat, overHeightVisceralFat};
    }

    @Override
    protected double[] getFatRangesScaled() {
        // Each fat percentage boundary becomes kilograms of the current weight: at 70 kg, the 10%
        // boundary becomes 7.0 kg. The method reads weight, so it must run after weight is set.
        double fatRanges[] = getFatRanges();
        double rangesScale[] = new double[fatRanges.length];
        for (int i = 0; i < fatRanges.length; i++) {
            rangesScale[i] = fatRanges[i] * this.weight / 100;
        }
        return rangesScale;
    }

    /**
     * 根据性别和身高，给出水份量的标准范围
     * @category 水份 (kg) ：waterWeight
     */
    @Override
    protected double[] getWaterRanges() {
        double minWater;
        double maxWater;

        // Height bands use strict less-than, so 160 cm falls in the middle band for men and 150 cm
        // falls in the middle band for women.
        if (isMale()) {
            if (height < 160) {
                minWater = 38.5;
                maxWater = 46.5;
            } else if (height < 170) {
                minWater = 44.0;
                maxWater = 52.4;
            } else {
                minWater = 49.4;
                maxWater = 59.4;
            }
        } else {
            if (height < 150) {
                minWater = 29.1;
                maxWater = 34.7;
            } else if (height < 160) {
                minWater = 32.9;
                maxWater = 37.5;
            } else {
                minWater = 36.5;
                maxWater = 42.5;
            }
        }

        // Returns four boundaries, the last being 1.5 times the maximum, so 59.4 becomes 89.1.
        return new double[]{0d, minWater, maxWater, maxWater * 1.5};
    }

    /**
     * 根据性别和年龄，给出基础代谢的标准范围
     * @category 基础代谢（千卡）：BMR
     */
    @Override
    protected double[] getBmrRanges() {

        int rateHighBmr;
        int normalHighBmr;
        int excessiveBmr;
        int overHeightBmr;

        if (isMale()) {
            // Only the single boundary rateHighBmr varies, with age breaks at 29, 49 and 69
            // inclusive.
            if (age <= 29f) {
                rateHighBmr = 1550;
            } else if (age <= 49f) {
                rateHighBmr = 1500;
            } else if (age <= 69f) {
                rateHighBmr = 1350;
            } else {
                rateHighBmr = 1220;
            }
        } else {
            if (age <= 29f) {
                rateHighBmr = 1210;
            } else if (age <= 49f) {
                rateHighBmr = 1170;
            } else if (age <= 69f) {
                rateHighBmr = 1110;
            } else {
                rateHighBmr = 1010;
            }
        }

        normalHighBmr = rateHighBmr;
        excessiveBmr = rateHighBmr;
        // The cast drops any fraction, but every listed value gives a whole product, so 1500 gives
        // 2250 and 1010 gives 1515.
        overHeightBmr = (int) (excessiveBmr * 1.5);

        // Unlike the other range getters, this array has three entries, and normalHighBmr and
        // excessiveBmr hold the same value.
        return new double[]{0d, normalHighBmr, overHeightBmr};
    }

    /**
     * 根据性别和身高，给出骨量的标准范围
     * @category 骨骼含量 ： BONE
     */
    @Override
    protected double[] getBoneRanges() {
        double minBone;
        double maxBone;

        // The middle band is inclusive at both ends: men from 160 to 170 cm and women from 150 to
        // 160 cm land in the else branch.
        if (isMale()) {
            if (height < 160) {
                minBone = 21.2;
                maxBone = 26.599999999999998;
            } else if (height > 170) {
                minBone = 29.599999999999998;
                maxBone = 43.199999999999996;
            } else {
                minBone = 24.799999999999997;
                maxBone = 34.6;
            }
        } else {
            if (height < 150) {
                minBone = 16.0;
                maxBone = 20.6;
            } else if (height > 160) {
                minBone = 22.1;
                maxBone = 30.299999999999997;
            } else {
                minBone = 18.900000000000002;
                maxBone = 23.7;
            }
        }

        // Uses the same four-entry layout as the water ranges, with a top boundary of 1.5 times
        // the maximum.
        return new double[]{0d, minBone, maxBone, maxBone * 1.5};
    }

    /**
     * 根据性别和体重，给出无机盐的标准范围
     * @category 无机盐 (kg) ： mineral
     */
    @Override
    protected double[] getMineralRanges() {
        double minMineral;
        double maxMineral;


        // Weight bands follow the same pattern as the bone bands: men from 60 to 75 kg and women
        // from 45 to 60 kg inclusive fall in the middle band.
        if (isMale()) {
            if (weight < 60) {
                minMineral = 2.3;
                maxMineral = 2.7;
            } else if (weight > 75) {
                minMineral = 3.0;
                maxMineral = 3.4000000000000004;
            } else {
                minMineral = 2.6999999999999997;
                maxMineral = 3.1;
            }
        } else {
            if (weight < 45) {
                minMineral = 1.6;
                maxMineral = 2.0;
            } else if (weight > 60) {
                minMineral = 2.3;
                maxMineral = 2.7;
            } else {
                minMineral = 2.0;
                maxMineral = 2.4000000000000004;
            }
        }

        return new double[]{0d, minMineral, maxMineral, maxMineral * 1.5};
    }

    @Override
    protected double[] getMuscleRangesScaled() {

        double muscleRanges[] = getMuscleRanges();
        double rangesScale[] = new double[muscleRanges.length];
        for (int i = 0; i < muscleRanges.length; i++) {
            // Converts the percentage boundaries from getMuscleRanges into kilograms: at 70 kg,
            // the male 55% boundary becomes 38.5 kg.
            rangesScale[i] = muscleRanges[i] * weight / 100;
        }
        return rangesScale;
    }

    /**
     * @return 计算基础代谢值
     * @category 基础代谢(千卡) ： BMR
     */
    @Override
    protected int getBmr() {
        // Unlike the impedance formulas, this one has no age guard and ignores impedance.
        double bmr;
        if (isMale()) {
            bmr = 66 + (13.7 * weight) + (5 * height) - (6.8 * age);
        } else {
            bmr = 655 + (9.6 * weight) + (1.8 * height) - (4.7 * age);
        }
        // The cast truncates toward zero. A man of 70 kg, 175 cm and 30 years gets 66 + 959 + 875
        // - 204 = 1696.
        return (int) bmr;
    }


    /**
     * <pre>
     * 根据阻抗按公式计算内脏脂肪等级，四舍五入后最小为1
     *
     * bmi: 体质指数
     * weight: 体重(kg)
     * stature: 身高(cm)
     * age: 年龄(周岁)
     * waterRate: 水份率
     * impedance: 阻抗(ohm)
     *
     * 男   vfal = 66.1355 - 0.5525 * stature - 0.2179 * age + 0.6154 * weight + 0.0096 * impedance - 0.8246 * bmi + 0.003 * weight * age + 4.5822 * stature * age / weight / weight + 0.1546 * waterRate
     *
     * 女   vfal = -8.6999 - 0.0401 * stature + 0.053 * age + 0.128 * weight + 0.0029 * impedance + 0.4721 * bmi - 0.0707 * waterRate
     *
     * </pre>
     *
     * @return 年龄不在10~99之间时返回-10000
     * @category 内脏脂肪等级(level) ：visceraFat
     */
    @Override
    protected int getVisceralFat() {
        if (age < 10 || age > 99) {
            return -10000;
        }

        double bmi = calcBmi();
        // The water rate used here is the clamped 5..45 value from getBodyWater.
        double waterRate = getBodyWater();

        double vfal;

        // Only the male formula has interaction terms; the female one is purely linear.
        if (isMale()) {
            vfal = 66.1355 - 0.5525 * height - 0.2179 * age
                    + 0.6154 * weight + 0.0096 * impedance - 0.8246 * bmi
                    + 0.003 * age * weight + 4.5822 * height * age / weight / weight +
                    0.1546 * waterRate;
        } else {
            vfal = -8.6999 - 0.0401 * height + 0.053 * age
                    + 0.1280 * weight + 0.0029 * impedance + 0.4721 * bmi
                    - 0.0707 * waterRate;
        }

        // Math.round is followed by a floor of 1: a raw 0.4 rounds to 0 and is raised to 1, while
        // a raw 7.5 becomes 8.
        int visceralFat = (int) Math.round(vfal);

        return visceralFat < 1 ? 1 : visceralFat;
    }

    /**
     * <pre>
     * 根据阻抗按公式计算水份率，结果限制在5~45之间
     *
     * bmi: 体质指数
     * age: 年龄(周岁)
     * weight: 体重(kg)
     * impedance: 阻抗(ohm)
     * stature: 身高(cm)
     *
     * 男   waterRate = 68.9220 - 0.4798 * stature + 1.3667 * age + 0.3283 * weight + 0.0115 * impedance + 0.1543 * bmi - 1.7205 * weight * age / stature - 18.3084 * stature * age / weight / weight
     *
     * 女   waterRate =  63.3576 - 0.4900 * stature + 0.9583 * age + 0.5159 * weight + 0.0115 * impedance + 0.3558 * bmi - 1.5271 * weight * age / stature - 8.1461 * stature * age / weight / weight
     *
     * </pre>
     *
     * @return 年龄不在10~99之间时返回-100000000.0
     * @category 水份率(%) ： waterRate
     */
    @Override
    protected double getBodyWater() {
        if (age < 10 || age > 99) {
            return -100000000;
        }

        double bmi = calcBmi();
        double waterRate;

        if (isMale()) {
            waterRate = 68.9220 - 0.4798 * height + 1.3667 * age + 0.3283 * weight + 0.0115 * impedance
                    + 0.1543 * bmi - 1.7205 * weight * age / height - 18.3084 * height * age / weight / weight;
        } else {
            waterRate = 63.3576 - 0.4900 * height + 0.9583 * age + 0.5159 * weight + 0.0115 * impedance
                    + 0.3558 * bmi - 1.5271 * weight * age / height - 8.1461 * height * age / weight / weight;
        }

        // The two clamps hold the rate within 5..45, so a raw 3.2 becomes 5 and a raw 52 becomes
        // 45. Dependent estimates such as muscle mass rely on this upper bound.
        waterRate = waterRate < 5d ? 5d : waterRate;
        waterRate = waterRate > 45d ? 45d : waterRate;

        return waterRate;
    }

    /**
     * <pre>
     * 根据阻抗按公式计算蛋白质，结果小于0时返回0.5
     *
     * bmi: 体质指数
     * weight: 体重(kg)
     * stature: 身高(cm)
     * age: 年龄(周岁)
     * impedance: 阻抗(ohm)
     * waterRate: 水份率
     * fat: 体脂率
     *
     * 男   protein = 0.4110 * stature - 101.0612 - 0.0633 * age - 0.2347 * weight - 0.0035 * impedance - 0.0845 * bmi + 0.5728 * waterRate + 1.1204 * fat
     *
     * 女   protein = 0.0366 * stature + 40.2015 - 0.0191 * age - 0.0033 * weight - 0.0046 * impedance + 0.0856 * bmi - 0.7080 * waterRate - 0.1548 * fat
     *
     * </pre>
     *
     * @return 年龄不在10~99之间时返回-10000.0
     *
     * @category 蛋白质(kg) ：protein
     */
    @Override
    protected double getProtein() {

        if (age < 10 || age > 99) {
            return -10000.0;
        }

        double bmi = calcBmi();
        // Male protein rises with the water and fat rates, while the female formula subtracts
        // them.
        double waterRate = getBodyWater();
        double fat = getBodyFat();
        double protein;

        if (isMale()) {
            protein = 0.4110 * height - 101.0612 - 0.0633 * age - 0.2347 * weight - 0.0035 * impedance -
                    0.0845 * bmi + 0.5728 * waterRate + 1.1204 * fat;
        } else {
            protein = 0.0366 * height + 40.2015 - 0.0191 * age - 0.0033 * weight - 0.0046 * impedance +
                    0.0856 * bmi - 0.7080 * waterRate - 0.1548 * fat;
        }

        // Any negative result is replaced by 0.5 rather than 0, so a returned 0.5 may mark a
        // clamped value.
        return protein < 0d ? 0.5d : protein;
    }


    /**
     * <pre>
     * 根据水份率计算身体年龄，结果限制在3~42之间
     *
     * waterRate: 水份率
     *
     * 男   BodyAge = 0.9515 + 0.7620 * waterRate + 0.0092 * waterRate * waterRate - 0.0002 * waterRate * waterRate * waterRate
     *
     * 女   BodyAge = -0.3412 + 1.0746 * waterRate - 0.0014 * waterRate * waterRate - 0.0001 * waterRate * waterRate * waterRate
     *
     * </pre>
     *
     * @return 水份率为-1.0时返回-1.0
     * @category 身体年龄 ： BodyAge
     */
    @Override
    protected double getBodyAge() {
        double waterRate = getBodyWater();
        // getBodyWater returns -100000000 when age is outside 10 to 99, and this check turns that
        // sentinel into -1.0 before the polynomial would use it.
        if (waterRate == -1.0f || waterRate == -100000000) return -1.0;

        // tempWaterRate is a plain copy, so the squared and cubed terms use the same value as the
        // linear term.
        double tempWaterRate = waterRate;
        double bodyAge;

        if (isMale()) {
            bodyAge = 0.9515 + 0.7620 * waterRate + 0.0092 * tempWaterRate * tempWaterRate - 0.0002 * tempWaterRate * tempWaterRate * tempWaterRate;
        } else {
            bodyAge = -0.3412 + 1.0746 * waterRate - 0.0014 * tempWaterRate * tempWaterRate - 0.0001 * tempWaterRate * tempWaterRate * tempWaterRate;
        }

        // Clamped to 3..42. A man with water rate 45 gets 0.9515 + 34.29 + 18.63 - 18.225 =
        // 35.6465, which is inside the bounds.
        return bodyAge < 3d ? 3d : (bodyAge > 42d ? 42d : bodyAge);
    }
}
