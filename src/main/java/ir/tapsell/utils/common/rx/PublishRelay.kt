package ir.tapsell.utils.common.rx

/**
 * Forwards each value to current observers without storing it.
 */
class PublishRelay<T> : Relay<T>() {
    override fun accept(value: T) {
        onNext(value)
    }
}
