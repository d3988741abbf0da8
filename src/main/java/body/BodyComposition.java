/*
 * Estimates body-composition figures from the inherited height, weight, age, impedance and sex
 * inputs using sex-specific regression formulas, and grades some of them into ScaleInfo enum
 * categories. One lazily created instance is handed out by getInstance, so every caller shares the
 * inherited input fields held on it. Results are chained: calcRawBodyFatRate feeds getProteinRate
 * directly and, through the clamped getBodyFatRate, feeds the BMR, basal metabolism, visceral and
 * body-shape results. The two height-banded standard weights feed the water, bone, mineral,
 * visceral and baseline ranges. Each range method returns a four-element array {0, low, high,
 * max}, where max is usually 1.5 times high.
 */
package body;

import com.quanolin.vtble.Scale.ScaleInfo;

/**
 * Supplies the overridden getters of BodyMetricsCalculator, reading height, weight, age, impedance
 * and isMale() from that superclass; many formulas divide by height, weight or age, so each must
 * be nonzero or the result becomes infinite or NaN.
 */
public class BodyComposition extends BodyMetricsCalculator {

    /**
     * Stays null until the first getInstance call, then holds the object every later call returns.
     */
    protected static BodyComposition instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BodyComposition getInstance() {
        if (instance == null) {
            instance = new BodyComposition();
        }
        return instance;
    }


    // Unclamped body fat estimate from height, weight, impedance and age
    private double calcRawBodyFatRate() {
        // Both branches use the same terms with different coefficients; Math.log(this.weight)
        // needs a positive weight. Impedance and distance of age from 30 add only small amounts,
        // e.g. impedance 500 and age 40 add 0.5 + 0.1 to the rate.
        double rate = this.isMale() ? (
                -0.498390119124715D * this.height + -689.2084347D + -7.89924635802088D * this.weight + 0.945125695686575D * this.weight * this.weight / this.height + 28501.6938287363D * this.weight / this.height / this.height + -2.3189284183297D * this.weight * this.weight * this.weight / 100000.0D + 0.0188763959463404D * this.height * this.weight + Math.log(this.weight) * 239.168185117735D + 403.299818139663D * this.height / this.weight / this.weight + -2.46477311167064D * this.height * this.height * this.weight / 100000.0D + 0.0113235553128364D * this.weight * this.weight + this.impedance / 1000.0D + Math.abs(this.age - 30.0D) / 100.0D
        ) : (
                -0.300571245494834D * this.height + -459.680795817939D + -5.27480670158172D * this.weight + 0.563000856524543D * this.weight * this.weight / this.height + 28119.7182378661D * this.weight / this.height / this.height + -1.29308729473524D * this.weight * this.weight * this.weight / 100000.0D + 0.0123627859962689D * this.height * this.weight + Math.log(this.weight) * 157.906925674619D + 241.251099037496D * this.height / this.weight / this.weight + -1.57557932881544D * this.height * this.height * this.weight / 100000.0D + 0.00711939496190164D * this.weight * this.weight + this.impedance / 1000.0D + Math.abs(this.age - 30.0D) / 100.0D
        );

        return rate;
    }

    /**
     * Returns the top of the standard weight band: a height-banded factor times height squared
     * over 10000, plus 0.1 for males; e.g. height 175 gives 23.8 × 3.0625 = 72.8875, or 72.9875
     * for a male.
     */
    private double calcUpperStandardWeight() {
        double factor = this.height;
        // Bands are tested from the top, so the first threshold at or below the height wins
        // (exactly 170 uses 23.8) and any height under 120 falls to 18.4.
        if (factor >= 220.0D) {
            factor = 28.0D;
        } else if (factor >= 210.0D) {
            factor = 27.2D;
        } else if (factor >= 200.0D) {
            factor = 26.4D;
        } else if (factor >= 190.0D) {
            factor = 25.6D;
        } else if (factor >= 180.0D) {
            factor = 24.7D;
        } else if (factor >= 170.0D) {
            factor = 23.8D;
        } else if (factor >= 160.0D) {
            factor = 22.8D;
        } else if (factor >= 150.0D) {
            factor = 21.8D;
        } else if (factor >= 140.0D) {
            factor = 20.9D;
   		} else if (factor >= 130.0D) {
          factor = 19.9D;
        } else if (factor >= 120.0D) {
             factor = 19.1D;
        } else {
      		 factor = 18.4D;
        }

        double result = factor * this.height * this.height / 10000.0D;
        if (this.isMale()) {
            result += 0.1D;
        }

        return result;
    }

    /**
     * Same band edges as calcUpperStandardWeight but with a smaller factor in every band, so for
     * any positive height this lower weight stays below the upper one; height 175 gives 19.4 ×
     * 3.0625 = 59.4125, or 59.5125 for a male.
     */
    private double calcLowerStandardWeight() {
        double height = this.height;
        double result;
        if (height >= 220.0D) {
            result = 22.9D;
        } else if (height >= 210.0D) {
            result = 22.3D;
        } else if (height >= 200.0D) {
            result = 21.6D;
        } else if (height >= 190.0D) {
            result = 20.9D;
        } else if (height >= 180.0D) {
            result = 20.2D;
        } else if (height >= 170.0D) {
            result = 19.4D;
        } else if (height >= 160.0D) {
            result = 18.7D;
        } else if (height >= 150.0D) {
            result = 17.9D;
        } else if (height >= 140.0D) {
            result = 17.1D;
         } else if (height >= 130.0D) {
            result = 16.3D;
        } else if (height >= 120.0D) {
            result = 15.6D;
        } else {
      		result = 15.1D;
        }

        result = result * this.height * this.height / 10000.0D;
        if (this.isMale()) {
            result += 0.1D;
        }

        return result;
    }

    @Override
    protected double getBoneMass() {
        // Expresses getBodyAgeValue's result as a percentage of body weight, e.g. 3.0 at weight 70
        // gives about 4.29.
        return this.getBodyAgeValue() / this.weight * 100.0D;
    }

    @Override
    protected int getBodyType ( ) {
        // The sex-specific regression divides by weight and age, and its result is then bounded
        // and rounded up.
        double value;
        if (this.isMale()) {
            value = this.height * 1.3266D + -167.578D + 0.0045D * this.age + -0.3181D * this.weight + -0.2659D * this.height * this.height / this.weight + -0.1536D * this.age * this.weight / this.height + -0.0374D * this.weight * this.weight / this.age + 64.7653D * this.height / this.weight;
        } else {
            value = this.height * 3.164D + -468.02D + 0.5228D * this.age + 0.4896D * this.weight + -0.9829D * this.height * this.height / this.weight + -2.3712D * this.age * this.weight / this.height + -0.1629D * this.weight * this.weight / this.age + 168.602D * this.height / this.weight;
        }

        // Values under 10 become 10 and values over 100 become 99, so 100.2 yields 99 while 99.3
        // rounds up to 100; the result therefore always lies in 10..100.
        if (value < 10.0D) {
            value = 10.0D;
        } else if (value > 100.0D) {
            value = 99.0D;
        }

        return (int) Math.ceil(value);
    }

    @Override
    protected ScaleInfo.NutritionState getNutritionStateType ( ) {
        // Uses the inherited calcBmi; each band's upper bound is inclusive, so a BMI of 18.5 is
        // MALNUTRITION, 24.0 is NORMAL and 24.01 is OVERNUTRITION.
        double bmi = this.calcBmi();
        ScaleInfo.NutritionState state;
        if (bmi <= 16.0D) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5D) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5D) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0D) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28.0D) {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            state = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }

        return state;
    }

    @Override
    protected double getProteinRate ( ) {
        // Takes the unclamped fat rate so the 60 threshold also sees estimates beyond
        // getBodyFatRate's cap; above 60 a simple linear formula in weight replaces the full
        // regression.
        double rawFat = this.calcRawBodyFatRate();
        double protein;
        if (this.isMale()) {
            if (rawFat > 60.0D) {
                protein = this.weight * 22.534982474991D + -49.105517591188D;
            } else {
                double weightSquared = this.weight * this.weight;
                protein = 236.342733326017D - 6.64030403153769D * this.height + 192.851026509674D * this.weight + 0.144006818746681D * weightSquared - this.weight * this.height * 0.203212043052917D + 184767.529341193D / this.height - this.weight * 16735.2834366709D / this.height - weightSquared * 72.9384694859453D / this.height;
            }
        } else if (rawFat > 60.0D) {
            protein = this.weight * 24.752769303642D + -98.290669887422D;
        } else {
            double weightSquared = this.weight * this.weight;
            protein = 466.28909818965D - 7.69539388288214D * this.height + 197.331751165713D * this.weight + 0.0830071625805276D * weightSquared - this.weight * this.height * 0.171716102108274D + 213307.282794853D / this.height - this.weight * 18918.390383811D / this.height - weightSquared * 63.5345981610536D / this.height;
        }

        protein += 5.0D;
        // Any value at or below about 1000 (within a tolerance near 1e-6) becomes exactly 1000, so
        // after the division the result is at least 1.0; e.g. 900 + 5 = 905 becomes 1000 and then
        // 1.0, while 14000 + 5 becomes 14.005.
        protein = protein - 1000.0D < 9.999999974752427E-7D ? 1000.0D : protein;
        protein /= 1000.0D;
        return protein;
    }

    /**
     * Sex-specific regression on height, weight and age with no impedance term; getWaterRate and
     * getSubcutaneousFat both read it.
     */
    protected double getWaterMass() {
        double mass = 0.0D;
        if (this.isMale()) {
            mass = this.height * 1.034D + -87.751D + 0.0197D * this.age + -0.021D * this.weight + -0.2204D * this.height * this.height / this.weight + -0.2418D * this.age * this.weight / this.height + -0.0099D * this.weight * this.weight / this.age + 24.832D * this.height / this.weight;
        } else {
            mass = this.height * 1.1404D + -80.792D + -0.0382D * this.age + -0.2818D * this.weight + -0.2089D * this.height * this.height / this.weight + -0.2069D * this.age * this.weight / this.height + -0.0335D * this.weight * this.weight / this.age + 19.1188D * this.height / this.weight;
        }

        return mass;
    }

    @Override
    protected double getMineralMass() {
        // Regression shaped like getWaterMass with its own coefficients; getMusclePercent turns it
        // into a percentage of weight.
        double mass = 0.0D;
        if (this.isMale()) {
            mass = this.height * 0.2262D + -19.8458D + 0.012D * this.age + 0.0001D * this.weight + -0.0493D * this.height * this.height / this.weight + -0.0735D * this.age * this.weight / this.height + -0.0021D * this.weight * this.weight / this.age + 5.6398D * this.height / this.weight;
        } else {
            mass = this.height * 0.2473D + -19.209D + -0.0049D * this.age + -0.0506D * this.weight + -0.0461D * this.height * this.height / this.weight + -0.0625D * this.age * this.weight / this.height + -0.0081D * this.weight * this.weight / this.age + 4.3494D * this.height / this.weight;
        }

        return mass;
    }

    @Override
    protected double getSkeletalMuscle() {
        // Regression shaped like getWaterMass; getBodyAgeRate turns it into a percentage of
        // weight.
        double mass = 0.0D;
        if (this.isMale()) {
            mass = this.height * 0.7621D + -64.3308D + 0.0146D * this.age + -0.033D * this.weight + -0.1634D * this.height * this.height / this.weight + -0.1713D * this.age * this.weight / this.height + -0.007D * this.weight * this.weight / this.age + 18.2628D * this.height / this.weight;
        } else {
            mass = this.height * 0.8047D + -56.695D + -0.0217D * this.age + -0.1947D * this.weight + -0.1476D * this.height * this.height / this.weight + -0.1646D * this.age * this.weight / this.height + -0.024D * this.weight * this.weight / this.age + 13.4531D * this.height / this.weight;
        }

        return mass;
    }

    @Override
    protected double getBodyAgeValue() {
        // Picks one of four formulas by sex and by whether weight exceeds 100; a weight of exactly
        // 100 uses the lighter-weight formula, and only these formulas add an impedance term.
        // getBoneMass reads this result.
        double value;
        if (this.isMale()) {
            if (this.weight > 100.0D) {
                value = 413.0168D - 4.5986D * this.height + 2.4216D * this.age + 2.8999D * this.weight + 2.0026D * this.height * this.height / this.weight - 4.4406D * this.age * this.weight / this.height - 0.0537D * this.weight * this.weight / this.age - 253.0163D * this.height / this.weight + this.height * 2.9252D / this.age - this.impedance * 0.0215D;
            } else {
                value = 0.613D * this.height + -46.3381D + 0.1642D * this.age + 0.1288D * this.weight - 0.11D * this.height * this.height / this.weight - 0.6127D * this.age * this.weight / this.height - 0.0175D * this.weight * this.weight / this.age + 9.6722D * this.height / this.weight + this.height * 0.1517D / this.age + this.impedance * 0.001D;
            }
        } else if (this.weight > 100.0D) {
            value = 13.6694D * this.height + 0.0D - 33.7343D * this.age - 13.0099D * this.weight - 2.1709D * this.height * this.height / this.weight + 44.028D * this.age * this.weight / this.height + 0.0651D * this.weight * this.weight / this.age + 0.0D * this.height / this.weight - this.height * 26.2435D / this.age + this.impedance * 0.0017D;
        } else {
            value = 0.7528D * this.height + -82.7855D + 0.3714D * this.age + 0.2286D * this.weight - 0.1725D * this.height * this.height / this.weight - 1.1214D * this.age * this.weight / this.height - 0.0389D * this.weight * this.weight / this.age + 20.8032D * this.height / this.weight + this.height * 0.9029D / this.age - this.impedance * 0.0008D;
        }

        return value;
    }

    @Override
    protected double getMuscleRate() {
        // Difference between the measured weight and getIdealWeight, negative when the person
        // weighs less than that value.
        return this.weight - this.getIdealWeight();
    }

    /**
     * Percentage bounds by sex: males get {0, 10, 20, 30} and females {0, 18, 28, 42};
     * getBodyShape uses the same 10/20 and 18/28 edges for its fat levels.
     */
    protected double[] calcBodyFatRange() {
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            low = 10.0D;
            high = 20.0D;
        } else {
            low = 18.0D;
            high = 28.0D;
        }

        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcWaterRange() {
        // Scales both standard weights by the sex ratio and divides by weight to get percentages;
        // e.g. a 175-tall male weighing 70 gets 59.5125 × 0.796 / 70 × 100 ≈ 67.67 and 72.9875 ×
        // 0.796 / 70 × 100 ≈ 83.0, with max ≈ 124.5.
        double low = this.calcLowerStandardWeight();
        double high = this.calcUpperStandardWeight();
        double ratio = 0.0D;
        if (this.isMale()) {
            ratio = 0.796D;
        } else {
            ratio = 0.724D;
        }

        low = low * ratio / this.weight * 100.0D;
        high = high * ratio / this.weight * 100.0D;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcProteinRange() {
        // Fixed bounds regardless of sex or size: {0, 14, 17, 25.5}.
        double low = 14.0D;
        double high = 17.0D;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcBoneRange() {
        // Same construction as calcWaterRange with ratios 0.597/0.543; a 175-tall male weighing 70
        // gets a low of 59.5125 × 0.597 / 70 × 100 ≈ 50.76.
        double low = this.calcLowerStandardWeight();
        double high = this.calcUpperStandardWeight();
        double ratio = 0.0D;
        if (this.isMale()) {
            ratio = 0.597D;
        } else {
            ratio = 0.543D;
        }

        low = low * ratio / this.weight * 100.0D;
        high = high * ratio / this.weight * 100.0D;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcLeanRange() {
        // Fixed bounds whose max is set to 99 rather than derived from high.
        double low = 54.1D;
        double high = 66.0D;
        double max = 99.0D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] getVisceralRange() {
        // Sex-specific fixed bounds: males {0, 7, 15, 22.5}, females {0, 11, 17, 25.5}.
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            low = 7.0D;
            high = 15.0D;
        } else {
            low = 11.0D;
            high = 17.0D;
        }

        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] getSkeletalRange() {
        // Fixed bounds; the max of 21 equals 1.5 × 14, matching the other arrays' rule.
        double low = 9.0D;
        double high = 14.0D;
        double max = 21.0D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcFatRangeTable() {
        // Mass form of calcBodyFatRange: the same percentages applied to weight, so a male at 70
        // gets 7 and 14 with max 21.
        double low = 0.0D;
        double high = 0.0D;
        double max = 0.0D;
        if (this.isMale()) {
            low = this.weight * 0.1D;
            high = this.weight * 0.2D;
        } else {
            low = this.weight * 0.18D;
            high = this.weight * 0.28D;
        }

        max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcMineralRangeTable() {
        // Same products as calcWaterRange before the division by weight, so these bounds are
        // masses rather than percentages.
        double low = this.calcLowerStandardWeight();
        double high = this.calcUpperStandardWeight();
        double ratio = 0.0D;
        if (this.isMale()) {
            ratio = 0.796D;
        } else {
            ratio = 0.724D;
        }

        low = low * ratio;
        high = high * ratio;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] getFatBaseline() {
        // Fixed bounds {0, 18.5, 24, 36}; 18.5 and 24 are the edges of the NORMAL band in
        // getNutritionStateType.
        double low = 18.5D;
        double high = 24.0D;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcSkeletalRangeTable() {
        // 14% and 17% of weight, e.g. 9.8 and 11.9 at weight 70, with max 17.85.
        double high = 0.0D;
        double low = 0.0D;
        high = this.weight * 0.17D;
        low = this.weight * 0.14D;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] getBaseRangeByHeight() {
        // The raw standard-weight band, e.g. about 59.51 to 72.99 with max ≈ 109.48 for a 175-tall
        // male.
        double low = this.calcLowerStandardWeight();
        double high = this.calcUpperStandardWeight();
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] calcVisceralRange() {
        // Mass form of calcBoneRange, using the same 0.597/0.543 ratios without dividing by
        // weight.
        double low = this.calcLowerStandardWeight();
        double high = this.calcUpperStandardWeight();
        double ratio = 0.0D;
        if (this.isMale()) {
            ratio = 0.597D;
        } else {
            ratio = 0.543D;
        }

        low = low * ratio;
        high = high * ratio;
        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected double[] getFatRangeByAge() {
        // Bands depend only on sex and weight, not age; the 0.005 nudge moves a weight just under
        // an edge into the next band, e.g. a male at 59.996 becomes 60.001 and gets 2.8–3.0
        // instead of 2.4–2.6.
        double adjustedWeight = this.weight + 0.005D;
        double low = 0.0D;
        double high = 0.0D;
        if (this.isMale()) {
            if (adjustedWeight < 60.0D) {
                low = 2.4D;
                high = 2.6D;
            } else if (adjustedWeight >= 75.0D) {
                low = 3.1D;
                high = 3.3D;
            } else {
                low = 2.8D;
                high = 3.0D;
            }
        } else if (adjustedWeight < 45.0D) {
            low = 1.7D;
            high = 1.9D;
        } else if (adjustedWeight >= 60.0D) {
            low = 2.4D;
            high = 2.6D;
        } else {
            low = 2.1D;
            high = 2.3D;
        }

        double max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected int getBmrValue(){
        // The offset to age depends on the clamped fat rate: at or below 18 it is 0.4 × rate −
        // 7.101, above 20 it is 0.5 × rate − 10, and between the two it stays 0.
        double fatRate = this.getBodyFatRate();
        double offset = 0.0D;
        if (fatRate - 18.0D < 9.999999974752427E-7D) {
            offset = fatRate * 0.4000000059604645D - 7.10099983215332D;
        } else if (fatRate - 20.0D > 9.999999974752427E-7D) {
            offset = fatRate * 0.5D - 10.0D;
        }

        // Adding 0.5 before the int cast rounds age plus offset to the nearest whole number for
        // positive sums; e.g. age 40 with fat 30 gives 40.5 + 5 = 45.5 → 45, and with fat 10 gives
        // 40.5 − 3.101 → 37. The result is then held within 5..99.
        int value = (int) ((float) this.age + 0.5F + offset);
        if (value < 5) {
            value = 5;
        } else if (value > 99) {
            value = 99;
        }

        return value;
    }

    @Override
    protected double[] calcTotalWaterRange() {
        // Mass bounds at 54.1% and 66% of weight, the same percentages as calcLeanRange; weight 70
        // gives about 37.87 and 46.2, with max 69.3.
        double low = 0.0D;
        double high = 0.0D;
        double max = 0.0D;
        double lowRatio = 0.541D;
        low = this.weight * lowRatio;
        high = this.weight * 0.66D;
        max = high * 1.5D;
        return new double[]{0.0D, low, high, max};
    }

    @Override
    protected int getBodyAgeBase() {
        // The two sexes differ only in the constant and the weight-over-height-squared
        // coefficient; the int cast truncates toward zero, so 1523.9 becomes 1523 and −3.7 becomes
        // −3.
        double ageTerm = this.age * 4.9984D;
        double value = 0.0D;
        if (this.isMale()) {
            value = 6.726D - ageTerm + 6.2422D * this.height + 10.0129D * this.weight - this.weight * 370.0371D / this.height / this.height;
        } else {
            value = -159.2842D - ageTerm + 6.2422D * this.height + 10.0129D * this.weight - this.weight * 403.6723D / this.height / this.height;
        }

        return (int) value;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape ( ) {
        // Grades fat rate and water rate into levels 1–3 each, then maps the pair onto one of nine
        // shapes; every pair of levels is covered, so the INVALID starting value is always
        // replaced.
        double fatRate = this.getBodyFatRate();
        double waterRate = this.getWaterRate();
        int fatLevel = 0;
        int waterLevel = 0;
        ScaleInfo.BodyShape shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
        double upper = 0.0D;
        double lower = 0.0D;
        if (this.isMale()) {
            upper = this.calcUpperStandardWeight();
            lower = this.calcLowerStandardWeight();
            if (fatRate >= 20.0D) {
                fatLevel = 3;
            } else if (fatRate >= 10.0D) {
                fatLevel = 2;
            } else {
                fatLevel = 1;
            }

            // These edges are the high and low values of calcWaterRange; a rate equal to the upper
            // edge is level 3, while a rate equal to the lower edge is level 1 because that test
            // is strict.
            if (waterRate >= upper * 0.796D / this.weight * 100.0D) {
                waterLevel = 3;
            } else if (waterRate > lower * 0.796D / this.weight * 100.0D) {
                waterLevel = 2;
            } else {
                waterLevel = 1;
            }
        } else {
            upper = this.calcUpperStandardWeight();
            lower = this.calcLowerStandardWeight();
            if (fatRate >= 28.0D) {
                fatLevel = 3;
            } else if (fatRate >= 18.0D) {
                fatLevel = 2;
            } else {
                fatLevel = 1;
            }

            if (waterRate >= upper * 0.724D / this.weight * 100.0D) {
                waterLevel = 3;
            } else if (waterRate > lower * 0.724D / this.weight * 100.0D) {
                waterLevel = 2;
            } else {
                waterLevel = 1;
            }
        }

        // Rows go by fat level and columns by water level, e.g. fat 2 with water 3 is ATHLETIC and
        // fat 3 with water 1 is HIDDEN_FAT.
        if (fatLevel == 1 && waterLevel == 1) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatLevel == 1 && waterLevel == 2) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatLevel == 1 && waterLevel == 3) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatLevel == 2 && waterLevel == 1) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatLevel == 2 && waterLevel == 2) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatLevel == 2 && waterLevel == 3) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatLevel == 3 && waterLevel == 1) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatLevel == 3 && waterLevel == 2) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fatLevel == 3 && waterLevel == 3) {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }

        return shape;
    }

    @Override
    protected double getLeanMass() {
        // Subtracts the inherited calcWaterMass, not this class's getWaterMass.
        return this.weight - this.calcWaterMass();
    }

    @Override
    protected double getMuscleMass() {
        // Subtracts 20% (male) or 28% (female) of weight from the inherited calcWaterMass and
        // floors the result at 0; e.g. a male at weight 70 with calcWaterMass 40 gets 40 − 14 =
        // 26.
        double standard = 0.0D;
        if (this.isMale()) {
            standard = this.weight * 0.2D;
        } else {
            standard = this.weight * 0.28D;
        }

        double mass = this.calcWaterMass();
        double result = 0.0D;
        if (mass > standard) {
            result = mass - standard;
        }

        return result;
    }

    @Override
    protected double getIdealWeight() {
        // Sex-specific regression on height, weight and age, with a cap applied afterwards.
        double value = 0.0D;
        if (!this.isMale()) {
            value = this.height * 2.6558D + -314.9836D - 0.3088D * this.age - 0.6317D * this.weight - 0.5868D * this.height * this.height / this.weight + 1.0275D * this.age * this.weight / this.height + 0.0259D * this.weight * this.weight / this.age + 84.8258D * this.height / this.weight;
        } else {
            value = this.height * 1.4561D + -168.364D - 0.0286D * this.age - 0.1315D * this.weight - 0.1655D * this.height * this.height / this.weight + 0.0834D * this.age * this.weight / this.height + 0.0004D * this.weight * this.weight / this.age + 25.0475D * this.height / this.weight;
        }

        // Only values above 150 are replaced, and they become 130, so results between 130 and 150
        // pass through unchanged.
        if (value > 150.0D) {
            value = 130.0D;
        }

        return value;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel ( ) {
        // All bounds are strict, so a BMI of exactly 30 is MILD; only the SEVERE threshold differs
        // by sex (above 42 for females, above 40 for males).
        double bmi = this.calcBmi();
        ScaleInfo.ObesityLevel level;
        if (!this.isMale()) {
            if (bmi > 42.0D) {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            } else if (bmi > 30.0D) {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            } else if (bmi > 23.5D) {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            } else if (bmi > 17.5D) {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            } else {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
            }
        } else if (bmi > 40.0D) {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else if (bmi > 30.0D) {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (bmi > 23.5D) {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (bmi > 17.5D) {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }

        return level;
    }

    @Override
    protected int getBasalMetabolism() {
        // Males use a quadratic and females a linear formula in the clamped fat rate; e.g. a male
        // at fat 20 gives about 64.89.
        double fatRate = this.getBodyFatRate();
        double value;
        if (this.isMale()) {
            value = 0.2943492829799652D - 0.43206900358200073D * fatRate + fatRate * fatRate * 0.183098703622818D;
        } else {
            value = fatRate * 3.5235164165496826D + -4.886061191558838D;
        }

        value += 0.5D;
        // Adds 0.5 for rounding, then 1 more for ages 35–55 inclusive or 77 and over; e.g. a
        // female at fat 20 and age 40 gets 65.58 + 0.5 + 1 ≈ 67.08, which truncates to 67.
        Double adjusted = this.age >= 35.0D && this.age <= 55.0D || this.age >= 77.0D ? value + 1.0D : value;
        int result = adjusted.intValue();
        if (result < 0) {
            result = 0;
        } else if (result > 300) {
            result = 300;
        }

        // The clamp to 0..300 followed by integer division makes the result 0..30, e.g. 67 becomes
        // 6.
        return result /= 10;
    }

    @Override
    protected double getSubcutaneousFat() {
        // Compares getWaterMass with the lower standard weight times the sex water ratio.
        double low = this.calcLowerStandardWeight();
        this.calcUpperStandardWeight();
        double ratio = 0.0D;
        if (this.isMale()) {
            ratio = 0.796D;
        } else {
            ratio = 0.724D;
        }

        low *= ratio;
        double waterMass = this.getWaterMass();
        double result = 0.0D;
        // Returns the negative shortfall when water mass is below that bound and 0 otherwise; e.g.
        // a bound of 47.37 with water mass 45 gives about −2.37.
        if (waterMass < low) {
            result = waterMass - low;
        }

        return result;
    }

    @Override
    protected double getBodyFatRate() {
        double rate = this.calcRawBodyFatRate();
        // Rates at or below about 4 become 4 and rates above about 60 become 60, each within a
        // tolerance near 1e-6; e.g. 2.3 → 4, 75 → 60 and 25 stays 25.
        if (rate - 4.0D < 9.999999974752427E-7D) {
            rate = 4.0D;
        } else if (rate - 60.0D > 9.999999974752427E-7D) {
            rate = 60.0D;
        }

        double result = 0.0D;
        // After the clamp any real rate is at least 4, so this keeps it; a NaN rate fails every
        // comparison and ends up as 0.
        if (rate > result) {
            result = rate;
        }

        return result;
    }

    @Override
    protected double getWaterRate ( ) {
        double mass = this.getWaterMass();
        double weight = this.weight;
        // Water mass as a percentage of weight, e.g. 40 at weight 70 gives about 57.14.
        return mass / weight * 100.0D;
    }

    @Override
    protected double getMusclePercent ( ) {
        // Returns getMineralMass as a percentage of weight.
        double mass = this.getMineralMass();
        double weight = this.weight;
        return mass / weight * 100.0D;
    }

    @Override
    protected double getBodyAgeRate ( ) {
        // Returns getSkeletalMuscle as a percentage of weight.
        double mass = this.getSkeletalMuscle();
        double weight = this.weight;
        return mass / weight * 100.0D;
    }

    @Override
    protected double getVisceralRate() {
        // A quadratic in the clamped fat rate divided by 100; e.g. a male at fat 20 gives (1435.72
        // − 79.81) / 100 ≈ 13.56.
        double squareTerm = 0.0D;
        double linearTerm = 0.0D;
        double fatRate = this.getBodyFatRate();
        if (this.isMale()) {
            linearTerm = fatRate * 72.06837463378906D + -5.644039630889893D;
            squareTerm = fatRate * fatRate * 0.19953425228595734D;
        } else {
            linearTerm = fatRate * 72.03131866455078D + -4.608469486236572D;
            squareTerm = fatRate * fatRate * 0.19925649464130402D;
        }

        return (linearTerm - squareTerm) / 100.0D;
    }
}
