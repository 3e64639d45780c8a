package unnamed;

import java.util.regex.Matcher;

/** A matcher of a GroupPattern: numbered and named groups of the last match. */
public final class GroupMatcher {
    private final Matcher matcher;

    GroupMatcher(Matcher matcher) {
        this.matcher = matcher;
    }

    public boolean find() {
        return matcher.find();
    }

    public String group(int index) {
        return matcher.group(index);
    }

    /** @throws IllegalArgumentException when the pattern has no group of that name */
    public String namedGroup(String name) {
        return matcher.group(name);
    }
}
