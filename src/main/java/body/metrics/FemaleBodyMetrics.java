/*
 * Derives body-composition figures and grading thresholds from the height, weight, age and gender
 * values inherited from BodyCalculator. Most estimates start from getBmi() through getFatRate(),
 * then cascade: fat mass, bone mass, muscle mass (weight minus fat and bone), then skeletal
 * muscle, protein, lean mass and the control values. Threshold methods return ascending arrays,
 * mostly shaped {0, low, high, 1.5 × high}, with some scaled to the current weight. Many methods
 * branch on isMale() and pick different constants for each branch. Every getter reads the
 * inherited values directly, so those must be set before any getter is called.
 */
package body.metrics;

import static java.lang.Math.abs;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

public class FemaleBodyMetrics extends BodyCalculator {



    public FemaleBodyMetrics() {
    }

    /**
     * Lazily created shared instance. It is protected, static and not final, so code in the same
     * package or a subclass can replace it.
     */
    protected static FemaleBodyMetrics instance6LINE = null;
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one object and whatever state it holds.
     */
    public static FemaleBodyMetrics getInstance(){
        if(instance6LINE==null){
            instance6LINE = new FemaleBodyMetrics();
        }
        return instance6LINE;
    }

    @Override
    protected double getWaterRate() {
        // Returns a percentage that getWaterMass applies to weight. Example: height 160, weight
        // 60, age 30 gives 47.76 + 1.396 + 5.94 − 0.27 = 54.826.
        return (0.597 * (height/ 2.0) + 1.396 + 0.099 * weight - 0.009 * age);
    }

    @Override
    protected int getBodyScore() {
        // Averages a BMI subscore and a fat-rate subscore. Each subscore uses three bands: a low
        // band rising from 50 to 84 at its threshold, a middle band peaking at 100 at its centre,
        // and a high band starting at 84 and falling 54 points per threshold-sized step. Example:
        // BMI 22 gives 84 + 1 × 16 = 100, and BMI 30 gives 30 + (1 − 5/25) × 54 = 73.2.
        double bmi = getBmi();
        double bodyTypeScore1 = 0;
        if (bmi <= 18.5) {
            bodyTypeScore1 = 50 + (1.0 - abs(18.5 - bmi) / abs(18.5 - 0.0)) * 34;
        } else if (bmi < 25) {
            bodyTypeScore1 = 84 + (1.0 - abs(22 - bmi) / abs(22 - 18.5)) * 16;
        } else {
            bodyTypeScore1 = 30 + (1.0 - abs(25 - bmi) / abs(25 - 0.0)) * 54;
        }
        // The second score is driven by getFatRate(), not a fat value.
        double fat = getFatRate();
        double bodyTypeScore2 = 0;
        // Age bands are 10–17, 18–30, 31–40 and 41–60. Any other age, including one under 10, uses
        // the final else band with thresholds 14.1, 16.5 and 19.4.
        if (age >= 10 && age <= 17) {
            if (fat <= 12.1) {
                bodyTypeScore2 = 50 + (1.0 - abs(12.1f - fat) / abs(12.1f - 0.0)) * 34;
            } else if (fat < 17) {
                bodyTypeScore2 = 84 + (1.0 - abs(14.5f - fat) / abs(14.5 - 17)) * 16;
            } else {
                bodyTypeScore2 = 30 + (1.0 - abs(17 - fat) / abs(17 - 0.0)) * 54;
            }
        } else if (age > 17 && age <= 30) {
            if (fat <= 12.5f) {
                bodyTypeScore2 = 50 + (1.0 - abs(12.5f - fat) / abs(12.5f - 0.0)) * 34;
            } else if (fat < 18) {
                // Example: age 25, fat 15 gives 84 + (1 − 0/3) × 16 = 100. Fat 20 falls to the
                // next line and gives 30 + (1 − 2/18) × 54 = 78.
                bodyTypeScore2 = 84 + (1.0 - abs(15.0f - fat) / abs(15.0 - 18)) * 16;
            } else {
                bodyTypeScore2 = 30 + (1.0 - abs(18 - fat) / abs(18 - 0.0)) * 54;
            }
        } else if (age > 30 && age <= 40) {
            if (fat <= 13.1) {
                bodyTypeScore2 = 50 + (1.0 - abs(13.1f - fat) / abs(13.1f - 0.0)) * 34;
            } else if (fat < 18.4) {
                bodyTypeScore2 = 84 + (1.0 - abs(15.5f - fat) / abs(15.5 - 18.4f)) * 16;
            } else {
                bodyTypeScore2 = 30 + (1.0 - abs(18.4f - fat) / abs(18.4f - 0.0)) * 54;
            }
        } else if (age > 40 && age <= 60) {
            if (fat <= 13.5f) {
                bodyTypeScore2 = 50 + (1.0 - abs(13.5f - fat) / abs(13.5f - 0.0)) * 34;
            } else if (fat < 19) {
                bodyTypeScore2 = 84 + (1.0 - abs(16.0f - fat) / abs(16.0 - 19)) * 16;
            } else {
                bodyTypeScore2 = 30 + (1.0 - abs(19 - fat) / abs(19 - 0.0)) * 54;
            }
        } else {
            if (fat <= 14.1) {
                bodyTypeScore2 = 50 + (1.0 - abs(14.1f - fat) / abs(14.1f - 0.0)) * 34;
            } else if (fat < 19.4) {
                bodyTypeScore2 = 84 + (1.0 - abs(16.5f - fat) / abs(16.5 - 19.4f)) * 16;
            } else {
                bodyTypeScore2 = 30 + (1.0 - abs(19.4f - fat) / abs(19.4f - 0.0)) * 54;
            }
        }
        // Both subscores weigh equally. With BMI 30 and fat 20 at age 25, (73.2 + 78) / 2 = 75.6,
        // which rounds to 76.
        double score = bodyTypeScore1 * 0.5 + bodyTypeScore2 * 0.5;

        // Clamping keeps the result within 10..100. The high bands keep falling without limit as
        // BMI or fat grows, so a very high input would otherwise drive the score below 10 or
        // negative.
        if (score > 100) {
            score = 100;
        }

        if (score < 10) {
            score = 10;
        }

        return (int) Math.round(score);
    }

    @Override
    protected ScaleInfo.NutritionState getDefaultNutritionState() {
        // Each threshold is an inclusive upper bound. A BMI of exactly 24.0 is NORMAL, while 24.01
        // is OVERNUTRITION.
        double bmi = getBmi();
        if (bmi <= 16.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }
    @Override
    protected double getBoneMass() {
        // The isMale() result selects the age slope a and the offset b in the formula below.
        int a,b;
        if(isMale()){
            a=5;b=320000;
        }else {
            a=8;b=290000;
        }
        int t = 40000;
        // Example: not male, BMI 22, age 30: (220 − 30) × 1445 + 1000 × 18800 − 290000 =
        // 18,784,550, and dividing by 40000 gives 469.61. Each year past 30 lowers temp1 by 8 ×
        // 18800 / 40000 = 3.76.
        double temp1 =(double) ( (getBmi()*10-30)* 1445.0 + (1000.0-(age-30.0)*a)*18800.0 - b)/t;
        // Continuing the example at 60 kg: 469.61 × 60 / 11000 ≈ 2.56.
        return (temp1*weight/11000) ;
    }
    @Override
    protected double getFatMass() {
        // Converts the fat percentage into mass. A rate of 25 at 60 kg gives 15.
        return getFatRate() * weight / 100;
    }
    @Override
    protected double getMuscleMass() {
        // Whatever is neither fat nor bone counts as muscle. Example: 60 − 15 − 2.56 = 42.44. This
        // makes getMuscleMass depend on both getFatRate and getBoneMass.
        return weight - getFatRate() * weight / 100 - getBoneMass();
    }
    @Override
    protected double getProteinMass() {
        // getProteinRate already returns 0.35 × muscle mass, and this scales it again by weight /
        // 100. Example: muscle 42.44 gives 14.854, and at 60 kg that becomes 8.91.
        return getProteinRate() * weight / 100;
    }
    @Override
    protected double getSkeletalMuscle() {
        // The factor is a float literal widened to double, so it carries float rounding. Example:
        // 42.44 × 0.68 ≈ 28.86.
        return getMuscleMass() * 0.68f;
    }
    @Override
    protected double getWaterMass() {
        // Example: 60 kg at a water rate of 54.826 gives about 32.9.
        return weight * getWaterRate() / 100;
    }
    @Override
    protected double getWeightControl() {
        // A positive result means weight above getStandardWeight(). Example: not male, 160 cm, 60
        // kg: 60 − 51.2 = 8.8.
        return weight - getStandardWeight();
    }
    @Override
    protected double[] getBoneRangeStandard() {
        // The six entries come from the fat-ratio thresholds, not from bone values. It starts at 1
        // and ends at 1.5 × the top threshold. For ages 18–39 when not male, the result is {1, 21,
        // 28, 35, 40, 60}.
        double[] fl = getFatRatioStandards();
        return new double[] {
                1,  // 非常瘦
                fl[0],  // 瘦
                fl[1],  // 标准
                fl[2],  // 超重
                fl[3],  // 肥胖
                fl[3]*1.5  // 肥胖
        };
    }
    @Override
    protected double[] getFatStandard() {
        // Picks two mass thresholds by sex and height band, then converts them to percentages of
        // the current weight.
        double[] fatLevels = new double[2];
        if(isMale()) {
            if(height<160){
                fatLevels[0] = 38.5f;
                fatLevels[1] = 46.5f;
            }else if(height <170){
                fatLevels[0] = 44.0f;
                fatLevels[1] = 52.4f;
            }else{
                fatLevels[0] = 49.4f;
                fatLevels[1] = 59.4f;
            }
        } else {
            if(height<150){
                fatLevels[0] = 29.1f;
                fatLevels[1] = 34.7f;
            }else if(height <160){
                fatLevels[0] = 32.9f;
                fatLevels[1] = 37.5f;
            }else{
                fatLevels[0] = 36.5f;
                fatLevels[1] = 42.5f;
            }
        }
        // Example: not male, 165 cm, 60 kg: 36.5 / 60 × 100 ≈ 60.83 and 42.5 / 60 × 100 ≈ 70.83,
        // with a top entry of about 106.25. A weight of 0 makes these entries infinite, because
        // double division does not throw.
        fatLevels[0] = fatLevels[0]/weight*100;
        fatLevels[1] = fatLevels[1]/weight*100;
        double[] ll = new double[]{
                0,
                fatLevels[0],
                fatLevels[1],
                fatLevels[1]*1.5

        };
        return ll;
    }
    @Override
    protected double[] getBoneStandard() {
        // Fixed thresholds independent of weight: {0, 16, 18, 27} when male, otherwise {0, 14, 16,
        // 24}.
        double a = 16,b = 18;
        if(!isMale()){a=14;b = 16;}

        double []ll = new double[]{
                0,
                a,
                b,
                b*1.5

        };
        return ll;
    }
    @Override
    protected double[] getSkeletalMuscleStandard() {
        // Fixed thresholds: {0, 49, 59, 88.5} when male, otherwise {0, 40, 50, 75}.
        double a=49.0,b=59.0;
        if (!isMale()) {a=40.0;b = 50.0;}
        return new double[]{
                0,
                a,
                b,
                b*1.5


        };
    }
    @Override
    protected double[] getBodyWaterStandard() {
        // Every age branch assigns the same pair, so only isMale() affects the result: {0, 55, 65,
        // 97.5} or {0, 45, 60, 90}.
        double a=55,b=65;
        if (age<6){
            if (!isMale()) a=45;
            if (!isMale()) b=60;
        }
        else if(age>80){
            if (!isMale()) a=45;
            if (!isMale()) b=60;
        }
        else {
            if (!isMale()) a=45;
            if (!isMale()) b=60;
        }
        return new double[]{
                0,
                a,
                b,
                b*1.5
        };
    }

    @Override
    protected double[] getBodyFatLevels() {
        // Gives {0, 8.6, 16.7, 25.05} when male, otherwise {0, 18.5, 26.7, 40.05}.
        double a = 8.6, b=16.7;
        if (!isMale()){ a=18.5;b=26.7;}
        return new double[]{
                0,
                a,
                b,
                b*1.5
        };
    }

    @Override
    protected double[] getMuscleLevels() {

        // Constant five-entry scale that does not depend on any user value.
        return new double[]{
                1,
                5,
                10,
                15,
                22.5

        };
    }

    @Override
    public ScaleInfo calculate(ScaleUserInfo userInfo, double weight, double resistance, double resistance2, String broadcastId) {
        return super.calculate(userInfo, weight, resistance, resistance2, broadcastId);
    }

    @Override
    protected double[] getFatRange() {

        // Turns the percentage thresholds from getFatRatioStandards into masses at the current
        // weight. The first entry is 1% of weight. Example: not male, age 30, 60 kg gives {0.6,
        // 12.6, 16.8, 21, 24, 36}.
        double[] fl = getFatRatioStandards();

        return new double[] {
                weight *1.0/100,
                fl[0]*weight/100,
                fl[1]*weight/100,
                fl[2]*weight/100,
                fl[3]*weight/100,
                fl[3]*weight/100*1.5

        };
    }

    @Override
    protected double[] getMuscleStandard() {
        // Uses the same mass pairs as getFatStandard, but keeps them as masses. The height bands
        // here use < 160 and < 170, whereas getBodyShape uses ≤ 160 and ≤ 169, so heights such as
        // exactly 160 or 169.5 fall into different bands in the two methods.
        double a=38.5,b=46.5;
        if(isMale()) {
            if(height<160){
                a=38.5;
                b=46.5;
            }else if(height <170){
                a=44.0;
                b=52.400000000000006;
            }else{
                a=49.4;
                b=59.4;
            }
        } else {
            if(height<150){
                a=29.099999999999998;
                b=34.699999999999996;
            }else if(height <160){
                a=32.900000000000006;
                b=37.5;
            }else{
                a=36.5;
                b=42.5;
            }
        }
        double []ll = new double[]{
                0,
                a,
                b,
                b*1.5

        };
        return ll;
    }
    @Override
    protected double[] getBmiRange() {
        return new double[]{
                0,
                18.5,
                25,
                30,
                45
        };
    }
    @Override
    protected double[] getBoneRange() {
        // Example: 60 kg and not male gives {0, 8.4, 9.6, 14.4}. When male, the pair is 9.6 and
        // 10.8.
        double a,b;
        if(isMale()) {
            a = weight*0.16;
            b = weight*0.18;
        } else {
            a = weight*0.14;
            b = weight*0.16;
        }

        return new double[]{
                0,
                a,
                b,
                b*1.5

        };
    }
    @Override
    protected double[] getWeightRange() {
        double a,b,c,d;
        double bestWeight = 0.0;
        if(isMale()){
            // The float factors carry float rounding, so the results are close to, but not
            // exactly, the decimal products.
            bestWeight = (height - 80) * 0.7f;
        }else {
            bestWeight = (height - 70) * 0.6f;
        }
        // k is 20% of the best weight. The inner bounds sit ±10% and the outer bounds ±20% around
        // it. Example: not male, 160 cm: best 54 and k 10.8, giving {0, 43.2, 48.6, 59.4, 64.8,
        // 97.2}.
        double k = bestWeight*0.2f;

        a = bestWeight - k;

        b = bestWeight - k*0.5f;
        c = bestWeight + k*0.5f;
        d = bestWeight + k;



        return new double[]{
                0,
                a,
                b,
                c,
                d,
                d*1.5
        };
    }
    @Override
    protected double[] getFatRangeDefault() {

        // Returns the BMI cut-offs {0, 18.5, 25, 30, 45}, not values computed from fat.
        return getBmiRange();

    }
    @Override
    protected double[] getBmrStandard() {
        // Chooses an energy-per-kilogram factor by age band and sex. The 50–69 and 70-plus bands
        // use the same factors.
        double a;
        if(age <18){
            a=26;
            if (!isMale()){
                a=25.6f;
            }
        }else if (age < 30) {
            a = 24;
            if (!isMale()) {
                a = 23.6f;
            }
        } else if (age < 50) {
            a = 22.3f;
            if (!isMale()) {
                a = 21.7f;
            }
        } else if (age < 70) {
            a = 21.5;
            if (!isMale()) {
                a = 20.7f;
            }
        } else {
            a = 21.5;
            if (!isMale()) {
                a = 20.7f;
            }
        }
        // This array has three entries, not four. Example: not male, age 25, 60 kg: 23.6 × 60 ≈
        // 1416, giving {0, 1416, 2124}.
        return new double[]{


                0,
                weight*a,
                weight*a*1.5
        };
    }
    @Override
    protected double[] getMuscleWeightRange() {
        double a=49,b=59;
        if (!isMale()) {
            a=40;
            b = 50;
        }
        // Percentages of weight converted to mass. Example: not male, 60 kg gives {0, 24, 30, 45}.
        return new double[]{

                0,
                a*(weight/100),
                b*(weight/100),
                b*(weight/100)*1.5

        };
    }

    @Override
    protected double getStandardWeight() {
        double k=22.8;
        if(!isMale()) k=20;
        // Example: 160 gives 20 × 25600 / 10000 = 51.2 when not male, or 22.8 × 2.56 = 58.368 when
        // male.
        return k*height*height/10000;
    }
    @Override
    protected double[] getBodyFatPercentRange() {
        // The pair depends on sex and weight band. The not-male defaults of 2.3 and 2.7 apply only
        // above 60 kg. Example: 50 kg, not male gives {0, 2.0, 2.4, 3.6}.
        double a,b;
        if(isMale()) {
            if(weight<60) {
                a = 2.3;
                b = 2.7;
            }else if (weight<=75) {
                a = 2.6999999999999997;
                b = 3.1;
            }else{
                a = 3.0;
                b = 3.4000000000000004;
            }
        } else {
            a=2.3;
            b=2.7;
            if(weight<45) {
                a = 1.6;
                b = 2.0;
            }else if (weight<=60) {
                a = 2.0;
                b = 2.4000000000000004;
            }
        }
        return new double[]{

                0,
                a,
                b,
                b*1.5

        };
    }
    @Override
    protected double[] getBmiWeightRange() {

        return getWeightRange();
    }


    @Override
    protected int getMetabolicAge() {
        // Blends chronological age with a body term, giving the body term weight e.
        double a = weight*0.444*height*0.663*88.83/10000;
        double k = getFatMass();
        double b = weight*(1-k/80);
        double e = 0.05;
        if(isMale()) e=0.1;
        // Example: not male, 60 kg, 160 cm, age 30, fat mass 15. Here a ≈ 25.10, b = 60 × 0.8125 =
        // 48.75, and the term is (1.94 + 75) / 2 ≈ 38.47, so q = 0.95 × 30 + 0.05 × 38.47 ≈ 30.42.
        double q= ((1-e)*age + e*((b/a)+(k/0.2f))/2);

        // The cast truncates toward zero, so 30.42 becomes 30.
        return (int)q;
    }
    @Override
    protected double[] getWaterRange() {
        // The thresholds match getBodyWaterStandard but are expressed as masses. Example: not
        // male, 60 kg gives {0, 27, 36, 54}.
        double a = 55,b=65;
        if (age<6){
            if (!isMale()) a=45;
            if (!isMale()) b=60;
        }
        else if(age>80){
            if (!isMale()) a=45;
            if (!isMale()) b=60;
        }
        else {
            if (!isMale()) a=45;
            if (!isMale()) b=60;
        }
        return new double[]{
                0,
                a*weight/100,
                b*weight/100,
                b*weight/100*1.5
        };
    }
    /**
     * Returns four ascending percentage thresholds. It starts from the defaults 7, 16, 26 and 30
     * and overrides them by age and sex. Ages 7 to 17 are matched by exact equality, so a
     * fractional age between 6 and 17 matches none of them and falls to the ≤ 39 band.
     */
    protected  double[] getFatRatioStandards(){
        double a1=7,b=16,c=26,e=30;
        if(age<=6.0){
            c=25;
            if(!isMale()) a1=8;
            if(!isMale()) e=29;
        }
        else if(age==7.0){
            c=25;
            if(!isMale()) a1=9;
            if(!isMale()) b=17;
        }
        else if(age==8.0){
            if(!isMale()) a1=10;
            if(!isMale()) b=18;
            if(!isMale()) e=31;
        }
        else if(age==9.0){
            if(!isMale()) a1=10;
            if(!isMale()) b=19;
            if(!isMale()) c=28;
            if(!isMale()) e=32;
        }
        else if(age==10.0){
            if(!isMale()) a1=11;
            if(!isMale()) b=20;
            if(!isMale()) c=29;
            if(!isMale()) e=33;
        }
        else if(age==11.0){
            if(!isMale()) a1=13;
            if(!isMale()) b=22;
            if(!isMale()) c=31;
            if(!isMale()) e=35;
        }
        else if(age==12.0){
            // For ages 12 and 13, this sets c to 25 first. The not-male lines that follow then
            // overwrite it, so 25 stays only when isMale() is true.
            c=25;
            if(!isMale()) a1=14;
            if(!isMale()) b=23;
            if(!isMale()) c=32;
            if(!isMale()) e=36;
        }
        else if(age==13.0){
            c=25;
            if(!isMale()) a1=15;
            if(!isMale()) b=25;
            if(!isMale()) c=34;
            if(!isMale()) e=38;
        }
        else if(age==14.0){
            if(isMale()){
                b=15;
                c=25;
                e=29;
            }
            else{
                a1=17;
                b=26;
                c=35;
                e=39;
            }


        }
        else if(age==15.0){
            if(isMale()){
                a1=8;
                b=15;
                c=24;
                e=29;
            }
            else{
                a1=18;
                b=27;
                c=36;
                e=40;
            }

        }
        else if(age==16.0){
            if(isMale()){
                a1=8;
                b=16;
                c=24;
                e=28;
            }
            else{
                a1=19;
                b=28;
                c=37;
                e=41;
            }

        }
        else if(age==17.0){
            if(isMale()){
                a1=9;
                b=16;
                c=23;
                e=28;
            }
            else{
                a1=20;
                b=28;
                c=37;
                e=41;
            }

        }

        else if(age<=39.0){
            if(isMale()){
                a1=11;
                b=17;
                c=22;
                e=27;
            }
            else{
                a1=21;
                b=28;
                c=35;
                e=40;
            }

        }
        else if(age<=59.0){
            if(isMale()){
                a1=12;
                b=18;
                c=23;
                e=28;
            }
            else{
                a1=22;
                b=29;
                c=36;
                e=41;
            }

        }
        else {
            if(isMale()){
                a1=14;
                b=20;
                c=25;
                e=30;
            }
            else{
                a1=23;
                b=30;
                c=37;
                e=42;
            }

        }

        return new double[]{a1,b,c,e};
    }
    @Override
    protected int getBmr() {
        double bmr = 0.0d;
        if(isMale()) {
            // Example: female, 60 kg, 165 cm, 30 years gives 655 + 576 + 297 − 141 = 1387.
            bmr = 66 + (13.7 * weight) + (5.0 * height) - (6.8 * age);
        } else {
            // The else branch runs whenever isMale() is false. Both formulas are linear in weight,
            // height and age.
            bmr = 655 + (9.6 * weight) + (1.8 * height) - (4.7 * age);
        }
        // The cast truncates any fraction. Example: male, 70 kg, 175 cm, age 30: 66 + 959 + 875 −
        // 204 = 1696.
        return (int) bmr;
    }


    /**
     * Grades fat rate into lab 1–3 using age and sex thresholds and muscle mass into labMuscle 1–3
     * using height and sex thresholds, then maps the pair through a 3 × 3 table of shapes.
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // `fat` holds getFatRate() and `muscle` holds getMuscleMass(). The thresholds below
        // are compared against those values.
        double fat = getFatRate() ;
        double muscle = getMuscleMass() ;

        int lab = 0;

        // This local variable shadows the inherited field. The height comparisons below read this
        // copy.
        double height = this.height;
        int labMuscle = 0;
        if (isMale()) {
            //Male
            if (age <= 7) {
                // In the fat bands, each upper bound is exclusive: below the first value gives 1,
                // below the second gives 2, and anything else gives 3.
                if(fat<7) {
                    lab = 1;
                }else if(fat<25) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age <= 11) {
                if(fat<7) {
                    lab = 1;
                }else if(fat<26) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age <= 14) {
                if(fat<7) {
                    lab = 1;
                }else if(fat<25) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age <= 16) {
                if(fat<8) {
                    lab = 1;
                }else if(fat<24) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age <= 17) {
                if(fat<9) {
                    lab = 1;
                }else if(fat<23) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age < 40) {
                if(fat<11) {
                    lab = 1;
                }else if(fat<22) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age < 60) {
                if(fat<12) {
                    lab = 1;
                }else if(fat<23) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else {
                if(fat<14) {
                    lab = 1;
                }else if(fat<25) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            }
        } else {
            //Female
            if (age <= 6) {
                if(fat<8) {
                    lab = 1;
                }else if(fat<25) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age == 7) {

                if(fat<9) {
                    lab = 1;
                }else if(fat<25) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age == 8) {

                if(fat<10) {
                    lab = 1;
                }else if(fat<26) {
                    lab = 2;
                }else{
                    lab = 3;
                }
            } else if (age == 9) {
                if(fat<10) {
                    lab = 1;
                }else if(fat<28) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 10) {

                if(fat<11) {
                    lab = 1;
                }else if(fat<29) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 11) {

                if(fat<13) {
                    lab = 1;
                }else if(fat<31) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 12) {

                if(fat<14) {
                    lab = 1;
                }else if(fat<32) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 13) {

                if(fat<15) {
                    lab = 1;
                }else if(fat<34) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 14) {

                if(fat<17) {
                    lab = 1;
                }else if(fat<35) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 15) {
                if(fat<18) {
                    lab = 1;
                }else if(fat<36) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 16) {
                if(fat<19) {
                    lab = 1;
                }else if(fat<37) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age == 17) {
                if(fat<20) {
                    lab = 1;
                }else if(fat<37) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            }
            else if (age <= 39) {
                // Example: age 30, fat 25 gives lab 2.
                if(fat<21) {
                    lab = 1;
                }else if(fat<35) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else if (age <= 59) {
                if(fat<22) {
                    lab = 1;
                }else if(fat<36) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            } else {
                if(fat<23) {
                    lab = 1;
                }else if(fat<37) {
                    lab = 2;
                }else{
                    lab = 3;

                }
            }
        }

        // Unlike the fat bands, the muscle upper bound is inclusive (≤). Muscle mass in kilograms
        // is compared directly against fixed thresholds.
        if (isMale()){
            //Male
            if (height <= 160) {
                if(muscle<38.5) {
                    labMuscle = 1;
                }else if(muscle<=46.5) {
                    labMuscle = 2;
                }else{
                    labMuscle = 3;
                }
            } else if (height <= 169) {
                if(muscle<44.0) {
                    labMuscle = 1;
                }else if(muscle<=52.400000000000006) {
                    labMuscle = 2;
                }else{
                    labMuscle = 3;
                }
            } else {
                if(muscle<49.4) {
                    labMuscle = 1;
                }else if(muscle<=59.4) {
                    labMuscle = 2;
                }else{
                    labMuscle = 3;
                }
            }
        } else {

            //Female
            if (height <= 150) {
                if(muscle<29.099999999999998) {
                    labMuscle = 1;
                }else if(muscle<=34.699999999999996) {
                    labMuscle = 2;
                }else{
                    labMuscle = 3;
                }
            } else if (height <= 159) {
                if(muscle<32.900000000000006) {
                    labMuscle = 1;
                }else if(muscle<=37.5) {
                    labMuscle = 2;
                }else{
                    labMuscle = 3;
                }
            } else {
                // Example: not male, 165 cm, muscle 42.44 gives 42.44 ≤ 42.5, so labMuscle is 2.
                // Combined with lab 2, this returns FIT.
                if(muscle<36.5) {
                    labMuscle = 1;
                }else if(muscle<=42.5) {
                    labMuscle = 2;
                }else{
                    labMuscle = 3;
                }
            }
        }
        // Rows follow the fat grade and columns follow the muscle grade. For example, high fat
        // with low muscle is HIDDEN_FAT.
        if (lab==1&&labMuscle==1){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        }else  if (lab==1&&labMuscle==2){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        }else  if (lab==1&&labMuscle==3){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }else  if (lab==2&&labMuscle==1){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        }else  if (lab==2&&labMuscle==2){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        }else  if (lab==2&&labMuscle==3){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }else  if (lab==3&&labMuscle==1){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }else  if (lab==3&&labMuscle==2){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }else  if (lab==3&&labMuscle==3){
            return  ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;

        }


    }
    @Override
    protected double getLeanMass() {
        // Protein mass is weight − water mass − metabolic value, so this sum always comes to
        // weight − getFatMass().
        return getMuscleMass() + getBoneMass() ;
    }
    @Override
    protected double getFatControl() {
        // Chooses a target body-fat percentage by sex and age, then returns how much the current
        // fat mass exceeds that target.
        double bodyFatRate = 0.0;
        if(isMale()) {

            if (age <= 13) {
                bodyFatRate = 15.9f;
            } else if (age == 14||age==15) {
                bodyFatRate = 14.9f;
            }else if (age == 16||age==17) {
                bodyFatRate = 15.9f;
            } else if (age <= 39) {
                bodyFatRate = 16.9f;
            } else if (age <= 59) {
                bodyFatRate = 17.9f;
            } else {
                bodyFatRate = 19.9f;
            }
        } else {

            if (age <= 6) {
                bodyFatRate = 15.9f;
            } else if (age == 7){
                bodyFatRate = 16.9f;
            } else if (age == 8){
                bodyFatRate = 17.9f;
            } else if (age == 9) {
                bodyFatRate = 18.9f;
            } else if (age == 10) {
                bodyFatRate = 19.9f;
            } else if (age == 11) {
                bodyFatRate = 21.9f;
            } else if (age == 12) {
                bodyFatRate = 22.9f;
            } else if (age == 13) {
                bodyFatRate = 24.9f;
            } else if (age == 14) {
                bodyFatRate = 25.9f;
            }else if (age == 15) {
                bodyFatRate = 26.9f;
            }else if (age == 16) {
                bodyFatRate = 27.9f;
            }else if (age == 17) {
                bodyFatRate = 27.9f;
            } else if (age <= 39) {
                bodyFatRate = 27.9f;
            } else if (age <= 59) {
                bodyFatRate = 28.9f;
            } else {
                bodyFatRate = 29.9f;
            }
        }

        // dat uses the inherited weight field. The local variable named weight, declared on the
        // next line, shadows that field from then on, and the method returns the local.
        double dat = weight * bodyFatRate / 100f;
        double fatMass = getFatMass();
        double weight =  fatMass - dat;
        // The excess is floored at 0. Example: not male, age 30, 60 kg: the target is about 16.74
        // kg, so fat mass 15 gives 0 and fat mass 20 gives about 3.26.
        if(weight<0){
            weight=0;
        }
        return   weight;

    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        double standard = getStandardWeight();
        // Percentage deviation from standard weight. Example: standard 51.2 and weight 60 give
        // about 17.2, which is OVERWEIGHT.
        double ol = (weight - standard) / standard * 100;
        if (ol < -15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (ol <= 15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (ol <= 32) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (ol <= 52) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (ol <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (ol > 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }
    @Override
    protected int getVisceralLevel() {
        double metabolicAge = 0;
        if (isMale()) {
            // A regression in height, age and weight that divides by both weight and age.
            metabolicAge=250.7286-1.2975*height+0.1631*age+0.0114*weight+0.4436*height*height/weight-0.3007*weight*age/height+0.0082*weight*weight/age-height*85.5984/weight;

        } else {
            // Example: 160 cm, 60 kg, age 30 gives about 13.11.
            metabolicAge=158.6793-0.9336*height-0.4336*age+0.4263*weight+0.2650*height*height/weight+0.7336*weight*age/height-0.0786*weight*weight/age-height*45.2435/weight;

        }
        // Values above 50 are reported as 45. Otherwise the value is floored and raised to at
        // least 1. NaN fails the > 50 test, its floor casts to 0, and so it returns 1.
        if(metabolicAge>50){
            return  45;
        }else {
            int result =(int)Math.floor(metabolicAge);
            return  result < 1 ? 1 : result;
        }

    }

    @Override
    protected double getMuscleControl() {
        double fat = getFatRate();
        // getFatRate() clamps negative results to 0, so an exact 0 covers any input whose formula
        // comes out at or below zero.
        if (fat == 0.0){
            return 0.0;
        }
        double bodyScore = 0.0d;
        if(isMale()) {

            if (height <= 160) {
                bodyScore = weight * 38.5f / 100;
            } else if (height <= 169) {
                bodyScore = weight * 44.0f / 100;
            } else {
                bodyScore = weight * 49.4f / 100;
            }

        } else {

            // The reference is weight × a threshold percentage chosen by sex and height band.
            if (height <= 150) {
                bodyScore = weight * 29.1f / 100;
            } else if (height <= 159) {
                bodyScore = weight * 32.9f / 100;
            } else {
                bodyScore = weight * 36.5f / 100;
            }
        }
        // Returns only a shortfall, as a negative number, and returns 0 when muscle meets or
        // exceeds the reference. Example: not male, 165 cm, 60 kg: reference 21.9 against muscle
        // 42.44 gives 0.
        double score = getMuscleMass() - bodyScore;
        return score > 0 ? 0 : score;
    }

    @Override
    protected double getFatRate() {
        // 1 when gender is 0, otherwise 0
        int gender_num = (gender + 1) % 2;
        // Example: BMI 22, age 30: with gender_num 0 this gives 26.4 + 6.9 − 5.4 = 27.9, and with
        // gender_num 1 it gives 17.1. Negative results become 0.
        double percent = getBmi() * 1.2f + age * 0.23 - gender_num * 10.8 - 5.4;
        return percent > 0 ? percent : 0.0d;
    }
    @Override
    protected double getMuscleRate() {
        // Muscle as a percentage of weight. Example: 42.44 / 60 × 100 ≈ 70.7.
        return  getMuscleMass() / weight * 100;
    }

    /**
     * Returns 0.35 × muscle mass, a value on the kilogram scale rather than a percentage of
     * weight. getProteinMass then scales it by weight / 100.
     */
    @Override
    protected double getProteinRate(){

        // 无机盐含量（矿物质）=蛋白质含量 * 0.35
        return  (double) 0.35f * getMuscleMass();
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Equals getMuscleRate() × 0.68. Example: 70.7 × 0.68 ≈ 48.1.
        return  getMuscleMass() / weight * 100 * 0.68f;
    }

    @Override
    protected double getSubcutaneousFatRate() {


        // Subtracts 0.4 per visceral level. Example: fat rate 27.9 with visceral level 13 gives
        // 27.9 − 5.2 = 22.7.
        return getFatRate() - 0.4f * getVisceralLevel();
    }

}
