/*
 * Estimates a person's body composition from the inherited height, weight, age, impedance and sex
 * fields. It uses fitted formulas with separate male and female coefficients. One shared object
 * comes from getInstance, and every getter reads those fields afresh on each call without caching,
 * so they must hold the current person's values before any getter runs. calcFatRaw feeds
 * getFatRate and the branch in getBoneMass, and metabolic age, visceral level, subcutaneous fat
 * and body shape are all derived from getFatRate. calcLowerBmiWeight and calcUpperBmiWeight turn
 * height into a weight band, which the weight, fat, muscle and skeletal-muscle standards scale by
 * fixed factors. Every array getter returns four boundaries shaped {0, low, high, 1.5 × high}.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleInfo;

/**
 * 体脂模型(2)
 */
public class BodyComposition2 extends BodyCalculator
{
    /**
     * Holds the single shared object; it stays null until the first getInstance call creates it.
     */
    protected static BodyComposition2 instance = null;

    /**
     * Raw fat estimate before any clamping. It sums polynomial terms in height and weight, a
     * log(weight) term, impedance/1000 and |age − 30|/100. Weight and height must be positive,
     * because the formula divides by both and takes log(weight); zero or negative input gives
     * infinity or NaN. The result is read by getFatRate, which clamps it, and by getBoneMass,
     * which compares it against 60.
     */
    private double calcFatRaw()
    {
        double result;
        if (isMale())
        {
            // The male and female formulas have the same terms and differ only in their
            // coefficients; impedance and age enter each one with the same small weights.
            result = -0.498390119124715 * height + -689.2084347 + -7.89924635802088 * weight
                    + 0.945125695686575 * weight * weight / height + 28501.6938287363 * weight / height / height
                    + -2.3189284183297 * weight * weight * weight / 100000.0 + height * 0.0188763959463404 * weight
                    + Math.log(weight) * 239.168185117735
                    + 403.299818139663 * height / weight / weight + -2.46477311167064 * height * height * weight / 100000.0
                    + 0.0113235553128364 * weight * weight + this.impedance / 1000.0 + Math.abs(this.age - 30.0) / 100.0;
        }
        else
        {
            result = -0.300571245494834 * height + -459.680795817939 + -5.27480670158172 * weight
                    + 0.563000856524543 * weight * weight / height + 28119.7182378661 * weight / height / height
                    + -1.29308729473524 * weight * weight * weight / 100000.0 + height * 0.0123627859962689 * weight
                    + Math.log(weight) * 157.906925674619
                    + 241.251099037496 * height / weight / weight + -1.57557932881544 * height * height * weight / 100000.0
                    + 0.00711939496190164 * weight * weight + this.impedance / 1000.0 + Math.abs(this.age - 30.0) / 100.0;
        }
        return result;
    }

    /**
     * Upper bound of the healthy weight band: a BMI factor chosen by 10 cm height bands, times
     * height²/10000. For example, height 175 falls in the ≥170 band with factor 23.8, giving 23.8
     * × 30625 / 10000 = 72.8875, or 72.9875 for a male.
     */
    private double calcUpperBmiWeight()
    {
        double factor;
        // The bands are checked from the tallest down, so each height takes the first band whose
        // lower edge it reaches; anything under 120 falls to the last factor.
        if (height >= 220.0)
        {
            factor = 28.0;
        }
        else if (height >= 210.0)
        {
            factor = 27.2;
        }
        else if (height >= 200.0)
        {
            factor = 26.4;
        }
        else if (height >= 190.0)
        {
            factor = 25.6;
        }
        else if (height >= 180.0)
        {
            factor = 24.7;
        }
        else if (height >= 170.0)
        {
            factor = 23.8;
        }
        else if (height >= 160.0)
        {
            factor = 22.8;
        }
        else if (height >= 150.0)
        {
            factor = 21.8;
        }
        else if (height >= 140.0)
        {
            factor = 20.9;
        }
        else if (height >= 130.0)
        {
            factor = 19.9;
        }
        else if (height >= 120.0)
        {
            factor = 19.1;
        }
        else
        {
            factor = 18.4;
        }
        double result = factor * height * height / 10000.0;
        // Both band helpers add 0.1 for males, so the width of the band is the same for either sex
        // at a given height.
        if (isMale())
        {
            result += 0.1;
        }
        return result;
    }

    /**
     * Lower bound of the band, built the same way as calcUpperBmiWeight with smaller factors. For
     * height 175 the factor is 19.4, giving 59.4125, or 59.5125 for a male.
     */
    private double calcLowerBmiWeight()
    {
        double factor;
        if (height >= 220.0)
        {
            factor = 22.9;
        }
        else if (height >= 210.0)
        {
            factor = 22.3;
        }
        else if (height >= 200.0)
        {
            factor = 21.6;
        }
        else if (height >= 190.0)
        {
            factor = 20.9;
        }
        else if (height >= 180.0)
        {
            factor = 20.2;
        }
        else if (height >= 170.0)
        {
            factor = 19.4;
        }
        else if (height >= 160.0)
        {
            factor = 18.7;
        }
        else if (height >= 150.0)
        {
            factor = 17.9;
        }
        else if (height >= 140.0)
        {
            factor = 17.1;
        }
        else if (height >= 130.0)
        {
            factor = 16.3;
        }
        else if (height >= 120.0)
        {
            factor = 15.6;
        }
        else
        {
            factor = 15.1;
        }
        double result = factor * height * height / 10000.0;
        if (isMale())
        {
            result += 0.1;
        }
        return result;
    }

    /**
     * Creates the object lazily on the first call and returns that same object on every later
     * call. Values set on it are therefore shared by all callers.
     */
    public static BodyComposition2 getInstance()
    {//单例模式
        BodyComposition2 result = BodyComposition2.instance;
        if (result == null)
        {
            result = new BodyComposition2();
            BodyComposition2.instance = result;
        }
        return result;
    }

    @Override
    protected double getWaterRate()
    {
        // Water mass as a percentage of total weight; a weight of 0 yields infinity or NaN.
        return getWaterMass() / this.weight * 100.0;
    }

    @Override
    protected int getBodyScore()
    {
        // Fitted score in height, age, weight and their ratios. It divides by age, so age must be
        // nonzero.
        double result;
        if (isMale())
        {
            result = 1.3266 * this.height + -167.578 + 0.0045 * this.age + -0.3181 * this.weight + -0.2659 * this.height * this.height / this.weight + -0.1536 * this.age * this.weight / this.height + -0.0374 * this.weight * this.weight / this.age + 64.7653 * this.height / this.weight;
        }
        else
        {
            result = 3.164 * this.height + -468.02 + 0.5228 * this.age + 0.4896 * this.weight + -0.9829 * this.height * this.height / this.weight + -2.3712 * this.age * this.weight / this.height + -0.1629 * this.weight * this.weight / this.age + 168.602 * this.height / this.weight;
        }
        // Results under 10 become 10 and results over 100 become 99; the value is then rounded up,
        // so 57.2 gives 58.
        if (result < 10.0)
        {
            result = 10.0;
        }
        else if (result > 100.0)
        {
            result = 99.0;
        }
        return (int) Math.ceil(result);
    }

    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState()
    {
        // BMI cut-offs include their upper edge: 24.0 is NORMAL while 24.01 is OVERNUTRITION, and
        // anything above 28 is the last state.
        double bmi = getBmi();
        if (bmi <= 16.0)
        {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi <= 17.5)
        {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi <= 18.5)
        {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi <= 24.0)
        {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (bmi <= 28.0)
        {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    @Override
    protected double getBoneMass()
    {
        // The raw fat figure picks the formula. Above 60, bone mass is linear in weight. Otherwise
        // it comes from a polynomial in height and weight with 1/height terms.
        double fatRaw = calcFatRaw();
        double result;
        double adjusted;
        if (isMale() )
        {
            if (fatRaw > 60.0)
            {
                result = -49.105517591188 + 22.534982474991 * this.weight;
            }
            else
            {
                double weightSquared = this.weight * this.weight;
                result = 236.342733326017 - 6.64030403153769 * this.height + 192.851026509674 * this.weight + 0.144006818746681 * weightSquared
                        - this.weight * this.height * 0.203212043052917 + 184767.529341193 / this.height - this.weight * 16735.2834366709 / this.height
                        - weightSquared * 72.9384694859453 / this.height;
            }
        }
        else if (fatRaw > 60.0)
        {
            result = -98.290669887422 + 24.752769303642 * this.weight;
        }
        else
        {
            double weightSquared = this.weight * this.weight;
            result = 466.28909818965 - 7.69539388288214 * this.height + 197.331751165713 * this.weight + 0.0830071625805276 * weightSquared
                    - this.weight * this.height * 0.171716102108274 + 213307.282794853 / this.height - this.weight * 18918.390383811 / this.height
                    - weightSquared * 63.5345981610536 / this.height;
        }
        // The value is offset by 5 and then scaled down by 1000 on return.
        adjusted = 5.0 + result;
        if ((adjusted - 1000.0) < 9.999999974752427E-7)
        {
            result = 1000.0;
        }
        else
        {
            result = adjusted;
        }
        return result / 1000.0;
    }

    @Override
    protected double getMuscleMass()
    {
        // Muscle mass comes from a fitted formula in height, age, weight, height²/weight,
        // age·weight/height, weight²/age and height/weight. The protein, skeletal-muscle and
        // standard-weight estimates use the same term shape with their own coefficients.
        double result;
        if (isMale())
        {
            result = 1.034 * this.height + -87.751 + 0.0197 * this.age + -0.021 * this.weight + -0.2204 * this.height * this.height / this.weight + -0.2418 * this.age * this.weight / this.height + -0.0099 * this.weight * this.weight / this.age + 24.832 * this.height / this.weight;
        }
        else
        {
            result = 1.1404 * this.height + -80.792 + -0.0382 * this.age + -0.2818 * this.weight + -0.2089 * this.height * this.height / this.weight + -0.2069 * this.age * this.weight / this.height + -0.0335 * this.weight * this.weight / this.age + 19.1188 * this.height / this.weight;
        }
        return result;
    }

    @Override
    protected double getProteinMass()
    {
        double result;
        if (isMale())
        {
            // The extra parentheses only group the same sum of terms; they do not change the
            // result.
            result = (((((0.2262 * this.height + -19.8458) + (0.012 * this.age)) + (0.0001 * this.weight) + (-0.0493 * this.height * this.height / this.weight)) + (-0.0735 * this.age * this.weight / this.height)) + (-0.0021 * this.weight * this.weight / this.age)) + (5.6398 * this.height / this.weight);
        }
        else
        {
            result = (((((0.2473 * this.height + -19.209) + (-0.0049 * this.age)) + (-0.0506 * this.weight) + (-0.0461 * this.height * this.height / this.weight)) + (-0.0625 * this.age * this.weight / this.height)) + (-0.0081 * this.weight * this.weight / this.age)) + (4.3494 * this.height / this.weight);
        }
        return result;
    }

    @Override
    protected double getSkeletalMuscle()
    {
        double result;
        if (isMale())
        {
            result = 0.7621 * this.height + -64.3308 + 0.0146 * this.age + -0.033 * this.weight + -0.1634 * this.height * this.height / this.weight + -0.1713 * this.age * this.weight / this.height + -0.007 * this.weight * this.weight / this.age + 18.2628 * this.height / this.weight;
        }
        else
        {
            result = 0.8047 * this.height + -56.695 + -0.0217 * this.age + -0.1947 * this.weight + -0.1476 * this.height * this.height / this.weight + -0.1646 * this.age * this.weight / this.height + -0.024 * this.weight * this.weight / this.age + 13.4531 * this.height / this.weight;
        }
        return result;
    }

    @Override
    protected double getWaterMass()
    {
        // Four formulas are chosen by sex and by weight above 100; exactly 100 uses the lighter
        // formula. Every formula includes an impedance term and divides by age and weight.
        double result;
        if (isMale())
        {
            if (weight > 100.0)
            {
                result = 413.0168 - 4.5986 * this.height + 2.4216 * this.age + 2.8999 * this.weight + 2.0026 * this.height * this.height / this.weight + -4.4406 * this.age * this.weight / this.height + -0.0537 * this.weight * this.weight / this.age + -253.0163 * this.height / this.weight + 2.9252 * this.height / this.age + -0.0215 * this.impedance;
            }
            else
            {
                result = 0.613 * this.height + -46.3381 + 0.1642 * this.age + 0.1288 * this.weight + -0.11 * this.height * this.height / this.weight + -0.6127 * this.age * this.weight / this.height + -0.0175 * this.weight * this.weight / this.age + 9.6722 * this.height / this.weight + 0.1517 * this.height / this.age + 0.001 * this.impedance;
            }
        }
        else if (weight > 100.0)
        {
            // The female formula above 100 has a zero intercept and a zero height/weight
            // coefficient, so those terms add nothing.
            result = 13.6694 * this.height + 0.0 + -33.7343 * this.age + -13.0099 * this.weight + -2.1709 * this.height * this.height / this.weight + 44.028 * this.age * this.weight / this.height + 0.0651 * this.weight * this.weight / this.age + 0.0 * this.height / this.weight + -26.2435 * this.height / this.age + 0.0017 * this.impedance;
        }
        else
        {
            result = 0.7528 * this.height + -82.7855 + 0.3714 * this.age + 0.2286 * this.weight + -0.1725 * this.height * this.height / this.weight + -1.1214 * this.age * this.weight / this.height + -0.0389 * this.weight * this.weight / this.age + 20.8032 * this.height / this.weight + 0.9029 * this.height / this.age + -0.0008 * this.impedance;
        }
        return result;
    }

    @Override
    protected double getWeightControl()
    {
        // Positive when the person is above getStandardWeight; for example, 70 against a standard
        // of 65 gives 5.
        return this.weight - getStandardWeight();
    }

    @Override
    protected double[] getBoneRangeStandard()
    {
        double low;
        double high;
        if (isMale() )
        {
            low = 10.0;
            high = 20.0;
        }
        else
        {
            low = 18.0;
            high = 28.0;
        }
        // Percent boundaries: 10/20/30 for males and 18/28/42 for females.
        return new double[]{0.0, low, high, high * 1.5};
    }

    @Override
    protected double[] getFatStandard()
    {
        // Fat standard as a percent of current weight: the band weights are scaled by 0.796 (male)
        // or 0.724 (female) and divided by weight. For a 175 cm, 70 kg male: 59.5125 × 0.796 =
        // 47.37, which is 67.7%; 72.9875 × 0.796 = 58.10, which is 83.0%.
        double lowerBmiWeight = calcLowerBmiWeight();
        double upperBmiWeight = calcUpperBmiWeight();
        double factor;
        if (isMale() )
        {
            factor = 0.796;
        }
        else
        {
            factor = 0.724;
        }
        double lowerStandard = lowerBmiWeight * factor;
        double upperStandard = upperBmiWeight * factor;
        return new double[]{0.0, lowerStandard / this.weight * 100.0, upperStandard / this.weight * 100.0, upperStandard / this.weight * 100.0 * 1.5};
    }

    @Override
    protected double[] getBoneStandard()
    {
        // Fixed percent boundaries, independent of sex and body size.
        return new double[]{0.0, 14.0, 17.0, 25.5};
    }

    @Override
    protected double[] getSkeletalMuscleStandard()
    {
        // Same construction as getFatStandard but with factors 0.597 (male) and 0.543 (female).
        // The result is a percent of current weight.
        double lowerBmiWeight = calcLowerBmiWeight();
        double upperBmiWeight = calcUpperBmiWeight();
        double factor;
        if (isMale() )
        {
            factor = 0.597;
        }
        else
        {
            factor = 0.543;
        }
        double lowerStandard = lowerBmiWeight * factor;
        double upperStandard = upperBmiWeight * factor;
        return new double[]{0.0, lowerStandard / this.weight * 100.0, upperStandard / this.weight * 100.0, upperStandard / this.weight * 100.0 * 1.5};
    }

    @Override
    protected double[] getBodyWaterStandard()
    {
        return new double[]{0.0, 54.1, 66.0, 99.0};
    }

    @Override
    protected double[] getBodyFatLevels()
    {
        // Fat-level boundaries: 7/15/22.5 for males and 11/17/25.5 for females.
        double highStandard;
        double lowStandard;
        if (isMale() )
        {
            lowStandard = 7.0;
            highStandard = 15.0;
        }
        else
        {
            lowStandard = 11.0;
            highStandard = 17.0;
        }
        return new double[]{0.0, lowStandard, highStandard, highStandard * 1.5};
    }

    @Override
    protected double[] getMuscleLevels()
    {
        return new double[]{0.0, 9.0, 14.0, 21.0};
    }

    @Override
    protected double[] getFatRange()
    {
        double low;
        double high;
        if (isMale() )
        {
            // Kilogram boundaries that scale with current weight, at 10–20% for males and 18–28%
            // for females. A 70 kg male gets {0, 7, 14, 21}.
            low = 0.1 * this.weight;
            high = 0.2 * this.weight;
        }
        else
        {
            low = 0.18 * this.weight;
            high = 0.28 * this.weight;
        }
        return new double[]{0.0, low, high, high * 1.5};
    }

    /**
     * Uses the same factors as getFatStandard but returns kilograms instead of percent. Keep both
     * in step with getBodyShape and getMuscleControl.
     */
    @Override
    protected double[] getMuscleStandard()
    {
        double lowerBmiWeight = calcLowerBmiWeight();
        double upperBmiWeight = calcUpperBmiWeight();
        double factor;
        if (isMale() )
        {
            factor = 0.796;
        }
        else
        {
            factor = 0.724;
        }
        double lowerStandard = lowerBmiWeight * factor;
        double upperStandard = upperBmiWeight * factor;
        return new double[]{0.0, lowerStandard, upperStandard, upperStandard * 1.5};
    }

    @Override
    protected double[] getBmiRange()
    {
        // Fixed BMI boundaries: 18.5 to 24, with 36 as 1.5 × 24.
        return new double[]{0.0, 18.5, 24.0, 36.0};
    }

    @Override
    protected double[] getBoneRange()
    {
        // Kilogram counterpart of getBoneStandard: 14% and 17% of current weight.
        return new double[]{0.0, 0.14 * this.weight, 0.17 * this.weight, 0.17 * this.weight * 1.5};
    }

    @Override
    protected double[] getWeightRange()
    {
        // The weight band in kilograms, taken straight from the two height-based helpers. A 175 cm
        // male gets {0, 59.51, 72.99, 109.48}.
        double lowerBmiWeight = calcLowerBmiWeight();
        double upperBmiWeight = calcUpperBmiWeight();
        return new double[]{0.0, lowerBmiWeight, upperBmiWeight, 1.5 * upperBmiWeight};
    }

    @Override
    protected double[] getMuscleWeightRange()
    {
        // Kilogram version of getSkeletalMuscleStandard, using the same 0.597/0.543 factors
        // without dividing by weight.
        double lowerBmiWeight = calcLowerBmiWeight();
        double upperBmiWeight = calcUpperBmiWeight();
        double factor;
        if (isMale() )
        {
            factor = 0.597;
        }
        else
        {
            factor = 0.543;
        }
        double result0 = lowerBmiWeight * factor;
        double result1 = upperBmiWeight * factor;
        return new double[]{0.0, result0, result1, result1 * 1.5};
    }

    @Override
    protected double[] getBodyFatPercentRange()
    {
        // The 0.005 offset lets a weight just under a band edge count as reaching it. For example,
        // a male at 59.997 becomes 60.002 and so takes the middle band rather than the lowest.
        double factorBaseWeight = this.weight + 0.005;
        double lowStandard;
        double highStandard;
        // Males are banded at 60 and 75, females at 45 and 60; the upper edge of each band is
        // inclusive on the high side.
        if (isMale() )
        {
            if (factorBaseWeight < 60.0)
            {
                lowStandard = 2.4;
                highStandard = 2.6;
            }
            else if (factorBaseWeight >= 75.0)
            {
                lowStandard = 3.1;
                highStandard = 3.3;
            }
            else
            {
                lowStandard = 2.8;
                highStandard = 3.0;
            }
        }
        else if (factorBaseWeight < 45.0)
        {
            lowStandard = 1.7;
            highStandard = 1.9;
        }
        else if (factorBaseWeight >= 60.0)
        {
            lowStandard = 2.4;
            highStandard = 2.6;
        }
        else
        {
            lowStandard = 2.1;
            highStandard = 2.3;
        }
        return new double[]{0.0, lowStandard, highStandard, highStandard * 1.5};
    }

    @Override
    protected int getMetabolicAge()
    {
        double result;
        // The fat rate shifts metabolic age away from real age. At or below 18 the offset is
        // 0.4·fat − 7.101. Above 20 it is 0.5·fat − 10. Between the two it is 0. The small
        // tolerance lets 18.0000005 still count as 18.
        double fatRate = getFatRate();
        if (fatRate - 18.0 < 9.999999974752427E-7)
        {
            result = fatRate * 0.4000000059604645 - 7.10099983215332;
        }
        else if (fatRate - 20.0 > 9.999999974752427E-7)
        {
            result = fatRate * 0.5 - 10.0;
        }
        else
        {
            result = 0.0;
        }
        // Adding 0.5 before truncating rounds to the nearest whole year for the usual positive
        // totals. For example, fat rate 25 at age 40 gives 2.5 + 40.5, which is 43; fat rate 10 at
        // age 30 gives −3.101 + 30.5, which is 27.
        int level = (int) (result + ((float) age + 0.5F));
        // The result is clamped to the range 5 to 99.
        if (level < 5)
        {
            level = 5;
        }
        else if (level > 99)
        {
            level = 99;
        }
        return level;
    }

    @Override
    protected double[] getWaterRange()
    {
        // Kilogram water boundaries: 54.1% and 66% of weight, matching the percentages in
        // getBodyWaterStandard.
        return new double[]{0.0, 0.541 * this.weight, 0.66 * this.weight, 0.66 * this.weight * 1.5};
    }

    @Override
    protected int getBmr()
    {
        double inner;
        if (isMale())
        {
            // The fitted BMR shares its age, height and weight coefficients between the sexes. The
            // sexes differ only in the intercept and the weight/height² coefficient.
            inner = +(6.726 - this.age * 4.9984 + 6.2422 * this.height + 10.0129 * this.weight) - 370.0371 * this.weight / this.height / this.height;
        }
        else
        {
            inner = +(-159.2842 - this.age * 4.9984 + 6.2422 * this.height + 10.0129 * this.weight) - 403.6723 * this.weight / this.height / this.height;
        }
        // The cast truncates toward zero, so 1523.9 becomes 1523.
        return (int) inner;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape()
    {
        int waterState;
        int proteinState;
        // waterState grades the fat rate. For males, under 10 is 1, 10 to under 20 is 2, and 20 or
        // more is 3. Females use 18 and 28 as the cut-offs.
        double fatRate = getFatRate();
        double muscleRate = getMuscleRate();
        if (isMale())
        {
            if (fatRate >= 20.0)
            {
                waterState = 3;
            }
            else if (fatRate >= 10.0)
            {
                waterState = 2;
            }
            else
            {
                waterState = 1;
            }
        }
        else if (fatRate >= 28.0)
        {
            waterState = 3;
        }
        else if (fatRate >= 18.0)
        {
            waterState = 2;
        }
        else
        {
            waterState = 1;
        }
        double lowerBmiWeight = calcLowerBmiWeight();
        double upperBmiWeight = calcUpperBmiWeight();
        // proteinState compares muscleRate with the percent bounds that getFatStandard would
        // return. It is 3 at or above the upper bound, 2 strictly above the lower bound, and 1
        // otherwise. A value exactly on the lower bound therefore counts as 1.
        if (isMale())
        {
            if (muscleRate >= upperBmiWeight * 0.796 / this.weight * 100.0)
            {
                proteinState = 3;
            }
            else if (muscleRate > lowerBmiWeight * 0.796 / this.weight * 100.0)
            {
                proteinState = 2;
            }
            else
            {
                proteinState = 1;
            }
        }
        else if (muscleRate >= upperBmiWeight * 0.724 / this.weight * 100.0)
        {
            proteinState = 3;
        }
        else if (muscleRate > lowerBmiWeight * 0.724 / this.weight * 100.0)
        {
            proteinState = 2;
        }
        else
        {
            proteinState = 1;
        }
        ScaleInfo.BodyShape shape;
        // The two grades pick one of nine shapes. The fat grade selects the group of three and the
        // muscle grade selects the shape within it.
        if ((waterState == 1) && (proteinState == 1))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        else if ((waterState == 1) && (proteinState == 2))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        else if ((waterState == 1) && (proteinState == 3))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        else if ((waterState == 2) && (proteinState == 1))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        else if ((waterState == 2) && (proteinState == 2))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        }
        else if ((waterState == 2) && (proteinState == 3))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        else if ((waterState == 3) && (proteinState == 1))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        else if ((waterState == 3) && (proteinState == 2))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        else if ((waterState == 3) && (proteinState == 3))
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        else
        {
            shape = ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
        }
        return shape;
    }

    @Override
    protected double getLeanMass()
    {
        // Lean mass is total weight minus the inherited getFatMass result.
        return this.weight - getFatMass();
    }

    /**
     * Returns the amount by which getFatMass exceeds 20% (male) or 28% (female) of weight, and
     * never less than 0. For example, 70 kg male with a water mass of 20 gives 20 - 14 = 6.
     */
    @Override
    protected double getFatControl()
    {
        double factorBaseWeight;
        double factor;
        if (isMale() )
        {
            factorBaseWeight = this.weight;
            factor = 0.2;
        }
        else
        {
            factorBaseWeight = this.weight;
            factor = 0.28;
        }
        double factorWeight = factorBaseWeight * factor;
        double fatMass = getFatMass();
        double result;
        // A fat mass exactly at the limit counts as nothing to lose and returns 0.
        if (fatMass > factorWeight)
        {
            result = fatMass - factorWeight;
        }
        else
        {
            result = 0.0;
        }
        return result;
    }

    @Override
    protected double getStandardWeight()
    {
        double result;
        // The female formula comes first here because the test is negated.
        if (!isMale())
        {
            result = 2.6558 * this.height + -314.9836 - 0.3088 * this.age - 0.6317 * this.weight - 0.5868 * this.height * this.height / this.weight + 1.0275 * this.age * this.weight / this.height + 0.0259 * this.weight * this.weight / this.age + 84.8258 * this.height / this.weight;
        }
        else
        {
            result = 1.4561 * this.height + -168.364 - 0.0286 * this.age - 0.1315 * this.weight - 0.1655 * this.height * this.height / this.weight + 0.0834 * this.age * this.weight / this.height + 0.0004 * this.weight * this.weight / this.age + 25.0475 * this.height / this.weight;
        }
        // Any estimate above 150 is replaced with 130; lower values pass through unchanged.
        if (result > 150.0)
        {
            result = 130.0;
        }
        return result;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel()
    {
        ScaleInfo.ObesityLevel level;
        double bmi = getBmi();
        // Both sexes share the cut-offs 30, 23.5 and 17.5. SEVERE starts above 42 for females and
        // above 40 for males. Every comparison is strict, so a BMI of exactly 30 is MILD.
        if (!isMale())
        {
            if (bmi > 42.0)
            {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }
            else if (bmi > 30.0)
            {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            }
            else if (bmi > 23.5)
            {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            }
            else if (bmi > 17.5)
            {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
            else
            {
                level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
            }
        }
        else if (bmi > 40.0)
        {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        else if (bmi > 30.0)
        {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        else if (bmi > 23.5)
        {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        else if (bmi > 17.5)
        {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        else
        {
            level = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        return level;
    }

    @Override
    protected int getVisceralLevel()
    {
        int result;
        double base;
        // Men use a quadratic in the fat rate and women a linear one. The 0.5 is added so that the
        // later cast rounds.
        double fatRate = getFatRate();
        if (isMale())
        {
            base = 0.2943492829799652d - 0.43206900358200073d * fatRate + fatRate * fatRate * 0.183098703622818d + 0.5;
        }
        else
        {
            base = (fatRate * 3.5235164165496826d) + (-4.886061191558838d) + 0.5;
        }

        // Ages 35 to 55 inclusive, and 77 or more, get one extra unit before truncation.
        if (age >= 35 && age <= 55)
        {
            result = (int) (base + 1.0);
        }
        else if (age >= 77)
        {
            result = (int) (base + 1.0);
        }
        else
        {
            result = (int) base;
        }

        // The value is kept between 0 and 300 and then integer-divided by 10, giving 0 to 30. For
        // example, a 40-year-old woman at fat rate 25 gives 88.09 − 4.886 + 0.5 + 1 = 84.70, which
        // truncates to 84 and returns 8.
        if (result < 0)
        {
            result = 0;
        }
        else if (result > 300)
        {
            result = 300;
        }

        return result / 10;
    }

    @Override
    protected double getMuscleControl()
    {
        double lowerBmiWeight = calcLowerBmiWeight();
        calcUpperBmiWeight();
        double factor;
        double lowerStandard;
        double proteinMass;
        double levalSub;
        if (isMale() )
        {
            factor = 0.796;
        }
        else
        {
            factor = 0.724;
        }

        // Only a shortfall is reported. The result is muscle mass minus the lower standard when
        // muscle is below that standard, and 0 otherwise. For a 175 cm male the lower standard is
        // 47.37, so a muscle mass of 45 gives −2.37.
        lowerStandard = lowerBmiWeight * factor;
        proteinMass = getMuscleMass();
        if (proteinMass < lowerStandard)
        {
            levalSub = proteinMass - lowerStandard;
        }
        else
        {
            levalSub = 0.0;
        }
        return levalSub;
    }

    @Override
    protected double getFatRate()
    {
        double result;
        double rawBodyFat = calcFatRaw();
        // Clamps the raw fat to between 4 and 60, with a small tolerance on each edge.
        if ((rawBodyFat - 4.0) < 9.999999974752427E-7)
        {
            rawBodyFat = 4.0;
        }
        else if ((rawBodyFat - 60.0) > 9.999999974752427E-7)
        {
            rawBodyFat = 60.0;
        }
        // A NaN raw value fails every comparison above and reaches this branch, so NaN input comes
        // out as 0.
        if (rawBodyFat > 0.0)
        {
            result = rawBodyFat;
        }
        else
        {
            rawBodyFat = 0.0;
            result = rawBodyFat;
        }
        return result;
    }

    @Override
    protected double getMuscleRate()
    {
        // Muscle mass as a percent of weight; getBodyShape compares this value with the
        // band-derived bounds.
        return getMuscleMass() / this.weight * 100.0;
    }

    /**
     * Protein mass as a percent of weight.
     */
    @Override
    protected double getProteinRate()
    {
        return getProteinMass() / this.weight * 100.0;
    }

    @Override
    protected double getSkeletalMuscleRate()
    {
        // Skeletal muscle as a percent of weight.
        return getSkeletalMuscle() / this.weight * 100.0;
    }

    @Override
    protected double getSubcutaneousFatRate()
    {
        double linear;
        double squared;
        // A quadratic in the fat rate, scaled down by 100. For example, a male at fat rate 20
        // gives 1441.37 − 5.644 − 400 × 0.1995 = 1355.9, which returns 13.56.
        double fatRate = getFatRate();
        if (this.isMale())
        {
            linear = 72.06837463378906 * fatRate + -5.644039630889893;
            squared = fatRate * fatRate;
            return (linear - squared * 0.19953425228595734) / 100.0;
        }
        else
        {
            linear = 72.03131866455078 * fatRate + -4.608469486236572;
            squared = fatRate * fatRate;
            return (linear - squared * 0.19925649464130402) / 100.0;
        }
    }
}
