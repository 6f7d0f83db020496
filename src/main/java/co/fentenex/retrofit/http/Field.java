package co.fentenex.retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Named key/value pair for a form-encoded request.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
  /** The field name. */
  String value();

  /**
   * Specifies whether the argument name and value are already URL encoded.
   *
   * If value is 'false', the name and value will be encoded.
   */
  boolean encoded() default false;
}
