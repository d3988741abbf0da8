// Stand-in for the input of the SicBia body-composition library (a native library with a JNI bridge, not in
// the tree): height in cm, weight in hundredths of a kg, age in years, gender (1 male, 0 female) and the
// impedance in ohms.
package com.app.sicbiaalg;

public class SicBiaAlgInInfJClass {
    public short Height;
    public short Weight;
    public byte Age;
    public byte Gender;
    public int Imp;

    public SicBiaAlgInInfJClass(int heightCm, double weightKg, int age, int gender, int impedance) {
        this.Height = (short) heightCm;
        this.Weight = (short) Math.round(weightKg * 100);
        this.Age = (byte) age;
        this.Gender = (byte) gender;
        this.Imp = impedance;
    }
}
