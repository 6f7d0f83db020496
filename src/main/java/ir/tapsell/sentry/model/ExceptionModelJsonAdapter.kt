/*
 * Reads and writes ExceptionModel as a JSON object with the keys type, value, module and
 * stacktrace. fromJson reads each known key through a String or StackTraceModel adapter and clears
 * one mask bit per key found. If all four keys were seen, the plain constructor is used; otherwise
 * a cached reflective constructor fills the absent fields with their defaults.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

public class ExceptionModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExceptionModel>() {
  /**
   * Index n here selects branch n in fromJson and clears bit n of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
      "stacktrace")

  /**
   * Shared by type, value and module.
   */
  private val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class.java,
      "type", "moshi.adapter(String::cl\u2026      emptySet(), \"type\")")

  private val stackTraceModelAdapter: JsonAdapter<StackTraceModel?> =
      MoshiAdapters.adapter(moshi, StackTraceModel::class.java, "stacktrace",
      "moshi.adapter(StackTrace\u2026emptySet(), \"stacktrace\")")

  /**
   * Looked up on the first read that has a missing key, then reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<ExceptionModel>? = null

  public override fun fromJson(reader: JsonReader): ExceptionModel {
    // Starts with all bits set; each key found clears its own bit.
    var mask0 = -1
    var type: String? = null
    var value: String? = null
    var module: String? = null
    var stacktrace: StackTraceModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their values, so extra fields in the input are
          // ignored.
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, which still counts as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          module = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          stacktrace = stackTraceModelAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are all clear, so every key was present.
    return if (mask0 == 0xfffffff0.toInt()) {
      ExceptionModel(
          type = type,
          value = value,
          module = module,
          stacktrace = stacktrace
      )
    } else {
      // Example: with only type and value present, mask0 ends as 0xfffffffc. Bits 2 and 3 stay
      // set, so module and stacktrace get their default of null.
      val localConstructor: Constructor<ExceptionModel> = this.constructorRef ?:
          ExceptionModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, StackTraceModel::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          type, // arg 0
          value, // arg 1
          module, // arg 2
          stacktrace, // arg 3
          mask0, // mask0
          null // DefaultConstructorMarker
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ExceptionModel?) {
    if (value == null) {
      // Rejects a null value rather than writing a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("module")
    stringAdapter.toJson(writer, value.module)
    writer.name("stacktrace")
    // The nested stack trace is written by its own adapter.
    stackTraceModelAdapter.toJson(writer, value.stacktrace)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExceptionModel").append(')') }
}
