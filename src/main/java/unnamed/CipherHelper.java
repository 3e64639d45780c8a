package unnamed;

/**
 * Key schedule step of the SDK's hidden strings. Only its called signature is kept: key and iv are
 * left as they are (the hidden strings stay hidden).
 */
public final class CipherHelper {
    private CipherHelper() {
    }

    public static void advance(char[] key, char[] iv, int index) {
    }
}
