/*
 * Computes body composition figures from the weight, height, age, sex and gender fields inherited
 * from BodyMetricsCalculator, overriding its hooks with fixed-coefficient formulas. Most results
 * build on calcBmi() and getBodyFatRate(). Fat rate feeds bone mass, visceral rate, the BMR-age
 * figure and body score, and bone mass in turn feeds the water rate. calcWaterMass,
 * calcProteinMass and getBodyAgeValue read rates stored in scaleInfo instead of recomputing them,
 * so they reflect whatever was stored there before the call.
 */
package body;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyCompositionCalculator extends BodyMetricsCalculator {
	/**
	 * Shared instance handed out by getInstance; null until the first call.
	 */
	protected static BodyCompositionCalculator instance = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static BodyCompositionCalculator getInstance() {
		if (instance == null) {
			instance = new BodyCompositionCalculator();
		}
		return instance;
	};

	/**
	 * Starts from 725 for males and 772 otherwise, then subtracts the body fat rate. Example:
	 * male, BMI 22, age 30, fat 20 gives (725 + 0.289*190 - 30)/10 - 20 = 54.99. A high fat rate
	 * can drive the result below zero, and getWaterRate returns 0 in that case.
	 */
	@Override
	protected double getBoneMass() {
		double P0 = isMale()?725:0;
		P0 = !isMale()?772:P0;
		double PB = 0.289f;
		double PC = 30f;
		double ST = getBodyFatRate();
		if(!(ST > 0.01)){
			ST = getBodyFatRate();
		}
		
		double BM =
				(P0 + (PB * (calcBmi() * 10 - PC)) - (this.age + PC) / 2) / 10 - ST;

		return BM;

	}

	/**
	 * Averages a BMI score and a body fat score; the result is kept between 10 and 100.
	 */
	protected int getBodyScore() {
		double BMI = calcBmi();
		double bmiCenter = 18.5;
		double fatBase = 50.0;
		double fatSpan = 34.0;
		double fatLower = 0.0;
		double fatCenter = 16.0;
		double bmiBase;
		double bmiSpan;
		double bmiLower;
		if (BMI <= 18.5) {
			bmiBase = 50.0;
			bmiSpan = 34.0;
			bmiLower = 0.0;
		}
		else if (BMI < 25.0) {
			bmiLower = 18.5;
			bmiCenter = 22.0;
			bmiBase = 84.0;
			bmiSpan = 16.0;
		}
		else {
			bmiBase = 30.0;
			bmiSpan = 54.0;
			bmiCenter = 25.0;
			bmiLower = 0.0;
		}
		// Scores BMI linearly within its band: the band centre earns base + span, and the score
		// falls as BMI moves toward bmiLower. Example: BMI 20 is in the 18.5–25 band, so 84 + (1 -
		// 2/3.5)*16 = 90.86. Above 25 the distance is divided by 25, so BMI 30 scores 30 + 0.8*54
		// = 73.2.
		double bmiScore = bmiBase + (1.0 - Math.abs(bmiCenter - BMI) / Math.abs(bmiCenter - bmiLower)) * bmiSpan;

		double fatRate = getBodyFatRate();
		// The age bands are 10–17, 18–30, 31–40 and 41–60, with everything else (including under
		// 10) in the last branch. In each band, a low fat rate keeps the defaults base 50, span
		// 34, lower 0 and only moves the centre. In the 41–60 middle branch, fatCenter keeps its
		// default of 16.0.
		if (age >= 10 && age <= 17) {
			if (fatRate <= 12.1) {
				fatCenter = 12.1f;
			}
			else if (fatRate < 17.0) {
				fatCenter = 14.5;
				fatBase = 84.0;
				fatSpan = 16.0;
				fatLower = 17.0;
			}
			else {
				fatBase = 30.0;
				fatSpan = 54.0;
				fatCenter = 17.0;
			}
		}
		else if (age > 17 && age <= 30) {
			if (fatRate <= 12.5) {
				fatCenter = 12.5;
			}
			else if (fatRate < 18.0) {
				fatLower = 18.0;
				fatSpan = 16.0;
				fatCenter = 15.0;
				fatBase = 84.0;
			}
			else {
				fatCenter = 18.0;
				fatBase = 30.0;
				fatSpan = 54.0;
			}
		}
		else if (age > 30 && age <= 40) {
			if (fatRate <= 13.1) {
				fatCenter = 13.1f;
			}
			else if (fatRate < 18.4) {
				fatLower = 18.4f;
				fatBase = 84.0;
				fatSpan = 16.0;
				fatCenter = 15.5;
			}
			else {
				fatCenter = 18.4f;
				fatBase = 30.0;
				fatSpan = 54.0;
			}
		}
		else if (age > 40 && age <= 60) {
			if (fatRate <= 13.5) {
				fatCenter = 13.5;
			}
			else if (fatRate < 19.0) {
				fatLower = 19.0;
				fatBase = 84.0;
				fatSpan = 16.0;
			}
			else {
				fatCenter = 19.0;
				fatBase = 30.0;
				fatSpan = 54.0;
			}
		}
		else {
			if (fatRate <= 14.1) {
				fatCenter = 14.1f;
			}
			else if (fatRate < 19.4) {
				fatLower = 19.4f;
				fatBase = 84.0;
				fatSpan = 16.0;
				fatCenter = 16.5;
			}
			else {
				fatCenter = 19.4f;
				fatBase = 30.0;
				fatSpan = 54.0;
			}
		}
		// Averages the BMI and fat scores equally. Example: age 25 and fat 15 hit the centre of
		// the 12.5–18 branch for 84 + 16 = 100, and with a BMI score of 90.86 the total is 95.43.
		// The lines below clamp this to the range 10–100, and the int cast truncates 95.43 to 95.
		double score = bmiScore * 0.5
				+ (fatBase + (1.0 - Math.abs(fatCenter - fatRate) / Math.abs(fatCenter - fatLower)) * fatSpan) * 0.5;
		if (score > 100.0) {
			score = 100.0;
		}
		return (int)(score < 10.0 ? 10.0 : score);
	}

	/**
	 * getBasalMetabolism here returns a small whole-number level (at least 1), not kilocalories.
	 * Example: level 5 and fat 20 give (1 - 0.1335)*20 = 17.33.
	 */
	@Override
	protected double getVisceralRate() {
		return (1.0F - getBasalMetabolism() * 0.0267F) * getBodyFatRate();
	}

	/**
	 * Gives the kilograms above (positive) or below (negative) the ideal weight. Example: a 175 cm
	 * male has an ideal of about 74.11, so a weight of 80 yields about 5.89.
	 */
	@Override
	protected double getMuscleRate() {
		double MuscleRate = weight - getIdealWeight();
		
		return MuscleRate;
	}

	@Override
	protected int getBmrValue() {
		// Surface area comes from powers of weight and height, and lean mass from the fat rate.
		double BSA = Math.pow(weight, 0.444F) * Math.pow(height, 0.663F) * 88.83F / 10000;
		double fatRate = getBodyFatRate();
		double LBM = (1.0 - fatRate / 100) * weight;
		
		double M1;
		double M2;
		double M3;
		double M4;
		double ageWeight = 0.1F;
		
		if(this.isMale()) {
			M1 = 34.668F;
			M2 = 10.74F;
			M3 = 0.1F;
			M4 = 0.2589F;
			ageWeight = 0.2F;
		} else {
			M1 = 28.7460F;
			M2 = 21.99F;
			M3 = 0.0320F;
			M4 = 0.097F;
		}
		
		double BMphysical = (M1 - LBM / BSA) / M3;
		double BMlifestyle = (fatRate - M2) / M4;
		// Blends the real age with the mean of the physical and lifestyle terms, weighting age 0.8
		// for males and 0.9 otherwise. Example: a 30-year-old 70 kg, 175 cm male at 20% fat gets
		// terms of about 35.4 and 35.8, so 0.8*30 + 0.2*35.6 ≈ 31.1, truncated to 31.
		int BMRageDisplay = (int) ((1.0 - ageWeight) * age + ageWeight * (BMphysical + BMlifestyle) / 2);
		return BMRageDisplay;
	}

	@Override
	protected int getBasalMetabolism() {
		double basalMetabolism;
		int IBMBase;
		int ibtbase;
		if(isMale()){
			IBMBase = 15;
			ibtbase = 90000;
		}else{
			IBMBase = 18;
			ibtbase = 0;
		}
		// Only the BMI product is truncated before the age term and offset are added. Example:
		// male, BMI 22, age 30 gives 726000 + 45000 - 90000 = 681000, which becomes 6.81 after the
		// division below. A negative sum becomes 0.
		basalMetabolism = (int)(calcBmi() * 100 * calcBmi() * IBMBase) + age * 1500 - ibtbase;
		
		if(basalMetabolism >= 0){
			basalMetabolism = basalMetabolism / 100000.0F;
		}else{
			basalMetabolism = 0;
		}
		double ST = getBodyFatRate();
		// Below 25.6% fat, the level is compared with fat rate on a tenfold scale. Fat 20 gives a
		// difference of 131.9 and the level truncates to 6. Fat 7 gives 1.9, which lies within
		// 0–10, so the level becomes 5. Fat 5 gives a negative difference, so the level becomes
		// floor(5) - 1 = 4.
		if(!(ST >= 25.6)){
			double basalMetabolism_ = basalMetabolism*10;
			double ST_ = ST*10;
			double differ = ST_ - basalMetabolism_;
			if(differ >= 0 && differ <= 10){
				basalMetabolism = (int)(basalMetabolism-1);
			}else if(differ > 10){
				basalMetabolism = (int)basalMetabolism;
			}else{
				basalMetabolism = Math.floor(ST) - 1;
			}
		}
		if((int)basalMetabolism < 1){
			basalMetabolism =1;
		}
	    return (int)basalMetabolism;
	}

	/**
	 * Combines a fat level and a water level (1 low, 2 normal, 3 high) into a body shape.
	 */
	@Override
	protected ScaleInfo.BodyShape getBodyShape() {
		double fatRate = getBodyFatRate();
		double waterRate = getWaterRate();
		// Fat bounds depend on sex and on the age bands up to 18, 19–40, 41–60 and over 60. A rate
		// below the low bound is level 1, a rate within the inclusive range is level 2, and a rate
		// above it is level 3.
		double fatLow;
		double fatHigh;
		if (isMale()) {
			if (age <= 18) {
				fatLow = 9;
				fatHigh = 21;
			}
			else if (age > 18 && age <= 40) {
				fatLow = 10;
				fatHigh = 21;
			}
			else if (age > 40 && age <= 60) {
				fatLow = 11;
				fatHigh = 22;
			}
			else {
				fatLow = 13;
				fatHigh = 24;
			}
		}
		else {
			if (age <= 18) {
				fatLow = 19;
				fatHigh = 33;
			}
			else if (age > 18 && age <= 40) {
				fatLow = 20;
				fatHigh = 34;
			}
			else if (age > 40 && age <= 60) {
				fatLow = 21.0;
				fatHigh = 35;
			}
			else {
				fatLow = 22;
				fatHigh = 36;
			}
		}
		int FAT_LEVEL;
		if (fatRate < fatLow) {
			FAT_LEVEL = 1;
		}
		else if (fatRate >= fatLow && fatRate <= fatHigh) {
			FAT_LEVEL = 2;
		}
		else {
			FAT_LEVEL = 3;
		}
		double waterLow;
		double waterHigh;
		if (isMale()) {
			if (age <= 18) {
				waterLow = 30;
				waterHigh = 75;
			}
			else {
				waterLow = 25;
				waterHigh = 55;
			}
		}
		else {
			if (age <= 18) {
				waterLow = 25;
				waterHigh = 65;
			}
			else {
				waterLow = 20;
				waterHigh = 55;
			}
		}
		int WATER_LEVEL;
		if (waterRate < waterLow) {
			WATER_LEVEL = 1;
		}
		else if (waterRate >= waterLow && waterRate <= waterHigh) {
			WATER_LEVEL = 2;
		}
		else {
			WATER_LEVEL = 3;
		}
		// Lays the nine shapes out as fat-level rows by water-level columns. Example: normal fat
		// and normal water give (2-1)*3 + (2-1) = 4, which is FIT. Both levels are always 1–3, so
		// the index stays within 0–8.
		int index = (FAT_LEVEL - 1) * 3 + (WATER_LEVEL - 1);
		switch(index) {
			case 0:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER; //苗条型
			case 1:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;  //纤瘦型
			case 2:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT; //健硕型
			case 3:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM; //瘦型
			case 4:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;  //匀称型
			case 5:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;  //健壮型
			case 6:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT; //隐瘦型
			case 7:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;  //微胖型
			case 8:
				return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;  //强壮型
			default:
				break;
		}
		return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
	}

	@Override
	protected ScaleInfo.NutritionState getNutritionStateType() {
		// BMI bands are upper-inclusive: 16, 17.5, 18.5, 24 and 28. A NaN BMI fails every test and
		// reaches the error state.
		double BMI = calcBmi();
		if (BMI <= 16) {
			return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
			//严重营养不良	
		}
		else if (BMI > 16 && BMI <= 17.5) {
			return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
			//中度营养不良
		}
		else if (BMI > 17.5 && BMI <= 18.5) {
			return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
			//营养不良
		}
        else if (BMI > 18.5 && BMI <= 24) {
        	return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        	//正常
        }
        else if (BMI > 24 && BMI <= 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
            //营养过剩
        }
        else if (BMI > 28) {
        	return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        	//严重营养过剩
        }
		return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;
	}

	@Override
	protected ScaleInfo.ObesityLevel getObesityLevel() {
		double idealWeight = getIdealWeight();
		// Measures the percentage above ideal weight. Example: an ideal of 74.11 and a weight of
		// 90 give 21.4, which is OVERWEIGHT. A NaN rate fails every test and returns INVALID.
		double beyondRate = (weight - idealWeight) / idealWeight * 100;
		if (beyondRate < -15) {
			return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
		}
		else if (beyondRate <= 15) {
			return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
		}
		else if (beyondRate <= 32) {
			return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
		}
		else if (beyondRate <= 52) {
			return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
		}
		else if (beyondRate <= 74) {
			return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
		}
		else if (beyondRate > 74) {
			return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
		}
		return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
	}

	@Override
	protected double getWaterRate() {
		if(getBoneMass() < 0.01){
			return 0;
		}

		double KW = ((double)0.0f);
        if(isMale()){
        	KW = 0.188f;
        }else{
        	KW = 0.25;
        }
        // Each getBoneMass call recomputes the fat rate. Example: male, 70 kg, 175 cm, bone 54.99:
        // the fraction is 10850/700 = 15.5, so LBM = 39.49, and 39.49/1.05 - 45.01*0.188 ≈ 29.15.
        double LBM = getBoneMass() - (40 * weight + 130 * height - 14700) / (10 * weight);
        double WR = (LBM / 1.05f - ((100 - getBoneMass()) * KW));
		return WR;
	}

	@Override
	protected double getSubcutaneousFat() {
		double fatRate = getBodyFatRate();
        if(fatRate == 0){
        	return 0;
        }
		// Sets a threshold fraction of weight by sex, switching at age 18.
		double M5 =0;
		if(isMale()){
			if (age < 18) {
				M5 = weight * 0.3;
			}
			else {
				M5 = weight * 0.25;
			}
		}else{
			if(age < 18){
				 M5 = weight * 0.25;
			}else{
				 M5 = weight * 0.2;
			}
		}
		double PA = 0;
		// Returns protein mass minus the threshold only when it is lower, so the result is never
		// positive. Example: an adult male at 70 kg has a threshold of 17.5, so a protein mass of
		// 12 gives -5.5.
		if(calcProteinMass() < M5){
			 PA = (calcProteinMass() - M5);
		}else{
			 PA = 0;
		}
		return PA;
	}

	@Override
	protected double getMusclePercent() {
		return getWaterRate() * (0.65f);
	}

	@Override
	protected double getLeanMass() {
		// Example: 70 kg at 20% fat gives 56 kg.
		double leanMass = (double)(weight * (100 - getBodyFatRate()) / 100);
		return leanMass;
	}

	@Override
	protected double getMuscleMass() {
		double muscleMassPercent = 0;
		// Ages below 10 fall into the final branch of each sex.
		if (isMale()) {
			if (age >= 10 && age <= 17) {
				muscleMassPercent = 17 * weight /100;
			}
			else if (age > 17 && age <= 30) {
				muscleMassPercent =18 * weight /100;
			}
			else if (age > 30 && age <= 40) {
				muscleMassPercent =18.4f * weight /100;
			}
			else if (age > 40 && age <= 60) {
				muscleMassPercent =19 * weight /100;
			}
			else {
				muscleMassPercent =19.4f * weight /100;
			}
		}
		else {
			if (age >= 10 && age <= 17) {
				muscleMassPercent =22 * weight /100;
			}
			else if (age > 17 && age <= 30) {
				muscleMassPercent =23 * weight /100;
				
			}
			else if (age > 30 && age <= 40) {
				muscleMassPercent =23.4f * weight /100;
				
			}
			else if (age > 40 && age <= 60) {
				muscleMassPercent =24 * weight /100;
			}
			else {
				muscleMassPercent =24.4f * weight /100;
			}
		}
		// Subtracts the age share from water mass and returns 0 if the result would be negative.
		// Example: a 25-year-old 70 kg male at 55% water gives 38.5 - 12.6 = 25.9.
		double muscleMass = calcWaterMass() - muscleMassPercent;
		if (muscleMass < 0) {
			return 0;
		}
		return muscleMass;
	}

	@Override
	protected int getBodyAgeBase() {
		int weightCoeff;
		int heightCoeff;
		int offset;
		int divisor;
		if (isMale()) {
			if (age <= 17) {
				weightCoeff = 166;
				heightCoeff = 77;
				offset = 57200;
			}
			else if (age > 17 && age <= 29) {
				weightCoeff = 154;
				heightCoeff = 27;
				offset = 71700;
			}
			else if (age > 29 && age <= 59) {
				weightCoeff = 113;
				heightCoeff = 16;
				offset = 90100;
			}
			else {
				weightCoeff = 88;
				heightCoeff = 1128;
				offset = 107100;
			}
			divisor = 108;
		}
		else {
			if (age <= 17) {
				weightCoeff = 74;
				heightCoeff = 482;
				offset = 21700;
			}
			else if (age > 17 && age <= 29) {
				weightCoeff = 133;
				heightCoeff = 334;
				offset = 3500;
			}
			else if (age > 29 && age <= 59) {
				weightCoeff = 87;
				heightCoeff = 25;
				offset = 86500;
			}
			else {
				weightCoeff = 92;
				heightCoeff = 637;
				offset = 30200;
			}
			divisor = 93;
		}
		// Example: a 25-year-old 70 kg, 175 cm male gives 107800 + 4725 = 112525, then (112525 +
		// 71700)/108 truncates to 1705. The offset switches sign at 60, the same age where the
		// last band starts.
		double BAB = weightCoeff * 10 * weight + height * heightCoeff;
		// the offset is added below 60 years and subtracted from then on
		return (int)((age < 60 ? BAB + offset : BAB - offset) / divisor);
	}

	@Override
	protected double getIdealWeight() {
		double IW = isMale()?24.2f:0;
		IW = !isMale()?20:IW;
		// Height is squared and divided by 10000. Example: 175 cm gives about 74.11 for males and
		// 61.25 otherwise.
		double idealWeight = IW * height * height / 10000;
		return idealWeight;
	}

	@Override
	protected double getProteinRate() {
		int PA;
		int PB;
		if (isMale()) {
			PA = 5;
			PB = 320000;
		}
		else {
			PA = 8;
			PB = 290000;
		}
		// Example: male, BMI 22, age 30: 190*1445 + 1000*18800 - 320000 = 18754550, then /40000 =
		// 468.86, and *70/10000 gives about 3.28 for a 70 kg weight.
		double proteinRate = ((calcBmi() * 10 - 30) * 1445 + (1000 - Math.abs(age - 30) * PA) * 18800 - PB) / 40000 * weight / 10000;
		return proteinRate;
	}

	@Override
	protected double calcWaterMass() {
		// Converts the stored water percentage into kilograms.
		return weight * scaleInfo.getWaterRate() / 100.0;
	}

	protected double calcProteinMass() {
		return weight * scaleInfo.getProteinRate() / 100.0;
	}

	@Override
	protected double getMineralMass() {
		return -10000;
	}

	@Override
	protected double getSkeletalMuscle() {
		// Uses the protein rate stored in scaleInfo rather than getProteinRate.
		return calcProteinMass() * 0.71f;
	}

	@Override
	protected double getBodyAgeValue() {
		return weight * (scaleInfo.getBodyScoreRate()) / 100.0;
	}

	@Override
	protected double getBodyFatRate() {
		int SEX = 1;
		int BI = 0;
		int BIX = 2;
		
		// gender codes 0 to 3 select the offsets of the formula
		if(gender == 0){
			SEX = 100;
	        BI = 30;
	    }else if(gender == 1){
	        SEX = 1;
	        BI = 30;
	    }else if(gender == 2){
	        SEX = 120;
	        BI = 45;
	    }else if(gender == 3){
	        SEX = 45;
	        BI = 45;
	    }else{
			SEX = 0;
			BI = 0;
	    }

        double fatRate = 0;
        if(isMale()){
        	fatRate = 22.5;
        }else{
        	fatRate = 32.5;
        	BIX = 4;
        }

        // Example: gender 1, BMI 22, age 30 gives (273.6 - 1 + 5)/11 = 25.24. That is above the
        // male threshold of 22.5, so it is returned as is.
        double fatKg = (1.44f * (calcBmi() * 10 - BI) - SEX + Math.abs(age - 25)) / 11;
        if(fatKg >= 50){
        	fatKg = 50;
        }else{
        	// Values from 4 up to the threshold (22.5 for males, 32.5 otherwise) are pulled down
        	// by the gap divided by 2 or 4, with a floor of 2. Example: male, 19.55 becomes 19.55
        	// - 2.95/2 = 18.07. Values of 4 or less become 4, and values of 50 or more become 50.
        	if(fatKg > 4){
				if(fatKg < fatRate){
					fatKg = fatKg - (fatRate - fatKg) / BIX;
					if(fatKg <= 2){
						fatKg = 2;
					}
				}
        	}else{
        		fatKg = 4;
        	}
        }
        fatKg = fatKg > 0 ? fatKg :0;
        return fatKg;
	}

}
