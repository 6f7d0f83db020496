package com.milafen.plankton.internal.helper

object PriceParser {
    fun parsePrice(formattedPrice: String): Pair<Double, String> {
        // Regex to extract the price and currency code.
        val regex = Regex("([۰-۹0-9,]+)\\s*([\\u0600-\\u06FFa-zA-Z]+)")

        val matchResult = regex.find(formattedPrice)

        return if (matchResult != null) {
            // Extract the numeric part and currency code
            val priceStr = matchResult.groupValues[1] // "۴۲,۸۰۰"
            val currencyCode = matchResult.groupValues[2] // "تومان"

            // Convert the numeric part to a Double, ignoring commas
            val priceDouble = toEnglishDigits(priceStr.replace(",", "")).toDoubleOrNull() ?: 0.0

            // Return a Pair of the price as Double and the currency code as String
            Pair(priceDouble, currencyCode)
        } else {
            // Return a default value if parsing fails
            Pair(0.0, "")
        }
    }

    private fun toEnglishDigits(persianNumber: String): String {
        val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        val englishDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')

        val result = StringBuilder()
        for (c in persianNumber) {
            val index = persianDigits.indexOf(c)
            if (index != -1)
                result.append(englishDigits[index])
            else
                result.append(c) // keep non-Persian characters as-is
        }
        return result.toString()
    }
}
