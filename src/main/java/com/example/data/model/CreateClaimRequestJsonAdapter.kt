/*
 * Converts a CreateClaimRequest to and from a JSON object with six required keys. fromJson walks
 * the object's names and matches each one against options by index. It reads strings through
 * stringAdapter and the amount through doubleAdapter, keeping every value in a nullable local
 * until the object closes. Only then is the request built, so an absent key raises a
 * missing-property error, while a key whose value is null fails as soon as it is read. toJson
 * writes all six keys in one fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateClaimRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateClaimRequest>() {
    /**
     * The position of each name here is the index that selectName returns, so indexes 0 to 5 must
     * stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("provider", "trackingNumber", "expectedAmount", "expectedCurrency",
            "senderCountry", "receiveInCurrency")

    /**
     * A single adapter serves all five string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "provider")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "expectedAmount")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("CreateClaimRequest").append(')') }

    override fun fromJson(reader: JsonReader): CreateClaimRequest {
        var provider: String? = null
        var trackingNumber: String? = null
        var expectedAmount: Double? = null
        var expectedCurrency: String? = null
        var senderCountry: String? = null
        var receiveInCurrency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the current key in options, or -1 for any key not
            // listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here, not at the end. If a key appears twice, the
                    // later value overwrites the earlier one.
                    provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provider", "provider", reader)
                }
                1 -> {
                    trackingNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trackingNumber", "trackingNumber", reader)
                }
                2 -> {
                    expectedAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expectedAmount", "expectedAmount", reader)
                }
                3 -> {
                    expectedCurrency = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("expectedCurrency", "expectedCurrency", reader)
                }
                4 -> {
                    senderCountry = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("senderCountry", "senderCountry", reader)
                }
                5 -> {
                    receiveInCurrency = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("receiveInCurrency", "receiveInCurrency", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName call would start
                    // in the middle of it.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared. The checks run in argument
        // order, so {"provider":"x"} fails on trackingNumber.
        return CreateClaimRequest(
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            trackingNumber = trackingNumber ?: throw Util.missingProperty("trackingNumber",
                "trackingNumber", reader),
            expectedAmount = expectedAmount ?: throw Util.missingProperty("expectedAmount",
                "expectedAmount", reader),
            expectedCurrency = expectedCurrency ?: throw Util.missingProperty("expectedCurrency",
                "expectedCurrency", reader),
            senderCountry = senderCountry ?: throw Util.missingProperty("senderCountry",
                "senderCountry", reader),
            receiveInCurrency = receiveInCurrency ?: throw Util.missingProperty("receiveInCurrency",
                "receiveInCurrency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateClaimRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("trackingNumber")
        stringAdapter.toJson(writer, value_.trackingNumber)
        writer.name("expectedAmount")
        doubleAdapter.toJson(writer, value_.expectedAmount)
        writer.name("expectedCurrency")
        stringAdapter.toJson(writer, value_.expectedCurrency)
        writer.name("senderCountry")
        stringAdapter.toJson(writer, value_.senderCountry)
        writer.name("receiveInCurrency")
        stringAdapter.toJson(writer, value_.receiveInCurrency)
        writer.endObject()
    }
}
