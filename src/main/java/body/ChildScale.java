package body;

/**
 * Calculator of scale type code 1004. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ChildScale extends BodyMetricsCalculator {
    protected static ChildScale instance;

    public static ChildScale getInstance() {
        ChildScale instance = ChildScale.instance;
        if (instance == null) {
            instance = new ChildScale();
            ChildScale.instance = instance;
        }
        return instance;
    }
}
