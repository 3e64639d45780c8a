// Stand-in for a shrinker helper class that the SDK's StkLauncher names: a(s) starts a builder
// with s.
package android.support.v4.media;

public final class h_2 {
    private h_2() {
    }

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
