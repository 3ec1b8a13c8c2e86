/*
 * Reads and writes AgentLoanTargetResponse as a JSON object with four keys, delegating the nested
 * client and loan objects to Moshi adapters for their own types. Decoding tracks which keys
 * appeared in a bitmask; with all four present the constructor is called directly, otherwise the
 * reflective defaults constructor lets absent properties take their declared defaults. Encoding
 * always emits the same four keys in order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentLoanTargetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentLoanTargetResponse>() {
    /**
     * Indices 0 to 3 returned by selectName follow this order and map to bits 0 to 3 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
            "client", "loan", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val nullableAgentClientInfoAdapter: JsonAdapter<AgentClientInfo?> =
            moshi.adapter(AgentClientInfo::class.java, emptySet(), "client")

    private val nullableAgentLoanInfoAdapter: JsonAdapter<AgentLoanInfo?> =
            moshi.adapter(AgentLoanInfo::class.java, emptySet(), "loan")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "error")

    /**
     * Looked up once on the first decode missing a key, then reused for later ones.
     */
    @Volatile
    private var constructorRef: Constructor<AgentLoanTargetResponse>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("AgentLoanTargetResponse").append(')') }

    override fun fromJson(reader: JsonReader): AgentLoanTargetResponse {
        // The false start value matches the declared default, and it keeps success!! from throwing
        // when the key is absent.
        var success: Boolean? = false
        var client: AgentClientInfo? = null
        var loan: AgentLoanInfo? = null
        var error: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    client = nullableAgentClientInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    loan = nullableAgentLoanInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // An explicit null still counts as present:
                    // {"success":true,"client":{},"loan":{},"error":null} clears all four bits.
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Consumes the unknown key and its whole value so parsing stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared gives 0xfffffff0. If only "success" appeared the mask is
        // 0xfffffffe, so client, loan and error take their null defaults via reflection.
        if (mask0 == 0xfffffff0.toInt()) {
            return AgentLoanTargetResponse(
                success = success!!,
                client = client,
                loan = loan,
                error = error
            )
        } else {
            // Parameter types must line up with the defaults constructor: the four properties, the
            // Int mask, then the marker.
            val localConstructor: Constructor<AgentLoanTargetResponse> =
                this.constructorRef ?:
                        AgentLoanTargetResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        AgentClientInfo::class.java, AgentLoanInfo::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                success,
                client,
                loan,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AgentLoanTargetResponse?) {
        // Null input is refused here; a nullSafe() wrapper handles nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("client")
        nullableAgentClientInfoAdapter.toJson(writer, value_.client)
        writer.name("loan")
        nullableAgentLoanInfoAdapter.toJson(writer, value_.loan)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
