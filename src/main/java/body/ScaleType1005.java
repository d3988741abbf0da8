package body;

/**
 * Calculator of scale type code 1005. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1005 extends BodyMetricsCalculator {
    protected static ScaleType1005 instance;

    public static ScaleType1005 getInstance() {
        ScaleType1005 instance = ScaleType1005.instance;
        if (instance == null) {
            instance = new ScaleType1005();
            ScaleType1005.instance = instance;
        }
        return instance;
    }
}
