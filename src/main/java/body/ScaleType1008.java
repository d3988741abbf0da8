package body;

/**
 * Calculator of scale type code 1008. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ScaleType1008 extends BodyMetricsCalculator {
    protected static ScaleType1008 instance;

    public static ScaleType1008 getInstance() {
        ScaleType1008 instance = ScaleType1008.instance;
        if (instance == null) {
            instance = new ScaleType1008();
            ScaleType1008.instance = instance;
        }
        return instance;
    }
}
