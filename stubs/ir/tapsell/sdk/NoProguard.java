/*
 * Stand-in for the legacy Tapsell SDK (see Tapsell): marks classes kept by name.
 */
package ir.tapsell.sdk;

public interface NoProguard {
}
