package ir.tapsell.internal.init

/**
 * A component that a module registers in TapsellInternals for other modules to use.
 */
interface TapsellModuleComponent
