// Stand-in for the chipsea body-fat algorithm library (chipsea.bias.v235, a vendor jar over native
// code that is not public). Only the member the app calls, cs_bias_v235, computing from its inputs
// with a plain bioimpedance model (fat-free mass from height²/impedance, height, weight, age and sex).
package chipsea.bias.v235;

public class CSBiasAPI {

    /** Result of one computation: result 0 when valid, a negative code naming the bad input. */
    public static class CSBiasV235Resp {
        public int result;
        public CSBiasDataV235 data;
    }

    /** The computed values (masses in kg, rates in percent, BMR in kcal). */
    public static class CSBiasDataV235 {
        public double BFP;  // body fat %
        public double BMC;  // bone mineral kg
        public double BMI;
        public int BMR;     // basal metabolic rate, kcal
        public double BWP;  // body water %
        public double FC;   // fat control kg (negative: to lose)
        public int MA;      // metabolic age
        public double MC;   // muscle control kg
        public double PP;   // protein %
        public int SBC;     // body score
        public double SBW;  // standard body weight kg
        public double SLM;  // soft lean mass kg
        public double SMM;  // skeletal muscle kg
        public double VFR;  // visceral fat rating
        public double WC;   // weight control kg
    }

    /**
     * @param sex       1 male, 0 female
     * @param height    cm
     * @param weight10  weight in tenths of a kg
     * @param imp10     impedance in tenths of an ohm
     * @return result -3 height, -4 weight, -5 age, -6 impedance out of range, -2 a reading that
     * gives no plausible body fat; data is filled only for 0
     */
    public static CSBiasV235Resp cs_bias_v235(int mode, int sex, int age, int height, int weight10, int imp10, int version) {
        CSBiasV235Resp resp = new CSBiasV235Resp();
        double w = weight10 / 10.0;
        double r = imp10 / 10.0;
        if (height < 90 || height > 220) {
            resp.result = -3;
            return resp;
        }
        if (w < 10 || w > 200) {
            resp.result = -4;
            return resp;
        }
        if (age < 6 || age > 99) {
            resp.result = -5;
            return resp;
        }
        if (r < 200 || r > 1500) {
            resp.result = -6;
            return resp;
        }
        double h = height;
        double ffm = 0.34 * h * h / r + 0.1534 * h + 0.273 * w - 0.127 * age + 4.56 * sex - 12.44;
        double bfp = (w - ffm) / w * 100.0;
        if (bfp < 5 || bfp > 75) {
            resp.result = -2;
            return resp;
        }
        CSBiasDataV235 d = new CSBiasDataV235();
        double tbw = 0.73 * ffm;
        d.BFP = round1(bfp);
        d.BMC = round1(0.045 * ffm);
        d.BMI = round1(w / (h / 100.0) / (h / 100.0));
        d.BMR = (int) Math.round(370 + 21.6 * ffm);
        d.BWP = round1(tbw / w * 100.0);
        d.SLM = round1(ffm - d.BMC);
        d.PP = round1((ffm - tbw - d.BMC) / w * 100.0);
        d.SMM = round1(0.566 * ffm);
        d.SBW = round1(22.0 * (h / 100.0) * (h / 100.0));
        double targetFat = sex == 1 ? 0.15 : 0.22;
        double fatMass = w - ffm;
        d.FC = round1(d.SBW * targetFat - fatMass);
        d.MC = round1(Math.max(0, d.SBW * (1 - targetFat) - d.BMC - d.SLM));
        d.WC = round1(d.SBW - w);
        d.VFR = Math.max(1, Math.min(30, Math.round((bfp - targetFat * 100) / 2 + age / 10.0)));
        d.MA = (int) Math.max(18, Math.min(80, Math.round(age + (bfp - targetFat * 100) / 2)));
        d.SBC = (int) Math.max(50, Math.min(100, Math.round(100 - Math.abs(bfp - targetFat * 100) * 1.5 - Math.abs(d.BMI - 22) * 2)));
        resp.result = 0;
        resp.data = d;
        return resp;
    }

    private static double round1(double v) {
        return Math.round(v * 10.0) / 10.0;
    }
}
