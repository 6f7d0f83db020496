package com.milafen.plankton.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;
import com.milafen.plankton.Plankton;
import com.milafen.plankton.internal.aspect.DependencyType;
import com.milafen.plankton.internal.aspect.PlanktonAspect;
import com.milafen.plankton.internal.callback.ActivityLifecycleListener;
import com.milafen.plankton.internal.data.ConnectionState2;
import com.milafen.plankton.internal.helper.LogHelper;
import com.milafen.plankton.internal.helper.PlanktonLogWriter;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;
import com.milafen.plankton.internal.security.SecurityVerifier;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import co.calnovik.game.core.AbrApplication;

@RunWith(AppRunner.class)
public class PlanktonCoreTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    private static DaggerPlanktonComponent.AppComponentImpl component() {
        return (DaggerPlanktonComponent.AppComponentImpl) ((PlanktonApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    @Test
    public void startsWithTheAppAndTakesTheServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PlanktonApplication && app instanceof AbrApplication);
        RuntimeInfoManager info = component().runtimeInfoManagerProvider.get();
        TimeManager time = component().storageProvider.get();
        StandIns.awaitClock("the Plankton start", () -> info.isInitialized() && time.hasServerTime());
        assertEquals(ConnectionState2.Online, info.getNetworkState());
        assertEquals(1, info.getPlayerInfo().getSessionNumber());
        assertEquals("game-tenjin-key", info.getConfig().getTrackerConfigMap().get("Tenjin").getKey());
        // The next start reads the stored player info: the same player, one session on.
        RuntimeInfoManager next = new RuntimeInfoManager(app, component().cacheProvider.get(),
                component().preferenceStoreProvider.get(), component().configHelperProvider.get());
        assertEquals(2, next.getPlayerInfo().getSessionNumber());
        assertEquals(info.getPlayerInfo().getPlayId(), next.getPlayerInfo().getPlayId());
    }

    @Test
    public void tellsItsLifecycleListenersOfResumesAndPauses() {
        List<String> calls = new ArrayList<>();
        PlanktonApplication.getInstance().addLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onActivityPaused(Activity activity) {
                calls.add("paused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                calls.add("resumed");
            }
        });
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause();
        assertEquals(List.of("resumed", "paused"), calls);
    }

    @Test
    public void gatedCallsAreSkippedWhileTheLicenceIsRefused() throws Exception {
        int sent = StandIns.plankton.verifications.size();
        RuntimeInfoManager info = component().runtimeInfoManagerProvider.get();
        StandIns.awaitClock("the licence request", () -> info.isInitialized() && StandIns.plankton.verifications.size() > sent);
        // Queued until the backend was reached and the device info loaded, then sent with that info, and refused.
        assertTrue(StandIns.plankton.verifications.get(sent).contains("\"deviceModel\":\"" + info.getDeviceInfo().getDeviceModel() + "\""));
        assertFalse(SecurityVerifier.INSTANCE.isVerified());

        Plankton plankton = new Plankton();
        assertSame(component().planktonAnalyticsProvider.get(), plankton.getAnalytics());
        int before = UnityPlayer.messages.size();
        assertEquals("", plankton.getAnalytics().getAppsFlyerUID());
        assertTrue(UnityPlayer.messages.stream().skip(before)
                .anyMatch("Plankton.OnLogReceived(D/[PlanktonAspect]:Method is skipped because your security check wasn't verified.)"::equals));

        // The dependency guards: Play Games is not in this build; consent needs its class and its form method.
        assertFalse(PlanktonAspect.aspectOf().isDependencyAvailable(DependencyType.PlayServices));
        assertTrue(PlanktonAspect.aspectOf().isDependencyAvailable(DependencyType.UMP));
    }

    @Test
    public void testDeviceLogFileAndShortcuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogHelper.logDebug("Test", "written before the start", false);
        PlanktonLogWriter.INSTANCE.start();
        PlanktonLogWriter.INSTANCE.start();
        LogHelper.logDebug("Test", "written after the start", false);
        StandIns.await("the log file", () -> read().contains("written after the start"));
        assertEquals(1, read().split("written before the start", -1).length - 1);

        component().coreManagerProvider.get().addShortcuts();
        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app);
        assertEquals(List.of("clear_data", "share_log"), shortcuts.stream().map(ShortcutInfoCompat::getId).sorted().collect(Collectors.toList()));
        Intent share = shortcuts.stream().filter(s -> s.getId().equals("share_log")).findFirst().get().getIntent();
        assertEquals(ShortcutActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("share_log", share.getStringExtra("action"));

        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, new Intent(app, ShortcutActivity.class)).setup().get();
        assertSame(component().sharingProvider.get(), activity.planktonSharing);
    }

    private static String read() {
        try {
            return new String(Files.readAllBytes(PlanktonLogWriter.INSTANCE.getLogTextFile().toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
