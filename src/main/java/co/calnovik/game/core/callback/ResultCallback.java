package co.calnovik.game.core.callback;

import co.calnovik.game.core.error.ApiError;

/**
 * The answer of an API call: the parsed response, or the error.
 */
public interface ResultCallback<T> {
    /**
     * DirectIabApi calls exactly one of these, on the main thread.
     */
    void onSuccess(T result);

    void onFail(ApiError error);
}
