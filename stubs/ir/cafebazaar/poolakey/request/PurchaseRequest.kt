/*
 * Stand-in for Poolakey's purchase request (see ir.cafebazaar.poolakey.Payment).
 */
package ir.cafebazaar.poolakey.request

class PurchaseRequest(val productId: String, val payload: String? = null)
