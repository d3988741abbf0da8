/*
 * Validates a scale reading and fills a ScaleInfo with BMI, reference ranges and, when a subclass
 * supplies them, body-composition values. create turns a type code into a calculator and keeps it
 * in the static instance field; loadTypeCode gets that code from a string saved in shared
 * preferences, through the typeCodes map. A caller may first call a useModeX method, which sets a
 * mode flag and a fresh ScaleInfo, and then calculate. calculate copies the user data into the
 * weight, height, age and gender fields that every range getter reads, and returns early with an
 * error code at the first failed check. Most metric getters here return -10000, so composition
 * values appear only where a subclass overrides them.
 */
package body.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.ByteUtils;
import com.quanolin.vtble.Log2;

import java.util.HashMap;
import java.util.Map;

public class BodyCalculator {


    protected double weight;          // 体重
    protected double height;          // 身高
    protected double age;             // 年龄
    /**
     * isMale counts only 0 and 2 as male, so 4 and 5 take the female branch of every range getter,
     * while isBabyGender selects 4 and 5.
     */
    protected int gender;             // 0、2 男，1、3 女，4 婴幼儿男，5 婴幼儿女
    /**
     * These flags are set by the useModeX methods and cleared only by the four-argument calculate.
     * While one is set, calculate keeps the ScaleInfo made by useModeX and skips or relaxes some
     * of its checks.
     */
    protected boolean isModeA = false;
    protected boolean isModeB = false;
    protected boolean isModeC = false;
    protected boolean isModeD = false;
    protected boolean isModeE = false;
    /**
     * Recomputed at the start of each five-argument calculate, and set again there when the
     * impedance is 0 or 65535 outside mode B. When true, calculate stops with 4008 unless it is in
     * mode C and the age is under 18.
     */
    protected boolean impedanceInvalid = false;
    /**
     * Private, unlike the other flags, so subclasses cannot read it; only useModeF sets it.
     */
    private boolean isModeF = false;
    protected double impedance;
    protected double resistance;
    /**
     * Maps a stored type string to a create code and is filled once in the static block. Several
     * keys share a code, for example "11" and "13" both give 1015, and the codes 1001, 1009 and
     * 1016 have no key at all.
     */
    private static Map<String, Integer> typeCodes = new HashMap();
    /**
     * BMI thresholds for gender 4. Rows are indexed by age in hundredths of a year, 0 to 42 (43
     * rows), and each row holds five ascending values. getInfantWeightRange turns a row into
     * kilograms using the height.
     */
    private double[][] standardWeightTable4 = new double[][] { { 10.2, 11.1, 14.8, 16.3, 18.1 },
            { 11.3, 12.4, 16.3, 17.8, 19.4 }, { 12.5, 13.7, 17.8, 19.4, 21.1 },
            { 13.1, 14.3, 18.4, 20.0, 21.8 }, { 13.4, 14.5, 18.7, 20.3, 22.1 },
            { 13.5, 14.7, 18.8, 20.5, 22.3 }, { 13.6, 14.7, 18.8, 20.5, 22.3 },
            { 13.7, 14.8, 18.8, 20.5, 22.3 }, { 13.6, 14.7, 18.7, 20.4, 22.2 },
            { 13.6, 14.7, 18.6, 20.3, 22.1 }, { 13.5, 14.6, 18.5, 20.1, 22.0 },
            { 13.4, 14.5, 18.4, 20.0, 21.8 }, { 13.4, 14.4, 18.2, 19.8, 21.6 },
            { 13.3, 14.3, 18.1, 19.7, 21.5 }, { 13.2, 14.2, 18.0, 19.6, 21.3 },
            { 13.1, 14.1, 17.8, 19.4, 21.2 }, { 13.1, 14.0, 17.7, 19.3, 21.0 },
            { 13.0, 13.9, 17.6, 19.1, 20.9 }, { 12.9, 13.9, 17.5, 19.0, 20.8 },
            { 12.9, 13.8, 17.4, 18.9, 20.7 }, { 12.8, 13.7, 17.3, 18.8, 20.6 },
            { 12.8, 13.7, 17.2, 18.7, 20.5 }, { 12.7, 13.6, 17.2, 18.7, 20.4 },
            { 12.7, 13.6, 17.1, 18.6, 20.3 }, { 12.7, 13.6, 17.0, 18.5, 20.3 },
            { 12.8, 13.8, 17.3, 18.8, 20.5 }, { 12.8, 13.7, 17.3, 18.8, 20.5 },
            { 12.7, 13.7, 17.2, 18.7, 20.4 }, { 12.7, 13.6, 17.2, 18.7, 20.4 },
            { 12.7, 13.6, 17.1, 18.6, 20.3 }, { 12.6, 13.6, 17.1, 18.6, 20.2 },
            { 12.6, 13.5, 17.1, 18.5, 20.2 }, { 12.5, 13.5, 17.0, 18.5, 20.1 },
            { 12.5, 13.5, 17.0, 18.5, 20.1 }, { 12.5, 13.4, 17.0, 18.4, 20.0 },
            { 12.4, 13.4, 16.9, 18.4, 20.0 }, { 12.4, 13.4, 16.9, 18.4, 20.0 },
            { 12.4, 13.3, 16.9, 18.3, 19.9 }, { 12.3, 13.3, 16.8, 18.3, 19.9 },
            { 12.3, 13.3, 16.8, 18.3, 19.9 }, { 12.3, 13.2, 16.8, 18.2, 19.9 },
            { 12.2, 13.2, 16.8, 18.2, 19.9 }, { 12.2, 13.2, 16.8, 18.2, 19.8 } };
    /**
     * Same layout as standardWeightTable4, and used when gender is 5.
     */
    private double[][] standardWeightTable5 = new double[][] { { 10.1, 11.1, 14.6, 16.1, 17.7 },
            { 10.8, 12.0, 16.0, 17.5, 19.1 }, { 11.8, 13.0, 17.3, 19.0, 20.7 },
            { 12.4, 13.6, 17.9, 19.7, 21.5 }, { 12.7, 13.9, 18.3, 20.0, 22.0 },
            { 12.9, 14.1, 18.4, 20.2, 22.2 }, { 13.0, 14.1, 18.5, 20.3, 22.3 },
            { 13.0, 14.2, 18.5, 20.3, 22.3 }, { 13.0, 14.1, 18.4, 20.2, 22.2 },
            { 12.9, 14.1, 18.3, 20.1, 22.1 }, { 12.9, 14.0, 18.2, 19.9, 21.9 },
            { 12.8, 13.9, 18.0, 19.8, 21.8 }, { 12.7, 13.8, 17.9, 19.6, 21.6 },
            { 12.6, 13.7, 17.7, 19.5, 21.4 }, { 12.6, 13.6, 17.6, 19.3, 21.3 },
            { 12.5, 13.5, 17.5, 19.2, 21.1 }, { 12.4, 13.5, 17.4, 19.1, 21.0 },
            { 12.4, 13.4, 17.3, 18.9, 20.9 }, { 12.3, 13.3, 17.2, 18.8, 20.8 },
            { 12.3, 13.3, 17.1, 18.8, 20.7 }, { 12.2, 13.2, 17.0, 18.7, 20.6 },
            { 12.2, 13.2, 17.0, 18.6, 20.5 }, { 12.2, 13.1, 16.9, 18.5, 20.4 },
            { 12.2, 13.1, 16.9, 18.5, 20.4 }, { 12.1, 13.1, 16.8, 18.4, 20.3 },
            { 12.4, 13.3, 17.1, 18.7, 20.6 }, { 12.3, 13.3, 17.0, 18.7, 20.6 },
            { 12.3, 13.3, 17.0, 18.6, 20.5 }, { 12.3, 13.3, 17.0, 18.6, 20.5 },
            { 12.3, 13.2, 17.0, 18.6, 20.4 }, { 12.3, 13.2, 16.9, 18.5, 20.4 },
            { 12.2, 13.2, 16.9, 18.5, 20.4 }, { 12.2, 13.2, 16.9, 18.5, 20.4 },
            { 12.2, 13.1, 16.9, 18.5, 20.3 }, { 12.2, 13.1, 16.8, 18.5, 20.3 },
            { 12.1, 13.1, 16.8, 18.4, 20.3 }, { 12.1, 13.1, 16.8, 18.4, 20.3 },
            { 12.1, 13.1, 16.8, 18.4, 20.3 }, { 12.1, 13.0, 16.8, 18.4, 20.3 },
            { 12.0, 13.0, 16.8, 18.4, 20.3 }, { 12.0, 13.0, 16.8, 18.2, 19.9 },
            { 12.0, 13.0, 16.8, 18.4, 20.4 }, { 12.0, 12.9, 16.8, 18.4, 20.4 } };
    /**
     * The ScaleInfo that calculate fills and returns. Each calculate call made without a mode, and
     * each useModeX call, assigns a new object before anything is written.
     */
    protected ScaleInfo scaleInfo;
    /**
     * Set by create and cleared by reset. Any unknown code passed to create returns whatever
     * calculator is already held here.
     */
    protected static BodyCalculator instance;

    public BodyCalculator() {
    }

    /**
     * Genders 4 and 5 get a fixed BMI of 15 and ranges from the age table, not the adult ranges.
     */
    private boolean isBabyGender() {
        return this.gender == 4 || this.gender == 5;
    }

    /**
     * True for genders below 4 with age in (0.42, 10]. calculate has already rejected those
     * genders at 0.42 and below, so this test selects the child path, which stops after BMI and
     * nutrition state. For example, gender 1 at age 7 gives true and at age 12 gives false.
     */
    private boolean isInfant() {
        return this.gender < 4 && this.age > 0.42D && this.age <= 10.0D;
    }

    /**
     * After reset, an unknown code passed to create builds a fresh base calculator instead of
     * returning the calculator chosen last.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Reads the string saved under the key type in the "vtblesp" preferences and looks it up in
     * typeCodes. A missing, empty or unknown value gives -10000, which create treats as an unknown
     * code. For example, a stored "24" gives 1019.
     */
    public static int loadTypeCode(Context context, String type) {
        SharedPreferences sp = context.getSharedPreferences("vtblesp", 0);
        String codetype = sp.getString(type, "");
        if (TextUtils.isEmpty(codetype)) {
            return -10000;
        } else {
            return typeCodes.get(codetype) == null ? -10000 : typeCodes.get(codetype);
        }
    }

    // Picks the calculator for a scale type code; unknown codes keep the current or base calculator
    public static BodyCalculator create(int type) {
        // The chosen calculator replaces instance, so a later call with an unknown code returns
        // it. For example, create(1001) followed by create(-10000) returns the calculator obtained
        // for 1001 both times.
        BodyCalculator calc = null;
        Log.d("vtble.log ", " base cale : " + type);
        switch(type) {
            case 1000:
                calc = BodyMetrics.getInstance();
                break;
            case 1001:
                calc = Type1001Calculator.getInstance();
                break;
            case 1002:
                calc = BodyCompositionCalculator.getInstance();
                break;
            case 1003:
                calc = Type1003Calculator.getInstance();
                break;
            case 1004:
                calc = Type1004Calculator.getInstance();
                break;
            case 1005:
                calc = Type1005Calculator.getInstance();
                break;
            case 1006:
                calc = FullBodyCalc.getInstance();
                break;
            case 1007:
                calc = BodyComposition4.getInstance();
                break;
            case 1008:
                calc = ShoeAwareBodyCalc.getInstance();
                break;
            case 1009:
                calc = RawPacketCalc.getInstance();
                break;
            case 1011:
                calc = BodyComposition2.getInstance();
                break;
            case 1012:
                calc = BodyComposition3.getInstance();
                break;
            case 1013:
                calc = BodyComposition.getInstance();
                break;
            case 1014:
                calc = FemaleBodyMetrics.getInstance();
                break;
            case 1015:
                calc = BodyMetricsCalculator.getInstance();
                break;
            case 1016:
                calc = Type1016Calculator.getInstance();
                break;
            case 1018:
                calc = Type1018Calculator.getInstance();
                break;
            case 1019:
                calc = BodyCompositionCalculator2.getInstance();
                break;
            case 1020:
                calc = BiasBodyAnalyzer.getInstance();
                break;
            case 1021:
                calc = Type1021Calculator.getInstance();
                break;
            // Codes not listed here, including -10000 from loadTypeCode and 1010 or 1017, return
            // the current instance. A base BodyCalculator is built only when none is set, and
            // instance is not replaced by another calculator.
            default:
                if (instance == null)
                    instance = new BodyCalculator();
                return instance;
        }
        instance = calc;
        return instance;

    }

    /**
     * Reads height, age, gender and weight from the fields, so it must run after calculate has
     * copied them from the user info. Babies get only the BMI and weight ranges from the age
     * table. Every other gender gets the full set of range getters, and a subclass may override
     * any of them.
     */
    private void fillBaseInfo() {
        // Set for every gender before the baby split, from the 18.5, 25 and 30 BMI bands.
        this.scaleInfo.setBmiWeightRange(this.getBmiWeightRange());
        if (this.isBabyGender()) {
            this.scaleInfo.setBmiRange(this.getWeightTableRow());
            this.scaleInfo.setWeightRange(this.getInfantWeightRange());
        } else {
            this.scaleInfo.setBmiRange(this.getBmiRange());
            this.scaleInfo.setWeightRange(this.getWeightRange());
            this.scaleInfo.setDefaultBmiRange(this.getFatRangeDefault());
            this.scaleInfo.setFatRateRange(this.getBoneRangeStandard());
            this.scaleInfo.setFatMassRange(this.getFatRange());
            this.scaleInfo.setLeanRange(this.getBodyWaterStandard());
            this.scaleInfo.setTotalWaterRange(this.getWaterRange());
            this.scaleInfo.setWaterRange(this.getFatStandard());
            this.scaleInfo.setMineralRange(this.getMuscleStandard());
            this.scaleInfo.setProteinRange(this.getBoneStandard());
            this.scaleInfo.setSkeletalMassRange(this.getBoneRange());
            this.scaleInfo.setFatRangeByAge(this.getBodyFatPercentRange());
            this.scaleInfo.setSkeletalRange(this.getMuscleLevels());
            this.scaleInfo.setVisceralRange(this.getBodyFatLevels());
            this.scaleInfo.setBoneRange(this.getSkeletalMuscleStandard());
            this.scaleInfo.setVisceralMassRange(this.getMuscleWeightRange());
            this.scaleInfo.setBmrRange(this.getBmrStandard());
            this.scaleInfo.setMuscleRange(this.getBoneMassStandard());
            this.scaleInfo.setAgeRange(this.getAgeRange());
            this.scaleInfo.setScoreRange(this.getScoreBreakpoints());
        }
    }

    /**
     * Writes -10000 through the same setters as the composition step of calculate, plus the ideal
     * weight. Keep the two lists in step when a metric is added, or a BMI-only result will carry a
     * stale value. Only "baby" also clears the nutrition state. For "child", the nutrition state written just before is
     * left in place.
     */
    private void invalidateOtherData(String who) {
        Log2.log("0000Calc", "makeOtherDataInvalid: ");
        if (who.equals("baby")) {
            this.scaleInfo.setNutritionState(-10000);
        } else {
            who.equals("child");
        }

        this.scaleInfo.setFatRate(-10000.0D);
        this.scaleInfo.setFatMass(-10000.0D);
        this.scaleInfo.setWaterRate(-10000.0D);
        this.scaleInfo.setWaterMass(-10000.0D);
        this.scaleInfo.setBoneMass(-10000.0D);
        this.scaleInfo.setMuscleRate(-10000.0D);
        this.scaleInfo.setMuscleMass(-10000.0D);
        this.scaleInfo.setProteinMass(-10000.0D);
        this.scaleInfo.setProteinRate(-10000.0D);
        this.scaleInfo.setBmrValue(-10000);
        this.scaleInfo.setMetabolicAge(-10000);
        this.scaleInfo.setVisceralLevel(-10000);
        this.scaleInfo.setSubcutaneousFatRate(-10000.0D);
        this.scaleInfo.setIdealWeight(-10000.0D);
        this.scaleInfo.setLeanMass(-10000.0D);
        this.scaleInfo.setSkeletalMuscleRate(-10000.0D);
        this.scaleInfo.setSkeletalMuscle(-10000.0D);
        this.scaleInfo.setWeightControl(-10000.0D);
        this.scaleInfo.setFatControl(-10000.0D);
        this.scaleInfo.setMuscleControl(-10000.0D);
        this.scaleInfo.setBodyShape(-10000);
        this.scaleInfo.setIdealWeight(-10000.0D);
        this.scaleInfo.setHealthScore(-10000);
    }

    // A BMI below 10 or above 60 is treated as an implausible measurement
    private boolean isOutOfRange(double value) {
        // Mode C never marks a BMI as implausible, so mode C results also pass both 4007 checks in
        // calculate. In the other modes the bounds 10 and 60 themselves still pass.
        if (this.isModeC) {
            return false;
        }
        return value > 60.0D || value < 10.0D;
    }

    private double[] getInfantWeightRange() {
        double[] weightTable = this.getWeightTableRow();
        double[] range = new double[weightTable.length];
        // The age is truncated to hundredths, so 0.255 selects row 25. For gender 4 at age 0.25
        // and height 70, getWeightTableRow gives {0, 13.8, 17.3, 18.8, 30.75}, and multiplying by
        // 0.49 gives {0, 6.762, 8.477, 9.212, 15.0675} kg.
        int age = (int)(this.age * 100.0D);
        if (age >= 0 && age <= 42) {
            for(int i = 0; i < weightTable.length; ++i) {
                range[i] = weightTable[i] * this.height * this.height / 10000.0D;
            }
        } else {
            // Outside rows 0 to 42 every entry is -10000, the same marker the metric getters use.
            range[0] = -10000.0D;
            range[1] = -10000.0D;
            range[2] = -10000.0D;
            range[3] = -10000.0D;
            range[4] = -10000.0D;
        }

        return range;
    }

    /**
     * Every useModeX method sets its flag and starts a fresh ScaleInfo. The next calculate call
     * fills that ScaleInfo instead of replacing it; the four-argument calculate then clears the
     * flags.
     */
    public BodyCalculator useModeA(ScaleUserInfo userInfo, double weight, double impedance) {
        this.isModeA = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyCalculator useModeB(ScaleUserInfo userInfo, double weight, int impedance, int resistance, int kCal, int fat, int muscle, int unit, boolean isModePakage) {
        this.scaleInfo = new ScaleInfo();
        this.isModeB = true;
        return this;
    }

    public BodyCalculator useModeC(ScaleUserInfo userInfo, double weight, double impedance) {
        this.isModeC = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyCalculator useModeD(ScaleUserInfo userInfo, double weight, double impedance) {
        this.isModeD = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyCalculator useModeE(ScaleUserInfo userInfo, byte[] rawData) {
        this.scaleInfo = new ScaleInfo();
        this.isModeE = true;
        return this;
    }

    public BodyCalculator useModeF(ScaleUserInfo userInfo, double weight, double resistance) {
        this.isModeF = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Classifies getBmi with inclusive upper bounds of 16, 17.5, 18.5, 24 and 28, so 24.0 is
     * NORMAL and 24.1 is OVERNUTRITION. Only calculateSimple uses it; calculate stores
     * getDefaultNutritionState instead.
     */
    protected ScaleInfo.NutritionState getNutritionState() {
        double bmi = this.getBmi();
        if (bmi <= 16.0D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0D) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else {
            return bmi <= 28.0D ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    public ScaleInfo calculate(ScaleUserInfo userInfo, double weight, double impedance, String type) {
        // Passes a resistance of 0, so the resistance field holds 0 after these calls.
        ScaleInfo info = this.calculate(userInfo, weight, impedance, 0.0D, type);
        // A mode set by useModeX applies to this one call; the shared calculator's next call is an
        // ordinary one again.
        this.isModeA = this.isModeB = this.isModeC = this.isModeD = this.isModeE = this.isModeF = false;
        return info;
    }

    /**
     * BMI-only result on a new ScaleInfo. It leaves this.scaleInfo and the mode flags untouched.
     * "calvovex" uses the age-based BMI table and its kilogram form, and every other type uses the
     * fixed adult bands.
     */
    public ScaleInfo calculateSimple(ScaleUserInfo userInfo, double weight, String type) {
        // These fields are shared with calculate, so this call changes what later range getters
        // see until the next calculate sets them again.
        this.height = userInfo.getHeight();
        this.age = userInfo.getAge();
        this.gender = userInfo.getGender();
        this.weight = weight;
        ScaleInfo info = new ScaleInfo();
        info.reset();
        // Calc mode 1 marks this BMI-only result; calculate writes 0.
        info.setCalcMode(1);
        info.setWeight(weight);
        info.setBmi(this.getBmi());
        if ("calvovex".equals(type)) {
            info.setWeightRange(this.getBodyFatTableWeight());
            info.setBmiRange(this.getBodyFatTable());
        } else {
            info.setWeightRange(this.getWeightRange());
            info.setBmiRange(this.getBmiRange());
        }

        info.setHeartRateRange(this.getHeartRateRange());
        info.setObesityLevel(this.getObesityLevel().value);
        // The ideal weight here comes from getIdealWeight, a BMI of 22.8 for genders 0 and 2 and
        // 20 otherwise. calculate instead stores getStandardWeight, which is -10000 unless a
        // subclass overrides it.
        info.setIdealWeight(this.getIdealWeight());
        info.setNutritionState(this.getNutritionState().value);
        info.setHealthScore(this.getHealthScore());
        return info;
    }

    /** Whether this calculator takes the impedance as invalid before the checks below; none does here. */
    protected boolean isImpedanceOutOfRange(double impedance) {
        return false;
    }

    /**
     * A direct call to this form leaves any mode flag set afterwards, so the next call also keeps
     * the earlier ScaleInfo and the relaxed checks; the four-argument form clears the flags. The
     * checks run in this order, and the first failure sets its code and returns: mode error code,
     * baby age band, child path, baby shortcut, weight, height, age, gender, impedance, BMI.
     */
    public ScaleInfo calculate(ScaleUserInfo userInfo, double weight, double impedance, double resistance, String type) {
        // Set afresh on every call so that an invalid reading does not mark the next one.
        this.impedanceInvalid = this.isImpedanceOutOfRange(impedance);
        // For type "fat12" these two impedance values also mark the reading invalid. The test is
        // exact equality on doubles.
        if ("fat12".equals(type) && (impedance == 1.6777215E7D || impedance == 0.0D)) {
            this.impedanceInvalid = true;
        }

        // With any mode flag set, the ScaleInfo made by useModeX is kept, together with anything
        // already written to it.
        if (!this.isModeE && !this.isModeB && !this.isModeF && !this.isModeA && !this.isModeC && !this.isModeD) {
            this.scaleInfo = new ScaleInfo();
        }

        // Without user info only the status is set, and the method falls through to the final
        // return.
        if (userInfo == null) {
            this.scaleInfo.setStatus(4004);
        } else {
            this.height = userInfo.getHeight();
            this.age = userInfo.getAge();
            this.gender = userInfo.getGender();
            this.weight = weight;
            this.impedance = impedance;
            this.resistance = resistance;
            this.scaleInfo.setImpedance(impedance);
            this.scaleInfo.setCalcMode(0);
            this.scaleInfo.setAge(this.age);
            this.scaleInfo.setGender(this.gender);
            this.scaleInfo.setHeight((int)this.height);
            this.scaleInfo.setWeight(weight);
            // The heart-rate range depends only on the age, so it is filled before any check can
            // return.
            this.scaleInfo.setHeartRateRange(this.getHeartRateRange());
            // Genders 4 and 5 report a fixed BMI of 15, and getBmi is not used for them here.
            if (this.isBabyGender()) {
                this.scaleInfo.setBmi(15.0D);
            } else {
                this.scaleInfo.setBmi(this.getBmi());
            }

            // In any mode, a non-zero error code left by the mode setup ends the calculation with only
            // the basic fields above filled.
            if (this.isModeA || this.isModeF || this.isModeB || this.isModeE || this.isModeC || this.isModeD) {
                Log.e("vtble.log ", "parse: " + this.scaleInfo.getErrorCode());
                if (this.scaleInfo.getErrorCode() != 0) {
                    return this.scaleInfo;
                }
            }

            // Babies must have an age in (0, 0.42] years, which matches table rows 1 to 42, so
            // gender 4 at age 0.5 gives 50 hundredths and 4006. Genders below 4 are rejected
            // inside that same band, so gender 0 at age 0.3 also gives 4006.
            if (this.gender >= 4 && (this.age * 100.0D <= 0.0D || this.age * 100.0D > 42.0D)) {
                this.scaleInfo.setErrorCode(4006);
                return this.scaleInfo;
            } else if (this.age * 100.0D > 0.0D && this.age * 100.0D <= 42.0D && this.gender < 4) {
                this.scaleInfo.setErrorCode(4006);
                return this.scaleInfo;
            } else {
                // Ranges are filled before the child and baby early returns, so those results
                // still carry reference ranges.
                this.fillBaseInfo();
                // On the child path the BMI is written again and the nutrition state comes from
                // getDefaultNutritionState. Every composition value is then set to -10000. Mode B
                // skips this path and goes on to the adult checks.
                if (this.isInfant() && !this.isModeB) {
                    this.scaleInfo.setBmi(this.getBmi());
                    this.scaleInfo.setNutritionState(this.getDefaultNutritionState().value);
                    this.scaleInfo.setErrorCode(0);
                    // A child BMI outside 10 to 60 returns the same filled result, with error code
                    // 4007 in place of 0.
                    if (this.isOutOfRange(this.getBmi())) {
                        this.scaleInfo.setErrorCode(4007);
                    }

                    String whoStr = "child";
                    this.invalidateOtherData(whoStr);
                    return this.scaleInfo;
                } else {
                    // The upper weight limit is 180 kg, or 250 for type "xhtjhw". TextUtils.equals
                    // also accepts a null type.
                    int maxWeight = 180;
                    if (TextUtils.equals("xhtjhw", type)) {
                        maxWeight = 250;
                    }

                    // Modes F and C skip both the baby shortcut and the weight limit, so a baby in
                    // those modes goes on to the checks below.
                    if (!this.isModeF && !this.isModeC) {
                        // Outside modes F and C a baby ends here with error 0. The result holds a
                        // BMI of 15, the table ranges from fillBaseInfo, -10000 for every
                        // composition value and a cleared nutrition state.
                        if (this.isBabyGender()) {
                            this.scaleInfo.setBmi(15.0D);
                            this.scaleInfo.setErrorCode(0);
                            String whoStr = "baby";
                            this.invalidateOtherData(whoStr);
                            return this.scaleInfo;
                        }

                        // The weight must lie in [25, maxWeight], so 24.9 kg or 180.5 kg gives
                        // 4013 unless the call is in mode B.
                        if (!this.isModeB && (weight < 25.0D || weight > (double)maxWeight)) {
                            this.scaleInfo.setErrorCode(4013);
                            return this.scaleInfo;
                        }
                    }

                    // Reads as (!isModeB && !isModeF) || getErrorCode() == 0, since && binds tighter than ||.
                    if (!this.isModeB && !this.isModeF || this.scaleInfo.getErrorCode() == 0) {
                        // The height must be 10 to 226 cm inclusive, unless the call is in mode B.
                        if (!this.isModeB && (this.height < 10.0D || this.height > 226.0D)) {
                            this.scaleInfo.setErrorCode(4006);
                            return this.scaleInfo;
                        }

                        // The age must be above 0 and at most 150 in every mode.
                        if (this.age <= 0.0D || this.age > 150.0D) {
                            this.scaleInfo.setErrorCode(4006);
                            return this.scaleInfo;
                        }

                        // Genders outside 0 to 5 get 4006 in the else branch below.
                        if (this.gender <= 5 && this.gender >= 0) {
                            // Outside mode B, an impedance of exactly 0 or 65535 is handled the
                            // same way as one rejected by isImpedanceOutOfRange.
                            if (!this.isModeB && (this.impedance == 0.0D || this.impedance == 65535.0D)) {
                                this.impedanceInvalid = true;
                            }

                            // An invalid impedance ends with 4008, except in mode C for ages under
                            // 18, which go on without it.
                            if (this.impedanceInvalid && (!this.isModeC || this.age >= 18.0D)) {
                                this.scaleInfo.setErrorCode(4008);
                                return this.scaleInfo;
                            }

                            // Modes F and B skip this BMI check. In mode C isOutOfRange is always
                            // false, so only calls in no mode, mode A, mode D or mode E can get
                            // 4007 here.
                            if (!this.isModeF && !this.isModeB && this.isOutOfRange(this.getBmi())) {
                                this.scaleInfo.setErrorCode(4007);
                                return this.scaleInfo;
                            }

                            // With the base getStandardWeight of -10000, the ideal weight stored
                            // is -10000. getObesityLevel then computes (70 + 10000) / -10000 × 100
                            // = -100.7 for 70 kg, which is LIGHT, and only an override changes
                            // that.
                            this.scaleInfo.setIdealWeight(this.getStandardWeight());
                            this.scaleInfo.setObesityLevel(this.getObesityLevel().value);
                            // Composition values are written only when the error code is still 0
                            // and the fat rate is positive. Here getFatRate returns -10000, so
                            // only an override that returns a positive percent gets past this
                            // step.
                            if (this.scaleInfo.getErrorCode() == 0 && this.getFatRate() > 0.0D) {
                                this.scaleInfo.setFatRate(this.getFatRate());
                                this.scaleInfo.setFatMass(this.getFatMass());
                                this.scaleInfo.setWaterRate(this.getWaterRate());
                                this.scaleInfo.setWaterMass(this.getWaterMass());
                                this.scaleInfo.setBoneMass(this.getBoneMass());
                                this.scaleInfo.setMuscleRate(this.getMuscleRate());
                                this.scaleInfo.setMuscleMass(this.getMuscleMass());
                                this.scaleInfo.setProteinMass(this.getProteinMass());
                                this.scaleInfo.setProteinRate(this.getProteinRate());
                                this.scaleInfo.setBmrValue(this.getBmr());
                                this.scaleInfo.setMetabolicAge(this.getMetabolicAge());
                                this.scaleInfo.setVisceralLevel(this.getVisceralLevel());
                                this.scaleInfo.setSubcutaneousFatRate(this.getSubcutaneousFatRate());
                                this.scaleInfo.setIdealWeight(this.getStandardWeight());
                                this.scaleInfo.setLeanMass(this.getLeanMass());
                                this.scaleInfo.setSkeletalMuscleRate(this.getSkeletalMuscleRate());
                                this.scaleInfo.setSkeletalMuscle(this.getSkeletalMuscle());
                                this.scaleInfo.setWeightControl(this.getWeightControl());
                                this.scaleInfo.setFatControl(this.getFatControl());
                                this.scaleInfo.setMuscleControl(this.getMuscleControl());
                                this.scaleInfo.setBodyShape(this.getBodyShape().value);
                                this.scaleInfo.setNutritionState(this.getDefaultNutritionState().value);
                                this.scaleInfo.setHealthScore(this.getBodyScore());
                            }

                            return this.scaleInfo;
                        } else {
                            this.scaleInfo.setErrorCode(4006);
                            return this.scaleInfo;
                        }
                    } else {
                        this.fillBaseInfo();
                    }

                    return this.scaleInfo;
                }
            }
        }
        return this.scaleInfo;
    }

    /**
     * BMI is kg divided by height in metres squared, which with height in cm is weight × 10000 /
     * height². For 65 kg at 170 cm that is 650000 / 28900 ≈ 22.49. A height of 0 or below returns
     * 0, which isOutOfRange then reports as below 10.
     */
    public double getBmi() {
        Log2.debug("0000Calc", "calcBmi: Height " + this.height);
        return this.height <= 0.0D ? 0.0D : this.weight * 10000.0D / (this.height * this.height);
    }

    /**
     * The base metric getters return -10000 or an INVALID enum. calculate copies them into the
     * result only when a subclass's getFatRate is positive.
     */
    protected int getBmr() {
        return -10000;
    }

    protected ScaleInfo.BodyShape getBodyShape() {
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    protected double getLeanMass() {
        return -10000.0D;
    }

    protected double getFatControl() {
        return -10000.0D;
    }

    /**
     * Derived from the muscle rate, so an override of getMuscleRate is enough to get the mass.
     */
    protected double getMuscleMass() {
        // With the base rate of -10000 this gives -100 × weight, for example -7000 at 70 kg, not
        // the -10000 marker.
        return this.getMuscleRate() * this.weight / 100.0D;
    }

    protected double getMuscleRate() {
        return -10000.0D;
    }

    protected double getProteinRate() {
        return -10000.0D;
    }

    /**
     * Derived from the fat rate in the same way.
     */
    protected double getFatMass() {
        // A fat rate of 20 at 70 kg gives 14 kg.
        return this.getFatRate() * this.weight / 100.0D;
    }

    protected double getFatRate() {
        return -10000.0D;
    }

    protected double getSkeletalMuscle() {
        return -10000.0D;
    }

    protected double getProteinMass() {
        return -10000.0D;
    }

    protected double getSkeletalMuscleRate() {
        return -10000.0D;
    }

    /**
     * Percent deviation of weight from getStandardWeight: (w - r) / r × 100. For example, r = 60
     * and w = 72 give 20, which is OVERWEIGHT. Upper bounds are inclusive. A NaN result, such as 0
     * / 0, fails every comparison and returns INVALID.
     */
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        double percent = (this.weight - this.getStandardWeight()) / this.getStandardWeight() * 100.0D;
        if (percent < -15.0D) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (percent <= 15.0D) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (percent <= 32.0D) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (percent <= 52.0D) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (percent <= 74.0D) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (percent > 74.0D) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    // 70..99 up to the ideal weight, then falling to 50 at twice the ideal weight
    protected int getHealthScore() {
        // For a man of 175 cm the ideal weight is 69.825 kg. At 60 kg the score is 29 / 69.825 ×
        // 60 + 70 ≈ 94.9, truncated to 94. At 80 kg it is 99 − 49 × 10.175 / 69.825 ≈ 91.9,
        // truncated to 91, and above 139.65 kg it is 50.
        double idealWeight = this.getIdealWeight();
        double weight = this.weight;
        byte MIN_SCORE = 70;
        byte MAX_SCORE = 99;
        if (weight > 0.0D && weight <= idealWeight) {
            double pointsPerKg = (double)(MAX_SCORE - MIN_SCORE) / (idealWeight - 0.0D);
            double score = pointsPerKg * weight;
            return (int)(score + (double)MIN_SCORE);
        } else {
            double defaultWeight = 2.0D * idealWeight;
            return weight <= defaultWeight ? (int)(-49.0D / (defaultWeight - idealWeight) * (weight - idealWeight) + (double)MAX_SCORE) : 50;
        }
    }

    protected double getMuscleControl() {
        return -10000.0D;
    }

    protected double getWaterMass() {
        return -10000.0D;
    }

    protected int getMetabolicAge() {
        return -10000;
    }

    protected int getVisceralLevel() {
        return -10000;
    }

    protected double getSubcutaneousFatRate() {
        return -10000.0D;
    }

    protected double getBoneMass() {
        return -10000.0D;
    }

    protected double getWeightControl() {
        return -10000.0D;
    }

    /**
     * Percent bounds by gender and age band, split at 19, 31, 41 and 61. A woman of 35 gets {0,
     * 53.0, 59.0, 88.5}.
     */
    protected double[] getBodyWaterStandard() {
        double bodyWater1;
        double bodyWater2;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                bodyWater1 = 57.0D;
                bodyWater2 = 62.0D;
            } else if (this.age < 31.0D) {
                bodyWater1 = 56.5D;
                bodyWater2 = 61.5D;
            } else if (this.age < 41.0D) {
                bodyWater1 = 56.0D;
                bodyWater2 = 61.0D;
            } else if (this.age < 61.0D) {
                bodyWater1 = 55.5D;
                bodyWater2 = 60.5D;
            } else {
                bodyWater1 = 55.0D;
                bodyWater2 = 60.0D;
            }
        } else if (this.age < 19.0D) {
            bodyWater1 = 54.0D;
            bodyWater2 = 60.0D;
        } else if (this.age < 31.0D) {
            bodyWater1 = 53.5D;
            bodyWater2 = 59.5D;
        } else if (this.age < 41.0D) {
            bodyWater1 = 53.0D;
            bodyWater2 = 59.0D;
        } else if (this.age < 61.0D) {
            bodyWater1 = 52.5D;
            bodyWater2 = 58.5D;
        } else {
            bodyWater1 = 52.0D;
            bodyWater2 = 58.0D;
        }

        return this.buildRangeLimits(bodyWater1, bodyWater2);
    }

    /**
     * Percent bounds with a single age split at 19. A man under 19 gets {0, 30, 75, 112.5}.
     */
    protected double[] getFatStandard() {
        double fat1;
        double fat2;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                fat1 = 30.0D;
                fat2 = 75.0D;
            } else {
                fat1 = 25.0D;
                fat2 = 55.0D;
            }
        } else if (this.age < 19.0D) {
            fat1 = 25.0D;
            fat2 = 65.0D;
        } else {
            fat1 = 20.0D;
            fat2 = 55.0D;
        }

        return this.buildRangeBounds(fat1, fat2);
    }

    /**
     * Same layout and age split as getFatStandard, with fixed percent bounds per gender.
     */
    protected double[] getBoneStandard() {
        double bone1;
        double bone2;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                bone1 = 10.75D;
                bone2 = 46.875D;
            } else {
                bone1 = 15.625D;
                bone2 = 34.375D;
            }
        } else if (this.age < 19.0D) {
            bone1 = 15.625D;
            bone2 = 40.625D;
        } else {
            bone1 = 12.5D;
            bone2 = 34.375D;
        }

        return this.buildRangeBounds(bone1, bone2);
    }

    /**
     * Kilogram bounds as fractions of the weight. Factors such as 0.30000001192092896 differ from
     * 0.30 only past the seventh decimal, and the one-decimal rounding removes that. A man of 30
     * at 60 kg gets {0, 15, 33, 49.5}.
     */
    protected double[] getMuscleStandard() {
        double muscle1;
        double muscle2;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                muscle1 = this.weight * 0.30000001192092896D;
                muscle2 = this.weight * 0.75D;
            } else {
                muscle1 = this.weight * 0.25D;
                muscle2 = this.weight * 0.550000011920929D;
            }
        } else if (this.age < 19.0D) {
            muscle1 = this.weight * 0.25D;
            muscle2 = this.weight * 0.6499999761581421D;
        } else {
            muscle1 = this.weight * 0.20000000298023224D;
            muscle2 = this.weight * 0.550000011920929D;
        }

        return this.buildRangeBounds(muscle1, muscle2);
    }

    /**
     * Fixed bands {0, 18.5, 25, 30, 45}, the same bands that getBmiWeightRange turns into
     * kilograms, where 45 is 1.5 × 30.
     */
    protected double[] getFatRangeDefault() {
        return new double[]{0.0D, 18.5D, 25.0D, 30.0D, 45.0D};
    }

    /**
     * Mode C uses the age-based table. Otherwise the bands are 18.5, 24 and 28, with 42 = 1.5 × 28
     * on top.
     */
    protected double[] getBmiRange() {
        return this.isModeC ? this.getBodyFatTable() : new double[]{0.0D, 18.5D, 24.0D, 28.0D, 42.0D};
    }

    /**
     * Chosen by weight rather than age: for men the splits are 60 and 75 kg, for women 45 and 60
     * kg. A man of 70 kg gets buildRange(2, 6) = {0, 2, 6, 9}.
     */
    protected double[] getBodyFatPercentRange() {
        double high;
        double low;
        if (this.isMale()) {
            if (this.weight < 60.0D) {
                high = 4.5D;
                low = 0.5D;
                return this.buildRange(low, high);
            } else if (this.weight < 75.0D) {
                high = 6.0D;
                low = 2.0D;
                return this.buildRange(low, high);
            } else {
                high = 7.5D;
                low = 2.5D;
                return this.buildRange(low, high);
            }
        } else if (this.weight < 45.0D) {
            high = 3.0D;
            low = 0.5D;
            return this.buildRange(low, high);
        } else if (this.weight < 60.0D) {
            high = 4.199999809265137D;
            low = 1.7999999523162842D;
            return this.buildRange(low, high);
        } else {
            high = 6.5D;
            low = 2.0D;
            return this.buildRange(low, high);
        }
    }

    /**
     * Kilogram bounds from the weight, split at age 19. A woman of 30 at 64 kg gets {0, 8, 22,
     * 33}.
     */
    protected double[] getBoneRange() {
        double bone1;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                bone1 = this.weight * 0.10750000178813934D;
                return this.buildRangeBounds(bone1, this.weight * 0.46875D);
            } else {
                bone1 = this.weight * 0.15625D;
                return this.buildRangeBounds(bone1, this.weight * 0.34375D);
            }
        } else if (this.age < 19.0D) {
            bone1 = this.weight * 0.15625D;
            return this.buildRangeBounds(bone1, this.weight * 0.40625D);
        } else {
            bone1 = this.weight * 0.125D;
            return this.buildRangeBounds(bone1, this.weight * 0.34375D);
        }
    }

    protected int[] getScoreBreakpoints() {
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    /**
     * Kilogram form of getBodyWaterStandard, using the same age bands. water2 is computed first
     * but passed as the upper bound. A man of 25 at 60 kg gets bounds of about 33.9 and 36.9 kg.
     */
    protected double[] getWaterRange() {
        double water2;
        double water1;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                water2 = this.weight * 0.6200000047683716D;
                water1 = this.weight * 0.5699999928474426D;
            } else if (this.age < 31.0D) {
                water2 = this.weight * 0.6150000095367432D;
                water1 = this.weight * 0.5649999976158142D;
            } else if (this.age < 41.0D) {
                water2 = this.weight * 0.6100000143051147D;
                water1 = this.weight * 0.5600000023841858D;
            } else if (this.age < 61.0D) {
                water2 = this.weight * 0.6050000190734863D;
                water1 = this.weight * 0.5550000071525574D;
            } else {
                water2 = this.weight * 0.6000000238418579D;
                water1 = this.weight * 0.550000011920929D;
            }
        } else if (this.age < 19.0D) {
            water2 = this.weight * 0.6000000238418579D;
            water1 = this.weight * 0.5400000214576721D;
        } else if (this.age < 31.0D) {
            water2 = this.weight * 0.5950000286102295D;
            water1 = this.weight * 0.5350000262260437D;
        } else if (this.age < 41.0D) {
            water2 = this.weight * 0.5899999737739563D;
            water1 = this.weight * 0.5299999713897705D;
        } else if (this.age < 61.0D) {
            water2 = this.weight * 0.5849999785423279D;
            water1 = this.weight * 0.5249999761581421D;
        } else {
            water2 = this.weight * 0.5799999833106995D;
            water1 = this.weight * 0.5199999809265137D;
        }

        return this.buildRangeLimits(water1, water2);
    }

    // BMI thresholds by age up to 18, fixed adult thresholds above
    protected double[] getBodyFatTable() {
        double mid = 18.1D;
        double low = 14.7D;
        double high = 19.8D;
        double top;
        // Only genders 0 and 2 use the male column; 1, 3, 4 and 5 use the female one. Each band
        // includes its upper age, so an age of exactly 6.0 uses the "at most 6" row.
        if (this.isMale()) {
            if (this.age <= 2.0D) {
                mid = 18.1D;
                low = 14.7D;
                high = 20.2D;
            } else if (this.age <= 3.0D) {
                mid = 17.7D;
                low = 14.3D;
                high = 19.8D;
            } else if (this.age <= 4.0D) {
                mid = 17.6D;
                low = 14.1D;
                high = 20.0D;
            } else if (this.age <= 5.0D) {
                mid = 17.7D;
                low = 14.2D;
                high = 20.4D;
            } else if (this.age <= 6.0D) {
                mid = 17.9D;
                low = 14.3D;
                high = 21.2D;
            } else if (this.age <= 7.0D) {
                mid = 18.3D;
                low = 14.5D;
                high = 22.2D;
            } else if (this.age <= 8.0D) {
                mid = 18.7D;
                low = 14.8D;
                high = 23.6D;
            } else if (this.age <= 9.0D) {
                mid = 19.2D;
                low = 15.2D;
                high = 25.3D;
            } else if (this.age <= 10.0D) {
                mid = 19.9D;
                low = 15.6D;
                high = 27.2D;
            } else if (this.age <= 11.0D) {
                mid = 20.6D;
                low = 16.2D;
                high = 29.2D;
            } else if (this.age <= 12.0D) {
                mid = 21.4D;
                low = 16.8D;
                high = 31.0D;
            } else if (this.age <= 13.0D) {
                mid = 22.4D;
                low = 17.6D;
                high = 32.6D;
            } else if (this.age <= 14.0D) {
                mid = 23.3D;
                low = 18.4D;
                high = 33.7D;
            } else if (this.age <= 15.0D) {
                mid = 24.2D;
                low = 19.1D;
                high = 34.5D;
            } else if (this.age <= 16.0D) {
                mid = 25.0D;
                low = 19.8D;
                high = 35.1D;
            } else if (this.age <= 17.0D) {
                mid = 25.7D;
                low = 20.4D;
                high = 35.4D;
            } else if (this.age <= 18.0D) {
                mid = 26.2D;
                low = 20.9D;
                high = 35.5D;
            }
        } else if (this.age <= 2.0D) {
            mid = 17.9D;
            low = 14.4D;
            high = 20.4D;
        } else if (this.age <= 3.0D) {
            mid = 17.8D;
            low = 14.2D;
            high = 20.4D;
        } else if (this.age <= 4.0D) {
            mid = 17.8D;
            low = 14.2D;
            high = 20.9D;
        } else if (this.age <= 5.0D) {
            mid = 17.9D;
            low = 14.1D;
            high = 21.7D;
        } else if (this.age <= 6.0D) {
            mid = 18.2D;
            low = 14.2D;
            high = 22.8D;
        } else if (this.age <= 7.0D) {
            mid = 18.5D;
            low = 14.4D;
            high = 24.1D;
        } else if (this.age <= 8.0D) {
            mid = 19.1D;
            low = 14.8D;
            high = 25.8D;
        } else if (this.age <= 9.0D) {
            mid = 19.7D;
            low = 15.3D;
            high = 27.6D;
        } else if (this.age <= 10.0D) {
            mid = 20.5D;
            low = 15.9D;
            high = 29.4D;
        } else if (this.age <= 11.0D) {
            mid = 21.4D;
            low = 16.6D;
            high = 31.2D;
        } else if (this.age <= 12.0D) {
            mid = 22.4D;
            low = 17.4D;
            high = 32.8D;
        } else if (this.age <= 13.0D) {
            mid = 23.4D;
            low = 18.2D;
            high = 34.2D;
        } else if (this.age <= 14.0D) {
            mid = 24.2D;
            low = 18.9D;
            high = 35.2D;
        } else if (this.age <= 15.0D) {
            mid = 24.9D;
            low = 19.4D;
            high = 35.9D;
        } else if (this.age <= 16.0D) {
            mid = 25.4D;
            low = 19.8D;
            high = 36.2D;
        } else if (this.age <= 17.0D) {
            mid = 25.7D;
            low = 20.1D;
            high = 36.3D;
        } else if (this.age <= 18.0D) {
            mid = 25.9D;
            low = 20.3D;
            high = 36.2D;
        }

        // Above 18 the thresholds are fixed and the top is 90. Up to 18 the top is 1.5 × high, so
        // a boy of 5.5 gets {0, 14.3, 17.9, 21.2, 31.8}.
        if (this.age > 18.0D) {
            mid = 24.9D;
            low = 18.4D;
            high = 34.9D;
            top = 90.0D;
        } else {
            top = high * 1.5D;
        }

        return new double[]{0.0D, low, mid, high, top};
    }

    /**
     * Mode C returns the kilogram form of the age table. Otherwise the BMI bands 18.5, 24 and 28
     * are multiplied by height in metres squared: at 170 cm the factor is 2.89, giving {0, 53.465,
     * 69.36, 80.92, 121.38}.
     */
    protected double[] getWeightRange() {
        if (this.isModeC) {
            return this.getBodyFatTableWeight();
        } else {
            double bmiNormal1 = Math.pow(this.height / 100.0D, 2.0D) * 18.5D;
            double bmiNormal2 = Math.pow(this.height / 100.0D, 2.0D) * 24.0D;
            double bmiOverweight = Math.pow(this.height / 100.0D, 2.0D) * 28.0D;
            return new double[]{0.0D, bmiNormal1, bmiNormal2, bmiOverweight, 1.5D * bmiOverweight};
        }
    }

    /**
     * Like getWeightRange outside mode C, but with the 18.5, 25 and 30 bands, and used whatever
     * the mode. At 170 cm it gives {0, 53.465, 72.25, 86.7, 130.05}.
     */
    protected double[] getBmiWeightRange() {
        double bmiNormal1 = Math.pow(this.height / 100.0D, 2.0D) * 18.5D;
        double bmiNormal2 = Math.pow(this.height / 100.0D, 2.0D) * 25.0D;
        double bmiOverweight = Math.pow(this.height / 100.0D, 2.0D) * 30.0D;
        return new double[]{0.0D, bmiNormal1, bmiNormal2, bmiOverweight, 1.5D * bmiOverweight};
    }

    /**
     * Four entries: {0, val1, val2, 1.5 × val2}. Only the top value is rounded, to one decimal.
     */
    public double[] buildRange(double val1, double val2) {
        return new double[]{0.0D, val1, val2, ByteUtils.round(val2 * 1.5D, 1)};
    }

    /**
     * Takes 60% and 80% of 220 minus the age, truncated to whole numbers. Age 30 gives 114 and
     * 152, and a baby of 0.3 years gets 131 and 175.
     */
    protected HeartRateRange getHeartRateRange() {
        double base = 220.0D - this.age;
        int min = (int)(0.6D * base);
        int max = (int)(base * 0.8D);
        return new HeartRateRange(min, max);
    }

    /**
     * The third ratio is multiplied by weight only when it is passed on.
     */
    protected double[] getBoneMassStandard() {
        double weightRatio1;
        double weightRatio2;
        double weightRatio3;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                weightRatio1 = this.weight * 0.8799999952316284D;
                weightRatio2 = this.weight * 0.8299999833106995D;
                weightRatio3 = 0.7799999713897705D;
            } else if (this.age < 31.0D) {
                weightRatio1 = this.weight * 0.8759999871253967D;
                weightRatio2 = this.weight * 0.8199999928474426D;
                weightRatio3 = 0.7699999809265137D;
            } else if (this.age < 41.0D) {
                weightRatio1 = this.weight * 0.8700000047683716D;
                weightRatio2 = this.weight * 0.8159999847412109D;
                weightRatio3 = 0.7699999809265137D;
            } else if (this.age < 61.0D) {
                weightRatio1 = this.weight * 0.8659999966621399D;
                weightRatio2 = this.weight * 0.8100000023841858D;
                weightRatio3 = 0.7660000324249268D;
            } else {
                weightRatio1 = this.weight * 0.8600000143051147D;
                weightRatio2 = this.weight * 0.8059999942779541D;
                weightRatio3 = 0.7599999904632568D;
            }
        } else if (this.age < 19.0D) {
            weightRatio1 = this.weight * 0.8500000238418579D;
            weightRatio2 = this.weight * 0.7799999713897705D;
            weightRatio3 = 0.7360000014305115D;
        } else if (this.age < 31.0D) {
            weightRatio1 = this.weight * 0.8460000157356262D;
            weightRatio2 = this.weight * 0.7699999809265137D;
            weightRatio3 = 0.7300000190734863D;
        } else if (this.age < 41.0D) {
            weightRatio1 = this.weight * 0.8400000333786011D;
            weightRatio2 = this.weight * 0.7660000324249268D;
            weightRatio3 = 0.7260000109672546D;
        } else if (this.age < 61.0D) {
            weightRatio1 = this.weight * 0.8359999656677246D;
            weightRatio2 = this.weight * 0.7599999904632568D;
            weightRatio3 = 0.7200000286102295D;
        } else {
            weightRatio1 = this.weight * 0.8299999833106995D;
            weightRatio2 = this.weight * 0.7559999823570251D;
            weightRatio3 = 0.715999960899353D;
        }

        // min, norm and max come from ratio3, ratio2 and ratio1, which rise in every band, so the
        // array ascends. A man of 25 at 70 kg gets about 53.9, 57.4 and 61.3 kg.
        return this.buildRangeFull(this.weight * weightRatio3, weightRatio2, weightRatio1);
    }

    /**
     * True for genders 2 to 5, including the baby genders 4 and 5.
     */
    protected boolean isAdultGender() {
        return this.gender > 1;
    }

    protected boolean isMale() {
        return this.gender == 0 || this.gender == 2;
    }

    protected double[] getMuscleLevels() {
        return new double[]{0.0D, 10.0D, 15.0D, 23.0D};
    }

    protected double[] getBodyFatLevels() {
        return new double[]{0.0D, 10.0D, 15.0D, 22.5D};
    }

    /**
     * Fixed bounds chosen by gender only, with the top at 1.5 × the upper bound.
     */
    protected double[] getSkeletalMuscleStandard() {
        return this.isMale() ? new double[]{0.0D, 49.0D, 59.0D, 88.5D} : new double[]{0.0D, 40.0D, 50.0D, 75.0D};
    }

    /**
     * Kilogram bounds as fractions of the weight, split by gender and at age 19.
     */
    protected double[] getMuscleWeightRange() {
        double low;
        double high;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = this.weight * 0.21299999952316284D;
                high = this.weight * 0.5325000286102295D;
            } else {
                low = this.weight * 0.17749999463558197D;
                high = this.weight * 0.390500009059906D;
            }
        } else if (this.age < 19.0D) {
            low = this.weight * 0.17749999463558197D;
            high = this.weight * 0.46149998903274536D;
        } else {
            low = this.weight * 0.1420000046491623D;
            high = this.weight * 0.390500009059906D;
        }

        return this.buildRangeBounds(low, high);
    }

    /**
     * Three kilogram thresholds from the weight by gender and age band, each rounded, plus 1.5 ×
     * the third. A man of 30 at 80 kg gets {0, 8.0, 16.8, 20.8, 31.2}.
     */
    protected double[] getFatRange() {
        double fat1;
        double fat2;
        double fat3;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                fat1 = this.weight * 0.09000000357627869D;
                fat2 = this.weight * 0.20000000298023224D;
                fat3 = this.weight * 0.25D;
            } else if (this.age < 41.0D) {
                fat1 = this.weight * 0.10000000149011612D;
                fat2 = this.weight * 0.20999999344348907D;
                fat3 = this.weight * 0.25999999046325684D;
            } else if (this.age < 61.0D) {
                fat1 = this.weight * 0.10999999940395355D;
                fat2 = this.weight * 0.2199999988079071D;
                fat3 = this.weight * 0.27000001072883606D;
            } else {
                fat1 = this.weight * 0.12999999523162842D;
                fat2 = this.weight * 0.23000000417232513D;
                fat3 = this.weight * 0.28999999165534973D;
            }
        } else if (this.age < 19.0D) {
            fat1 = this.weight * 0.1899999976158142D;
            fat2 = this.weight * 0.33000001311302185D;
            fat3 = this.weight * 0.3799999952316284D;
        } else if (this.age < 41.0D) {
            fat1 = this.weight * 0.20000000298023224D;
            fat2 = this.weight * 0.3400000035762787D;
            fat3 = this.weight * 0.38999998569488525D;
        } else if (this.age < 61.0D) {
            fat1 = this.weight * 0.20999999344348907D;
            fat2 = this.weight * 0.3499999940395355D;
            fat3 = this.weight * 0.4000000059604645D;
        } else {
            fat1 = this.weight * 0.2199999988079071D;
            fat2 = this.weight * 0.36000001430511475D;
            fat3 = this.weight * 0.4099999964237213D;
        }

        return new double[]{0.0D, ByteUtils.round(fat1, 1), ByteUtils.round(fat2, 1), ByteUtils.round(fat3, 1), ByteUtils.round(fat3 * 1.5D, 1)};
    }

    protected double[] getBoneRangeStandard() {
        double br2;
        double br3;
        double br1;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                br1 = 20.0D;
                br2 = 25.0D;
                br3 = 9.0D;
            } else if (this.age < 41.0D) {
                br1 = 21.0D;
                br2 = 26.0D;
                br3 = 10.0D;
            } else if (this.age < 61.0D) {
                br1 = 22.0D;
                br2 = 27.0D;
                br3 = 11.0D;
            } else {
                br1 = 24.0D;
                br2 = 29.0D;
                br3 = 13.0D;
            }
        } else if (this.age < 19.0D) {
            br1 = 33.0D;
            br2 = 38.0D;
            br3 = 19.0D;
        } else if (this.age < 41.0D) {
            br1 = 34.0D;
            br2 = 39.0D;
            br3 = 20.0D;
        } else if (this.age < 61.0D) {
            br1 = 35.0D;
            br2 = 40.0D;
            br3 = 21.0D;
        } else {
            br1 = 36.0D;
            br2 = 41.0D;
            br3 = 22.0D;
        }

        // br3 is placed first, so the output {0, br3, br1, br2, 1.5 × br2} ascends and is not
        // rounded. A woman of 30 gets {0, 20, 34, 39, 58.5}.
        return new double[]{0.0D, br3, br1, br2, br2 * 1.5D};
    }

    protected double[] getAgeRange() {
        // Age 40 gives {0, 40, 60}.
        return new double[]{0.0D, this.age, this.age * 1.5D};
    }

    /**
     * The age splits here are 19, 30, 50 and 70, unlike the 31, 41 and 61 splits of the water and
     * fat getters. A man of 25 gets {0, 1560, 2340}.
     */
    protected double[] getBmrStandard() {
        int bmr;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                bmr = 1620;
            } else if (this.age < 30.0D) {
                bmr = 1560;
            } else if (this.age < 50.0D) {
                bmr = 1561;
            } else if (this.age < 70.0D) {
                bmr = 1501;
            } else {
                bmr = 1398;
            }
        } else if (this.age < 19.0D) {
            bmr = 1265;
        } else if (this.age < 30.0D) {
            bmr = 1298;
        } else if (this.age < 50.0D) {
            bmr = 1302;
        } else if (this.age < 70.0D) {
            bmr = 1242;
        } else {
            bmr = 1035;
        }

        return new double[]{0.0D, (double)bmr, (double)bmr * 1.5D};
    }

    /**
     * Layout {0, min, max, 1.5 × max}, with every bound rounded half up to one decimal.
     */
    public double[] buildRangeBounds(double min, double max) {
        return new double[]{0.0D, ByteUtils.round(min, 1), ByteUtils.round(max, 1), ByteUtils.round(max * 1.5D, 1)};
    }

    /**
     * Five entries {0, min, norm, max, 1.5 × max}, each rounded to one decimal.
     */
    public double[] buildRangeFull(double min, double norm, double max) {
        return new double[]{0.0D, ByteUtils.round(min, 1), ByteUtils.round(norm, 1), ByteUtils.round(max, 1), ByteUtils.round(max * 1.5D, 1)};
    }

    /**
     * Same layout and rounding as buildRangeBounds.
     */
    public double[] buildRangeLimits(double min, double max) {
        return new double[]{0.0D, ByteUtils.round(min, 1), ByteUtils.round(max, 1), ByteUtils.round(max * 1.5D, 1)};
    }

    // Infant weight table row by age in hundredths, with a leading 0 and the last value scaled by 1.5 appended
    protected double[] getWeightTableRow() {
        double[] weightDeviations = new double[5];
        // Uses the same truncation to hundredths and the same 0 to 42 check as
        // getInfantWeightRange, which scales this row to kilograms.
        int age = (int)(this.age * 100.0D);
        if (age >= 0 && age <= 42) {
            // A gender other than 4 or 5 keeps the zero array, so the row ends as all zeros;
            // fillBaseInfo calls this only for 4 and 5.
            if (this.gender == 4) {
                weightDeviations = this.standardWeightTable4[age];
            }

            if (this.gender == 5) {
                weightDeviations = this.standardWeightTable5[age];
            }

            weightDeviations = ByteUtils.withValueAt(weightDeviations, 0, 0.0D);
            weightDeviations = ByteUtils.withValueAt(weightDeviations, weightDeviations.length - 1, weightDeviations[weightDeviations.length - 1] * 1.5D);
        } else {
            weightDeviations[0] = -10000.0D;
            weightDeviations[1] = -10000.0D;
            weightDeviations[2] = -10000.0D;
            weightDeviations[3] = -10000.0D;
            weightDeviations[4] = -10000.0D;
        }

        return weightDeviations;
    }

    /**
     * A BMI of 22.8 for genders 0 and 2, and 20 otherwise, is multiplied by height in metres
     * squared. 175 cm with 22.8 gives about 69.8 kg, and 160 cm with 20 gives 51.2 kg.
     */
    protected double getIdealWeight() {
        double BMIRef = 20.0D;
        if (this.isMale()) {
            BMIRef = 22.799999237060547D;
        }

        return BMIRef * this.height * this.height / 10000.0D;
    }

    /**
     * Each value × 100 / weight, so 15 kg at a weight of 60 kg gives 25. A weight of 0 gives
     * infinite or NaN entries.
     */
    protected double[] toBmiValues(double[] weights) {
        double[] fatPercents = new double[weights.length];

        for(int i = 0; i < weights.length; ++i) {
            fatPercents[i] = weights[i] * 100.0D / this.weight;
        }

        return fatPercents;
    }

    /**
     * Inverse of toBmiValues: 25 at a weight of 60 kg gives 15.
     */
    protected double[] toWeightValues(double[] fatPercents) {
        double[] weights = new double[fatPercents.length];

        for(int i = 0; i < fatPercents.length; ++i) {
            weights[i] = this.weight * fatPercents[i] / 100.0D;
        }

        return weights;
    }

    protected double toPercent(double weight) {
        return weight * 100.0D / this.weight;
    }

    /**
     * The base value is -10000. calculate stores it as the ideal weight, and getObesityLevel
     * divides by it, so both carry values derived from -10000 until a subclass overrides it.
     */
    protected double getStandardWeight() {
        return -10000.0D;
    }

    /**
     * Turns each BMI threshold of getBodyFatTable into kilograms at the current height; the
     * leading 0 stays 0. A boy of 5.5 at 120 cm gets {0, 20.592, 25.776, 30.528, 45.792}.
     */
    protected double[] getBodyFatTableWeight() {
        double[] bodyFatTable = this.getBodyFatTable();
        double[] weights = new double[bodyFatTable.length];

        for(int i = 0; i < bodyFatTable.length; ++i) {
            weights[i] = bodyFatTable[i] * this.height * this.height / 10000.0D;
        }

        return weights;
    }

    /**
     * calculate stores this as the health score, while calculateSimple uses getHealthScore
     * instead.
     */
    protected int getBodyScore() {
        return -10000;
    }

    protected double getWaterRate() {
        return -10000.0D;
    }

    /**
     * The base value INVALID is what the child path and the full composition step in calculate
     * store.
     */
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    static {
        typeCodes.put("1", 1013);
        typeCodes.put("2", 1002);
        typeCodes.put("3", 1000);
        typeCodes.put("4", 1011);
        typeCodes.put("5", 1007);
        typeCodes.put("6", 1005);
        typeCodes.put("7", 1014);
        typeCodes.put("8", 1003);
        typeCodes.put("9", 1006);
        typeCodes.put("10", 1012);
        typeCodes.put("11", 1015);
        typeCodes.put("12", 1004);
        typeCodes.put("13", 1015);
        typeCodes.put("14", 1008);
        typeCodes.put("16", 1011);
        typeCodes.put("19", 1018);
        typeCodes.put("24", 1019);
        typeCodes.put("25", 1020);
        typeCodes.put("26", 1004);
        typeCodes.put("30", 1021);
    }

    /**
     * Holds the whole-number bounds built by getHeartRateRange; only the constructor sets them.
     */
    public static class HeartRateRange {
        private int min;
        private int max;

        public HeartRateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int getMax() {
            return this.max;
        }

        public int getMin() {
            return this.min;
        }
    }
}
