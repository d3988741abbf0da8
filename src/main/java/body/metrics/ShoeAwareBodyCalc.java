/*
 * Estimates body composition with formulas for each sex that are linear in height, age, weight and
 * impedance, plus a term in 1/BMI. Impedance enters each formula divided by 1000, and
 * isImpedanceOutOfRange reports the shoes-on case and logs it. getInstance lazily creates one
 * static instance and then reuses it.
 */
package body.metrics;

import com.quanolin.vtble.Log2;

/**
 * Body-composition regression formulas; an impedance outside 300..4000 is flagged invalid at the
 * start of each calculate, which then ends with 4008.
 */
public class ShoeAwareBodyCalc extends BodyCompCalc {
    protected static ShoeAwareBodyCalc instance;

    public static ShoeAwareBodyCalc getInstance() {
        ShoeAwareBodyCalc instance = ShoeAwareBodyCalc.instance;
        if (instance == null) {
            instance = new ShoeAwareBodyCalc();
            ShoeAwareBodyCalc.instance = instance;
        }
        return instance;
    }

    /**
     * Water rate is base + factor / BMI, so BMI must be nonzero. The male factor of 491.1694 adds
     * about 20.47 at BMI 24.
     */
    @Override
    protected double computeWaterRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        double base;
        double factor;
        if (isMale) {
            base = height * 0.0835 + 19.0424 - this.age * 0.0888 - this.weight * 0.0086 - this.impedance * 0.0141 / 1000.0;
            factor = 491.1694;
        } else {
            base = height * 0.1492 + 8.6017 - this.age * 0.1118 - this.weight * 0.0045 - this.impedance * 0.017 / 1000.0;
            factor = 406.9141;
        }
        double waterRate = base + factor / bmi;
        return waterRate;
    }

    /**
     * Bone mass has no clamp. The female deviation is negative: -17.995 / BMI takes off about 0.82
     * at BMI 22.
     */
    @Override
    protected double computeBoneMass() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        if (isMale) {
            double factor = 1.2573;
            double deviation = factor / bmi;
            double boneMass = height * 0.0245 + 1.5458 - this.age * 0.0063 + this.weight * 0.0644 - this.impedance * 0.0002 / 1000.0 + deviation;
            return boneMass;
        }
        double factor = -17.995;
        double deviation = factor / bmi;
        double boneMass = height * 0.032 + 0.8935 - this.age * 0.0064 + this.weight * 0.0445 - this.impedance * 0.0029 / 1000.0 + deviation;
        return boneMass;
    }

    @Override
    protected boolean isImpedanceOutOfRange(double impedance) {
        // an impedance outside 300..4000 is taken as a measurement with shoes on
        boolean onShoes = impedance < 300 || impedance > 4000;
        Log2.log("SICTYCalc", "isOnShoes: " + onShoes);
        return onShoes;
    }

    /**
     * Linear BMR for each sex, with the int cast dropping the fraction. For a male of height 175,
     * age 30 and weight 70: 1005.55 + 75.0176 - 234.753 + 1103.34 = 1949.1546, returned as 1949.
     */
    @Override
    protected int computeBmr() {
        double weight;
        if (isMale()) {
            double height = this.height;
            double age = this.age;
            weight = this.weight;
            return (int) ((5.746 * height + 75.0176 - 7.8251 * age + 15.762 * weight));
        }
        double height = this.height;
        double age = this.age;
        weight = this.weight;
        return (int) ((2.3919 * height + 889.2632 - 6.3097 * age + 12.9041 * weight));
    }

    /**
     * Fat rate is base - factor / BMI, raised to at least 0, with no upper clamp.
     */
    @Override
    protected double computeFatRate() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        double base;
        double factor;
        if (isMale) {
            base = 74.2077 - height * 0.113 + this.age * 0.1204 + this.weight * 0.0113 + this.impedance * 0.0191 / 1000.0;
            factor = 664.217;
        } else {
            base = 88.1858 - height * 0.201 + this.age * 0.1515 + this.weight * 0.0061 + this.impedance * 0.0232 / 1000.0;
            factor = 551.2267;
        }
        double fat = base - factor / bmi;
        return fat > 0.0 ? fat : 0.0;
    }

    /**
     * Skeletal muscle adds a constant over BMI to a linear base; neither branch clamps the result.
     */
    @Override
    protected double computeSkeletalMuscle() {
        double bmi = getBmi();
        boolean isMale = isMale();
        double height = this.height;
        if (isMale) {
            double muscle = 49.7124 - height * 0.1129 - this.age * 0.1403 - this.weight * 0.0112 + this.impedance * 0.0007 / 1000.0 + 439.5602 / bmi;
            return muscle;
        }
        double muscle = height * 0.0723 + 28.4579 - this.age * 0.1798 - this.weight * 0.0624 - this.impedance * 0.0154 / 1000.0 + 108.6855 / bmi;
        return muscle;
    }
}
