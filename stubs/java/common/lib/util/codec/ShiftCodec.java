// Stand-in for the in-house codec library: adds n to every char of a string.
package common.lib.util.codec;

public class ShiftCodec {
    public static String shift(String text, int n) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }
}
