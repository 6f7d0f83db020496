/*
 * Converts AppModel to and from a JSON object with seven keys, passing each value to a String,
 * Long or Int adapter taken once from the Moshi instance. Reading collects values into locals and
 * records in a bitmask which keys appeared. It then builds the model through the plain constructor
 * or through Kotlin's default-argument constructor, which is found by reflection and cached.
 * Writing emits the seven keys in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AppModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppModel>() {
  /**
   * The order here sets the indices that selectName returns, from 0 for "name" to 6 for
   * "minSdkVersion"; reordering it means renumbering the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appVersionName",
      "appVersionCode", "appId", "packageName", "targetSdkVersion", "minSdkVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "appVersionCode")

  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "targetSdkVersion")

  /**
   * Cached default-argument constructor, looked up on the first read that lacks a key; if threads
   * race, each one only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AppModel>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AppModel").append(')') }

  override fun fromJson(reader: JsonReader): AppModel {
    var appName: String? = null
    var appVersion: String? = null
    var appVersionCode: Long? = null
    var appId: String? = null
    var appPackageName: String? = null
    var targetSdkVersion: Int? = null
    var minSdkVersion: Int? = null
    // Starts with all 32 bits set, and each key read clears its own bit, even when its value is
    // null. A bit still set later tells the constructor to use that parameter's default.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appName = stringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          appVersion = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          appVersionCode = longAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          appId = stringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          appPackageName = stringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          targetSdkVersion = integerAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          minSdkVersion = integerAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xffffff80 is the mask with exactly the low seven bits cleared, so every key was present.
    // For example, JSON with only "name" and "appId" leaves 0xfffffff6, and the reflective branch
    // runs with the other five bits set. Because every default is null, both branches give the
    // same values.
    @Suppress("UNCHECKED_CAST")
    return if (mask == 0xffffff80.toInt()) {
      AppModel(
        appName = appName,
        appVersion = appVersion,
        appVersionCode = appVersionCode,
        appId = appId,
        appPackageName = appPackageName,
        targetSdkVersion = targetSdkVersion,
        minSdkVersion = minSdkVersion
      )
    } else {
      // The parameter types mirror AppModel's constructor plus an int mask and the marker type.
      // Adding, removing or retyping a property means changing this list, the newInstance
      // arguments and the masks.
      val localConstructor: Constructor<AppModel> =
          this.constructorRef ?: AppModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      localConstructor.newInstance(
          appName,
          appVersion,
          appVersionCode,
          appId,
          appPackageName,
          targetSdkVersion,
          minSdkVersion,
          mask,
          null
      )
    }
  }

  /**
   * Throws for a null model instead of writing JSON null. Null properties go to the delegate
   * adapters, and the writer's serializeNulls setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: AppModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.appName)
    writer.name("appVersionName")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("appVersionCode")
    longAdapter.toJson(writer, value_.appVersionCode)
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("packageName")
    stringAdapter.toJson(writer, value_.appPackageName)
    writer.name("targetSdkVersion")
    integerAdapter.toJson(writer, value_.targetSdkVersion)
    writer.name("minSdkVersion")
    integerAdapter.toJson(writer, value_.minSdkVersion)
    writer.endObject()
  }
}
