package body;

/**
 * Calculator of scale type code 1012. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1012 extends BodyMetricsCalculator {
    protected static ScaleType1012 instance;

    public static ScaleType1012 getInstance() {
        ScaleType1012 instance = ScaleType1012.instance;
        if (instance == null) {
            instance = new ScaleType1012();
            ScaleType1012.instance = instance;
        }
        return instance;
    }
}
