package com.milafen.plankton.playservices

import javax.inject.Inject

/**
 * The see-through activity that hosts Play services screens, with the shared PlayServicesClient
 * injected through the component.
 */
class TransparentActivity : InjectableActivity() {
    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var playServices: PlayServicesClient
}
