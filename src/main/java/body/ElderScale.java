package body;

/**
 * Calculator of scale type code 1002. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class ElderScale extends BodyMetricsCalculator {
    protected static ElderScale instance;

    public static ElderScale getInstance() {
        ElderScale instance = ElderScale.instance;
        if (instance == null) {
            instance = new ElderScale();
            ElderScale.instance = instance;
        }
        return instance;
    }
}
