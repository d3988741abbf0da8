package body.metrics;

/**
 * Calculator of scale type code 1016. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1016Calculator extends BodyCalculator {
    protected static Type1016Calculator instance;

    public static Type1016Calculator getInstance() {
        Type1016Calculator instance = Type1016Calculator.instance;
        if (instance == null) {
            instance = new Type1016Calculator();
            Type1016Calculator.instance = instance;
        }
        return instance;
    }
}
