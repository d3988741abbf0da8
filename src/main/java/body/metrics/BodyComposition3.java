/*
 * Estimates body-composition figures and their grading boundaries from height (cm), weight (kg),
 * age, impedance and a gender code held in the inherited calculator state. Most estimates are
 * regression formulas over those inputs plus four ratios that getBmi() caches in fields, so
 * getBmi() must have run on the current inputs before getWaterRate, getBodyScore, getBoneMass,
 * getFatRate, getProteinRate or getVisceralLevel are trusted. Derived masses build on each other:
 * muscle mass subtracts fat and bone from weight, and skeletal muscle, shape and control values
 * build on that. Each threshold test shifts its bound by epsilon, and nearly every result is
 * clamped to a fixed range.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyComposition3 extends BodyCalculator {
   /**
    * Single shared instance; every caller of getInstance() reads and writes the same inherited
    * inputs and cached ratios.
    */
   protected static BodyComposition3 instance = null;
   // Derived ratios, refreshed on every getBmi() call
   private double heightPerWeight;
   private double heightSquaredPerWeight;
   private double ageWeightPerHeight;
   private double weightSquaredPerAge;
   // Tolerance used for all threshold comparisons
   private float epsilon = 1.0E-6F;

   /**
    * The first call builds the object and stores it in the static field; later calls return that
    * same object, so inputs set by one caller stay visible to the next.
    */
   public static BodyComposition3 getInstance() {
      BodyComposition3 result = instance;
      if (result == null) {
         result = new BodyComposition3();
         instance = result;
      }

      return result;
   }

   // Upper reference weight, using a height-banded index table
   private double upperReferenceWeight() {
      // Picks a BMI-like factor from 10 cm height bands, each band inclusive at its lower edge, so
      // 170.0 falls in the 23.8 band and anything under 120 uses 18.4.
      double factor;
      if (this.height >= 220.0) {
         factor = 28.0;
      } else if (this.height >= 210.0) {
         factor = 27.2;
      } else if (this.height >= 200.0) {
         factor = 26.4;
      } else if (this.height >= 190.0) {
         factor = 25.6;
      } else if (this.height >= 180.0) {
         factor = 24.7;
      } else if (this.height >= 170.0) {
         factor = 23.8;
      } else if (this.height >= 160.0) {
         factor = 22.8;
      } else if (this.height >= 150.0) {
         factor = 21.8;
      } else if (this.height >= 140.0) {
         factor = 20.9;
      } else if (this.height >= 130.0) {
         factor = 19.9;
      } else if (this.height >= 120.0) {
         factor = 19.1;
      } else {
         factor = 18.4;
      }

      // Factor times height in metres squared gives a weight; for 175 cm, 23.8 × 3.0625 = 72.8875,
      // plus 0.1 for a male gives 72.9875.
      factor = factor * this.height * this.height / 10000.0;
      return !this.isMale() ? factor : factor + 0.1;
   }

   // Lower reference weight, using a height-banded index table
   private double lowerReferenceWeight() {
      // Same band layout as upperReferenceWeight() but with lower factors; 175 cm gives 19.4 ×
      // 3.0625 = 59.4125, or 59.5125 for a male.
      double factor;
      if (this.height >= 220.0) {
         factor = 22.9;
      } else if (this.height >= 210.0) {
         factor = 22.3;
      } else if (this.height >= 200.0) {
         factor = 21.6;
      } else if (this.height >= 190.0) {
         factor = 20.9;
      } else if (this.height >= 180.0) {
         factor = 20.2;
      } else if (this.height >= 170.0) {
         factor = 19.4;
      } else if (this.height >= 160.0) {
         factor = 18.7;
      } else if (this.height >= 150.0) {
         factor = 17.9;
      } else if (this.height >= 140.0) {
         factor = 17.1;
      } else if (this.height >= 130.0) {
         factor = 16.3;
      } else if (this.height >= 120.0) {
         factor = 15.6;
      } else {
         factor = 15.1;
      }

      factor = factor * this.height * this.height / 10000.0;
      return !this.isMale() ? factor : factor + 0.1;
   }

   @Override
   protected double getWaterRate() {
      // Works out a water mass in kg, scales it by a light-weight correction and an adult
      // adjustment, then turns it into a percentage of weight.
      boolean male = this.isMale();
      double mass;
      double correction;
      if (male) {
         // Regression over age, height, weight, impedance and the cached ratios; height / age
         // means a zero age cannot give a finite result.
         mass = 0.16419999301433563 * this.age + -46.33810043334961 + 0.6129999756813049 * this.height + 0.12880000472068787 * this.weight
            + this.impedance * 0.0010000000474974513
            + this.height * 0.1517000049352646 / this.age
            + this.heightPerWeight * 9.672200202941895
            + this.heightSquaredPerWeight * -0.10999999940395355
            + this.ageWeightPerHeight * -0.6126999855041504
            + this.weightSquaredPerAge * -0.017500000074505806;
         // The quadratic correction only matters for light bodies: once weight exceeds 40 kg by
         // more than epsilon it is replaced by 1.0.
         correction = (float)(0.042089998722076416 * this.weight + 0.04091000184416771 - 4.5449999743141234E-4 * this.weight * this.weight);
         if (this.weight - 40.0 > this.epsilon) {
            correction = 1.0;
         }
      } else {
         mass = 0.37139999866485596 * this.age + -82.7854995727539 + 0.7527999877929688 * this.height + 0.22859999537467957 * this.weight
            + this.impedance * -7.999999797903001E-4
            + this.height * 0.902899980545044 / this.age
            + this.heightPerWeight * 20.803199768066406
            + this.heightSquaredPerWeight * -0.17249999940395355
            + this.ageWeightPerHeight * -1.121399998664856
            + this.weightSquaredPerAge * -0.03889999911189079;
         // Female branch uses a 50 kg cut-off instead of 40 kg before the correction becomes 1.0.
         correction = (float)(0.06724999845027924 * this.weight + -0.7975000143051147 - 6.249999860301614E-4 * this.weight * this.weight);
         if (this.weight - 50.0 > this.epsilon) {
            correction = 1.0;
         }
      }

      mass *= correction;
      // The adult adjustment can only enlarge the mass: any value below 1, or any weight of about
      // 30 kg or less, resets it to 1.0.
      if (this.isAdultGender()) {
         double adjustment = (float)(1.3609999418258667 - 0.00318100000731647 * this.height + 0.011339999735355377 * this.weight - 1.3459999561309814 * this.weight / this.height);
         if (adjustment - 1.0 < -this.epsilon || this.weight - 30.0 < this.epsilon) {
            adjustment = 1.0;
         }

         mass *= adjustment;
      }

      // Converts kg to percent of weight and clamps to 20–85; because of epsilon a result of
      // exactly 20 or 85 also lands on the bound.
      mass = (float)(mass * 100.0 / this.weight);
      if (mass - 20.0 < this.epsilon) {
         mass = 20.0;
      } else if (mass - 85.0 > -this.epsilon) {
         mass = 85.0;
      }

      return mass;
   }

   @Override
   protected int getBodyScore() {
      double score;
      // Score regressions read the cached ratios, so getBmi() must have refreshed them for the
      // current inputs.
      if (this.isMale()) {
         score = 0.0045 * this.age + -167.578 + 1.3266 * this.height + -0.3181 * this.weight + 64.7653 * this.heightPerWeight
            + -0.2659 * this.heightSquaredPerWeight + -0.1536 * this.ageWeightPerHeight + -0.0374 * this.weightSquaredPerAge;
      } else {
         score = 0.5228 * this.age + -468.02 + 3.164 * this.height + 0.4896 * this.weight + 168.602 * this.heightPerWeight
            + -0.9829 * this.heightSquaredPerWeight + -2.3712 * this.ageWeightPerHeight + -0.1629 * this.weightSquaredPerAge;
      }

      if (this.isAdultGender()) {
         // Adult factor is floored at 1.0, so it never lowers the score.
         double adjustment = 0.8550000190734863 + 0.001167 * this.height + 0.002031 * this.weight;
         if (adjustment - 1.0 < -this.epsilon) {
            adjustment = 1.0;
         }

         score *= adjustment;
      }

      // Clamped to 45–100, then +0.5 and the int cast round half up, for example 72.6 becomes 73.
      if (score - 45.0 < this.epsilon) {
         score = 45.0;
      } else if (score - 100.0 > -this.epsilon) {
         score = 100.0;
      }

      return (int)(score + 0.5);
   }

   @Override
   protected ScaleInfo.NutritionState getDefaultNutritionState() {
      // Calls getBmi(), which also refreshes the cached ratios. Each band is inclusive at its
      // upper edge: BMI 24.0 is NORMAL, 24.01 is OVERNUTRITION, and anything above 28 is the
      // severe state.
      double bmi = this.getBmi();
      return bmi <= 16.0
            ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION
            : (
               bmi <= 17.5
                  ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION
                  : (
                     bmi <= 18.5
                        ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION
                        : (
                           bmi <= 24.0
                              ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL
                              : (bmi <= 28.0 ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION)
                        )
                  )
            );
   }

   @Override
   protected double getBoneMass() {
      double base;
      double weightSquaredCoefficient;
      // Each branch builds a base from age, height, weight and three ratios; the
      // weight-squared-per-age term is added after with a gender-specific coefficient.
      if (this.isMale()) {
         base = 0.012199999764561653 * this.age + -1.2267999649047852 + 0.01899999938905239 * this.height + 0.03460000082850456 * this.weight
            + -0.12200000137090683 * this.heightPerWeight + -6.000000284984708E-4 * this.heightSquaredPerWeight + -0.047600001096725464 * this.ageWeightPerHeight;
         weightSquaredCoefficient = -0.0010999999940395355;
      } else {
         base = -0.003000000026077032 * this.age + -3.234499931335449 + 0.06440000236034393 * this.height + -0.020500000566244125 * this.weight
            + 0.8513000011444092 * this.heightPerWeight + -0.010999999940395355 * this.heightSquaredPerWeight + -0.020899999886751175 * this.ageWeightPerHeight;
         weightSquaredCoefficient = -0.0038999998942017555;
      }

      // Done in float; adults get a 10 percent increase before clamping to 1–4 kg.
      float value = (float)(base + this.weightSquaredPerAge * weightSquaredCoefficient);
      if (this.isAdultGender()) {
         value *= 1.1F;
      }

      if (value - 1.0F < this.epsilon) {
         value = 1.0F;
      } else if (value - 4.0F > -this.epsilon) {
         value = 4.0F;
      }

      return value;
   }

   /**
    * Reads getBoneMass(), which uses the cached ratios.
    */
   @Override
   protected double getMuscleMass() {
      // Fat mass comes from the inherited getFatMass(); both subtrahends are in kg, so the result
      // is kg of muscle.
      return this.weight - this.getFatMass() - this.getBoneMass();
   }

   /**
    * getProteinRate() applied to weight, so 10 percent of 70 kg gives 7.
    */
   @Override
   protected double getProteinMass() {
      return this.getProteinRate() * this.weight / 100.0;
   }

   @Override
   protected double getSkeletalMuscle() {
      // Skeletal muscle is a fixed 71 percent of muscle mass, so 50 kg of muscle gives 35.5.
      return this.getMuscleMass() * 0.71;
   }

   /**
    * getWaterRate() percent applied to weight.
    */
   @Override
   protected double getWaterMass() {
      return this.getWaterRate() * this.weight / 100.0;
   }

   /**
    * Returns how far weight lies above 1.1 times, or below 0.9 times, getStandardWeight(). Between
    * those two values the result is 0. Example: raw 61.4125 and weight 70 give 70 − 67.55 ≈ 2.45.
    */
   @Override
   protected double getWeightControl() {
      return this.weight - this.getStandardWeight() * 1.100000023841858 > this.epsilon
         ? this.weight - this.getStandardWeight() * 1.100000023841858
         : (this.weight - this.getStandardWeight() * 0.8999999761581421 < -this.epsilon ? this.weight - this.getStandardWeight() * 0.8999999761581421 : 0.0);
   }

   @Override
   protected double[] getBoneRangeStandard() {
      // Four ascending boundaries from 0; a new array is built on every call, so a caller may
      // change it freely.
      double[] standard;
      if (this.isMale()) {
         standard = new double[]{0.0, 10.0, 20.0, 30.0};
      } else {
         standard = new double[]{0.0, 18.0, 28.0, 42.0};
      }

      return standard;
   }

   @Override
   protected double[] getFatStandard() {
      // Passes the muscle-standard boundaries in kg through the inherited toBmiValues().
      return this.toBmiValues(this.getMuscleStandard());
   }

   @Override
   protected double[] getBoneStandard() {
      return new double[]{0.0, 14.0, 17.0, 25.5};
   }

   @Override
   protected double[] getSkeletalMuscleStandard() {
      // Passes the kg boundaries of getMuscleWeightRange() through toBmiValues().
      return this.toBmiValues(this.getMuscleWeightRange());
   }

   @Override
   protected double[] getBodyWaterStandard() {
      return new double[]{0.0, 54.1, 66.0, 99.0};
   }

   @Override
   protected double[] getBodyFatLevels() {
      // Base percentage bounds, then adults get both scaled by 0.8; an adult male ends with 5.6
      // and 12, and a top value of 18.
      double lower;
      double upper;
      if (this.isMale()) {
         lower = 7.0;
         upper = 15.0;
      } else {
         lower = 11.0;
         upper = 17.0;
      }

      if (this.isAdultGender()) {
         lower *= 0.800000011920929;
         upper *= 0.800000011920929;
      }

      // Top boundary is always 1.5 times the upper bound.
      return new double[]{0.0, lower, upper, upper * 1.5};
   }

   @Override
   protected double[] getMuscleLevels() {
      return new double[]{0.0, 10.0, 14.0, 21.0};
   }

   @Override
   protected double[] getFatRange() {
      double lower;
      double upper;
      // Bounds are fractions of current weight; a 70 kg male gets 7, 14 and 21 kg.
      if (this.isMale()) {
         lower = 0.1 * this.weight;
         upper = 0.2 * this.weight;
      } else {
         lower = 0.18 * this.weight;
         upper = 0.28 * this.weight;
      }

      return new double[]{0.0, lower, upper, upper * 1.5};
   }

   @Override
   protected double[] getMuscleStandard() {
      double[] standard = new double[4];
      double heightMeters = this.height / 100.0;
      // Adults get 1 added to the upper BMI factor, widening the range.
      double adultOffset = this.isAdultGender() ? 1.0 : 0.0;
      // Reference BMI bounds turned into weights for this height, then scaled to a muscle share;
      // 175 cm, male, non-adult gives about 45.10, 58.51 and 87.76 kg.
      double lower = heightMeters * heightMeters * 18.5;
      double upper = heightMeters * heightMeters * (24.0 + adultOffset);
      if (this.isMale()) {
         lower *= 0.796;
         upper *= 0.796;
      } else {
         lower *= 0.724;
         upper *= 0.724;
      }

      standard[0] = 0.0;
      standard[1] = lower;
      standard[2] = upper;
      standard[3] = upper * 1.5;
      return standard;
   }

   @Override
   protected double[] getBmiRange() {
      // Unlike the four-entry arrays, this one holds five BMI boundaries.
      return new double[]{0.0, 18.5, 24.0, 28.0, 42.0};
   }

   @Override
   protected double[] getBoneRange() {
      double[] range = new double[4];
      range[0] = 0.0;
      range[1] = 0.14 * this.weight;
      range[2] = 0.17 * this.weight;
      range[3] = range[2] * 1.5;
      return range;
   }

   @Override
   protected double[] getWeightRange() {
      double[] range = new double[4];
      // The same BMI bounds as getMuscleStandard() without a muscle factor; 175 cm, non-adult
      // gives 56.66, 73.5 and 110.25 kg.
      double heightMeters = this.height / 100.0;
      double adultOffset = this.isAdultGender() ? 1.0 : 0.0;
      double lower = heightMeters * heightMeters * 18.5;
      double upper = heightMeters * heightMeters * (24.0 + adultOffset);
      range[0] = 0.0;
      range[1] = lower;
      range[2] = upper;
      range[3] = upper * 1.5;
      return range;
   }

   @Override
   protected double[] getFatRangeDefault() {
      return new double[]{0.0, 18.5, 25.0, 30.0, 45.0};
   }

   @Override
   protected double[] getBmrStandard() {
      // Returns three entries: 0, a reference BMR for the age band and 1.5 times it.
      double[] standard = new double[3];
      short bmr;
      boolean male = this.isMale();
      double age = this.age;
      if (male) {
         // The first band includes age 18 itself because of the epsilon; later bands end just
         // below 30, 50 and 70, and 70 or older falls into the last one.
         if (age - 18.0 < this.epsilon) {
            bmr = 1620;
         } else if (age - 30.0 < -this.epsilon) {
            bmr = 1560;
         } else if (age - 50.0 < -this.epsilon) {
            bmr = 1561;
         } else if (age - 70.0 < -this.epsilon) {
            bmr = 1501;
         } else {
            bmr = 1398;
         }
      } else if (age - 18.0 < this.epsilon) {
         bmr = 1265;
      } else if (age - 30.0 < -this.epsilon) {
         bmr = 1298;
      } else if (age - 50.0 < -this.epsilon) {
         bmr = 1302;
      } else if (age - 70.0 < -this.epsilon) {
         bmr = 1242;
      } else {
         bmr = 1035;
      }

      if (this.isAdultGender()) {
         double adjustment = 1.097000002861023 - 4.710000066552311E-4 * this.height + 0.0015940000303089619 * this.weight - 0.15940000116825104 * this.weight / this.height;
         // Unlike getBmr(), an adjustment of exactly 1 also resets here, which gives the same
         // result; the factor is kept only above 1 and above about 30 kg.
         if (adjustment - 1.0 < this.epsilon || this.weight - 30.0 < this.epsilon) {
            adjustment = 1.0;
         }

         // The short cast drops the fraction, so 1560 × 1.0237 becomes 1596.
         bmr = (short)(adjustment * bmr);
      }

      standard[0] = 0.0;
      standard[1] = bmr;
      standard[2] = standard[1] * 1.5;
      return standard;
   }

   @Override
   protected double[] getMuscleWeightRange() {
      // Same BMI-derived weights as getWeightRange(), scaled by 0.597 for males or 0.543 for
      // females.
      double heightMeters = this.height / 100.0;
      double adultOffset = this.isAdultGender() ? 1.0 : 0.0;
      double lower = heightMeters * heightMeters * 18.5;
      double upper = heightMeters * heightMeters * (24.0 + adultOffset);
      if (this.isMale()) {
         lower *= 0.597000002861023;
         upper *= 0.597000002861023;
      } else {
         lower *= 0.543;
         upper *= 0.543;
      }

      return new double[]{0.0, lower, upper, upper * 1.5};
   }

   @Override
   protected double[] getBodyFatPercentRange() {
      double[] range;
      if (this.isMale()) {
         // Only three entries here: 0, 4.5 or 4.4 percent of weight, and 1.5 times that.
         range = new double[]{0.0, 0.045 * this.weight, 0.045 * this.weight * 1.5};
      } else {
         range = new double[]{0.0, 0.044 * this.weight, 0.044 * this.weight * 1.5};
      }

      return range;
   }

   @Override
   protected int getMetabolicAge() {
      // Threshold table and age offsets per threshold band
      int[] femaleThresholds = new int[]{3, 6, 9, 11, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 35, 37, 39, 41, 44, 47, 50};
      // Thirty thresholds and thirty-one offsets, so the loop index can reach 30 and still pick an
      // offset.
      int[] femaleOffsets = new int[]{
         13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 16
      };
      int[] maleThresholds = new int[]{3, 6, 9, 11, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 35, 37, 39, 41, 44, 47, 50};
      int[] maleOffsets = new int[]{
         12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 17
      };
      // The fat rate picks a band; bands below index 13 subtract their offset from age and the
      // rest add it.
      double fatRate = this.getFatRate();
      double level;
      int index;
      if (!this.isMale()) {
         // Stops at the first threshold above fatRate. If none is above, index ends at 30,
         // which still fits because both offset tables hold 31 entries. Example: fatRate 20.5
         // stops at 21, index 11.
         for (index = 0; index < 30 && !(fatRate < femaleThresholds[index]); index++) {
         }

         // Continuing the 20.5 example, index 11 has offset 2, so a 30-year-old gets 28.
         if (index >= 13) {
            level = this.age + femaleOffsets[index];
         } else if (this.age < femaleOffsets[index]) {
            level = 10.0;
         } else {
            level = this.age - femaleOffsets[index];
         }
      } else {
         // Same search on the male table; its offset of 0 sits at index 12, one band earlier than
         // the female table.
         for (index = 0; index < 30 && !(fatRate < maleThresholds[index]); index++) {
         }

         // A male fat rate of 23.5 stops at threshold 24, index 14, offset 2, so age 30 gives 32.
         if (index >= 13) {
            level = this.age + maleOffsets[index];
         } else if (this.age < maleOffsets[index]) {
            level = 10.0;
         } else {
            level = this.age - maleOffsets[index];
         }
      }

      // Adults get two years off before the upper compression.
      if (this.isAdultGender()) {
         level -= 2.0;
      }

      // Above 80, half of the excess is removed, so 90 becomes 85.
      if (level - 80.0 > this.epsilon) {
         level -= (level - 80.0) / 2.0;
      }

      // The floor is 10 and the ceiling 99; the int cast then drops any fraction.
      level = level < 10.0 ? 10.0 : level;
      return (int)(level > 99.0 ? 99.0 : level);
   }

   @Override
   protected double[] getWaterRange() {
      double[] range = new double[4];
      range[0] = 0.0;
      // Bounds are 54.1 and 66 percent of weight; 70 kg gives 37.87, 46.2 and 69.3.
      range[1] = 0.541 * this.weight;
      range[2] = this.weight * 0.66;
      range[3] = range[2] * 1.5;
      return range;
   }

   @Override
   public double getBmi() {
      // Refreshes the four cached ratios that the regression methods read. For 175 cm, 70 kg and
      // age 30 they are 2.5, 437.5, 12 and about 163.33.
      this.heightPerWeight = this.height / this.weight;
      this.heightSquaredPerWeight = this.height * this.height / this.weight;
      this.ageWeightPerHeight = this.age * this.weight / this.height;
      this.weightSquaredPerAge = this.weight * this.weight / this.age;
      // Weight in kg over height in metres squared; the example gives about 22.86.
      return this.weight * 10000.0 / (this.height * this.height);
   }

   @Override
   protected int getBmr() {
      double energy;
      // Gender-specific intercept and weight-over-height-squared term; the other coefficients are
      // the same for both.
      if (this.isMale()) {
         energy = 6.726 - 4.9984 * this.age + 6.2422 * this.height + 10.0129 * this.weight - 370.0371 * this.weight / this.height / this.height;
      } else {
         energy = -159.2842 - 4.9984 * this.age + 6.2422 * this.height + 10.0129 * this.weight - 403.6723 * this.weight / this.height / this.height;
      }

      // The adult factor can only raise the value, and a weight of about 30 kg or less skips it.
      if (this.isAdultGender()) {
         double adjustment = 1.097000002861023 - 4.710000066552311E-4 * this.height + 0.0015940000303089619 * this.weight - 0.15940000116825104 * this.weight / this.height;
         if (adjustment - 1.0 < -this.epsilon || this.weight - 30.0 < this.epsilon) {
            adjustment = 1.0;
         }

         energy *= adjustment;
      }

      // Clamped to 400–3500 kcal, then rounded half up.
      if (energy < 400.0) {
         energy = 400.0;
      }

      energy = energy > 3500.0 ? 3500.0 : energy;
      return (int)(energy + 0.5);
   }

   @Override
   protected ScaleInfo.BodyShape getBodyShape() {
      double fatRate = this.getFatRate();
      double muscleRate = this.getMuscleRate();
      int waterLevel;
      // Despite its name, waterLevel is graded from getFatRate(): 1 below 10 or 18 percent, 3 from
      // 20 or 28 percent upward.
      if (this.isMale()) {
         if (fatRate >= 20.0) {
            waterLevel = 3;
         } else if (fatRate >= 10.0) {
            waterLevel = 2;
         } else {
            waterLevel = 1;
         }
      } else if (fatRate >= 28.0) {
         waterLevel = 3;
      } else if (fatRate >= 18.0) {
         waterLevel = 2;
      } else {
         waterLevel = 1;
      }

      // Both reference weights are turned into muscle percentages of current weight to grade
      // getMuscleRate().
      double lowerWeight = this.lowerReferenceWeight();
      double upperWeight = this.upperReferenceWeight();
      int proteinLevel;
      if (this.isMale()) {
         // For a male of 175 cm and 70 kg the upper cut is about 83.0 percent and the lower about
         // 67.7. The upper test uses >=, the lower uses >, so a rate exactly at the lower cut
         // counts as level 1.
         if (muscleRate >= upperWeight * 0.796 / this.weight * 100.0) {
            proteinLevel = 3;
         } else if (muscleRate > lowerWeight * 0.796 / this.weight * 100.0) {
            proteinLevel = 2;
         } else {
            proteinLevel = 1;
         }
      } else if (muscleRate >= upperWeight * 0.724 / this.weight * 100.0) {
         proteinLevel = 3;
      } else if (muscleRate > lowerWeight * 0.724 / this.weight * 100.0) {
         proteinLevel = 2;
      } else {
         proteinLevel = 1;
      }

      // Each pair of levels maps to one shape: fat level picks the column, muscle level the step
      // within it, so fat 2 with muscle 3 gives ATHLETIC.
      return waterLevel == 1 && proteinLevel == 1
         ? ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER
         : (
            waterLevel == 1 && proteinLevel == 2
               ? ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN
               : (
                  waterLevel == 1 && proteinLevel == 3
                     ? ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT
                     : (
                        waterLevel == 2 && proteinLevel == 1
                           ? ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM
                           : (
                              waterLevel == 2 && proteinLevel == 2
                                 ? ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT
                                 : (
                                    waterLevel == 2 && proteinLevel == 3
                                       ? ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC
                                       : (
                                          waterLevel == 3 && proteinLevel == 1
                                             ? ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT
                                             : (
                                                waterLevel == 3 && proteinLevel == 2
                                                   ? ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY
                                                   : (
                                                      waterLevel == 3 && proteinLevel == 3
                                                         ? ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY
                                                         : ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID
                                                   )
                                             )
                                       )
                                 )
                           )
                     )
               )
         );
   }

   @Override
   protected double getLeanMass() {
      // Everything that is not fat, in kg.
      return this.weight - this.getFatMass();
   }

   /**
    * Counts only the part of getFatMass() above 20% (male) or 28% (female) of weight, otherwise
    * 0. For a male of 70 kg the limit is 14.
    */
   @Override
   protected double getFatControl() {
      double limit;
      if (this.isMale()) {
         limit = this.weight * 0.2;
      } else {
         limit = this.weight * 0.28;
      }

      double fatMass = this.getFatMass();
      return fatMass > limit ? fatMass - limit : 0.0;
   }

   @Override
   protected double getStandardWeight() {
      // Uses 21.25 times height in metres squared, or 21.75 for adults; 175 cm gives about 65.08
      // kg, or 66.61 kg.
      double heightMeters = this.height / 100.0;
      double adultOffset = this.isAdultGender() ? 1.0 : 0.0;
      return heightMeters * heightMeters * (42.5 + adultOffset) * 0.5;
   }

   @Override
   protected ScaleInfo.ObesityLevel getObesityLevel() {
      // Calls getBmi(), refreshing the cached ratios. Every test is strict, so a BMI of exactly
      // 30.0 is MILD, not MODERATE.
      double bmi = this.getBmi();
      if (this.isMale()) {
         if (bmi > 40.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
         }

         if (bmi > 30.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
         }

         if (bmi > 23.5) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
         }

         if (bmi > 17.5) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
         }
      } else {
         // Female SEVERE starts above 42 instead of 40; the lower cut-offs match the male ones.
         if (bmi > 42.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
         }

         if (bmi > 30.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
         }

         if (bmi > 23.5) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
         }

         if (bmi > 17.5) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
         }
      }

      // Reached for any BMI of 17.5 or less.
      return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
   }

   @Override
   protected int getVisceralLevel() {
      double result;
      double correction;
      if (this.isMale()) {
         // The regression reads the cached ratios before the getBmi() calls below refresh them, so
         // getBmi() must already have run for these inputs.
         result = 250.72860717773438
            + 0.163100004196167 * this.age
            + -1.2975000143051147 * this.height
            + 0.01140000019222498 * this.weight
            + -85.59839630126953 * this.heightPerWeight
            + 0.44359999895095825 * this.heightSquaredPerWeight
            + -0.30070000886917114 * this.ageWeightPerHeight
            + 0.008200000040233135 * this.weightSquaredPerAge;
         // The BMI-based quadratic correction only counts when BMI is about 19 or less; otherwise
         // it becomes 1.0.
         correction = (float)(0.003073000116273761 - this.getBmi() * 0.05505000054836273 + this.getBmi() * 0.0056870002299547195 * this.getBmi());
         if (this.getBmi() - 19.0 > this.epsilon) {
            correction = 1.0;
         }
      } else {
         result = 158.67930603027344
            + -0.4336000084877014 * this.age
            + -0.9336000084877014 * this.height
            + 0.4262999892234802 * this.weight
            + -45.243499755859375 * this.heightPerWeight
            + 0.26499998569488525 * this.heightSquaredPerWeight
            + 0.7336000204086304 * this.ageWeightPerHeight
            + -0.07859999686479568 * this.weightSquaredPerAge;
         correction = (float)(0.003073000116273761 - this.getBmi() * 0.05505000054836273 + this.getBmi() * 0.0056870002299547195 * this.getBmi());
         if (this.getBmi() - 19.0 > this.epsilon) {
            correction = 1.0;
         }
      }

      result *= correction;
      if (this.isAdultGender()) {
         // This adult factor is capped at 1.0, so it can only lower the level.
         double adjustment = (float)(1.1449999809265137 - 0.001167000038549304 * this.height - 0.0020310000982135534 * this.weight);
         if (adjustment - 1.0 > this.epsilon) {
            adjustment = 1.0;
         }

         result *= adjustment;
      }

      // Clamped to 1–45, then the int cast truncates, so 12.9 becomes 12.
      if (result - 1.0 < this.epsilon) {
         result = 1.0;
      } else if (result - 45.0 > -this.epsilon) {
         result = 45.0;
      }

      return (int)result;
   }

   @Override
   protected double getMuscleControl() {
      // The lower reference weight is turned into a minimum muscle mass with the same 0.796 or
      // 0.724 shares used in getBodyShape().
      double lowerWeight = this.lowerReferenceWeight();
      this.upperReferenceWeight();
      lowerWeight = lowerWeight * (this.isMale() ? 0.796 : 0.724);
      double muscleMass = this.getMuscleMass();
      // Only a deficit is reported, as a negative value; a male of 175 cm has a minimum of about
      // 47.37 kg, so 45 kg of muscle gives about −2.37.
      return muscleMass < lowerWeight ? muscleMass - lowerWeight : 0.0;
   }

   @Override
   protected double getFatRate() {
      double percent;
      if (this.isMale()) {
         // The male formula has no BMI correction; only the female branch applies one.
         percent = -0.0215000007301569 * this.age + 132.77499389648438 + -0.9190000295639038 * this.height + 0.49070000648498535 * this.weight
            + -29.01099967956543 * this.heightPerWeight
            + 0.1784999966621399 * this.heightSquaredPerWeight
            + 0.3840999901294708 * this.ageWeightPerHeight
            + 0.01730000041425228 * this.weightSquaredPerAge;
      } else {
         percent = 0.0071000000461936 * this.age + 251.07400512695312 + -1.712399959564209 * this.height + 0.5210999846458435 * this.weight
            + -63.89699935913086 * this.heightPerWeight
            + 0.41780000925064087 * this.heightSquaredPerWeight
            + 0.5978999733924866 * this.ageWeightPerHeight
            + 0.06080000102519989 * this.weightSquaredPerAge;
         // The female correction only counts when BMI is about 16 or less.
         double correction = (float)(1.8680000305175781 - this.getBmi() * 0.400299996137619 + this.getBmi() * 0.02167000062763691 * this.getBmi());
         if (this.getBmi() - 16.0 > this.epsilon) {
            correction = 1.0;
         }

         percent *= correction;
      }

      // The adult factor is capped at 1.0, so it can only lower the percentage.
      if (this.isAdultGender()) {
         double adjustment = (float)(1.1449999809265137 - 0.001167000038549304 * this.height - 0.0020310000982135534 * this.weight);
         if (adjustment - 1.0 > this.epsilon) {
            adjustment = 1.0;
         }

         percent *= adjustment;
      }

      // Clamped to 5–70 percent.
      if (percent - 5.0 < this.epsilon) {
         percent = 5.0;
      } else if (percent - 70.0 > -this.epsilon) {
         percent = 70.0;
      }

      return percent;
   }

   @Override
   protected double getMuscleRate() {
      // Muscle mass as a percentage of weight.
      return this.getMuscleMass() / this.weight * 100.0;
   }

   @Override
   protected double getProteinRate() {
      double protein;
      double correction;
      if (this.isMale()) {
         // Each regression is cast to float before use, matching the float correction below.
         protein = (float)(0.012000000104308128 * this.age + -19.845800399780273 + 0.22619999945163727 * this.height + 9.999999747378752E-5 * this.weight
            + 5.639800071716309 * this.heightPerWeight + -0.049300000071525574 * this.heightSquaredPerWeight
            + -0.07349999994039536 * this.ageWeightPerHeight + -0.002099999925121665 * this.weightSquaredPerAge);
         // Male correction applies up to about 50 kg, female up to about 30 kg; above that it is
         // 1.0.
         correction = (float)(0.06564000248908997 * this.weight + -0.6499999761581421 - 6.544999778270721E-4 * this.weight * this.weight);
         if (this.weight - 50.0 > this.epsilon) {
            correction = 1.0;
         }
      } else {
         protein = (float)(-0.004900000058114529 * this.age + -19.208999633789062 + 0.24729999899864197 * this.height + -0.050599999725818634 * this.weight
            + 4.349400043487549 * this.heightPerWeight + -0.04610000178217888 * this.heightSquaredPerWeight
            + -0.0625 * this.ageWeightPerHeight + -0.008100000210106373 * this.weightSquaredPerAge);
         correction = (float)(0.12999999523162842 * this.weight + -1.100000023841858 - 0.0020000000949949026 * this.weight * this.weight);
         if (this.weight - 30.0 > this.epsilon) {
            correction = 1.0;
         }
      }

      protein *= correction;
      // Gender codes 2 and 3 each get their own adjustment, floored at 1.0; any other code skips
      // this step.
      if (this.gender == 2) {
         double adjustment = (float)(1.1430000066757202 - 0.0016759999562054873 * this.height + 0.00533499987795949 * this.weight - 0.40849998593330383 * this.weight / this.height);
         if (adjustment - 1.0 < -this.epsilon) {
            adjustment = 1.0;
         }

         protein *= adjustment;
      } else if (this.gender == 3) {
         double adjustment = (float)(1.3559999465942383 - 0.004188999999314547 * this.height + 0.013340000063180923 * this.weight - 1.0210000276565552 * this.weight / this.height);
         if (adjustment - 1.0 < -this.epsilon) {
            adjustment = 1.0;
         }

         protein *= adjustment;
      }

      // Converts to percent of weight and clamps to 5–32.
      protein = (float)(protein * 100.0 / this.weight);
      if (protein - 5.0 < this.epsilon) {
         protein = 5.0;
      } else if (protein - 32.0 > -this.epsilon) {
         protein = 32.0;
      }

      return protein;
   }

   @Override
   protected double getSkeletalMuscleRate() {
      // Skeletal muscle as a percentage of weight; since it is 0.71 of muscle mass, it is 0.71
      // times getMuscleRate().
      return this.getSkeletalMuscle() / this.weight * 100.0;
   }

   @Override
   protected double getSubcutaneousFatRate() {
      double percent = this.getFatRate();
      // A fat rate of −1 is passed through unchanged.
      if (percent == -1.0) {
         return -1.0;
      }

      // Subcutaneous share is 72 percent of fat rate for males and 60 for females; adults then get
      // a further 0.8. A male fat rate of 20 gives 14.4, or 11.52 for an adult.
      percent = percent * (this.isMale() ? 0.72 : 0.6);
      if (this.isAdultGender()) {
         percent *= 0.800000011920929;
      }

      // The floor is 3 percent; there is no upper clamp.
      percent = percent - 3.0 < this.epsilon ? 3.0 : percent;
      return percent;
   }
}
