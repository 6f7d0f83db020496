/*
 * Registers polymorphic JSON adapter factories on a Moshi builder for the mediation models: ad
 * options, ad-network ad configs, raw ad-network configs, waterfall responses, impressions and
 * reports. Each factory ties a label string to one concrete subtype and is given the name of the
 * JSON field that holds the label. The ad-type families share the labels REWARDED, INTERSTITIAL,
 * BANNER, NATIVE and PRE_ROLL. invoke has to run on the builder before the Moshi instance is
 * built, or these base types get no labelled adapter.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal class PollingAdapterRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        require(AdOptions::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // AdOptions subtypes are singleton objects, so they are registered as instances with
        // withObject rather than by class.
        val adOptionsFactory = SubtypeJsonAdapterFactory(AdOptions::class.java, "jsonType")
            .withObject(AdOptions.Rewarded, "REWARDED")
            .withObject(AdOptions.Interstitial, "INTERSTITIAL")
            .withObject(AdOptions.Banner, "BANNER")
            .withObject(AdOptions.Native, "NATIVE")
            .withObject(AdOptions.PreRoll, "PRE_ROLL")
        // Unknown labels fall back to the default options
        val defaultOptions = AdOptions.Default
        // Checks that the fallback object is not also one of the labelled objects, which would
        // make it indistinguishable from a real label.
        require(!adOptionsFactory.objectSubtypes.containsValue(defaultOptions)) {
            "Subtypes and labels must be unique."
        }
        // Only this factory gets a fallback; none of the other factories here sets one.
        adOptionsFactory.defaultValue = defaultOptions
        builder.add(adOptionsFactory)

        require(AdNetworkAdConfig::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        builder.add(
            SubtypeJsonAdapterFactory(AdNetworkAdConfig::class.java, "jsonType")
                .withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )

        require(RawAdNetworkAdConfig::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Uses the same labels and jsonType key as the AdNetworkAdConfig factory, applied to the
        // raw server form.
        builder.add(
            SubtypeJsonAdapterFactory(RawAdNetworkAdConfig::class.java, "jsonType")
                .withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )

        require(WaterfallResponse::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Waterfall responses are told apart by their adType field, not by jsonType.
        builder.add(
            SubtypeJsonAdapterFactory(WaterfallResponse::class.java, "adType")
                .withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        )

        require(Report.Impression::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Impressions get their own labelled factory keyed on state. It is registered separately
        // from the Report factory below, which picks Report.Impression only through the type label
        // IMPRESSION.
        builder.add(
            SubtypeJsonAdapterFactory(Report.Impression::class.java, "state")
                .withSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .withSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .withSubtype(Report.Impression.Failed::class.java, "FAILED")
                .withSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .withSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .withSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        )

        require(Report::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // The top-level report kind comes from the type field. An IMPRESSION report resolves to
        // Report.Impression, the base type given its own state labels just above.
        builder.add(
            SubtypeJsonAdapterFactory(Report::class.java, "type")
                .withSubtype(Report.Fill::class.java, "FILL")
                .withSubtype(Report.Refill::class.java, "REFILL")
                .withSubtype(Report.Impression::class.java, "IMPRESSION")
                .withSubtype(Report.Revenue::class.java, "REVENUE")
        )
    }

    companion object {
        /**
         * One shared registrar, since the class holds no state.
         */
        val instance = PollingAdapterRegistrar()
    }
}
