/*
 * Holds the fully qualified names of classes from optional third-party SDKs and groups them into
 * one fixed list per SDK feature. The name strings are private constants, and only the lists leave
 * the object, each through its own getter. Each getter returns the same read-only list instance on
 * every call. That list is built once, when the object is first initialized. A name may sit in
 * more than one list: the Firebase extensions class is shared by the analytics and remote config
 * groups.
 */
package com.milafen.plankton.internal

object SdkClassNames {

    /**
     * Sign-in and saved-game snapshot names; all eight go into GOOGLE_PLAY_GAMES_CLASSES.
     */
    private const val GOOGLE_SIGN_IN_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignIn"
    private const val GOOGLE_SIGN_IN_ACCOUNT_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignInAccount"
    private const val GOOGLE_SIGN_IN_OPTIONS_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignInOptions"
    private const val GAMES_CLASS = "com.google.android.gms.games.Games"
    private const val SNAPSHOTS_CLIENT_CLASS = "com.google.android.gms.games.SnapshotsClient"
    private const val SNAPSHOT_CLASS = "com.google.android.gms.games.snapshot.Snapshot"
    private const val SNAPSHOT_METADATA_CLASS = "com.google.android.gms.games.snapshot.SnapshotMetadata"
    private const val SNAPSHOT_METADATA_CHANGE_CLASS = "com.google.android.gms.games.snapshot.SnapshotMetadataChange"

    /**
     * In-app review names, collected into REVIEW_CLASSES and exposed by getReviewClasses.
     */
    private const val REVIEW_INFO_CLASS = "com.google.android.play.core.review.ReviewInfo"
    private const val REVIEW_MANAGER_FACTORY_CLASS = "com.google.android.play.core.review.ReviewManagerFactory"

    private const val UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer"
    private const val YANDEX_METRICA_CLASS = "com.yandex.metrica.YandexMetrica"
    private const val YANDEX_METRICA_CONFIG_CLASS = "com.yandex.metrica.YandexMetricaConfig"
    private const val BILLING_CLIENT_CLASS = "com.android.billingclient.api.BillingClient"
    private const val POOLAKEY_PAYMENT_CLASS = "ir.cafebazaar.poolakey.Payment"
    private const val MYKET_IAB_HELPER_CLASS = "ir.myket.billingclient.IabHelper"
    private const val USER_MESSAGING_PLATFORM_CLASS = "com.google.android.ump.UserMessagingPlatform"
    /**
     * Unlike the other entries, this string ends in a method name appended to the
     * UserMessagingPlatform class name; it is the only entry of UMP_CONSENT_CLASSES.
     */
    private const val CONSENT_FORM_METHOD = "com.google.android.ump.UserMessagingPlatform.loadAndShowConsentFormIfRequired"

    //AdMob
    private const val MOBILE_ADS_CLASS = "com.google.android.gms.ads.MobileAds"
    /**
     * Together with MOBILE_ADS_CLASS above, these twelve names cover banners, requests, sizes,
     * load errors, interstitial and rewarded loading, full-screen callbacks and paid events; all
     * go into ADMOB_CLASSES in this order.
     */
    private const val AD_VIEW_CLASS = "com.google.android.gms.ads.AdView"
    private const val AD_REQUEST_CLASS = "com.google.android.gms.ads.AdRequest"
    private const val AD_SIZE_CLASS = "com.google.android.gms.ads.AdSize"
    private const val AD_LISTENER_CLASS = "com.google.android.gms.ads.AdListener"
    private const val LOAD_AD_ERROR_CLASS = "com.google.android.gms.ads.LoadAdError"
    private const val FULL_SCREEN_CALLBACK_CLASS = "com.google.android.gms.ads.FullScreenContentCallback"
    private const val INTERSTITIAL_AD_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAd"
    private const val INTERSTITIAL_LOAD_CALLBACK_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback"
    private const val REWARDED_AD_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd"
    private const val REWARDED_LOAD_CALLBACK_CLASS = "com.google.android.gms.ads.rewarded.RewardedAdLoadCallback"
    private const val PAID_EVENT_LISTENER_CLASS = "com.google.android.gms.ads.OnPaidEventListener"

    //AppsFlyer
    private const val APPSFLYER_LIB_CLASS = "com.appsflyer.AppsFlyerLib"
    /**
     * Both AppsFlyer names go into APPSFLYER_CLASSES, the core library first and the ad revenue
     * class second.
     */
    private const val APPSFLYER_AD_REVENUE_CLASS = "com.appsflyer.adrevenue.AppsFlyerAdRevenue"

    //TapSell
    private const val TAPSELL_CLASS = "ir.tapsell.mediation.Tapsell"
    /**
     * The mediation entry class and its ad state listener make up TAPSELL_CLASSES.
     */
    private const val TAPSELL_AD_STATE_LISTENER_CLASS = "ir.tapsell.mediation.ad.AdStateListener"

    //Applovin
    private const val APPLOVIN_SDK_CLASS = "com.applovin.sdk.AppLovinSdk"

    //Tenjin
    private const val TENJIN_SDK_CLASS = "com.tenjin.android.TenjinSDK"

    //Firebase
    private const val FIREBASE_KTX_CLASS = "com.google.firebase.ktx.Firebase"
    /**
     * FIREBASE_KTX_CLASS, declared just above, heads both the analytics and the remote config
     * lists, while the messaging list holds only the messaging class.
     */
    private const val FIREBASE_ANALYTICS_CLASS = "com.google.firebase.analytics.FirebaseAnalytics"
    private const val FIREBASE_REMOTE_CONFIG_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfig"
    private const val FIREBASE_REMOTE_CONFIG_SETTINGS_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings"
    private const val FIREBASE_MESSAGING_CLASS = "com.google.firebase.messaging.FirebaseMessaging"

    //Lists
    private val ADMOB_CLASSES = listOf(
        MOBILE_ADS_CLASS,
        AD_VIEW_CLASS,
        AD_REQUEST_CLASS,
        AD_SIZE_CLASS,
        AD_LISTENER_CLASS,
        LOAD_AD_ERROR_CLASS,
        FULL_SCREEN_CALLBACK_CLASS,
        INTERSTITIAL_AD_CLASS,
        INTERSTITIAL_LOAD_CALLBACK_CLASS,
        REWARDED_AD_CLASS,
        REWARDED_LOAD_CALLBACK_CLASS,
        PAID_EVENT_LISTENER_CLASS
    )
    /**
     * One-element lists keep the single-class groups in the same List<String> shape as the larger
     * ones, so every getter has the same return type.
     */
    private val TAPSELL_CLASSES = listOf(TAPSELL_CLASS, TAPSELL_AD_STATE_LISTENER_CLASS)
    private val APPLOVIN_CLASSES = listOf(APPLOVIN_SDK_CLASS)
    private val TENJIN_CLASSES = listOf(TENJIN_SDK_CLASS)
    private val FIREBASE_MESSAGING_CLASSES = listOf(FIREBASE_MESSAGING_CLASS)
    private val FIREBASE_ANALYTICS_CLASSES = listOf(FIREBASE_KTX_CLASS, FIREBASE_ANALYTICS_CLASS)
    /**
     * Starts with the same extensions class as FIREBASE_ANALYTICS_CLASSES, so names are not unique
     * across groups.
     */
    private val FIREBASE_REMOTE_CONFIG_CLASSES = listOf(
        FIREBASE_KTX_CLASS,
        FIREBASE_REMOTE_CONFIG_CLASS,
        FIREBASE_REMOTE_CONFIG_SETTINGS_CLASS
    )
    /**
     * The trailing comma here and in the lists below is allowed by Kotlin and adds no element.
     */
    private val GOOGLE_PLAY_GAMES_CLASSES = listOf(
        GOOGLE_SIGN_IN_CLASS,
        GOOGLE_SIGN_IN_ACCOUNT_CLASS,
        GOOGLE_SIGN_IN_OPTIONS_CLASS,
        GAMES_CLASS,
        SNAPSHOTS_CLIENT_CLASS,
        SNAPSHOT_CLASS,
        SNAPSHOT_METADATA_CLASS,
        SNAPSHOT_METADATA_CHANGE_CLASS,
    )
    private val REVIEW_CLASSES = listOf(
        REVIEW_INFO_CLASS,
        REVIEW_MANAGER_FACTORY_CLASS,
    )
    private val YANDEX_CLASSES = listOf(
        YANDEX_METRICA_CLASS,
        YANDEX_METRICA_CONFIG_CLASS,
    )
    private val BILLING_CLASSES = listOf(
        BILLING_CLIENT_CLASS
    )
    private val POOLAKEY_CLASSES = listOf(
        POOLAKEY_PAYMENT_CLASS
    )
    private val MYKET_CLASSES = listOf(
        MYKET_IAB_HELPER_CLASS
    )
    /**
     * UMP_CLASSES names only the class, while UMP_CONSENT_CLASSES holds the method string, so each
     * can be requested through its own getter.
     */
    private val UMP_CLASSES = listOf(
        USER_MESSAGING_PLATFORM_CLASS
    )
    private val UMP_CONSENT_CLASSES = listOf(
        CONSENT_FORM_METHOD
    )
    private val APPSFLYER_CLASSES = listOf(
        APPSFLYER_LIB_CLASS,
        APPSFLYER_AD_REVENUE_CLASS
    )

    /**
     * Each getter returns its field directly rather than a copy; the values are read-only List
     * views, so callers cannot add or remove names through the List interface.
     */
    fun getAdMobClasses() = ADMOB_CLASSES
    fun getYandexClasses() = YANDEX_CLASSES
    fun getApplovinClasses() = APPLOVIN_CLASSES
    fun getAppsFlyerClasses() = APPSFLYER_CLASSES
    fun getPoolakeyClasses() = POOLAKEY_CLASSES
    fun getFirebaseAnalyticsClasses() = FIREBASE_ANALYTICS_CLASSES
    fun getFirebaseMessagingClasses() = FIREBASE_MESSAGING_CLASSES
    fun getBillingClasses() = BILLING_CLASSES
    fun getMyketClasses() = MYKET_CLASSES
    fun getGamesClasses() = GOOGLE_PLAY_GAMES_CLASSES
    fun getReviewClasses() = REVIEW_CLASSES
    fun getFirebaseRemoteConfigClasses() = FIREBASE_REMOTE_CONFIG_CLASSES
    fun getTapsellClasses() = TAPSELL_CLASSES
    fun getTenjinClasses() = TENJIN_CLASSES
    fun getUmpClasses() = UMP_CLASSES
    fun getUmpConsentClasses() = UMP_CONSENT_CLASSES

}
