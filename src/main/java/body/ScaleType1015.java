package body;

/**
 * Calculator of scale type code 1015. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1015 extends BodyMetricsCalculator {
    protected static ScaleType1015 instance;

    public static ScaleType1015 getInstance() {
        ScaleType1015 instance = ScaleType1015.instance;
        if (instance == null) {
            instance = new ScaleType1015();
            ScaleType1015.instance = instance;
        }
        return instance;
    }
}
