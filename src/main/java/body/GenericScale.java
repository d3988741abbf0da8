package body;

/**
 * Calculator of scale type code 1000. It reports with the base reference ranges and BMI-based values
 * of BodyMetricsCalculator.
 */
public class GenericScale extends BodyMetricsCalculator {
    protected static GenericScale instance;

    public static GenericScale getInstance() {
        GenericScale instance = GenericScale.instance;
        if (instance == null) {
            instance = new GenericScale();
            GenericScale.instance = instance;
        }
        return instance;
    }
}
