/*
 * Turns one algorithm run into a SicBiaOut. getResult passes the input to
 * SicBiaAlgJCLinker.SicBiaAlgJCLink, then copies the mapped fields of the raw result, rescaling
 * fixed-point values to doubles.
 */
package com.app.sicbiaalg;

public class SicBiaSdk {
	/**
	 * Divides each element by 10 to the power dp into a new array of the same length, so {1850,
	 * 2400} with dp 2 gives {18.5, 24.0}. A dp of 0 leaves values unchanged, and a null array
	 * throws NullPointerException when its length is read.
	 */
	private static double[] scaleToDoubles(short[] dps, int dp){
		double[] result = new double[dps.length];
		for(int i=0;i<dps.length;i++){
			result[i] = dps[i] / Math.pow(10, dp);
		}
		return result;
	}
	/**
	 * Most shorts are divided by 100d so the division happens in double, turning 2345 into 23.45
	 * rather than the integer 23. BMR, PhyAge and SCORE pass through unscaled. A null linker
	 * result, or a null range array being converted, throws NullPointerException.
	 */
	public static SicBiaOut getResult(SicBiaAlgInInfJClass sbaiijc){
		SicBiaAlgOutInfJClass sbaoijc = SicBiaAlgJCLinker.SicBiaAlgJCLink(sbaiijc);
		SicBiaOut sbo = new SicBiaOut()
			.setErrFlag(sbaoijc.getErrFlag())
			.setBMI(sbaoijc.getBMI()/100d)
			.setBFR(sbaoijc.getBFR()/100d)
			.setLBM(sbaoijc.getLBM()/100d)
			.setBWR(sbaoijc.getBWR()/100d)
			.setBMC(sbaoijc.getBMC()/100d)
			.setSLM(sbaoijc.getSLM()/100d)
			.setSMC(sbaoijc.getSMC()/100d)
			.setBPR(sbaoijc.getBPR()/100d)
			.setVFR(sbaoijc.getVFR()/100d)
			.setSBW(sbaoijc.getSBW()/100d)
			.setBMR(sbaoijc.getBMR())
			.setWTC(sbaoijc.getWTC()/100d)
			.setFTC(sbaoijc.getFTC()/100d)
			.setMTC(sbaoijc.getMTC()/100d)
			.setPhyAge(sbaoijc.getPhyAge())
			.setSCORE(sbaoijc.getSCORE())
			.setLevel_weight(sbaoijc.getBod_l())
			.setLevel_bmi(sbaoijc.getBmi_l())
			.setLevel_fatper(sbaoijc.getBfr_l())
			.setLevel_waterper(sbaoijc.getBwr_l())
			.setLevel_bone(sbaoijc.getBmc_l())
			.setLevel_muscle(sbaoijc.getSlm_l())
			.setLevel_skeletal(sbaoijc.getSmc_l())
			.setLevel_protein(sbaoijc.getBpr_l())
			.setLevel_vfr(sbaoijc.getVfr_l())
			.setLevel_bmr(sbaoijc.getBmr_l())
			.setBodyType(sbaoijc.getBodyType())
			.setBfw_l_dp(scaleToDoubles(sbaoijc.getBfw_l_dp(), 2))//体水分
			.setBmi_l_dp(scaleToDoubles(sbaoijc.getBmi_l_dp(), 2))//bmi
			.setBfr_l_dp(scaleToDoubles(sbaoijc.getBfr_l_dp(), 2))//体脂
			.setBwr_l_dp(scaleToDoubles(sbaoijc.getBwr_l_dp(), 2))//含水量
			.setBmc_l_dp(scaleToDoubles(sbaoijc.getBmc_l_dp(), 2))//无机盐
			.setSlm_l_dp(scaleToDoubles(sbaoijc.getSlm_l_dp(), 2))//肌肉量
			.setSmc_l_dp(scaleToDoubles(sbaoijc.getSmc_l_dp(), 2))//骨骼肌
			.setBpr_l_dp(scaleToDoubles(sbaoijc.getBpr_l_dp(), 2))//蛋白质
			.setVfr_l_dp(scaleToDoubles(sbaoijc.getVfr_l_dp(), 2))//内脏脂肪
			.setBmr_l_dp(scaleToDoubles(sbaoijc.getBmr_l_dp(), 0));//基础代谢
		return sbo;
	}
}
