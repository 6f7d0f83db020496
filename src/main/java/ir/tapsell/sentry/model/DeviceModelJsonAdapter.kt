/*
 * Converts DeviceModel objects to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed option list and passes its value to a per-type adapter. It also records, in a
 * bit mask, which of the thirteen fields appeared. The mask then selects either the plain
 * constructor or a cached reflective constructor that fills any missing fields with their declared
 * defaults. toJson writes all thirteen keys in the same order as the option list, using the same
 * adapters.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

internal class DeviceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceModel>() {
  /**
   * Position in this list is the contract for fromJson: index n selects branch n and clears bit n
   * of mask0. Names must match exactly, so "Architecture" keeps its capital A, and a key spelled
   * differently falls into the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("model", "family", "Architecture",
      "manufacturer", "orientation", "brand", "memory_size", "free_memory", "low_memory",
      "simulator", "screen_density", "screen_dpi", "screen_resolution")

  /**
   * Shared by all eight String properties in both directions.
   */
  private val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class.java,
      "model", "moshi.adapter(String::cl\u2026     emptySet(), \"model\")")

  /**
   * Shared by memory_size and free_memory, using the boxed Long type that matches the nullable
   * properties.
   */
  private val longAdapter: JsonAdapter<Long?> = MoshiAdapters.adapter(moshi, Long::class.javaObjectType,
      "memorySize", "moshi.adapter(Long::clas\u2026emptySet(), \"memorySize\")")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      MoshiAdapters.adapter(moshi, Boolean::class.javaObjectType, "lowMemory",
      "moshi.adapter(Boolean::c\u2026 emptySet(), \"lowMemory\")")

  /**
   * Used only for simulator, the one non-nullable property, so fromJson rejects a null result from
   * it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(moshi, Boolean::class.java,
      "simulator", "moshi.adapter(Boolean::c\u2026Set(),\n      \"simulator\")")

  private val integerAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi, Int::class.javaObjectType,
      "screenDensity", "moshi.adapter(Int::class\u2026tySet(), \"screenDensity\")")

  @Volatile
  private var constructorRef: Constructor<DeviceModel>? = null

  public override fun fromJson(reader: JsonReader): DeviceModel {
    // All bits start set. Each key read clears its own bit, so after the loop any set bit among
    // the low thirteen marks a field absent from the JSON.
    var mask0 = -1
    var model: String? = null
    var modelFamily: String? = null
    var architecture: String? = null
    var manufacturer: String? = null
    var orientation: String? = null
    var brand: String? = null
    var memorySize: Long? = null
    var freeMemory: Long? = null
    var lowMemory: Boolean? = null
    // This placeholder reaches the object only if the simulator key was read. Otherwise bit 9
    // stays set and the constructor uses the declared default instead.
    var simulator: Boolean = false
    var screenDensity: Int? = null
    var screenDpi: String? = null
    var screenResolution: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index into options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next name, so hasNext
          // and selectName stay in step.
          reader.skipValue()
        }
        0 -> {
          model = stringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit JSON null replaces
          // any default rather than falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          modelFamily = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          architecture = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          manufacturer = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          orientation = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          brand = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          memorySize = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          freeMemory = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lowMemory = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // A JSON null for simulator throws the exception built by Util.unexpectedNull instead of
          // storing a value.
          simulator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("simulator",
              "simulator", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          screenDensity = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          screenDpi = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          screenResolution = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has every bit set except the low thirteen, meaning every key was present. In that
    // case the ordinary constructor can take all values as they are.
    return if (mask0 == 0xffffe000.toInt()) {
      DeviceModel(
          model = model,
          modelFamily = modelFamily,
          architecture = architecture,
          manufacturer = manufacturer,
          orientation = orientation,
          brand = brand,
          memorySize = memorySize,
          freeMemory = freeMemory,
          lowMemory = lowMemory,
          simulator = simulator,
          screenDensity = screenDensity,
          screenDpi = screenDpi,
          screenResolution = screenResolution
      )
    } else {
      // Example: if only model and simulator were read, mask0 is 0xfffffdfe. Bits 0 and 9 are
      // clear, so those two arguments are used and the other eleven take their defaults.
      val localConstructor: Constructor<DeviceModel> = this.constructorRef ?:
          DeviceModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The argument order must match the parameter types in the lookup above. The Int after the
      // thirteen values is the mask, and the final null fills the marker parameter.
      localConstructor.newInstance(
          model, // arg 0
          modelFamily, // arg 1
          architecture, // arg 2
          manufacturer, // arg 3
          orientation, // arg 4
          brand, // arg 5
          memorySize, // arg 6
          freeMemory, // arg 7
          lowMemory, // arg 8
          simulator, // arg 9
          screenDensity, // arg 10
          screenDpi, // arg 11
          screenResolution, // arg 12
          mask0, // mask0
          null // DefaultConstructorMarker
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: DeviceModel?) {
    if (value == null) {
      // Null values must be handled by a wrapping adapter; this method refuses them outright.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes a name for every property in options order, with no null check on the values here.
    writer.beginObject()
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.name("family")
    stringAdapter.toJson(writer, value.modelFamily)
    writer.name("Architecture")
    stringAdapter.toJson(writer, value.architecture)
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value.manufacturer)
    writer.name("orientation")
    stringAdapter.toJson(writer, value.orientation)
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("memory_size")
    longAdapter.toJson(writer, value.memorySize)
    writer.name("free_memory")
    longAdapter.toJson(writer, value.freeMemory)
    writer.name("low_memory")
    nullableBooleanAdapter.toJson(writer, value.lowMemory)
    writer.name("simulator")
    booleanAdapter.toJson(writer, value.simulator)
    writer.name("screen_density")
    integerAdapter.toJson(writer, value.screenDensity)
    writer.name("screen_dpi")
    stringAdapter.toJson(writer, value.screenDpi)
    writer.name("screen_resolution")
    stringAdapter.toJson(writer, value.screenResolution)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of the result: 21 characters of prefix, 11 of
   * "DeviceModel", and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DeviceModel").append(')') }
}
