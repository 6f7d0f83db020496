package co.calnovik.game.core.util;

/**
 * The ad providers' name for the SDK's {@link Logger}.
 */
public class LogUtil extends Logger {
}
