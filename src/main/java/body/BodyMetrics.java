/*
 * Derives body-composition figures from the weight, height, age and gender fields and the calcBmi
 * and isMale helpers inherited from BodyMetricsCalculator, using fixed formulas and age and gender
 * bands. The results chain together. The body fat rate feeds bone mass, body type, BMR, basal
 * metabolism, lean mass and the visceral rate. Bone mass feeds the water rate and so muscle
 * percent, and ideal weight feeds muscle rate and obesity level. The protein and water rates read
 * from scaleInfo feed skeletal muscle, muscle mass and subcutaneous fat. Nothing is cached, so
 * each call recomputes from the current field values, and getInstance hands out one shared object.
 */
package body;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyMetrics extends BodyMetricsCalculator {
    /**
     * Stays null until the first getInstance call stores the object it creates here; later calls
     * reuse it.
     */
    protected static BodyMetrics instance;

    /** Returns the shared instance, creating it on first use. */
    public static BodyMetrics getInstance() {
        BodyMetrics existing = instance;
        if (existing != null) {
            return existing;
        }
        BodyMetrics created = new BodyMetrics();
        instance = created;
        return created;
    }

    /**
     * Multiplies BMI by 10, subtracts 30 and scales the result by a small factor, then adds a
     * gender base of 725 for males and 772 otherwise. It subtracts half of (age plus 30), divides
     * by ten and subtracts the body fat rate. Example: male, BMI 22, age 30, fat rate 15 gives
     * ((190 × 0.289 + 725) − 30) / 10 − 15 ≈ 59.99.
     */
    @Override
    protected double getBoneMass() {
        int genderBase = isMale() ? 725 : 0;
        if (!isMale()) {
            genderBase = 772;
        }
        double bodyFatRate = getBodyFatRate();
        // The fat rate is fetched a second time only when the first reading is 0.01 or lower;
        // otherwise the first reading is used.
        double fatRate = bodyFatRate > 0.01d ? bodyFatRate : getBodyFatRate();
        return ((((calcBmi() * 10.0d) - 30.0d) * 0.289000004529953d + genderBase) - ((this.age + 30.0d) / 2.0d)) / 10.0d - fatRate;
    }

    /** Score built half from BMI and half from body fat rate, clamped to 10..100. */
    @Override
    protected int getBodyType() {
        double calcBmi = calcBmi();
        double bmiTarget = 18.5d;
        double bmiBase;
        double bmiScale;
        double bmiLow;
        // Each BMI band supplies a target, a lower reference, a base and a scale. The score is
        // base plus scale times how close the BMI sits to the target relative to the band width.
        // In the middle band a BMI of 22 scores 84 + 16 = 100, and 20 scores 84 + (1 − 2/3.5) × 16
        // ≈ 90.9.
        if (calcBmi <= 18.5d) {
            bmiBase = 50.0d;
            bmiScale = 34.0d;
            bmiLow = 0.0d;
        } else if (calcBmi < 25.0d) {
            bmiLow = 18.5d;
            bmiTarget = 22.0d;
            bmiBase = 84.0d;
            bmiScale = 16.0d;
        } else {
            bmiBase = 30.0d;
            bmiScale = 54.0d;
            bmiTarget = 25.0d;
            bmiLow = 0.0d;
        }
        // The closeness term turns negative once BMI is far from the target, e.g. BMI 60 in the
        // top band gives 30 + (1 − 35/25) × 54 = 8.4; the final clamp keeps the combined score
        // within 10..100.
        double bmiScore = bmiBase + (1.0d - (Math.abs(bmiTarget - calcBmi) / Math.abs(bmiTarget - bmiLow))) * bmiScale;
        double bodyFatRate = getBodyFatRate();
        double age = this.age;
        double fatBase = 50.0d;
        double fatScale = 34.0d;
        double fatLow = 0.0d;
        double fatTarget = 16.0d;
        // Fat bands depend on age: 10 to 17, over 17 to 30, over 30 to 40, over 40 to 60, and
        // everything else, including ages under 10. In each band a low, middle or high fat range
        // picks the reference values. The defaults declared above (target 16, low 0, base 50,
        // scale 34) cover whatever a branch does not overwrite, so the 40 to 60 middle range keeps
        // target 16.
        if (age >= 10.0d && age <= 17.0d) {
            if (bodyFatRate <= 12.1d) {
                fatTarget = 12.100000381469727d;
            } else if (bodyFatRate < 17.0d) {
                fatTarget = 14.5d;
                fatBase = 84.0d;
                fatScale = 16.0d;
                fatLow = 17.0d;
            } else {
                fatTarget = 17.0d;
                fatBase = 30.0d;
                fatScale = 54.0d;
            }
        } else if (age > 17.0d && age <= 30.0d) {
            if (bodyFatRate <= 12.5d) {
                fatTarget = 12.5d;
            } else if (bodyFatRate < 18.0d) {
                fatLow = 18.0d;
                fatScale = 16.0d;
                fatTarget = 15.0d;
                fatBase = 84.0d;
            } else {
                fatTarget = 18.0d;
                fatBase = 30.0d;
                fatScale = 54.0d;
            }
        } else if (age > 30.0d && age <= 40.0d) {
            if (bodyFatRate <= 13.1d) {
                fatTarget = 13.100000381469727d;
            } else if (bodyFatRate < 18.4d) {
                fatLow = 18.399999618530273d;
                fatBase = 84.0d;
                fatScale = 16.0d;
                fatTarget = 15.5d;
            } else {
                fatTarget = 18.399999618530273d;
                fatBase = 30.0d;
                fatScale = 54.0d;
            }
        } else if (age > 40.0d && age <= 60.0d) {
            if (bodyFatRate <= 13.5d) {
                fatTarget = 13.5d;
            } else if (bodyFatRate < 19.0d) {
                fatLow = 19.0d;
                fatBase = 84.0d;
                fatScale = 16.0d;
            } else {
                fatTarget = 19.0d;
                fatBase = 30.0d;
                fatScale = 54.0d;
            }
        } else if (bodyFatRate <= 14.1d) {
            fatTarget = 14.100000381469727d;
        } else if (bodyFatRate < 19.4d) {
            fatLow = 19.399999618530273d;
            fatBase = 84.0d;
            fatScale = 16.0d;
            fatTarget = 16.5d;
        } else {
            fatTarget = 19.399999618530273d;
            fatBase = 30.0d;
            fatScale = 54.0d;
        }
        // Same formula as the BMI score. Example: age 25 with fat rate 15 falls in the middle
        // range with target 15 and low 18, so the score is 84 + 16 = 100; averaged with a BMI
        // score of 100 the result is 100.
        double fatScore = fatBase + (1.0d - (Math.abs(fatTarget - bodyFatRate) / Math.abs(fatTarget - fatLow))) * fatScale;
        double score = (bmiScore * 0.5d) + (fatScore * 0.5d);
        if (score > 100.0d) {
            score = 100.0d;
        }
        if (score < 10.0d) {
            score = 10.0d;
        }
        // The cast truncates, so a clamped score of 90.9 returns 90.
        return (int) score;
    }

    /**
     * Maps BMI to a nutrition state with upper-inclusive bounds at 16, 17.5, 18.5, 24 and 28; a
     * BMI of exactly 24 is normal and 24.01 is overnutrition.
     */
    @Override
    protected ScaleInfo.NutritionState getNutritionStateType() {
        double calcBmi = calcBmi();
        if (calcBmi <= 16.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (calcBmi > 16.0d && calcBmi <= 17.5d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (calcBmi > 17.5d && calcBmi <= 18.5d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (calcBmi > 18.5d && calcBmi <= 24.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (calcBmi > 24.0d && calcBmi <= 28.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        if (calcBmi > 28.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
        // Reached only when calcBmi returns NaN, because every comparison with NaN is false.
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;
    }

    /**
     * Builds a rate from the scaled BMI and from how far age is from 30, with a penalty of 5 per
     * year for males and 8 otherwise, then turns it into a mass by multiplying by weight and
     * dividing by 10000. Example: male, BMI 22, age 30 gives (190 × 1445 + 18,800,000 − 320,000) /
     * 40000 ≈ 468.9, so a weight of 70 yields about 3.28.
     */
    @Override
    protected double getProteinRate() {
        double rate;
        if (isMale()) {
            rate = ((((calcBmi() * 10.0d) - 30.0d) * 1445.0d) + (18800.0d * (1000.0d - (Math.abs(((double) this.age) - 30.0d) * 5.0d))) - 320000.0d) / 40000.0d;
        } else {
            rate = ((((calcBmi() * 10.0d) - 30.0d) * 1445.0d) + ((1000.0d - (Math.abs(((double) this.age) - 30.0d) * 8.0d)) * 18800.0d) - 290000.0d) / 40000.0d;
        }
        return (rate * this.weight) / 10000.0d;
    }

    /**
     * Uses the water rate held in scaleInfo as a percentage of weight, not this class's
     * getWaterRate; weight 70 at 55 gives 38.5.
     */
    @Override
    protected double calcWaterMass() {
        return (this.weight * scaleInfo.getWaterRate()) / 100.0d;
    }

    /**
     * Same percentage-of-weight pattern with scaleInfo's protein rate; getSkeletalMuscle and
     * getSubcutaneousFat both read it.
     */
    protected double calcProteinMass() {
        return (this.weight * scaleInfo.getProteinRate()) / 100.0d;
    }

    @Override
    protected double getMineralMass() {
        return -10000.0d;
    }

    /**
     * Skeletal muscle is 71% of the protein mass, so a protein mass of 12 gives about 8.52.
     */
    @Override
    protected double getSkeletalMuscle() {
        return calcProteinMass() * 0.7099999785423279d;
    }

    /**
     * Scales weight by scaleInfo's body score rate, read as a percentage.
     */
    @Override
    protected double getBodyAgeValue() {
        return (this.weight * scaleInfo.getBodyScoreRate()) / 100.0d;
    }

    /**
     * Positive when the current weight is above the ideal weight from getIdealWeight, negative
     * when below.
     */
    @Override
    protected double getMuscleRate() {
        return this.weight - getIdealWeight();
    }

    /**
     * Blends actual age with two estimated ages, one from lean mass per body surface area and one
     * from the fat rate. The surface area comes from power terms of weight and height. Males give
     * the estimates a weight of 0.2 and others 0.1, so the result is (1 − w) × age + w × the mean
     * of the two estimates, truncated to an int.
     */
    @Override
    protected int getBmrValue() {
        double surfaceArea = ((Math.pow((double) this.weight, 0.4440000057220459d) * Math.pow((double) this.height, 0.6629999876022339d)) * 88.83000183105469d) / 10000.0d;
        double bodyFatRate = getBodyFatRate();
        double leanMass = (1.0d - bodyFatRate / 100.0d) * this.weight;
        boolean male = isMale();
        double ageWeight = 0.10000000149011612d;
        double leanRatio = leanMass / surfaceArea;
        double leanAge;
        double fatAge;
        if (male) {
            leanAge = (34.667999267578125d - leanRatio) / 0.10000000149011612d;
            fatAge = (bodyFatRate - 10.739999771118164d) / 0.258899986743927d;
            ageWeight = 0.20000000298023224d;
        } else {
            leanAge = (28.746000289916992d - leanRatio) / 0.03200000151991844d;
            fatAge = (bodyFatRate - 21.989999771118164d) / 0.09700000286102295d;
        }
        // ageWeight * (leanAge + fatAge) / 2 evaluates left to right, which equals the weight
        // times the average of the two estimates.
        return (int) ((1.0d - ageWeight) * this.age + ageWeight * (leanAge + fatAge) / 2.0d);
    }

    /**
     * Picks a weight factor, height factor and offset from gender and an age band: up to 17, over
     * 17 to 29, over 29 to 59, and above. It computes weightFactor × 10 × weight + height ×
     * heightFactor, adds the offset below age 60 and subtracts it from 60 up. It then divides by
     * 108 for males and 93 otherwise. Example: male, age 25, weight 70, height 175 gives (107800 +
     * 4725 + 71700) / 108 ≈ 1705.
     */
    @Override
    protected int getBodyAgeBase() {
        boolean male = isMale();
        double age = this.age;
        int weightFactor;
        int heightFactor;
        int offset;
        int divisor;
        if (male) {
            if (age <= 17.0d) {
                weightFactor = 166;
                heightFactor = 77;
                offset = 57200;
            } else if (age > 17.0d && age <= 29.0d) {
                weightFactor = 154;
                heightFactor = 27;
                offset = 71700;
            } else if (age > 29.0d && age <= 59.0d) {
                weightFactor = 113;
                heightFactor = 16;
                offset = 90100;
            } else {
                weightFactor = 88;
                heightFactor = 1128;
                offset = 107100;
            }
            divisor = 108;
        } else {
            if (age <= 17.0d) {
                weightFactor = 74;
                heightFactor = 482;
                offset = 21700;
            } else if (age > 17.0d && age <= 29.0d) {
                weightFactor = 133;
                heightFactor = 334;
                offset = 3500;
            } else if (age > 29.0d && age <= 59.0d) {
                weightFactor = 87;
                heightFactor = 25;
                offset = 86500;
            } else {
                weightFactor = 92;
                heightFactor = 637;
                offset = 30200;
            }
            divisor = 93;
        }
        double base = weightFactor * 10 * this.weight + this.height * heightFactor;
        return (int) ((((double) this.age) < 60.0d ? base + offset : base - offset) / divisor);
    }

    /**
     * Rates the fat rate and the water rate each as level 1 (below range), 2 (within range, bounds
     * inclusive) or 3 (above range). The pair then maps to one of nine shapes, with fat level
     * picking the row and water level the column.
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        int waterLevel;
        int fatLevel;
        double bodyFatRate = getBodyFatRate();
        double waterRate = getWaterRate();
        // Fat-rate ranges shift up with age and are higher for females; a male of 30 is level 2
        // from 10 to 21 inclusive. A NaN fat rate fails every comparison and lands in level 3.
        double age = this.age;
        if (isMale()) {
            if (age <= 18.0d) {
                if (bodyFatRate < 9.0d) {
                    fatLevel = 1;
                } else if (bodyFatRate >= 9.0d && bodyFatRate <= 21.0d) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 18.0d && age <= 40.0d) {
                if (bodyFatRate < 10.0d) {
                    fatLevel = 1;
                } else if (bodyFatRate >= 10.0d && bodyFatRate <= 21.0d) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 40.0d && age <= 60.0d) {
                if (bodyFatRate < 11.0d) {
                    fatLevel = 1;
                } else if (bodyFatRate >= 11.0d && bodyFatRate <= 22.0d) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (bodyFatRate < 13.0d) {
                fatLevel = 1;
            } else if (bodyFatRate >= 13.0d && bodyFatRate <= 24.0d) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else {
            if (age <= 18.0d) {
                if (bodyFatRate < 19.0d) {
                    fatLevel = 1;
                } else if (bodyFatRate >= 19.0d && bodyFatRate <= 33.0d) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 18.0d && age <= 40.0d) {
                if (bodyFatRate < 20.0d) {
                    fatLevel = 1;
                } else if (bodyFatRate >= 20.0d && bodyFatRate <= 34.0d) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 40.0d && age <= 60.0d) {
                if (bodyFatRate < 21.0d) {
                    fatLevel = 1;
                } else if (bodyFatRate >= 21.0d && bodyFatRate <= 35.0d) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (bodyFatRate < 22.0d) {
                fatLevel = 1;
            } else if (bodyFatRate >= 22.0d && bodyFatRate <= 36.0d) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        }
        // Water-rate ranges split only at age 18 and by gender; a female over 18 with a water rate
        // of 50 is level 2.
        if (isMale()) {
            if (((double) this.age) <= 18.0d) {
                if (waterRate < 30.0d) {
                    waterLevel = 1;
                } else if (waterRate >= 30.0d && waterRate <= 75.0d) {
                    waterLevel = 2;
                } else {
                    waterLevel = 3;
                }
            } else if (waterRate < 25.0d) {
                waterLevel = 1;
            } else if (waterRate >= 25.0d && waterRate <= 55.0d) {
                waterLevel = 2;
            } else {
                waterLevel = 3;
            }
        } else if (((double) this.age) <= 18.0d) {
            if (waterRate < 25.0d) {
                waterLevel = 1;
            } else if (waterRate >= 25.0d && waterRate <= 65.0d) {
                waterLevel = 2;
            } else {
                waterLevel = 3;
            }
        } else if (waterRate < 20.0d) {
            waterLevel = 1;
        } else if (waterRate >= 20.0d && waterRate <= 55.0d) {
            waterLevel = 2;
        } else {
            waterLevel = 3;
        }
        // Example: fat level 2 with water level 3 gives athletic.
        if (fatLevel == 1 && waterLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if (fatLevel == 1 && waterLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if (fatLevel == 1 && waterLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (fatLevel == 2 && waterLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (fatLevel == 2 && waterLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if (fatLevel == 2 && waterLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (fatLevel == 3 && waterLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (fatLevel == 3 && waterLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        if (fatLevel == 3 && waterLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    /**
     * Weight times the share not taken by fat; weight 70 with a fat rate of 20 gives 56.
     */
    @Override
    protected double getLeanMass() {
        double weight = this.weight;
        return (weight * (100.0d - getBodyFatRate())) / 100.0d;
    }

    /**
     * Picks a percentage by gender and age band, with the male default of 17 covering ages 10 to
     * 17. Ages under 10 fall into the last band, 19.4 for males and 24.4 otherwise. That share of
     * weight is then subtracted from calcWaterMass.
     */
    @Override
    protected double getMuscleMass() {
        double rate = 17.0d;
        double age = this.age;
        if (isMale()) {
            if (!(age >= 10.0d) || !(age <= 17.0d)) {
                if (age > 17.0d && age <= 30.0d) {
                    rate = 18.0d;
                } else if (age > 30.0d && age <= 40.0d) {
                    rate = 18.399999618530273d;
                } else if (age > 40.0d && age <= 60.0d) {
                    rate = 19.0d;
                } else {
                    rate = 19.399999618530273d;
                }
            }
        } else {
            if (age >= 10.0d && age <= 17.0d) {
                rate = 22.0d;
            } else if (age > 17.0d && age <= 30.0d) {
                rate = 23.0d;
            } else if (age > 30.0d && age <= 40.0d) {
                rate = 23.399999618530273d;
            } else if (age > 40.0d && age <= 60.0d) {
                rate = 24.0d;
            } else {
                rate = 24.399999618530273d;
            }
        }
        double mass = (rate * this.weight) / 100.0d;
        double calcWaterMass = calcWaterMass() - mass;
        // A negative difference is floored at zero, e.g. a water mass of 10 with a deduction of
        // 12.6 returns 0.
        if (calcWaterMass < 0.0d) {
            return 0.0d;
        }
        return calcWaterMass;
    }

    /**
     * Weight that would give a BMI of 24.2 for males or 20 otherwise at the current height.
     * Example: a 175 cm male gives 24.2 × 30625 / 10000 ≈ 74.1.
     */
    @Override
    protected double getIdealWeight() {
        double bmi = isMale() ? 24.200000762939453d : 0.0d;
        if (!isMale()) {
            bmi = 20.0d;
        }
        double height = this.height;
        // height is in centimetres
        return bmi * height * height / 10000.0d;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Percentage by which weight is above or below the ideal weight; 90 against 74.1 gives
        // about 21.4, which is overweight. Bands are lower-exclusive and upper-inclusive.
        double idealWeight = ((this.weight - getIdealWeight()) / getIdealWeight()) * 100.0d;
        if (idealWeight < -15.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (idealWeight >= -15.0d && idealWeight <= 15.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (idealWeight > 15.0d && idealWeight <= 32.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (idealWeight > 32.0d && idealWeight <= 52.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (idealWeight > 52.0d && idealWeight <= 74.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        if (idealWeight > 74.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        // Reached when the percentage is NaN, for example when weight and ideal weight are both 0.
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * Builds a base from BMI squared times a gender factor plus age times 1500, less 90000 for
     * males. The base is scaled down by 100000 and floored at zero, then compared with the fat
     * rate to pick the result, which is never below 1.
     */
    @Override
    protected int getBasalMetabolism() {
        int bmiFactor;
        int offset;
        if (isMale()) {
            bmiFactor = 15;
            offset = 90000;
        } else {
            bmiFactor = 18;
            offset = 0;
        }
        // The BMI term is truncated to an int before age is added. Example: male, BMI 22, age 30
        // gives 726000 + 45000 − 90000 = 681000, so base is 6.81.
        double raw = (int) (calcBmi() * 100.0d * calcBmi() * bmiFactor) + this.age * 1500.0d - offset;
        double base;
        if (raw >= 0.0d) {
            base = raw / 100000.0d;
        } else {
            base = 0.0d;
        }
        double bodyFatRate = getBodyFatRate();
        // diff is ten times the gap between fat rate and base. With base 6.81, fat rate 15 gives
        // diff 81.9 and result 6. Fat rate 7 gives 1.9, so base drops by one and the result is 5.
        // Fat rate 5 gives a negative diff and the result floor(5) − 1 = 4. A fat rate of 25.6 or
        // more skips these cases.
        double diff = (bodyFatRate * 10.0d) - (base * 10.0d);
        int result;
        if (bodyFatRate >= 25.6d) {
            result = (int) base;
        } else if (diff >= 0.0d && diff <= 10.0d) {
            base -= 1.0d;
            result = (int) base;
        } else if (!(diff > 10.0d)) {
            result = (int) (Math.floor(bodyFatRate) - 1.0d);
        } else {
            result = (int) base;
        }
        if (result < 1) {
            return 1;
        }
        return result;
    }

    /**
     * The result is zero or negative, and a fat rate of exactly 0 returns 0. Otherwise the limit
     * is a fraction of weight: 0.3 or 0.25 for males and 0.25 or 0.2 otherwise, the larger one
     * below age 18. If the protein mass is under the limit, the shortfall comes back as a negative
     * number. Example: an adult male of weight 70 has limit 17.5, so a protein mass of 12 returns
     * -5.5.
     */
    @Override
    protected double getSubcutaneousFat() {
        double limit;
        double bodyFatRate = getBodyFatRate();
        double result = 0.0d;
        if (bodyFatRate == result) {
            return 0.0d;
        }
        if (isMale()) {
            if (((double) this.age) < 18.0d) {
                limit = this.weight * 0.3d;
            } else {
                limit = this.weight * 0.25d;
            }
        } else if (((double) this.age) < 18.0d) {
            limit = this.weight * 0.25d;
        } else {
            limit = this.weight * 0.2d;
        }
        if (calcProteinMass() < limit) {
            result = calcProteinMass() - limit;
        }
        return result;
    }

    /**
     * Gender codes 0 and 1 use a BMI offset of 30, codes 2 and 3 use 45 and any other code 0. The
     * gender offset is 100, 1, 120 or 45 for codes 0 to 3 and 0 otherwise. Threshold and divisor
     * come from isMale, not from the code.
     */
    @Override
    protected double getBodyFatRate() {
        int gender = this.gender;
        int bmiOffset = gender != 0 && gender != 1 ? 0 : 30;
        int divisor = 2;
        if (gender == 2 || gender == 3) {
            bmiOffset = 45;
        }
        int genderOffset = 1;
        if (gender == 0) {
            genderOffset = 100;
        } else if (gender != 1) {
            genderOffset = gender == 2 ? 120 : gender == 3 ? 45 : 0;
        }
        double threshold;
        if (isMale()) {
            threshold = 22.5d;
        } else {
            threshold = 32.5d;
            divisor = 4;
        }
        // Example: gender 1, male, BMI 22, age 30 gives ((220 − 30) × 1.44 − 1 + 5) / 11 ≈ 25.24.
        // That is above the 22.5 threshold, so it stays unchanged and the result is about 27.26.
        double rate = (((calcBmi() * 10.0d) - bmiOffset) * 1.440000057220459d - genderOffset + Math.abs(((double) this.age) - 25.0d)) / 11.0d;
        // Values at or above 50 become 50 and at or below 4 become 4, and neither is then lowered.
        // Only values between 4 and the threshold lose a share of their gap: a male rate of 16
        // becomes 16 − 6.5 / 2 = 12.75, and a male rate of 5 becomes −3.75 and is raised to 2.
        if (rate >= 50.0d) {
            rate = 50.0d;
        } else if (rate <= 4.0d) {
            rate = 4.0d;
        } else if (rate < threshold) {
            rate -= (threshold - rate) / divisor;
            if (rate <= 2.0d) {
                rate = 2.0d;
            }
        }
        double result = rate * 1.08d;
        // Every clamped rate is positive, so this returns 0 only when the rate is NaN.
        if (result > 0.0d) {
            return result;
        }
        return 0.0d;
    }

    /**
     * Returns 0 when bone mass is under 0.01. Otherwise it subtracts a height-and-weight term from
     * bone mass and divides by 1.05. It then subtracts the gap between 100 and bone mass times
     * 0.188 for males or 0.25 otherwise. Bone mass depends on getBodyFatRate, so both feed this
     * value.
     */
    @Override
    protected double getWaterRate() {
        double boneMass = getBoneMass();
        if (boneMass < 0.01d) {
            return 0.0d;
        }
        // With height 175 and weight 70 the subtracted term is (22750 + 2800 − 14700) / 700 =
        // 15.5.
        double rate = getBoneMass() - (((this.height * 130.0d) + (40.0d * this.weight)) - 14700.0d) / (this.weight * 10.0d);
        double factor = isMale() ? 0.18799999356269836d : 0.0d;
        if (!isMale()) {
            factor = 0.25d;
        }
        return rate / 1.0499999523162842d - (100.0d - getBoneMass()) * factor;
    }

    /**
     * 65% of the water rate.
     */
    @Override
    protected double getMusclePercent() {
        return getWaterRate() * 0.6499999761581421d;
    }

    /**
     * Skeletal muscle as a percentage of weight; a weight of 0 gives a non-finite result under
     * double division.
     */
    @Override
    protected double getBodyAgeRate() {
        return (getSkeletalMuscle() / this.weight) * 100.0d;
    }

    @Override
    protected double getVisceralRate() {
        // The literals are floats, so 1 − basal metabolism × 0.0267 is computed in float before
        // being widened to multiply the double fat rate. Basal metabolism 6 gives about 0.8398,
        // which times a fat rate of 20 is about 16.8.
        return (1.0f - getBasalMetabolism() * 0.0267f) * getBodyFatRate();
    }
}
