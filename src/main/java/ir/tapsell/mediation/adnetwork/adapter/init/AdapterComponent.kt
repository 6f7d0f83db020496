package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.internal.init.TapsellModuleComponent

/**
 * An ad network's component, registered under the network's name.
 */
interface AdapterComponent : TapsellModuleComponent
