package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single instance. */
internal object NativeVideoProviderHolder : Provider<NativeVideoAdapter> {
    lateinit var instance: NativeVideoAdapter

    /** The video ads log the pauses and resumes of the session's activities. */
    override fun get(): NativeVideoAdapter {
        if (!::instance.isInitialized) instance = NativeVideoAdapter(
            TapsellInternals.getComponent(SessionComponent::class.java)?.sessionProvider()?.appLifecycleNotifier
                ?: AppLifecycleNotifier()
        )
        return instance
    }
}
