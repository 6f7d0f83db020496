package co.calnovik.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.milafen.game.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.milafen.game.AppRunner;

import co.calnovik.game.core.internal.AbrSdk;

@RunWith(AppRunner.class)
public class FenteNexCoreTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    @Test
    public void providerStartsSdkWithManifestKeysAndFetchesConfig() throws Exception {
        // The instance exists without any init call because AppRunner installs the manifest's init
        // provider, and the provider starts the SDK before the application.
        AbrSdk sdk = FenteNex.getInstance();
        assertNotNull(sdk);
        assertEquals("game-api-key", sdk.getApiKey());
        assertEquals(co.calnovik.game.core.util.MetaDataReader.readMetaData(RuntimeEnvironment.getApplication())
                .getString("co.fentenex.SIGN_KEY"), sdk.getSignKey());
        // The config is fetched in the background, so the test polls until the ad config appears.
        StandIns.await("the config", () -> sdk.getComponents().getConfigManager().getConfig().getAdConfig() != null);
        assertEquals("zone-rewarded", sdk.getComponents().getConfigManager().getConfig().getAdConfig()
                .getZoneMapping().getDefaultMapping().get("Tapsell").get("RewardedVideo"));
    }

    @Test
    public void secondInitKeepsTheFirst() {
        AbrSdk first = FenteNex.getInstance();
        // A second init with other keys must leave the first instance and its API key untouched.
        FenteNex.init("other-key", "other-sign", RuntimeEnvironment.getApplication());
        assertSame(first, FenteNex.getInstance());
        assertEquals("game-api-key", FenteNex.getInstance().getApiKey());
    }

    @Test
    public void missingApiKeyIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // This edits the live package meta-data, so the provider run below sees no API key. Its
        // refusal must name the missing key.
        metaData.remove("co.fentenex.API_KEY");
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new FenteNexInitProvider().attachInfo(app, null));
        assertTrue(e.getMessage().contains("co.fentenex.API_KEY"));
    }
}
