package unnamed;

/**
 * Pair cipher of the SDK's hidden strings. Only its called signatures are kept: the pair is left as
 * it is (the hidden strings stay hidden).
 */
public final class CharCipher {
    private CharCipher() {
    }

    public static void decode(char[] pair, char keyB, char keyC, char keyD, char keyE) {
    }

    public static void decipherPair(char[] pair, char keyA, char keyB, char keyC, char keyD) {
    }
}
