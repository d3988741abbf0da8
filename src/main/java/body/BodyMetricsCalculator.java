/*
 * Turns one scale reading (weight and impedance) plus a user's height, age and gender into a
 * ScaleInfo holding validation error codes, BMI, reference ranges and per-metric body-composition
 * values. The static createForType picks a calculator object by numeric type code, and
 * readCodeFromPrefs turns a code string saved per MAC address into one of those type codes.
 * calculate copies the inputs into instance fields, validates them, fills the ranges through
 * fillScaleInfo and then copies values from overridable getters, most of which return the -10000
 * invalid marker here. The with* methods set a mode flag and create the ScaleInfo that calculate
 * then reuses instead of replacing, so they must run before calculate for their mode to apply.
 * calcBasic builds a separate, lighter result from weight alone, using the same instance fields.
 */
package body;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.quanolin.vtble.ByteUtils;
import com.quanolin.vtble.VTLog;
import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import java.util.HashMap;
import java.util.Map;

public class BodyMetricsCalculator {
    /**
     * Holds the object last returned by createForType; the default branch hands this back
     * unchanged when it is non-null, so an unknown type code yields whichever calculator was
     * chosen before.
     */
    protected static BodyMetricsCalculator instance;
    /**
     * Maps the code strings read by readCodeFromPrefs to the type codes that createForType
     * switches on; it is filled once in the static block below.
     */
    private static Map<String, Integer> deviceCodes = new HashMap();
    /**
     * Age in years as read from ScaleUserInfo; for genders 4 and 5 it is multiplied by 100 and
     * truncated to pick a reference-table row, so only values up to 0.42 are accepted for them.
     */
    protected double age;
    /**
     * Height that calcBmi divides by squared and multiplies by 10000, which makes it centimetres
     * against a weight in kilograms.
     */
    protected double height;
    /**
     * Gender code 0 to 5: 0 and 2 take the male branches, 4 and 5 select the two reference tables,
     * and calculate rejects anything outside 0..5.
     */
    protected int gender;
    protected double weight;
    protected double impedance;
    /**
     * Stored by calculate but not read by any code in this class.
     */
    protected double sampleValue;
    protected ScaleInfo scaleInfo;
    /**
     * Set only by withExtendedFlag; like the other mode flags below it is never cleared by code in
     * this class, so it stays on for every later call on the same object.
     */
    protected boolean isExtended;
    /**
     * Set by withGroupCode; it turns off the weight, height, impedance and BMI-bound checks in
     * calculate and sends baby-age children through the full calculation.
     */
    protected boolean isHandled = false;
    /**
     * Set by withRawData; in calculate it only makes the ScaleInfo be reused and enables the early
     * return on an existing error code.
     */
    protected boolean hasRawBytes = false;
    /**
     * Cleared at the start of every calculate call and set there when the impedance is 0, 65535,
     * or 0xffffff for the "fat12" type.
     */
    protected boolean isInvalidImpedance = false;
    /**
     * Set by withCompleteFlag; calculate uses it only to decide whether to reuse the ScaleInfo and
     * to return early on an existing error code.
     */
    protected boolean isWithNoCalibration;
    /**
     * Set by withInvalidFlag; it turns off the 10..60 BMI bound, switches the weight and BMI
     * baselines to the age-based table and lets users under 18 pass with an invalid impedance.
     */
    protected boolean isSpecialCase;
    /**
     * Set by withCalcOnly; calculate then skips the weight-limit check, the BMI-bound check and
     * the early return for baby genders.
     */
    private boolean isCalcOnly = false;
    // BMI reference rows for gender 4, indexed by age * 100
    private double[][] maleRefTable;
    // BMI reference rows for gender 5, indexed by age * 100
    private double[][] femaleRefTable;

    static {
        // Several strings share a type code: "4" and "16" map to 1011, "11" and "13" to 1015, and
        // "12" and "26" to 1004; the codes 1001, 1009 and 1016 have no string here and can only be
        // reached by calling createForType directly.
        deviceCodes.put("1", 1013);
        deviceCodes.put("2", 1002);
        deviceCodes.put("3", 1000);
        deviceCodes.put("4", 1011);
        deviceCodes.put("5", 1007);
        deviceCodes.put("6", 1005);
        deviceCodes.put("7", 1014);
        deviceCodes.put("8", 1003);
        deviceCodes.put("9", 1006);
        deviceCodes.put("10", 1012);
        deviceCodes.put("11", 1015);
        deviceCodes.put("12", 1004);
        deviceCodes.put("13", 1015);
        deviceCodes.put("14", 1008);
        deviceCodes.put("16", 1011);
        deviceCodes.put("19", 1018);
        deviceCodes.put("24", 1019);
        deviceCodes.put("25", 1020);
        deviceCodes.put("26", 1004);
        deviceCodes.put("30",1021);
    }

    /**
     * Genders 4 and 5 are the only ones with reference-table rows, and they get a fixed BMI of 15
     * in calculate.
     */
    private boolean isBabyGender() {
        int g = this.gender;
        return g == 4 || g == 5;
    }

    /**
     * True only for genders 0 to 3 with an age above 0.42 and at most 10, e.g. age 6 gives true
     * while age 0.42 or 10.5 gives false; calculate sends these users to the BMI-only path unless
     * isHandled is set.
     */
    private boolean isBabyAge() {
        if (gender < 4) {
            double currentAge = this.age;
            if (currentAge > 0.42D && currentAge <= 10.0D) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only clears the static field, so the next createForType call that reaches the default branch
     * builds a new base calculator instead of returning the previous one.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Each table has 43 rows of five values rising from low to high, so a row index from 0 to 42
     * (age times 100, truncated) is always in bounds.
     */
    public BodyMetricsCalculator() {
        this.maleRefTable = new double[][]{{10.2D, 11.1D, 14.8D, 16.3D, 18.1D}, {11.3D, 12.4D, 16.3D, 17.8D, 19.4D}, {12.5D, 13.7D, 17.8D, 19.4D, 21.1D}, {13.1D, 14.3D, 18.4D, 20.0D, 21.8D}, {13.4D, 14.5D, 18.7D, 20.3D, 22.1D}, {13.5D, 14.7D, 18.8D, 20.5D, 22.3D}, {13.6D, 14.7D, 18.8D, 20.5D, 22.3D}, {13.7D, 14.8D, 18.8D, 20.5D, 22.3D}, {13.6D, 14.7D, 18.7D, 20.4D, 22.2D}, {13.6D, 14.7D, 18.6D, 20.3D, 22.1D}, {13.5D, 14.6D, 18.5D, 20.1D, 22.0D}, {13.4D, 14.5D, 18.4D, 20.0D, 21.8D}, {13.4D, 14.4D, 18.2D, 19.8D, 21.6D}, {13.3D, 14.3D, 18.1D, 19.7D, 21.5D}, {13.2D, 14.2D, 18.0D, 19.6D, 21.3D}, {13.1D, 14.1D, 17.8D, 19.4D, 21.2D}, {13.1D, 14.0D, 17.7D, 19.3D, 21.0D}, {13.0D, 13.9D, 17.6D, 19.1D, 20.9D}, {12.9D, 13.9D, 17.5D, 19.0D, 20.8D}, {12.9D, 13.8D, 17.4D, 18.9D, 20.7D}, {12.8D, 13.7D, 17.3D, 18.8D, 20.6D}, {12.8D, 13.7D, 17.2D, 18.7D, 20.5D}, {12.7D, 13.6D, 17.2D, 18.7D, 20.4D}, {12.7D, 13.6D, 17.1D, 18.6D, 20.3D}, {12.7D, 13.6D, 17.0D, 18.5D, 20.3D}, {12.8D, 13.8D, 17.3D, 18.8D, 20.5D}, {12.8D, 13.7D, 17.3D, 18.8D, 20.5D}, {12.7D, 13.7D, 17.2D, 18.7D, 20.4D}, {12.7D, 13.6D, 17.2D, 18.7D, 20.4D}, {12.7D, 13.6D, 17.1D, 18.6D, 20.3D}, {12.6D, 13.6D, 17.1D, 18.6D, 20.2D}, {12.6D, 13.5D, 17.1D, 18.5D, 20.2D}, {12.5D, 13.5D, 17.0D, 18.5D, 20.1D}, {12.5D, 13.5D, 17.0D, 18.5D, 20.1D}, {12.5D, 13.4D, 17.0D, 18.4D, 20.0D}, {12.4D, 13.4D, 16.9D, 18.4D, 20.0D}, {12.4D, 13.4D, 16.9D, 18.4D, 20.0D}, {12.4D, 13.3D, 16.9D, 18.3D, 19.9D}, {12.3D, 13.3D, 16.8D, 18.3D, 19.9D}, {12.3D, 13.3D, 16.8D, 18.3D, 19.9D}, {12.3D, 13.2D, 16.8D, 18.2D, 19.9D}, {12.2D, 13.2D, 16.8D, 18.2D, 19.9D}, {12.2D, 13.2D, 16.8D, 18.2D, 19.8D}};
        this.femaleRefTable = new double[][]{{10.1D, 11.1D, 14.6D, 16.1D, 17.7D}, {10.8D, 12.0D, 16.0D, 17.5D, 19.1D}, {11.8D, 13.0D, 17.3D, 19.0D, 20.7D}, {12.4D, 13.6D, 17.9D, 19.7D, 21.5D}, {12.7D, 13.9D, 18.3D, 20.0D, 22.0D}, {12.9D, 14.1D, 18.4D, 20.2D, 22.2D}, {13.0D, 14.1D, 18.5D, 20.3D, 22.3D}, {13.0D, 14.2D, 18.5D, 20.3D, 22.3D}, {13.0D, 14.1D, 18.4D, 20.2D, 22.2D}, {12.9D, 14.1D, 18.3D, 20.1D, 22.1D}, {12.9D, 14.0D, 18.2D, 19.9D, 21.9D}, {12.8D, 13.9D, 18.0D, 19.8D, 21.8D}, {12.7D, 13.8D, 17.9D, 19.6D, 21.6D}, {12.6D, 13.7D, 17.7D, 19.5D, 21.4D}, {12.6D, 13.6D, 17.6D, 19.3D, 21.3D}, {12.5D, 13.5D, 17.5D, 19.2D, 21.1D}, {12.4D, 13.5D, 17.4D, 19.1D, 21.0D}, {12.4D, 13.4D, 17.3D, 18.9D, 20.9D}, {12.3D, 13.3D, 17.2D, 18.8D, 20.8D}, {12.3D, 13.3D, 17.1D, 18.8D, 20.7D}, {12.2D, 13.2D, 17.0D, 18.7D, 20.6D}, {12.2D, 13.2D, 17.0D, 18.6D, 20.5D}, {12.2D, 13.1D, 16.9D, 18.5D, 20.4D}, {12.2D, 13.1D, 16.9D, 18.5D, 20.4D}, {12.1D, 13.1D, 16.8D, 18.4D, 20.3D}, {12.4D, 13.3D, 17.1D, 18.7D, 20.6D}, {12.3D, 13.3D, 17.0D, 18.7D, 20.6D}, {12.3D, 13.3D, 17.0D, 18.6D, 20.5D}, {12.3D, 13.3D, 17.0D, 18.6D, 20.5D}, {12.3D, 13.2D, 17.0D, 18.6D, 20.4D}, {12.3D, 13.2D, 16.9D, 18.5D, 20.4D}, {12.2D, 13.2D, 16.9D, 18.5D, 20.4D}, {12.2D, 13.2D, 16.9D, 18.5D, 20.4D}, {12.2D, 13.1D, 16.9D, 18.5D, 20.3D}, {12.2D, 13.1D, 16.8D, 18.5D, 20.3D}, {12.1D, 13.1D, 16.8D, 18.4D, 20.3D}, {12.1D, 13.1D, 16.8D, 18.4D, 20.3D}, {12.1D, 13.1D, 16.8D, 18.4D, 20.3D}, {12.1D, 13.0D, 16.8D, 18.4D, 20.3D}, {12.0D, 13.0D, 16.8D, 18.4D, 20.3D}, {12.0D, 13.0D, 16.8D, 18.2D, 19.9D}, {12.0D, 13.0D, 16.8D, 18.4D, 20.4D}, {12.0D, 12.9D, 16.8D, 18.4D, 20.4D}};
    }

    /**
     * Reads the string stored under the given MAC in the private preferences file "vtblesp"; a
     * missing or empty entry and a string not in deviceCodes both give -10000, which createForType
     * treats through its default branch.
     */
    public static int readCodeFromPrefs(Context context, String mac) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vtblesp", Context.MODE_PRIVATE);
        String itemCode = sharedPreferences.getString(mac, "");
        if (TextUtils.isEmpty(itemCode)) {
            return -10000;
        } else {
            // A found string maps to its type code, for example "8" gives 1003.
            return deviceCodes.get(itemCode) == null ? -10000 : deviceCodes.get(itemCode);
        }
    }

    /**
     * Each known code assigns the singleton returned by that type's getInstance to the shared
     * field before returning it, so the field always reflects the latest choice; codes 1010 and
     * 1017 have no case and fall to the default.
     */
    public static BodyMetricsCalculator createForType(int type) {
        Log.d("vtble.log ", " base cale : " + type);
        switch (type) {
            case 1000:
                instance = GenericScale.getInstance();
                break;
            case 1001:
                instance = BodyCompositionCalculator.getInstance();
                break;
            case 1002:
                instance = ElderScale.getInstance();
                break;
            case 1003:
                instance = BabyScale.getInstance();
                break;
            case 1004:
                instance = ChildScale.getInstance();
                break;
            case 1005:
                instance = ScaleType1005.getInstance();
                break;
            case 1006:
                instance = ScaleType1006.getInstance();
                break;
            case 1007:
                instance = ScaleType1007.getInstance();
                break;
            case 1008:
                instance = ScaleType1008.getInstance();
                break;
            case 1009:
                instance = ScaleType1009.getInstance();
                break;
            case 1011:
                instance = ScaleType1011.getInstance();
                break;
            case 1012:
                instance = ScaleType1012.getInstance();
                break;
            case 1013:
                instance = ScaleType1013.getInstance();
                break;
            case 1014:
                instance = ScaleType1014.getInstance();
                break;
            case 1015:
                instance = ScaleType1015.getInstance();
                break;
            case 1016:
                instance = ScaleType1016.getInstance();
                break;
            case 1018:
                instance = ScaleType1018.getInstance();
                break;
            case 1019:
                instance = ScaleType1019.getInstance();
                break;
            case 1020:
                instance = ScaleType1020.getInstance();
                break;
            case 1021:
                instance = ScaleType1021.getInstance();
                break;
            default:
                // A non-null field is returned as it stands, even when it holds a subclass chosen
                // by an earlier code; only after reset() or on the first call is a plain base
                // calculator created.
                if (instance == null) {
                    instance = new BodyMetricsCalculator();
                }
        }
        return instance;
    }

    /**
     * Fills every reference range from the current instance fields; calculate calls it before any
     * validation, so the ranges are set even on results that end with an error code.
     */
    private void fillScaleInfo() {
        // The BMI-based weight range uses the 18.5/25/30 boundaries for every gender, including
        // the baby genders.
        this.scaleInfo.setBmiWeightRange(this.calcBmiRange());
        if (this.isBabyGender()) {
            // Baby genders get only a row from the reference table as BMI range and the same row
            // scaled by height squared as weight range; all adult ranges are left unset.
            this.scaleInfo.setBmiRange(this.getRefRow());
            this.scaleInfo.setWeightRange(this.calcScaledFatArray());
        } else {
            // For genders 0 to 3 the BMI and weight baselines switch to the age-based table when
            // isSpecialCase is set, through getFatBaseline and getBaseRangeByHeight.
            this.scaleInfo.setBmiRange(this.getFatBaseline());
            this.scaleInfo.setWeightRange(this.getBaseRangeByHeight());
            this.scaleInfo.setDefaultBmiRange(this.getDefaultBmiRange());
            this.scaleInfo.setFatRateRange(this.calcFatRange());
            this.scaleInfo.setFatMassRange(this.calcFatRangeTable());
            this.scaleInfo.setLeanRange(this.calcLeanRange());
            this.scaleInfo.setTotalWaterRange(this.calcTotalWaterRange());
            this.scaleInfo.setWaterRange(this.calcWaterRange());
            this.scaleInfo.setMineralRange(this.calcMineralRangeTable());
            this.scaleInfo.setProteinRange(this.calcProteinRange());
            this.scaleInfo.setSkeletalMassRange(this.calcSkeletalRangeTable());
            this.scaleInfo.setFatRangeByAge(this.getFatRangeByAge());
            this.scaleInfo.setSkeletalRange(this.getSkeletalRange());
            this.scaleInfo.setVisceralRange(this.getVisceralRange());
            this.scaleInfo.setBoneRange(this.calcBoneRange());
            this.scaleInfo.setVisceralMassRange(this.calcVisceralRange());
            this.scaleInfo.setBmrRange(this.getBmrBase());
            this.scaleInfo.setMuscleRange(this.calcMuscleRange());
            this.scaleInfo.setAgeRange(this.getBaseRange());
            this.scaleInfo.setScoreRange(this.getScoreThresholds());
        }
    }

    /**
     * Writes the -10000 invalid marker into every body-composition value so a partial result
     * carries no stale numbers; only "baby" also clears the nutrition state, which is why the
     * child path can set that state before calling this.
     */
    private void invalidateOtherData(String item) {
        VTLog.info("0000Calc", "makeOtherDataInvalid: ");
        if (item.equals("baby")) {
            this.scaleInfo.setNutritionState(-10000);
        } else if (item.equals("child")) {
        }

        this.scaleInfo.setFatRate(-10000.0D);
        this.scaleInfo.setFatMass(-10000.0D);
        this.scaleInfo.setBoneMass(-10000.0D);
        this.scaleInfo.setBodyAgeValue(-10000.0D);
        this.scaleInfo.setProteinRate(-10000.0D);
        this.scaleInfo.setWaterRate(-10000.0D);
        this.scaleInfo.setWaterMass(-10000.0D);
        this.scaleInfo.setMineralMass(-10000.0D);
        this.scaleInfo.setMusclePercent(-10000.0D);
        this.scaleInfo.setBodyAgeBase(-10000);
        this.scaleInfo.setBmrValue(-10000);
        this.scaleInfo.setBasalMetabolism(-10000);
        this.scaleInfo.setVisceralRate(-10000.0D);
        this.scaleInfo.setTargetWeight(-10000.0D);
        this.scaleInfo.setLeanMass(-10000.0D);
        this.scaleInfo.setBodyAgeRate(-10000.0D);
        this.scaleInfo.setSkeletalMuscle(-10000.0D);
        this.scaleInfo.setMuscleRate(-10000.0D);
        this.scaleInfo.setMuscleMass(-10000.0D);
        this.scaleInfo.setSubcutaneousFat(-10000.0D);
        this.scaleInfo.setBodyShape(-10000);
        this.scaleInfo.setIdealWeight(-10000.0D);
        this.scaleInfo.setBodyType(-10000);
    }

    /**
     * A BMI from 10 to 60 inclusive passes, e.g. 9.9 or 60.1 is out of range; isSpecialCase turns
     * the check off so every BMI passes.
     */
    private boolean isOutOfRange(double bmi) {
        if (isSpecialCase) {
            return false;
        }
        return bmi > 60.0D || bmi < 10.0D;
    }

    /**
     * Converts the BMI reference row into body weights by multiplying each value by height squared
     * over 10000, e.g. a BMI of 15 at 70 cm gives 15 × 4900 / 10000 = 7.35 kg.
     */
    private double[] calcScaledFatArray() {
        double[] refRow = this.getRefRow();
        double[] result = new double[refRow.length];
        int ageIndex = (int)(this.age * 100.0);
        // The age-index bound matches the 43 table rows; outside it every element becomes -10000
        // regardless of the row values.
        if (ageIndex >= 0 && ageIndex <= 42) {
            for(int i = 0; i < refRow.length; ++i) {
                result[i] = refRow[i] * this.height * this.height / 10000.0;
            }
        } else {
            result[0] = -10000.0D;
            result[1] = -10000.0D;
            result[2] = -10000.0D;
            result[3] = -10000.0D;
            result[4] = -10000.0D;
        }

        return result;
    }

    /**
     * Returns the -10000 invalid marker; calculate copies whatever this returns into the bone mass
     * field without checking it.
     */
    protected double getBoneMass() {
        return -10000.0D;
    }

    protected int getBodyType() {
        return -10000;
    }

    /**
     * Returns the invalid state; calculate stores its value both on the full path and on the child
     * path.
     */
    protected ScaleInfo.NutritionState getNutritionStateType() {
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    /**
     * Classifies the BMI by upper-inclusive bounds 16, 17.5, 18.5, 24 and 28, e.g. 24.0 is normal
     * and 24.1 is overnutrition; a height of 0 gives a BMI of 0 and thus severe malnutrition. Only
     * calcBasic uses this.
     */
    protected ScaleInfo.NutritionState calcNutritionState() {
        double bmi = this.calcBmi();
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

    /**
     * Returns the -10000 invalid marker, which calculate stores as the protein rate.
     */
    protected double getProteinRate() {
        return -10000.0D;
    }

    /**
     * Converts the fat percentage into kilograms, e.g. 20 % of 70 kg gives 14 kg; calculate calls
     * it only after checking that getBodyFatRate is positive.
     */
    protected double calcFatMass() {
        return this.getBodyFatRate() * this.weight / 100.0D;
    }

    /**
     * Converts the water percentage into kilograms in the same way as calcFatMass, e.g. 55 % of 80
     * kg gives 44 kg.
     */
    protected double calcWaterMass() {
        return this.getWaterRate() * this.weight / 100.0D;
    }

    protected double getMineralMass() {
        return -10000.0D;
    }

    protected double getSkeletalMuscle() {
        return -10000.0D;
    }

    protected double getBodyAgeValue() {
        return -10000.0D;
    }

    /**
     * Scores weight against the standard weight from calcStandardWeight: it rises linearly from 70
     * towards 99 up to the standard weight, falls linearly from 99 to 50 at twice the standard,
     * and is 50 above that. Example with a standard of 60 kg: 60 kg gives 99, and 90 kg gives 99 −
     * 49/60 × 30 = 74.5, truncated to 74.
     */
    protected int calcBodyAge() {
        double standardWeight = this.calcStandardWeight();
        double currentWeight = this.weight;
        double doubleStandard = standardWeight * 2.0D;
        if (currentWeight > 0.0D && currentWeight <= standardWeight) {
            return (int)(70.0D + 29.0D / (standardWeight - 0.0D) * currentWeight);
        } else {
            return currentWeight <= doubleStandard ? (int)(99.0D + -49.0D / (doubleStandard - standardWeight) * (currentWeight - standardWeight)) : 50;
        }
    }

    protected double getMuscleRate() {
        return -10000.0D;
    }

    /**
     * Builds a muscle-mass range in kilograms from weight times age-banded fractions (bands below
     * 19, 31, 41 and 61, then the rest). The long literals are float values widened to double,
     * e.g. 0.8799999952316284 is 0.88 at float precision. Male, 25 years, 70 kg gives lower 53.9,
     * middle 57.4, upper 61.32 before makeRangeTriple.
     */
    protected double[] calcMuscleRange() {
        double lower = 0.0D;
        double upper = 0.0D;
        double middle = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                upper = (double)this.weight * 0.8799999952316284;
                middle = (double)this.weight * 0.8299999833106995;
                lower = (double)this.weight * 0.7799999713897705;
            } else if (this.age < 31.0D) {
                upper = (double)this.weight * 0.8759999871253967;
                middle = (double)this.weight * 0.8199999928474426;
                lower = (double)this.weight * 0.7699999809265137;
            } else if (this.age < 41.0D) {
                upper = (double)this.weight * 0.8700000047683716;
                middle = (double)this.weight * 0.8159999847412109;
                lower = (double)this.weight * 0.7699999809265137;
            } else if (this.age < 61.0D) {
                upper = (double)this.weight * 0.8659999966621399;
                middle = (double)this.weight * 0.8100000023841858;
                lower = (double)this.weight * 0.7660000324249268;
            } else {
                upper = (double)this.weight * 0.8600000143051147;
                middle = (double)this.weight * 0.8059999942779541;
                lower = (double)this.weight * 0.7599999904632568;
            }
        } else if (this.age < 19.0D) {
            upper = (double)this.weight * 0.8500000238418579;
            middle = (double)this.weight * 0.7799999713897705;
            lower = (double)this.weight * 0.7360000014305115;
        } else if (this.age < 31.0D) {
            upper = (double)this.weight * 0.8460000157356262;
            middle = (double)this.weight * 0.7699999809265137;
            lower = (double)this.weight * 0.7300000190734863;
        } else if (this.age < 41.0D) {
            upper = (double)this.weight * 0.8400000333786011;
            middle = (double)this.weight * 0.7660000324249268;
            lower = (double)this.weight * 0.7260000109672546;
        } else if (this.age < 61.0D) {
            upper = (double)this.weight * 0.8359999656677246;
            middle = (double)this.weight * 0.7599999904632568;
            lower = (double)this.weight * 0.7200000286102295;
        } else {
            upper = (double)this.weight * 0.8299999833106995;
            middle = (double)this.weight * 0.7559999823570251;
            lower = (double)this.weight * 0.715999960899353;
        }

        // The arguments are passed in ascending order so the result reads {0, lower, middle,
        // upper, 1.5 × upper}.
        return this.makeRangeTriple(lower, middle, upper);
    }

    protected boolean isAdultGender() {
        // True for genders 2 to 5, so the baby genders 4 and 5 also count here.
        return this.gender > 1;
    }

    protected boolean isMale() {
        // Every other code, including 1, 3, 4 and 5, takes the female branch in the range helpers.
        return this.gender == 0 || this.gender == 2;
    }

    /**
     * Returns body-fat percentage boundaries in the form {0, low, mid, high, 1.5 × high} with
     * bands below 19, 41 and 61 years; e.g. a woman of 30 gets {0, 20, 34, 39, 58.5}.
     */
    protected double[] calcFatRange() {
        double low = 0.0D;
        double mid = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = 9.0D;
                mid = 20.0D;
                high = 25.0D;
            } else if (this.age < 41.0D) {
                low = 10.0D;
                mid = 21.0D;
                high = 26.0D;
            } else if (this.age < 61.0D) {
                low = 11.0D;
                mid = 22.0D;
                high = 27.0D;
            } else {
                low = 13.0D;
                mid = 24.0D;
                high = 29.0D;
            }
        } else if (this.age < 19.0D) {
            low = 19.0D;
            mid = 33.0D;
            high = 38.0D;
        } else if (this.age < 41.0D) {
            low = 20.0D;
            mid = 34.0D;
            high = 39.0D;
        } else if (this.age < 61.0D) {
            low = 21.0D;
            mid = 35.0D;
            high = 40.0D;
        } else {
            low = 22.0D;
            mid = 36.0D;
            high = 41.0D;
        }

        double top = 1.5 * high;
        return new double[]{0.0D, low, mid, high, top};
    }

    /**
     * Returns water-percentage boundaries as {0, low, high, 1.5 × high}, split only at 19 years;
     * e.g. an adult man gets {0, 25, 55, 82.5}.
     */
    protected double[] calcWaterRange() {
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = 30.0D;
                high = 75.0D;
            } else {
                low = 25.0D;
                high = 55.0D;
            }
        } else if (this.age < 19.0D) {
            low = 25.0D;
            high = 65.0D;
        } else {
            low = 20.0D;
            high = 55.0D;
        }

        return this.makeScaleRange(low, high);
    }

    /**
     * Same layout as calcWaterRange with its own percentages; calcSkeletalRangeTable uses these
     * same values divided by 100 as weight fractions.
     */
    protected double[] calcProteinRange() {
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = 10.75D;
                high = 46.875D;
            } else {
                low = 15.625D;
                high = 34.375D;
            }
        } else if (this.age < 19.0D) {
            low = 15.625D;
            high = 40.625D;
        } else {
            low = 12.5D;
            high = 34.375D;
        }

        return this.makeScaleRange(low, high);
    }

    /**
     * Fixed four-element boundaries that depend only on gender, not on age or weight; the top is
     * 1.5 times the upper value.
     */
    protected double[] calcBoneRange() {
        double low = 0.0D;
        double high = 0.0D;
        double top = 0.0D;
        if (this.isMale()) {
            low = 49.0D;
            high = 59.0D;
            top = 88.5D;
        } else {
            low = 40.0D;
            high = 50.0D;
            top = 75.0D;
        }

        return new double[]{0.0D, low, high, top};
    }

    /**
     * Lean percentage boundaries in five age bands, returned through makeRange as {0, low, high,
     * 1.5 × high}; e.g. a man of 35 gets {0, 56, 61, 91.5}.
     */
    protected double[] calcLeanRange() {
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = 57.0D;
                high = 62.0D;
            } else if (this.age < 31.0D) {
                low = 56.5D;
                high = 61.5D;
            } else if (this.age < 41.0D) {
                low = 56.0D;
                high = 61.0D;
            } else if (this.age < 61.0D) {
                low = 55.5D;
                high = 60.5D;
            } else {
                low = 55.0D;
                high = 60.0D;
            }
        } else if (this.age < 19.0D) {
            low = 54.0D;
            high = 60.0D;
        } else if (this.age < 31.0D) {
            low = 53.5D;
            high = 59.5D;
        } else if (this.age < 41.0D) {
            low = 53.0D;
            high = 59.0D;
        } else if (this.age < 61.0D) {
            low = 52.5D;
            high = 58.5D;
        } else {
            low = 52.0D;
            high = 58.0D;
        }

        return this.makeRange(low, high);
    }

    /**
     * Six score boundaries splitting 0..100 into five bands of which the last four are 10 points
     * wide.
     */
    protected int[] getScoreThresholds() {
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    protected double[] getVisceralRange() {
        return new double[]{0.0D, 10.0D, 15.0D, 22.5D};
    }

    protected double[] getSkeletalRange() {
        return new double[]{0.0D, 10.0D, 15.0D, 23.0D};
    }

    /**
     * Validates the inputs in a fixed order and returns the ScaleInfo at the first failure with an
     * error code: 4006 for out-of-range age, height or gender, 4013 for weight, 4008 for impedance
     * and 4007 for BMI. The type string changes only the "fat12" impedance test and the "xhtjhw"
     * weight limit.
     */
    public ScaleInfo calculate(ScaleUserInfo userInfo, double weight, double impedance, double sampleValue, String type) {
        // Cleared on every call because an invalid impedance from an earlier reading must not
        // carry over.
        this.isInvalidImpedance = false;
        if ("fat12".equals(type)) {
            // For "fat12" readings 0xffffff and 0 mark the impedance invalid; the generic test
            // further down adds 0 and 65535 unless isHandled is set.
            if(impedance==0xffffff||impedance==0){
                this.isInvalidImpedance = true;
            }
        }

        // With no mode flag set each call gets a fresh ScaleInfo; with any flag set the object
        // created by the with* call is reused, keeping whatever it already holds.
        if (!this.hasRawBytes && !this.isHandled && !this.isCalcOnly && !this.isWithNoCalibration && !this.isSpecialCase && !this.isExtended) {
            this.scaleInfo = new ScaleInfo();
        }

        // A null user skips everything and returns with status 4004 and nothing else filled.
        if (userInfo == null) {
            this.scaleInfo.setStatus(4004);
        } else {
            this.height = userInfo.getHeight();
            this.age = userInfo.getAge();
            this.gender = userInfo.getGender();
            this.weight = weight;
            this.impedance = impedance;
            this.sampleValue = sampleValue;
            this.scaleInfo.setImpedance(impedance);
            this.scaleInfo.setCalcMode(0);
            this.scaleInfo.setAge(this.age);
            this.scaleInfo.setGender(this.gender);
            // Only the stored display height is truncated to whole centimetres; every calculation
            // keeps the full value.
            this.scaleInfo.setHeight((double)((int)this.height));
            this.scaleInfo.setWeight(weight);
            this.scaleInfo.setHeartRateRange(this.getHeartRateRange());
            // The baby genders get a fixed BMI of 15 instead of one computed from height.
            if (this.isBabyGender()) {
                this.scaleInfo.setBmi(15.0D);
            } else {
                this.scaleInfo.setBmi(this.calcBmi());
            }

            // In any flagged mode a non-zero error code already held by the reused ScaleInfo ends
            // the call before any range or value is written.
            if (this.isWithNoCalibration || this.isCalcOnly || this.isHandled || this.hasRawBytes || this.isSpecialCase || this.isExtended) {
                Log.e("vtble.log ", "parse: " + scaleInfo.getErrorCode());
                if (scaleInfo.getErrorCode() != 0) {
                    return this.scaleInfo;
                }
            }

            // For genders 4 and 5 age times 100 must lie in (0, 42], e.g. age 0.3 gives 30 and
            // passes while age 0.5 gives 50 and returns 4006.
            if (this.gender >= 4) {
                double scaledAge = this.age * 100.0D;
                if (!(scaledAge > 0.0D) || !(scaledAge <= 42.0D)) {
                    this.scaleInfo.setErrorCode(4006);
                    return this.scaleInfo;
                }
            }

            double scaledAge = this.age * 100.0D;
            // The calculation proceeds for baby genders (already checked above) or for other
            // genders whose age times 100 is outside (0, 42]; a gender 0 user with age 0.3 ends in
            // the else branch with 4006.
            if (!(scaledAge > 0.0D) || !(scaledAge <= 42.0D) || this.gender >= 4) {
                this.fillScaleInfo();
                // children in the baby age range only get the BMI based values below
                fullCalc: {
                    // Genders 0 to 3 aged above 0.42 up to 10 leave the labelled block for the
                    // BMI-only child path unless isHandled is set.
                    if (this.isBabyAge()) {
                        if (!this.isHandled) {

                            break fullCalc;
                        }
                    }

                    int maxWeight;
                    // The "xhtjhw" type raises the upper weight limit from 180 to 250; the lower
                    // limit of 25 is the same for both.
                    if (TextUtils.equals("xhtjhw", type)) {
                        maxWeight = 250;
                    } else {
                        maxWeight = 180;
                    }

                    if (!this.isCalcOnly && !this.isSpecialCase) {
                        // Unless isCalcOnly or isSpecialCase is set, the baby genders stop here
                        // with BMI 15, error code 0 and every other value invalidated.
                        if (this.isBabyGender()) {

                            this.scaleInfo.setBmi(15.0D);
                            this.scaleInfo.setErrorCode(0);
                            this.invalidateOtherData("baby");
                            return this.scaleInfo;
                        }

                        // E.g. 24.9 or 180.1 returns 4013 for an ordinary type, while 180.1 passes
                        // for "xhtjhw"; isHandled skips the test.
                        if (!this.isHandled && (weight < 25 || weight > maxWeight)) {
                            //体重不在范围内
                            this.scaleInfo.setErrorCode(4013);
                            return this.scaleInfo;
                        }
                    }

                    // In handled or calc-only mode an error code already set refills the ranges
                    // and returns them with that code.
                    if ((this.isHandled || this.isCalcOnly) && this.scaleInfo.getErrorCode() != 0) {
                        this.fillScaleInfo();
                        return scaleInfo;
                    }

                    // Height must lie from 10 to 226 inclusive; isHandled skips this test but not
                    // the age and gender tests below.
                    if (!this.isHandled && (this.height < 10.0D || this.height > 226.0D)) {
                        this.scaleInfo.setErrorCode(4006);
                        return this.scaleInfo;
                    }

                    if (this.age <= 0.0D || this.age > 150.0D) {
                        this.scaleInfo.setErrorCode(4006);
                        return this.scaleInfo;
                    }

                    if (this.gender > 5 || this.gender < 0) {
                        this.scaleInfo.setErrorCode(4006);
                        return this.scaleInfo;
                    }

                    // Impedance values 0 and 65535 are treated as invalid readings unless
                    // isHandled is set.
                    if (!this.isHandled) {
                        if (this.impedance == 0.0D || this.impedance == 65535.0D) {
                            this.isInvalidImpedance = true;
                        }
                    }

                    // An invalid impedance returns 4008 except when isSpecialCase is set and the
                    // user is under 18, e.g. a special-case user aged 12 continues.
                    if (this.isInvalidImpedance && (!this.isSpecialCase || !(this.age < 18.0D))) {
                        this.scaleInfo.setErrorCode(4008);
                        return this.scaleInfo;
                    }

                    // The BMI bound is skipped in calc-only and handled modes, and isOutOfRange
                    // itself passes everything when isSpecialCase is set.
                    if (!this.isCalcOnly && !this.isHandled && this.isOutOfRange(this.calcBmi())) {
                        this.scaleInfo.setErrorCode(4007);
                        return this.scaleInfo;
                    }

                    this.scaleInfo.setIdealWeight(this.getIdealWeight());
                    this.scaleInfo.setObesityLevel(this.getObesityLevel().value);
                    // The per-metric values are copied only when no error code is set and
                    // getBodyFatRate is positive, which the version in this class never is, so
                    // with it only ideal weight and obesity level are filled.
                    if (this.scaleInfo.getErrorCode() == 0 && this.getBodyFatRate() > 0.0D) {
                        this.scaleInfo.setFatRate(this.getBodyFatRate());                //脂肪率
                        this.scaleInfo.setFatMass(this.calcFatMass());
                        this.scaleInfo.setBoneMass(this.getBoneMass());                   //骨含量,默认无效
                        this.scaleInfo.setBodyAgeValue(this.getBodyAgeValue());
                        this.scaleInfo.setProteinRate(this.getProteinRate());
                        this.scaleInfo.setWaterRate(this.getWaterRate());                  //水含量
                        this.scaleInfo.setWaterMass(this.calcWaterMass());
                        this.scaleInfo.setMineralMass(this.getMineralMass());
                        this.scaleInfo.setMusclePercent(this.getMusclePercent());              //肌肉率
                        this.scaleInfo.setBodyAgeBase(this.getBodyAgeBase());                //身体年龄baseline
                        this.scaleInfo.setBmrValue(this.getBmrValue());
                        this.scaleInfo.setBasalMetabolism(this.getBasalMetabolism());            //基础代谢率
                        this.scaleInfo.setVisceralRate(this.getVisceralRate());               //内脏率
                        this.scaleInfo.setTargetWeight(this.getTargetWeight());               //目标体重
                        this.scaleInfo.setLeanMass(this.getLeanMass());
                        this.scaleInfo.setBodyAgeRate(this.getBodyAgeRate());
                        this.scaleInfo.setSkeletalMuscle(this.getSkeletalMuscle());
                        this.scaleInfo.setMuscleRate(this.getMuscleRate());
                        this.scaleInfo.setMuscleMass(this.getMuscleMass());
                        this.scaleInfo.setSubcutaneousFat(this.getSubcutaneousFat());            //皮下脂肪含量
                        this.scaleInfo.setBodyShape(this.getBodyShape().value);
                        this.scaleInfo.setNutritionState(this.getNutritionStateType().value);
                        this.scaleInfo.setBodyType(this.getBodyType());
                    }
                    // Returns on this path whether or not the per-metric values were filled.
                    return this.scaleInfo;
                }

                // Child path: the BMI is recomputed from height, and the nutrition state is set
                // before invalidateOtherData, which leaves that state untouched for "child".
                this.scaleInfo.setBmi(this.calcBmi());
                this.scaleInfo.setNutritionState(this.getNutritionStateType().value);
                this.scaleInfo.setErrorCode(0);
                // The error code is reset to 0 and then set to 4007 when the BMI falls outside
                // 10..60, so an earlier code on a reused ScaleInfo does not survive.
                if (this.isOutOfRange(this.calcBmi())) {
                    this.scaleInfo.setErrorCode(4007);
                }

                this.invalidateOtherData("child");
                return this.scaleInfo;
            } else {
                // Genders 0 to 3 with age times 100 in (0, 42] land here.
                this.scaleInfo.setErrorCode(4006);
                return this.scaleInfo;
            }
        }

        // Reached only when userInfo is null, since every other path returns inside the else
        // block.
        return this.scaleInfo;
    }

    public ScaleInfo calculateSimple(ScaleUserInfo userInfo, double weight, double impedance, String type) {
        // Passes a sample value of 0, which calculate stores but does not use.
        return this.calculate(userInfo, weight, impedance, 0.0D, type);
    }

    /**
     * userInfo is dereferenced at once and must not be null. Builds a separate ScaleInfo in
     * calcMode 1, while calculate uses 0. "calvovex" uses the age-based BMI baselines scaled by
     * height instead of the fixed adult ones.
     */
    public ScaleInfo calcBasic(ScaleUserInfo userInfo, double weight, String type) {
        // Overwrites the same instance fields that calculate uses, so a later range or metric call
        // on this object works on these inputs; impedance and sample value keep their old values.
        this.height = userInfo.getHeight();
        this.age = userInfo.getAge();
        this.gender = userInfo.getGender();
        this.weight = weight;
        ScaleInfo result = new ScaleInfo();
        result.reset();
        result.setCalcMode(1);
        result.setWeight(weight);
        result.setBmi(this.calcBmi());
        // Only "calvovex" switches to the age-based BMI baseline and its height-scaled weight
        // range; any other type uses the fixed 18.5/24/28 boundaries unless isSpecialCase is set.
        if ("calvovex".equals(type)) {
            result.setWeightRange(this.getBaseRangeByHeightScaled());
            result.setBmiRange(this.getBmiBaseline());
        } else {
            result.setWeightRange(this.getBaseRangeByHeight());
            result.setBmiRange(this.getFatBaseline());
        }

        result.setHeartRateRange(this.getHeartRateRange());
        // The obesity level is still based on getIdealWeight, while ideal and target weight below
        // come from calcStandardWeight.
        result.setObesityLevel(this.getObesityLevel().value);
        // E.g. a man of 175 cm gets 22.8 × 175 × 175 / 10000 ≈ 69.8 kg for both ideal and target
        // weight.
        result.setIdealWeight(this.calcStandardWeight());
        result.setTargetWeight(this.calcStandardWeight());
        result.setNutritionState(this.calcNutritionState().value);
        // The body type field receives the score from calcBodyAge, e.g. 99 when weight equals the
        // standard weight.
        result.setBodyType(this.calcBodyAge());
        return result;
    }

    public BodyMetricsCalculator withCalcOnly(ScaleUserInfo userInfo, double weight, double impedance) {
        // The flag stays set for every later calculate call on this object; the fresh ScaleInfo is
        // what calculate will reuse and fill.
        this.isCalcOnly = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyMetricsCalculator withGroupCode(ScaleUserInfo userInfo, double impedance, int sex, int stepCount, int missionType, int finishFlag, int measureCount, int success, boolean isAllFinished) {
        // Both this and the flag below are needed: the new ScaleInfo is reused by calculate
        // because isHandled is set, and isHandled relaxes the weight, height, impedance and BMI
        // checks.
        this.scaleInfo = new ScaleInfo();
        this.isHandled = true;
        return this;
    }

    public BodyMetricsCalculator withRawData(ScaleUserInfo userInfo, byte[] rawBytes) {
        this.scaleInfo = new ScaleInfo();
        // Only the ScaleInfo reuse and the early error-code return in calculate depend on this
        // flag.
        this.hasRawBytes = true;
        return this;
    }

    /**
     * Builds {0, low, high, 1.5 × high} where only the top is rounded, e.g. (2, 6) gives {0, 2, 6,
     * 9}.
     */
    public double[] makeRangePair(double low, double high) {
        return new double[]{0.0D, low, high, ByteUtils.round(1.5 * high, 1)};
    }

    /**
     * Builds {0, low, mid, high, 1.5 × high} with all four values passed through ByteUtils.round
     * with precision 1.
     */
    public double[] makeRangeTriple(double low, double mid, double high) {
        return new double[]{0.0D, ByteUtils.round(low, 1), ByteUtils.round(mid, 1), ByteUtils.round(high, 1), ByteUtils.round(1.5 * high, 1)};
    }

    /**
     * Turns percentages into kilograms of the current weight, e.g. 20 at 70 kg gives 14;
     * toPercentArray performs the reverse conversion.
     */
    protected double[] scaleToWeight(double[] refValues) {
        double[] result = new double[refValues.length];

        for(int i = 0; i < refValues.length; ++i) {
            result[i] = refValues[i] * this.weight / 100.0;
        }

        return result;
    }

    protected double calcPercent(double value) {
        // A weight of 0 gives Infinity or NaN in double arithmetic rather than an exception.
        return 100.0 * value / this.weight;
    }

    public BodyMetricsCalculator withInvalidFlag(ScaleUserInfo userInfo, double weight, double impedance) {
        // Besides setting the flag this creates the ScaleInfo that calculate will reuse, and the
        // flag stays on for later calls on this object.
        this.isSpecialCase = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Age boundaries {0, age, 1.5 × age}, e.g. age 40 gives {0, 40, 60}.
     */
    protected double[] getBaseRange() {
        double currentAge = this.age;
        return new double[]{0.0D, currentAge, 1.5 * currentAge};
    }

    /**
     * Produces the same four-element layout as makeRange: {0, low, high, 1.5 × high}, each
     * rounded.
     */
    public double[] makeScaleRange(double low, double high) {
        return new double[]{0.0D, ByteUtils.round(low, 1), ByteUtils.round(high, 1), ByteUtils.round(high * 1.5, 1)};
    }

    /**
     * Inverse of scaleToWeight, e.g. 14 kg at 70 kg gives 20.
     */
    protected double[] toPercentArray(double[] scaledValues) {
        double[] result = new double[scaledValues.length];

        for(int i = 0; i < scaledValues.length; ++i) {
            result[i] = 100.0 * scaledValues[i] / this.weight;
        }

        return result;
    }

    /**
     * Fat-mass boundaries in kilograms using calcFatRange's percentages as weight fractions in the
     * same age bands; highBase always equals high, so the top is 1.5 × high. E.g. a man of 30 at
     * 80 kg gives low 8, mid 16.8, high 20.8, top 31.2 before rounding.
     */
    protected double[] calcFatRangeTable() {
        double low = 0.0D;
        double mid = 0.0D;
        double high = 0.0D;
        double highBase = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = (double)this.weight * 0.09000000357627869;
                mid = (double)this.weight * 0.20000000298023224;
                high = (double)this.weight * 0.25;
                highBase = (double)this.weight * 0.25;
            } else if (this.age < 41.0D) {
                low = (double)this.weight * 0.10000000149011612;
                mid = (double)this.weight * 0.20999999344348907;
                high = (double)this.weight * 0.25999999046325684;
                highBase = (double)this.weight * 0.25999999046325684;
            } else if (this.age < 61.0D) {
                low = (double)this.weight * 0.10999999940395355;
                mid = (double)this.weight * 0.2199999988079071;
                high = (double)this.weight * 0.27000001072883606;
                highBase = (double)this.weight * 0.27000001072883606;
            } else {
                low = (double)this.weight * 0.12999999523162842;
                mid = (double)this.weight * 0.23000000417232513;
                high = (double)this.weight * 0.28999999165534973;
                highBase = (double)this.weight * 0.28999999165534973;
            }
        } else if (this.age < 19.0D) {
            low = (double)this.weight * 0.1899999976158142;
            mid = (double)this.weight * 0.33000001311302185;
            high = (double)this.weight * 0.3799999952316284;
            highBase = (double)this.weight * 0.3799999952316284;
        } else if (this.age < 41.0D) {
            low = (double)this.weight * 0.20000000298023224;
            mid = (double)this.weight * 0.3400000035762787;
            high = (double)this.weight * 0.38999998569488525;
            highBase = (double)this.weight * 0.38999998569488525;
        } else if (this.age < 61.0D) {
            low = (double)this.weight * 0.20999999344348907;
            mid = (double)this.weight * 0.3499999940395355;
            high = (double)this.weight * 0.4000000059604645;
            highBase = (double)this.weight * 0.4000000059604645;
        } else {
            low = (double)this.weight * 0.2199999988079071;
            mid = (double)this.weight * 0.36000001430511475;
            high = (double)this.weight * 0.4099999964237213;
            highBase = (double)this.weight * 0.4099999964237213;
        }

        double top = 1.5 * highBase;
        low = ByteUtils.round(low, 1);
        mid = ByteUtils.round(mid, 1);
        high = ByteUtils.round(high, 1);
        top = ByteUtils.round(top, 1);
        return new double[]{0.0D, low, mid, high, top};
    }

    public BodyMetricsCalculator withExtendedFlag(ScaleUserInfo userInfo, double weight, double impedance) {
        this.isExtended = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Picks the row for gender 4 from maleRefTable and for gender 5 from femaleRefTable; any other
     * gender passes the zero-filled row instead. The row then goes through ByteUtils.withValueAt
     * twice, once for index 0 with 0 and once for the last index with 1.5 times its last element.
     */
    protected double[] getRefRow() {
        double[] row = new double[5];
        int ageIndex = (int)(this.age * 100.0);
        if (ageIndex >= 0 && ageIndex <= 42) {
            int currentGender = this.gender;
            double[] maleRow = currentGender == 4 ? this.maleRefTable[ageIndex] : row;
            double[] padded = ByteUtils.withValueAt(currentGender == 5 ? this.femaleRefTable[ageIndex] : maleRow, 0, 0.0D);
            return ByteUtils.withValueAt(padded, padded.length - 1, padded[padded.length - 1] * 1.5);
        }
        // An age index outside 0..42 gives five -10000 markers instead of table values.
        row[0] = -10000.0D;
        row[1] = -10000.0D;
        row[2] = -10000.0D;
        row[3] = -10000.0D;
        row[4] = -10000.0D;
        return row;
    }

    public double[] makeRange(double low, double high) {
        return new double[]{0.0D, ByteUtils.round(low, 1), ByteUtils.round(high, 1), ByteUtils.round(high * 1.5, 1)};
    }

    /**
     * Uses the percentages of calcWaterRange as weight fractions, e.g. an adult woman of 60 kg
     * gets {0, 12, 33, 49.5} before rounding.
     */
    protected double[] calcMineralRangeTable() {
        if (this.isMale()) {
            return this.age < 19.0D ? this.makeScaleRange(0.30000001192092896 * (double)this.weight, 0.75 * (double)this.weight) : this.makeScaleRange(0.25 * (double)this.weight, 0.550000011920929 * (double)this.weight);
        } else {
            return this.age < 19.0D ? this.makeScaleRange(0.25 * (double)this.weight, 0.6499999761581421 * (double)this.weight) : this.makeScaleRange(0.20000000298023224 * (double)this.weight, 0.550000011920929 * (double)this.weight);
        }
    }

    public BodyMetricsCalculator withCompleteFlag(ScaleUserInfo userInfo, double weight, double impedance) {
        // Sets isWithNoCalibration and creates the ScaleInfo that calculate will reuse; the flag
        // stays on for later calls.
        this.isWithNoCalibration = true;
        this.scaleInfo = new ScaleInfo();
        return this;
    }

    protected double[] getFatBaseline() {
        // Fixed adult BMI boundaries {0, 18.5, 24, 28, 42} unless isSpecialCase selects the
        // age-based table from getBmiBaseline.
        return this.isSpecialCase ? this.getBmiBaseline() : new double[]{0.0D, 18.5D, 24.0D, 28.0D, 42.0D};
    }

    protected double[] calcSkeletalRangeTable() {
        // Uses the calcProteinRange percentages as weight fractions, e.g. an adult man of 80 kg
        // gets low 12.5 and high 27.5 before makeScaleRange.
        return this.isMale() ? (this.age < 19.0D ? this.makeScaleRange(0.10750000178813934 * (double)this.weight, 0.46875 * (double)this.weight) : this.makeScaleRange(0.15625 * (double)this.weight, 0.34375 * (double)this.weight)) : (this.age < 19.0D ? this.makeScaleRange(0.15625 * (double)this.weight, 0.40625 * (double)this.weight) : this.makeScaleRange(0.125 * (double)this.weight, 0.34375 * (double)this.weight));
    }

    /**
     * Picks BMI boundaries by gender and one-year age bands that include their upper bound, so age
     * 2.0 falls in the first band and 2.5 in the second. Every age above 18 returns the fixed
     * adult row below instead.
     */
    protected double[] getBmiBaseline() {
        double high = 19.8D;
        double low = 14.7D;
        double mid = 18.1D;
        if (this.isMale()) {
            if (this.age <= 2.0D) {
                low = 14.7D;
                mid = 18.1D;
                high = 20.2D;
            } else if (this.age <= 3.0D) {
                low = 14.3D;
                mid = 17.7D;
                high = 19.8D;
            } else if (this.age <= 4.0D) {
                low = 14.1D;
                mid = 17.6D;
                high = 20.0D;
            } else if (this.age <= 5.0D) {
                low = 14.2D;
                mid = 17.7D;
                high = 20.4D;
            } else if (this.age <= 6.0D) {
                low = 14.3D;
                mid = 17.9D;
                high = 21.2D;
            } else if (this.age <= 7.0D) {
                low = 14.5D;
                mid = 18.3D;
                high = 22.2D;
            } else if (this.age <= 8.0D) {
                low = 14.8D;
                mid = 18.7D;
                high = 23.6D;
            } else if (this.age <= 9.0D) {
                low = 15.2D;
                mid = 19.2D;
                high = 25.3D;
            } else if (this.age <= 10.0D) {
                low = 15.6D;
                mid = 19.9D;
                high = 27.2D;
            } else if (this.age <= 11.0D) {
                low = 16.2D;
                mid = 20.6D;
                high = 29.2D;
            } else if (this.age <= 12.0D) {
                low = 16.8D;
                mid = 21.4D;
                high = 31.0D;
            } else if (this.age <= 13.0D) {
                low = 17.6D;
                mid = 22.4D;
                high = 32.6D;
            } else if (this.age <= 14.0D) {
                low = 18.4D;
                mid = 23.3D;
                high = 33.7D;
            } else if (this.age <= 15.0D) {
                low = 19.1D;
                mid = 24.2D;
                high = 34.5D;
            } else if (this.age <= 16.0D) {
                low = 19.8D;
                mid = 25.0D;
                high = 35.1D;
            } else if (this.age <= 17.0D) {
                low = 20.4D;
                mid = 25.7D;
                high = 35.4D;
            } else if (this.age <= 18.0D) {
                low = 20.9D;
                mid = 26.2D;
                high = 35.5D;
            }
        } else if (this.age <= 2.0D) {
            low = 14.4D;
            mid = 17.9D;
            high = 20.4D;
        } else if (this.age <= 3.0D) {
            low = 14.2D;
            mid = 17.8D;
            high = 20.4D;
        } else if (this.age <= 4.0D) {
            low = 14.2D;
            mid = 17.8D;
            high = 20.9D;
        } else if (this.age <= 5.0D) {
            low = 14.1D;
            mid = 17.9D;
            high = 21.7D;
        } else if (this.age <= 6.0D) {
            low = 14.2D;
            mid = 18.2D;
            high = 22.8D;
        } else if (this.age <= 7.0D) {
            low = 14.4D;
            mid = 18.5D;
            high = 24.1D;
        } else if (this.age <= 8.0D) {
            low = 14.8D;
            mid = 19.1D;
            high = 25.8D;
        } else if (this.age <= 9.0D) {
            low = 15.3D;
            mid = 19.7D;
            high = 27.6D;
        } else if (this.age <= 10.0D) {
            low = 15.9D;
            mid = 20.5D;
            high = 29.4D;
        } else if (this.age <= 11.0D) {
            low = 16.6D;
            mid = 21.4D;
            high = 31.2D;
        } else if (this.age <= 12.0D) {
            low = 17.4D;
            mid = 22.4D;
            high = 32.8D;
        } else if (this.age <= 13.0D) {
            low = 18.2D;
            mid = 23.4D;
            high = 34.2D;
        } else if (this.age <= 14.0D) {
            low = 18.9D;
            mid = 24.2D;
            high = 35.2D;
        } else if (this.age <= 15.0D) {
            low = 19.4D;
            mid = 24.9D;
            high = 35.9D;
        } else if (this.age <= 16.0D) {
            low = 19.8D;
            mid = 25.4D;
            high = 36.2D;
        } else if (this.age <= 17.0D) {
            low = 20.1D;
            mid = 25.7D;
            high = 36.3D;
        } else if (this.age <= 18.0D) {
            low = 20.3D;
            mid = 25.9D;
            high = 36.2D;
        }

        if (this.age > 18.0D) {
            return new double[]{0.0D, 18.4D, 24.9D, 34.9D, 90.0D};
        }

        // E.g. a girl aged 7.5 uses the up-to-8 band and gets {0, 14.8, 19.1, 25.8, 38.7}.
        return new double[]{0.0D, low, mid, high, 1.5 * high};
    }

    /**
     * Converts the BMI boundaries 18.5, 24 and 28 into weights for the current height, e.g. 170 cm
     * gives about 53.5, 69.4 and 80.9 kg with a top of 121.4; isSpecialCase switches to the
     * age-based version.
     */
    protected double[] getBaseRangeByHeight() {
        if (this.isSpecialCase) {
            return this.getBaseRangeByHeightScaled();
        } else {
            double low = Math.pow(this.height / 100.0, 2.0) * 18.5;
            double mid = Math.pow(this.height / 100.0, 2.0) * 24.0;
            double high = Math.pow(this.height / 100.0, 2.0) * 28.0;
            double top = 1.5 * high;
            return new double[]{0.0D, low, mid, high, top};
        }
    }

    protected double[] getDefaultBmiRange() {
        // Fixed BMI boundaries that do not depend on any user field.
        return new double[]{0.0D, 18.5D, 25.0D, 30.0D, 45.0D};
    }

    /**
     * Multiplies each getBmiBaseline value by height squared over 10000, e.g. the adult 18.4 at
     * 170 cm gives 18.4 × 2.89 ≈ 53.2 kg.
     */
    protected double[] getBaseRangeByHeightScaled() {
        double[] baseline = this.getBmiBaseline();
        double[] result = new double[baseline.length];

        for(int i = 0; i < baseline.length; ++i) {
            result[i] = baseline[i] * this.height * this.height / 10000.0;
        }

        return result;
    }

    /**
     * Basal metabolism baseline {0, base, 1.5 × base} with age bands split at 19, 30, 50 and 70,
     * unlike the 31/41/61 splits of the other range helpers; e.g. a woman of 35 gets {0, 1302,
     * 1953}.
     */
    protected double[] getBmrBase() {
        double base = 0.0D;
        double top = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                base = 1620.0D;
            } else if (this.age < 30.0D) {
                base = 1560.0D;
            } else if (this.age < 50.0D) {
                base = 1561.0D;
            } else if (this.age < 70.0D) {
                base = 1501.0D;
            } else {
                base = 1398.0D;
            }
        } else if (this.age < 19.0D) {
            base = 1265.0D;
        } else if (this.age < 30.0D) {
            base = 1298.0D;
        } else if (this.age < 50.0D) {
            base = 1302.0D;
        } else if (this.age < 70.0D) {
            base = 1242.0D;
        } else {
            base = 1035.0D;
        }

        top = 1.5 * base;
        return new double[]{0.0D, base, top};
    }

    /**
     * Two age bands split at 19 with weight fractions per gender, e.g. an adult man of 70 kg gets
     * about 12.4 and 27.3 kg with a top near 41.0 before rounding.
     */
    protected double[] calcVisceralRange() {
        if (this.isMale()) {
            return this.age < 19.0D ? this.makeScaleRange(0.21299999952316284 * (double)this.weight, 0.5325000286102295 * (double)this.weight) : this.makeScaleRange(0.17749999463558197 * (double)this.weight, 0.390500009059906 * (double)this.weight);
        } else {
            return this.age < 19.0D ? this.makeScaleRange(0.17749999463558197 * (double)this.weight, 0.46149998903274536 * (double)this.weight) : this.makeScaleRange(0.1420000046491623 * (double)this.weight, 0.390500009059906 * (double)this.weight);
        }
    }

    /**
     * Chooses the range by weight bands, not by age: for genders 0 and 2 below 60 kg, below 75 kg
     * and the rest; for the others below 45 kg, below 60 kg and the rest.
     */
    protected double[] getFatRangeByAge() {
        double currentWeight = (double)this.weight;
        if (this.isMale()) {
            if (currentWeight < 60.0D) {
                return this.makeRangePair(0.5D, 4.5D);
            }
            if (currentWeight < 75.0D) {
                return this.makeRangePair(2.0D, 6.0D);
            }
            return this.makeRangePair(2.5D, 7.5D);
        }
        if (currentWeight < 45.0D) {
            return this.makeRangePair(0.5D, 3.0D);
        }
        if (currentWeight < 60.0D) {
            return this.makeRangePair(1.7999999523162842D, 4.199999809265137D);
        }
        return this.makeRangePair(2.0D, 6.5D);
    }

    /**
     * Uses BMI 18.5, 25 and 30, unlike getBaseRangeByHeight's 18.5, 24 and 28, e.g. 170 cm gives
     * about 53.5, 72.3 and 86.7 kg.
     */
    protected double[] calcBmiRange() {
        double low = Math.pow(this.height / 100.0, 2.0) * 18.5;
        double mid = Math.pow(this.height / 100.0, 2.0) * 25.0;
        double high = Math.pow(this.height / 100.0, 2.0) * 30.0;
        double top = 1.5 * high;
        return new double[]{0.0D, low, mid, high, top};
    }

    /**
     * Returns the -10000 invalid marker, stored by calculate as the BMR value.
     */
    protected int getBmrValue() {
        return -10000;
    }

    /**
     * Total-water range in kilograms from weight times fractions in five age bands, e.g. a man of
     * 35 at 80 kg gets 44.8 to 48.8 before makeRange.
     */
    protected double[] calcTotalWaterRange() {
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            if (this.age < 19.0D) {
                low = (double)this.weight * 0.5699999928474426;
                high = (double)this.weight * 0.6200000047683716;
            } else if (this.age < 31.0D) {
                low = (double)this.weight * 0.5649999976158142;
                high = (double)this.weight * 0.6150000095367432;
            } else if (this.age < 41.0D) {
                low = (double)this.weight * 0.5600000023841858;
                high = (double)this.weight * 0.6100000143051147;
            } else if (this.age < 61.0D) {
                low = (double)this.weight * 0.5550000071525574;
                high = (double)this.weight * 0.6050000190734863;
            } else {
                low = (double)this.weight * 0.550000011920929;
                high = (double)this.weight * 0.6000000238418579;
            }
        } else if (this.age < 19.0D) {
            low = (double)this.weight * 0.5400000214576721;
            high = (double)this.weight * 0.6000000238418579;
        } else if (this.age < 31.0D) {
            low = (double)this.weight * 0.5350000262260437;
            high = (double)this.weight * 0.5950000286102295;
        } else if (this.age < 41.0D) {
            low = (double)this.weight * 0.5299999713897705;
            high = (double)this.weight * 0.5899999737739563;
        } else if (this.age < 61.0D) {
            low = (double)this.weight * 0.5249999761581421;
            high = (double)this.weight * 0.5849999785423279;
        } else {
            low = (double)this.weight * 0.5199999809265137;
            high = (double)this.weight * 0.5799999833106995;
        }

        return this.makeRange(low, high);
    }

    public double calcBmi() {
        VTLog.debug("0000Calc", "calcBmi: Height " + this.height);
        // A height of 0 or less returns 0 instead of dividing by zero; otherwise e.g. 70 kg at 175
        // cm gives 700000 / 30625 ≈ 22.86.
        return this.height <= 0.0 ? 0.0 : (double)this.weight * 10000.0 / (this.height * this.height);
    }

    protected int getBodyAgeBase() {
        return -10000;
    }

    protected ScaleInfo.BodyShape getBodyShape() {
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    /**
     * Follows getIdealWeight, so it changes whenever that method does.
     */
    protected double getTargetWeight() {
        return this.getIdealWeight();
    }

    protected double getLeanMass() {
        return -10000.0D;
    }

    protected double getMuscleMass() {
        return -10000.0D;
    }

    protected double getIdealWeight() {
        return -10000.0D;
    }

    protected double calcStandardWeight() {
        // Reference BMI of 22.8 for genders 0 and 2 and 20 for the rest, times height in metres
        // squared, e.g. a woman of 160 cm gets 51.2 kg.
        double standardWeight = (this.isMale() ? 22.799999237060547 : 20.0) * this.height * this.height / 10000.0;
        return standardWeight;
    }

    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // The percentage above ideal weight chooses the level, e.g. 70 kg against an ideal of 60
        // kg gives 16.7 and thus overweight; only a NaN ratio fails every comparison and reaches
        // the invalid level.
        double overRate = ((double)this.weight - this.getIdealWeight()) / this.getIdealWeight() * 100.0;
        if (overRate < -15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (overRate <= 15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (overRate <= 32.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (overRate <= 52.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (overRate <= 74.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else {
            return overRate > 74.0 ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE : ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    protected int getBasalMetabolism() {
        return -10000;
    }

    protected double getSubcutaneousFat() {
        return -10000.0D;
    }

    protected BodyMetricsCalculator.HeartRateRange getHeartRateRange() {
        // Uses 220 minus age as maximum heart rate and truncates 60 % and 80 % of it, e.g. age 40
        // gives 180 and the range 108 to 144.
        double maxHeartRate = 220.0 - this.age;
        return new BodyMetricsCalculator.HeartRateRange((int)(maxHeartRate * 0.6), (int)(maxHeartRate * 0.8));
    }

    /**
     * Returns the -10000 invalid marker, which also keeps calculate from filling any of the
     * per-metric values.
     */
    protected double getBodyFatRate() {
        return -10000.0D;
    }

    protected double getWaterRate() {
        return -10000.0D;
    }

    protected double getMusclePercent() {
        return -10000.0D;
    }

    protected double getBodyAgeRate() {
        return -10000.0D;
    }

    protected double getVisceralRate() {
        return -10000.0D;
    }

    /**
     * Immutable lower and upper heart-rate bound in beats per minute as produced by
     * getHeartRateRange.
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
