package app.text;

import java.util.List;

public abstract class StringFormatUtil {

    /** Appends the list's string form and the separator, and returns the whole builder's text. */
    public static String appendWithSeparator(
            StringBuilder builder, List<?> strings, char separatorChar) {
        // The builder is changed in place, so a reused builder keeps the appended list and
        // separator.
        return builder.append(strings).append(separatorChar).toString();
    }
}
