package co.fentenex.game.directiab.callback;

/**
 * Called once, on the main thread, when a call is done.
 */
public interface DoneCallback<T> {
    /**
     * The result may be null; AuthService passes null on success.
     */
    void onDone(T result);
}
