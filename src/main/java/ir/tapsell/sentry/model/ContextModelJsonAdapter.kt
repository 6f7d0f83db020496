/*
 * Reads and writes ContextModel as a JSON object of five nested objects. Each one goes to the
 * adapter Moshi supplies for its model type, such as AppModelJsonAdapter for the "app" key.
 * fromJson records which keys were present in a bitmask. If any key is absent, it uses the cached
 * default-argument constructor found by reflection. toJson writes the five keys in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ContextModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContextModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tapsell", "app", "os", "device",
      "user")

  /**
   * These delegates are resolved from Moshi once, when this adapter is created, so every nested
   * model type must have an adapter available at that point.
   */
  private val sdkModelAdapter: JsonAdapter<SdkModel?> =
      moshi.adapter(SdkModel::class.java, emptySet(), "tapsell")

  private val appModelAdapter: JsonAdapter<AppModel?> =
      moshi.adapter(AppModel::class.java, emptySet(), "app")

  private val osModelAdapter: JsonAdapter<OSModel?> =
      moshi.adapter(OSModel::class.java, emptySet(), "os")

  private val deviceModelAdapter: JsonAdapter<DeviceModel?> =
      moshi.adapter(DeviceModel::class.java, emptySet(), "device")

  private val userModelAdapter: JsonAdapter<UserModel?> =
      moshi.adapter(UserModel::class.java, emptySet(), "user")

  @Volatile
  private var constructorRef: Constructor<ContextModel>? = null

  /**
   * A capacity of 34 is the exact length of the text built here: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ContextModel").append(')') }

  override fun fromJson(reader: JsonReader): ContextModel {
    var sdkModel: SdkModel? = null
    var appModel: AppModel? = null
    var osModel: OSModel? = null
    var deviceModel: DeviceModel? = null
    var userModel: UserModel? = null
    // Bits 0 to 4 match the option indices. A cleared bit marks a key that was read, even if its
    // value was null.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sdkModel = sdkModelAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          appModel = appModelAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          osModel = osModelAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          deviceModel = deviceModelAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          userModel = userModelAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has only the low five bits cleared, so every key was seen. JSON with only "app"
    // and "os" leaves 0xfffffff9 and takes the reflective path with bits 0, 3 and 4 still set.
    return if (mask == 0xffffffe0.toInt()) {
      ContextModel(
        tapsell = sdkModel,
        app = appModel,
        os = osModel,
        device = deviceModel,
        user = userModel
      )
    } else {
      // The signature is the five model types, a primitive int mask and the marker type, and it
      // must follow any change to ContextModel's constructor.
      val localConstructor: Constructor<ContextModel> =
          this.constructorRef ?: ContextModel::class.java.getDeclaredConstructor(SdkModel::class.java,
          AppModel::class.java, OSModel::class.java, DeviceModel::class.java, UserModel::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      localConstructor.newInstance(
          sdkModel,
          appModel,
          osModel,
          deviceModel,
          userModel,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContextModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tapsell")
    sdkModelAdapter.toJson(writer, value_.tapsell)
    writer.name("app")
    appModelAdapter.toJson(writer, value_.app)
    writer.name("os")
    osModelAdapter.toJson(writer, value_.os)
    writer.name("device")
    deviceModelAdapter.toJson(writer, value_.device)
    writer.name("user")
    userModelAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
