/*
 * Turns one raw scale frame plus the user's profile into body-composition figures. withRawData
 * must be called first: it copies the frame into unsigned ints, passes it to the base class, and
 * sets the invalid flag and error code that most getters check. The getters either decode
 * big-endian pairs at fixed offsets, usually in tenths, or derive values from weight, height, age
 * and gender held by the base class. Many getters feed others, such as fat rate into shape, lean
 * mass, body type and estimateBodyWater. getInstance hands every caller one shared object, so each
 * withRawData call replaces the frame for all of them.
 */
package body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

public class BodyCompositionCalculator3 extends BodyMetricsCalculator {
    /**
     * Created lazily by getInstance on the first call and returned on every later call.
     */
    protected static BodyCompositionCalculator3 instance;
    /**
     * Frame bytes as 0–255 ints. Null until withRawData runs, so earlier getter calls throw
     * NullPointerException; reading offset 16 needs a frame of at least 17 bytes.
     */
    private int[] rawData;

    public static BodyCompositionCalculator3 getInstance() {
        if (instance == null) {
            instance = new BodyCompositionCalculator3();
        }
        return instance;
    }

    @Override
    protected double getBoneMass() {
        // Big-endian tenths from offsets 8–9; for example, bytes 0x00,0x1E give 30 / 10.0 = 3.0.
        double d = ((rawData[8] * 256) + rawData[9]) / 10.0;
        return invalid ? 0 : d;
    }


    /**
     * Set by withRawData when the fat-rate bytes hold 0xFF; the guarded getters then return 0
     * instead of the decoded value.
     */
    private boolean invalid = false;

    /**
     * 体型
     *
     * @return BodyShape
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // When invalid, both rates are 0, so fat and water both land in level 1 and the result is
        // SLENDER.
        double fat = getBodyFatRate();
        double water = getWaterRate();
        // Fat level 1/2/3 means below, within, or above the band for this gender and age. For
        // example, a male aged 30 with 15% fat gets level 2.
        int fatLevel = 0;
        int waterLevel = 0;
        if (isMale()) {
            if (age <= 18) {
                if (fat < 9.0) {
                    fatLevel = 1;
                } else if (fat <= 21) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 18 && age <= 40) {
                if (fat < 10.0) {
                    fatLevel = 1;
                } else if (fat <= 21) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 40 && age <= 60) {
                if (fat < 11.0) {
                    fatLevel = 1;
                } else if (fat <= 22) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else {
                if (fat < 13.0) {
                    fatLevel = 1;
                } else if (fat <= 24) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            }

        } else {
            if (age <= 18) {
                if (fat < 19.0) {
                    fatLevel = 1;
                } else if (fat <= 33) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }

            } else if (age > 18 && age <= 40) {
                if (fat < 20.0) {
                    fatLevel = 1;
                } else if (fat <= 34) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age > 40 && age <= 60) {
                if (fat < 21.0) {
                    fatLevel = 1;
                } else if (fat <= 35) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else {
                if (fat < 22.0) {
                    fatLevel = 1;
                } else if (fat <= 36) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            }
        }
        // Water bands split only at age 18. For example, a male aged 30 with 50% water gets level
        // 2, which together with fat level 2 gives FIT.
        if (isMale()) {
            if (age <= 18) {
                if (water < 30.0) {
                    waterLevel = 1;
                } else if (water <= 75) {
                    waterLevel = 2;
                } else {
                    waterLevel = 3;
                }

            } else {
                if (water < 25.0) {
                    waterLevel = 1;
                } else if (water <= 55) {
                    waterLevel = 2;
                } else {
                    waterLevel = 3;
                }
            }
        } else {
            if (age <= 18) {
                if (water < 25.0) {
                    waterLevel = 1;
                } else if (water <= 65) {
                    waterLevel = 2;
                } else {
                    waterLevel = 3;
                }

            } else {
                if (water < 20.0) {
                    waterLevel = 1;
                } else if (water <= 55) {
                    waterLevel = 2;
                } else {
                    waterLevel = 3;
                }
            }
        }
        // The two levels pick one cell of a 3×3 grid; fat level selects the row and water level
        // the column.
        if (fatLevel == 1 && waterLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatLevel == 1 && waterLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatLevel == 1 && waterLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatLevel == 2 && waterLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatLevel == 2 && waterLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatLevel == 2 && waterLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatLevel == 3 && waterLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatLevel == 3 && waterLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fatLevel == 3 && waterLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        } else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }

    }

    @Override
    protected double getLeanMass() {
        // For example, 70 kg at 20% fat gives 70 × 0.8 = 56.
        double a = weight * (1 - getBodyFatRate() / 100);
        return invalid ? 0 : a;
    }

    @Override
    protected double getMuscleMass() {
        // The age/gender percentage applies from age 10. Ages under 10 fall into the last branch,
        // like ages over 60. The float literals widen to roughly 18.4/23.4 rather than exact
        // decimals.
        double a = 0;
        if (isMale()) {
            if (age >= 10.0 && age <= 17.0) {
                a = 17;
            } else if (age > 17.0 && age <= 30.0) {
                a = 18;
            } else if (age > 30.0 && age <= 40.0) {
                a = 18.4f;
            } else if (age > 40.0 && age <= 60.0) {
                a = 19;
            } else {
                a = 19.4f;
            }
        } else {
            if (age >= 10.0 && age <= 17.0) {
                a = 22;
            } else if (age > 17.0 && age <= 30.0) {
                a = 23;
            } else if (age > 30.0 && age <= 40.0) {
                a = 23.4f;
            } else if (age > 40.0 && age <= 60.0) {
                a = 24;
            } else {
                a = 24.4f;
            }
        }
        // For example, a male aged 25 weighing 70 with 20% fat gives a = 12.6 and calcWaterMass
        // 14, so the result is 1.4. Negative differences are clamped to 0.
        a = a * weight / 100.0;
        double p = calcWaterMass() - a;
        if (p < 0) return 0;
        return p;
    }

    @Override
    protected double getIdealWeight() {
        double d = isMale() ? 22.8f : 20;
        // Height squared over 10000, times 22.8 or 20. For example, a male at 175 gets 22.8 ×
        // 30625 / 10000 ≈ 69.8.
        return d * height * height / 10000.0f;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Percentage above or below ideal weight; for example, 80 against 69.8 gives about +14.6%,
        // which is NORMAL. Height 0 makes the ideal 0: weight 0 then gives NaN, which fails every
        // comparison and reaches INVALID, while a positive weight gives Infinity and SEVERE.
        double percent = ((weight - getIdealWeight()) / getIdealWeight()) * 100;
        if (percent < -15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (percent <= 15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (percent <= 32) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (percent <= 52) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (percent <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (percent > 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override
    protected int getBasalMetabolism() {
        // Single byte at offset 14. An invalid frame yields 0, which the clamp below raises to 1,
        // so this never returns less than 1.
        int a = rawData[14];
        a = invalid ? 0 : a;
        if (a < 1) {
            a = 1;
        }
        return a;
    }

    @Override
    protected double getSubcutaneousFat() {
        double a;
        if (isMale()) {
            // The threshold is a share of body weight, with 18 as the age cutoff here, not 18
            // inclusive as in the shape bands.
            a = age < 18 ? weight * 0.3f : weight * 0.25f;
        } else {
            a = age < 18 ? weight * 0.25f : weight * 0.2f;
        }
        // The result is 0 or the negative gap. For example, 70 kg, male aged 30, 20% water gives
        // 14 − 17.5 = −3.5, while 50% water gives 35 ≥ 17.5 and returns 0.
        if (calcProteinMass() < a) {
            return calcProteinMass() - a;
        } else {
            return 0;
        }
    }

    @Override
    protected double getBodyFatRate() {
        // Offsets 6–7; these are the same bytes withRawData checks for 0xFF.
        double d = ((rawData[6] * 256) + rawData[7]) / 10.0;
        return invalid ? 0 : d;
    }

    @Override
    protected double getWaterRate() {
        double d = ((rawData[12] * 256) + rawData[13]) / 10.0;
        return invalid ? 0 : d;
    }

    /**
     * 肌肉率%
     *
     * @return
     */
    @Override
    protected double getMusclePercent() {
        // Decodes the same offsets 12–13 as getWaterRate and scales by 0.625; for example, 50.0
        // becomes 31.25.
        double d = (((rawData[12] * 256.0) + rawData[13]) / 10.0) * 0.625;
        return invalid ? 0 : d;
    }

    /**
     * 内脏脂肪指数
     *
     * @return
     */
    @Override
    protected double getVisceralRate() {
        // Subtracts the raw byte at offset 14, the same byte getBasalMetabolism returns, from the
        // fat rate.
        double d = getBodyFatRate() - rawData[14];
        return invalid ? 0 : d;
    }

    /**
     * 水中蛋白质%
     *
     * @return
     */
    @Override
    protected double getProteinRate() {
        double d = ((rawData[10] * 256) + rawData[11]) / 10.0;
        return invalid ? 0 : d;
    }

    @Override
    protected double calcWaterMass() {
        // Weight times the body-fat rate, not the water rate; getMuscleMass subtracts from this.
        return weight * getBodyFatRate() / 100.0f;
    }

    protected double calcProteinMass() {
        // Weight times the water rate; getSubcutaneousFat and getSkeletalMuscle build on this.
        return weight * getWaterRate() / 100.0f;
    }

    @Override
    protected double getMineralMass() {
        // Returns a fixed −10000 whatever the frame or profile holds.
        double d = -10000;
        return d;
    }


    @Override
    protected double getSkeletalMuscle() {
        float c = 0.71f;
        // For example, a calcProteinMass of 35 gives about 24.85.
        return calcProteinMass() * c;
    }

    @Override
    protected double getBodyAgeValue() {
        // Weight times bone mass over 100; for example, 70 and 3.0 give 2.1.
        return weight * getBoneMass() / 100.0f;
    }

    @Override
    protected double getMuscleRate() {
        // Can be negative when the user weighs less than getIdealWeight.
        return weight - getIdealWeight();
    }

    /**
     * 营养状态
     *
     * @return
     */
    @Override
    protected ScaleInfo.NutritionState getNutritionStateType() {
        // Upper bounds are inclusive, so a BMI of exactly 24 is NORMAL and 24.01 is OVERNUTRITION.
        double bmi = calcBmi();
        if (bmi <= 16) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    @Override
    protected int getBodyType() {
        double bodyType = calcBmi();
        double min = 0.0f, a = 0.0f, max = 0.0f;
        double tBody = 0.0f, tBodyMin = 0.0f, tBodyMax = 0.0f;
        double score = 100.0f;
        double bBMI = 50.0f, mBMI = 34.0f;
        // BMI score: base + (1 - distance from reference / range) * span
        if (bodyType <= 18.5) {
            a = 18.5;
            min = 0;
            bBMI = 50.0f;
            mBMI = 34.0f;
        } else if (bodyType < 25) {
            a = 22;
            min = 18.5;
            bBMI = 84.0f;
            mBMI = 16.0f;
        } else {
            a = 25.0f;
            min = 0.0f;
            bBMI = 30.0f;
            mBMI = 54.0f;
        }
        // Scores highest at the reference a and falls linearly with distance. For example, BMI 22
        // gives 84 + 16 = 100; BMI 20 gives 84 + (1 − 2/3.5) × 16 ≈ 90.9; BMI 30 gives 30 + (1 −
        // 5/25) × 54 = 73.2. Far-off values can go below zero.
        score = bBMI + (1 - Math.abs(a - bodyType) / Math.abs(a - min)) * mBMI;

        // body fat score, reference values depend on age
        tBody = getBodyFatRate();
        // Ages 18–30 and under 10 use the final else band. The min, bBMI and mBMI locals are
        // reused and reassigned here for the fat score.
        if (age >= 10.0f && age <= 17.0f) {
            if (tBody <= 12.1) {
                max = 12.1f;
                min = 0f;
                bBMI = 50.0f;
                mBMI = 34.0f;
            } else if (tBody < 17.0) {
                max = 14.5f;
                min = 17.0f;
                bBMI = 84.0f;
                mBMI = 16.0f;
            } else {
                max = 17.0f;
                min = 0.0f;
                bBMI = 30.0f;
                mBMI = 54.0f;
            }
        } else if (age > 30.0f && age <= 40.0f) {
            if (tBody <= 13.1) {
                max = 13.1f;
                min = 0f;
                bBMI = 50.0f;
                mBMI = 34.0f;
            } else if (tBody < 18.4) {
                max = 15.5f;
                min = 18.4f;
                bBMI = 84.0f;
                mBMI = 16.0f;
            } else {
                max = 18.4f;
                min = 0.0f;
                bBMI = 30.0f;
                mBMI = 54.0f;
            }
        } else if (age > 40.0f && age <= 60.0f) {
            if (tBody <= 13.5) {
                max = 13.5f;
                min = 0f;
                bBMI = 50.0f;
                mBMI = 34.0f;
            } else if (tBody < 19.0) {
                max = 16.0f;
                min = 19.0f;
                bBMI = 84.0f;
                mBMI = 16.0f;
            } else {
                max = 19.0f;
                min = 0.0f;
                bBMI = 30.0f;
                mBMI = 54.0f;
            }
        } else if (age > 60.0f) {
            if (tBody <= 14.1) {
                max = 14.1f;
                min = 0f;
                bBMI = 50.0f;
                mBMI = 34.0f;
            } else if (tBody < 19.4) {
                max = 16.5f;
                min = 19.4f;
                bBMI = 84.0f;
                mBMI = 16.0f;
            } else {
                max = 19.4f;
                min = 0.0f;
                bBMI = 30.0f;
                mBMI = 54.0f;
            }
        } else {
            if (tBody <= 12.5) {
                max = 12.5f;
                min = 0f;
                bBMI = 50.0f;
                mBMI = 34.0f;
            } else if (tBody < 18.0) {
                max = 15.0f;
                min = 18.0f;
                bBMI = 84.0f;
                mBMI = 16.0f;
            } else {
                max = 18.0f;
                min = 0.0f;
                bBMI = 30.0f;
                mBMI = 54.0f;
            }
        }
        // Same shape as the BMI score. For example, age 25 with 25% fat gives 30 + (1 − 7/18) × 54
        // ≈ 63, and averaged with 73.2 this gives 68.1.
        tBodyMin = bBMI + (1 - Math.abs(max - tBody) / Math.abs(max - min)) * mBMI;
        tBodyMax = tBodyMin * 0.5 + score * 0.5;
        // The clamp to 10–100 happens before the int cast truncates, so 68.1 returns 68.
        if (tBodyMax > 100.0f) {
            tBodyMax = 100.0f;
        }
        if(tBodyMax < 10){
            tBodyMax = 10;
        }
        return (int) tBodyMax;
    }

    @Override
    protected int getBmrValue() {
        // Truncates estimateBodyWater toward zero; about 31.1 becomes 31.
        return invalid ? 0 : (int) estimateBodyWater(getBodyFatRate());
    }

    /**
     * 身体年龄
     *
     * @return
     */
    @Override
    protected int getBodyAgeBase() {

        // Big-endian integer from offsets 15–16 with no /10 scaling, unlike the rate fields.
        int a = (rawData[15] * 256) + rawData[16];
        return invalid ? 0 : a;
    }

    @Override
    public BodyCompositionCalculator3 withRawData(ScaleUserInfo userInfo, byte[] data) {
        // Masking with 0xFF turns signed bytes into 0–255, so −1 becomes 255 and the 0xFF test
        // below can match.
        rawData = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            rawData[i] = 0x000000FF & data[i];
        }
        super.withRawData(userInfo, data);
        // Either fat byte equal to 0xFF marks the frame invalid with error code 4009. The flag is
        // set after the superclass call, so during that call it still holds the previous frame's
        // value.
        if (rawData[6] == 0xff || rawData[7] == 0xff) {
             scaleInfo.setErrorCode(4009);
             invalid = true;
        } else {
             invalid = false;
             scaleInfo.setErrorCode(0);
        }
        return this;
    }

    //身体年龄计算
    protected double estimateBodyWater(double fatRate) {
        // Blends age with the mean of two gender-specific deviation terms. For gender 0, 70 kg,
        // 175, 20% fat and age 30: lean 56, surface area ≈ 1.80, a ≈ (34.668 − 31.14) / 0.1 ≈
        // 35.3, b ≈ 35.8, giving 0.8 × 30 + 0.2 × 35.5 ≈ 31.1.
        double leanBodyMass = weight * (1.0 - (fatRate / 100.0));
        // Gender 1 keeps this 0.1f weight; gender 0 and any other code switch to 0.2.
        double referenceWeight = .1f;
        double a;
        double b;
        if (gender == 0) {
            a = (34.668 - (leanBodyMass / calculateBodySurfaceArea(weight, height))) / .1f;
            b = (fatRate - 10.74) / .2589;
            referenceWeight = .2f;
        } else if (gender == 1) {
            a = (28.746 - (leanBodyMass / calculateBodySurfaceArea(weight, height))) / .032f;
            b = (fatRate - 21.99) / .097;
        } else {
            referenceWeight = 0.2;
            a = 0.1;
            b = 0.1;
        }
        return (1.0 - referenceWeight) * age + referenceWeight * (a + b) / 2.0;
    }

    //计算身体体表面积
    protected double calculateBodySurfaceArea(double weight, double height) {
        double weightReference = Math.pow(weight, 0.444);
        double heightReference = Math.pow(height, 0.663);
        // Power-law surface area: 88.83 × weight^0.444 × height^0.663 / 10000. For example, 70 and
        // 175 give about 1.80.
        return weightReference * heightReference * 88.83 / 10000.0;
    }
}
