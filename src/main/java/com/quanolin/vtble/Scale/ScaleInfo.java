/*
 * Collects one scale reading's inputs and results in mutable fields that calculators fill through
 * setters; toJSONObject then turns them into JSON. Composition values start at INVALID and reset
 * puts them back there, so anything a calculation did not set is left out. Weight, rValue or
 * impedance, bmi and the error code are always written. Values without a field of their own go
 * into namedValues by key and are written the same way, while range arrays and namedRanges are
 * stored but never written. reset leaves inputs, ranges, status, timestamp and device info
 * untouched on a reused instance.
 */
package com.quanolin.vtble.Scale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of one scale reading: the weight and impedance it was computed from, the body-composition
 * values and the reference ranges that go with them. A composition value of -10000 means "not computed".
 */
public class ScaleInfo {
    /**
     * putValid tests this with !=, so only exactly -10000 is skipped; a value such as -9999.5 is
     * still written.
     */
    public static final double INVALID = -10000.0D;

    /**
     * Inputs and bmi default to 0 rather than INVALID, and reset leaves them alone.
     */
    private double weight = 0;
    private double age = 0;
    private double height = 0;
    private double impedance = 0;
    private double bmi = 0;
    /**
     * Each rate and its mass have separate fields; no mass is derived here from its rate, so each
     * must be set on its own.
     */
    private double waterRate = INVALID;
    private double waterMass = INVALID;
    private double boneMass = INVALID;
    private double muscleMass = INVALID;
    private double bmr = INVALID;
    private double proteinRate = INVALID;
    private double proteinMass = INVALID;
    private double visceralFat = INVALID;
    private double skeletalMuscleRate = INVALID;
    private double subcutaneousFatRate = INVALID;
    private double fatRate = INVALID;
    private double leanMass = INVALID;
    private double muscleRate = INVALID;
    private double skeletalMuscle = INVALID;
    private double weightControl = INVALID;
    private double fatMass = INVALID;
    private double fatControl = INVALID;
    private double muscleControl = INVALID;
    private double bodyScoreRate = INVALID;
    private double idealWeight = INVALID;
    /**
     * Defaults to 0, the value reset restores, so a fresh or reset instance reads as computed
     * until a check sets a code.
     */
    private int errorCode;
    /**
     * status, calcMode and gender are neither cleared by reset nor written to the JSON, so they
     * carry over on a reused instance.
     */
    private int status;
    private int calcMode;
    private int gender;
    /**
     * The int codes share the -10000 sentinel; putValid takes a double, and -10000 widens to
     * exactly INVALID, so an unset code is skipped too.
     */
    private int visceralLevel = -10000;
    private int bodyType = -10000;
    private int metabolicAge = -10000;
    private int bodyShape = -10000;
    private int nutritionState = -10000;
    private int healthScore = -10000;
    private int obesityLevel = -10000;
    /**
     * Each range is stored as the array reference its setter got; none is cleared by reset or
     * written by toJSONObject.
     */
    private double[] bmiWeightRange;
    private double[] bmiRange;
    private double[] weightRange;
    private double[] fatRangeByAge;
    private double[] fatMassRange;
    private double[] totalWaterRange;
    private double[] waterRange;
    private double[] proteinRange;
    private double[] fatRateRange;
    private double[] muscleRange;
    private double[] visceralRange;
    private double[] skeletalRange;
    private double[] bmrRange;
    private double[] boneRange;
    private double[] ageRange;
    private int[] scoreRange;
    private Object heartRateRange;
    private double rValue;
    /**
     * Zero means unset, in which case toJSONObject leaves out the time key.
     */
    private long timestamp;
    /**
     * Nested as-is under deviceInfo when not null.
     */
    private JSONObject deviceInfo;
    /** Values and ranges only the body/ calculators name, by name. */
    private final java.util.Map<String, Double> namedValues = new java.util.LinkedHashMap<>();
    /**
     * Filled by the named-range setters such as setDefaultBmiRange; reset does not clear it and
     * toJSONObject does not write it.
     */
    private final java.util.Map<String, double[]> namedRanges = new java.util.LinkedHashMap<>();

    /**
     * Clears every composition value back to -10000, the error code to 0 and the values only the
     * body/ calculators name, as at the start of a fresh calculation.
     */
    public void reset() {
        this.waterRate = INVALID;
        this.waterMass = INVALID;
        this.boneMass = INVALID;
        this.muscleMass = INVALID;
        this.bmr = INVALID;
        this.proteinRate = INVALID;
        this.proteinMass = INVALID;
        this.visceralFat = INVALID;
        this.skeletalMuscleRate = INVALID;
        this.subcutaneousFatRate = INVALID;
        this.fatRate = INVALID;
        this.leanMass = INVALID;
        this.muscleRate = INVALID;
        this.skeletalMuscle = INVALID;
        this.weightControl = INVALID;
        this.fatMass = INVALID;
        this.fatControl = INVALID;
        this.muscleControl = INVALID;
        this.bodyScoreRate = INVALID;
        this.idealWeight = INVALID;
        this.visceralLevel = -10000;
        this.bodyType = -10000;
        this.metabolicAge = -10000;
        this.bodyShape = -10000;
        this.nutritionState = -10000;
        this.healthScore = -10000;
        this.obesityLevel = -10000;
        this.errorCode = 0;
        // namedRanges, the range arrays, the inputs, bmi, status, rValue, timestamp and deviceInfo
        // stay as they were.
        namedValues.clear();
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setNutritionState(int nutritionState) {
        this.nutritionState = nutritionState;
    }

    public void setIdealWeight(double idealWeight) {
        this.idealWeight = idealWeight;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }

    public void setWaterMass(double waterMass) {
        this.waterMass = waterMass;
    }

    public void setSkeletalMuscle(double skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setObesityLevel(int obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setFatMass(double fatMass) {
        this.fatMass = fatMass;
    }

    public void setCalcMode(int calcMode) {
        this.calcMode = calcMode;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    /**
     * Takes an int and widens it into the double field bmr, which the JSON writes under bmr.
     */
    public void setBmrValue(int bmr) {
        this.bmr = bmr;
    }

    /**
     * Despite the name, fills visceralFat, written under the key visceralFat.
     */
    public void setVisceralRate(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Age is stored as a double but never written to the JSON, and neither is height.
     */
    public void setAge(double age) {
        this.age = age;
    }

    public void setWaterRange(double[] waterRange) {
        this.waterRange = waterRange;
    }

    /**
     * The only int range; like the others it is kept by reference and never written.
     */
    public void setScoreRange(int[] scoreRange) {
        this.scoreRange = scoreRange;
    }

    public void setBoneRange(double[] boneRange) {
        this.boneRange = boneRange;
    }

    public void setBmrRange(double[] bmrRange) {
        this.bmrRange = bmrRange;
    }

    public void setBmiWeightRange(double[] bmiWeightRange) {
        this.bmiWeightRange = bmiWeightRange;
    }

    public void setAgeRange(double[] ageRange) {
        this.ageRange = ageRange;
    }

    public void setFatRangeByAge(double[] fatRangeByAge) {
        this.fatRangeByAge = fatRangeByAge;
    }

    public void setSkeletalRange(double[] skeletalRange) {
        this.skeletalRange = skeletalRange;
    }

    public void setMuscleRange(double[] muscleRange) {
        this.muscleRange = muscleRange;
    }

    public void setProteinRange(double[] proteinRange) {
        this.proteinRange = proteinRange;
    }

    public void setTotalWaterRange(double[] totalWaterRange) {
        this.totalWaterRange = totalWaterRange;
    }

    public void setFatRateRange(double[] fatRateRange) {
        this.fatRateRange = fatRateRange;
    }

    public void setFatMassRange(double[] fatMassRange) {
        this.fatMassRange = fatMassRange;
    }

    public void setVisceralRange(double[] visceralRange) {
        this.visceralRange = visceralRange;
    }

    /**
     * Typed Object, so any value is accepted without checks.
     */
    public void setHeartRateRange(Object heartRateRange) {
        this.heartRateRange = heartRateRange;
    }

    /**
     * Stored in namedValues under targetWeight and written under that key when valid; a repeated
     * call replaces the value but keeps the key's first position in the map.
     */
    public void setTargetWeight(double targetWeight) {
        namedValues.put("targetWeight", targetWeight);
    }

    /**
     * subcutaneousFat goes to namedValues, while setSubcutaneousFatRate fills its own field; each
     * has its own JSON key.
     */
    public void setSubcutaneousFat(double subcutaneousFat) {
        namedValues.put("subcutaneousFat", subcutaneousFat);
    }

    /**
     * Goes to namedValues, separate from the muscleRate field, so a reading can carry both
     * musclePercent and muscleRate.
     */
    public void setMusclePercent(double musclePercent) {
        namedValues.put("musclePercent", musclePercent);
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    /**
     * A named value; its range goes to namedRanges through setMineralRange and is not written.
     */
    public void setMineralMass(double mineralMass) {
        namedValues.put("mineralMass", mineralMass);
    }

    public void setLeanMass(double leanMass) {
        this.leanMass = leanMass;
    }

    public void setProteinMass(double proteinMass) {
        this.proteinMass = proteinMass;
    }

    public void setSubcutaneousFatRate(double subcutaneousFatRate) {
        this.subcutaneousFatRate = subcutaneousFatRate;
    }

    public void setSkeletalMuscleRate(double skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public void setWeightControl(double weightControl) {
        this.weightControl = weightControl;
    }

    public void setFatControl(double fatControl) {
        this.fatControl = fatControl;
    }

    public void setMuscleControl(double muscleControl) {
        this.muscleControl = muscleControl;
    }

    public void setMetabolicAge(int metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public void setVisceralLevel(int visceralLevel) {
        this.visceralLevel = visceralLevel;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    /**
     * Kept in namedValues under bodyAgeValue, apart from the rate that setBodyAgeRate puts in
     * bodyScoreRate.
     */
    public void setBodyAgeValue(double bodyAgeValue) {
        namedValues.put("bodyAgeValue", bodyAgeValue);
    }

    /**
     * Fills bodyScoreRate, so the value appears in the JSON under bodyScoreRate and comes back
     * from getBodyScoreRate.
     */
    public void setBodyAgeRate(double bodyAgeRate) {
        this.bodyScoreRate = bodyAgeRate;
    }

    /**
     * Widened to double because namedValues holds Double only.
     */
    public void setBodyAgeBase(int bodyAgeBase) {
        namedValues.put("bodyAgeBase", (double) bodyAgeBase);
    }

    /**
     * basalMetabolism and bmr are separate keys, so a reading may carry both.
     */
    public void setBasalMetabolism(int basalMetabolism) {
        namedValues.put("basalMetabolism", (double) basalMetabolism);
    }

    /**
     * Named ranges land in namedRanges only and, unlike named values, never reach the JSON.
     */
    public void setDefaultBmiRange(double[] defaultBmiRange) {
        namedRanges.put("defaultBmiRange", defaultBmiRange);
    }

    public void setMineralRange(double[] mineralRange) {
        namedRanges.put("mineralRange", mineralRange);
    }

    public void setLeanRange(double[] leanRange) {
        namedRanges.put("leanRange", leanRange);
    }

    public void setSkeletalMassRange(double[] skeletalMassRange) {
        namedRanges.put("skeletalMassRange", skeletalMassRange);
    }

    public void setVisceralMassRange(double[] visceralMassRange) {
        namedRanges.put("visceralMassRange", visceralMassRange);
    }

    /**
     * Not checked against a range; any int is stored and written as errorCode.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The error code: 0 when the reading could be computed, 4006..4013 for the checks that failed. */
    public int getErrorCode() {
        return errorCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Weight is always written, even 0 before any reading.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Wins over impedance in the JSON when nonzero; setting it back to 0 makes the JSON fall back
     * to impedance.
     */
    public void setRValue(double rValue) {
        this.rValue = rValue;
    }

    public double getRValue() {
        return rValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceInfo(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setWeightRange(double[] weightRange) {
        this.weightRange = weightRange;
    }

    public void setBmiRange(double[] bmiRange) {
        this.bmiRange = bmiRange;
    }

    public double getBmi() {
        return bmi;
    }

    public double getImpedance() {
        return impedance;
    }

    /** Rate (percent) that a calculator turns into a mass as weight * rate / 100. */
    public double getWaterRate() {
        return waterRate;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public double getBodyScoreRate() {
        return bodyScoreRate;
    }

    public double getFatRate() {
        return fatRate;
    }

    /**
     * The reading as the JSON "details" object the SDK listener hands on: weight and impedance always,
     * each computed composition value (not -10000) under its name, and the error code.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // If weight or bmi is NaN or infinite, JSONObject.put throws, the remaining keys are
        // skipped and the partly filled object is still returned.
        try {
            json.put("weight", weight);
            // Prefers rValue when nonzero, else impedance, and the cast truncates toward zero:
            // rValue 0 with impedance 512.7 gives 512, and rValue 480.9 gives 480.
            json.put("rValue", (int) (rValue != 0 ? rValue : impedance));
            // bmi is written even when 0, unlike the composition values below.
            json.put("bmi", bmi);
            // errorCode is always present, so a listener can tell a failed check (nonzero) from a
            // reading that simply lacks values.
            json.put("errorCode", errorCode);
            if (timestamp != 0) {
                json.put("time", timestamp);
            }
            if (deviceInfo != null) {
                json.put("deviceInfo", deviceInfo);
            }
            // Each composition value is written only if putValid accepts it, so a listener must
            // treat every one of these keys as optional.
            putValid(json, "waterRate", waterRate);
            putValid(json, "waterMass", waterMass);
            putValid(json, "boneMass", boneMass);
            putValid(json, "muscleMass", muscleMass);
            putValid(json, "bmr", bmr);
            putValid(json, "proteinRate", proteinRate);
            putValid(json, "proteinMass", proteinMass);
            putValid(json, "visceralFat", visceralFat);
            putValid(json, "skeletalMuscleRate", skeletalMuscleRate);
            putValid(json, "subcutaneousFatRate", subcutaneousFatRate);
            putValid(json, "fatRate", fatRate);
            putValid(json, "leanMass", leanMass);
            putValid(json, "muscleRate", muscleRate);
            putValid(json, "skeletalMuscle", skeletalMuscle);
            putValid(json, "weightControl", weightControl);
            putValid(json, "fatMass", fatMass);
            putValid(json, "fatControl", fatControl);
            putValid(json, "muscleControl", muscleControl);
            putValid(json, "bodyScoreRate", bodyScoreRate);
            putValid(json, "idealWeight", idealWeight);
            // Int codes pass through the double overload; -10000 widens to INVALID and is skipped.
            putValid(json, "visceralLevel", visceralLevel);
            putValid(json, "bodyType", bodyType);
            putValid(json, "metabolicAge", metabolicAge);
            putValid(json, "bodyShape", bodyShape);
            putValid(json, "nutritionState", nutritionState);
            putValid(json, "healthScore", healthScore);
            putValid(json, "obesityLevel", obesityLevel);
            // Named values follow the fields in the order their keys were first put; none of the
            // keys these setters use clashes with a field key above.
            for (java.util.Map.Entry<String, Double> e : namedValues.entrySet()) {
                // Every put into namedValues passes a primitive, so each entry unboxes to a real
                // double here.
                putValid(json, e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void putValid(JSONObject json, String key, double value) throws JSONException {
        // NaN and infinities are skipped here because JSONObject.put rejects them with a
        // JSONException.
        if (value != INVALID && !Double.isNaN(value) && !Double.isInfinite(value)) {
            json.put(key, value);
        }
    }

    @Override
    public String toString() {
        // Builds a new JSON object on every call, so the text reflects the current field values.
        return toJSONObject().toString();
    }

    /** Body-shape codes; value holds the code written into the result. */
    public static class BodyShape {
        /**
         * The invalid code equals the -10000 default of the int result fields; valid codes run 1
         * to 10, with 1 for error.
         */
        public static final BodyShape VT_BODY_SHAPE_INVALID = new BodyShape(-10000);
        public static final BodyShape VT_BODY_SHAPE_ERROR = new BodyShape(1);
        public static final BodyShape VT_BODY_SHAPE_HIDDEN_FAT = new BodyShape(2);
        public static final BodyShape VT_BODY_SHAPE_CHUBBY = new BodyShape(3);
        public static final BodyShape VT_BODY_SHAPE_BEEFY = new BodyShape(4);
        public static final BodyShape VT_BODY_SHAPE_SLENDER = new BodyShape(5);
        public static final BodyShape VT_BODY_SHAPE_WELL_BUILT = new BodyShape(6);
        public static final BodyShape VT_BODY_SHAPE_ATHLETIC = new BodyShape(7);
        public static final BodyShape VT_BODY_SHAPE_LEAN = new BodyShape(8);
        public static final BodyShape VT_BODY_SHAPE_FIT = new BodyShape(9);
        public static final BodyShape VT_BODY_SHAPE_SLIM = new BodyShape(10);
        /**
         * The int to store with setBodyShape; for example, VT_BODY_SHAPE_SLIM.value is 10.
         */
        public final int value;

        /**
         * Package-private, so only classes in com.quanolin.vtble.Scale can create codes.
         */
        BodyShape(int value) {
            this.value = value;
        }
    }

    /** Nutrition-state codes; value holds the code written into the result. */
    public static class NutritionState {
        /**
         * Invalid is -10000, as for the int fields; valid codes run 1 to 7, with 1 for error.
         */
        public static final NutritionState VT_NUTRITRUE_STATE_INVALID = new NutritionState(-10000);
        public static final NutritionState VT_NUTRITRUE_STATE_ERROR = new NutritionState(1);
        public static final NutritionState VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION = new NutritionState(2);
        public static final NutritionState VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION = new NutritionState(3);
        public static final NutritionState VT_NUTRITRUE_STATE_MALNUTRITION = new NutritionState(4);
        public static final NutritionState VT_NUTRITRUE_STATE_NORMAL = new NutritionState(5);
        public static final NutritionState VT_NUTRITRUE_STATE_OVERNUTRITION = new NutritionState(6);
        public static final NutritionState VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION = new NutritionState(7);
        /**
         * Pass to setNutritionState; for example, VT_NUTRITRUE_STATE_NORMAL.value is 5.
         */
        public final int value;

        NutritionState(int value) {
            this.value = value;
        }
    }

    /** Obesity-level codes; value holds the code written into the result. */
    public static class ObesityLevel {
        /**
         * Invalid is -10000; the other codes run 1 to 6 with no error code.
         */
        public static final ObesityLevel VT_OBESITY_LEVEL_INVALID = new ObesityLevel(-10000);
        public static final ObesityLevel VT_OBESITY_LEVEL_LIGHT = new ObesityLevel(1);
        public static final ObesityLevel VT_OBESITY_LEVEL_NORMAL = new ObesityLevel(2);
        public static final ObesityLevel VT_OBESITY_LEVEL_OVERWEIGHT = new ObesityLevel(3);
        public static final ObesityLevel VT_OBESITY_LEVEL_MILD = new ObesityLevel(4);
        public static final ObesityLevel VT_OBESITY_LEVEL_MODERATE = new ObesityLevel(5);
        public static final ObesityLevel VT_OBESITY_LEVEL_SEVERE = new ObesityLevel(6);
        /**
         * Pass to setObesityLevel; for example, VT_OBESITY_LEVEL_NORMAL.value is 2.
         */
        public final int value;

        ObesityLevel(int value) {
            this.value = value;
        }
    }

    /** Display unit the scale can be switched to. */
    public enum VTUnit {
        /**
         * Send nativeInt, not ordinal(); they match now (0 to 3), but only nativeInt stays fixed
         * if the constants are reordered.
         */
        VT_SCALE_UNIT_KG(0),
        VT_SCALE_UNIT_LB(1),
        VT_SCALE_UNIT_JIN(2),
        VT_SCALE_UNIT_ST(3);

        /** The unit byte sent to the scale. */
        public final int nativeInt;

        VTUnit(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }
}
