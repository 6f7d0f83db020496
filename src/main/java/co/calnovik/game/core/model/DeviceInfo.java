package co.calnovik.game.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {
    private final String deviceId;

    public DeviceInfo(Context context) {
        // Settings.Secure can give null here.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            // Without an Android id, a random id is kept for this installation.
            SharedPreferences prefs = context.getSharedPreferences("fentenex_device", Context.MODE_PRIVATE);
            // Kept in its own preferences file, so the same id is given on every start until the
            // app data is cleared.
            androidId = prefs.getString("device_id", null);
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", androidId).apply();
            }
        }
        this.deviceId = androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
