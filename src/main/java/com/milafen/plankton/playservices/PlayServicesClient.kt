package com.milafen.plankton.playservices

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Play Games services client that Plankton hands out and TransparentActivity holds. The tree
 * holds no sign-in or saved-game flow, so it has no members yet.
 */
@Singleton
class PlayServicesClient @Inject constructor()
