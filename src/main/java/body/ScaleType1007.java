package body;

/**
 * Calculator of scale type code 1007. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1007 extends BodyMetricsCalculator {
    protected static ScaleType1007 instance;

    public static ScaleType1007 getInstance() {
        ScaleType1007 instance = ScaleType1007.instance;
        if (instance == null) {
            instance = new ScaleType1007();
            ScaleType1007.instance = instance;
        }
        return instance;
    }
}
