package unnamed;

/**
 * Decoder of the SDK's hidden strings. Only its called signature is kept: the input is handed back
 * as it is (the hidden strings stay hidden).
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static char[] decode(long key, char[] input) {
        return input;
    }
}
