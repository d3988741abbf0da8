package body.metrics;

/**
 * Calculator of scale type code 1004. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1004Calculator extends BodyCalculator {
    protected static Type1004Calculator instance;

    public static Type1004Calculator getInstance() {
        Type1004Calculator instance = Type1004Calculator.instance;
        if (instance == null) {
            instance = new Type1004Calculator();
            Type1004Calculator.instance = instance;
        }
        return instance;
    }
}
