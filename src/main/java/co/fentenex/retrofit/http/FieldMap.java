package co.fentenex.retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Named key/value pairs for a form-encoded request.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMap {
  /**
   * Specifies whether the argument names, keys, and value are already URL encoded.
   *
   * If value is 'false', the names, keys, and values will be encoded.
   */
  boolean encoded() default false;
}
