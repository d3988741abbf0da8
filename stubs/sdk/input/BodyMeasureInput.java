// Stand-in for the input bean of the unnamed scale-vendor algorithm jar (package input, not public):
// the five values com.calvovex.fat.BodyResult reads. type: 0 male, 1 female, 2 male_A, else female_A.
package input;

public class BodyMeasureInput {
    public double height;
    public double weight;
    public int age;
    public int impedance;
    public int type;

    public BodyMeasureInput(double height, double weight, int age, int impedance, int type) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.impedance = impedance;
        this.type = type;
    }
}
