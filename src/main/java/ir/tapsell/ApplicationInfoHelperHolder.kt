package ir.tapsell

import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.common.di.Provider

class ApplicationInfoHelperHolder : Provider<ApplicationInfoHelper> {
    companion object {
        /**
         * Must be assigned before the first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ApplicationInfoHelper
    }
}
