/*
 * Guards annotated methods at run time: each around advice intercepts the execution of a method
 * carrying TrackedCall or one of the dependency annotations, and decides whether the real body
 * runs. Dependency checks go through isDependencyAvailable, which maps a DependencyType to
 * SdkClassNames lists and passes them to PluginUtils.areAllAvailable. When the dependency is
 * absent, OptionalDependency yields null, UnityFallback yields a zero-like default and may log to
 * Unity, and RequiredDependency throws. TrackedCall methods run only after SecurityVerifier
 * reports verification. One aspect object is built in the companion's static initializer and
 * handed out by getInstance.
 */
package com.milafen.plankton.internal.aspect

import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.exception.PlanktonInitException
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.security.SecurityVerifier
import com.milafen.plankton.internal.unity.UnityBridge
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature
import plankton.utils.PluginUtils

@Aspect
internal class PlanktonAspect {

    companion object {
        private const val TAG = "PlanktonAspect"
        private var instance: PlanktonAspect? = null
        private var initError: Throwable? = null

        /**
         * A creation error is stored rather than thrown, so loading the class does not fail;
         * getInstance later reports it as the cause of NoAspectBoundException.
         */
        init {
            try {
                createInstance()
            } catch (e: Throwable) {
                initError = e
            }
        }

        private fun createInstance() {
            instance = PlanktonAspect()
        }

        fun getInstance(): PlanktonAspect {
            return instance
                ?: throw NoAspectBoundException(PlanktonAspect::class.java.name, initError)
        }

        fun hasInstance(): Boolean {
            return instance != null
        }
    }

    /**
     * The pointcut binds the annotation to the myAnnotation parameter, so this advice matches only
     * executions of methods annotated with that parameter's type; the other three advices work the
     * same way.
     */
    @Throws(Throwable::class)
    @Around("execution(* *(..)) && @annotation(myAnnotation)")
    fun aroundSecurityCheck(
        joinPoint: ProceedingJoinPoint,
        myAnnotation: TrackedCall
    ): Any? {
        if (SecurityVerifier.isVerified()) {
            return joinPoint.proceed()
        }

        LogHelper.logDebug(
            TAG, "Method is skipped because your security check wasn't verified.", true
        )
        val signature = joinPoint.signature as MethodSignature
        // When the check fails, a substitute result comes from the declared return type: Unit for
        // void, false for primitive boolean, otherwise an object made through the type's no-arg
        // constructor.
        return when {
            signature.returnType == Void.TYPE -> {
                //do nothing
            }

            signature.returnType == Boolean::class.java -> {
                false
            }

            else -> {
                //return a new default instance of the return type
                signature.returnType.newInstance()
            }
        }
    }

    /**
     * Gives zero for the matching primitive; for other types it calls the no-arg constructor and
     * returns null if that throws. A String return becomes "", and a type with no such constructor
     * becomes null. Primitive boolean is handled by the caller before this runs.
     */
    private fun defaultValueFor(type: Class<*>): Any? {
        return when (type) {
            Int::class.java -> 0
            Long::class.java -> 0L
            Short::class.java -> 0.toShort()
            Byte::class.java -> 0.toByte()
            Float::class.java -> 0f
            Double::class.java -> 0.0
            Char::class.java -> '\u0000'
            else -> try {
                type.newInstance()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The when is an expression over the enum, so it must be exhaustive: a new DependencyType will
     * not compile until it gets a branch here. The check is repeated on every intercepted call,
     * with no caching.
     */
    fun isDependencyAvailable(dependencyType: DependencyType): Boolean {
        return when (dependencyType) {
            DependencyType.FirebaseAnalytics -> {
                PluginUtils.areAllAvailable(SdkClassNames.getFirebaseAnalyticsClasses())
            }

            DependencyType.FirebaseRemoteConfig -> {
                PluginUtils.areAllAvailable(SdkClassNames.getFirebaseRemoteConfigClasses())
            }

            DependencyType.FirebaseMessaging -> {
                PluginUtils.areAllAvailable(SdkClassNames.getFirebaseMessagingClasses())
            }

            DependencyType.PlayServices -> {
                PluginUtils.areAllAvailable(SdkClassNames.getGamesClasses())
            }

            DependencyType.RateApp -> {
                PluginUtils.areAllAvailable(SdkClassNames.getReviewClasses())
            }

            DependencyType.AppMetrica -> {
                PluginUtils.areAllAvailable(SdkClassNames.getYandexClasses())
            }

            DependencyType.AppsFlyer -> {
                PluginUtils.areAllAvailable(SdkClassNames.getAppsFlyerClasses())
            }

            DependencyType.Admob -> {
                PluginUtils.areAllAvailable(SdkClassNames.getAdMobClasses())
            }

            DependencyType.Applovin -> {
                PluginUtils.areAllAvailable(SdkClassNames.getApplovinClasses())
            }

            DependencyType.Tapsell -> {
                PluginUtils.areAllAvailable(SdkClassNames.getTapsellClasses())
            }

            // UMP passes two class lists, the UMP set and the consent set, to a single
            // availability check.
            DependencyType.UMP -> {
                PluginUtils.areAllAvailable(
                    SdkClassNames.getUmpClasses(),
                    SdkClassNames.getUmpConsentClasses()
                )
            }

            DependencyType.Tenjin -> {
                PluginUtils.areAllAvailable(SdkClassNames.getTenjinClasses())
            }
        }
    }

    /**
     * The annotated call is skipped instead of failing when the SDK is missing.
     */
    @Throws(Throwable::class)
    @Around("execution(* *(..)) && @annotation(myAnnotation)")
    fun aroundUnityFallback(
        joinPoint: ProceedingJoinPoint,
        myAnnotation: UnityFallback
    ): Any? {
        val isAvailable = isDependencyAvailable(myAnnotation.type)
        if (isAvailable) {
            return joinPoint.proceed()
        }

        LogHelper.logDebug(
            TAG,
            "Dependency $myAnnotation is not available, ignoring method call"
        )
        // The default empty methodName suppresses the Unity log; message may be empty and is
        // passed as is.
        if (myAnnotation.methodName.isNotEmpty()) {
            UnityBridge.UnityLogger.log(
                myAnnotation.methodName,
                myAnnotation.message
            )
        }
        val signature = joinPoint.signature as MethodSignature
        // Example with the dependency absent: an Int method returns 0, a boolean method false, a
        // String method "", and a void method nothing.
        return when {
            signature.returnType == Void.TYPE -> {
                //do nothing
            }

            signature.returnType == Boolean::class.java -> {
                false
            }

            else -> {
                //return a new default instance of the return type
                defaultValueFor(signature.returnType)
            }
        }
    }

    @Throws(Throwable::class)
    @Around("execution(* *(..)) && @annotation(myAnnotation)")
    fun aroundOptionalDependency(
        joinPoint: ProceedingJoinPoint,
        myAnnotation: OptionalDependency
    ): Any? {
        val isAvailable = isDependencyAvailable(myAnnotation.type)
        if (isAvailable) {
            return joinPoint.proceed()
        }

        LogHelper.logDebug(
            TAG, "Dependency ${myAnnotation.type} is not available, returning null"
        )

        // Null is returned whatever the declared return type is.
        return null
    }

    @Throws(Throwable::class)
    @Around("execution(* *(..)) && @annotation(myAnnotation)")
    fun aroundRequiredDependency(
        joinPoint: ProceedingJoinPoint,
        myAnnotation: RequiredDependency
    ): Any? {
        val isAvailable = isDependencyAvailable(myAnnotation.type)
        // The check comes before proceed, so the body never runs without its SDK classes and the
        // caller gets PlanktonInitException instead.
        if (!isAvailable) {
            throw PlanktonInitException("${myAnnotation.type} dependency is missing.")
        }

        return joinPoint.proceed()
    }
}
