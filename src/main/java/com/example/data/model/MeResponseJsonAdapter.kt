/*
 * Moshi adapter that converts a MeResponse to and from a JSON object with seven keys. Each field
 * is read and written by a nested adapter, and these are resolved once from the supplied Moshi
 * instance. Decoding collects each value into a local and records in a bitmask which defaultable
 * keys were present. It then builds MeResponse either directly or through a cached reflective
 * defaults constructor. Encoding writes every property under its key in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MeResponse>() {
    /**
     * Positions in this list are the indexes that selectName returns, so they must stay in step
     * with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "found",
        "profileInstallation", "profile", "boutiques", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "found")

    private val nullableProfileInstallationDtoAdapter: JsonAdapter<ProfileInstallationDto?> =
        moshi.adapter(ProfileInstallationDto::class.java, emptySet(),
        "profileInstallation")

    private val nullableUserProfileDtoAdapter: JsonAdapter<UserProfileDto?> =
        moshi.adapter(UserProfileDto::class.java, emptySet(), "profile")

    private val nullableListOfBoutiqueDtoAdapter: JsonAdapter<List<BoutiqueDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BoutiqueDto::class.java),
        emptySet(), "boutiques")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    /**
     * The reflective path caches the constructor here on first use; volatile makes one thread's
     * cached value visible to others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MeResponse>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MeResponse").append(')') }

    override fun fromJson(reader: JsonReader): MeResponse {
        var success: Boolean? = null
        var found: Boolean? = null
        var profileInstallation: ProfileInstallationDto? = null
        var profile: UserProfileDto? = null
        var boutiques: List<BoutiqueDto>? = null
        var error: String? = null
        var message: String? = null
        // Starts with all bits set. Bits 1 to 6 match found through message and are cleared when
        // that key is read, even if its value is a JSON null. Bit 0, for success, is never
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the input don't
                    // fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // success has no default: an explicit null throws here, and an absent key
                    // throws after the loop.
                    success = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    found = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    profileInstallation = nullableProfileInstallationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    profile = nullableUserProfileDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    boutiques = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 is -1 with bits 1 to 6 cleared, meaning every defaultable key appeared, so no
        // defaults are needed.
        if (mask0 == 0xffffff81.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MeResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                found = found,
                profileInstallation = profileInstallation,
                profile = profile,
                boutiques = boutiques,
                error = error,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<MeResponse> =
                this.constructorRef ?:
                    MeResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType, ProfileInstallationDto::class.java,
                    UserProfileDto::class.java, List::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                       this.constructorRef = it }
            // Set bits in mask0 tell Kotlin's defaults constructor which parameters to replace
            // with their declared defaults. For JSON holding only success and found, mask0 is
            // 0xfffffffd, so profileInstallation, profile, boutiques, error and message take their
            // defaults. The trailing null fills the marker parameter.
            return localConstructor.newInstance( success ?: throw
                    Util.missingProperty("success", "success", reader), found,
                profileInstallation, profile, boutiques, error, message, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MeResponse?) {
        if (value_ == null) {
            // A null value is rejected here; nullSafe() wraps this adapter so that it can handle
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same fixed order, whichever keys the decoded JSON held.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("found")
        nullableBooleanAdapter.toJson(writer, value_.found)
        writer.name("profileInstallation")
        nullableProfileInstallationDtoAdapter.toJson(writer, value_.profileInstallation)
        writer.name("profile")
        nullableUserProfileDtoAdapter.toJson(writer, value_.profile)
        writer.name("boutiques")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value_.boutiques)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
