package co.fentenex.retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter keys and values appended to the query string.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryMap {
  /**
   * Specifies whether the argument is in {@linkplain Query#encoded() encoded form}.
   */
  boolean encoded() default false;
}
