package body.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H3: the factory the scale classes call picks a calculator by type code, and the calculator
 * computes the body composition from height, weight, age, sex and impedance.
 */
@RunWith(RobolectricTestRunner.class)
public class JobH3BodyCompositionTest {

    private static ScaleUserInfo user(double age, int gender, int height) {
        return new ScaleUserInfo().setAge(age).setGender(gender).setHeight(height);
    }

    @Test
    public void factoryPicksCalculatorAndComputesComposition() throws Exception {
        BodyCalculator calc = BodyCalculator.create(1006);
        assertSame(FullBodyCalc.getInstance(), calc);

        ScaleInfo male = calc.calculate(user(30, 0, 175), 70.0, 500.0, "kdl8");
        assertEquals(0, male.getErrorCode());
        // 70 kg at 175 cm: BMI 22.86
        assertEquals(22.86, male.getBmi(), 0.01);
        JSONObject maleJson = male.toJSONObject();
        assertTrue(maleJson.has("waterRate"));
        double maleWater = maleJson.getDouble("waterRate");

        ScaleInfo female = BodyCalculator.create(1006).calculate(user(30, 1, 175), 70.0, 500.0, "kdl8");
        double femaleWater = female.toJSONObject().getDouble("waterRate");
        // same build, female formula: less body water (56.1 % against 49.0 % here)
        assertEquals(56.1, maleWater, 0.1);
        assertTrue(femaleWater < maleWater);

        // the formula scales: bone mass in kg, BMR in kcal, the fat rate in percent beside the ideal weight
        for (int type : new int[] {1000, 1002, 1006, 1013, 1015}) {
            JSONObject json = BodyCalculator.create(type).calculate(user(42, 1, 163), 61.5, 540.0, "kdl8").toJSONObject();
            assertTrue(type + " bone " + json, json.getDouble("boneMass") > 1.5 && json.getDouble("boneMass") < 5);
            assertTrue(type + " bmr " + json, json.getDouble("bmr") > 1000 && json.getDouble("bmr") < 2000);
            assertEquals(20.0 * 1.63 * 1.63, json.getDouble("idealWeight"), 2.0);
            assertTrue(type + " fat " + json, json.getDouble("fatRate") > 15 && json.getDouble("fatRate") < 45);
        }
        // the BMI-only result: the ideal weight, no composition
        JSONObject simple = BodyCalculator.create(1000).calculateSimple(user(42, 1, 163), 61.5, "kdl8").toJSONObject();
        assertEquals(20.0 * 1.63 * 1.63, simple.getDouble("idealWeight"), 0.1);
        assertFalse(simple.has("fatRate"));
    }

    @Test
    public void impedanceChangesTheResult() throws Exception {
        BodyCalculator calc = BodyCalculator.create(1020);
        ScaleUserInfo u = user(35, 0, 180);
        ScaleInfo low = calc.useModeD(u, 80.0, 400.0).calculate(u, 80.0, 400.0, "bias");
        JSONObject lowJson = low.toJSONObject();
        double lowFat = lowJson.getDouble("fatRate");
        assertTrue("bone " + lowJson, lowJson.getDouble("boneMass") > 1.5 && lowJson.getDouble("boneMass") < 5);
        assertTrue("bmr " + lowJson, lowJson.getDouble("bmr") > 1000 && lowJson.getDouble("bmr") < 2500);
        ScaleInfo high = BodyCalculator.create(1020).useModeD(u, 80.0, 700.0).calculate(u, 80.0, 700.0, "bias");
        double highFat = high.toJSONObject().getDouble("fatRate");
        // higher impedance means less fat-free mass, so more fat
        assertTrue(highFat > lowFat);
    }

    @Test
    public void type1008LeavesMuscleOutAndType1019ComputesFully() throws Exception {
        // 1008's formulas give no muscle mass: none is reported
        JSONObject shoe = BodyCalculator.create(1008).calculate(user(52, 0, 176), 74.9, 498.0, "kdl8").toJSONObject();
        assertTrue("1008 " + shoe, shoe.has("fatRate"));
        assertFalse("1008 " + shoe, shoe.has("muscleMass"));

        // 1019 computes through its vendor library after useModeC, as WiseScale calls it
        ScaleUserInfo u = user(52, 0, 176);
        JSONObject json = BodyCalculator.create(1019).useModeC(u, 74.9, 498.0).calculate(u, 74.9, 498.0, "wiseda").toJSONObject();
        assertEquals(0, json.getInt("errorCode"));
        assertTrue("fat " + json, json.getDouble("fatRate") > 15 && json.getDouble("fatRate") < 35);
        assertEquals(74.9 * json.getDouble("fatRate") / 100, json.getDouble("fatMass"), 0.01);
        assertTrue("water " + json, json.getDouble("waterRate") > 45 && json.getDouble("waterRate") < 65);
        assertTrue("muscle " + json, json.getDouble("muscleRate") > 60 && json.getDouble("muscleRate") < 80);
        assertTrue("bone " + json, json.getDouble("boneMass") > 1.5 && json.getDouble("boneMass") < 5);
        assertTrue("bmr " + json, json.getDouble("bmr") > 1200 && json.getDouble("bmr") < 2200);
        assertEquals(22.0 * 1.76 * 1.76, json.getDouble("idealWeight"), 0.5);
        assertTrue("shape " + json, json.has("bodyShape") && json.has("metabolicAge") && json.has("proteinRate"));
    }

    @Test
    public void impedanceOutOfRangeIsAnError() {
        ScaleUserInfo u = user(35, 0, 180);
        ScaleInfo info = BodyCalculator.create(1020).useModeD(u, 80.0, 50.0).calculate(u, 80.0, 50.0, "bias");
        assertNotEquals(0, info.getErrorCode());
    }

    @Test
    public void type1008ShoesOnIs4008AndTheNextReadingComputes() throws Exception {
        BodyCalculator calc = BodyCalculator.create(1008);
        for (double shoes : new double[] {250.0, 4300.0}) {
            assertEquals(4008, calc.calculate(user(52, 0, 176), 74.9, shoes, "kdl8").getErrorCode());
            JSONObject next = calc.calculate(user(52, 0, 176), 74.9, 498.0, "kdl8").toJSONObject();
            assertEquals(0, next.getInt("errorCode"));
            assertTrue("1008 " + next, next.has("fatRate"));
        }
    }

    @Test
    public void girlOf11WithOrdinaryFatIsFit() throws Exception {
        for (int type : new int[] {1002, 1014, 1015}) {
            JSONObject json = BodyCalculator.create(type).calculate(user(11, 1, 160), 55.0, 520.0, "kdl8").toJSONObject();
            // fat rate 22.9, within the age table's 13..31 for 11
            assertEquals(type + " " + json, ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT.value, json.getInt("bodyShape"));
        }
    }

    @Test
    public void shortWomanWithLowMuscleIsNotRatedNormal() throws Exception {
        // 145 cm, 40 kg: soft lean mass about 27.5 kg, under the 29.1 kg low bound of her height band
        ScaleUserInfo u = user(30, 1, 145);
        JSONObject json = BodyCalculator.create(1020).useModeD(u, 40.0, 600.0).calculate(u, 40.0, 600.0, "bias").toJSONObject();
        assertTrue("muscle " + json, json.getDouble("muscleMass") > 21.9 && json.getDouble("muscleMass") < 29.1);
        // fat rate about 28 %, normal for her age: normal fat with low muscle is the slim shape
        assertEquals(json.toString(), ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM.value, json.getInt("bodyShape"));

        BodyCalculator full = BodyCalculator.create(1006);
        full.calculate(u, 40.0, 600.0, "kdl8");
        assertEquals(29.1, full.getMuscleLevels()[1], 1e-9);
    }

    @Test
    public void modeAppliesToItsOwnCallOnly() {
        // a kdl8 scale's reading in mode B (no weight limit), then another scale's ordinary reading
        ScaleUserInfo u = user(30, 0, 175);
        ScaleInfo modeB = BodyCalculator.create(1004).useModeB(u, 70.0, 500, 500, 0, 0, 0, 0, true)
                .calculate(u, 70.0, 100.0, "kdl8");
        ScaleInfo next = BodyCalculator.create(1004).calculate(u, 200.0, 500.0, "kdl8");
        assertEquals(70.0, modeB.getWeight(), 0.001);
        assertEquals(4013, next.getErrorCode());
    }

    @Test
    public void noUserIsStatus4004() {
        ScaleInfo info = BodyCalculator.create(1006).calculate(null, 70.0, 500.0, "kdl8");
        assertEquals(4004, info.getStatus());
    }
}
