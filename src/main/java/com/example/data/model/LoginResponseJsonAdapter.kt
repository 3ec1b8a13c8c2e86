/*
 * Converts between JSON objects and LoginResponse values for Moshi, reading fourteen named
 * properties and writing them back in the same order. fromJson matches each name against a fixed
 * options table, keeps the values in locals and records in a bit mask which optional properties
 * appeared. When all of them appeared it calls the constructor directly. Otherwise it calls the
 * Kotlin defaults constructor, which is looked up by reflection once and cached. toJson writes
 * every property through the same delegate adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson
     * depend on this order; adding or moving a name means renumbering those branches and their
     * mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "userId", "walletId",
        "phone", "email", "maskedPhone", "maskedEmail", "isGoogleLinked", "availableChannels",
        "channels", "token", "sessionToken", "message", "error")

    /**
     * Primitive boolean adapter used only for the required success property; the trailing string
     * is the property name Moshi puts in error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "userId")

    /**
     * One nullable string adapter is shared by all ten string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "walletId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isGoogleLinked")

    /**
     * Serves both availableChannels and channels as List<String>, giving null when the JSON value
     * is null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "availableChannels")

    /**
     * Caches the defaults constructor found by reflection; volatile so a value stored by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoginResponse>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
    }

    /**
     * Properties may arrive in any order, and a repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): LoginResponse {
        var success: Boolean? = null
        var userId: Long? = null
        var walletId: String? = null
        var phone: String? = null
        var email: String? = null
        var maskedPhone: String? = null
        var maskedEmail: String? = null
        var isGoogleLinked: Boolean? = null
        var availableChannels: List<String>? = null
        var channels: List<String>? = null
        var token: String? = null
        var sessionToken: String? = null
        var message: String? = null
        var error: String? = null
        // Starts with every bit set; bit i, for options index i from 1 to 13, is cleared once that
        // property is read, so set bits mark properties absent from the JSON. Bit 0 is never
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their values, so extra fields
                    // in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for success fails here, while a missing success fails
                    // later with missingProperty.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                1 -> {
                    userId = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on instead of the parameter's default.
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    walletId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    maskedPhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    maskedEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    isGoogleLinked = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    availableChannels = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    channels = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    sessionToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }
                13 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffc001 has bits 1 to 13 clear, meaning every optional property appeared. For
        // example, JSON with only success and userId leaves mask0 as -1 and ~2, which is
        // 0xfffffffd, so the else branch runs.
        if (mask0 == 0xffffc001.toInt()) {
            return LoginResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                userId = userId,
                walletId = walletId,
                phone = phone,
                email = email,
                maskedPhone = maskedPhone,
                maskedEmail = maskedEmail,
                isGoogleLinked = isGoogleLinked,
                availableChannels = availableChannels,
                channels = channels,
                token = token,
                sessionToken = sessionToken,
                message = message,
                error = error,
            )
        } else {
            // Some optional property was absent, so the Kotlin defaults constructor is used: the
            // usual parameters, then an Int mask whose set bits select default values, then a
            // marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoginResponse> =
                this.constructorRef ?:
                    LoginResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, List::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stored so that later calls skip getDeclaredConstructor.
                        this.constructorRef = it
                    }
            // mask0 fills the mask slot and null fills the marker slot; in the 0xfffffffd example,
            // walletId through error take their defaults while userId keeps its parsed value.
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader), // 0
                userId, // 1
                walletId, // 2
                phone, // 3
                email, // 4
                maskedPhone, // 5
                maskedEmail, // 6
                isGoogleLinked, // 7
                availableChannels, // 8
                channels, // 9
                token, // 10
                sessionToken, // 11
                message, // 12
                error, // 13
                mask0, // 14
                null, // 15
            )
        }
    }

    /**
     * Writes all fourteen names in options order; whether null values appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
        if (value_ == null) {
            // Null values are rejected here; wrapping this adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("userId")
        nullableLongAdapter.toJson(writer, value_.userId)
        writer.name("walletId")
        nullableStringAdapter.toJson(writer, value_.walletId)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("maskedPhone")
        nullableStringAdapter.toJson(writer, value_.maskedPhone)
        writer.name("maskedEmail")
        nullableStringAdapter.toJson(writer, value_.maskedEmail)
        writer.name("isGoogleLinked")
        nullableBooleanAdapter.toJson(writer, value_.isGoogleLinked)
        writer.name("availableChannels")
        nullableListOfStringAdapter.toJson(writer, value_.availableChannels)
        writer.name("channels")
        nullableListOfStringAdapter.toJson(writer, value_.channels)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("sessionToken")
        nullableStringAdapter.toJson(writer, value_.sessionToken)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
