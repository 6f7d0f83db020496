/*
 * Reads and writes PrivacySettings as a JSON object with four keys, each value handled by a
 * per-type adapter fetched from Moshi once at construction. fromJson collects fields into nullable
 * locals in any key order, then constructs the object after endObject, so missing required keys
 * are reported only at the end. toJson always writes all four names in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.DeveloperMarketType

class PrivacySettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivacySettings>() {
  /**
   * This order fixes the indexes selectName returns: 0 userConsentStatus, 1 sdkConsentStatus, 2
   * developerMarket, 3 installationSource.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus",
      "sdkConsentStatus", "developerMarket", "installationSource")

  private val userConsentStatusAdapter: JsonAdapter<UserConsentStatus> = moshi.adapter<UserConsentStatus>(UserConsentStatus::class.java, emptySet(), "userConsentStatus")
  private val sdkConsentStatusAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "sdkConsentStatus")
  private val developerMarketTypeAdapter: JsonAdapter<DeveloperMarketType> = moshi.adapter<DeveloperMarketType>(DeveloperMarketType::class.java, emptySet(), "developerMarketType")
  private val installationSourceAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "installationSource")

  override fun fromJson(reader: JsonReader): PrivacySettings {
    var userConsentStatus: UserConsentStatus? = null
    var sdkConsentStatus: Boolean? = null
    var developerMarketType: DeveloperMarketType? = null
    var installationSource: String? = null
    reader.beginObject()
    loop@while (reader.hasNext()) {
      // For the three required fields an explicit JSON null throws immediately, and a key seen
      // twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> userConsentStatus = userConsentStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userConsentStatus", "userConsentStatus", reader)
        1 -> sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader)
        2 -> developerMarketType = developerMarketTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerMarketType", "developerMarket", reader)
        // installationSource accepts null and may be absent, so it has no throw and passes through
        // as null.
        3 -> installationSource = installationSourceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Errors name both the property and the JSON key, for example developerMarketType and
    // developerMarket for the market field.
    return PrivacySettings(
        userConsentStatus = userConsentStatus ?: throw
        Util.missingProperty("userConsentStatus", "userConsentStatus", reader),
        sdkConsentStatus = sdkConsentStatus ?: throw
        Util.missingProperty("sdkConsentStatus", "sdkConsentStatus", reader),
        developerMarketType = developerMarketType ?: throw
        Util.missingProperty("developerMarketType", "developerMarket", reader),
        installationSource = installationSource
    )
  }

  override fun toJson(writer: JsonWriter, value: PrivacySettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userConsentStatus")
    userConsentStatusAdapter.toJson(writer, value.userConsentStatus)
    writer.name("sdkConsentStatus")
    sdkConsentStatusAdapter.toJson(writer, value.sdkConsentStatus)
    writer.name("developerMarket")
    developerMarketTypeAdapter.toJson(writer, value.developerMarketType)
    // A null installationSource is handed to the nullable String adapter, so the key is written
    // with null or dropped according to the writer's serializeNulls setting.
    writer.name("installationSource")
    installationSourceAdapter.toJson(writer, value.installationSource)
    writer.endObject()
  }

  /**
   * Capacity 37 is the 21-character prefix, 15 for PrivacySettings and the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(37).apply {
    append("GeneratedJsonAdapter(")
    append("PrivacySettings")
    append(')')
  }.toString()
}
