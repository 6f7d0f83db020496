/*
 * Converts DeviceInfoModel to and from a JSON object with 28 named properties using Moshi. Reading
 * walks the object once and matches each name against a fixed options table. It decodes each value
 * with one of six per-type delegate adapters and clears one bit per matched property in a mask.
 * When every property was seen, the model is built directly. Otherwise the mask goes to the Kotlin
 * default-arguments constructor, which is looked up by reflection once and cached, so absent
 * properties take the model's declared defaults; writing emits all 28 properties in the same fixed
 * order.
 */
package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the cached constructor, so one instance serves every read and
 * write.
 */
internal class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {
    /**
     * The position of each name here is the index selectName returns, and that index picks both
     * the when branch and the mask bit (index i clears bit i). Reordering or inserting a name
     * therefore means renumbering the branches, the bit masks, the all-present constant and the
     * constructor arguments together.
     */
    private val options = JsonReader.Options.of("deviceOs", "deviceOsVersion",
            "developmentPlatform", "androidId", "appVersionCode", "appVersionName",
            "packageName", "deviceBrand", "deviceModel", "deviceLanguage", "advertisingId",
            "limitAdTrackingEnabled", "deviceManufacturer", "deviceBoard", "deviceProduct",
            "deviceDesignName", "deviceDisplayName", "screenLayoutSize", "screenWidth",
            "screenHeight", "screenDensity", "faceBookAttributionId", "amazonFireAdvertisingId",
            "amazonFireLimitAdTracking", "bootloaderVersion", "cpuAbi", "imei", "adjustId")

    /**
     * Only deviceOs reads through this String adapter; every other String property shares
     * stringAdapter.
     */
    private val deviceOsAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceOs")

    /**
     * Requested for the primitive int type, matching the non-null deviceOsVersion that fromJson
     * insists on.
     */
    private val deviceOsVersionAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "deviceOsVersion")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "developmentPlatform")

    /**
     * Boxed Long, so appVersionCode may be absent or an explicit JSON null without an error.
     */
    private val appVersionCodeAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "appVersionCode")

    private val limitAdTrackingAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "limitAdTrackingEnabled")

    /**
     * Boxed Int shared by the five nullable Int properties: the four screen values and
     * amazonFireLimitAdTracking.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "screenLayoutSize")

    /**
     * Default-arguments constructor, found by reflection on the first read that lacks some
     * property and reused afterwards. It is volatile so a lookup made on one thread is seen by
     * others; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceInfoModel>? = null

    override fun fromJson(reader: JsonReader): DeviceInfoModel {
        // -1 has all 32 bits set, and bit i stays set until property i is read. For example, an
        // object holding only deviceOs leaves -2, which is every bit except bit 0.
        var _mask = -1
        reader.beginObject()
        var deviceOs: String? = null
        // Starts at 0 rather than null so the primitive int slot of the defaults constructor gets
        // a value; with bit 1 still set, that slot is replaced by the model's default.
        var deviceOsVersion: Int? = 0
        var developmentPlatform: String? = null
        var androidId: String? = null
        var appVersionCode: Long? = null
        var appVersionName: String? = null
        var packageName: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var deviceLanguage: String? = null
        var advertisingId: String? = null
        var limitAdTrackingEnabled: Boolean? = null
        var deviceManufacturer: String? = null
        var deviceBoard: String? = null
        var deviceProduct: String? = null
        var deviceDesignName: String? = null
        var deviceDisplayName: String? = null
        var screenLayoutSize: Int? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var screenDensity: Int? = null
        var faceBookAttributionId: String? = null
        var amazonFireAdvertisingId: String? = null
        var amazonFireLimitAdTracking: Int? = null
        var bootloaderVersion: String? = null
        var cpuAbi: String? = null
        var imei: String? = null
        var adjustId: String? = null
        // A duplicate name simply overwrites the earlier value, and its bit is already clear.
        while (reader.hasNext()) {
            // selectName returns the index of the next name in options, or -1 for a name not in
            // the table without consuming it.
            when (reader.selectName(this.options)) {
                0 -> {
                    deviceOs = this.deviceOsAdapter.fromJson(reader)
                    if (deviceOs == null) {
                        // deviceOs and deviceOsVersion are the only properties that reject an
                        // explicit JSON null; leaving them out entirely is still allowed and left
                        // to the defaults.
                        throw Util.unexpectedNull("deviceOs", "deviceOs", reader)
                    }

                    // -2 is the inverse of 1, clearing bit 0. Each branch below clears the bit
                    // equal to its index, ending with -134217729, the inverse of 1 shl 27.
                    _mask = _mask and (-2)
                }
                1 -> {
                    deviceOsVersion = this.deviceOsVersionAdapter.fromJson(reader)
                    if (deviceOsVersion == null) {
                        throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)
                    }

                    _mask = _mask and (-3)
                }
                2 -> {
                    developmentPlatform = this.stringAdapter.fromJson(reader)
                    // A nullable property present with a null value still clears its bit, so the
                    // model receives null instead of its default.
                    _mask = _mask and (-5)
                }
                3 -> {
                    androidId = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-9)
                }
                4 -> {
                    appVersionCode = this.appVersionCodeAdapter.fromJson(reader)
                    _mask = _mask and (-17)
                }
                5 -> {
                    appVersionName = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-33)
                }
                6 -> {
                    packageName = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-65)
                }
                7 -> {
                    deviceBrand = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-129)
                }
                8 -> {
                    deviceModel = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-257)
                }
                9 -> {
                    deviceLanguage = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-513)
                }
                10 -> {
                    advertisingId = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-1025)
                }
                11 -> {
                    limitAdTrackingEnabled = this.limitAdTrackingAdapter.fromJson(reader)
                    _mask = _mask and (-2049)
                }
                12 -> {
                    deviceManufacturer = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-4097)
                }
                13 -> {
                    deviceBoard = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-8193)
                }
                14 -> {
                    deviceProduct = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-16385)
                }
                15 -> {
                    deviceDesignName = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-32769)
                }
                16 -> {
                    deviceDisplayName = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-65537)
                }
                17 -> {
                    screenLayoutSize = this.nullableIntAdapter.fromJson(reader)
                    _mask = _mask and (-131073)
                }
                18 -> {
                    screenWidth = this.nullableIntAdapter.fromJson(reader)
                    _mask = _mask and (-262145)
                }
                19 -> {
                    screenHeight = this.nullableIntAdapter.fromJson(reader)
                    _mask = _mask and (-524289)
                }
                20 -> {
                    screenDensity = this.nullableIntAdapter.fromJson(reader)
                    _mask = _mask and (-1048577)
                }
                21 -> {
                    faceBookAttributionId = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-2097153)
                }
                22 -> {
                    amazonFireAdvertisingId = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-4194305)
                }
                23 -> {
                    amazonFireLimitAdTracking = this.nullableIntAdapter.fromJson(reader)
                    _mask = _mask and (-8388609)
                }
                24 -> {
                    bootloaderVersion = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-16777217)
                }
                25 -> {
                    cpuAbi = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-33554433)
                }
                26 -> {
                    imei = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-67108865)
                }
                27 -> {
                    adjustId = this.stringAdapter.fromJson(reader)
                    _mask = _mask and (-134217729)
                }
                -1 -> {
                    // The unmatched name must be skipped before its value, so unknown properties
                    // are tolerated and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property present clears its bit; otherwise the defaults constructor fills the missing ones
        return if (_mask == -268435456) {
            // The !! cannot fail here: both bits being clear means both properties were read, and
            // a null for either would already have thrown.
            DeviceInfoModel(deviceOs!!, deviceOsVersion!!, developmentPlatform, androidId, appVersionCode, appVersionName,
                    packageName, deviceBrand, deviceModel, deviceLanguage, advertisingId,
                    limitAdTrackingEnabled, deviceManufacturer, deviceBoard, deviceProduct,
                    deviceDesignName, deviceDisplayName, screenLayoutSize, screenWidth,
                    screenHeight, screenDensity, faceBookAttributionId,
                    amazonFireAdvertisingId, amazonFireLimitAdTracking, bootloaderVersion, cpuAbi,
                    imei, adjustId)
        } else {
            // The parameter types mirror the model's 28 properties followed by an int mask and the
            // DEFAULT_CONSTRUCTOR_MARKER class. They must match the model's constructor exactly,
            // or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef
                    ?: DeviceInfoModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                            String::class.java, String::class.java, Long::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaObjectType, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, String::class.java,
                            String::class.java, Int::class.javaObjectType, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Passes the mask and a null marker; each set bit marks an argument the model replaces
            // with its default, so the placeholder nulls and 0 for unread properties are not kept.
            localConstructor.newInstance(deviceOs, deviceOsVersion, developmentPlatform,
                    androidId, appVersionCode, appVersionName, packageName, deviceBrand,
                    deviceModel, deviceLanguage, advertisingId, limitAdTrackingEnabled,
                    deviceManufacturer, deviceBoard, deviceProduct, deviceDesignName,
                    deviceDisplayName, screenLayoutSize, screenWidth, screenHeight, screenDensity,
                    faceBookAttributionId, amazonFireAdvertisingId,
                    amazonFireLimitAdTracking, bootloaderVersion, cpuAbi, imei, adjustId, _mask, null)
        }
    }

    /**
     * Writes every property under its name in options order. Whether null values appear as JSON
     * null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
        if (value == null) {
            // The adapter never writes a top-level null itself; a null model always fails here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceOs")
        this.deviceOsAdapter.toJson(writer, value.deviceOs)
        writer.name("deviceOsVersion")
        this.deviceOsVersionAdapter.toJson(writer, value.deviceOsVersion)
        writer.name("developmentPlatform")
        this.stringAdapter.toJson(writer, value.developmentPlatform)
        writer.name("androidId")
        this.stringAdapter.toJson(writer, value.androidId)
        writer.name("appVersionCode")
        this.appVersionCodeAdapter.toJson(writer, value.appVersionCode)
        writer.name("appVersionName")
        this.stringAdapter.toJson(writer, value.appVersionName)
        writer.name("packageName")
        this.stringAdapter.toJson(writer, value.packageName)
        writer.name("deviceBrand")
        this.stringAdapter.toJson(writer, value.deviceBrand)
        writer.name("deviceModel")
        this.stringAdapter.toJson(writer, value.deviceModel)
        writer.name("deviceLanguage")
        this.stringAdapter.toJson(writer, value.deviceLanguage)
        writer.name("advertisingId")
        this.stringAdapter.toJson(writer, value.advertisingId)
        writer.name("limitAdTrackingEnabled")
        this.limitAdTrackingAdapter.toJson(writer, value.limitAdTrackingEnabled)
        writer.name("deviceManufacturer")
        this.stringAdapter.toJson(writer, value.deviceManufacturer)
        writer.name("deviceBoard")
        this.stringAdapter.toJson(writer, value.deviceBoard)
        writer.name("deviceProduct")
        this.stringAdapter.toJson(writer, value.deviceProduct)
        writer.name("deviceDesignName")
        this.stringAdapter.toJson(writer, value.deviceDesignName)
        writer.name("deviceDisplayName")
        this.stringAdapter.toJson(writer, value.deviceDisplayName)
        writer.name("screenLayoutSize")
        this.nullableIntAdapter.toJson(writer, value.screenLayoutSize)
        writer.name("screenWidth")
        this.nullableIntAdapter.toJson(writer, value.screenWidth)
        writer.name("screenHeight")
        this.nullableIntAdapter.toJson(writer, value.screenHeight)
        writer.name("screenDensity")
        this.nullableIntAdapter.toJson(writer, value.screenDensity)
        writer.name("faceBookAttributionId")
        this.stringAdapter.toJson(writer, value.faceBookAttributionId)
        writer.name("amazonFireAdvertisingId")
        this.stringAdapter.toJson(writer, value.amazonFireAdvertisingId)
        writer.name("amazonFireLimitAdTracking")
        this.nullableIntAdapter.toJson(writer, value.amazonFireLimitAdTracking)
        writer.name("bootloaderVersion")
        this.stringAdapter.toJson(writer, value.bootloaderVersion)
        writer.name("cpuAbi")
        this.stringAdapter.toJson(writer, value.cpuAbi)
        writer.name("imei")
        this.stringAdapter.toJson(writer, value.imei)
        writer.name("adjustId")
        this.stringAdapter.toJson(writer, value.adjustId)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceInfoModel)"
    }
}
