package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a family of types under one base type by a label field in the JSON object:
 * a subtype's own fields sit beside the label, while an object subtype is the label alone.
 */
internal class SubtypeJsonAdapterFactory<T : Any>(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    private val subtypes = linkedMapOf<String, Class<out T>>()

    val objectSubtypes = linkedMapOf<String, T>()

    /**
     * Read for an unknown or missing label; without it such JSON fails.
     */
    var defaultValue: T? = null

    fun withSubtype(subtype: Class<out T>, label: String) = apply { subtypes[label] = subtype }

    fun withObject(instance: T, label: String) = apply { objectSubtypes[label] = instance }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the unannotated base type; subtype adapters come from Moshi directly, so this
        // factory never handles them and does not recurse.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = subtypes.mapValues { moshi.adapter<Any>(it.value) }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                // The label is read on a peeked copy, so the real reader still stands at the
                // object's start; the label may follow other fields.
                val label = reader.peekJson().use { peek ->
                    var found: String? = null
                    peek.beginObject()
                    while (peek.hasNext()) {
                        if (peek.nextName() == labelKey) found = peek.nextString() else peek.skipValue()
                    }
                    found
                }
                // An object subtype consumes the whole object, and any fields beside the label are
                // ignored.
                objectSubtypes[label]?.let { reader.skipValue(); return it }
                adapters[label]?.let { return it.fromJson(reader) }
                // The default is used for a missing label too, and the object is skipped.
                return defaultValue?.also { reader.skipValue() }
                    ?: throw JsonDataException("Unknown $labelKey '$label' for ${baseType.simpleName} at ${reader.path}")
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Objects are matched by identity, so an equal but distinct instance is written as
                // a class subtype.
                val objectLabel = objectSubtypes.entries.firstOrNull { it.value === value }?.key
                // The first registered class that matches wins, so a subclass must be registered
                // before its parent.
                val label = objectLabel ?: subtypes.entries.firstOrNull { it.value.isInstance(value) }?.key
                    ?: throw IllegalArgumentException("${value.javaClass} is not a registered subtype of ${baseType.simpleName}")
                writer.beginObject()
                writer.name(labelKey).value(label)
                if (objectLabel == null) {
                    // Flattening writes the subtype's fields beside the label, e.g.
                    // {"type":"x","a":1}, instead of nesting them.
                    val token = writer.beginFlatten()
                    adapters.getValue(label).toJson(writer, value)
                    writer.endFlatten(token)
                }
                writer.endObject()
            }
        }.nullSafe()
    }
}
