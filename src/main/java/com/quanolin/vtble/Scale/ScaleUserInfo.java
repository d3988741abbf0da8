package com.quanolin.vtble.Scale;

/**
 * The profile a reading is computed for: age in years (fractions for infants), gender code
 * (0 and 2 male, 1 and 3 female, 4 and 5 infant boy and girl) and height in centimetres. The
 * setters chain.
 */
public class ScaleUserInfo {
    private double age;
    private int gender;
    private int height;

    public ScaleUserInfo setAge(double age) {
        this.age = age;
        return this;
    }

    public ScaleUserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public ScaleUserInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public double getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    /** Infant genders (4 and 5). */
    public boolean isBaby() {
        return gender == 4 || gender == 5;
    }
}
