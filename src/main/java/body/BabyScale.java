package body;

/**
 * Calculator of scale type code 1003. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class BabyScale extends BodyMetricsCalculator {
    protected static BabyScale instance;

    public static BabyScale getInstance() {
        BabyScale instance = BabyScale.instance;
        if (instance == null) {
            instance = new BabyScale();
            BabyScale.instance = instance;
        }
        return instance;
    }
}
