/*
 * Reads and writes ExtrasModel as a JSON object with the keys "events count" and "uses Proguard".
 * fromJson clears one mask bit per key found and skips any unknown key. If both keys were seen it
 * calls the constructor directly; otherwise a cached reflective constructor applies the defaults
 * for the missing ones. toJson writes both keys in the same order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

public class ExtrasModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtrasModel>() {
  /**
   * Keys contain spaces and capitals and are matched exactly, so "events_count" would be skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events count", "uses Proguard")

  private val integerAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi, Int::class.javaObjectType,
      "eventsCount", "moshi.adapter(Int::class\u2026mptySet(), \"eventsCount\")")

  /**
   * A nullable Boolean, so unlike simulator in DeviceModelJsonAdapter, no null check follows a
   * read.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      MoshiAdapters.adapter(moshi, Boolean::class.javaObjectType, "usesProguard",
      "moshi.adapter(Boolean::c\u2026ptySet(), \"usesProguard\")")

  /**
   * Set on the first read that lacks a key, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<ExtrasModel>? = null

  public override fun fromJson(reader: JsonReader): ExtrasModel {
    // Bit 0 tracks "events count" and bit 1 tracks "uses Proguard".
    var mask0 = -1
    var eventsCount: Int? = null
    var usesProguard: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          eventsCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          usesProguard = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys appeared.
    return if (mask0 == 0xfffffffc.toInt()) {
      ExtrasModel(
          eventsCount = eventsCount,
          usesProguard = usesProguard
      )
    } else {
      // Example: with only "events count" present, mask0 is 0xfffffffe. Bit 1 stays set, so
      // usesProguard takes its default of null.
      val localConstructor: Constructor<ExtrasModel> = this.constructorRef ?:
          ExtrasModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          eventsCount, // arg 0
          usesProguard, // arg 1
          mask0, // mask0
          null // DefaultConstructorMarker
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ExtrasModel?) {
    if (value == null) {
      // Rejects a null value rather than writing a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events count")
    integerAdapter.toJson(writer, value.eventsCount)
    writer.name("uses Proguard")
    booleanAdapter.toJson(writer, value.usesProguard)
    writer.endObject()
  }

  /**
   * The capacity 33 equals 21 characters of prefix, 11 of "ExtrasModel", and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ExtrasModel").append(')') }
}
