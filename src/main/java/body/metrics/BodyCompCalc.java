package body.metrics;

import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Base of the regression-formula calculators (FullBodyCalc, RawPacketCalc, ShoeAwareBodyCalc). A
 * subclass overrides the compute and threshold hooks; this class feeds them into the slots of the
 * same names that BodyCalculator.calculate writes. A hook left alone gives the base calculator's
 * value, which is -10000 (not computed); the muscle mass gives -10000 itself, as the base's one is
 * derived from a rate no subclass computes.
 */
public class BodyCompCalc extends BodyCalculator {

    protected double computeWaterRate() {
        return super.getWaterRate();
    }

    protected double computeBoneMass() {
        return super.getBoneMass();
    }

    protected double computeMuscleMass() {
        return -10000.0D;
    }

    protected int computeBmr() {
        return super.getBmr();
    }

    protected int computeVisceralLevel() {
        return super.getVisceralLevel();
    }

    protected double computeFatRate() {
        return super.getFatRate();
    }

    protected double computeProteinRate() {
        return super.getProteinRate();
    }

    protected double computeSkeletalMuscle() {
        return super.getSkeletalMuscle();
    }

    protected double computeSubcutaneousFatRate() {
        return super.getSubcutaneousFatRate();
    }

    protected double[] getFatThresholds() {
        return super.getBodyFatPercentRange();
    }

    protected double[] getScaledFatThresholds() {
        return super.getFatRange();
    }

    protected double[] getWaterThresholds() {
        return super.getWaterRange();
    }

    protected double[] getScaledWaterThresholds() {
        return super.getBodyWaterStandard();
    }

    protected double[] getMuscleThresholds() {
        return super.getMuscleLevels();
    }

    protected double[] getBoneMassThresholds() {
        return super.getBoneMassStandard();
    }

    protected double[] getMetabolicRanges() {
        return super.getBmrStandard();
    }

    protected double[] getVisceralRanges() {
        return super.getBodyFatLevels();
    }

    protected double[] getSubcutaneousRanges() {
        return super.getSkeletalMuscleStandard();
    }

    protected double[] getProteinThresholds() {
        return super.getMuscleStandard();
    }

    /** Ranges no slot of the result takes. */
    protected double[] getUnusedRanges() {
        return new double[0];
    }

    /**
     * Takes the profile of the user a raw packet belongs to. Subclasses that read their values out
     * of the packet keep it first and then call this.
     */
    public BodyCalculator parse(ScaleUserInfo userInfo, byte[] packet) {
        if (userInfo != null) {
            this.height = userInfo.getHeight();
            this.age = userInfo.getAge();
            this.gender = userInfo.getGender();
        }
        return this;
    }

    @Override
    protected double getFatRate() {
        return computeFatRate();
    }

    @Override
    protected double getWaterRate() {
        return computeWaterRate();
    }

    @Override
    protected double getBoneMass() {
        return computeBoneMass();
    }

    @Override
    protected int getBmr() {
        return computeBmr();
    }

    @Override
    protected int getVisceralLevel() {
        return computeVisceralLevel();
    }

    @Override
    protected double getSubcutaneousFatRate() {
        return computeSubcutaneousFatRate();
    }

    @Override
    protected double getMuscleMass() {
        return computeMuscleMass();
    }

    @Override
    protected double getProteinRate() {
        return computeProteinRate();
    }

    @Override
    protected double getSkeletalMuscle() {
        return computeSkeletalMuscle();
    }

    /** The standard weight of the height, as calculateSimple gives it. */
    @Override
    protected double getStandardWeight() {
        return getIdealWeight();
    }

    @Override
    protected double[] getBodyFatPercentRange() {
        return getFatThresholds();
    }

    @Override
    protected double[] getFatRange() {
        return getScaledFatThresholds();
    }

    @Override
    protected double[] getWaterRange() {
        return getWaterThresholds();
    }

    @Override
    protected double[] getBodyWaterStandard() {
        return getScaledWaterThresholds();
    }

    @Override
    protected double[] getMuscleLevels() {
        return getMuscleThresholds();
    }

    @Override
    protected double[] getBoneMassStandard() {
        return getBoneMassThresholds();
    }

    @Override
    protected double[] getBmrStandard() {
        return getMetabolicRanges();
    }

    @Override
    protected double[] getBodyFatLevels() {
        return getVisceralRanges();
    }

    @Override
    protected double[] getSkeletalMuscleStandard() {
        return getSubcutaneousRanges();
    }

    @Override
    protected double[] getMuscleStandard() {
        return getProteinThresholds();
    }
}
