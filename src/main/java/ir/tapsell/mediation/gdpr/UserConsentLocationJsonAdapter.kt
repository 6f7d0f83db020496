/*
 * Converts UserConsentLocation to and from a JSON object with the single key isInGdprCountries,
 * handing the boolean itself to an adapter obtained from Moshi. Reading fills a nullable local and
 * builds the object only after endObject, while writing always emits the one field.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserConsentLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserConsentLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isInGdprCountries")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isInGdprCountries")

  override fun fromJson(reader: JsonReader): UserConsentLocation {
    var isInGdprCountries: Boolean? = null

    reader.beginObject()
    // Unknown keys are skipped, a repeated isInGdprCountries overwrites the earlier value, and an
    // explicit JSON null throws at once.
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isInGdprCountries = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isInGdprCountries", "isInGdprCountries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared the local is still null, so a missing-property error is thrown
    // here.
    return UserConsentLocation(
        isInGdprCountries = isInGdprCountries ?: throw
        Util.missingProperty("isInGdprCountries", "isInGdprCountries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserConsentLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isInGdprCountries")
    booleanAdapter.toJson(writer, value.isInGdprCountries)
    writer.endObject()
  }

  /**
   * Capacity 41 is the 21-character prefix, plus 19 for the class name, plus the closing
   * parenthesis.
   */
  override fun toString(): String = StringBuilder(41).apply {
    append("GeneratedJsonAdapter(")
    append("UserConsentLocation")
    append(')')
  }.toString()
}
