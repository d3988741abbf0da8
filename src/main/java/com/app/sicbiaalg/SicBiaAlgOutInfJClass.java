/*
 * Holds one result of the body composition algorithm as raw integers: measured values as shorts,
 * ratings and small counts as bytes, and the boundaries of each rating as short arrays. Values are
 * fixed point, so a reader has to know each field's decimal count. SicBiaSdk.getResult gets this
 * object from SicBiaAlgJCLinker.SicBiaAlgJCLink and copies it into a SicBiaOut. While copying, it
 * divides most shorts and the dp2 arrays by 100 and the dp0 ones by 1, so a stored BFR of 2345
 * becomes 23.45. Getters and setters do no checking or conversion, so every scaling rule lives in
 * the reader.
 */
package com.app.sicbiaalg;

public class SicBiaAlgOutInfJClass {
	/**
	 * getResult copies this into SicBiaOut.errFlag unchanged. As a Java byte it ranges from -128
	 * to 127 and keeps its sign when widened to int.
	 */
	private byte ErrFlag;
	private int BIA_ALG_VERSION_ID; // 算法版本ID
	private short BOD;             // 体重
	private short BMI;             // BMI
	
	/**
	 * A short holds -32768 to 32767, so a field read with two decimals tops out at 327.67 after
	 * getResult divides by 100.
	 */
	private short BFR;             // 体脂率
	private short LBM;             // 瘦体重
	private short BWR;             // 水分率
	
	private short BMC;             // 骨量含量
	private short SLM;             // 肌肉量
	private short SMC;             // 骨骼肌
	
	private short BPR;             // 蛋白质
	
	private short VFR;             // 内脏脂肪
	
	private short SBW;             // 标准体重
	
	/**
	 * getResult reads this without dividing, so 1500 here stays 1500.0 in SicBiaOut, unlike the
	 * two-decimal fields around it.
	 */
	private short BMR;             // 基础代谢量
	
	private short WTC;             // 体重控制
	private short FTC;   		   // 脂肪控制
	private short MTC;             // 肌肉控制
	
	private short BPM;
	
	/**
	 * PhyAge, SCORE and BodyType are copied without scaling; getResult turns PhyAge and SCORE into
	 * doubles and BodyType into an int.
	 */
	private byte PhyAge;           // 身体年龄
	
	private byte SCORE;             // 得分
	
	private byte BodyType;          // 体型
	
	/**
	 * Each *_dp array holds the boundary values of one rating. getResult converts it with the
	 * decimal count noted beside it, so {1850, 2400} at dp2 becomes {18.5, 24.0}. The arrays it
	 * converts must be non-null at that point, because the conversion reads their length.
	 */
	private short[] bfr_l_dp; // 体脂评级（dp2） 体脂评级依据的范围
	
	private short[] bfw_l_dp; // 体水分评级（dp2） 体水分评级依据的范围
	
	private short[] bmi_l_dp; // BMI评级（dp2） BMI评级依据的范围
	
	private short[] bwr_l_dp; // 水分评级（dp2） 水分评级依据的范围
	
	private short[] bmc_l_dp; // 骨量（矿物质）评级（dp2） 骨量评级依据的范围
	
	private short[] slm_l_dp; // 肌肉评级（dp2） 肌肉评级依据的范围
	
	private short[] smc_l_dp; // 骨骼肌评级（dp2） 骨骼肌评级依据的范围
	
	private short[] bpr_l_dp; // 蛋白质评级（dp2） 蛋白质评级依据的范围
	
	private short[] vfr_l_dp; // 内脏脂肪评级（dp2） 内脏脂肪评级依据的范围
	
	/**
	 * Converted with zero decimals, so these boundaries pass through as whole numbers.
	 */
	private short[] bmr_l_dp; // 基础代谢水平（dp0） 基础代谢水平评级依据的范围
	
	private short[] bod_l_dp; // 体重评级 体重评级依据的范围

	/**
	 * getResult copies each rating token into the matching SicBiaOut level field as an int. Java
	 * bytes are signed, so a token above 127 would show up as a negative level.
	 */
	private byte bfr_l;        // 体脂评级 1个token 体脂评级结果
	private byte bfw_l;        // 体水分评级 1个token 体水分评级结果
	private byte bmi_l;        // BMI评级 1个token BMI评级结果
	private byte bwr_l;        // 水分评级 1个token 水分评级结果
	private byte bmc_l;        // 骨量评级 1个token 骨量评级结果
	private byte slm_l;        // 肌肉评级 1个token 肌肉评级结果
	private byte smc_l;        // 骨骼肌评级 1个token 骨骼肌评级结果
	private byte bpr_l;        // 蛋白质评级 1个token 蛋白质评级结果
	private byte vfr_l;        // 内脏脂肪评级 1个token 内脏脂肪评级结果
	private byte bmr_l;        // 基础代谢水平 1个token 基础代谢水平结果 
	private byte bod_l;        // 体重评级 1个token 体重评级结果

	public short getBFR() {
		return BFR;
	}

	public int getBIA_ALG_VERSION_ID() {
		return BIA_ALG_VERSION_ID;
	}

	public short getBMC() {
		return BMC;
	}

	public short getBMI() {
		return BMI;
	}

	public short getBMR() {
		return BMR;
	}

	public short getBOD() {
		return BOD;
	}

	public short getBPM() {
		return BPM;
	}

	public short getBPR() {
		return BPR;
	}

	public short getBWR() {
		return BWR;
	}

	public byte getBfr_l() {
		return bfr_l;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes the ranges this
	 * object reports.
	 */
	public short[] getBfr_l_dp() {
		return bfr_l_dp;
	}

	public byte getBfw_l() {
		return bfw_l;
	}

	public short[] getBfw_l_dp() {
		return bfw_l_dp;
	}

	public byte getBmc_l() {
		return bmc_l;
	}

	public short[] getBmc_l_dp() {
		return bmc_l_dp;
	}

	public byte getBmi_l() {
		return bmi_l;
	}

	public short[] getBmi_l_dp() {
		return bmi_l_dp;
	}

	public byte getBmr_l() {
		return bmr_l;
	}

	public short[] getBmr_l_dp() {
		return bmr_l_dp;
	}

	public byte getBod_l() {
		return bod_l;
	}

	public short[] getBod_l_dp() {
		return bod_l_dp;
	}

	public byte getBodyType() {
		return BodyType;
	}

	public byte getBpr_l() {
		return bpr_l;
	}

	public short[] getBpr_l_dp() {
		return bpr_l_dp;
	}

	public byte getBwr_l() {
		return bwr_l;
	}

	public short[] getBwr_l_dp() {
		return bwr_l_dp;
	}

	public byte getErrFlag() {
		return ErrFlag;
	}

	public short getFTC() {
		return FTC;
	}

	public short getLBM() {
		return LBM;
	}

	public short getMTC() {
		return MTC;
	}

	public byte getPhyAge() {
		return PhyAge;
	}

	public short getSBW() {
		return SBW;
	}

	public byte getSCORE() {
		return SCORE;
	}

	public short getSLM() {
		return SLM;
	}

	public short getSMC() {
		return SMC;
	}

	public byte getSlm_l() {
		return slm_l;
	}

	public short[] getSlm_l_dp() {
		return slm_l_dp;
	}

	public byte getSmc_l() {
		return smc_l;
	}

	public short[] getSmc_l_dp() {
		return smc_l_dp;
	}

	public short getVFR() {
		return VFR;
	}

	public byte getVfr_l() {
		return vfr_l;
	}

	public short[] getVfr_l_dp() {
		return vfr_l_dp;
	}

	public short getWTC() {
		return WTC;
	}

	/**
	 * Setters store values exactly as given, so values must already be in the fixed-point scale
	 * the reader expects, such as 2345 to be read as 23.45.
	 */
	public void setBFR(short bFR) {
		BFR = bFR;
	}

	public void setBIA_ALG_VERSION_ID(int bIA_ALG_VERSION_ID) {
		BIA_ALG_VERSION_ID = bIA_ALG_VERSION_ID;
	}

	public void setBMC(short bMC) {
		BMC = bMC;
	}

	public void setBMI(short bMI) {
		BMI = bMI;
	}

	public void setBMR(short bMR) {
		BMR = bMR;
	}

	public void setBOD(short bOD) {
		BOD = bOD;
	}

	public void setBPM(short bPM) {
		BPM = bPM;
	}

	public void setBPR(short bPR) {
		BPR = bPR;
	}

	public void setBWR(short bWR) {
		BWR = bWR;
	}

	public void setBfr_l(byte bfr_l) {
		this.bfr_l = bfr_l;
	}

	/**
	 * Keeps the caller's array reference. Later writes by the caller show up here and in what
	 * getResult converts.
	 */
	public void setBfr_l_dp(short[] bfr_l_dp) {
		this.bfr_l_dp = bfr_l_dp;
	}

	public void setBfw_l(byte bfw_l) {
		this.bfw_l = bfw_l;
	}

	public void setBfw_l_dp(short[] bfw_l_dp) {
		this.bfw_l_dp = bfw_l_dp;
	}

	public void setBmc_l(byte bmc_l) {
		this.bmc_l = bmc_l;
	}

	public void setBmc_l_dp(short[] bmc_l_dp) {
		this.bmc_l_dp = bmc_l_dp;
	}

	public void setBmi_l(byte bmi_l) {
		this.bmi_l = bmi_l;
	}

	public void setBmi_l_dp(short[] bmi_l_dp) {
		this.bmi_l_dp = bmi_l_dp;
	}

	public void setBmr_l(byte bmr_l) {
		this.bmr_l = bmr_l;
	}

	public void setBmr_l_dp(short[] bmr_l_dp) {
		this.bmr_l_dp = bmr_l_dp;
	}

	public void setBod_l(byte bod_l) {
		this.bod_l = bod_l;
	}

	public void setBod_l_dp(short[] bod_l_dp) {
		this.bod_l_dp = bod_l_dp;
	}

	public void setBodyType(byte bodyType) {
		BodyType = bodyType;
	}

	public void setBpr_l(byte bpr_l) {
		this.bpr_l = bpr_l;
	}

	public void setBpr_l_dp(short[] bpr_l_dp) {
		this.bpr_l_dp = bpr_l_dp;
	}

	public void setBwr_l(byte bwr_l) {
		this.bwr_l = bwr_l;
	}

	public void setBwr_l_dp(short[] bwr_l_dp) {
		this.bwr_l_dp = bwr_l_dp;
	}

	public void setErrFlag(byte errFlag) {
		ErrFlag = errFlag;
	}

	public void setFTC(short fTC) {
		FTC = fTC;
	}

	public void setLBM(short lBM) {
		LBM = lBM;
	}

	public void setMTC(short mTC) {
		MTC = mTC;
	}

	public void setPhyAge(byte phyAge) {
		PhyAge = phyAge;
	}

	public void setSBW(short sBW) {
		SBW = sBW;
	}

	public void setSCORE(byte sCORE) {
		SCORE = sCORE;
	}

	public void setSLM(short sLM) {
		SLM = sLM;
	}

	public void setSMC(short sMC) {
		SMC = sMC;
	}

	public void setSlm_l(byte slm_l) {
		this.slm_l = slm_l;
	}

	public void setSlm_l_dp(short[] slm_l_dp) {
		this.slm_l_dp = slm_l_dp;
	}

	public void setSmc_l(byte smc_l) {
		this.smc_l = smc_l;
	}

	public void setSmc_l_dp(short[] smc_l_dp) {
		this.smc_l_dp = smc_l_dp;
	}

	public void setVFR(short vFR) {
		VFR = vFR;
	}

	public void setVfr_l(byte vfr_l) {
		this.vfr_l = vfr_l;
	}

	public void setVfr_l_dp(short[] vfr_l_dp) {
		this.vfr_l_dp = vfr_l_dp;
	}

	public void setWTC(short wTC) {
		WTC = wTC;
	}
	
	
}
