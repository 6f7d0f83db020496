package co.calnovik.game.core;

/**
 * Marks the classes that make up the SDK's public API.
 */
public interface StudioApi {
}
