/*
 * Supplies ReferrerLifecycle by asking the component in ReferrerComponentHolder on each get()
 * call, with no caching in this object.
 */
package ir.dorravo.attribution.di

import ir.dorravo.attribution.z.ReferrerComponentHolder
import ir.dorravo.referrer.internal.ReferrerLifecycle
import ir.dorravo.utils.common.di.Provider

internal object ReferrerLifecycle_Provider : Provider<ReferrerLifecycle> {

    override fun get(): ReferrerLifecycle {
        return ReferrerComponentHolder.referrerComponent.referrerLifecycle()
    }

}
