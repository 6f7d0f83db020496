package ir.tapsell.utils.common.rx

/**
 * A value passes the filter when [checker] returns true for it.
 */
class Filter<T>(val checker: (T) -> Boolean)
