/*
 * Converts between JSON objects and ClaimDetailResponse values for Moshi. fromJson matches each
 * key against the options table and stores its value in a local variable. It records in a bit mask
 * which of the four constructor parameters were present, then builds the object either directly or
 * through the defaults constructor. toJson writes the same four keys back in a fixed order. Both
 * directions use the member adapters obtained from the Moshi instance passed in.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class ClaimDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimDetailResponse>() {
  /**
   * selectName returns positions in this list, so 0 is "success" and 3 is "error"; reordering it
   * would send values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "claim", "data", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * This one adapter reads both the "claim" and the "data" keys.
   */
  private val nullableInternationalTransferClaimDtoAdapter: JsonAdapter<InternationalTransferClaimDto?> =
      moshi.adapter(InternationalTransferClaimDto::class.java, emptySet(), "claimItem")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  @Volatile
  private var constructorRef: Constructor<ClaimDetailResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ClaimDetailResponse").append(')') }

  override fun fromJson(reader: JsonReader): ClaimDetailResponse {
    var success: Boolean? = false
    var claimItem: InternationalTransferClaimDto? = null
    var dataItem: InternationalTransferClaimDto? = null
    var error: String? = null
    // Bit i stays set until parameter i has been read, so all ones means nothing has been seen
    // yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            success = booleanAdapter.fromJson(reader)
            // A JSON null for "success" throws instead of falling back to a default.
            if (success == null) {
                throw Util.unexpectedNull("success", "success", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            claimItem = nullableInternationalTransferClaimDtoAdapter.fromJson(reader)
            // An explicit null still clears this bit, so the null is kept rather than replaced by
            // the class default.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            dataItem = nullableInternationalTransferClaimDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            error = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This path runs only when all four low bits are cleared, meaning every key appeared; reading
    // just "success" and "claim" leaves 0xfffffffc, which takes the reflective path instead.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set
      return ClaimDetailResponse(
          success = success!!,
          claimItem = claimItem,
          dataItem = dataItem,
          error = error
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ClaimDetailResponse> = this.constructorRef ?:
        ClaimDetailResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        InternationalTransferClaimDto::class.java, InternationalTransferClaimDto::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup is cached so later calls skip getDeclaredConstructor.
        this.constructorRef = it
    }
    // Bits still set in mask0 tell the defaults constructor to use ClaimDetailResponse's own
    // defaults for those arguments, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        success,
        claimItem,
        dataItem,
        error,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClaimDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    // Every key is written each time; whether null values appear in the output depends on the
    // writer's serializeNulls setting.
    booleanAdapter.toJson(writer, value_.success)
    writer.name("claim")
    nullableInternationalTransferClaimDtoAdapter.toJson(writer, value_.claimItem)
    writer.name("data")
    nullableInternationalTransferClaimDtoAdapter.toJson(writer, value_.dataItem)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
