package body.metrics;

/**
 * Calculator of scale type code 1003. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1003Calculator extends BodyCalculator {
    protected static Type1003Calculator instance;

    public static Type1003Calculator getInstance() {
        Type1003Calculator instance = Type1003Calculator.instance;
        if (instance == null) {
            instance = new Type1003Calculator();
            Type1003Calculator.instance = instance;
        }
        return instance;
    }
}
