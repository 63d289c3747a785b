package brarivio.isl.extended;

public class Complex implements java.io.Serializable {

	float real;
	float imag;

	public Complex(float x, float y) {
		real = x;
		imag = y;
	}
	public String toString() {
		return (new StringBuffer(String.valueOf(real))).append("+").append(imag).append("j").toString();
	}
	/**
	 * Both parts are compared with ==, so a NaN part never matches itself and 0.0 matches -0.0.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Complex))
			return false;
		else if (((Complex)o).real == real && ((Complex)o).imag == imag)
			return true;
		else return false;
	}
	public float abs() {
		float z = (float)Math.sqrt(real*real + imag*imag);
		return z;
	}
	public float angle() {
		if (imag == 0) {
			if (real > 0) return (float)0;
			else if (real < 0) return (float)180;
			else return (float)0;
		}
		// Degrees from atan(imag/real); e.g. 1+1j gives 45, 0+1j gives 90, and -1+1j gives -45,
		// which is shifted by 180 to 135.
		float z = (float)(180*Math.atan(imag/real)/3.141592653589793);
		if (real < 0) {
			if (z < 0) z += 180;
			else z -=180;
		}
		return z;
	}
}
