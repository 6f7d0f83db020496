package com.milafen.plankton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;
import com.milafen.plankton.playservices.SavingService;
import com.milafen.plankton.playservices.TransparentActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The Plankton services behind the licence gate. The stand-in backend refuses the licence, so each gated call
 * is skipped; these tests run each call's own body instead (see {@link #behind}).
 */
@RunWith(AppRunner.class)
public class PlanktonServicesTest {
    private static final String OK = "{\"success\":true,\"error_code\":0,\"error_message\":\"\"}";

    private Application app;
    private Activity game;
    private Plankton plankton;

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        plankton = new Plankton();
    }

    @Test
    public void consentUpdateAndFormsReachTheGame() throws Exception {
        UserMessagingPlatform.setStatus(ConsentInformation.ConsentStatus.REQUIRED, false, null);
        assertEquals("Plankton.OnConsentResult(" + OK + ")", consent("requestConsentInfoUpdate", true, "hashed-device-id", true));
        ConsentRequestParameters request = UserMessagingPlatform.getLastRequest();
        assertTrue(request.isTagForUnderAgeOfConsent());
        assertEquals(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA, request.getConsentDebugSettings().getDebugGeography());
        assertEquals(List.of("hashed-device-id"), request.getConsentDebugSettings().getTestDeviceHashedIds());
        assertEquals(false, behind(plankton.getConsentManager(), "canRequestAds"));
        assertEquals("Plankton.OnConsentResult(" + OK + ")", consent("loadAndShowConsentFormIfRequired"));
        assertEquals(true, behind(plankton.getConsentManager(), "canRequestAds"));
        // No privacy options are required, so that form answers with its error.
        assertEquals(false, behind(plankton.getConsentManager(), "isPrivacyOptionsRequired"));
        assertTrue(consent("showPrivacyOptionsForm").contains("{\"success\":false,\"error_code\":3,"));
        behind(plankton.getConsentManager(), "resetConsentInformation");
        assertEquals(false, behind(plankton.getConsentManager(), "canRequestAds"));

        UserMessagingPlatform.setStatus(ConsentInformation.ConsentStatus.REQUIRED, false, new FormError(2, "offline"));
        assertEquals("Plankton.OnConsentError({\"success\":false,\"error_code\":2,\"error_message\":\"offline\"})",
                consent("requestConsentInfoUpdate", false, "", false));
    }

    @Test
    public void tokenAndPushesReachTheGame() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals("Plankton.OnTokenReceived({\"success\":true,\"token\":\"" + token + "\"})",
                StandIns.awaitMessage("Plankton.OnToken", () -> behind(plankton.getFirebaseMessaging(), "getToken")));

        // A push reaches the service that the manifest declares for Firebase's messaging events.
        String declared = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app.getPackageName()), 0).serviceInfo.name;
        FirebaseMessagingService service = Robolectric.buildService(Class.forName(declared)
                .asSubclass(FirebaseMessagingService.class)).create().get();
        RemoteMessage push = new RemoteMessage("sender", Map.of(), new RemoteMessage.Notification("Gift", "100 coins"));
        assertEquals("Plankton.OnNotificationReceived({\"title\":\"Gift\",\"body\":\"100 coins\"})",
                StandIns.awaitMessage("Plankton.OnNotification", () -> service.onMessageReceived(push)));
    }

    @Test
    public void remoteValueIsFetchedAndReadBack() throws Exception {
        FirebaseRemoteConfig.setServerValue("daily_bonus", "250");
        String fetched = StandIns.awaitMessage("Plankton.OnRemoteConfig", () -> behind(plankton.getRemoteConfig(), "fetchRemoteConfig", false));
        assertTrue(fetched, fetched.startsWith("Plankton.OnRemoteConfigFetched(") && fetched.contains("\"daily_bonus\": \"250\""));
        assertEquals("250", behind(plankton.getRemoteConfig(), "getRemoteConfigValue", "daily_bonus", "100"));
        assertEquals("100", behind(plankton.getRemoteConfig(), "getRemoteConfigValue", "weekly_bonus", "100"));
    }

    @Test
    public void reviewResultReachesTheGame() throws Exception {
        assertEquals("Plankton.OnRateAppResult(true)",
                StandIns.awaitMessage("Plankton.OnRateAppResult", () -> behind(plankton.getRateApp(), "show")));
    }

    @Test
    public void sharesStartTheChooser() throws Exception {
        behind(plankton.getSharing(), "shareText", "My score: 42");
        Intent text = chosen();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("My score: 42", text.getStringExtra(Intent.EXTRA_TEXT));

        // A file goes through the manifest's file provider, which gives the receiving app its name and size.
        File shot = new File(app.getExternalFilesDir(null), "screenshot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        behind(plankton.getSharing(), "shareFile", shot.getPath(), "Look", "image/png");
        Intent file = chosen();
        assertEquals("image/png", file.getType());
        assertEquals("Look", file.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue((file.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("screenshot.png 3", provided(file.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void playServicesScreenAndServiceAreInjected() {
        assertSame(plankton.getPlayServices(), Robolectric.buildActivity(TransparentActivity.class).setup().get().playServices);
        assertSame(plankton.getAnalytics(), Robolectric.buildService(SavingService.class).create().get().planktonAnalytics);
    }

    private Intent chosen() {
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The shared file as the receiving app sees it through the file provider: its name and size. */
    private String provided(Uri uri) {
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            return file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " "
                    + file.getLong(file.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    /** A consent call, and its answer to the game. */
    private String consent(String call, Object... args) throws InterruptedException {
        return StandIns.awaitMessage("Plankton.OnConsent", () -> behind(plankton.getConsentManager(), call, args));
    }

    /**
     * Runs a gated call's own body. Weaving PlanktonAspect's advice around a method moves its body into
     * {@code <name>_aroundBody<n>} (the lowest n; the others hold the advice); calling it leaves the licence
     * verdict as it is (refused) and begins behind the gate.
     */
    static Object behind(Object target, String name, Object... args) {
        String prefix = name + "_aroundBody";
        Method body = Arrays.stream(target.getClass().getDeclaredMethods())
                .filter(m -> m.getName().startsWith(prefix) && m.getName().substring(prefix.length()).matches("\\d+")
                        && m.getParameterCount() == args.length + 2)
                .min(Comparator.comparingInt(m -> Integer.parseInt(m.getName().substring(prefix.length()))))
                .orElseThrow(() -> new AssertionError("no woven body of " + name));
        Object[] all = new Object[args.length + 2];
        all[0] = target;
        System.arraycopy(args, 0, all, 1, args.length);
        try {
            body.setAccessible(true);
            return body.invoke(null, all);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
