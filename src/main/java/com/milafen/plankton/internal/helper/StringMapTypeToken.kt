package com.milafen.plankton.internal.helper

import com.google.gson.reflect.TypeToken

/**
 * Gson type of a JSON object whose values are all strings.
 */
class StringMapTypeToken : TypeToken<Map<String, String>>()
