/*
 * Relay that stores each accepted value before broadcasting it, and replays the stored value, if
 * non-null, to every new subscriber after subscription.
 */
package ir.tapsell.utils.common.rx

class BehaviorRelay<T>(
    private var currentValue: T? = null
) : Relay<T>() {

    override fun accept(value: T) {
        this.currentValue = value
        onNext(value)
    }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        currentValue?.let {
            observer.onNext(it)
        }
    }
}
