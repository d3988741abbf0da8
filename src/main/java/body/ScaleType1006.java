package body;

/**
 * Calculator of scale type code 1006. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1006 extends BodyMetricsCalculator {
    protected static ScaleType1006 instance;

    public static ScaleType1006 getInstance() {
        ScaleType1006 instance = ScaleType1006.instance;
        if (instance == null) {
            instance = new ScaleType1006();
            ScaleType1006.instance = instance;
        }
        return instance;
    }
}
