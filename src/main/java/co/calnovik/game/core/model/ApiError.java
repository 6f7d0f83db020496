package co.calnovik.game.core.model;

/**
 * An error answer of the FenteNex API. The message is the server's own text, or null when the
 * server gave none (or could not be reached).
 */
public class ApiError {
    /**
     * Gson fills this from the JSON "message" key of an error body.
     */
    private String message;

    public ApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
