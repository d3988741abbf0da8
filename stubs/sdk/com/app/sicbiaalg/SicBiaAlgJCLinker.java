// Stand-in for the JNI bridge of the SicBia body-composition library (native, not in the tree): computes from
// its input with a plain bioimpedance model (fat-free mass from height²/impedance, weight and sex) and fills
// the fixed-point result (hundredths) and the rating bands. ErrFlag 1: an input out of range.
package com.app.sicbiaalg;

public class SicBiaAlgJCLinker {

    public static SicBiaAlgOutInfJClass SicBiaAlgJCLink(SicBiaAlgInInfJClass in) {
        SicBiaAlgOutInfJClass out = new SicBiaAlgOutInfJClass();
        double h = in.Height;
        double w = in.Weight / 100.0;
        int age = in.Age;
        int male = in.Gender == 1 ? 1 : 0;
        double r = in.Imp;
        out.setBIA_ALG_VERSION_ID(1);
        out.setBOD(in.Weight);
        double bmi = h > 0 ? w / (h / 100.0) / (h / 100.0) : 0;
        out.setBMI(hundredths(bmi));
        out.setBmi_l_dp(new short[]{1850, 2400, 2800});
        out.setBmi_l(level(bmi * 100, new short[]{1850, 2400, 2800}));
        double sbw = 22.0 * (h / 100.0) * (h / 100.0);
        out.setSBW(hundredths(sbw));
        out.setWTC(hundredths(sbw - w));
        out.setBod_l_dp(new short[]{hundredths(sbw * 0.9), hundredths(sbw * 1.1)});
        out.setBod_l(level(w * 100, new short[]{hundredths(sbw * 0.9), hundredths(sbw * 1.1)}));
        short[] fatBands = male == 1 ? new short[]{1000, 2000, 2500} : new short[]{2000, 3000, 3500};
        short[] waterBands = male == 1 ? new short[]{5500, 6500} : new short[]{4500, 6000};
        out.setBfr_l_dp(fatBands);
        out.setBfw_l_dp(waterBands);
        out.setBwr_l_dp(waterBands);
        out.setBmc_l_dp(new short[]{hundredths(w * 0.035), hundredths(w * 0.05)});
        out.setSlm_l_dp(new short[]{hundredths(sbw * 0.65), hundredths(sbw * 0.8)});
        out.setSmc_l_dp(new short[]{hundredths(sbw * 0.35), hundredths(sbw * 0.45)});
        out.setBpr_l_dp(new short[]{1600, 2000});
        out.setVfr_l_dp(new short[]{900, 1400});
        out.setBmr_l_dp(new short[]{(short) (male == 1 ? 1500 : 1200)});
        if (h < 90 || h > 220 || w < 10 || w > 200 || age < 6 || age > 99 || r < 200 || r > 1500) {
            out.setErrFlag((byte) 1);
            return out;
        }
        double ffm = Math.max(w * 0.4, Math.min(w * 0.95, 0.518 * h * h / r + 0.231 * w + 4.229 * male - 4.104));
        double bfr = (w - ffm) / w * 100.0;
        double tbw = 0.73 * ffm;
        double bmc = 0.045 * ffm;
        double slm = ffm - bmc;
        double smc = 0.566 * ffm;
        double bpr = (ffm - tbw - bmc) / w * 100.0;
        double target = male == 1 ? 15.0 : 22.0;
        double vfr = Math.max(1, Math.min(30, (bfr - target) / 2 + age / 10.0));
        out.setErrFlag((byte) 0);
        out.setBFR(hundredths(bfr));
        out.setLBM(hundredths(ffm));
        out.setBWR(hundredths(tbw / w * 100.0));
        out.setBMC(hundredths(bmc));
        out.setSLM(hundredths(slm));
        out.setSMC(hundredths(smc));
        out.setBPR(hundredths(bpr));
        out.setVFR(hundredths(vfr));
        out.setBMR((short) Math.round(370 + 21.6 * ffm));
        out.setFTC(hundredths(sbw * target / 100.0 - (w - ffm)));
        out.setMTC(hundredths(Math.max(0, sbw * (1 - target / 100.0) - bmc - slm)));
        out.setPhyAge((byte) Math.max(18, Math.min(80, Math.round(age + (bfr - target) / 2))));
        out.setSCORE((byte) Math.max(50, Math.min(100, Math.round(100 - Math.abs(bfr - target) * 1.5 - Math.abs(bmi - 22) * 2))));
        out.setBodyType((byte) (bfr > fatBands[2] / 100.0 ? 2 : bfr < fatBands[0] / 100.0 ? 0 : 1));
        out.setBfr_l(level(bfr * 100, fatBands));
        out.setBfw_l(level(tbw / w * 10000, waterBands));
        out.setBwr_l(level(tbw / w * 10000, waterBands));
        out.setBmc_l(level(bmc * 100, new short[]{hundredths(w * 0.035), hundredths(w * 0.05)}));
        out.setSlm_l(level(slm * 100, new short[]{hundredths(sbw * 0.65), hundredths(sbw * 0.8)}));
        out.setSmc_l(level(smc * 100, new short[]{hundredths(sbw * 0.35), hundredths(sbw * 0.45)}));
        out.setBpr_l(level(bpr * 100, new short[]{1600, 2000}));
        out.setVfr_l(level(vfr * 100, new short[]{900, 1400}));
        out.setBmr_l(level(370 + 21.6 * ffm, new short[]{(short) (male == 1 ? 1500 : 1200)}));
        return out;
    }

    private static short hundredths(double value) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value * 100)));
    }

    /** The band the value falls in: 0 below the first limit, 1 below the second, ... */
    private static byte level(double value, short[] limits) {
        byte level = 0;
        for (short limit : limits) {
            if (value >= limit) {
                level++;
            }
        }
        return level;
    }
}
