// Stand-in for the licence generator: it always refuses, so no licence is ever made.
package l3;

public class LicenceHelper {
    public static Object generate(byte[] seed, int parts, int length, byte[] salt) {
        throw new SecurityException("licence refused");
    }
}
