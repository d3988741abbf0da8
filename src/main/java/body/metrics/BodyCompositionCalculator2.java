/*
 * Computes body-composition readings and reference bands for a scale user. useModeC passes the
 * user's height, weight, age, impedance and gender to a new BodyResult, keeps it in result, copies
 * ranges into scaleInfo and turns the engine's error number into a scaleInfo error code. The
 * metric getters then read that stored result, scaling ratios to percentages. The band methods
 * build arrays of boundaries from sex, age, height or weight, usually starting at 0 and often
 * ending with 1.5 times the entry before it; applyPercent turns percentage bands into kilograms of
 * the current weight. getInstance hands out one shared instance.
 */
package body.metrics;

import input.BodyMeasureInput;
import com.calvovex.fat.BodyResult;
import com.quanolin.vtble.Log2;
import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

public class BodyCompositionCalculator2 extends BodyCalculator {
    /**
     * Shared instance that getInstance fills on first use and returns on every later call.
     */
    protected static BodyCompositionCalculator2 instance = null;
    /**
     * Result of the last non-baby useModeC call; every getter that reads it needs that call to
     * have run first.
     */
    private BodyResult result;

    // Reference table by age; gender codes 0 and 2 use the second table.
    public static double[] getReferenceTable(double ageYears, int gender) {
        double[] baby;
        if (gender != 0 && gender != 2) {
            if (ageYears <= 2) {
                baby = new double[]{0, 83.2, 89.6, 92.9, 139.35000000000002};
            } else if (ageYears <= 2.5) {
                baby = new double[]{0, 87.1, 94.2, 97.7, 146.55};
            } else if (ageYears <= 3) {
                baby = new double[]{0, 91.2, 98.9, 102.7, 154.05};
            } else if (ageYears <= 3.5) {
                baby = new double[]{0, 95.0, 103.1, 107.2, 160.8};
            } else if (ageYears <= 4) {
                baby = new double[]{0, 98.4, 107, 111.3, 166.95};
            } else if (ageYears <= 4.5) {
                baby = new double[]{0, 101.6, 110.7, 115.2, 172.8};
            } else if (ageYears <= 5) {
                baby = new double[]{0, 104.7, 114.2, 118.9, 178.35000000000002};
            } else if (ageYears <= 5.5) {
                baby = new double[]{0, 107.2, 117.1, 122, 183.0};
            } else if (ageYears <= 6) {
                baby = new double[]{0, 110.0, 120.2, 125.4, 188.10000000000002};
            } else if (ageYears <= 6.5) {
                baby = new double[]{0, 112.7, 123.3, 128.6, 192.89999999999998};
            } else if (ageYears <= 7) {
                baby = new double[]{0, 115.3, 126.3, 131.7, 197.54999999999998};
            } else if (ageYears <= 7.5) {
                baby = new double[]{0, 118.8, 129.3, 134.9, 202.35000000000002};
            } else if (ageYears <= 8) {
                baby = new double[]{0, 120.8, 132.4, 138.2, 207.29999999999998};
            } else if (ageYears <= 8.5) {
                baby = new double[]{0, 123.5, 135.5, 141.4, 212.10000000000002};
            } else if (ageYears <= 9) {
                baby = new double[]{0, 126.4, 138.6, 144.7, 217.04999999999998};
            } else if (ageYears <= 9.5) {
                baby = new double[]{0, 129.3, 141.8, 148.1, 222.14999999999998};
            } else if (ageYears <= 10) {
                baby = new double[]{0, 132.2, 145, 151.4, 227.10000000000002};
            } else if (ageYears <= 10.5) {
                baby = new double[]{0, 135.3, 148.3, 154.8, 232.20000000000002};
            } else if (ageYears <= 11) {
                baby = new double[]{0, 138.3, 151.6, 158.3, 237.45000000000002};
            } else if (ageYears <= 11.5) {
                baby = new double[]{0, 141.4, 154.9, 161.7, 242.54999999999998};
            } else if (ageYears <= 12) {
                baby = new double[]{0, 144.4, 158.1, 164.9, 247.35000000000002};
            } else if (ageYears <= 12.5) {
                baby = new double[]{0, 147.1, 160.9, 167.8, 251.70000000000002};
            } else if (ageYears <= 13) {
                baby = new double[]{0, 149.4, 163.3, 170.3, 255.45000000000002};
            } else if (ageYears <= 13.5) {
                baby = new double[]{0, 151.3, 165.3, 172.2, 258.29999999999995};
            } else if (ageYears <= 14) {
                baby = new double[]{0, 152.8, 166.7, 173.7, 260.54999999999995};
            } else if (ageYears <= 14.5) {
                baby = new double[]{0, 154.0, 167.8, 174.7, 262.04999999999995};
            } else if (ageYears <= 15) {
                baby = new double[]{0, 154.8, 168.5, 175.4, 263.1};
            } else if (ageYears <= 15.5) {
                baby = new double[]{0, 155.4, 169, 175.9, 263.85};
            } else if (ageYears <= 16) {
                baby = new double[]{0, 155.7, 169.3, 176.1, 264.15};
            } else if (ageYears <= 16.5) {
                baby = new double[]{0, 156.0, 169.5, 176.2, 264.29999999999995};
            } else if (ageYears <= 17) {
                baby = new double[]{0, 156.2, 169.5, 176.2, 264.29999999999995};
            } else if (ageYears <= 17.5) {
                baby = new double[]{0, 156.3, 169.6, 176.3, 264.45000000000005};
            } else if (ageYears <= 18) {
                baby = new double[]{0, 156.5, 169.7, 176.3, 264.45000000000005};
            } else {
                // Over 18 reuses the "<= 2" row of this table.
                baby = new double[]{0, 83.2, 89.6, 92.9, 139.35000000000002};
            }
        } else if (ageYears <= 2) {
            baby = new double[]{0, 84.8, 90.9, 93.9, 140.85000000000002};
        } else if (ageYears <= 2.5) {
            baby = new double[]{0, 88.5, 95.3, 98.7, 148.05};
        } else if (ageYears <= 3) {
            baby = new double[]{0, 92.4, 99.8, 103.5, 155.25};
        } else if (ageYears <= 3.5) {
            baby = new double[]{0, 95.9, 103.8, 107.8, 161.7};
        } else if (ageYears <= 4) {
            baby = new double[]{0, 99.1, 107.5, 111.7, 167.55};
        } else if (ageYears <= 4.5) {
            baby = new double[]{0, 102.3, 111.1, 115.5, 173.25};
        } else if (ageYears <= 5) {
            baby = new double[]{0, 105.3, 114.6, 119.2, 178.8};
        } else if (ageYears <= 5.5) {
            baby = new double[]{0, 108.2, 117.7, 122.4, 183.60000000000002};
        } else if (ageYears <= 6) {
            baby = new double[]{0, 111.0, 120.9, 125.8, 188.7};
        } else if (ageYears <= 6.5) {
            baby = new double[]{0, 113.8, 124.0, 129.1, 193.64999999999998};
        } else if (ageYears <= 7) {
            baby = new double[]{0, 116.4, 127.0, 132.3, 198.45000000000002};
        } else if (ageYears <= 7.5) {
            baby = new double[]{0, 119.1, 130.0, 135.5, 203.25};
        } else if (ageYears <= 8) {
            baby = new double[]{0, 121.6, 132.9, 138.6, 207.89999999999998};
        } else if (ageYears <= 8.5) {
            baby = new double[]{0, 124.1, 135.8, 141.6, 212.39999999999998};
        } else if (ageYears <= 9) {
            baby = new double[]{0, 126.6, 138.6, 144.6, 216.89999999999998};
        } else if (ageYears <= 9.5) {
            baby = new double[]{0, 129.0, 141.4, 147.6, 221.39999999999998};
        } else if (ageYears <= 10) {
            baby = new double[]{0, 131.4, 144.2, 150.5, 225.75};
        } else if (ageYears <= 10.5) {
            baby = new double[]{0, 133.8, 146.9, 153.5, 230.25};
        } else if (ageYears <= 11) {
            baby = new double[]{0, 136.4, 149.8, 156.6, 234.89999999999998};
        } else if (ageYears <= 11.5) {
            baby = new double[]{0, 139.1, 152.9, 159.8, 239.70000000000002};
        } else if (ageYears <= 12) {
            baby = new double[]{0, 142.0, 156.2, 163.3, 244.95000000000002};
        } else if (ageYears <= 12.5) {
            baby = new double[]{0, 145.2, 159.7, 167.0, 250.5};
        } else if (ageYears <= 13) {
            baby = new double[]{0, 148.6, 163.5, 170.9, 256.35};
        } else if (ageYears <= 13.5) {
            baby = new double[]{0, 152.1, 167.3, 174.8, 262.20000000000005};
        } else if (ageYears <= 14) {
            baby = new double[]{0, 155.5, 170.9, 178.6, 267.9};
        } else if (ageYears <= 14.5) {
            baby = new double[]{0, 158.5, 174.1, 181.8, 272.70000000000005};
        } else if (ageYears <= 15) {
            baby = new double[]{0, 161.2, 176.8, 184.6, 276.9};
        } else if (ageYears <= 15.5) {
            baby = new double[]{0, 163.3, 178.9, 186.8, 280.20000000000005};
        } else if (ageYears <= 16) {
            baby = new double[]{0, 165.1, 180.7, 188.4, 282.6};
        } else if (ageYears <= 16.5) {
            baby = new double[]{0, 166.5, 181.9, 189.7, 284.54999999999995};
        } else if (ageYears <= 17) {
            baby = new double[]{0, 167.5, 182.8, 190.4, 285.6};
        } else if (ageYears <= 17.5) {
            baby = new double[]{0, 168.2, 183.3, 190.9, 286.35};
        } else if (ageYears <= 18) {
            baby = new double[]{0, 168.7, 183.6, 191.1, 286.65};
        } else {
            // Over 18 also returns the first table's "<= 2" row, not this table's.
            baby = new double[]{0, 83.2, 89.6, 92.9, 139.35000000000002};
        }
        return baby;
    }

    // Turns percentages of the body weight into weight values.
    private double[] applyPercent(double[] param) {
        double[] result = new double[param.length];
        for (int index = 0; index < param.length; ++index) {
            result[index] = (weight*param[index]/100.0f);
        }
        return result;
    }

    /**
     * Creates the instance on the first call and stores it in the shared static field, so later
     * calls and subclasses see the same object and its last result.
     */
    public static BodyCompositionCalculator2 getInstance() {
        BodyCompositionCalculator2 calculation;
        if ((calculation = instance) == null) {
            calculation = new BodyCompositionCalculator2();
            instance = calculation;
        }
        return calculation;
    }

    @Override
    protected double getWaterRate() {
        // Scales the stored water ratio by 100, so 0.55 is returned as 55.
        return result.waterKgRate*100.0;
    }

    @Override
    public double getBmi() {
        // Uses the engine's BMI unless it is exactly 0.0, then works it out from weight in
        // kilograms and height in centimetres. For 70 kg at 175 cm: 70 × 10000 / 30625 ≈ 22.86.
        double bmi;
        if ((bmi = result.bmi) == 0.0) {
            bmi = weight * 10000 / (height*height);
        }
        return bmi;
    }

    @Override
    protected int getBodyScore() {
        // Casting to int drops the fraction, so 78.9 is returned as 78.
        return (int)result.bodyScore;
    }

    @Override
    protected double getBoneMass() {
        return result.boneKg;
    }

    @Override
    protected double getFatMass() {
        return result.bodyFatKg;
    }

    @Override
    protected double getMuscleMass() {
        return result.muscleKg;
    }

    @Override
    protected double getProteinMass() {
        return result.proteinKg;
    }

    @Override
    protected double getSkeletalMuscle() {
        return result.skeletalMuscleKg;
    }


    @Override
    protected double getWaterMass() {
        return result.waterKg;
    }


    @Override
    protected int getBmr() {
        // The stored BMR is truncated to a whole number.
        return (int)result.bmr;
    }

    @Override
    protected double getLeanMass() {
        return result.noFatStandWeight;
    }

    protected double getSubcutaneousFatMass() {
        return result.bodyFatSubcut;
    }

    @Override
    protected double getStandardWeight() {
        return result.standWeight;
    }

    protected int getHealthLevel() {
        // Reads the same field as getBodyScore, so the two values always match.
        return (int)result.bodyScore;
    }

    protected double getObesityDegree() {
        // Reads standWeight, the same field as getStandardWeight.
        return result.standWeight;
    }

    @Override
    protected double getFatRate() {
        // Scales the stored ratio by 100, so 0.215 is returned as 21.5. The rate getters below
        // do the same.
        return result.bodyFatKgRate*100.0;
    }

    @Override
    protected double getMuscleRate() {
        return result.muscleKgRate*100.0;
    }

    protected double getBoneRate() {
        return result.boneKgRate*100.0;
    }

    @Override
    protected double getProteinRate() {
        return result.proteinKgRate*100.0;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // The preset value covers any bodyType outside 1 to 9, so an unknown code reads the same
        // as code 1.
        ScaleInfo.BodyShape resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        switch (result.bodyType) {
            case 1: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
                break;
            }
            case 2: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
                break;
            }
            case 3: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
                break;
            }
            case 4: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
                break;
            }
            case 5: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
                break;
            }
            case 6: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
                break;
            }
            case 7: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
                break;
            }
            case 8: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
                break;
            }
            case 9: {
                resultType = ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
                break;
            }
        }
        return resultType;
    }



    @Override
    protected double getWeightControl() {
        // Subtracts the standard weight, which getStandardWeight reads, from the weight. For
        // example, 70 kg against 64 gives 6.
        return (double)(weight - getStandardWeight());
    }

    @Override
    protected double[] getBoneMassStandard() {
        // Defaults 70 and 90 stay in force in branches that leave them unset. percentMid is
        // assigned in every branch, which Java needs before it is used below.
        double percent1 = 70;
        double percent2 = 90;
        double percentMid;
        // Picks three percentages of body weight by sex and age, with each age limit inclusive. A
        // 30-year-old male lands in the "<= 39" row: 72, 77 and 89.
        if (isMale()) {
            if (age <= 7) {
                percentMid = 75;
                percent2 = 93;
            } else if (age <= 11) {
                percentMid = 74;
                percent2 = 93;
            } else if (age <= 13) {
                percentMid = 75;
                percent2 = 93;
            } else if (age <= 14) {
                percent1 = 71;
                percentMid = 75;
                percent2 = 93;
            } else if (age <= 15) {
                percent1 = 71;
                percentMid = 76;
                percent2 = 92;
            } else if (age <= 16) {
                percent1 = 72;
                percentMid = 76;
                percent2 = 92;
            } else if (age <= 17) {
                percent1 = 72;
                percentMid = 77;
                percent2 = 91;
            } else if (age <= 39) {
                percent1 = 72;
                percentMid = 77;
                percent2 = 89;
            } else if (age <= 59) {
                percent1 = 71;
                percentMid = 77;
                percent2 = 88;
            } else {
                percentMid = 75;
                percent2 = 86;
            }
        } else {
            if (age <= 6) {
                percent1 = 71;
                percentMid = 75;
                percent2 = 92;
            } else if (age <= 7) {
                percentMid = 75;
                percent2 = 91;
            } else if (age <= 8) {
                // Female ages 8 and 9 keep the default upper percentage of 90.
                percent1 = 69;
                percentMid = 74;
            } else if (age <= 9) {
                percent1 = 68;
                percentMid = 72;
            } else if (age <= 10) {
                percent1 = 67;
                percentMid = 71;
                percent2 = 89;
            } else if (age <= 11) {
                percent1 = 65;
                percentMid = 69;
                percent2 = 87;
            } else if (age <= 12) {
                percent1 = 64;
                percentMid = 68;
                percent2 = 86;
            } else if (age <= 13) {
                percent1 = 62;
                percentMid = 66;
                percent2 = 85;
            } else if (age <= 14) {
                percent1 = 61;
                percentMid = 65;
                percent2 = 83;
            } else if (age <= 15) {
                percent1 = 60;
                percentMid = 64;
                percent2 = 82;
            } else if (age <= 16) {
                percent1 = 59;
                percentMid = 63;
                percent2 = 81;
            } else if (age <= 17) {
                percent1 = 59;
                percentMid = 63;
                percent2 = 80;
            } else if (age <= 39) {
                percent1 = 60;
                percentMid = 65;
                percent2 = 79;
            } else if (age <= 59) {
                percent1 = 59;
                percentMid = 64;
                percent2 = 78;
            } else {
                percent1 = 58;
                percentMid = 63;
                percent2 = 77;
            }
        }
        // Converts the percentages to kilograms and adds a top band of 1.5 times the upper value.
        // For a 30-year-old male weighing 70 kg: {0, 50.4, 53.9, 62.3, 93.45}.
        double upper = percent2 * weight / 100.0;
        return new double[]{0, percent1 * weight / 100.0, percentMid * weight / 100.0, upper, upper * 1.5};
    }

    @Override
    protected double[] getBoneRangeStandard() {
        // The defaults 24.9 and 31.9 remain for rows that set only some of the three values.
        // percent3 is assigned in every branch.
        double percent1 = 24.9;
        double percent2 = 31.9;
        double percent3;
        if (isMale()) {
            if (age <= 7) {
                percent3 = 6.9;
                percent2 = 29.9;
            } else if (age <= 11) {
                percent1 = 25.9;
                percent3 = 6.9;
                percent2 = 29.9;
            } else if (age <= 13) {
                percent3 = 6.9;
                percent2 = 29.9;
            } else if (age <= 14) {
                percent3 = 6.9;
                percent2 = 28.9;
            } else if (age <= 15) {
                percent1 = 23.9;
                percent3 = 7.9;
                percent2 = 28.9;
            } else if (age <= 16) {
                percent1 = 23.9;
                percent3 = 7.9;
                percent2 = 27.9;
            } else if (age <= 17) {
                percent1 = 22.9;
                percent3 = 8.9;
                percent2 = 27.9;
            } else if (age <= 39) {
                percent1 = 22.9;
                percent3 = 10.9;
                percent2 = 27.9;
            } else if (age <= 59) {
                percent1 = 22.9;
                percent3 = 11.9;
                percent2 = 28.9;
            } else {
                percent3 = 13.9;
                percent2 = 29.9;
            }
        } else {
            if (age <= 6) {
                percent3 = 7.9;
                percent2 = 28.9;
            } else if (age <= 7) {
                percent3 = 8.9;
                percent2 = 29.9;
            } else if (age <= 8) {
                percent1 = 25.9;
                percent3 = 9.9;
                percent2 = 30.9;
            } else if (age <= 9) {
                percent1 = 27.9;
                percent3 = 9.9;
            } else if (age <= 10) {
                percent1 = 28.9;
                percent3 = 10.9;
                percent2 = 32.9;
            } else if (age <= 11) {
                percent1 = 30.9;
                percent3 = 12.9;
                percent2 = 34.9;
            } else if (age <= 12) {
                percent1 = 31.9;
                percent3 = 13.9;
                percent2 = 35.9;
            } else if (age <= 13) {
                percent1 = 33.9;
                percent3 = 14.9;
                percent2 = 37.9;
            } else if (age <= 14) {
                percent1 = 34.9;
                percent3 = 16.9;
                percent2 = 38.9;
            } else if (age <= 15) {
                percent1 = 35.9;
                percent3 = 17.9;
                percent2 = 39.9;
            } else if (age <= 16) {
                percent1 = 36.9;
                percent3 = 18.9;
                percent2 = 40.9;
            } else if (age <= 17) {
                percent1 = 36.9;
                percent3 = 19.9;
                percent2 = 40.9;
            } else if (age <= 39) {
                percent1 = 34.9;
                percent3 = 20.9;
                percent2 = 39.9;
            } else if (age <= 59) {
                percent1 = 35.9;
                percent3 = 21.9;
                percent2 = 40.9;
            } else {
                percent1 = 36.9;
                percent3 = 22.9;
                percent2 = 41.9;
            }
        }
        // Returns percentages, not kilograms, ordered low, middle, upper and 1.5 × upper. A
        // 30-year-old male gets {0, 10.9, 22.9, 27.9, 41.85}. getFatRange turns this into
        // kilograms.
        return new double[]{0, percent3, percent1, percent2, percent2 * 1.5};
    }


    @Override
    protected double[] getSkeletalMuscleStandard() {
        // Band depends only on sex: 0, lower, middle, then a fixed top of 100.
        double muscleStandard;
        double muscleMid;
        double muscleRatio1 = 100.0;
        double muscleRatio2 = 0;
        if (isMale()) {
            muscleStandard = 70.9;
            muscleMid = 81.0;
        } else {
            muscleStandard = 60.9;
            muscleMid = 71.0;
        }
        return new double[]{muscleRatio2, muscleStandard, muscleMid, muscleRatio1};
    }

    @Override
    protected double[] getFatStandard() {
        double fatStandard;
        double fatMid;
        double fatRatio1;
        // Returns percentages {0, lower, middle, top} by sex only. getMuscleWeightRange scales
        // them to kilograms.
        double fatRatio2 = 0;
        if (isMale()) {
            fatStandard = 15.9;
            fatMid = 20.0;
            fatRatio1 = 30.0;
        } else {
            fatStandard = 12.9;
            fatMid = 17.0;
            fatRatio1 = 25.5;
        }
        return new double[]{fatRatio2, fatStandard, fatMid, fatRatio1};
    }

    @Override
    protected double[] getBoneStandard() {
        // The top entry is 1.5 times the middle: 48.1 × 1.5 = 72.15 for males and 40.8 × 1.5 ≈
        // 61.2 for females. getBoneRange scales these percentages by weight.
        double boneStandard;
        double boneMid;
        double boneRatio2;
        if (isMale()) {
            boneStandard = 42.1;
            boneMid = 48.1;
            boneRatio2 = 72.15;
        } else {
            boneStandard = 35.0;
            boneMid = 40.8;
            boneRatio2 = 61.199999999999996;
        }
        return new double[]{0, boneStandard, boneMid, boneRatio2};
    }

    @Override
    protected double[] getBodyWaterStandard() {
        // As with bone, each top value is 1.5 times the middle one (68 → 102, 60 → 90).
        // getWaterRange multiplies the values by weight.
        double bodyWaterStandard;
        double bodyWaterMid;
        double bodyWaterRatio2;
        if (isMale()) {
            bodyWaterRatio2 = 102;
            bodyWaterMid = 68.0;
            bodyWaterStandard = 51.9;
        } else {
            bodyWaterRatio2 = 90;
            bodyWaterMid = 60.0;
            bodyWaterStandard = 44.9;
        }
        return new double[]{0, bodyWaterStandard, bodyWaterMid, bodyWaterRatio2};
    }

    @Override
    protected int[] getScoreBreakpoints() {
        // Six fixed boundaries splitting a 0–100 score into five bands.
        return new int[]{0, 59, 69, 79, 89, 100};
    }

    @Override
    protected double[] getBodyFatLevels() {
        double fatStandard;
        double fatRatio1;
        // Gives the order 0, fatStandard, fatRatio3, fatRatio1, 1.5 × fatRatio1. Males up to 59
        // keep the default middle of 15.1, and male age limits are 39 and 59, both inclusive.
        double fatRatio2 = 0;
        double fatRatio3 = 15.1;
        if (isMale()) {
            if (age <= 39) {
                fatStandard = 7.1;
                fatRatio1 = 18.4;
            } else if (age <= 59) {
                fatStandard = 7.8;
                fatRatio1 = 19.1;
            } else {
                fatStandard = 9.1;
                fatRatio3 = 16.4;
                fatRatio1 = 19.7;
            }
        } else {
            if (age <= 39) {
                fatStandard = 14;
                fatRatio1 = 26.7;
                fatRatio3 = 23.4;
            } else if (age <= 59) {
                fatStandard = 14.7;
                fatRatio1 = 27.4;
                fatRatio3 = 24.1;
            } else {
                fatStandard = 15.3;
                fatRatio1 = 28.1;
                fatRatio3 = 24.7;
            }
        }


        // For a male aged 30: {0, 7.1, 15.1, 18.4, 27.6}.
        return new double[]{fatRatio2, fatStandard, fatRatio3, fatRatio1,fatRatio1*1.5};
    }

    @Override
    protected double[] getMuscleLevels() {
        // Fixed boundaries, independent of the user.
        return new double[]{0, 8, 14, 60};
    }

    @Override
    protected double[] getAgeRange() {
        // Built around the current age. Age 30 gives {0, 30, 31, 46.5}, the last being 1.5 × (age
        // + 1).
        return new double[]{0, age,1+ age,1.5*(age+1)};
    }

    @Override
    protected double[] getFatRange() {
        // Scales the percentages from getBoneRangeStandard by the current weight. A 70 kg male
        // aged 30 gets roughly {0, 7.63, 16.03, 19.53, 29.30}.
        return applyPercent(getBoneRangeStandard());
    }

    @Override
    protected double[] getMuscleStandard() {
        double muscleStandard;
        double muscleRatio1;
        // Height limits of 159 and 169 cm are inclusive. A 175 cm male gets {0, 49.4, 59.3,
        // 88.95}, the last entry being 1.5 × 59.3.
        double muscleRatio2 = 0;
        if (isMale()) {
            if (height <= 159) {
                muscleStandard = 38.4;
                muscleRatio1 = 46.4;
            } else if (height <= 169) {
                muscleStandard = 43.9;
                muscleRatio1 = 52.3;
            } else {
                muscleStandard = 49.4;
                muscleRatio1 = 59.3;
            }
        } else {
            if (height <= 159) {
                muscleStandard = 29;
                muscleRatio1 = 34.6;
            } else if (height <= 169) {
                muscleStandard = 32.8;
                muscleRatio1 = 37.4;
            } else {
                muscleStandard = 36.4;
                muscleRatio1 = 42.4;
            }
        }
        return new double[]{muscleRatio2, muscleStandard, muscleRatio1, muscleRatio1*1.5 };
    }

    @Override
    protected double[] getBmiRange() {
        // Each age limit up to 18 is inclusive. The defaults stay only when no branch matches, and
        // any age over 18 gets the fixed adult range below.
        double bmiStandard = 14.7;
        double bmiRatio2 = 19.8;
        double bmiRatio3 = 18.1;
        if (isMale()) {
            if (age <= 2) {
                bmiStandard = 14.7;
                bmiRatio3 = 18.1;
                bmiRatio2 = 20.2;
            } else if (age <= 3) {
                bmiStandard = 14.3;
                bmiRatio3 = 17.7;
                bmiRatio2 = 19.8;
            } else if (age <= 4) {
                bmiStandard = 14.1;
                bmiRatio3 = 17.6;
                bmiRatio2 = 20.0;
            } else if (age <= 5) {
                bmiStandard = 14.2;
                bmiRatio3 = 17.7;
                bmiRatio2 = 20.4;
            } else if (age <= 6) {
                bmiStandard = 14.3;
                bmiRatio3 = 17.9;
                bmiRatio2 = 21.2;
            } else if (age <= 7) {
                bmiStandard = 14.5;
                bmiRatio3 = 18.3;
                bmiRatio2 = 22.2;
            } else if (age <= 8) {
                bmiStandard = 14.8;
                bmiRatio3 = 18.7;
                bmiRatio2 = 23.6;
            } else if (age <= 9) {
                bmiStandard = 15.2;
                bmiRatio3 = 19.2;
                bmiRatio2 = 25.3;
            } else if (age <= 10) {
                bmiStandard = 15.6;
                bmiRatio3 = 19.9;
                bmiRatio2 = 27.2;
            } else if (age <= 11) {
                bmiStandard = 16.2;
                bmiRatio3 = 20.6;
                bmiRatio2 = 29.2;
            } else if (age <= 12) {
                bmiStandard = 16.8;
                bmiRatio3 = 21.4;
                bmiRatio2 = 31.0;
            } else if (age <= 13) {
                bmiStandard = 17.6;
                bmiRatio3 = 22.4;
                bmiRatio2 = 32.6;
            } else if (age <= 14) {
                bmiStandard = 18.4;
                bmiRatio3 = 23.3;
                bmiRatio2 = 33.7;
            } else if (age <= 15) {
                bmiStandard = 19.1;
                bmiRatio3 = 24.2;
                bmiRatio2 = 34.5;
            } else if (age <= 16) {
                bmiStandard = 19.8;
                bmiRatio3 = 25.0;
                bmiRatio2 = 35.1;
            } else if (age <= 17) {
                bmiStandard = 20.4;
                bmiRatio3 = 25.7;
                bmiRatio2 = 35.4;
            } else if (age <= 18) {
                bmiStandard = 20.9;
                bmiRatio3 = 26.2;
                bmiRatio2 = 35.5;
            }
        } else {
            if (age <= 2) {
                bmiStandard = 14.4;
                bmiRatio3 = 17.9;
                bmiRatio2 = 20.4;
            } else if (age <= 3) {
                bmiStandard = 14.2;
                bmiRatio3 = 17.8;
                bmiRatio2 = 20.4;
            } else if (age <= 4) {
                bmiStandard = 14.2;
                bmiRatio3 = 17.8;
                bmiRatio2 = 20.9;
            } else if (age <= 5) {
                bmiStandard = 14.1;
                bmiRatio3 = 17.9;
                bmiRatio2 = 21.7;
            } else if (age <= 6) {
                bmiStandard = 14.2;
                bmiRatio3 = 18.2;
                bmiRatio2 = 22.8;
            } else if (age <= 7) {
                bmiStandard = 14.4;
                bmiRatio3 = 18.5;
                bmiRatio2 = 24.1;
            } else if (age <= 8) {
                bmiStandard = 14.8;
                bmiRatio3 = 19.1;
                bmiRatio2 = 25.8;
            } else if (age <= 9) {
                bmiStandard = 15.3;
                bmiRatio3 = 19.7;
                bmiRatio2 = 27.6;
            } else if (age <= 10) {
                bmiStandard = 15.9;
                bmiRatio3 = 20.5;
                bmiRatio2 = 29.4;
            } else if (age <= 11) {
                bmiStandard = 16.6;
                bmiRatio3 = 21.4;
                bmiRatio2 = 31.2;
            } else if (age <= 12) {
                bmiStandard = 17.4;
                bmiRatio3 = 22.4;
                bmiRatio2 = 32.8;
            } else if (age <= 13) {
                bmiStandard = 18.2;
                bmiRatio3 = 23.4;
                bmiRatio2 = 34.2;
            } else if (age <= 14) {
                bmiStandard = 18.9;
                bmiRatio3 = 24.2;
                bmiRatio2 = 35.2;
            } else if (age <= 15) {
                bmiStandard = 19.4;
                bmiRatio3 = 24.9;
                bmiRatio2 = 35.9;
            } else if (age <= 16) {
                bmiStandard = 19.8;
                bmiRatio3 = 25.4;
                bmiRatio2 = 36.2;
            } else if (age <= 17) {
                bmiStandard = 20.1;
                bmiRatio3 = 25.7;
                bmiRatio2 = 36.3;
            } else if (age <= 18) {
                bmiStandard = 20.3;
                bmiRatio3 = 25.9;
                bmiRatio2 = 36.2;
            }
        }
        // Adults share one fixed range.
        if(age > 18) {
            return new double[]{0, 18.4, 24.9, 34.9, 90};
        }
        // For a 10-year-old male: {0, 15.6, 19.9, 27.2, 40.8}.
        return new double[]{0, bmiStandard, bmiRatio3, bmiRatio2, 1.5*bmiRatio2};
    }

    @Override
    protected double[] getBoneRange() {
        // Turns the bone percentages into kilograms. A 70 kg male gets {0, 29.47, 33.67, 50.505}.
        return applyPercent(getBoneStandard());
    }

    @Override
    protected double[] getWeightRange() {
        // Turns each BMI boundary into a weight at the current height. An adult at 175 cm gets
        // 18.4 × 30625 / 10000 = 56.35 kg, then about 76.26, 106.88 and 275.63. height must
        // already hold this user's value, which useModeC sets.
        double[] bmiRange = getBmiRange();
        double[] target = new double[bmiRange.length];
        for (int i = 0; i < bmiRange.length; i++) {
            target[i] = bmiRange[i] * height * height / 10000;
        }
        return target;
    }

    @Override
    protected double[] getBmrStandard() {
        // Sets a per-kilogram factor by age band, with each limit inclusive. Females aged 13 to 15
        // keep the default 29, and everyone over 49 falls to the last branch.
        double bmrStandard = 29;
        if (age <= 12) {
            bmrStandard = isMale() ? 36 : 34;
        } else if (age <= 15) {
            if (isMale()) {
                bmrStandard = 30;
            }
        } else if (age <= 17) {
            bmrStandard = isMale() ? 26 : 24;
        } else if (age <= 29) {
            bmrStandard = isMale() ? 23 : 21;
        } else if (age <= 49) {
            bmrStandard = isMale() ? 21 : 19;
        } else {
            bmrStandard = isMale() ? 20 : 18;
        }

        // Factor times weight gives the lower boundary, and the top is 1.5 times that. A
        // 35-year-old male of 70 kg: 21 × 70 = 1470, then 2205.
        double bmrValue = bmrStandard * weight;
        return new double[]{0, bmrValue, bmrValue * 1.5};
    }

    @Override
    protected int getMetabolicAge() {
        // Truncated to whole years.
        return (int)result.bodyAge;
    }

    @Override
    protected double[] getMuscleWeightRange() {
        // Scales the getFatStandard percentages by weight. A 70 kg male gets {0, 11.13, 14.0,
        // 21.0}.
        return applyPercent(getFatStandard());
    }

    @Override
    protected double[] getBodyFatPercentRange() {
        double bodyFatPercentStandard;
        double bodyFatPercentRatio1;
        double bodyFatPercentRatio2 = 0;
        // Chooses by weight with inclusive limits: 60 and 74.9 kg for males, 45 and 60 kg for
        // females. The values are returned as they are, with no scaling, and the last entry is 1.5
        // times the upper one.
        if (isMale()) {
            if (weight <= 60) {
                bodyFatPercentStandard = 2.3;
                bodyFatPercentRatio1 = 2.8;
            } else if (weight <= 74.9) {
                bodyFatPercentStandard = 2.7;
                bodyFatPercentRatio1 = 3.2;
            } else {
                bodyFatPercentStandard = 3.0;
                bodyFatPercentRatio1 = 3.5;
            }
        } else {
            if (weight <= 45) {
                bodyFatPercentStandard = 1.6;
                bodyFatPercentRatio1 = 2.1;
            } else if (weight <= 60) {
                bodyFatPercentStandard = 2.0;
                bodyFatPercentRatio1 = 2.5;
            } else {
                bodyFatPercentStandard = 2.3;
                bodyFatPercentRatio1 = 2.8;
            }
        }
        return new double[]{bodyFatPercentRatio2, bodyFatPercentStandard, bodyFatPercentRatio1, bodyFatPercentRatio1 * 1.5};
    }

    @Override
    protected double[] getWaterRange() {
        // Scales the water percentages by weight. A 70 kg male gets {0, 36.33, 47.6, 71.4}.
        return applyPercent(getBodyWaterStandard());
    }

    @Override
    public BodyCompositionCalculator2 useModeC(ScaleUserInfo scaleUserInfo, double weightKg, double impedance) {
        // The base class runs first for every user, including babies.
        super.useModeC(scaleUserInfo, weightKg, impedance);
        // Babies return here without a new BodyResult, so result keeps whatever an earlier call
        // stored.
        if(scaleUserInfo.isBaby()){
            return this;
        }
        int gender = scaleUserInfo.getGender();
        // Age and impedance are cut to int before they reach the engine, so 35.9 years becomes 35
        // and 500.7 becomes 500.
        BodyMeasureInput data = new BodyMeasureInput(
                scaleUserInfo.getHeight(),
                weightKg,
                (int)scaleUserInfo.getAge(),
                (int)impedance,
                gender
        );
        // A fresh result per call, so no values from the previous measurement carry over.
        this.result = new BodyResult();
        int error = this.result.computeBodyComposition(data);
        // height is set before the range setters, so any getter called from here on sees this
        // user's height.
        this.height = scaleUserInfo.getHeight();
        // Uses the base class's weight and BMI ranges, not the getWeightRange and getBmiRange
        // overrides in this class.
        this.scaleInfo.setWeightRange(super.getWeightRange());
        this.scaleInfo.setBmiRange(super.getBmiRange());

        Log2.log("1019Calc", "execueCalvovex:getError1 "+error);
        // Engine errors 1, 2 and 4 map to 4006. Errors 3 and 5 map to 4013 and 4008 only for users
        // older than 18. Any other number, and codes 3 or 5 for younger users, leaves scaleInfo's
        // error code unchanged.
        switch (error) {
            case 0:
                this.scaleInfo.setErrorCode(0);
                break;
            case 1:
            case 2:
                this.scaleInfo.setErrorCode(4006);
                break;
            case 3:
                if(scaleUserInfo.getAge()>18){
                    this.scaleInfo.setErrorCode(4013);
                }
                break;
            case 4:
                this.scaleInfo.setErrorCode(4006);
                break;
            case 5:
                if(scaleUserInfo.getAge()>18){
                    this.scaleInfo.setErrorCode(4008);
                }
                break;
        }
        return this;
    }


}
