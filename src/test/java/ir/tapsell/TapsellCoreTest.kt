package ir.tapsell

import android.content.Context
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.milafen.game.AppRunner
import com.milafen.game.StandIns
import com.unity3d.player.UnityPlayerActivity
import ir.tapsell.di.CoreComponent
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.DeveloperMarketType
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.Initializer
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.log.Tlog
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.tasks.ConfigFetchTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(AppRunner::class)
class TapsellCoreTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = StandIns.start()
    }

    private lateinit var core: CoreComponent

    @Before
    fun startedByItsInitProvider() {
        StandIns.online()
        core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        var postInitialized = false
        core.coreLifecycle().waitForPostInit { postInitialized = true }
        StandIns.await("post-initialization") { postInitialized }
    }

    private fun uniqueWork(name: String) =
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get().lastOrNull()

    @Test
    fun startsItsComponentsWithTheirDependencies() {
        for (name in listOf("Core", "Sentry", "Session", "Mediator"))
            assertNotNull(name, TapsellInternals.getComponentByName<TapsellModuleComponent>(name))
        assertTrue(Tlog.logHandlers.any { it is LogcatHandler })
        var workManagerReady = false
        core.coreLifecycle().waitForWorkManagerInit { workManagerReady = true }
        StandIns.await("WorkManager") { workManagerReady }
    }

    @Test
    fun refusesAComponentWhoseDependencyIsAbsent() {
        val preInitialize = Initializer::class.java
            .getDeclaredMethod("preInitializeSingleComponent", ComponentDescriptor::class.java, Context::class.java)
            .apply { isAccessible = true }
        val session = ComponentDescriptor("Session", "ir.tapsell.session.SessionInitializer", listOf("Core", "Sentry"))
        assertNull(preInitialize.invoke(Initializer(), session, RuntimeEnvironment.getApplication()))
    }

    @Test
    fun fetchesTheConfigAndServesIt() {
        StandIns.await("the config") { core.tapsellConfig().getString("id", "") == "game-config-1" }
        assertEquals(77, core.tapsellConfig().getInteger("sentryProjectNumber", 190))
        assertTrue(StandIns.tapsell.calls.any { it.startsWith("GET /api/v1/sdk-config/" + StandIns.TAPSELL_APP_ID) })
    }

    @Test
    fun storesTheUserIdTheServerGives() {
        StandIns.await("the user id") { core.userInfoHolder().userId != null }
        assertTrue(StandIns.tapsell.calls.any { it.startsWith("POST /api/v1/user/info") })
        assertEquals(
            core.userInfoHolder().userId,
            core.context().getSharedPreferences("tapsell_storage", 0).getString("tapsell_user_id", null)
        )
    }

    @Test
    fun retriesAFailedTaskUntilItsMaxAttempts() {
        // The start-up fetch is followed by another once the user id arrives, if it ran without one.
        StandIns.await("the start-up fetches") {
            core.userInfoHolder().userId?.let { it == core.tapsellConfig().getString("userId", "") } == true &&
                uniqueWork("tapsell_one_time_config_fetch_task")?.state?.isFinished == true
        }
        TapsellInternals.setMediationApplicationId("unknown-app")
        try {
            core.taskScheduler().scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
            StandIns.await("a retry") { uniqueWork("tapsell_one_time_config_fetch_task")?.runAttemptCount == 1 }
            // The second attempt waits out the 30 s backoff, which WorkManager measures on the wall
            // clock; the main looper's clock runs ahead meanwhile for the delayed rescheduling.
            val fetch = { uniqueWork("tapsell_one_time_config_fetch_task")?.state }
            for (i in 1..450) if (fetch() != WorkInfo.State.FAILED) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            assertEquals(WorkInfo.State.FAILED, fetch())
            // Failed within the window after one retry: a third attempt would wait out a longer backoff.
            assertTrue(StandIns.tapsell.calls.count { it.startsWith("GET /api/v1/sdk-config/unknown-app") } >= 2)
        } finally {
            TapsellInternals.setMediationApplicationId(StandIns.TAPSELL_APP_ID)
        }
    }

    @Test
    fun logsToLogcatFromTheConfiguredLevel() {
        Tlog.debug("Test", "below the level")
        Tlog.warn("Test", "at the level")
        val messages = ShadowLog.getLogsForTag("Tapsell").map { it.msg }
        assertTrue(messages.contains("at the level"))
        assertFalse(messages.contains("below the level"))
        // A level in lower case names no LogLevel: Logcat keeps INFO and Sentry its default.
        core.tapsellConfig().updateConfig(mapOf("logcatLogLevel" to "error", "sentryLogLevel" to "error"))
        try {
            Tlog.warn("Test", "under an unknown level")
            assertTrue(ShadowLog.getLogsForTag("Tapsell").any { it.msg == "under an unknown level" })
        } finally {
            core.tapsellConfig().updateConfig(mapOf("logcatLogLevel" to "", "sentryLogLevel" to ""))
        }
    }

    @Test
    fun reportsUncaughtSdkExceptionsToSentry() {
        val gameError = IllegalStateException("game failure")
            .apply { stackTrace = arrayOf(StackTraceElement("com.game.Main", "run", "Main.java", 1)) }
        val sdkError = runCatching { core.tapsellMoshi().fromJson(Int::class.javaObjectType, "null") }.exceptionOrNull()!!
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val events = StandIns.sentry.events.size
        handler.uncaughtException(Thread.currentThread(), gameError)
        handler.uncaughtException(Thread.currentThread(), sdkError)
        StandIns.await("the report") { StandIns.sentry.events.drop(events).any { it.contains("Unable to deserialize") } }
        assertFalse(StandIns.sentry.events.any { it.contains("game failure") })
        // An event carries its own level, not the configured threshold.
        core.tapsellConfig().updateConfig(mapOf("sentryLogLevel" to "WARN"))
        try {
            Tlog.error("Test", "an error for Sentry")
            StandIns.await("the error's report") { StandIns.sentry.events.any { it.contains("an error for Sentry") } }
            assertTrue(StandIns.sentry.events.filter { it.contains("an error for Sentry") }.all { it.contains("\"level\":\"error\"") })
        } finally {
            core.tapsellConfig().updateConfig(mapOf("sentryLogLevel" to ""))
        }
    }

    @Test
    fun periodicSentryReportFollowsTheConfig() {
        core.tapsellConfig().updateConfig(mapOf("sentryReportEnabled" to true))
        StandIns.await("the report task") { uniqueWork("tapsell_sentry_report")?.state == WorkInfo.State.ENQUEUED }
        core.tapsellConfig().updateConfig(mapOf("sentryReportEnabled" to false))
        StandIns.await("its cancelling") { uniqueWork("tapsell_sentry_report")?.state == WorkInfo.State.CANCELLED }
    }

    @Test
    fun startsASessionOnResumeAndANewOneAfterTheAppLeaves() {
        val sessionComponent = TapsellInternals.getComponent(SessionComponent::class.java)!!
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val session = sessionComponent.session()
        val (firstId, firstNumber) = session.sessionId to session.sessionNumber
        assertEquals("UnityPlayerActivity", sessionComponent.sessionProvider().activities.last().name)

        game.pause()
        StandIns.await("the session end") { sessionComponent.sessionProvider().activities.isEmpty() }
        game.resume()
        assertEquals(firstNumber + 1, session.sessionNumber)
        assertNotEquals(firstId, session.sessionId)
        assertTrue(core.context().getSharedPreferences("tapsell_storage", 0).getString("user_session_flow", "")!!.contains("UnityPlayerActivity"))
    }

    @Test
    fun privacyAndMarketSettings() {
        PrivacySettingsProvider.registerDeveloperMarket("cafebazaar")
        assertEquals(DeveloperMarketType.CafeBazaar, PrivacySettingsProvider.mediationApplicationMarket)
        PrivacySettingsProvider.registerDeveloperMarket("other")
        assertEquals(DeveloperMarketType.Unknown, PrivacySettingsProvider.mediationApplicationMarket)
        assertEquals(UserConsentStatus.REJECTED, PrivacySettingsProvider.registerUserConsentStatus(false))
    }
}
