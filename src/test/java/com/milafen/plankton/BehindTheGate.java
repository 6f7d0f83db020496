package com.milafen.plankton;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

import com.milafen.plankton.internal.DaggerPlanktonComponent;
import com.milafen.plankton.internal.PlanktonApplication;
import com.milafen.plankton.internal.manager.CoreManager;
import com.milafen.game.StandIns;

/**
 * Runs the body of a gated call (@TrackedCall) as AspectJ wove it out of the method, past the
 * licence gate, whose verdict stays refused.
 */
public final class BehindTheGate {
    public static Object call(Object target, String method, Object... args) throws Exception {
        for (Method body : target.getClass().getDeclaredMethods())
            if (body.getName().startsWith(method + "_aroundBody") && !body.getName().endsWith("$advice")
                    && takes(body.getParameterTypes(), args)) {
                Object[] all = new Object[args.length + 2];
                all[0] = target;
                System.arraycopy(args, 0, all, 1, args.length);
                body.setAccessible(true);
                return body.invoke(null, all);
            }
        throw new NoSuchMethodException(method + " is not gated");
    }

    private static boolean takes(Class<?>[] types, Object[] args) {
        if (types.length != args.length + 2)
            return false;
        for (int i = 0; i < args.length; i++)
            if (args[i] != null && !MethodType.methodType(types[i + 1]).wrap().returnType().isInstance(args[i]))
                return false;
        return true;
    }

    /** Waits for the Plankton core's start, which adds the analytics trackers under its lock. */
    public static void awaitCoreStart() throws InterruptedException {
        CoreManager core = component().coreManagerProvider.get();
        StandIns.awaitClock("the Plankton start", core::getInitialized);
        synchronized (core) {
            // Free once the trackers are added.
        }
    }

    public static DaggerPlanktonComponent.AppComponentImpl component() {
        return (DaggerPlanktonComponent.AppComponentImpl) ((PlanktonApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    private BehindTheGate() {
    }
}
