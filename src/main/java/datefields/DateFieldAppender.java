package datefields;

import java.util.Calendar;

/**
 * Appends one field of a calendar, then a separator, to a builder.
 */
public final class DateFieldAppender {

    private DateFieldAppender() {
    }

    /**
     * Appends {@code calendar.get(field)} and then {@code separator} (nothing for null) to
     * {@code builder} and returns the builder.
     */
    public static StringBuilder appendField(Calendar calendar, int field, StringBuilder builder, String separator) {
        builder.append(calendar.get(field));
        if (separator != null) {
            builder.append(separator);
        }
        return builder;
    }
}
