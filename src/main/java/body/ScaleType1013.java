package body;

/**
 * Calculator of scale type code 1013. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1013 extends BodyMetricsCalculator {
    protected static ScaleType1013 instance;

    public static ScaleType1013 getInstance() {
        ScaleType1013 instance = ScaleType1013.instance;
        if (instance == null) {
            instance = new ScaleType1013();
            ScaleType1013.instance = instance;
        }
        return instance;
    }
}
