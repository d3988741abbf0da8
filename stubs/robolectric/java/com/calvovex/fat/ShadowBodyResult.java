// Stand-in for the vendor's native library CalvoVex_BodyFat (not public, not here), which
// com.calvovex.fat.BodyResult loads and calls: a Robolectric shadow of BodyResult (registered with
// shadows= in src/test/resources/robolectric.properties) that skips the library's load and computes
// each native function from its inputs with a plain bioimpedance model (fat-free mass from
// height²/impedance, height, weight, age and sex), per sex and for the A (athlete) variants.
// Masses in kg, rates as fractions of the weight. The app passes the height in centimetres. Like a
// native library keeping its state, the input check keeps the reading: the functions whose
// arguments leave out the weight or height (fat mass, rates, standard weights) read it there.
package com.calvovex.fat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BodyResult.class)
public class ShadowBodyResult {

    private double weight;
    private double height;
    private int age;
    private int impedance;
    private boolean male;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** 0 valid; 1 height, 2 age, 3 weight, 4 type, 5 impedance out of range. */
    @Implementation
    protected int native_input_check_code(double weight_kg, double height_m, int age_year, int impedance_50, int gender_8) {
        weight = weight_kg;
        height = height_m;
        age = age_year;
        impedance = impedance_50;
        male = gender_8 == 0 || gender_8 == 2;
        if (height_m < 90 || height_m > 220) {
            return 1;
        }
        if (age_year < 6 || age_year > 99) {
            return 2;
        }
        if (weight_kg < 10 || weight_kg > 200) {
            return 3;
        }
        if (gender_8 < 0 || gender_8 > 3) {
            return 4;
        }
        if (impedance_50 < 200 || impedance_50 > 1500) {
            return 5;
        }
        return 0;
    }

    // fat-free mass; athletes (A) carry more of it for the same impedance
    private static double ffm(double w, double h, int age, int imp, boolean male, boolean athlete) {
        double ffm = 0.34 * h * h / imp + 0.1534 * h + 0.273 * w - 0.127 * age + (male ? 4.56 : 0) - 12.44;
        return athlete ? ffm * 1.04 : ffm;
    }

    private static double bone(double ffm) {
        return 0.055 * ffm;
    }

    private static double muscle(double w, double h, int age, int imp, double bone, boolean male, boolean athlete) {
        return ffm(w, h, age, imp, male, athlete) - bone;
    }

    @Implementation
    protected double native_bone_kg_male(double w, double h, int age, int imp) {
        return bone(ffm(w, h, age, imp, true, false));
    }

    @Implementation
    protected double native_bone_kg_female(double w, double h, int age, int imp) {
        return bone(ffm(w, h, age, imp, false, false));
    }

    @Implementation
    protected double native_bone_kg_male_A(double w, double h, int age, int imp) {
        return bone(ffm(w, h, age, imp, true, true));
    }

    @Implementation
    protected double native_bone_kg_female_A(double w, double h, int age, int imp) {
        return bone(ffm(w, h, age, imp, false, true));
    }

    @Implementation
    protected double native_muscle_kg_male(double w, double h, int age, int imp, double bone) {
        return muscle(w, h, age, imp, bone, true, false);
    }

    @Implementation
    protected double native_muscle_kg_female(double w, double h, int age, int imp, double bone) {
        return muscle(w, h, age, imp, bone, false, false);
    }

    @Implementation
    protected double native_muscle_kg_male_A(double w, double h, int age, int imp, double bone) {
        return muscle(w, h, age, imp, bone, true, true);
    }

    @Implementation
    protected double native_muscle_kg_female_A(double w, double h, int age, int imp, double bone) {
        return muscle(w, h, age, imp, bone, false, true);
    }

    // body water: 73 % of the fat-free mass
    private static double water(double muscle, double bone) {
        return 0.73 * (muscle + bone);
    }

    @Implementation
    protected double native_water_kg_male(double muscle, double bone, double h) {
        return water(muscle, bone);
    }

    @Implementation
    protected double native_water_kg_female(double muscle, double bone, double h) {
        return water(muscle, bone);
    }

    @Implementation
    protected double native_water_kg_male_A(double muscle, double bone, double h) {
        return water(muscle, bone);
    }

    @Implementation
    protected double native_water_kg_female_A(double muscle, double bone, double h) {
        return water(muscle, bone);
    }

    // protein: the muscle's dry part
    @Implementation
    protected double native_pronata_kg_male(double muscle, double water, double h) {
        return muscle - water;
    }

    @Implementation
    protected double native_pronata_kg_female(double muscle, double water, double h) {
        return muscle - water;
    }

    @Implementation
    protected double native_pronata_kg_male_A(double muscle, double water, double h) {
        return muscle - water;
    }

    @Implementation
    protected double native_pronata_kg_female_A(double muscle, double water, double h) {
        return muscle - water;
    }

    @Implementation
    protected double native_skeletal_muscle_kg_male(double muscle) {
        return 0.6 * muscle;
    }

    @Implementation
    protected double native_skeletal_muscle_kg_female(double muscle) {
        return 0.56 * muscle;
    }

    @Implementation
    protected double native_skeletal_muscle_kg_male_A(double muscle) {
        return 0.63 * muscle;
    }

    @Implementation
    protected double native_skeletal_muscle_kg_female_A(double muscle) {
        return 0.59 * muscle;
    }

    @Implementation
    protected double native_bodyfat_subcut_male(double fat) {
        return 0.85 * fat;
    }

    @Implementation
    protected double native_bodyfat_subcut_female(double fat) {
        return 0.9 * fat;
    }

    @Implementation
    protected double native_bodyfat_subcut_male_A(double fat) {
        return 0.85 * fat;
    }

    @Implementation
    protected double native_bodyfat_subcut_female_A(double fat) {
        return 0.9 * fat;
    }

    // what the weight leaves after muscle and bone
    private double fat(double muscle, double bone) {
        return Math.max(0, weight - muscle - bone);
    }

    @Implementation
    protected double native_body_fat_kg_male(double h, double muscle, double bone) {
        return fat(muscle, bone);
    }

    @Implementation
    protected double native_body_fat_kg_female(double h, double muscle, double bone) {
        return fat(muscle, bone);
    }

    @Implementation
    protected double native_body_fat_kg_male_A(double h, double muscle, double bone) {
        return fat(muscle, bone);
    }

    @Implementation
    protected double native_body_fat_kg_female_A(double h, double muscle, double bone) {
        return fat(muscle, bone);
    }

    // Katch-McArdle on the fat-free mass (muscle and bone)
    private static double bmr(double muscle) {
        return 370 + 21.6 * muscle / 0.945;
    }

    @Implementation
    protected double native_bmr_male(double muscle) {
        return bmr(muscle);
    }

    @Implementation
    protected double native_bmr_female(double muscle) {
        return bmr(muscle);
    }

    @Implementation
    protected double native_bmr_male_A(double muscle) {
        return bmr(muscle);
    }

    @Implementation
    protected double native_bmr_female_A(double muscle) {
        return bmr(muscle);
    }

    // visceral fat level 1..30 from the BMI and the age
    private static double visceral(double w, double h, int age, double perBmi, double perYear) {
        double level = (bmi(w, h) - 13) * perBmi + age * perYear;
        return Math.max(1, Math.min(30, Math.round(level)));
    }

    @Implementation
    protected double native_if_male(double w, double h, int age) {
        return visceral(w, h, age, 0.5, 0.1);
    }

    @Implementation
    protected double native_if_female(double w, double h, int age) {
        return visceral(w, h, age, 0.4, 0.06);
    }

    @Implementation
    protected double native_if_male_A(double w, double h, int age) {
        return visceral(w, h, age, 0.4, 0.08);
    }

    @Implementation
    protected double native_if_female_A(double w, double h, int age) {
        return visceral(w, h, age, 0.3, 0.05);
    }

    private static double bmi(double w, double h) {
        return w / (h / 100.0) / (h / 100.0);
    }

    @Implementation
    protected double native_bmi_male(double w, double h) {
        return bmi(w, h);
    }

    @Implementation
    protected double native_bmi_female(double w, double h) {
        return bmi(w, h);
    }

    @Implementation
    protected double native_bmi_male_A(double w, double h) {
        return bmi(w, h);
    }

    @Implementation
    protected double native_bmi_female_A(double w, double h) {
        return bmi(w, h);
    }

    // the weight of BMI 22 (men) or 21 (women) at the height
    private double standWeight() {
        return (male ? 22.0 : 21.0) * (height / 100.0) * (height / 100.0);
    }

    @Implementation
    protected double native_standweigh_male(double w) {
        return standWeight();
    }

    @Implementation
    protected double native_standweigh_female(double w) {
        return standWeight();
    }

    @Implementation
    protected double native_standweigh_male_A(double w) {
        return standWeight();
    }

    @Implementation
    protected double native_standweigh_female_A(double w) {
        return standWeight();
    }

    @Implementation
    protected double native_nofatstandweigh_male(double h, double fat) {
        return weight - fat;
    }

    @Implementation
    protected double native_nofatstandweigh_female(double h, double fat) {
        return weight - fat;
    }

    @Implementation
    protected double native_nofatstandweigh_male_A(double h, double fat) {
        return weight - fat;
    }

    @Implementation
    protected double native_nofatstandweigh_female_A(double h, double fat) {
        return weight - fat;
    }

    // 50..100: off for a BMI away from 22 and a metabolism under 1200 kcal
    private static double score(double bmi, double bmr) {
        double score = 100 - Math.abs(bmi - 22) * 3 - Math.max(0, 1200 - bmr) / 20;
        return Math.max(50, Math.min(100, Math.round(score)));
    }

    @Implementation
    protected double native_bodyscore_male(double bmi, double bmr) {
        return score(bmi, bmr);
    }

    @Implementation
    protected double native_bodyscore_female(double bmi, double bmr) {
        return score(bmi, bmr);
    }

    @Implementation
    protected double native_bodyscore_male_A(double bmi, double bmr) {
        return score(bmi, bmr);
    }

    @Implementation
    protected double native_bodyscore_female_A(double bmi, double bmr) {
        return score(bmi, bmr);
    }

    private double rate(double kg) {
        return kg / weight;
    }

    @Implementation
    protected double native_bone_kg_rate_male(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_bone_kg_rate_female(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_bone_kg_rate_male_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_bone_kg_rate_female_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_muscle_kg_rate_male(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_muscle_kg_rate_female(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_muscle_kg_rate_male_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_muscle_kg_rate_female_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_pronata_kg_rate_male(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_pronata_kg_rate_female(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_pronata_kg_rate_male_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_pronata_kg_rate_female_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_water_kg_rate_male(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_water_kg_rate_female(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_water_kg_rate_male_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_water_kg_rate_female_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_skeletal_muscle_kg_rate_rate_male(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_skeletal_muscle_kg_rate_rate_female(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_skeletal_muscle_kg_rate_rate_male_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_skeletal_muscle_kg_rate_rate_female_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_body_fat_kg_rate_male(double kg, double h, int age, int imp) {
        return rate(kg);
    }

    @Implementation
    protected double native_body_fat_kg_rate_female(double kg, double h, int age, int imp) {
        return rate(kg);
    }

    @Implementation
    protected double native_body_fat_kg_rate_male_A(double kg, double h, int age, int imp) {
        return rate(kg);
    }

    @Implementation
    protected double native_body_fat_kg_rate_female_A(double kg, double h, int age, int imp) {
        return rate(kg);
    }

    // the fat rate men (15 %) and women (22 %) are aimed at
    private static double targetFat(boolean male) {
        return male ? 0.15 : 0.22;
    }

    // the age, older by half a year for each point of fat over the target, 18..80
    private static double bodyAge(double fatRate, int age, boolean male) {
        return Math.max(18, Math.min(80, Math.round(age + (fatRate - targetFat(male)) * 100 / 2)));
    }

    @Implementation
    protected double native_body_age_male(double fatRate, int age, double bmr, int imp) {
        return bodyAge(fatRate, age, true);
    }

    @Implementation
    protected double native_body_age_female(double fatRate, int age, double bmr, int imp) {
        return bodyAge(fatRate, age, false);
    }

    @Implementation
    protected double native_body_age_male_A(double fatRate, int age, double bmr, int imp) {
        return bodyAge(fatRate, age, true);
    }

    @Implementation
    protected double native_body_age_female_A(double fatRate, int age, double bmr, int imp) {
        return bodyAge(fatRate, age, false);
    }

    @Implementation
    protected double native_bodyfat_subcut_rate_male(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_bodyfat_subcut_rate_female(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_bodyfat_subcut_rate_male_A(double kg, double h) {
        return rate(kg);
    }

    @Implementation
    protected double native_bodyfat_subcut_rate_female_A(double kg, double h) {
        return rate(kg);
    }

    // muscle to gain to reach the standard weight's muscle at the target fat rate (0 when there)
    private double muscleControl(double muscleRate) {
        double standard = standWeight() * (1 - targetFat(male)) * 0.945;
        return Math.max(0, standard - muscleRate * weight);
    }

    @Implementation
    protected double native_muscle_kg_control_male(double muscleRate, double h) {
        return muscleControl(muscleRate);
    }

    @Implementation
    protected double native_muscle_kg_control_female(double muscleRate, double h) {
        return muscleControl(muscleRate);
    }

    @Implementation
    protected double native_muscle_kg_control_male_A(double muscleRate, double h) {
        return muscleControl(muscleRate);
    }

    @Implementation
    protected double native_muscle_kg_control_female_A(double muscleRate, double h) {
        return muscleControl(muscleRate);
    }

    // fat to gain (positive) or lose (negative) to reach the target fat rate at the standard weight
    private double fatControl(double fatRate) {
        return standWeight() * targetFat(male) - fatRate * weight;
    }

    @Implementation
    protected double native_bodyfat_kg_control_male(double fatRate, double h) {
        return fatControl(fatRate);
    }

    @Implementation
    protected double native_bodyfat_kg_control_female(double fatRate, double h) {
        return fatControl(fatRate);
    }

    @Implementation
    protected double native_bodyfat_kg_control_male_A(double fatRate, double h) {
        return fatControl(fatRate);
    }

    @Implementation
    protected double native_bodyfat_kg_control_female_A(double fatRate, double h) {
        return fatControl(fatRate);
    }

    // 1 low, 2 standard, 3 high, by age band
    private static int fatType(int age, double fatRate, boolean male) {
        double low = male ? 0.11 : 0.21;
        double high = (male ? 0.22 : 0.35) + (age >= 60 ? 0.03 : age >= 40 ? 0.01 : 0);
        return fatRate < low ? 1 : fatRate > high ? 3 : 2;
    }

    @Implementation
    protected int native_body_fat_type_male(int age, double fatRate) {
        return fatType(age, fatRate, true);
    }

    @Implementation
    protected int native_body_fat_type_female(int age, double fatRate) {
        return fatType(age, fatRate, false);
    }

    @Implementation
    protected int native_body_fat_type_male_A(int age, double fatRate) {
        return fatType(age, fatRate, true);
    }

    @Implementation
    protected int native_body_fat_type_female_A(int age, double fatRate) {
        return fatType(age, fatRate, false);
    }

    // 1 low, 2 standard, 3 high
    private static int muscleType(double muscleRate, double low, double high) {
        return muscleRate < low ? 1 : muscleRate > high ? 3 : 2;
    }

    @Implementation
    protected int native_muscle_type_male(double muscleRate) {
        return muscleType(muscleRate, 0.63, 0.76);
    }

    @Implementation
    protected int native_muscle_type_female(double muscleRate) {
        return muscleType(muscleRate, 0.56, 0.68);
    }

    @Implementation
    protected int native_muscle_type_male_A(double muscleRate) {
        return muscleType(muscleRate, 0.66, 0.79);
    }

    @Implementation
    protected int native_muscle_type_female_A(double muscleRate) {
        return muscleType(muscleRate, 0.59, 0.71);
    }

    // 1..9: high fat (1-3), standard (4-6), low (7-9), each with low, standard and high muscle
    private static int bodyType(int fatType, int muscleType) {
        return (3 - fatType) * 3 + muscleType;
    }

    @Implementation
    protected int native_body_type_male(int fatType, int muscleType) {
        return bodyType(fatType, muscleType);
    }

    @Implementation
    protected int native_body_type_female(int fatType, int muscleType) {
        return bodyType(fatType, muscleType);
    }

    @Implementation
    protected int native_body_type_male_A(int fatType, int muscleType) {
        return bodyType(fatType, muscleType);
    }

    @Implementation
    protected int native_body_type_female_A(int fatType, int muscleType) {
        return bodyType(fatType, muscleType);
    }
}
