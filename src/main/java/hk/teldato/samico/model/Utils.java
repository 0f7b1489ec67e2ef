/*
 * Unit helpers where 0 means cm and any other value means inch; for example, 254 cm converts to
 * 100 inches.
 */
package hk.teldato.samico.model;

public class Utils {
	/** unit 0 is cm, 1 is inch */
	public static String heightUnitString(int unit) { return unit == 0 ? "cm" : "inch"; }

	public static float convertedHeight(float cm, int unit) { return unit == 0 ? cm : cm / 2.54F; }
}
