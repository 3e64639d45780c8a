package unnamed;

import java.util.regex.Pattern;

/** A compiled regex whose matchers can read named groups (java.util.regex, API 26+). */
public final class GroupPattern {
    private final Pattern pattern;

    private GroupPattern(String regex) {
        pattern = Pattern.compile(regex);
    }

    public static GroupPattern compile(String regex) {
        return new GroupPattern(regex);
    }

    public static GroupPattern forRegex(String regex) {
        return compile(regex);
    }

    public GroupMatcher matcher(CharSequence input) {
        return new GroupMatcher(pattern.matcher(input));
    }
}
