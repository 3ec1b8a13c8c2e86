/*
 * Converts RealtimeQuoteResponse to and from JSON and hands the nested quote to the
 * RealtimeQuoteDto adapter obtained from Moshi. Like the quote adapter, it tracks present keys in
 * a mask. When any key is missing, it falls back to the default-argument constructor, so a missing
 * success becomes true.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RealtimeQuoteResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RealtimeQuoteResponse>() {
  private val options = JsonReader.Options.of("success", "quote", "error")

  private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

  private val nullableRealtimeQuoteDtoAdapter = moshi.adapter<RealtimeQuoteDto?>(
      RealtimeQuoteDto::class.java, emptySet(), "quote")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<RealtimeQuoteResponse>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RealtimeQuoteResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RealtimeQuoteResponse {
    // The false start value is only a placeholder. When success is absent, its mask bit stays set
    // and the constructor puts in the default true.
    var success: Boolean? = false
    var quote: RealtimeQuoteDto? = null
    var error: String? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          quote = nullableRealtimeQuoteDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared, so all three keys were present and success was assigned a
    // non-null value, which the !! depends on.
    if (mask0 == -8) {
      return RealtimeQuoteResponse(
        success = success!!,
        quote = quote,
        error = error,
      )
    } else {
      val localConstructor: Constructor<RealtimeQuoteResponse> = this.constructorRef ?:
          RealtimeQuoteResponse::class.java.getDeclaredConstructor(Boolean::class.java,
          RealtimeQuoteDto::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, a body with only quote clears just bit 1, which gives mask -3. success then
      // gets its default of true and error its default of null.
      return localConstructor.newInstance(success, quote, error, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RealtimeQuoteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("quote")
    nullableRealtimeQuoteDtoAdapter.toJson(writer, value_.quote)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
