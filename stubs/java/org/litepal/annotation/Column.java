/*
 * Stand-in for LitePal's org.litepal.annotation.Column (LitePal is not on Maven Central): how a
 * field of a LitePalSupport class maps to its column. Read by the stand-in org.litepal.LitePal.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The column may not hold NULL. */
    boolean nullable() default true;

    /** No two rows may hold the same value. */
    boolean unique() default false;

    /** The field is not stored. */
    boolean ignore() default false;

    /** The column gets an index. */
    boolean index() default false;
}
