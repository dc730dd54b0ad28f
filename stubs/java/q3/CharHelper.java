// Stand-in for the in-house character library: tells Chinese (Han) characters.
package q3;

public class CharHelper {
    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
