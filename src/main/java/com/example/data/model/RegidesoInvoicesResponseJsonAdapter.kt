/*
 * Reads and writes RegidesoInvoicesResponse with Moshi. fromJson walks the object once and decodes
 * success with a Boolean adapter, factures with a List adapter for the DTO type, and message and
 * error as nullable strings. Each key seen clears a bit in mask0. A complete object goes through
 * the normal constructor; otherwise a cached defaults constructor applies the declared defaults.
 * toJson emits the four keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegidesoInvoicesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegidesoInvoicesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "factures",
        "message", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    private val listOfRegidesoFactureDtoAdapter: JsonAdapter<List<RegidesoFactureDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RegidesoFactureDto::class.java),
        emptySet(), "factures")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<RegidesoInvoicesResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RegidesoInvoicesResponse"})"

    override fun fromJson(reader: JsonReader): RegidesoInvoicesResponse {
        // Starts as false rather than null because the defaults constructor takes a primitive
        // boolean. When the key is absent, its mask bit stays set and the declared default of true
        // is used instead.
        var success: Boolean? = false
        var factures: List<RegidesoFactureDto>? = null
        var message: String? = null
        var error: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // success and factures are non-null properties, so an explicit JSON null here
                    // throws rather than falling back to the default; only a missing key gets the
                    // default.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    factures = listOfRegidesoFactureDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("factures", "factures", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // Low four bits cleared means all four keys arrived, so the !! below cannot fail. Example:
        // an object with only factures leaves mask0 at 0xfffffffd, takes the reflective path and
        // yields success = true.
        if (mask0 == 0xfffffff0.toInt()) {
            return RegidesoInvoicesResponse(
                success = success!!,
                factures = factures!!,
                message = message,
                error = error,
            )
        } else {
            // Cached after the first incomplete object; the signature is the four properties, then
            // the Int mask, then the marker argument.
            val localConstructor: Constructor<RegidesoInvoicesResponse> = this.constructorRef ?:
                RegidesoInvoicesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(success, factures, message, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RegidesoInvoicesResponse?) {
        // Null responses are refused; wrap the adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("factures")
        listOfRegidesoFactureDtoAdapter.toJson(writer, value.factures)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
