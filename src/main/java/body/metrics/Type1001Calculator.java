package body.metrics;

/**
 * Calculator of scale type code 1001. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1001Calculator extends BodyCalculator {
    protected static Type1001Calculator instance;

    public static Type1001Calculator getInstance() {
        Type1001Calculator instance = Type1001Calculator.instance;
        if (instance == null) {
            instance = new Type1001Calculator();
            Type1001Calculator.instance = instance;
        }
        return instance;
    }
}
