/*
 * Adapts scheduleConfigCaptureTaskIfEnabled into a no-argument function, so it can be registered
 * as a config-update callback.
 */
package ir.tapsell

internal class ConfigCaptureTaskReference(
    private val receiver: SdkConfigManager,
) : () -> Unit {
    override fun invoke() {
        receiver.scheduleConfigCaptureTaskIfEnabled()
    }
}
