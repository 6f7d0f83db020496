/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): the cache type of a request,
 * under the one-letter name the code uses.
 */
package ir.tapsell.sdk.models;

public enum b {
    UNKNOWN,
    CACHED,
    STREAMED
}
