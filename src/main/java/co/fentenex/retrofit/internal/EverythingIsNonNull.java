package co.fentenex.retrofit.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks everything in the annotated scope as non-null.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EverythingIsNonNull {
}
