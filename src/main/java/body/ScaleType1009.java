package body;

/**
 * Calculator of scale type code 1009. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1009 extends BodyMetricsCalculator {
    protected static ScaleType1009 instance;

    public static ScaleType1009 getInstance() {
        ScaleType1009 instance = ScaleType1009.instance;
        if (instance == null) {
            instance = new ScaleType1009();
            ScaleType1009.instance = instance;
        }
        return instance;
    }
}
