/*
 * Supplies another set of regression formulas for body fat, bone mass, BMR, body water and
 * mineral. Each formula chooses a male or female branch and reads height, age, weight, impedance
 * and BMI from the inherited state. measure screens the impedance before passing all its arguments
 * to the base class, and getInstance serves one shared instance.
 */
package body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.VTLog;

public class SictyBodyCalc extends BodyCalcBase {

    protected static SictyBodyCalc instance;

    public static SictyBodyCalc getInstance() {
        if (null == instance) {
            instance = new SictyBodyCalc();
        }
        return instance;
    }

    @Override
    protected double getBodyFat() {
        double bmi = calcBmi();
        double bodyFat;
        if (isMale()) {
            // Impedance enters divided by 1000 and BMI enters through its reciprocal, so these
            // formulas need a nonzero BMI. None of them has an age guard.
            bodyFat = 19.0424 + 0.0835 * height - 0.0888 * age
                    - 0.0086 * weight - 0.0141 * impedance / 1000 + 491.1694 / bmi;
        } else {
            bodyFat = 8.6017 + 0.1492 * height - 0.1118 * age
                    - 0.0045 * weight - 0.0170 * impedance / 1000 + 406.9141 / bmi;
        }
        return bodyFat;
    }

    @Override
    protected double getBoneMass() {
        double bmi = calcBmi();
        double boneMass;
        if (isMale()) {
            boneMass = 1.5458 + 0.0245 * height - 0.0063 * age + 0.0644 * weight
                    - 0.0002 * impedance / 1000 + 1.2573 / bmi;
        } else {
            boneMass = 0.8935 + 0.0320 * height - 0.0064 * age + 0.0445 * weight
                    - 0.0029 * impedance / 1000 - 17.9950 / bmi;
        }
        return boneMass;
    }


    @Override
    public ScaleInfo measure(ScaleUserInfo userInfo, double weight, double impedance, double impedanceArm, String impedanceType) {
        // 阻抗不在300~4000之间时视为穿鞋测量
        if (impedance < 300 || impedance > 4000) {
            // An out-of-range impedance only sets isInvalidImpedance, and the flag is already set
            // when super.measure runs.
            this.isInvalidImpedance = true;
        }
        VTLog.log("SICTYCalc","isOnShoes: " + this.isInvalidImpedance);
        return super.measure(userInfo, weight, impedance, impedanceArm, impedanceType);
    }

    @Override
    protected int getBmr() {
        double bmr;
        if (isMale()) {
            bmr = 75.0176 + 5.7460 * height - 7.8251 * age + 15.7620 * weight;
        } else {
            bmr = 889.2632 + 2.3919 * height - 6.3097 * age + 12.9041 * weight;
        }
        // The cast truncates. A man of 175 cm, 30 years and 70 kg gets 75.0176 + 1005.55 - 234.753
        // + 1103.34 = 1949.1546, returned as 1949.
        return (int) bmr;
    }

    @Override
    protected double getBodyWater() {
        double bodyWater;
        double bmi = calcBmi();
        if (isMale()) {
            bodyWater = 74.2077 - 0.1130 * height + 0.1204 * age + 0.0113 * weight
                        + 0.0191 * impedance / 1000 - 664.2170 / bmi;
        } else {
            bodyWater = 88.1858 - 0.2010 * height + 0.1515 * age + 0.0061 * weight
                        + 0.0232 * impedance / 1000 - 551.2267 / bmi;
        }
        // Negative water estimates are floored at 0.0. Fat, bone mass and mineral are returned
        // without a clamp.
        return bodyWater > 0 ? bodyWater : 0.0;
    }

    @Override
    protected double getMineral() {
        double mineral;
        double bmi = calcBmi();
        if (isMale()) {
            mineral = 49.7124 - 0.1129 * height - 0.1403 * age - 0.0112 * weight
                        + 0.0007 * impedance / 1000 + 439.5602 / bmi;
        } else {
            mineral = 28.4579 + 0.0723 * height - 0.1798 * age - 0.0624 * weight
                        - 0.0154 * impedance / 1000 + 108.6855 / bmi;
        }
        return mineral;
    }
}
