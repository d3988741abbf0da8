package body;

/**
 * Calculator of scale type code 1014. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1014 extends BodyMetricsCalculator {
    protected static ScaleType1014 instance;

    public static ScaleType1014 getInstance() {
        ScaleType1014 instance = ScaleType1014.instance;
        if (instance == null) {
            instance = new ScaleType1014();
            ScaleType1014.instance = instance;
        }
        return instance;
    }
}
