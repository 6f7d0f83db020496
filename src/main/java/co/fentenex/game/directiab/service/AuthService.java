package co.fentenex.game.directiab.service;

import com.google.gson.JsonObject;

import co.calnovik.game.core.AbrApplication;
import co.calnovik.game.core.callback.ResultCallback;
import co.calnovik.game.core.error.ApiError;
import co.calnovik.game.core.util.PreferenceStore;
import co.fentenex.game.directiab.api.DirectIabApi;
import co.fentenex.game.directiab.callback.DoneCallback;

/**
 * SMS login for direct IAB: the server sends a code to the mobile number, and the number with that
 * code gives the user's token. The callbacks get null on success, else the error.
 */
public class AuthService {
    /**
     * Preference keys; changing them loses the saved login of existing installs.
     */
    private static final String AUTH_TOKEN_KEY = "DirectIab_AuthToken";
    private static final String USER_NAME_KEY = "DirectIab_UserNamePrefKey";

    public static void requestCode(String mobile, final DoneCallback<co.calnovik.game.core.model.ApiError> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        // The path is relative to the DirectIabApi base. Any successful answer counts as sent, and
        // its body is ignored.
        DirectIabApi.post("direct-iab/auth/code", body, JsonObject.class, new ResultCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                callback.onDone(null);
            }

            @Override
            public void onFail(ApiError error) {
                callback.onDone(error);
            }
        });
    }

    /**
     * On success the user's token and name (the mobile number) are saved for the purchase screen.
     */
    public static void login(final String mobile, String code, final DoneCallback<co.calnovik.game.core.model.ApiError> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("code", code);
        // Mobile and code must be the pair requested through requestCode for the server to accept
        // them.
        DirectIabApi.post("direct-iab/auth/login", body, JsonObject.class, new ResultCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The login answer must carry a string token field. It is saved before the
                // callback, so getAuthToken returns it as soon as onDone(null) runs.
                PreferenceStore.getInstance().putString(AbrApplication.getContext(), AUTH_TOKEN_KEY, result.get("token").getAsString());
                PreferenceStore.getInstance().putString(AbrApplication.getContext(), USER_NAME_KEY, mobile);
                callback.onDone(null);
            }

            @Override
            public void onFail(ApiError error) {
                callback.onDone(error);
            }
        });
    }

    /**
     * Null until a login succeeded.
     */
    public static String getAuthToken() {
        return PreferenceStore.getInstance().getString(AUTH_TOKEN_KEY);
    }
}
