package body;

/**
 * Calculator of scale type code 1019. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1019 extends BodyMetricsCalculator {
    protected static ScaleType1019 instance;

    public static ScaleType1019 getInstance() {
        ScaleType1019 instance = ScaleType1019.instance;
        if (instance == null) {
            instance = new ScaleType1019();
            ScaleType1019.instance = instance;
        }
        return instance;
    }
}
