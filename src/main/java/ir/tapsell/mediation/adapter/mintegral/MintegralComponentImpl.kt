package ir.tapsell.mediation.adapter.mintegral

import android.content.Context

/**
 * Makes Mintegral's adapters, each with the SDK's context.
 */
internal class MintegralComponentImpl(private val context: Context) : m {
    /**
     * Each call makes a new adapter; all share the context given here.
     */
    override fun a() = MintegralBannerAdapter(context)
    override fun b() = MintegralRewardedAdapter(context)
    override fun c() = MintegralNativeAdapter(context)
    override fun d() = MintegralInterstitialAdapter(context)
}
