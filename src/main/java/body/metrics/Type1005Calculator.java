package body.metrics;

/**
 * Calculator of scale type code 1005. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1005Calculator extends BodyCalculator {
    protected static Type1005Calculator instance;

    public static Type1005Calculator getInstance() {
        Type1005Calculator instance = Type1005Calculator.instance;
        if (instance == null) {
            instance = new Type1005Calculator();
            Type1005Calculator.instance = instance;
        }
        return instance;
    }
}
