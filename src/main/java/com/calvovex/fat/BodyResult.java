/*
 * Turns one scale reading (weight, height, age, impedance and a type code) into a full set of
 * body-composition figures, each computed by a native formula from the CalvoVex_BodyFat library.
 * computeBodyComposition first gets a check code from a native call, and when that code is 0 it
 * picks one of four parallel formula sets by input.type. It then fills the public fields in a
 * fixed order, because most later formulas take earlier results as arguments. The fields are the
 * only output and are overwritten in place, so a reused instance keeps earlier values for anything
 * the current call does not write. The check code goes back to the caller unchanged.
 */
package com.calvovex.fat;

import input.BodyMeasureInput;

public class BodyResult {

    /**
     * Bone mass is computed first, and it feeds muscle, water, body fat and the bone rate.
     */
    public double boneKg;   // 骨量
    public double muscleKg; // 肌肉量
    public double proteinKg; // 蛋白量
    public double waterKg; // 水分量
    public double skeletalMuscleKg; // 骨骼肌肉量
    /**
     * Body fat mass is derived from height, muscle and bone, not from weight or impedance
     * directly. It in turn feeds subcutaneous fat, lean weight, the fat rate and fat control.
     */
    public double bodyFatKg; // 脂肪量
    public double bodyFatSubcut; // 皮下脂肪量
    /**
     * bmr is computed from muscle mass alone and is reused for the body score and body age.
     */
    public double bmr;  // 基础代谢率
    /**
     * ifValue is computed from weight, height and age only, with no earlier result.
     */
    public double ifValue; //内脏等级

    /**
     * bmi uses weight and height only. It is also the single field written when the check code is
     * non-zero but neither 1 nor 3.
     */
    public double bmi;   //bmi身体质量指数
    public double standWeight;  //标准体重
    public double noFatStandWeight;  //去脂体重
    public double bodyScore;  //身体得分
    public double boneKgRate; // 骨骼量率
    public double muscleKgRate; //肌肉量率
    public double proteinKgRate; // 蛋白量率
    public double waterKgRate; // 水分量率
    public double skeletalMuscleKgRate; //骨骼肌率
    /**
     * The fat rate feeds body age, fat control and the fat grade below.
     */
    public double bodyFatKgRate; //脂肪率
    public double bodyAge; // 身体年龄
    public double bodyFatSubcutRate; //皮下脂肪率
    /**
     * Both control amounts are computed from the rates, not from the masses.
     */
    public double muscleKgControl; // 肌肉控制量
    public double bodyFatKgControl; // 脂肪控制量

    /**
     * The three grades are ints returned by native calls. bodyType is derived from the other two,
     * so it is only as current as bodyFatType and muscleType.
     */
    public int bodyFatType; //脂肪等级
    public int muscleType; //肌肉等级
    public int bodyType; //身体类型

    static
    {
        // Runs once when the class loads. If CalvoVex_BodyFat cannot be loaded, class initialization
        // fails and no instance can be created.
        System.loadLibrary( "CalvoVex_BodyFat" );
    }

    /**
     * Returns the code that gates computeBodyComposition: 0 runs every formula, 1 and 3 write
     * nothing, and any other value writes only bmi. The gender_8 parameter receives input.type.
     */
    private native int native_input_check_code(double weight_kg, double height_m, int age_year, int impedance_50, int gender_8);    // 输入数据验证

    /**
     * Each quantity below has four variants, _male, _female, _male_A and _female_A, which
     * computeBodyComposition uses for input.type 0, 1, 2 and any other value. The variants of one
     * quantity take the same arguments.
     */
    private native double native_bone_kg_male(double weight_kg, double height_m, int age_year, int impedance_50);           // 骨量
    private native double native_bone_kg_female(double weight_kg, double height_m, int age_year, int impedance_50);
    private native double native_bone_kg_male_A(double weight_kg, double height_m, int age_year, int impedance_50);
    private native double native_bone_kg_female_A(double weight_kg, double height_m, int age_year, int impedance_50);

    /**
     * Takes the bone mass already computed, so it must run after the bone call.
     */
    private native double native_muscle_kg_male(double weight_kg, double height_m, int age_year, int impedance_50, double bone_kg);  // 肌肉量
    private native double native_muscle_kg_female(double weight_kg, double height_m, int age_year, int impedance_50, double bone_kg);
    private native double native_muscle_kg_male_A(double weight_kg, double height_m, int age_year, int impedance_50, double bone_kg);
    private native double native_muscle_kg_female_A(double weight_kg, double height_m, int age_year, int impedance_50, double bone_kg);

    /**
     * Needs both the muscle and the bone results from earlier in the same branch.
     */
    private native double native_water_kg_male(double muscle_kg, double bone_kg, double height_m);  // 水分量
    private native double native_water_kg_female(double muscle_kg, double bone_kg, double height_m);
    private native double native_water_kg_male_A(double muscle_kg, double bone_kg, double height_m);
    private native double native_water_kg_female_A(double muscle_kg, double bone_kg, double height_m);

    /**
     * Protein takes muscle and the water result, so it must follow the water call.
     */
    private native double native_pronata_kg_male(double muscle_kg, double water_kg, double height_m);  // 蛋白量
    private native double native_pronata_kg_female(double muscle_kg, double water_kg, double height_m);
    private native double native_pronata_kg_male_A(double muscle_kg, double water_kg, double height_m);
    private native double native_pronata_kg_female_A(double muscle_kg, double water_kg, double height_m);

    /**
     * Skeletal muscle is derived from total muscle only.
     */
    private native double native_skeletal_muscle_kg_male(double muscle_kg); // 骨骼肌肉量
    private native double native_skeletal_muscle_kg_female(double muscle_kg);
    private native double native_skeletal_muscle_kg_male_A(double muscle_kg); // 骨骼肌肉量
    private native double native_skeletal_muscle_kg_female_A(double muscle_kg);

    /**
     * Takes body fat mass, so at the call site it must follow the body fat call, even though that
     * call is declared after it here.
     */
    private native double native_bodyfat_subcut_male(double bodyfat_kg);  // 皮下脂肪量
    private native double native_bodyfat_subcut_female(double bodyfat_kg);
    private native double native_bodyfat_subcut_male_A(double bodyfat_kg);
    private native double native_bodyfat_subcut_female_A(double bodyfat_kg);

    /**
     * Reads height plus the muscle and bone results; no impedance or weight enters directly.
     */
    private native double native_body_fat_kg_male(double height_m, double muscle_kg, double bone_kg); // 脂肪量
    private native double native_body_fat_kg_female(double height_m, double muscle_kg, double bone_kg);
    private native double native_body_fat_kg_male_A(double height_m, double muscle_kg, double bone_kg);
    private native double native_body_fat_kg_female_A(double height_m, double muscle_kg, double bone_kg);

    /**
     * The only input is muscle mass.
     */
    private native double native_bmr_male(double muscle_kg);        // 代谢量
    private native double native_bmr_female(double muscle_kg);
    private native double native_bmr_male_A(double muscle_kg);
    private native double native_bmr_female_A(double muscle_kg);

    /**
     * Uses only raw input values, so its place in the call sequence does not matter.
     */
    private native double native_if_male(double weight_kg, double height_m, int age_year);        // 内脏等级
    private native double native_if_female(double weight_kg, double height_m, int age_year);
    private native double native_if_male_A(double weight_kg, double height_m, int age_year);
    private native double native_if_female_A(double weight_kg, double height_m, int age_year);

    private native double native_bmi_male(double weight_kg, double height_m);        // bmi
    private native double native_bmi_female(double weight_kg, double height_m);
    private native double native_bmi_male_A(double weight_kg, double height_m);
    private native double native_bmi_female_A(double weight_kg, double height_m);

    /**
     * Takes only the measured weight.
     */
    private native double native_standweigh_male(double weight_kg);        // 标准体重
    private native double native_standweigh_female(double weight_kg);
    private native double native_standweigh_male_A(double weight_kg);        // 标准体重
    private native double native_standweigh_female_A(double weight_kg);

    /**
     * Lean weight takes height and the body fat mass result.
     */
    private native double native_nofatstandweigh_male(double height_m, double bodyfat_kg);        // 去脂体重
    private native double native_nofatstandweigh_female(double height_m, double bodyfat_kg);
    private native double native_nofatstandweigh_male_A(double height_m, double bodyfat_kg);        // 去脂体重
    private native double native_nofatstandweigh_female_A(double height_m, double bodyfat_kg);

    /**
     * Combines bmi and bmr, so both must be set earlier in the same branch.
     */
    private native double native_bodyscore_male(double bmi, double bmr);        // 身体得分
    private native double native_bodyscore_female(double bmi, double bmr);
    private native double native_bodyscore_male_A(double bmi, double bmr);        // 身体得分
    private native double native_bodyscore_female_A(double bmi, double bmr);

    /**
     * Each rate takes its matching mass plus height.
     */
    private native double native_bone_kg_rate_male(double bone_kg, double height_m);        // 骨量率
    private native double native_bone_kg_rate_female(double bone_kg, double height_m);
    private native double native_bone_kg_rate_male_A(double bone_kg, double height_m);
    private native double native_bone_kg_rate_female_A(double bone_kg, double height_m);

    private native double native_muscle_kg_rate_male(double muscle_kg, double height_m);        // 肌肉量率
    private native double native_muscle_kg_rate_female(double muscle_kg, double height_m);
    private native double native_muscle_kg_rate_male_A(double muscle_kg, double height_m);
    private native double native_muscle_kg_rate_female_A(double muscle_kg, double height_m);

    private native double native_pronata_kg_rate_male(double pronata_kg, double height_m);        // 蛋白量率
    private native double native_pronata_kg_rate_female(double pronata_kg, double height_m);
    private native double native_pronata_kg_rate_male_A(double pronata_kg, double height_m);
    private native double native_pronata_kg_rate_female_A(double pronata_kg, double height_m);

    private native double native_water_kg_rate_male(double water_kg, double height_m);               // 水份率
    private native double native_water_kg_rate_female(double water_kg, double height_m);
    private native double native_water_kg_rate_male_A(double water_kg, double height_m);
    private native double native_water_kg_rate_female_A(double water_kg, double height_m);

    private native double native_skeletal_muscle_kg_rate_rate_male(double skeletal_muscle_kg, double height_m); // 骨骼肌肉率
    private native double native_skeletal_muscle_kg_rate_rate_female(double skeletal_muscle_kg, double height_m);
    private native double native_skeletal_muscle_kg_rate_rate_male_A(double skeletal_muscle_kg, double height_m); // 骨骼肌肉率
    private native double native_skeletal_muscle_kg_rate_rate_female_A(double skeletal_muscle_kg, double height_m);

    /**
     * Unlike the other rates, the fat rate also reads age and impedance directly.
     */
    private native double native_body_fat_kg_rate_male(double body_fat_kg, double height_m, int age_year, int impedance_50); // 脂肪率
    private native double native_body_fat_kg_rate_female(double body_fat_kg, double height_m, int age_year, int impedance_50);
    private native double native_body_fat_kg_rate_male_A(double body_fat_kg, double height_m, int age_year, int impedance_50); // 脂肪率
    private native double native_body_fat_kg_rate_female_A(double body_fat_kg, double height_m, int age_year, int impedance_50);

    /**
     * Body age needs the fat rate and bmr computed earlier in the branch, plus raw age and
     * impedance.
     */
    private native double native_body_age_male(double body_fat_kg_rate, int age_year, double bmr, int impedance_50); // 身体年龄
    private native double native_body_age_female(double body_fat_kg_rate, int age_year, double bmr, int impedance_50);
    private native double native_body_age_male_A(double body_fat_kg_rate, int age_year, double bmr, int impedance_50); // 身体年龄
    private native double native_body_age_female_A(double body_fat_kg_rate, int age_year, double bmr, int impedance_50);

    /**
     * Takes the subcutaneous fat mass, not the total fat mass.
     */
    private native double native_bodyfat_subcut_rate_male(double bodyfat_subcut, double height_m);        // 皮下脂肪率
    private native double native_bodyfat_subcut_rate_female(double bodyfat_subcut, double height_m);
    private native double native_bodyfat_subcut_rate_male_A(double bodyfat_subcut, double height_m);        // 皮下脂肪率
    private native double native_bodyfat_subcut_rate_female_A(double bodyfat_subcut, double height_m);

    /**
     * Takes the muscle rate rather than the muscle mass.
     */
    private native double native_muscle_kg_control_male(double muscle_kg_rate, double height_m);        // 肌肉控制量
    private native double native_muscle_kg_control_female(double muscle_kg_rate, double height_m);
    private native double native_muscle_kg_control_male_A(double muscle_kg_rate, double height_m);        // 肌肉控制量
    private native double native_muscle_kg_control_female_A(double muscle_kg_rate, double height_m);

    private native double native_bodyfat_kg_control_male(double body_fat_kg_rate, double height_m);        // 脂肪控制量
    private native double native_bodyfat_kg_control_female(double body_fat_kg_rate, double height_m);
    private native double native_bodyfat_kg_control_male_A(double body_fat_kg_rate, double height_m);        // 脂肪控制量
    private native double native_bodyfat_kg_control_female_A(double body_fat_kg_rate, double height_m);

    /**
     * Returns an int grade computed from age and the fat rate.
     */
    private native int native_body_fat_type_male(int age_year, double body_fat_kg_rate);  // 脂肪等级
    private native int native_body_fat_type_female(int age_year, double body_fat_kg_rate);
    private native int native_body_fat_type_male_A(int age_year, double body_fat_kg_rate);  // 脂肪等级
    private native int native_body_fat_type_female_A(int age_year, double body_fat_kg_rate);

    private native int native_muscle_type_male(double muscle_kg_rate);  // 肌肉等级
    private native int native_muscle_type_female(double muscle_kg_rate);
    private native int native_muscle_type_male_A(double muscle_kg_rate);  // 肌肉等级
    private native int native_muscle_type_female_A(double muscle_kg_rate);

    /**
     * Combines the two int grades into the body type, so it must run after both.
     */
    private native int native_body_type_male(int body_fat_type, int muscle_type);  // 身体类型
    private native int native_body_type_female(int body_fat_type, int muscle_type);
    private native int native_body_type_male_A(int body_fat_type, int muscle_type);  // 身体类型
    private native int native_body_type_female_A(int body_fat_type, int muscle_type);

    /**
     * Returns the native check code unchanged, and the fields are fully refreshed only when it is
     * 0. For example, ret 0 with type 2 runs the _male_A set, ret 1 leaves every field as it was,
     * and a return of 2 would update bmi alone.
     */
    public int computeBodyComposition(BodyMeasureInput input)
    {
        // Weight, height, age and impedance are passed unchanged to the later formulas. input.type
        // is both validated here and used to select the branch.
        int ret = this.native_input_check_code( input.weight, input.height, input.age, input.impedance, input.type);

        if(ret == 0)
        {
            // Type 0 selects the _male formulas. Within each branch the order matters: bone, then
            // muscle, water, protein, skeletal muscle, fat and subcutaneous fat, then scores and
            // rates, with the three grades last, because each step reads fields written earlier in
            // the same call.
            if(input.type == 0)
            {
                // Bone uses only raw inputs and is the root of the dependency chain.
                this.boneKg = native_bone_kg_male(input.weight, input.height, input.age, input.impedance);
                this.muscleKg = native_muscle_kg_male(input.weight, input.height, input.age, input.impedance, this.boneKg);
                this.waterKg = native_water_kg_male(this.muscleKg, this.boneKg, input.height);
                this.proteinKg = native_pronata_kg_male(this.muscleKg, this.waterKg, input.height);
                this.skeletalMuscleKg = native_skeletal_muscle_kg_male(this.muscleKg);
                // Reads muscleKg and boneKg set just above. Moved earlier, it would read values
                // from a previous call, or 0.0 on a new instance.
                this.bodyFatKg = native_body_fat_kg_male(input.height, this.muscleKg, this.boneKg);
                this.bodyFatSubcut = native_bodyfat_subcut_male(this.bodyFatKg);
                this.bmr = native_bmr_male(this.muscleKg);
                // ifValue, bmi and standWeight depend only on raw input and could sit anywhere in
                // the sequence.
                this.ifValue = native_if_male(input.weight, input.height, input.age);
                this.bmi = native_bmi_male(input.weight, input.height);
                this.standWeight = native_standweigh_male(input.weight);
                this.noFatStandWeight = native_nofatstandweigh_male(input.height, this.bodyFatKg);
                // Needs bmi and bmr from the lines above.
                this.bodyScore = native_bodyscore_male(this.bmi, this.bmr);
                this.boneKgRate = native_bone_kg_rate_male(this.boneKg, input.height);
                this.muscleKgRate = native_muscle_kg_rate_male(this.muscleKg, input.height);
                this.proteinKgRate = native_pronata_kg_rate_male(this.proteinKg, input.height);
                this.waterKgRate = native_water_kg_rate_male(this.waterKg, input.height);
                this.skeletalMuscleKgRate = native_skeletal_muscle_kg_rate_rate_male(this.skeletalMuscleKg, input.height);
                // Must come before body age, fat control and fat type, which all read
                // bodyFatKgRate.
                this.bodyFatKgRate = native_body_fat_kg_rate_male(this.bodyFatKg, input.height, input.age, input.impedance);
                this.bodyAge = native_body_age_male(this.bodyFatKgRate, input.age, this.bmr, input.impedance);
                this.bodyFatSubcutRate = native_bodyfat_subcut_rate_male(this.bodyFatSubcut, input.height);
                this.muscleKgControl = native_muscle_kg_control_male(this.muscleKgRate, input.height);
                this.bodyFatKgControl = native_bodyfat_kg_control_male(this.bodyFatKgRate, input.height);
                this.bodyFatType = native_body_fat_type_male(input.age, this.bodyFatKgRate);
                this.muscleType = native_muscle_type_male(this.muscleKgRate);
                // Reads the two grades set on the previous two lines.
                this.bodyType = native_body_type_male(this.bodyFatType, this.muscleType);
            }
            else if(input.type == 1)
            {
                // Type 1 runs the same sequence with the _female formulas.
                this.boneKg = native_bone_kg_female(input.weight, input.height, input.age, input.impedance);
                this.muscleKg = native_muscle_kg_female(input.weight, input.height, input.age, input.impedance, this.boneKg);
                this.waterKg = native_water_kg_female(this.muscleKg, this.boneKg, input.height);
                this.proteinKg = native_pronata_kg_female(this.muscleKg, this.waterKg, input.height);
                this.skeletalMuscleKg = native_skeletal_muscle_kg_female(this.muscleKg);
                this.bodyFatKg = native_body_fat_kg_female(input.height, this.muscleKg, this.boneKg);
                this.bodyFatSubcut = native_bodyfat_subcut_female(this.bodyFatKg);
                this.bmr = native_bmr_female(this.muscleKg);
                this.ifValue = native_if_female(input.weight, input.height, input.age);
                this.bmi = native_bmi_female(input.weight, input.height);
                this.standWeight = native_standweigh_female(input.weight);
                this.noFatStandWeight = native_nofatstandweigh_female(input.height, this.bodyFatKg);
                this.bodyScore = native_bodyscore_female(this.bmi, this.bmr);
                this.boneKgRate = native_bone_kg_rate_female(this.boneKg, input.height);
                this.muscleKgRate = native_muscle_kg_rate_female(this.muscleKg, input.height);
                this.proteinKgRate = native_pronata_kg_rate_female(this.proteinKg, input.height);
                this.waterKgRate = native_water_kg_rate_female(this.waterKg, input.height);
                this.skeletalMuscleKgRate = native_skeletal_muscle_kg_rate_rate_female(this.skeletalMuscleKg, input.height);
                this.bodyFatKgRate = native_body_fat_kg_rate_female(this.bodyFatKg, input.height, input.age, input.impedance);
                this.bodyAge = native_body_age_female(this.bodyFatKgRate, input.age, this.bmr, input.impedance);
                this.bodyFatSubcutRate = native_bodyfat_subcut_rate_female(this.bodyFatSubcut, input.height);
                this.muscleKgControl = native_muscle_kg_control_female(this.muscleKgRate, input.height);
                this.bodyFatKgControl = native_bodyfat_kg_control_female(this.bodyFatKgRate, input.height);
                this.bodyFatType = native_body_fat_type_female(input.age, this.bodyFatKgRate);
                this.muscleType = native_muscle_type_female(this.muscleKgRate);
                this.bodyType = native_body_type_female(this.bodyFatType, this.muscleType);
            }
            else if(input.type == 2)
            {
                // Type 2 runs the same sequence with the _male_A formulas.
                this.boneKg = native_bone_kg_male_A(input.weight, input.height, input.age, input.impedance);
                this.muscleKg = native_muscle_kg_male_A(input.weight, input.height, input.age, input.impedance, this.boneKg);
                this.waterKg = native_water_kg_male_A(this.muscleKg, this.boneKg, input.height);
                this.proteinKg = native_pronata_kg_male_A(this.muscleKg, this.waterKg, input.height);
                this.skeletalMuscleKg = native_skeletal_muscle_kg_male_A(this.muscleKg);
                this.bodyFatKg = native_body_fat_kg_male_A(input.height, this.muscleKg, this.boneKg);
                this.bodyFatSubcut = native_bodyfat_subcut_male_A(this.bodyFatKg);
                this.bmr = native_bmr_male_A(this.muscleKg);
                this.ifValue = native_if_male_A(input.weight, input.height, input.age);
                this.bmi = native_bmi_male_A(input.weight, input.height);
                this.standWeight = native_standweigh_male_A(input.weight);
                this.noFatStandWeight = native_nofatstandweigh_male_A(input.height, this.bodyFatKg);
                this.bodyScore = native_bodyscore_male_A(this.bmi, this.bmr);
                this.boneKgRate = native_bone_kg_rate_male_A(this.boneKg, input.height);
                this.muscleKgRate = native_muscle_kg_rate_male_A(this.muscleKg, input.height);
                this.proteinKgRate = native_pronata_kg_rate_male_A(this.proteinKg, input.height);
                this.waterKgRate = native_water_kg_rate_male_A(this.waterKg, input.height);
                this.skeletalMuscleKgRate = native_skeletal_muscle_kg_rate_rate_male_A(this.skeletalMuscleKg, input.height);
                this.bodyFatKgRate = native_body_fat_kg_rate_male_A(this.bodyFatKg, input.height, input.age, input.impedance);
                this.bodyAge = native_body_age_male_A(this.bodyFatKgRate, input.age, this.bmr, input.impedance);
                this.bodyFatSubcutRate = native_bodyfat_subcut_rate_male_A(this.bodyFatSubcut, input.height);
                this.muscleKgControl = native_muscle_kg_control_male_A(this.muscleKgRate, input.height);
                this.bodyFatKgControl = native_bodyfat_kg_control_male_A(this.bodyFatKgRate, input.height);
                this.bodyFatType = native_body_fat_type_male_A(input.age, this.bodyFatKgRate);
                this.muscleType = native_muscle_type_male_A(this.muscleKgRate);
                this.bodyType = native_body_type_male_A(this.bodyFatType, this.muscleType);
            }
            else
            {
                // Any type other than 0, 1 or 2 that passed the check, such as 3 or 7, ends up
                // here and uses the _female_A formulas.
                this.boneKg = native_bone_kg_female_A(input.weight, input.height, input.age, input.impedance);
                this.muscleKg = native_muscle_kg_female_A(input.weight, input.height, input.age, input.impedance, this.boneKg);
                this.waterKg = native_water_kg_female_A(this.muscleKg, this.boneKg, input.height);
                this.proteinKg = native_pronata_kg_female_A(this.muscleKg, this.waterKg, input.height);
                this.skeletalMuscleKg = native_skeletal_muscle_kg_female_A(this.muscleKg);
                this.bodyFatKg = native_body_fat_kg_female_A(input.height, this.muscleKg, this.boneKg);
                this.bodyFatSubcut = native_bodyfat_subcut_female_A(this.bodyFatKg);
                this.bmr = native_bmr_female_A(this.muscleKg);
                this.ifValue = native_if_female_A(input.weight, input.height, input.age);
                this.bmi = native_bmi_female_A(input.weight, input.height);
                this.standWeight = native_standweigh_female_A(input.weight);
                this.noFatStandWeight = native_nofatstandweigh_female_A(input.height, this.bodyFatKg);
                this.bodyScore = native_bodyscore_female_A(this.bmi, this.bmr);
                this.boneKgRate = native_bone_kg_rate_female_A(this.boneKg, input.height);
                this.muscleKgRate = native_muscle_kg_rate_female_A(this.muscleKg, input.height);
                this.proteinKgRate = native_pronata_kg_rate_female_A(this.proteinKg, input.height);
                this.waterKgRate = native_water_kg_rate_female_A(this.waterKg, input.height);
                this.skeletalMuscleKgRate = native_skeletal_muscle_kg_rate_rate_female_A(this.skeletalMuscleKg, input.height);
                this.bodyFatKgRate = native_body_fat_kg_rate_female_A(this.bodyFatKg, input.height, input.age, input.impedance);
                this.bodyAge = native_body_age_female_A(this.bodyFatKgRate, input.age, this.bmr, input.impedance);
                this.bodyFatSubcutRate = native_bodyfat_subcut_rate_female_A(this.bodyFatSubcut, input.height);
                this.muscleKgControl = native_muscle_kg_control_female_A(this.muscleKgRate, input.height);
                this.bodyFatKgControl = native_bodyfat_kg_control_female_A(this.bodyFatKgRate, input.height);
                this.bodyFatType = native_body_fat_type_female_A(input.age, this.bodyFatKgRate);
                this.muscleType = native_muscle_type_female_A(this.muscleKgRate);
                this.bodyType = native_body_type_female_A(this.bodyFatType, this.muscleType);
            }
        }
        else if(ret != 1 && ret != 3)
        {
            // For other non-zero check codes only the BMI is computed
            this.bmi = native_bmi_female(input.weight, input.height);
        }

        // On codes 1 and 3 this call wrote no field. On other non-zero codes, bmi comes from
        // native_bmi_female whatever the type, and every other field keeps its previous value.
        return ret;
    }
}
