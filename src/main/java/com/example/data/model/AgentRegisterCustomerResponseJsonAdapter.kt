/*
 * Converts AgentRegisterCustomerResponse to and from JSON with Moshi, matching keys against a
 * fixed name table and handing each value to a per-type adapter. fromJson records in a bitmask
 * which keys arrived. If all ten arrived it calls the primary constructor; otherwise it calls the
 * defaults constructor, found by reflection and cached, so absent keys take the data class
 * defaults. The name table order, the when branches and the mask bits must stay aligned.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentRegisterCustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AgentRegisterCustomerResponse>() {

    /**
     * Looked up only on the first payload that lacks a key. Concurrent first calls may each look
     * it up; whichever write lands last is kept, and either one works.
     */
    @Volatile
    private var constructorRef: Constructor<AgentRegisterCustomerResponse>? = null

    /**
     * selectName returns the index into this table, so entry 0 maps to mask bit 1 and entry 9 to
     * bit 0x200. Reordering it alone would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "success",
        "code",
        "message",
        "error",
        "customer",
        "referral",
        "created_by",
        "temporary_password",
        "temp_password",
        "pin"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    /**
     * One string adapter serves all six String? properties, not just code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val nullableCustomerAdapter: JsonAdapter<AgentCreatedCustomerDto?> =
        moshi.adapter(AgentCreatedCustomerDto::class.java, emptySet(), "customer")
    private val nullableReferralAdapter: JsonAdapter<AgentCustomerReferralDto?> =
        moshi.adapter(AgentCustomerReferralDto::class.java, emptySet(), "referral")
    private val nullableCreatedByAdapter: JsonAdapter<AgentCustomerCreatedByDto?> =
        moshi.adapter(AgentCustomerCreatedByDto::class.java, emptySet(), "createdBy")

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. Example: a body
     * with only success and customer leaves mask0 = -1 & ~1 & ~0x10 = -18, so the reflective path
     * runs and the other eight properties take their defaults.
     */
    override fun fromJson(reader: JsonReader): AgentRegisterCustomerResponse {
        // This is only a placeholder. If the key is absent, bit 0 stays set and the defaults
        // constructor puts in the declared default true instead of this false.
        var success: Boolean? = false
        var code: String? = null
        var message: String? = null
        var error: String? = null
        var customer: AgentCreatedCustomerDto? = null
        var referral: AgentCustomerReferralDto? = null
        var createdBy: AgentCustomerCreatedByDto? = null
        var temporaryPassword: String? = null
        var tempPassword: String? = null
        var pin: String? = null
        // Starts with all 32 bits set. Each key that is read clears its own bit, so a bit still
        // set among the low ten marks a property missing from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result for success throws instead of counting as absent, because the
                    // property is a non-null Boolean.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success",
                        "success",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    customer = nullableCustomerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    referral = nullableReferralAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    createdBy = nullableCreatedByAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    temporaryPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    tempPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // selectName gave -1 for a key not in the table, so both its name and its
                    // value are consumed and the loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1024 is -1 with bits 0 through 9 cleared, meaning all ten keys were seen. In that case
        // success was set by branch 0, which never leaves it null, so the assertion holds.
        if (mask0 == -1024) {
            return AgentRegisterCustomerResponse(
                success = success!!,
                code = code,
                message = message,
                error = error,
                customer = customer,
                referral = referral,
                createdBy = createdBy,
                temporaryPassword = temporaryPassword,
                tempPassword = tempPassword,
                pin = pin
            )
        }
        // Some fields were absent: go through the defaults constructor so they get their declared defaults.
        val localConstructor: Constructor<AgentRegisterCustomerResponse> = constructorRef
            ?: AgentRegisterCustomerResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                AgentCreatedCustomerDto::class.java,
                AgentCustomerReferralDto::class.java,
                AgentCustomerCreatedByDto::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // mask0 tells the constructor to swap each parameter whose bit is still set for its
        // declared default. The trailing null fills the marker parameter that sets this
        // constructor's signature apart.
        return localConstructor.newInstance(
            success,
            code,
            message,
            error,
            customer,
            referral,
            createdBy,
            temporaryPassword,
            tempPassword,
            pin,
            mask0,
            null
        )
    }

    /**
     * Writes all ten properties under their JSON names with the same adapters used for reading.
     * Null properties are written as JSON null, subject to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AgentRegisterCustomerResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("customer")
        nullableCustomerAdapter.toJson(writer, value.customer)
        writer.name("referral")
        nullableReferralAdapter.toJson(writer, value.referral)
        writer.name("created_by")
        nullableCreatedByAdapter.toJson(writer, value.createdBy)
        writer.name("temporary_password")
        nullableStringAdapter.toJson(writer, value.temporaryPassword)
        writer.name("temp_password")
        nullableStringAdapter.toJson(writer, value.tempPassword)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value.pin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AgentRegisterCustomerResponse)"
}
