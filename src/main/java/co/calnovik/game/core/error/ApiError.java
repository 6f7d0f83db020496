package co.calnovik.game.core.error;

/**
 * The FenteNex API error under the name the direct-IAB callbacks use.
 */
public class ApiError extends co.calnovik.game.core.model.ApiError {
    /**
     * Adds nothing. The message is null when the server gave none.
     */
    public ApiError(String message) {
        super(message);
    }
}
