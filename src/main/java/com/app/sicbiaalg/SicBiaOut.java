/*
 * Carries the algorithm result in caller-facing units: doubles for measurements already divided
 * out of fixed point, and ints for the flag, version, ratings and body type. Rating boundaries are
 * held as double arrays. Every setter returns this, so SicBiaSdk.getResult builds the whole object
 * in one chained expression. Getter and setter names follow the raw SicBiaAlgOutInfJClass naming,
 * such as getBFR and getBfr_l_dp, while the fields use camel case. The raw *_l rating tokens
 * appear here under level_* names.
 */
package com.app.sicbiaalg;

public class SicBiaOut {
	/**
	 * Like every numeric field here, this defaults to 0. Any field never set reads as 0 or 0.0,
	 * and any array field never set reads as null.
	 */
	private int errFlag;
	private int biaAlgVersionId;
	/**
	 * getResult sets these to the raw short divided by 100, so 2345 becomes 23.45. The exceptions
	 * are bmr, phyAge and score, which are not divided.
	 */
	private double bmi;
	private double bfr;
	private double lbm;
	private double bwr;
	private double bmc;
	private double slm;
	private double smc;
	private double bpr;
	private double vfr;
	private double sbw;
	private double bmr;
	private double wtc;
	private double ftc;
	private double mtc;
	private double phyAge;
	private double score;
	/**
	 * Rating tokens widened from signed bytes. levelWeight comes from bod_l, levelFatper from
	 * bfr_l, levelWaterper from bwr_l, levelBone from bmc_l, levelMuscle from slm_l and
	 * levelSkeletal from smc_l.
	 */
	private int levelWeight;
	private int levelBmi;
	private int levelFatper;
	private int levelWaterper;
	private int levelBmr;
	private int levelBone;
	private int levelMuscle;
	private int levelSkeletal;
	private int levelProtein;
	private int levelVr;
	private int bodyType;
	
	/**
	 * getResult fills these with the raw boundaries divided by 100; bmrLDp alone is divided by 1
	 * and keeps whole numbers.
	 */
	private double[] bmiLDp;
	private double[] bfrLDp;
	private double[] bwrLDp;
	private double[] bmcLDp;
	private double[] slmLDp;
	private double[] smcLDp;
	private double[] bprLDp;
	private double[] vfrLDp;
	private double[] bmrLDp;
	private double[] bfwLDp;
	public double getBFR() {
		return bfr;
	}
	public int getBIA_ALG_VERSION_ID() {
		return biaAlgVersionId;
	}
	public double getBMC() {
		return bmc;
	}
	public double getBMI() {
		return bmi;
	}
	public double getBMR() {
		return bmr;
	}
	public double getBPR() {
		return bpr;
	}
	public double getBWR() {
		return bwr;
	}
	/**
	 * Returns the stored array directly, so the caller shares it with this object and writes
	 * through it.
	 */
	public double[] getBfr_l_dp() {
		return bfrLDp;
	}
	public double[] getBfw_l_dp() {
		return bfwLDp;
	}
	public double[] getBmc_l_dp() {
		return bmcLDp;
	}
	public double[] getBmi_l_dp() {
		return bmiLDp;
	}
	public double[] getBmr_l_dp() {
		return bmrLDp;
	}
	public int getBodyType() {
		return bodyType;
	}
	public double[] getBpr_l_dp() {
		return bprLDp;
	}
	public double[] getBwr_l_dp() {
		return bwrLDp;
	}
	public int getErrFlag() {
		return errFlag;
	}
	public double getFTC() {
		return ftc;
	}
	public double getLBM() {
		return lbm;
	}
	/**
	 * Level getters use underscored names that differ from the camel-case fields they read.
	 */
	public int getLevel_bmi() {
		return levelBmi;
	}
	public int getLevel_bmr() {
		return levelBmr;
	}
	public int getLevel_bone() {
		return levelBone;
	}
	public int getLevel_fatper() {
		return levelFatper;
	}
	public int getLevel_muscle() {
		return levelMuscle;
	}
	public int getLevel_protein() {
		return levelProtein;
	}
	public int getLevel_skeletal() {
		return levelSkeletal;
	}
	/**
	 * Reads levelVr, which is written by setLevel_vfr; no setter is named setLevel_vr.
	 */
	public int getLevel_vr() {
		return levelVr;
	}
	public int getLevel_waterper() {
		return levelWaterper;
	}
	public int getLevel_weight() {
		return levelWeight;
	}
	public double getMTC() {
		return mtc;
	}
	public double getPhyAge() {
		return phyAge;
	}
	public double getSBW() {
		return sbw;
	}
	public double getSCORE() {
		return score;
	}
	public double getSLM() {
		return slm;
	}
	public double getSMC() {
		return smc;
	}
	public double[] getSlm_l_dp() {
		return slmLDp;
	}
	public double[] getSmc_l_dp() {
		return smcLDp;
	}
	public double getVFR() {
		return vfr;
	}
	public double[] getVfr_l_dp() {
		return vfrLDp;
	}
	public double getWTC() {
		return wtc;
	}
	/**
	 * Each setter assigns its argument and returns this so calls can be chained. None of them
	 * validates or rounds the argument.
	 */
	public SicBiaOut setBFR(double bFR) {
		this.bfr = bFR;
		
		return this;
	}
	public SicBiaOut setBIA_ALG_VERSION_ID(int bIA_ALG_VERSION_ID) {
		this.biaAlgVersionId = bIA_ALG_VERSION_ID;
		return this;
	}
	public SicBiaOut setBMC(double bMC) {
		this.bmc = bMC;
		return this;
	}
	public SicBiaOut setBMI(double bMI) {
		this.bmi = bMI;
		return this;
	}
	public SicBiaOut setBMR(double bMR) {
		this.bmr = bMR;
		return this;
	}
	public SicBiaOut setBPR(double bPR) {
		this.bpr = bPR;
		return this;
	}
	public SicBiaOut setBWR(double bWR) {
		this.bwr = bWR;
		return this;
	}
	/**
	 * Stores the array reference without copying it, so later writes by the caller are visible
	 * through the getter.
	 */
	public SicBiaOut setBfr_l_dp(double[] bfr_l_dp) {
		this.bfrLDp = bfr_l_dp;
		return this;
	}
	public SicBiaOut setBfw_l_dp(double[] bfw_l_dp) {
		this.bfwLDp = bfw_l_dp;
		return this;
	}
	public SicBiaOut setBmc_l_dp(double[] bmc_l_dp) {
		this.bmcLDp = bmc_l_dp;
		return this;
	}
	public SicBiaOut setBmi_l_dp(double[] bmi_l_dp) {
		this.bmiLDp = bmi_l_dp;
		return this;
	}
	public SicBiaOut setBmr_l_dp(double[] bmr_l_dp) {
		this.bmrLDp = bmr_l_dp;
		return this;
	}
	public SicBiaOut setBodyType(int bodyType) {
		this.bodyType = bodyType;
		return this;
	}
	public SicBiaOut setBpr_l_dp(double[] bpr_l_dp) {
		this.bprLDp = bpr_l_dp;
		return this;
	}
	public SicBiaOut setBwr_l_dp(double[] bwr_l_dp) {
		this.bwrLDp = bwr_l_dp;
		return this;
	}
	public SicBiaOut setErrFlag(int errFlag) {
		this.errFlag = errFlag;
		return this;
	}
	public SicBiaOut setFTC(double fTC) {
		this.ftc = fTC;
		return this;
	}
	public SicBiaOut setLBM(double lBM) {
		this.lbm = lBM;
		return this;
	}
	public SicBiaOut setLevel_bmi(int level_bmi) {
		this.levelBmi = level_bmi;
		return this;
	}
	public SicBiaOut setLevel_bmr(int level_bmr) {
		this.levelBmr = level_bmr;
		return this;
	}
	public SicBiaOut setLevel_bone(int level_bone) {
		this.levelBone = level_bone;
		return this;
	}
	public SicBiaOut setLevel_fatper(int level_fatper) {
		this.levelFatper = level_fatper;
		return this;
	}
	public SicBiaOut setLevel_muscle(int level_muscle) {
		this.levelMuscle = level_muscle;
		return this;
	}
	public SicBiaOut setLevel_protein(int level_protein) {
		this.levelProtein = level_protein;
		return this;
	}
	public SicBiaOut setLevel_skeletal(int level_skeletal) {
		this.levelSkeletal = level_skeletal;
		return this;
	}
	/**
	 * Named for vfr but writes levelVr, the field that getLevel_vr returns.
	 */
	public SicBiaOut setLevel_vfr(int level_vr) {
		this.levelVr = level_vr;
		return this;
	}
	public SicBiaOut setLevel_waterper(int level_waterper) {
		this.levelWaterper = level_waterper;
		return this;
	}
	public SicBiaOut setLevel_weight(int level_weight) {
		this.levelWeight = level_weight;
		return this;
	}
	public SicBiaOut setMTC(double mTC) {
		this.mtc = mTC;
		return this;
	}
	/**
	 * phyAge and score are doubles, but getResult fills them from whole-number bytes, so they
	 * carry no fraction.
	 */
	public SicBiaOut setPhyAge(double phyAge) {
		this.phyAge = phyAge;
		return this;
	}
	public SicBiaOut setSBW(double sBW) {
		this.sbw = sBW;
		return this;
	}
	public SicBiaOut setSCORE(double sCORE) {
		this.score = sCORE;
		return this;
	}
	public SicBiaOut setSLM(double sLM) {
		this.slm = sLM;
		return this;
	}
	public SicBiaOut setSMC(double sMC) {
		this.smc = sMC;
		return this;
	}
	public SicBiaOut setSlm_l_dp(double[] slm_l_dp) {
		this.slmLDp = slm_l_dp;
		return this;
	}
	public SicBiaOut setSmc_l_dp(double[] smc_l_dp) {
		this.smcLDp = smc_l_dp;
		return this;
	}
	public SicBiaOut setVFR(double vFR) {
		this.vfr = vFR;
		return this;
	}
	public SicBiaOut setVfr_l_dp(double[] vfr_l_dp) {
		this.vfrLDp = vfr_l_dp;
		return this;
	}
	public SicBiaOut setWTC(double wTC) {
		this.wtc = wTC;
		return this;
	}
}
