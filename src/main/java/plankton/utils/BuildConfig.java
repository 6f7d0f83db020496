package plankton.utils;

/**
 * Build constants of the Plankton SDK.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  private BuildConfig() {
  }
}
