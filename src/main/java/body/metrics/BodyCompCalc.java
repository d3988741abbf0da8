package body.metrics;

import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Base of the regression-formula calculators (FullBodyCalc, RawPacketCalc, ShoeAwareBodyCalc). A
 * subclass overrides the compute and threshold hooks; this class feeds them into the slots that
 * BodyCalculator.calculate writes. A hook left alone gives the base calculator's value.
 */
public class BodyCompCalc extends BodyCalculator {

    protected double computeBodyFat() {
        return super.getWaterPercent();
    }

    protected double computeBoneMass() {
        return super.getBoneMass();
    }

    protected double computeSubcutaneousFat() {
        return super.getVisceralFatPercent();
    }

    protected int computeBmr() {
        return (int) super.getDefaultMetabolicValue();
    }

    protected int computeMetabolicAge() {
        return super.getMetabolicAge();
    }

    protected double computeVisceralFat() {
        return super.getVisceralFat();
    }

    protected double computeProteinRate() {
        return super.getProteinPercent();
    }

    protected double computeMuscleMass() {
        return super.getSkeletalMuscle();
    }

    protected double computeBodyAge() {
        return super.getVisceralRating();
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
    protected double getWaterPercent() {
        return computeBodyFat();
    }

    @Override
    protected double getBoneMass() {
        return computeBoneMass();
    }

    @Override
    protected double getDefaultBoneMass() {
        return computeBoneMass();
    }

    @Override
    protected double getVisceralFatPercent() {
        return computeSubcutaneousFat();
    }

    @Override
    protected double getDefaultMetabolicValue() {
        return computeBmr();
    }

    @Override
    protected int getMetabolicAge() {
        return computeMetabolicAge();
    }

    @Override
    protected double getVisceralFat() {
        return computeVisceralFat();
    }

    @Override
    protected double getProteinPercent() {
        return computeProteinRate();
    }

    @Override
    protected double getSkeletalMuscle() {
        return computeMuscleMass();
    }

    @Override
    protected double getVisceralRating() {
        return computeBodyAge();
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
