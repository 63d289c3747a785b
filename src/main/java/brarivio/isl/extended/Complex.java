/*
 * Holds a complex number as two floats and derives its magnitude and its angle in degrees;
 * equality compares both parts exactly.
 */
package brarivio.isl.extended;

public class Complex implements java.io.Serializable {

	float real;
	float imag;

	public Complex(float x, float y) {
		real = x;
		imag = y;
	}
	public String toString() {
		return real + "+" + imag + "j";
	}
	public boolean equals(Object o) {
		if (!(o instanceof Complex))
			return false;
		else if (((Complex)o).real == real && ((Complex)o).imag == imag)
			return true;
		else return false;
	}
	public float abs() {
		return (float)Math.sqrt(real*real + imag*imag);
	}
	public float angle() {
		// Purely real values are settled here: positives give 0, negatives 180, and 0+0j gives 0
		// instead of the NaN that 0/0 would feed to atan.
		if (imag == 0) {
			if (real > 0) return 0;
			else if (real < 0) return 180;
			else return 0;
		}
		// Degrees from atan(imag/real); e.g. 1+1j gives 45, 0+1j gives 90, and -1+1j gives -45,
		// which is shifted by 180 to 135.
		float z = (float)(180*Math.atan(imag/real)/Math.PI);
		// atan only spans -90..90, so points with a negative real part are moved by 180 into the
		// right half-turn.
		if (real < 0) {
			if (z < 0) z += 180;
			else z -=180;
		}
		return z;
	}
}
