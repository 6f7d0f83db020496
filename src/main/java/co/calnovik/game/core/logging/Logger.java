package co.calnovik.game.core.logging;

/**
 * The SDK's logger under the name the billing classes use.
 */
public class Logger extends co.calnovik.game.core.util.Logger {
}
