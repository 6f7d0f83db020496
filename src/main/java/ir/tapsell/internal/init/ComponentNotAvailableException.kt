package ir.tapsell.internal.init

/**
 * Thrown by a module that cannot start because a component it needs is not registered.
 */
class ComponentNotAvailableException(componentName: String) :
    Exception("Tapsell component $componentName is not available")
