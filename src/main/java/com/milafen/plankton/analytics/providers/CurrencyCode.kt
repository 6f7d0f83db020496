package com.milafen.plankton.analytics.providers

import ir.dorravo.analytics.RevenueCurrency

/**
 * The attribution SDK's currency for an ISO currency code, e.g. "usd" gives USD.
 */
internal fun String.toCurrencyCode(): RevenueCurrency = RevenueCurrency.valueOf(trim().uppercase())
