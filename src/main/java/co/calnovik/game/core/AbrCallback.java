package co.calnovik.game.core;

/**
 * Marks the callbacks that the SDK hands results to.
 */
public interface AbrCallback {
}
