/*
 * Every getter of BodyMetricsCalculator overridden here forwards to a protected hook, and each
 * hook's default body calls that same getter on super. A value therefore travels getter, then
 * hook, then base getter, unless the runtime subclass replaces the hook. Subclasses change a value
 * by overriding its hook. measure and parse are thin entry points onto calculate and withRawData.
 */
package body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Base of the regression-formula calculators of this family (GenericBodyCalc, BytesBodyParser,
 * SictyBodyCalc). A subclass overrides the value and range hooks; this class feeds them into the
 * slots that BodyMetricsCalculator.calculate writes. A hook left alone gives the base's value.
 */
public class BodyCalcBase extends BodyMetricsCalculator {

    /**
     * Hook defaults must name super explicitly: calling the getter without super would dispatch
     * back to the override below and recurse until the stack overflows.
     */
    protected double getBodyFat() {
        return super.getBodyFatRate();
    }

    protected double getBodyWater() {
        return super.getWaterRate();
    }

    protected double getProtein() {
        return super.getProteinRate();
    }

    protected double getMineral() {
        return super.getMineralMass();
    }

    protected int getBmr() {
        return super.getBmrValue();
    }

    /**
     * The cast truncates toward zero, and getVisceralRate widens the result back, so a base rate
     * of 9.7 comes out as 9.0 on the default path and any fraction is lost.
     */
    protected int getVisceralFat() {
        return (int) super.getVisceralRate();
    }

    protected double getBodyAge() {
        return super.getBodyAgeValue();
    }

    protected double[] getFatRanges() {
        return super.calcFatRange();
    }

    protected double[] getFatRangesScaled() {
        return super.calcFatRangeTable();
    }

    protected double[] getWaterRanges() {
        return super.calcWaterRange();
    }

    protected double[] getProteinRanges() {
        return super.calcProteinRange();
    }

    protected double[] getBoneRanges() {
        return super.calcBoneRange();
    }

    protected double[] getMuscleRanges() {
        return super.calcMuscleRange();
    }

    protected double[] getMuscleRangesScaled() {
        return super.calcSkeletalRangeTable();
    }

    protected double[] getVisceralRanges() {
        return super.getVisceralRange();
    }

    /**
     * The default reads the base skeletal range, and the override below feeds it to the
     * getSkeletalRange slot, so a subclass overriding this hook changes what that slot returns.
     */
    protected double[] getSubcutaneousRanges() {
        return super.getSkeletalRange();
    }

    protected double[] getMineralRanges() {
        return super.calcMineralRangeTable();
    }

    protected double[] getBmrRanges() {
        return super.getBmrBase();
    }

    /** Computes from a weighing; the impedance kind is passed on as the calculation type. */
    public ScaleInfo measure(ScaleUserInfo userInfo, double weight, double impedance, double impedanceArm, String impedanceType) {
        // The arm impedance and the impedance kind reach calculate unchanged; the values it
        // gathers come through the overridden getters below, so the runtime subclass's hooks
        // decide each one.
        return calculate(userInfo, weight, impedance, impedanceArm, impedanceType);
    }

    /**
     * Takes the profile of the user a raw packet belongs to. Subclasses that read their values out
     * of the packet keep it first and then call this.
     */
    public BodyMetricsCalculator parse(ScaleUserInfo userInfo, byte[] data) {
        // The result is typed as the base calculator whatever withRawData returns, so a caller
        // needing a subclass method has to cast.
        return withRawData(userInfo, data);
    }

    /**
     * Each override from here down is a one-line forward from a base slot to its hook; a subclass
     * that overrides the slot itself instead bypasses the hook and its default.
     */
    @Override
    protected double getBodyFatRate() {
        return getBodyFat();
    }

    @Override
    protected double getWaterRate() {
        return getBodyWater();
    }

    @Override
    protected double getProteinRate() {
        return getProtein();
    }

    @Override
    protected double getMineralMass() {
        return getMineral();
    }

    @Override
    protected int getBmrValue() {
        return getBmr();
    }

    @Override
    protected double getVisceralRate() {
        return getVisceralFat();
    }

    @Override
    protected double getBodyAgeValue() {
        return getBodyAge();
    }

    @Override
    protected double[] calcFatRange() {
        return getFatRanges();
    }

    @Override
    protected double[] calcFatRangeTable() {
        return getFatRangesScaled();
    }

    @Override
    protected double[] calcWaterRange() {
        return getWaterRanges();
    }

    @Override
    protected double[] calcProteinRange() {
        return getProteinRanges();
    }

    @Override
    protected double[] calcBoneRange() {
        return getBoneRanges();
    }

    @Override
    protected double[] calcMuscleRange() {
        return getMuscleRanges();
    }

    @Override
    protected double[] calcSkeletalRangeTable() {
        return getMuscleRangesScaled();
    }

    @Override
    protected double[] getVisceralRange() {
        return getVisceralRanges();
    }

    @Override
    protected double[] getSkeletalRange() {
        return getSubcutaneousRanges();
    }

    @Override
    protected double[] calcMineralRangeTable() {
        return getMineralRanges();
    }

    @Override
    protected double[] getBmrBase() {
        return getBmrRanges();
    }
}
