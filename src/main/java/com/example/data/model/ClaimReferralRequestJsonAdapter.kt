/*
 * Reads and writes ClaimReferralRequest as a JSON object with one required numeric "referralId".
 * fromJson walks the keys and skips unknown ones. It fails if the id is null or absent. toJson
 * writes the single key back.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class ClaimReferralRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimReferralRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("referralId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "referralId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClaimReferralRequest").append(')') }

  override fun fromJson(reader: JsonReader): ClaimReferralRequest {
    // Null here means "not seen yet"; an explicit JSON null never reaches the final check because
    // it throws immediately.
    var referralId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            referralId = longAdapter.fromJson(reader)
            if (referralId == null) {
                throw Util.unexpectedNull("referralId", "referralId", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested value, so unknown objects or arrays are passed over
          // too.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is an error here; for example, {"other":1} ends the loop with referralId still
    // null and throws.
    if (referralId == null) {
      throw Util.missingProperty("referralId", "referralId", reader)
    }
    return ClaimReferralRequest(
        referralId = referralId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClaimReferralRequest?) {
    if (value_ == null) {
      // Null input is refused, so callers that need nullable output must wrap this adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("referralId")
    longAdapter.toJson(writer, value_.referralId)
    writer.endObject()
  }
}
