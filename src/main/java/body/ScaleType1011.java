package body;

/**
 * Calculator of scale type code 1011. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1011 extends BodyMetricsCalculator {
    protected static ScaleType1011 instance;

    public static ScaleType1011 getInstance() {
        ScaleType1011 instance = ScaleType1011.instance;
        if (instance == null) {
            instance = new ScaleType1011();
            ScaleType1011.instance = instance;
        }
        return instance;
    }
}
