package co.fentenex.game.directiab.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.callback.ResultCallback;
import co.calnovik.game.core.error.ApiError;
import co.calnovik.game.core.internal.AbrSdk;
import co.calnovik.game.core.network.ApiClient;
import co.calnovik.game.core.util.JsonUtil;
import co.calnovik.game.core.util.Logger;
import co.fentenex.game.directiab.service.AuthService;
import co.fentenex.game.directiab.response.BuyProductResponse;
import co.fentenex.game.directiab.response.DirectPurchaseResponse;

/**
 * The direct-IAB calls to the FenteNex API, made in the background for the logged-in user; the
 * answer comes back on the main thread.
 */
public class DirectIabApi {
    private static final String TAG = "DirectIabApi";

    public static void buyProduct(String sku, String itemType, String developerPayload, ResultCallback<BuyProductResponse> callback) {
        JsonObject body = new JsonObject();
        // The token is read when the call is built, not when it is sent.
        body.addProperty("auth_token", AuthService.getAuthToken());
        body.addProperty("sku", sku);
        body.addProperty("item_type", itemType);
        body.addProperty("developer_payload", developerPayload);
        post("direct-iab/buy", body, BuyProductResponse.class, callback);
    }

    public static void purchaseByToken(String token, ResultCallback<DirectPurchaseResponse> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("auth_token", AuthService.getAuthToken());
        body.addProperty("token", token);
        post("direct-iab/purchase", body, DirectPurchaseResponse.class, callback);
    }

    /**
     * POSTs the body; a 2xx answer is parsed as the type, any other answer or failure gives an
     * ApiError with the server's message, if any.
     */
    public static <T> void post(final String path, final JsonObject body, final Class<T> type, final ResultCallback<T> callback) {
        final AbrSdk sdk = FenteNex.getInstance();
        // Queued on the SDK's single thread, behind the config fetch and any pending events.
        sdk.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                ApiError error = null;
                try {
                    ApiClient.Response response = sdk.getApiClient().post(path, body.toString());
                    if (response.isSuccessful())
                        result = JsonUtil.getGson().fromJson(response.body, type);
                    else
                        error = JsonUtil.getGson().fromJson(response.body, ApiError.class);
                    // An empty error body parses to null, so every failed answer still yields an
                    // ApiError.
                    if (!response.isSuccessful() && error == null)
                        error = new ApiError(null);
                } catch (Exception e) {
                    Logger.error(TAG, path + " failed: " + e);
                    error = new ApiError(null);
                }
                final T answer = result;
                final ApiError failure = error;
                // Exactly one callback, and always on the main thread, so callers may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null)
                            callback.onFail(failure);
                        else
                            callback.onSuccess(answer);
                    }
                });
            }
        });
    }
}
