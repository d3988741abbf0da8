/*
 * Computes body-composition figures and classifications by overriding the calculator hooks of
 * BodyCalculator, using the weight, height, age and gender fields and the scaleInfo object it
 * inherits. The rate methods form a chain: getFatRate works from getBmi, age and gender,
 * getWaterRate subtracts that fat rate from its own estimate, getMuscleRate builds on the water
 * rate, and getProteinRate scales the muscle rate. The fat, muscle and water mass methods instead
 * multiply weight by rates read from scaleInfo, so they can disagree with the computed rates.
 * Nothing is cached: each call recomputes its whole chain from the current field values, so those
 * values must be set before any getter runs.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyComposition extends BodyCalculator {
    /**
     * The one object handed out by getInstance; every caller of getInstance shares it, and so
     * shares the field values it reads.
     */
    protected static BodyComposition instance;

    // Lazily created shared instance.
    public static BodyComposition getInstance() {
        if (instance == null) {
            instance = new BodyComposition();
        }
        return instance;
    }

    /**
     * Multiplies weight by the fat percentage from scaleInfo, so weight 80 at a rate of 25 gives
     * 20; getFatControl builds on this value.
     */
    @Override
    protected double getFatMass() {
        return this.weight * scaleInfo.getFatRate() / 100.0;
    }

    /**
     * Reads scaleInfo's muscle rate rather than getMuscleRate below, so getSkeletalMuscle and
     * getMuscleControl follow the scaleInfo figure.
     */
    @Override
    protected double getMuscleMass() {
        return this.weight * scaleInfo.getMuscleRate() / 100.0;
    }

    @Override
    protected double getProteinMass() {
        return -10000.0;
    }

    /**
     * Takes a fixed share of getMuscleMass, so a muscle mass of 30 gives about 21.3; 0.71f widens
     * to a double slightly off 0.71.
     */
    @Override
    protected double getSkeletalMuscle() {
        return getMuscleMass() * 0.71f;
    }

    /**
     * Like the other mass getters, this takes its rate from scaleInfo, not from getWaterRate.
     */
    @Override
    protected double getWaterMass() {
        return this.weight * this.scaleInfo.getWaterRate() / 100.0;
    }

    /**
     * Positive when weight is above getStandardWeight and negative below it; with a standard
     * weight of 74.11, a weight of 70 gives about -4.11.
     */
    @Override
    protected double getWeightControl() {
        return this.weight - getStandardWeight();
    }

    /**
     * Blends the actual age with a score built from lean mass and fat rate; men weight that score
     * 0.2 and women keep the default 0.1.
     */
    @Override
    protected int getMetabolicAge() {
        double leanMass;
        double leanScore;
        double fatScore;
        // r is a size term built from powers of weight and height; for weight 70 and height 175 it
        // is about 1.80. Float literals such as 0.444f widen to doubles with small representation
        // error.
        double r = Math.pow(this.weight, 0.444f) * Math.pow(this.height, 0.663f) * 88.83f / 10000.0;
        double fatRate = getFatRate();
        double weightf = 1.0 - fatRate / 100;
        leanMass = weightf * this.weight;
        double ageWeight = 0.1f;
        // Worked case for a man with weight 70, height 175, age 30 and fat rate 20: lean mass is
        // 56, leanScore is (34.668 - 56/1.80)/0.1 ≈ 35.3 and fatScore is (20 - 10.74)/0.2589 ≈
        // 35.8, so the result is 0.8 × 30 + 0.2 × 35.55 ≈ 31.1.
        if (isMale()) {
            leanScore = (34.668f - leanMass / r) / 0.1f;
            fatScore = (fatRate - 10.74f) / 0.2589f;
            ageWeight = 0.2f;
        } else {
            leanScore = (28.746f - leanMass / r) / 0.032f;
            fatScore = (fatRate - 21.99f) / 0.097f;
        }
        double result = (1.0 - ageWeight) * age + ageWeight * (leanScore + fatScore) / 2.0;
        // The cast truncates toward zero, so 31.1 becomes 31.
        return (int) result;
    }

    /**
     * Picks four integer coefficients by sex and age band, then returns (a × 10 × weight + height
     * × b ± c) / d, truncated.
     */
    @Override
    protected int getBmr() {
        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;

        if (isMale()) {
            // Each else-if repeats a lower bound that the earlier test already excluded, so the
            // bands are age ≤ 17, 17 < age ≤ 29, 29 < age ≤ 59 and above 59.
            if (age <= 17) {
                a = 166;
                b = 77;
                c = 57200;
                d = 108;
            } else if (age > 17 && age <= 29) {
                a = 154;
                b = 27;
                c = 71700;
                d = 108;
            } else if (age > 29 && age <= 59) {
                a = 113;
                b = 16;
                c = 90100;
                d = 108;
            } else {
                a = 88;
                b = 1128;
                c = 107100;
                d = 108;
            }
        } else {
            if (age <= 17) {
                a = 74;
                b = 482;
                c = 21700;
                d = 93;
            } else if (age > 17 && age <= 29) {
                a = 133;
                b = 334;
                c = 3500;
                d = 93;
            } else if (age > 29 && age <= 59) {
                a = 87;
                b = 25;
                c = 86500;
                d = 93;
            } else {
                a = 92;
                b = 637;
                c = 30200;
                d = 93;
            }
        }

        double result = a * 10 * weight + height * b;

        // For whole-number ages this split matches the last band, so c is added for every younger
        // band and subtracted only in the oldest.
        if (age < 60) {
            result = result + c;
        } else {
            result = result - c;
        }

        // Worked case for a man aged 25 with weight 70 and height 175: 154 × 10 × 70 + 175 × 27 =
        // 112525, plus 71700 gives 184225, and dividing by 108 and truncating gives 1705.
        return (int) (result / d);
    }

    /**
     * Sorts fat rate into a vertical class (1 below the standard band, 2 inside it with both
     * bounds inclusive, 3 above it) using bounds that depend on sex and age. It sorts muscle rate
     * into a horizontal class the same way, then maps the pair onto a 3-by-3 grid of shapes.
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        double fatP = getFatRate();
        double muscleP = getMuscleRate();
        int verticalType = 0;
        if (isMale()) {
            // Fat bounds rise with age; for men the standard band starts at 9, 10, 11 or 13 and
            // ends at 21, 21, 22 or 24.
            if (age <= 18) {
                if (fatP < 9) {
                    verticalType = 1;
                } else if (fatP >= 9 && fatP <= 21) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            } else if (age > 18 && age <= 40) {
                if (fatP < 10) {
                    verticalType = 1;
                } else if (fatP >= 10 && fatP <= 21) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            } else if (age > 40 && age <= 60) {
                if (fatP < 11) {
                    verticalType = 1;
                } else if (fatP >= 11 && fatP <= 22) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            } else {
                if (fatP < 13) {
                    verticalType = 1;
                } else if (fatP >= 13 && fatP <= 24) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            }
        } else {
            if (age <= 18) {
                if (fatP < 19) {
                    verticalType = 1;
                } else if (fatP >= 19 && fatP <= 33) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            } else if (age > 18 && age <= 40) {
                if (fatP < 20) {
                    verticalType = 1;
                } else if (fatP >= 20 && fatP <= 34) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            } else if (age > 40 && age <= 60) {
                if (fatP < 21) {
                    verticalType = 1;
                } else if (fatP >= 21 && fatP <= 35) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            } else {
                if (fatP < 22) {
                    verticalType = 1;
                } else if (fatP >= 22 && fatP <= 36) {
                    verticalType = 2;
                } else {
                    verticalType = 3;
                }
            }
        }
        // Muscle bounds depend only on sex and on whether age is at most 18. A NaN rate fails
        // every comparison and lands in class 3.
        int horizonalType = 0;
        if (isMale()) {
            if (age <= 18) {
                if (muscleP < 30) {
                    horizonalType = 1;
                } else if (muscleP >= 30 && muscleP <= 75) {
                    horizonalType = 2;
                } else {
                    horizonalType = 3;
                }
            } else {
                if (muscleP < 25) {
                    horizonalType = 1;
                } else if (muscleP >= 25 && muscleP <= 55) {
                    horizonalType = 2;
                } else {
                    horizonalType = 3;
                }
            }
        } else {
            if (age <= 18) {
                if (muscleP < 25) {
                    horizonalType = 1;
                } else if (muscleP >= 25 && muscleP <= 65) {
                    horizonalType = 2;
                } else {
                    horizonalType = 3;
                }
            } else {
                if (muscleP < 20) {
                    horizonalType = 1;
                } else if (muscleP >= 20 && muscleP <= 55) {
                    horizonalType = 2;
                } else {
                    horizonalType = 3;
                }
            }
        }

        // Example: an adult man with fat rate 15 (vertical 2) and muscle rate 40 (horizontal 2)
        // gets FIT, while fat rate 25 with muscle rate 20 gives classes 3 and 1, HIDDEN_FAT.
        if (verticalType == 1 && horizonalType == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (verticalType == 1 && horizonalType == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (verticalType == 1 && horizonalType == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (verticalType == 2 && horizonalType == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (verticalType == 2 && horizonalType == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (verticalType == 2 && horizonalType == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (verticalType == 3 && horizonalType == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (verticalType == 3 && horizonalType == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (verticalType == 3 && horizonalType == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        } else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    @Override
    protected double getLeanMass() {
        // Uses the share of weight not covered by getFatRate.
        return weight * (100 - getFatRate()) / 100;
    }

    /**
     * Returns the fat mass above a reference percentage of weight and never goes negative; the
     * reference rises with age, from 17 to 19.4 for men and from 22 to 24.4 for women.
     */
    @Override
    protected double getFatControl() {
        double result;
        double fatPer;
        if (isMale()) {
            // Ages below 10 fail the first test and every later one, so they take the oldest
            // band's reference.
            if (age >= 10 && age <= 17) {
                fatPer = 17.0;
            } else if (age > 17 && age <= 30) {
                fatPer = 18.0;
            } else if (age > 30 && age <= 40) {
                fatPer = 18.4f;
            } else if (age > 40 && age <= 60) {
                fatPer = 19.0;
            } else {
                fatPer = 19.4f;
            }
        } else {
            if (age >= 10 && age <= 17) {
                fatPer = 22.0;
            } else if (age > 17 && age <= 30) {
                fatPer = 23.0;
            } else if (age > 30 && age <= 40) {
                fatPer = 23.4f;
            } else if (age > 40 && age <= 60) {
                fatPer = 24.0;
            } else {
                fatPer = 24.4f;
            }
        }

        // Worked case for a man aged 35 with weight 80 and fat mass 20 from scaleInfo: 20 - 18.4 ×
        // 80 / 100 ≈ 5.28. A fat mass below the reference is clamped to 0.
        result = getFatMass() - fatPer * weight / 100;
        if (result < 0.0) {
            result = 0;
        }
        return result;
    }

    /**
     * Multiplies the square of height by a fixed factor per sex (24.2 for men, 20.0 for women) and
     * divides by 10000; for height 175 a man gets about 74.11.
     */
    @Override
    protected double getStandardWeight() {
        double standardFat = 0;
        if (isMale()) {
            standardFat = 24.2f;
        } else {
            standardFat = 20.0;
        }
        double fatWeight = standardFat * height * height;
        return fatWeight / 10000;
    }

    /**
     * Classifies the percentage by which weight departs from getStandardWeight; a standard of
     * 74.11 and a weight of 90 give about 21.4, which is OVERWEIGHT.
     */
    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        double fat = (weight - getStandardWeight()) / getStandardWeight() * 100;
        if (fat < -15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (fat <= 15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (fat <= 32.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (fat <= 52.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (fat <= 74.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (fat > 74.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    /**
     * Builds a level from getBmi, age and sex, adjusts it against the fat rate, and never returns
     * less than 1.
     */
    @Override
    protected int getVisceralLevel() {
        int b, c;
        if (isMale()) {
            c = 15;
            b = 90000;
        } else {
            c = 18;
            b = 0;
        }

        // The product is truncated to an int first; men then have 90000 subtracted below, and
        // women have nothing subtracted.
        double cbmi = (int) (getBmi() * 100 * getBmi() * c);
        double tmp3 = cbmi + 1500 * age - b;

        double tmp4 = 0;
        // A negative sum is treated as 0 instead of giving a negative level.
        if (tmp3 >= 0) {
            tmp4 = tmp3 / 100000;
        }

        double metanum = tmp4 * 10;
        double watnum = getFatRate() * 10;

        double metaage = 0.0f;
        // Fat rates of 25.6 or more keep tmp4. Otherwise fat rate × 10 is compared with tmp4 × 10:
        // up to 10 above gives tmp4 - 1, more than 10 above gives tmp4, and below gives the
        // floored fat rate minus 1.
        if (getFatRate() >= 25.6) {
            metaage = tmp4;
        } else if (watnum - metanum >= 0 && watnum - metanum <= 10) {
            metaage = tmp4 - 1;
        } else if (watnum - metanum > 10) {
            metaage = tmp4;
        } else {
            metaage = Math.floor(getFatRate()) - 1;
        }

        // Worked case for a man aged 30 with BMI 23 and fat rate 20: 529 × 100 × 15 = 793500, plus
        // 45000 and minus 90000 gives 748500, so tmp4 is 7.485; 200 exceeds 74.85 by more than 10,
        // so the level is 7.
        int result = (int) metaage;
        if (result < 1) {
            result = 1;
        }

        return result;
    }

    /**
     * The reference muscle mass is a share of weight (men 0.3 under 18 and 0.25 after, women 0.25
     * and 0.2). The result is the negative shortfall of getMuscleMass below that reference, or 0
     * if it reaches it; a woman aged 30 weighing 60 with muscle mass 10 gets -2.
     */
    @Override
    protected double getMuscleControl() {
        double score = 0.0f;

        // getFatRate yields 0 only on NaN input, so this branch handles that case.
        if (getFatRate() == 0) {
            score = 0.0;
        } else {
            if (isMale()) {
                if (age < 18) {
                    score = (weight * 0.3);
                } else {
                    score = (weight * 0.25);
                }
            } else {
                if (age < 18) {
                    score = (weight * 0.25);
                } else {
                    score = (weight * 0.2);
                }
            }
            if (getMuscleMass() < score) {
                score = getMuscleMass() - score;
            } else {
                score = 0.0;
            }
        }

        return score;
    }

    @Override
    protected double getFatRate() {
        double fatRate = 0.0;

        int bmir = 0;
        int water = 0;
        int leanDivisor = 2;
        double montage = 0.0;
        double lean = 0.0;

        // Offsets depend on the gender code (0 to 3).
        if (gender == 0 || gender == 1) {
            bmir = 30;
        }

        if (gender == 2 || gender == 3) {
            bmir = 45;
        }

        // Gender codes outside 0 to 3 leave both bmir and water at 0.
        if (gender == 0) {
            water = 100;
        } else if (gender == 1) {
            water = 1;
        } else if (gender == 2) {
            water = 120;
        } else if (gender == 3) {
            water = 45;
        }

        // isMale, not the gender code, chooses the lean threshold under which low values are
        // pulled down further: 22.5 with divisor 2, or 32.5 with divisor 4.
        if (isMale()) {
            lean = 22.5f;
        } else {
            lean = 32.5f;
            leanDivisor = 4;
        }

        montage = 25;
        // The distance from age 25 raises the estimate on both sides, so ages 20 and 30 each add
        // 5.
        montage = Math.abs(age - montage);

        // Worked case with gender 0, isMale true, BMI 22 and age 30: (1.44 × 190 - 100 + 5) / 11 ≈
        // 16.24; since that is below 22.5 it becomes 16.24 - 6.26 / 2 ≈ 13.10, and the factor 1.08
        // gives about 14.15.
        fatRate = ((1.44f * (getBmi() * 10.0f - bmir)) - water + montage) / 11.0f;
        // Values at or below 4 become exactly 4 and skip the lean adjustment, so the floor of 2 is
        // reached only from values above 4. Because the clamps come before the factor 1.08, the
        // result tops out at 54.
        if (fatRate >= 50.0f) {
            fatRate = 50.0f;
        } else if (fatRate <= 4.0) {
            fatRate = 4.0f;
        } else if (fatRate < lean) {
            fatRate = fatRate - ((lean - fatRate) / leanDivisor);
            if (fatRate <= 2.0f) {
                fatRate = 2.0f;
            }
        }
        fatRate = fatRate * 1.08;
        // The clamps keep fatRate at 2.16 or more, so 0 is returned only when the BMI makes the
        // result NaN, because every comparison with NaN is false.
        if (fatRate > 0.0) {
            return fatRate;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when the water rate is under 0.01. Otherwise it subtracts a term built from height
     * and weight from the water rate, divides by 1.05, and subtracts a sex-dependent share of the
     * non-water percentage.
     */
    @Override
    protected double getMuscleRate() {
        double muscleRate = 0;

        // limit first holds the water rate for the guard and is later reused for the sex factor.
        double limit = getWaterRate();

        if (limit < 0.01) {
            return 0;
        }

        // Divides by weight, so a weight of 0 gives an infinite or NaN result rather than an
        // exception.
        muscleRate = getWaterRate() - (130.0 * height + 40.0 * weight - 14700.0) / (10.0 * weight);
        if (isMale()) {
            limit = (double) 0.188f;
        } else {
            limit = (double) 0.25f;
        }

        // Worked case for a man with water rate 55, height 175 and weight 70: (22750 + 2800 -
        // 14700) / 700 = 15.5, so (55 - 15.5) / 1.05 ≈ 37.62, and subtracting 45 × 0.188 ≈ 8.46
        // leaves about 29.16.
        muscleRate = muscleRate / 1.05f - (100.0f - getWaterRate()) * limit;
        return muscleRate;
    }

    @Override
    protected double getProteinRate() {
        // Takes 65 percent of getMuscleRate, so it also returns 0 whenever the water rate is under
        // 0.01.
        return getMuscleRate() * 0.65f;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Divides by weight as a double, so a weight of 0 yields infinity or NaN instead of
        // throwing.
        return getSkeletalMuscle() / weight * 100;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Lowers the fat rate by 2.67 percent per visceral level; level 7 and fat rate 14.15 give
        // about 11.5.
        return (1.0f - getVisceralLevel() * 0.0267f) * getFatRate();
    }

    @Override
    protected double getWaterRate() {
        int man = 0;
        int woman = 0;

        // Exactly one of man (725) and woman (772) is nonzero, so their sum acts as the base for
        // each sex.
        if (isMale()) {
            man = 725;
        }
        if (!isMale()) {
            woman = 772;
        }
        double fat = getFatRate();
        if (!(fat > 0.01)) {
            fat = getFatRate();
        }
        // Worked case for a man aged 30 with BMI 22 and fat rate 14.15: (190 × 0.289 + 725 - 30) /
        // 10 ≈ 74.99, minus 14.15 gives about 60.84. Because getMuscleRate builds on this value,
        // any change to getFatRate shifts both rates.
        double waterRate = ((getBmi() * 10 - 30) * 0.289f + man + woman - (age + 30) / 2) / 10 - fat;
        return waterRate;
    }

    /**
     * Averages a BMI score and a fat-rate score, each from a piecewise linear formula, then clamps
     * the mean to 10 through 100 and truncates it; sex plays no part.
     */
    @Override
    protected int getBodyScore() {
        double bmiStandardRangeStartVal = 0.0;
        double bmiStandardRangeEndVal = 0.0;
        double bmiStandardVal = 0.0f;
        double bmiHeavierWeight = 0.0;
        double bmi = getBmi();
        double bmiScore = 0.0f;

        // In each band the rate is 1 minus the distance from the standard value, divided by the
        // distance from that value to the band's start. BMI 22 scores 100, BMI 18.5 scores 84, and
        // BMI 30 scores 30 + 54 × 0.8 = 73.2.
        if (bmi <= 18.5f) {
            bmiStandardRangeStartVal = 0.0f;
            bmiStandardRangeEndVal = 50.0f;
            bmiHeavierWeight = 34.0f;
            bmiStandardVal = 18.5f;
        } else if (bmi < 25.0f) {
            bmiStandardRangeStartVal = 18.5f;
            bmiStandardRangeEndVal = 84.0f;
            bmiHeavierWeight = 16.0f;
            bmiStandardVal = 22.0f;
        } else {
            bmiStandardRangeStartVal = 0.0f;
            bmiStandardRangeEndVal = 30.0f;
            bmiHeavierWeight = 54.0f;
            bmiStandardVal = 25.0f;
        }

        double bmiRate = 1.0f - (Math.abs(bmiStandardVal - bmi) / Math.abs(bmiStandardVal - bmiStandardRangeStartVal));
        bmiScore = bmiStandardRangeEndVal + bmiHeavierWeight * bmiRate;

        double fmStandardRangeStartVal = 0.0;
        double fmStandardRangeEndVal = 0.0;
        double fmStandardVal = 0.0f;
        double fmHeavierWeight = 0.0;
        double fmScore = 0.0f;
        double tbfpcent = getFatRate();

        // The fat bands follow the same pattern by age, except that the middle band measures from
        // its upper bound. For ages 18 to 30, a fat rate of 15 scores 100 and 17 scores 84 + 16 ×
        // (1 - 2/3) ≈ 89.3; ages under 10 fall to the last band.
        if (age >= 10 && age <= 17) {
            if (tbfpcent <= 12.1) {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 50.0f;
                fmHeavierWeight = 34.0f;
                fmStandardVal = 12.1f;
            } else if (tbfpcent < 17.0f) {
                fmStandardRangeStartVal = 17.0f;
                fmStandardRangeEndVal = 84.0f;
                fmHeavierWeight = 16.0f;
                fmStandardVal = 14.5f;
            } else {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 30.0f;
                fmHeavierWeight = 54.0f;
                fmStandardVal = 17.0f;
            }
        } else if (age > 17 && age <= 30) {
            if (tbfpcent <= 12.5f) {
                fmStandardRangeStartVal = 0.0;
                fmStandardRangeEndVal = 50.0f;
                fmHeavierWeight = 34.0f;
                fmStandardVal = 12.5f;
            } else if (tbfpcent < 18.0f) {
                fmStandardRangeStartVal = 18.0f;
                fmStandardRangeEndVal = 84.0f;
                fmHeavierWeight = 16.0f;
                fmStandardVal = 15.0f;
            } else {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 30.0f;
                fmHeavierWeight = 54.0f;
                fmStandardVal = 18.0f;
            }
        } else if (age > 30 && age <= 40) {
            if (tbfpcent <= 13.1) {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 50.0f;
                fmHeavierWeight = 34.0f;
                fmStandardVal = 13.1f;
            } else if (tbfpcent < 18.4) {
                fmStandardRangeStartVal = 18.4f;
                fmStandardRangeEndVal = 84.0f;
                fmHeavierWeight = 16.0f;
                fmStandardVal = 15.5f;
            } else {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 30.0f;
                fmHeavierWeight = 54.0f;
                fmStandardVal = 18.4f;
            }
        } else if (age > 40 && age <= 60) {
            if (tbfpcent <= 13.5f) {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 50.0f;
                fmHeavierWeight = 34.0f;
                fmStandardVal = 13.5f;
            } else if (tbfpcent < 19.0f) {
                fmStandardRangeStartVal = 19.0f;
                fmStandardRangeEndVal = 84.0f;
                fmHeavierWeight = 16.0f;
                fmStandardVal = 16.0f;
            } else {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 30.0f;
                fmHeavierWeight = 54.0f;
                fmStandardVal = 19.0f;
            }
        } else {
            if (tbfpcent <= 14.1) {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 50.0f;
                fmHeavierWeight = 34.0f;
                fmStandardVal = 14.1f;
            } else if (tbfpcent < 19.4) {
                fmStandardRangeStartVal = 19.4f;
                fmStandardRangeEndVal = 84.0f;
                fmHeavierWeight = 16.0f;
                fmStandardVal = 16.5f;
            } else {
                fmStandardRangeStartVal = 0.0f;
                fmStandardRangeEndVal = 30.0f;
                fmHeavierWeight = 54.0f;
                fmStandardVal = 19.4f;
            }
        }
        double fmRate = 1.0f - (Math.abs(fmStandardVal - tbfpcent) / Math.abs(fmStandardVal - fmStandardRangeStartVal));
        fmScore = fmStandardRangeEndVal + fmHeavierWeight * fmRate;

        // Example: a BMI score of 100 and a fat score of about 89.3 average to 94.67, which is
        // returned as 94.
        double bodyScore = bmiScore * 0.5 + fmScore * 0.5;

        if (bodyScore > 100) {
            bodyScore = 100;
        }
        if (bodyScore < 10) {
            bodyScore = 10;
        }

        return (int) bodyScore;
    }

    /**
     * Uses only getBmi; each bound belongs to the lower band, so 24.0 is NORMAL, and ERROR comes
     * only from a NaN BMI, which fails every test.
     */
    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        double bmi = getBmi();
        if (bmi <= 16.0f) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi > 16.0f && bmi <= 17.5f) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi > 17.5f && bmi <= 18.5f) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi > 18.5f && bmi <= 24.0f) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi > 24.0f && bmi <= 28.0f) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else if (bmi > 28.0f) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;
        }
    }

    /**
     * The local named height shadows the field and holds getBmi() × 10, not the height field;
     * montage falls by b for each year age is away from 30.
     */
    @Override
    protected double getBoneMass() {
        double montage = 0.0f;
        double bodymontage = 0.0f;

        int b, c;
        if (isMale()) {
            b = 5;
            c = 320000;
        } else {
            b = 8;
            c = 290000;
        }

        double height = getBmi() * 10.0f;

        montage = 1000.0f - Math.abs(age - 30) * b;
        // Worked case for a man aged 30 with BMI 22 and weight 70: (220 - 30) × 1445 + 1000 ×
        // 18800 - 320000 = 18754550, then dividing by 40000 gives about 468.86, multiplying by 70
        // gives about 32820, and dividing by 10000 gives about 3.28.
        bodymontage = (height - 30) * 1445 + montage * 18800 - c;
        double calory = bodymontage / 40000.0f * weight;

        return calory / 10000;
    }

}
