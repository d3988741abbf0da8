package body;

/**
 * Calculator of scale type code 1021. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1021 extends BodyMetricsCalculator {
    protected static ScaleType1021 instance;

    public static ScaleType1021 getInstance() {
        ScaleType1021 instance = ScaleType1021.instance;
        if (instance == null) {
            instance = new ScaleType1021();
            ScaleType1021.instance = instance;
        }
        return instance;
    }
}
