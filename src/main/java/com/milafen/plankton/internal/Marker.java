package com.milafen.plankton.internal;

/**
 * Empty class with no members.
 */
public class Marker {

}
