package body.metrics;

/**
 * Calculator of scale type code 1018. Scales of this code report weight and impedance only and get
 * the base reference ranges and BMI-based values of BodyCalculator.
 */
public class Type1018Calculator extends BodyCalculator {
    protected static Type1018Calculator instance;

    public static Type1018Calculator getInstance() {
        Type1018Calculator instance = Type1018Calculator.instance;
        if (instance == null) {
            instance = new Type1018Calculator();
            Type1018Calculator.instance = instance;
        }
        return instance;
    }
}
