/*
 * Converts SentryEventModel to and from JSON with Moshi, using nested adapters created once in the
 * constructor. fromJson reads keys in any order into locals, skips unknown keys, and keeps a
 * bitmask of which defaulted parameters appeared. It then builds the model either with the plain
 * constructor or with the Kotlin defaults constructor, which it looks up once by reflection and
 * caches. toJson writes every property under its JSON key in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SentryEventModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryEventModel>() {
  /**
   * Index order must match the when branches in fromJson, from 0 for platform through 9 for the
   * exception key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platform",
      "level", "message", "release", "modules", "contexts", "tags", "environment",
      "extra", "sentry.interfaces.Exception")

  /**
   * Shared by platform, level and environment; fromJson turns a JSON null for any of these three
   * into an unexpectedNull error instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "platform")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val modulesModelAdapter: JsonAdapter<ModulesModel?> =
      moshi.adapter(ModulesModel::class.java, emptySet(), "modules")

  private val contextModelAdapter: JsonAdapter<ContextModel?> =
      moshi.adapter(ContextModel::class.java, emptySet(), "contexts")

  private val tagsModelAdapter: JsonAdapter<TagsModel?> =
      moshi.adapter(TagsModel::class.java, emptySet(), "tags")

  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "extra")

  private val listAdapter: JsonAdapter<List<ExceptionModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExceptionModel::class.java),
      emptySet(), "exception")

  @Volatile
  private var constructorRef: Constructor<SentryEventModel>? = null
  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel)"
  override fun fromJson(reader: JsonReader): SentryEventModel {
    // Starts with every bit set; reading a defaulted key clears its bit, bit 0 for platform up to
    // bit 9 for exception. Bit 1 belongs to level and is never cleared, because level has no
    // default.
    var mask = -1
    reader.beginObject()
    var platform: String? = null
    var level: String? = null
    var message: String? = null
    var release: String? = null
    var modules: ModulesModel? = null
    var contexts: ContextModel? = null
    var tags: TagsModel? = null
    var environment: String? = null
    var extra: Map<String, Any>? = null
    var exception: List<ExceptionModel>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          // A repeated key just overwrites the local and leaves the bit cleared, so the last value
          // wins.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
            reader)
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          release = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          modules = modulesModelAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          contexts = contextModelAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          tags = tagsModelAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
              "environment", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          extra = mapAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          exception = listAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc02 has bits 0 and 2 through 9 cleared, so this branch runs only when all nine
    // defaulted keys were read. If only level and message arrive, the mask is 0xfffffffa and the
    // else branch runs instead. Platform and environment cannot be null here, because their bits
    // are cleared only after a non-null read.
    return if (mask == 0xfffffc02.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SentryEventModel(
          platform = platform!!,
          level = level ?: throw Util.missingProperty("level", "level", reader),
          message = message,
          release = release,
          modules = modules,
          contexts = contexts,
          tags = tags,
          environment = environment!!,
          extra = extra,
          exception = exception
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // The lookup takes the ten property types plus the int mask and the marker type that the
      // defaults constructor declares.
      if (localConstructor == null) {
        localConstructor = SentryEventModel::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            ModulesModel::class.java, ContextModel::class.java, TagsModel::class.java,
            String::class.java, Map::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Each set bit in the mask tells the constructor to use that parameter's default, such as
      // "java" for a missing platform or "production" for a missing environment. The trailing null
      // fills the marker slot. A missing level still throws missingProperty before the call.
      localConstructor!!.newInstance(
          platform,
          level ?: throw Util.missingProperty("level", "level", reader),
          message,
          release,
          modules,
          contexts,
          tags,
          environment,
          extra,
          exception,
          mask,
          null
      )
    }
  }

  /**
   * Writes all ten keys in declaration order and passes nullable properties to their adapters
   * unchanged; a null model is refused outright.
   */
  override fun toJson(writer: JsonWriter, value_: SentryEventModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("release")
    nullableStringAdapter.toJson(writer, value_.release)
    writer.name("modules")
    modulesModelAdapter.toJson(writer, value_.modules)
    writer.name("contexts")
    contextModelAdapter.toJson(writer, value_.contexts)
    writer.name("tags")
    tagsModelAdapter.toJson(writer, value_.tags)
    writer.name("environment")
    stringAdapter.toJson(writer, value_.environment)
    writer.name("extra")
    mapAdapter.toJson(writer, value_.extra)
    writer.name("sentry.interfaces.Exception")
    listAdapter.toJson(writer, value_.exception)
    writer.endObject()
  }
}
