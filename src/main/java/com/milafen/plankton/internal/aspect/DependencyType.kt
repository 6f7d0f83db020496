/*
 * Lists the third-party SDKs whose presence PlanktonAspect checks before running annotated
 * methods.
 */
package com.milafen.plankton.internal.aspect

internal enum class DependencyType {
    Admob,
    Applovin,
    Tapsell,

    FirebaseAnalytics,
    FirebaseRemoteConfig,
    FirebaseMessaging,

    PlayServices,
    RateApp,
    AppMetrica,
    AppsFlyer,

    Tenjin,
    UMP
}
