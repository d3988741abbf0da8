package body;

/**
 * Calculator of scale type code 1016. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1016 extends BodyMetricsCalculator {
    protected static ScaleType1016 instance;

    public static ScaleType1016 getInstance() {
        ScaleType1016 instance = ScaleType1016.instance;
        if (instance == null) {
            instance = new ScaleType1016();
            ScaleType1016.instance = instance;
        }
        return instance;
    }
}
