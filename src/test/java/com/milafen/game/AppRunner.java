package com.milafen.game;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the program's host: like Android, it installs the manifest's content providers
 * (the SDKs' init providers) before Application.onCreate, which plain Robolectric leaves out.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The sandbox is an AndroidSandbox under this runner. The setter is reached by reflection
        // on the test environment.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // All of this runs before super.beforeTest, which sets up the application. Otherwise the
        // providers and cleared statics would come too late.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // A test's application is a new process to the program, but Robolectric keeps the classes
        // loaded: the startup initializer and WorkManager forget their instances, so that the
        // manifest's initializer starts WorkManager anew.
        clearStatics(sandbox, "androidx.startup.AppInitializer", "sInstance");
        clearStatics(sandbox, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance");
        // FileProvider keeps the paths it read per authority, made from the last application's folders.
        Field paths = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // Android tells an installed app where it was installed from; Robolectric throws for the
        // app itself unless it is told. The game was installed from no store.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Constructor<?> source = loader.loadClass("android.content.pm.InstallSourceInfo").getDeclaredConstructor(
                String.class, loader.loadClass("android.content.pm.SigningInfo"), String.class, String.class);
        Field sources = loader.loadClass("org.robolectric.shadows.ShadowPackageManager").getDeclaredField("packageInstallSourceInfoMap");
        sources.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> sourcesByPackage = (java.util.Map<String, Object>) sources.get(null);
        // The key must equal the application id; four nulls mean no installer or store.
        sourcesByPackage.put("com.milafen.game", source.newInstance(null, null, null, null));
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The fields must be static and non-final. A field renamed in the library fails every test
     * here with NoSuchFieldException.
     */
    private static void clearStatics(Sandbox sandbox, String className, String... fields) throws Exception {
        Class<?> type = sandbox.getRobolectricClassLoader().loadClass(className);
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
