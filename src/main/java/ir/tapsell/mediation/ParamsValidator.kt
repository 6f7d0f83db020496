package ir.tapsell.mediation

/**
 * Request parameters travel to the waterfall task as "key=value" pairs joined by ", ", so a blank
 * key, or a key or value holding ',' or '=', cannot be sent.
 */
internal object ParamsValidator {
    /**
     * {"a":"1"} passes, as does an empty value; {"a":"1,2"} and {" ":"x"} are invalid.
     */
    fun isInvalid(params: Map<String, String>): Boolean = params.any { (key, value) ->
        key.isBlank() || listOf(key, value).any { it.contains(',') || it.contains('=') }
    }
}
