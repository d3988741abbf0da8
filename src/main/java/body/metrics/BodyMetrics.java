/*
 * Computes body-composition figures from the inherited weight, height, age, gender and sex check,
 * plus the value returned by getBmi. getFatRate is the hub: it is derived from BMI, age, gender
 * and isMale. The water rate, body score, metabolic age, lean mass, visceral level, body shape and
 * subcutaneous rate all call it. The water rate feeds the muscle rate, which in turn feeds the
 * protein rate and the body shape. The fat, muscle and water masses instead read rates stored in
 * scaleInfo, so they can disagree with the computed rates. Callers share one object through
 * getInstance, so every result reflects whatever field values were set last.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyMetrics extends BodyCalculator {
    /**
     * Starts null and is filled on the first getInstance call; every later caller gets the same
     * object and so reads and writes the same inherited fields.
     */
    protected static BodyMetrics instance;

    /**
     * Builds the object lazily on first use and returns the same one on each later call.
     */
    public static BodyMetrics getInstance() {
        if (instance == null) {
            instance = new BodyMetrics();
        }
        return instance;
    }

    /**
     * Example: male, BMI 22, age 30, fat rate 20 gives ((220 - 30) * 0.289 + 725 - 60 / 2) / 10 -
     * 20, about 74.99 - 20 = 54.99. For females the constant 772 replaces 725, which raises the
     * result by 4.7 before the fat rate is taken off.
     */
    @Override
    protected double getWaterRate() {
        double waterRate;
        int v1 = 0;
        if (this.isMale()) {
            v1 = 725;
        }
        if (!this.isMale()) {
            v1 = 772;
        }
        double fatRate = this.getFatRate();
        if (!(fatRate > 0.01)) {
            fatRate = this.getFatRate();
        }
        // The result subtracts the fat rate, so it depends on the gender and age rules in
        // getFatRate.
        waterRate = ((this.getBmi() * 10.0 - 30.0) * 0.289000004529953 + (double)v1 - (this.age + 30.0) / 2.0) / 10.0 - fatRate;
        return waterRate;
    }

    /**
     * Scores BMI and fat rate separately, each as a base plus a weight scaled by closeness to a
     * reference value, then averages the two. Each sub-score peaks at 100 only in the middle band,
     * where base 84 plus weight 16 is reached at the reference point.
     */
    @Override
    protected int getBodyScore() {
        double bmi = this.getBmi();
        double bmiRef = 18.5;
        double bmiBound;
        double bmiBase;
        double bmiWeight;
        if (bmi <= 18.5) {
            bmiBound = 0.0;
            bmiBase = 50.0;
            bmiWeight = 34.0;
        } else if (bmi < 25.0) {
            bmiWeight = 16.0;
            bmiBase = 84.0;
            bmiRef = 22.0;
            bmiBound = 18.5;
        } else {
            bmiRef = 25.0;
            bmiBound = 0.0;
            bmiBase = 30.0;
            bmiWeight = 54.0;
        }
        // The three bands join at 84. Below 18.5 the score runs from 50 at BMI 0 to 84 at 18.5.
        // Between 18.5 and 25 it is 84 + (1 - |22 - bmi| / 3.5) * 16, so BMI 22 scores 100. From
        // 25 up it is 30 + (1 - |25 - bmi| / 25) * 54, so BMI 50 scores 30.
        double bmiScore = bmiBase + (1.0 - Math.abs(bmiRef - bmi) / Math.abs(bmiRef - bmiBound)) * bmiWeight;
        double fatRate = this.getFatRate();
        double fatRef = 16.0;
        double fatBound = 0.0;
        double fatBase = 30.0;
        double fatWeight = 34.0;
        // Each age band has a low, a middle and a high fat case. The middle case uses base 84 and
        // weight 16 around a mid reference. The high case keeps base 30 against bound 0. In the 40
        // to 60 band the middle case keeps the default reference 16.0 with bound 19.
        if (this.age >= 10.0 && this.age <= 17.0) {
            if (!(fatRate <= 12.1)) {
                if (fatRate < 17.0) {
                    fatRef = 14.5;
                    fatWeight = 16.0;
                    fatBase = 84.0;
                    fatBound = 17.0;
                } else {
                    fatWeight = 54.0;
                    fatRef = 17.0;
                }
            } else {
                fatRef = 12.100000381469727;
                fatBase = 50.0;
            }
        } else if (this.age > 17.0 && this.age <= 30.0) {
            if (fatRate <= 12.5) {
                fatBase = 50.0;
                fatRef = 12.5;
            } else if (fatRate < 18.0) {
                fatRef = 15.0;
                fatWeight = 16.0;
                fatBase = 84.0;
                fatBound = 18.0;
            } else {
                fatWeight = 54.0;
                fatRef = 18.0;
            }
        } else if (this.age > 30.0 && this.age <= 40.0) {
            if (!(fatRate <= 13.1)) {
                if (fatRate < 18.4) {
                    fatRef = 15.5;
                    fatWeight = 16.0;
                    fatBase = 84.0;
                    fatBound = 18.399999618530273;
                } else {
                    fatWeight = 54.0;
                    fatRef = 18.399999618530273;
                }
            } else {
                fatRef = 13.100000381469727;
                fatBase = 50.0;
            }
        } else if (this.age > 40.0 && this.age <= 60.0) {
            if (fatRate <= 13.5) {
                fatBase = 50.0;
                fatRef = 13.5;
            } else if (fatRate < 19.0) {
                fatWeight = 16.0;
                fatBase = 84.0;
                fatBound = 19.0;
            } else {
                fatWeight = 54.0;
                fatRef = 19.0;
            }
        } else if (!(fatRate <= 14.1)) {
            if (fatRate < 19.4) {
                fatRef = 16.5;
                fatWeight = 16.0;
                fatBase = 84.0;
                fatBound = 19.399999618530273;
            } else {
                fatWeight = 54.0;
                fatRef = 19.399999618530273;
            }
        } else {
            fatRef = 14.100000381469727;
            fatBase = 50.0;
        }
        // Average of the BMI-based score and the water-based score
        double bodyScore = bmiScore * 0.5 + (fatBase + (1.0 - Math.abs(fatRef - fatRate) / Math.abs(fatRef - fatBound)) * fatWeight) * 0.5;
        // Example: BMI 22 scores 100. Age 30 with fat rate 20 falls in the high case, 30 + (1 - 2
        // / 18) * 54 = 78, so the average is 89. The result is clamped to 10..100 and then
        // truncated toward zero.
        if (bodyScore > 100.0) {
            bodyScore = 100.0;
        }
        if (bodyScore < 10.0) {
            bodyScore = 10.0;
        }
        return (int)bodyScore;
    }

    /**
     * The bands are half-open, so an exact boundary such as BMI 24.0 counts as the lower category,
     * NORMAL.
     */
    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        double bmi = this.getBmi();
        if (bmi <= 16.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi > 16.0 && bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi > 17.5 && bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi > 18.5 && bmi <= 24.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (bmi > 24.0 && bmi <= 28.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        if (bmi > 28.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
        // The tests above cover every real value and both infinities, so this line is reached only
        // when getBmi returns NaN.
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;
    }

    /**
     * The age term is symmetric around 30, costing 5 (male) or 8 (female) units per year either
     * way. Example: male, BMI 22, age 30, weight 70: (190 * 1445 + 1000 * 18800 - 320000) / 40000
     * * 70 / 10000, about 3.28.
     */
    @Override
    protected double getBoneMass() {
        int v1;
        int v0;
        if (this.isMale()) {
            v0 = 5;
            v1 = 320000;
        } else {
            v0 = 8;
            v1 = 290000;
        }
        return ((this.getBmi() * 10.0 - 30.0) * 1445.0 + (1000.0 - Math.abs(this.age - 30.0) * (double)v0) * 18800.0 - (double)v1) / 40000.0 * this.weight / 10000.0;
    }

    /**
     * Uses the fat rate held in scaleInfo, not getFatRate, so this mass comes from the stored
     * measurement.
     */
    @Override
    protected double getFatMass() {
        return this.weight * this.scaleInfo.getFatRate() / 100.0;
    }

    @Override
    protected double getMuscleMass() {
        return this.weight * this.scaleInfo.getMuscleRate() / 100.0;
    }

    @Override
    protected double getProteinMass() {
        double proteinMass = -10000.0;
        return proteinMass;
    }

    /**
     * A fixed fraction of about 0.71 of getMuscleMass, so it inherits that method's use of the
     * scaleInfo muscle rate.
     */
    @Override
    protected double getSkeletalMuscle() {
        return this.getMuscleMass() * 0.7099999785423279;
    }

    @Override
    protected double getWaterMass() {
        return this.weight * this.scaleInfo.getWaterRate() / 100.0;
    }

    /**
     * Positive when the weight is above getStandardWeight and negative when it is below.
     */
    @Override
    protected double getWeightControl() {
        return this.weight - this.getStandardWeight();
    }

    /**
     * kmuta scales with weight^0.444 * height^0.663. fatMass here holds (1 - fatRate / 100) *
     * weight, and its ratio to kmuta is measured against a sex-specific constant. water_abd
     * measures the fat rate against a second constant, for example (13.1 - 10.74) / 0.2589, about
     * 9.1 for a male.
     */
    @Override
    protected int getMetabolicAge() {
        double k = 88.83000183105469;
        double mu = 0.4440000057220459;
        double eta = 0.6629999876022339;
        double kmuta = Math.pow(this.weight, mu) * Math.pow(this.height, eta) * k / 10000.0;
        double fatRate = this.getFatRate();
        double fatMass = (1.0 - fatRate / 100.0) * this.weight;
        double weight_abd = 0.10000000149011612;
        double fatMass_abd;
        double water_abd;
        boolean isMale = this.isMale();
        if (isMale) {
            fatMass_abd = (34.667999267578125 - fatMass / kmuta) / 0.10000000149011612;
            water_abd = (fatRate - 10.739999771118164) / 0.258899986743927;
            weight_abd = 0.20000000298023224;
        } else {
            fatMass_abd = (28.746000289916992 - fatMass / kmuta) / 0.03200000151991844;
            water_abd = (fatRate - 21.989999771118164) / 0.09700000286102295;
        }
        // Blends real age with the mean of the two deviation terms: males weight them 0.2 (age
        // 80%), females 0.1 (age 90%). The int cast truncates toward zero, so a result between -1
        // and 1 becomes 0.
        return (int)((1.0 - weight_abd) * this.age + weight_abd * (fatMass_abd + water_abd) / 2.0);
    }

    /**
     * The result is (jtz * 10 * weight + bodyType * height ± base) / jichu, truncated, with the
     * coefficients picked by sex and age band. Example: male, age 25, weight 70, height 175 gives
     * (107800 + 4725 + 71700) / 108, so 1705.
     */
    @Override
    protected int getBmr() {
        double bodyType = 0.0;
        double jtz = 0.0;
        double base = 0.0;
        double jichu = 0.0;
        boolean isMale = this.isMale();
        if (isMale) {
            if (this.age <= 17.0) {
                jichu = 108.0;
                base = 57200.0;
                bodyType = 77.0;
                jtz = 166.0;
            } else if (this.age > 17.0 && this.age <= 29.0) {
                jichu = 108.0;
                base = 71700.0;
                bodyType = 27.0;
                jtz = 154.0;
            } else if (this.age > 29.0 && this.age <= 59.0) {
                jichu = 108.0;
                base = 90100.0;
                bodyType = 16.0;
                jtz = 113.0;
            } else {
                jichu = 108.0;
                base = 107100.0;
                bodyType = 1128.0;
                jtz = 88.0;
            }
        } else if (this.age <= 17.0) {
            jichu = 93.0;
            base = 21700.0;
            bodyType = 482.0;
            jtz = 74.0;
        } else if (this.age > 17.0 && this.age <= 29.0) {
            jichu = 93.0;
            base = 3500.0;
            bodyType = 334.0;
            jtz = 133.0;
        } else if (this.age > 29.0 && this.age <= 59.0) {
            jichu = 93.0;
            base = 86500.0;
            bodyType = 25.0;
            jtz = 87.0;
        } else {
            jichu = 93.0;
            base = 30200.0;
            bodyType = 637.0;
            jtz = 92.0;
        }
        double zhaiti = jtz * 10.0 * this.weight + bodyType * this.height;
        // The age bands split at 59 but the sign test splits at 60. An age between 59 and 60
        // therefore uses the oldest band's coefficients while still adding base.
        if (this.age < 60.0) {
            zhaiti += base;
        } else {
            zhaiti -= base;
        }
        return (int)(zhaiti / jichu);
    }

    /**
     * Grades fat rate and muscle rate each as 1 (below range), 2 (in range) or 3 (above range)
     * using sex- and age-specific limits. Both range ends are inclusive, and ages of exactly 18,
     * 40 or 60 use the younger band. The muscle grade has only two age bands, split at 18.
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        int shuialing_ok = 0;
        double fatRate = this.getFatRate();
        int proteinWeight_ok = 0;
        double muscleRate = this.getMuscleRate();
        boolean isMale = this.isMale();
        if (isMale) {
            if (this.age <= 18.0) {
                if (fatRate < 9.0) {
                    shuialing_ok = 1;
                } else if (fatRate >= 9.0 && fatRate <= 21.0) {
                    shuialing_ok = 2;
                } else {
                    shuialing_ok = 3;
                }
            } else if (this.age > 18.0 && this.age <= 40.0) {
                if (fatRate < 10.0) {
                    shuialing_ok = 1;
                } else if (fatRate >= 10.0 && fatRate <= 21.0) {
                    shuialing_ok = 2;
                } else {
                    shuialing_ok = 3;
                }
            } else if (this.age > 40.0 && this.age <= 60.0) {
                if (fatRate < 11.0) {
                    shuialing_ok = 1;
                } else if (fatRate >= 11.0 && fatRate <= 22.0) {
                    shuialing_ok = 2;
                } else {
                    shuialing_ok = 3;
                }
            } else if (fatRate < 13.0) {
                shuialing_ok = 1;
            } else if (fatRate >= 13.0 && fatRate <= 24.0) {
                shuialing_ok = 2;
            } else {
                shuialing_ok = 3;
            }
        } else if (this.age <= 18.0) {
            if (fatRate < 19.0) {
                shuialing_ok = 1;
            } else if (fatRate >= 19.0 && fatRate <= 33.0) {
                shuialing_ok = 2;
            } else {
                shuialing_ok = 3;
            }
        } else if (this.age > 18.0 && this.age <= 40.0) {
            if (fatRate < 20.0) {
                shuialing_ok = 1;
            } else if (fatRate >= 20.0 && fatRate <= 34.0) {
                shuialing_ok = 2;
            } else {
                shuialing_ok = 3;
            }
        } else if (this.age > 40.0 && this.age <= 60.0) {
            if (fatRate < 21.0) {
                shuialing_ok = 1;
            } else if (fatRate >= 21.0 && fatRate <= 35.0) {
                shuialing_ok = 2;
            } else {
                shuialing_ok = 3;
            }
        } else if (fatRate < 22.0) {
            shuialing_ok = 1;
        } else if (fatRate >= 22.0 && fatRate <= 36.0) {
            shuialing_ok = 2;
        } else {
            shuialing_ok = 3;
        }
        boolean isMale2 = this.isMale();
        if (isMale2) {
            if (this.age <= 18.0) {
                if (muscleRate < 30.0) {
                    proteinWeight_ok = 1;
                } else if (muscleRate >= 30.0 && muscleRate <= 75.0) {
                    proteinWeight_ok = 2;
                } else {
                    proteinWeight_ok = 3;
                }
            } else if (muscleRate < 25.0) {
                proteinWeight_ok = 1;
            } else if (muscleRate >= 25.0 && muscleRate <= 55.0) {
                proteinWeight_ok = 2;
            } else {
                proteinWeight_ok = 3;
            }
        } else if (this.age <= 18.0) {
            if (muscleRate < 25.0) {
                proteinWeight_ok = 1;
            } else if (muscleRate >= 25.0 && muscleRate <= 65.0) {
                proteinWeight_ok = 2;
            } else {
                proteinWeight_ok = 3;
            }
        } else if (muscleRate < 20.0) {
            proteinWeight_ok = 1;
        } else if (muscleRate >= 20.0 && muscleRate <= 55.0) {
            proteinWeight_ok = 2;
        } else {
            proteinWeight_ok = 3;
        }
        // The two grades select one of nine shapes, with the fat grade choosing the row and the
        // muscle grade the column. Example: a 30-year-old male with fat rate 13.1 (grade 2) and
        // muscle rate 40 (grade 2) gets FIT.
        if (shuialing_ok == 1 && proteinWeight_ok == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if (shuialing_ok == 1 && proteinWeight_ok == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if (shuialing_ok == 1 && proteinWeight_ok == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (shuialing_ok == 2 && proteinWeight_ok == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (shuialing_ok == 2 && proteinWeight_ok == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if (shuialing_ok == 2 && proteinWeight_ok == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (shuialing_ok == 3 && proteinWeight_ok == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (shuialing_ok == 3 && proteinWeight_ok == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        if (shuialing_ok == 3 && proteinWeight_ok == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override
    protected double getLeanMass() {
        // getFatRate never exceeds 50, so for a positive weight this is at least half the
        // weight.
        return this.weight * (100.0 - this.getFatRate()) / 100.0;
    }

    /**
     * For males the per-age limits match the upper fat reference points in getBodyScore. Ages
     * under 10 fall into the last band.
     */
    @Override
    protected double getFatControl() {
        double water_standard = 0.0;
        boolean isMale = this.isMale();
        if (isMale) {
            if (this.age >= 10.0 && this.age <= 17.0) {
                water_standard = 17.0;
            } else if (this.age > 17.0 && this.age <= 30.0) {
                water_standard = 18.0;
            } else if (this.age > 30.0 && this.age <= 40.0) {
                water_standard = 18.399999618530273;
            } else if (this.age > 40.0 && this.age <= 60.0) {
                water_standard = 19.0;
            } else {
                water_standard = 19.399999618530273;
            }
        } else if (this.age >= 10.0 && this.age <= 17.0) {
            water_standard = 22.0;
        } else if (this.age > 17.0 && this.age <= 30.0) {
            water_standard = 23.0;
        } else if (this.age > 30.0 && this.age <= 40.0) {
            water_standard = 23.399999618530273;
        } else if (this.age > 40.0 && this.age <= 60.0) {
            water_standard = 24.0;
        } else {
            water_standard = 24.399999618530273;
        }
        // Mass above the limit, floored at zero. Example: weight 80 with a stored fat rate of 25
        // gives 20 kg of fat. For a 35-year-old male the limit is 80 * 18.4 / 100 = 14.72, so 5.28
        // kg is returned.
        double mass = this.getFatMass() - water_standard * this.weight / 100.0;
        if (mass < 0.0) {
            mass = 0.0;
        }
        return mass;
    }

    /**
     * Example: a male at height 175 gets 24.2 * 175 * 175 / 10000, about 74.11. A female at 165
     * gets 20 * 27225 / 10000 = 54.45.
     */
    @Override
    protected double getStandardWeight() {
        double fatPercent = 0.0;
        boolean isMale = this.isMale();
        if (isMale) {
            fatPercent = 24.200000762939453;
        }
        if (!this.isMale()) {
            fatPercent = 20.0;
        }
        return fatPercent * this.height * this.height / 10000.0;
    }

    /**
     * ratio is the percentage above or below getStandardWeight. Example: weight 85 against 74.11
     * gives about 14.7, which is NORMAL. With height 0 and a positive weight the ratio is positive
     * infinity, which gives SEVERE.
     */
    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        double ratio = (this.weight - this.getStandardWeight()) / this.getStandardWeight() * 100.0;
        if (ratio < -15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (ratio <= 15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (ratio <= 32.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (ratio <= 52.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (ratio <= 74.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        if (ratio > 74.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        // Reached only when the ratio is NaN, for example when weight and standard weight are both
        // 0.
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * Example: male, BMI 22, age 30 gives tmp = 726000 + 45000 - 90000 = 681000, which scales to
     * 6.81. With a fat rate of 13.1, delta is 131 - 68.1 = 62.9, so the result is 6.
     */
    @Override
    protected int getVisceralLevel() {
        int v1;
        int v0;
        if (this.isMale()) {
            v0 = 15;
            v1 = 90000;
        } else {
            v0 = 18;
            v1 = 0;
        }
        // The BMI product is truncated to an int before the age and offset terms are added. A
        // negative total is then replaced by 0 before scaling down by 100000.
        double tmp = (double)(int)(this.getBmi() * 100.0 * this.getBmi() * (double)v0) + this.age * 1500.0 - (double)v1;
        tmp = tmp >= 0.0 ? tmp / 100000.0 : 0.0;
        double fatRate = this.getFatRate();
        double delta = fatRate * 10.0 - tmp * 10.0;
        // The three-way choice depends on fatRate. At 25.6 or more, tmp is used as is. When
        // fatRate * 10 exceeds tmp * 10 by 0 to 10, one is taken off tmp. A larger gap also uses
        // tmp. When fatRate is below tmp, floor(fatRate) - 1 is used instead.
        int metabolicAge = fatRate >= 25.6 ? (int)tmp : (delta >= 0.0 && delta <= 10.0 ? (int)(tmp - 1.0) : (delta > 10.0 ? (int)tmp : (int)(Math.floor(fatRate) - 1.0)));
        // Negative and zero results are lifted to 1, so getSubcutaneousFatRate always gets a
        // metabolic age of at least 1.
        return Math.max(1, metabolicAge);
    }

    /**
     * Returns the muscle shortfall as a negative mass, or 0 when getMuscleMass meets the
     * threshold. Example: an adult male weighing 70 has a threshold of 17.5, so a muscle mass of
     * 15 returns -2.5.
     */
    @Override
    protected double getMuscleControl() {
        // getFatRate returns 0 only when its intermediate value is NaN, so this guard returns 0 in
        // that case.
        if (this.getFatRate() == 0.0) {
            return 0.0;
        }
        double threshold;
        if (this.isMale()) {
            threshold = this.age < 18.0 ? this.weight * 0.3 : this.weight * 0.25;
        } else {
            threshold = this.age < 18.0 ? this.weight * 0.25 : this.weight * 0.2;
        }
        double muscleControl = 0.0;
        if (this.getMuscleMass() < threshold) {
            muscleControl = this.getMuscleMass() - threshold;
        }
        return muscleControl;
    }

    /**
     * Gender codes 0 to 3 choose the BMI offset and constant. isMale separately chooses the
     * threshold and divisor that soften low values.
     */
    @Override
    protected double getFatRate() {
        int gender = this.gender;
        int h2oOffset = 0;
        // A gender outside 0..3 leaves both offset and constant at 0.
        if (gender == 0 || gender == 1) {
            h2oOffset = 30;
        }
        if (gender == 2 || gender == 3) {
            h2oOffset = 45;
        }
        int h2oBase = 0;
        if (gender == 0) {
            h2oBase = 100;
        } else if (gender == 1) {
            h2oBase = 1;
        } else if (gender == 2) {
            h2oBase = 120;
        } else if (gender == 3) {
            h2oBase = 45;
        }
        double limit_g;
        int divisor = 2;
        if (this.isMale()) {
            limit_g = 22.5;
        } else {
            limit_g = 32.5;
            divisor = 4;
        }
        // Example: gender 0, male, BMI 22, age 30 gives ((220 - 30) * 1.44 - 100 + 5) / 11, about
        // 16.24. That is below 22.5, so it drops by (22.5 - 16.24) / 2 to about 13.10.
        double h2o = ((this.getBmi() * 10.0 - (double)h2oOffset) * 1.440000057220459 - (double)h2oBase + Math.abs(this.age - 25.0)) / 11.0;
        if (h2o >= 50.0) {
            h2o = 50.0;
        } else if (h2o <= 4.0) {
            h2o = 4.0;
        } else if (h2o < limit_g) {
            h2o -= (limit_g - h2o) / (double)divisor;
            if (h2o <= 2.0) {
                h2o = 2.0;
            }
        }
        // After the clamps the value lies between 2 and 50. The zero branch applies only to NaN,
        // where every comparison above fails.
        return h2o > 0.0 ? h2o : 0.0;
    }

    /**
     * Example: water rate 54.99, height 175, weight 70 gives (22750 + 2800 - 14700) / 700 = 15.5.
     * Then (54.99 - 15.5) / 1.05 is about 37.61, and 45.01 * 0.188, about 8.46, is taken off,
     * leaving about 29.15.
     */
    @Override
    protected double getMuscleRate() {
        double proteinVal_g = 0.0;
        double baseprotein = this.getWaterRate();
        // The early return keeps a near-zero or negative base from producing a protein value. Each
        // later call recomputes getWaterRate from the current fields.
        if (baseprotein < 0.01) {
            return 0.0;
        }
        baseprotein = this.getWaterRate() - (this.height * 130.0 + 40.0 * this.weight - 14700.0) / (this.weight * 10.0);
        if (this.isMale()) {
            proteinVal_g = 0.18799999356269836;
        }
        if (!this.isMale()) {
            proteinVal_g = 0.25;
        }
        return baseprotein / 1.0499999523162842 - (100.0 - this.getWaterRate()) * proteinVal_g;
    }

    /**
     * Always 0.65 of getMuscleRate, so it is 0 whenever the muscle rate's early return fires.
     */
    @Override
    protected double getProteinRate() {
        return this.getMuscleRate() * 0.6499999761581421;
    }

    /**
     * The multiplier is computed in float precision. Example: visceral level 6 gives 1 - 0.1602 =
     * 0.8398 times the fat rate. A level of 38 or more makes the multiplier, and so the result,
     * negative.
     */
    @Override
    protected double getSubcutaneousFatRate() {
        return (1.0f - (float)this.getVisceralLevel() * 0.0267f) * this.getFatRate();
    }
}
