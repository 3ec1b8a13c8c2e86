/*
 * Converts between a JSON object with the keys success, message, error and card and a
 * CardActionResponse. fromJson accepts the keys in any order and clears one bit in a mask for each
 * key it reads. If all four keys were seen, it calls the plain constructor. Otherwise it calls a
 * cached reflective constructor and passes the mask, so absent parameters take their defaults.
 * toJson writes the four keys in a fixed order through the same delegate adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardActionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardActionResponse>() {
  /**
   * selectName returns an index into this list, so the order of these names must match the branch
   * numbers in fromJson; a name not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "error",
      "card")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  /**
   * Used for both message and error; a JSON null comes back as null and is stored as it is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableCardInfoDtoAdapter: JsonAdapter<CardInfoDto?> =
      moshi.adapter(CardInfoDto::class.java, emptySet(), "card")

  @Volatile
  private var constructorRef: Constructor<CardActionResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CardActionResponse").append(')') }

  override fun fromJson(reader: JsonReader): CardActionResponse {
    var success: Boolean? = false
    var message: String? = null
    var error: String? = null
    var card: CardInfoDto? = null
    // All bits start set, and reading a key clears its bit: success is bit 0, message bit 1, error
    // bit 2 and card bit 3. A repeated key overwrites the value and leaves its bit cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // error
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // card
          card = nullableCardInfoDtoAdapter.fromJson(reader)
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
    // 0xfffffff0 means the low four bits are all cleared, so every key appeared and success is
    // known to be non-null here.
    if (mask0 == 0xfffffff0.toInt()) {
      return CardActionResponse(
        success = success!!,
        message = message,
        error = error,
        card = card
      )
    } else {
      // A missing key leaves its bit set, so the constructor uses that parameter's default. For
      // example, JSON holding only success gives 0xfffffffe, so message, error and card are
      // defaulted. The lookup runs on the first such object and is then reused.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardActionResponse> = this.constructorRef ?:
          CardActionResponse::class.java.getDeclaredConstructor(Boolean::class.java,
          String::class.java, String::class.java, CardInfoDto::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          success,
          message,
          error,
          card,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardActionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; the writer's serializeNulls setting
    // decides whether null entries reach the output.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("card")
    nullableCardInfoDtoAdapter.toJson(writer, value_.card)
    writer.endObject()
  }
}
