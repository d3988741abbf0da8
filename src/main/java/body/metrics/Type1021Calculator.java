package body.metrics;

/**
 * Calculator of scale type code 1021. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1021Calculator extends BodyCalculator {
    protected static Type1021Calculator instance;

    public static Type1021Calculator getInstance() {
        Type1021Calculator instance = Type1021Calculator.instance;
        if (instance == null) {
            instance = new Type1021Calculator();
            Type1021Calculator.instance = instance;
        }
        return instance;
    }
}
