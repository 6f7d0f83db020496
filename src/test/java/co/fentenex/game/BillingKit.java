package co.fentenex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.milafen.game.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.function.BooleanSupplier;

import co.fentenex.game.iab.core.IabManager;
import co.fentenex.utils.StoreChecker;
import standin.StoreStandIn;

/**
 * What the billing tests and the host example share: the private half of the manifest's SIGN_KEY
 * (test code only), the store stand-in's install, binding a service as the manifest declares it.
 */
public final class BillingKit {
    /**
     * Base64 of a PKCS#8 RSA private key. It must stay the pair of the manifest's SIGN_KEY, or
     * signatures made here stop verifying.
     */
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDL7xBLrQDgngsiccMLvco6yNilMCcfHI+DLifjMOYp84KIgm5h3CBcvSVSIMo0wNPmYnGHTU4TBIIEOaow0+bGlEf0KwGWCV0qss9kLeSANSJ6iUOKEz0JW1ENX/w75dRc7R7RIwmQkGxYve50zt9FcGgfAbun69xBCfAJ9pUR/SR+dFufnP27uFt1pcXwasa1U8wNZ7fTlKmVEifW7RoDgiidkD1qaAp9g1PtuPMb1FYawoI1x9T03K+18NvEOlmX6Cc1mGTtkenuyzfdIdUEhxQCOitEUW+56faikxHc2sBrjcUFhYh1nFMaSJLt3jU8JuoNimPxKV91biojk6nCSvHWEBXKlpOURMIT9zyItA4xPQEdywnFtO2qha/067XRh71eKmGf7VTcEUZkzjlFuVk152KCTarH2Phncnzb5F/rNfCM4JE5FJkiF344WT0gukonrhwz/+TX3Ek8S1V/EAvqmsoxGkLwzO8mDCPIWUnH6MCBwhABWQJX+Swe2UkQoWLrf+n0Sry8w3KW9BUOKjlS1v1TkY2ipW3PUNHWpwVDhEAsfu6mKUElVazDVInOedX1En1SBX78RZOVpQNeIepi+9e+mCUDYFk1aicLWnDs9NE0RMZMmuzpZbdzKbBM5dz26IwxGIuMsa56Qm8Q7rcGu5tLdEakHr47K52pAViToS1es2MpgUEGzUK0cx9wf8QO9B2X4HTkycQqPCOJd6J4IGMcFGAmgLv6eIFhGKJlajcNUhjGxdG9Jj75SczrOlYvTYdp8rMns1bGkxspx9Yn5cj0w/7XqFGS59A2V5UCOmEPJhTcIbO9frjOxhBO9r5U26ugJCZVlV0tpJ4N0h/Rq02oi66uhvLBYBQKgQVTsQoZtJirTZKthAMoCW5IUVfw0ALd5qQUPIjalh7RFKoCXmJ/3/s38Sep8MGramHcLHPfUalyaO7fy81TvJAWfnXy0Jik72BMQ0gy27cBm/Gw/UiOvW5iFrUcMwPKaiUePbNfF//vl19mW2x/O81ggZ2aXsRTHihJjvQBlDxq1wBHrGFwCuZxIkDQsqJEPHNBrAMBXARGPpYYJa/ah6YwJPr+jWOoXuo5RhLlPg7jG4lB5kBS9d4hmQz771C8rv6juABP6EXjTmZx/rYAUuNNv0EVX4L8Svnw6U2KQUHdjXSaMuXJIQqJbXl4qlHcQDTp6692e1GwhReCaS0tOIw0ueMK4ZQBbMh301j+V3HyT2Cp2zacUadg8zkNa9hYTEhqnc6b2i9BfTREVTObsvmx6cmawTyVpUEvyyspG/4C5ZqOcZ4SOMw4tUGRvlaff4wOrGdpwHQ23bHgPOOz4eZRcKzSNhv3aN+0xGEZP2yjid0CxC26APW+crFd4i98fMyQMKyywZ4HOpVWGmwq2XUKWz4rYA7BfVPfI0DbRIG5JArVrMKKr0rtLGQSc5ExxI7KKfHThMT199xUef3SbCU2Q+J9kdq3h8ukHc41odiXPVnwG0LPpV+Gsr1Hkm3rmhIlnSkokYPAT1/PWyJiJIwfyDfSac4pKw9O/G9HULu5jNShrHTVVgaqYQQ=";

    /** Signs purchase data for the manifest's SIGN_KEY. */
    public static String sign(String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT))));
        // The signature covers the UTF-8 bytes of this exact string, so the purchase data the
        // store returns must be the same text.
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the signature on one line, where DEFAULT would add line breaks.
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    /** Puts the store app on the device, with its billing service. */
    public static void installStore() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = StoreChecker.STORE_PACKAGE;
        // Installing a package under the store's name is what makes the store present. Without it,
        // purchases end with -1006 and store pages open on the web.
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IabManager.STORE_BILLING_ACTION).setPackage(StoreChecker.STORE_PACKAGE),
                new ComponentName(StoreChecker.STORE_PACKAGE, StoreStandIn.class.getName()), new StoreStandIn(app));
    }

    /** Binds the application's service that the manifest declares for this action. */
    public static IBinder bind(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // resolveService gives null when no service declares the action, and that fails here.
        String service = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // The same intent is passed to onBind because the service picks its binder by action;
        // another action gets null.
        return Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent).create().get().onBind(intent);
    }

    /** Waits while the main looper runs what the background work posts. */
    public static void awaitMain(String what, BooleanSupplier condition) throws InterruptedException {
        StandIns.await(what, () -> {
            // Idling on every poll runs what background work posted to the main thread. Without
            // it, the condition would wait on callbacks that never run.
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String id) {
        // Ids are looked up by name, and the cast is unchecked, so a wrong view type fails where
        // the caller uses it.
        return (T) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private BillingKit() {
    }
}
