/*
 * Decodes one scale packet into body-composition figures and derives scores and categories from
 * them. useModeE copies the packet into rawData as unsigned values and passes it to the base
 * class. It then sets unmeasured if byte 6 or byte 7 is 255. The rate getters read two-byte
 * big-endian fields in tenths and return 0 while unmeasured is set. Derived getters combine those
 * rates with the inherited weight, height, age and gender fields. useModeE must run before any
 * getter, because rawData stays null until it does.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * 体成分计算
 *
 */

public class BodyComposition4 extends BodyCalculator {

    /**
     * Created on first call to getInstance and reused after that, so every caller shares one
     * rawData and unmeasured flag, and each useModeE call replaces what earlier callers read.
     */
    protected static BodyComposition4 instance;

    /**
     * Set by useModeE when byte 6 or 7 is 255; while true, most byte-based getters return 0.
     */
    private boolean unmeasured = false;
    /**
     * The packet as 0..255 values; getters index up to 16, so a packet needs at least 17 bytes.
     */
    private int[] rawData;


    public static BodyComposition4 getInstance() {
        if (instance == null) {
            instance = new BodyComposition4();
        }
        return instance;
    }

    /**
     * 输出字节（8、9）：骨质量
     */

    @Override
    protected double getWaterRate() {
        // Bytes 8 and 9 form a big-endian count of tenths, e.g. 0x02, 0x12 gives 530 / 10.0 =
        // 53.0.
        double b = (rawData[8] * 256 + rawData[9]) / 10.0;
        if (unmeasured) b = 0.0;
        return b;
    }




    /**
     * Averages a BMI sub-score and a fat-rate sub-score, each peaking at 100 at the band centre,
     * then clamps the result to 10..100. Example: BMI 22 gives (1 - 0 / 3.5) * 16 + 84 = 100, and
     * fat 15 at age 25 also gives 100, so (100 + 100) * 0.5 = 100.
     */
    @Override
    protected int getBodyScore() {
        double b = getBmi();
        double a;
        double bgt;
        double bgt2;
        // Band edges score 84 from either side: BMI 18.5 gives 1 * 34 + 50, and BMI 25 gives 1 *
        // 54 + 30.
        if (b <= 18.5) {
            bgt = 18.5;
            a = (1 - Math.abs(bgt - b) / Math.abs(bgt - 0)) * 34 + 50;
        } else if (b < 25) {
            bgt = 18.5;
            bgt2 = 22;
            a = (1 - Math.abs(bgt2 - b) / Math.abs(bgt2 - bgt)) * 16 + 84;
        } else {
            // High BMI can push this term below 30, e.g. BMI 60 gives (1 - 35 / 25) * 54 + 30 =
            // 8.4; the final clamp keeps the total at 10 or more.
            bgt = 25;
            a = (1 - Math.abs(bgt - b) / Math.abs(bgt - 0)) * 54 + 30;
        }

        b = getFatRate();
        double c = 0;
        // The fat thresholds depend only on age, not gender. Ages under 10 fail this test and use
        // the age <= 30 thresholds.
        if (age >= 10 && age <= 17) {
            if (b <= 12.1) {
                a += (1 - Math.abs(12.1f - b) / Math.abs(12.1f - c)) * 34 + 50;
            } else if (b < 17) {
                a += (1 - Math.abs(14.5 - b) / Math.abs(14.5 - 17)) * 16 + 84;
            } else {
                a += (1 - Math.abs(17 - b) / Math.abs(17 - c)) * 54 + 30;
            }

        } else if (age <= 30) {
            if (b <= 12.5) {
                a += (1 - Math.abs(12.5 - b) / Math.abs(12.5 - c)) * 34 + 50;
            } else if (b < 18) {
                a += (1 - Math.abs(15 - b) / Math.abs(15 - 18)) * 16 + 84;
            } else {
                a += (1 - Math.abs(18 - b) / Math.abs(18 - c)) * 54 + 30;
            }
        } else if (age <= 40) {
            if (b <= 13.1) {
                a += (1 - Math.abs(13.1f - b) / Math.abs(13.1f - c)) * 34 + 50;
            } else if (b < 18.4) {
                a += (1 - Math.abs(15.5 - b) / Math.abs(15.5 - 18.4f)) * 16 + 84;
            } else {
                a += (1 - Math.abs(18.4f - b) / Math.abs(18.4f - c)) * 54 + 30;
            }
        } else if (age <= 60) {
            if (b <= 13.5) {
                a += (1 - Math.abs(13.5 - b) / Math.abs(13.5 - c)) * 34 + 50;
            } else if (b < 19) {
                a += (1 - Math.abs(16 - b) / Math.abs(16 - 19)) * 16 + 84;
            } else {
                a += (1 - Math.abs(19 - b) / Math.abs(19 - c)) * 54 + 30;
            }
        } else {
            if (b <= 14.1) {
                a += (1 - Math.abs(14.1f - b) / Math.abs(14.1f - c)) * 34 + 50;
            } else if (b < 19.4) {
                a += (1 - Math.abs(16.5 - b) / Math.abs(16.5 - 19.4f)) * 16 + 84;
            } else {
                a += (1 - Math.abs(19.4f - b) / Math.abs(19.4f - c)) * 54 + 30;
            }
        }
        a = a * 0.5;
        // Clamps to 10..100 before the cast truncates, so 99.9 becomes 99.
        return (int) Math.max(10, Math.min(a, 100));
    }

    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        // 营养状态
        double b = getBmi();
        ScaleInfo.NutritionState state;
        // Upper bounds are inclusive: BMI 18.5 gives MALNUTRITION and BMI 24 gives NORMAL.
        if (b <= 16) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (b <= 17.5) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (b <= 18.5) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (b <= 24) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (b <= 28) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }

        return state;
    }

    @Override
    protected double getBoneMass() {
        // Bytes 10 and 11 in tenths, e.g. 0x00, 0x1E gives 3.0.
        double b = (rawData[10] * 256 + rawData[11]) / 10.0;
        if (unmeasured) b = 0.0;
        return b;
    }


    @Override
    protected double getFatMass() {
        // Converts the percentage to mass: 80 weight at 25.0 percent gives 20.0.
        return weight * getFatRate() / 100;
    }

    @Override
    protected double getMuscleMass() {
        return weight * getMuscleRate() / 100;
    }

    @Override
    protected double getProteinMass() {
        // Returns -10000 for every packet; nothing is read from rawData.
        return -10000;
    }

    @Override
    protected double getSkeletalMuscle() {
        // 71 percent of muscle mass; the float literal makes the factor about 0.7099999785.
        return getMuscleMass() * 0.71f;
    }

    @Override
    protected double getWaterMass() {
        return weight * getWaterRate() / 100;
    }

    @Override
    protected double getWeightControl() {
        // Positive when weight is above getStandardWeight() and negative when below.
        return weight - getStandardWeight();
    }

    @Override
    public BodyComposition4 useModeE(ScaleUserInfo info, byte[] data) {
        // The & 0xFF turns signed bytes into 0..255, so (byte) 0xFF becomes 255, which the
        // unmeasured check below depends on.
        rawData = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            rawData[i] = data[i] & 0xFF;
        }

        super.useModeE(info, data);


        // 字节6或7为255表示未测得
        if (rawData[6] == 255 || rawData[7] == 255) {
            // Error code 4009 marks the packet as unmeasured; the else branch resets the code to 0
            // so an earlier failure does not carry over.
            scaleInfo.setErrorCode(4009);
            unmeasured = true;

        } else {
            unmeasured = false;
            scaleInfo.setErrorCode(0);
        }

        return this;
    }

    @Override
    protected int getMetabolicAge() {
        // Returns 0 when unmeasured; otherwise truncates the weighted age from calcVisceralIndex
        // toward zero.
        if (unmeasured) return 0;
        return (int) calcVisceralIndex(getFatRate());
    }


    /**
     * Blends age with two offsets: a comes from the non-fat mass per unit of calcBodyArea, and b
     * from the fat rate. For gender 1 the weight is k = 0.1, so the result is 0.9 * age + 0.1 * (a
     * + b) / 2. For gender 0 the weight is k = 0.2.
     */
    protected double calcVisceralIndex(double bci) {
        double a;
        double b;
        double k = 0.1f;
        // The non-fat mass, e.g. weight 70 at 20 percent fat gives 56.
        double c = weight * (1 - bci / 100.0);
        if (gender == 1) {
            a = (28.746 - c / calcBodyArea(weight, height)) / 0.032f;
            b = (bci - 21.99) / 0.097;
        } else if (gender == 0) {
            a = (34.668 - c / calcBodyArea(weight, height)) / 0.1f;
            b = (bci - 10.74) / 0.2589;
            k = 0.2f;
        } else {
            // For any gender other than 0 or 1 the result is 0.8 * age + 0.02, so age 50 gives
            // 40.02.
            k = 0.2;
            a = 0.1;
            b = 0.1;
        }
        return (1 - k) * age + k * (a + b) / 2.0;
    }

    protected double calcBodyArea(double a, double b) {
        // Power-law area from weight a and height b, both taken as passed.
        return Math.pow(a, 0.444) * Math.pow(b, 0.663) * 88.83 / 10000;
    }

    @Override
    protected int getBmr() {
        // Bytes 15 and 16 are read as a whole number, not tenths, e.g. 0x05, 0xDC gives 1500.
        int result = rawData[15] * 256 + rawData[16];
        return unmeasured ? 0 : result;
    }


    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Grades fat rate (wci) and muscle rate (vat) into levels 1..3 by gender and age, then
        // maps the pair to a shape. Example: male, age 30, fat 15, muscle 40 gives levels 2 and 2,
        // which is FIT. When unmeasured, both rates are 0, so the result is SLENDER.
        double wci = getFatRate();
        double vat = getMuscleRate();
        int wci_level;
        int vat_level;
        if (isMale()) {
            if (age <= 18) {
                if (wci < 9) {
                    wci_level = 1;
                } else if (wci <= 21) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }

            } else if (age <= 40) {
                if (wci < 10) {
                    wci_level = 1;
                } else if (wci <= 21) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }

            } else if (age <= 60) {
                if (wci < 11) {
                    wci_level = 1;
                } else if (wci <= 22) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }
            } else {
                if (wci < 13) {
                    wci_level = 1;
                } else if (wci <= 24) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }
            }
            if (age <= 18) {
                if (vat < 30) {
                    vat_level = 1;
                } else if (vat <= 75) {
                    vat_level = 2;
                } else {
                    vat_level = 3;
                }

            } else {
                if (vat < 25) {
                    vat_level = 1;
                } else if (vat <= 55) {
                    vat_level = 2;
                } else {
                    vat_level = 3;
                }
            }
        } else {
            if (age <= 18) {
                if (wci < 19) {
                    wci_level = 1;
                } else if (wci <= 33) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }

            } else if (age <= 40) {
                if (wci < 20) {
                    wci_level = 1;
                } else if (wci <= 34) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }

            } else if (age <= 60) {
                if (wci < 21) {
                    wci_level = 1;
                } else if (wci <= 35) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }
            } else {
                if (wci < 22) {
                    wci_level = 1;
                } else if (wci <= 36) {
                    wci_level = 2;
                } else {
                    wci_level = 3;
                }
            }
            if (age <= 18) {
                if (vat < 25) {
                    vat_level = 1;
                } else if (vat <= 65) {
                    vat_level = 2;
                } else {
                    vat_level = 3;
                }

            } else {
                if (vat < 20) {
                    vat_level = 1;
                } else if (vat <= 55) {
                    vat_level = 2;
                } else {
                    vat_level = 3;
                }
            }
        }

        // Each level is always set to 1, 2 or 3 above, so the nine branches cover every pair.
        if (wci_level == 1 && vat_level == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (wci_level == 1 && vat_level == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (wci_level == 1 && vat_level == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (wci_level == 2 && vat_level == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (wci_level == 2 && vat_level == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (wci_level == 2 && vat_level == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (wci_level == 3 && vat_level == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (wci_level == 3 && vat_level == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (wci_level == 3 && vat_level == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        } else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    @Override
    protected double getLeanMass() {
        // Returns 0 when unmeasured, because a fat rate of 0 would otherwise report the full
        // weight as lean.
        double b = weight * (1 - getFatRate() / 100);
        return unmeasured ? 0 : b;
    }

    @Override
    protected double getFatControl() {
        double _fatCoff;
        // Ages under 10 fail every range test and fall through to the last case (19.4 male, 24.4
        // female).
        if (isMale()) {
            if (age >= 10 && age <= 17) {
                _fatCoff = 17;
            } else if (age > 17 && age <= 30) {
                _fatCoff = 18;
            } else if (age > 30 && age <= 40) {
                _fatCoff = 18.4f;
            } else if (age > 40 && age <= 60) {
                _fatCoff = 19;
            } else {
                _fatCoff = 19.4f;
            }

        } else {
            if (age >= 10 && age <= 17) {
                _fatCoff = 22;
            } else if (age > 17 && age <= 30) {
                _fatCoff = 23;
            } else if (age > 30 && age <= 40) {
                _fatCoff = 23.4f;
            } else if (age > 40 && age <= 60) {
                _fatCoff = 24;
            } else {
                _fatCoff = 24.4f;
            }

        }

        // Fat mass above the age and gender threshold, floored at 0. Example: male, age 25, weight
        // 80, fat 25 percent gives 20 - 18 * 80 / 100 = 5.6.
        double b = getFatMass() - _fatCoff * weight / 100;
        return b < 0 ? 0 : b;
    }

    @Override
    protected double getStandardWeight() {
        double a;
        if (isMale()) {
            // The target BMI times height squared, with height divided by 100. Example: 22.8 * 170
            // * 170 / 10000 is about 65.9.
            a = 22.8f * height * height / 10000;
        } else {
            a = 20 * height * height / 10000;
        }
        return a;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Percent deviation of weight from getStandardWeight(). For a male of height 170 and weight
        // 80, this gives (80 - 65.9) / 65.9 * 100 ≈ 21.4, which is OVERWEIGHT.
        double a = (weight - getStandardWeight()) / getStandardWeight() * 100;
        // If the deviation is NaN, for example when weight and height are both 0, every comparison
        // fails and INVALID is returned.
        if (a < -15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (a <= 15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (a <= 32) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (a <= 52) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (a <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (a > 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }

    }

    @Override
    protected int getVisceralLevel() {
        // Byte 14 is unscaled and raised to at least 1, so an unmeasured packet or a zero byte
        // reports 1.
        int mtbAge = rawData[14];
        if (unmeasured) mtbAge = 0;
        return mtbAge < 1 ? 1 : mtbAge;
    }

    @Override
    protected double getMuscleControl() {
        double a;
        if (isMale()) {
            if (age < 18) {
                a = weight * 0.3f;
            } else {
                a = weight * 0.25f;
            }
        } else {
            if (age < 18) {
                a = weight * 0.25f;
            } else {
                a = weight * 0.2f;
            }
        }
        // Returns the shortfall as a negative number, or 0 when muscle mass meets the target.
        // Example: an adult male of weight 80 has target 20, so muscle mass 16 gives -4.
        return getMuscleMass() < a ? getMuscleMass() - a : 0.0;

    }

    @Override
    protected double getFatRate() {
        // Bytes 6 and 7 in tenths, e.g. 0x00, 0xC8 gives 20.0; a 255 in either byte sets
        // unmeasured.
        double b = (rawData[6] * 256 + rawData[7]) / 10.0;
        if (unmeasured) b = 0.0;
        return b;
    }

    @Override
    protected double getMuscleRate() {
        // Bytes 12 and 13 in tenths; getProteinRate reads the same pair.
        double b = (rawData[12] * 256 + rawData[13]) / 10.0;
        if (unmeasured) b = 0.0;
        return b;
    }

    @Override
    protected double getProteinRate() {
        // Uses the same bytes as getMuscleRate() scaled by 0.625, so a protein percent of 16.0
        // gives 10.0.
        double b = ((rawData[12] * 256 + rawData[13]) / 10.0) * 0.625;
        if (unmeasured) b = 0.0;
        return b;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Byte 14 is subtracted unscaled, as a whole unit, from a value in tenths; it is the same
        // byte getVisceralLevel() reads.
        double b = getFatRate() - rawData[14];
        // This check runs after the subtraction, so an unmeasured packet gives 0 rather than 0
        // minus byte 14.
        if (unmeasured) b = 0.0;
        return b;
    }
}
