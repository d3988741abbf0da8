package body;

/**
 * Calculator of scale type code 1018. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1018 extends BodyMetricsCalculator {
    protected static ScaleType1018 instance;

    public static ScaleType1018 getInstance() {
        ScaleType1018 instance = ScaleType1018.instance;
        if (instance == null) {
            instance = new ScaleType1018();
            ScaleType1018.instance = instance;
        }
        return instance;
    }
}
