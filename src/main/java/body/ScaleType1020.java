package body;

/**
 * Calculator of scale type code 1020. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1020 extends BodyMetricsCalculator {
    protected static ScaleType1020 instance;

    public static ScaleType1020 getInstance() {
        ScaleType1020 instance = ScaleType1020.instance;
        if (instance == null) {
            instance = new ScaleType1020();
            ScaleType1020.instance = instance;
        }
        return instance;
    }
}
