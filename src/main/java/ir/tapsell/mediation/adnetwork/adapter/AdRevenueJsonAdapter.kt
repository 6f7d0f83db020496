/*
 * Converts AdRevenue to and from JSON by reading each known key through its own Moshi adapter. It
 * then builds the object either through the normal constructor or through the reflective
 * constructor that fills in defaults. A bit mask records which defaulted parameters appeared in
 * the input, so a missing precisionType falls back to its declared default. The reflective
 * constructor is looked up once and cached in a volatile field that later calls reuse.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {

  /**
   * Indices returned by selectName are 0 for amount, 1 for precisionType and 2 for currencyCode,
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "amount",
      "precisionType",
      "currencyCode"
      )

  private val amountAdapter = moshi.adapter<Double>(
      Double::class.javaPrimitiveType!!,
      emptySet(), "amount")

  private val precisionTypeAdapter = moshi.adapter<RevenuePrecisionType>(
      RevenuePrecisionType::class.java, emptySet(), "precisionType")

  private val currencyCodeAdapter = moshi.adapter<String>(String::class.java, emptySet(),
      "currencyCode")

  @Volatile
  private var constructorRef: Constructor<AdRevenue>? = null

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter")
    append('(')
    append("AdRevenue")
    append(')')
  }

  override fun fromJson(reader: JsonReader): AdRevenue {
    var amount: Double? = null
    var precisionType: RevenuePrecisionType? = null
    var currencyCode: String? = null
    // All bits start set, which marks every defaulted parameter as absent. Only precisionType has
    // a default, so only bit 1 (value 2) is ever cleared, when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws unexpectedNull rather than being stored, so a
        // null local afterwards always means the key was missing.
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> {
          precisionType = precisionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "precisionType", "precisionType", reader)
          // Marks precisionType as present so the default is not used.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> currencyCode = currencyCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "currencyCode", "currencyCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if precisionType was read, mask0 becomes -1 with bit 1 cleared, which equals
    // 0xfffffffd, so every value is present and the plain constructor runs. Otherwise mask0 stays
    // -1 and the default-filling path is taken.
    return if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      AdRevenue(
              amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
              precisionType = precisionType as RevenuePrecisionType,
              currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode",
          reader)
          )
    } else {
      // Concurrent first calls may each look up the constructor, and whichever result is stored
      // last is reused afterwards.
      val localConstructor = constructorRef ?:
          AdRevenue::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
        RevenuePrecisionType::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The mask tells the constructor to substitute the default for precisionType, which is still
      // null here, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
              amount ?: throw Util.missingProperty("amount", "amount", reader),
        precisionType,
        currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
        mask0,
        null
          )
    }
  }

  /**
   * Always writes all three fields in a fixed order, including precisionType when it equals its
   * default.
   */
  override fun toJson(writer: JsonWriter, value_: AdRevenue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("precisionType")
    precisionTypeAdapter.toJson(writer, value_.precisionType)
    writer.name("currencyCode")
    currencyCodeAdapter.toJson(writer, value_.currencyCode)
    writer.endObject()
  }
}
