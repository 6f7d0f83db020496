/*
 * Keeps a static handle to the running application and, in the main process only, remembers the
 * most recently created, started or resumed activity so static helpers can reach it. Before
 * onCreate, attachBaseContext installs multidex support through reflection and then replaces the
 * process-wide default proxy selector with one built from the base context. The first activity
 * tracked also triggers a one-time reflective call to an ad manager's static initialize method.
 * getCurrentActivity depends on onCreate having registered the lifecycle callbacks, so in other
 * processes no activity is ever tracked.
 */
package co.calnovik.game.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import co.calnovik.game.core.internal.ProxyFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.ProxySelector;
import java.util.Iterator;
import java.util.List;

public class AbrApplication extends Application {
    /**
     * Set in the constructor, so it is non-null as soon as the system creates the application,
     * before attachBaseContext runs.
     */
    private static AbrApplication instance;
    /**
     * Null until the first activity is tracked, and that null is also what marks the ad manager as
     * not yet initialized; it is weak so a destroyed activity can be collected, after which get()
     * returns null.
     */
    private WeakReference<Activity> activityRef;

    public AbrApplication() {
        instance = this;
    }

    /**
     * Returns null instead of throwing when the class is absent, so callers can try another name.
     */
    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e("AbrApplication", className + " does not exist.");
            return null;
        }
    }

    private static void initAdManager(Activity activity) {
        Log.d("AbrApplication", "Trying to initialize WrapperAdManager");
        Class<?> adMgr = loadClass("co.fentenex.game.ad.WrapperAdManager");
        if (adMgr != null) {
            try {
                Method init = adMgr.getMethod("initialize", Activity.class);
                // The receiver is null because initialize must be static; any failure, including a
                // missing method, is logged and swallowed.
                init.invoke(null, activity);
            } catch (Exception e) {
                Log.e("AbrApplication", "Failed to initialize WrapperAdManager", e);
            }
        }
    }

    public static AbrApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    private void trackActivity(Activity activity) {
        if (this.activityRef == null)
            initAdManager(activity);
        this.activityRef = new WeakReference<Activity>(activity);
    }

    private Class<?> findMultiDexClass() {
        String clEmuStr = "xeDitluM.xeditlum.troppus.diordna";
        // Each candidate class name is stored reversed and flipped back before loading; the second
        // is tried only when the first is missing, and null means neither exists.
        Class<?> clEmu = loadClass(new StringBuilder(clEmuStr).reverse().toString());
        if (clEmu == null) {
            clEmuStr = "xeDitluM.xeditlum.xdiordna";
            clEmu = loadClass(new StringBuilder(clEmuStr).reverse().toString());
        }
        return clEmu;
    }

    private boolean isMainProcess() {
        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) this.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        ActivityManager.RunningAppProcessInfo info;
        do {
            if (!iterator.hasNext())
                return false;
            info = (ActivityManager.RunningAppProcessInfo) iterator.next();
        } while (myPid != info.pid);
        // Main process means the one whose process name equals the package name.
        return this.getApplicationContext().getPackageName().equals(info.processName);
    }

    public Activity getCurrentActivity() {
        // Requires that at least one activity was tracked, since activityRef is null before that.
        return this.activityRef.get();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("AbrApplication",  "attachBaseContext() called");
        super.attachBaseContext(base);
        // Multidex has to be installed here, before onCreate; a failure is only logged, so startup
        // continues.
        Class<?> multiDex = findMultiDexClass();
        if (multiDex == null)
            Log.e("AbrApplication",  "MultiDex not available");
        else {
            try {
                Method install = multiDex.getMethod("install", Context.class);
                install.invoke(null, this);
            } catch (Exception e) {
                Log.e("AbrApplication", "MultiDex install failed", e);
            }
        }

        // Affects every later connection in this process that consults ProxySelector.getDefault.
        ProxySelector.setDefault(ProxyFactory.create(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("AbrApplication", "Started.");
        // Created, started and resumed all track, so the reference follows the activity most
        // recently brought forward; paused, stopped and destroyed leave it as is.
        if (isMainProcess())
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    AbrApplication.this.trackActivity(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    AbrApplication.this.trackActivity(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    AbrApplication.this.trackActivity(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }
            });
    }
}
