/*
 * Converts CardDetailsResponse to and from a JSON object with six keys, using a Boolean, a
 * CardInfoDto and a shared String adapter from Moshi. fromJson collects the values in any order
 * and clears one mask bit for each optional key it sees. If every optional key appeared, it calls
 * the primary constructor directly. Otherwise it reflectively calls the cached defaults
 * constructor with the mask. toJson writes every key in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CardDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardDetailsResponse>() {
  /**
   * The index order is 0 success, 1 card, 2 pan, 3 cvv, 4 expiry and 5 error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "card", "pan", "cvv",
      "expiry", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableCardInfoDtoAdapter: JsonAdapter<CardInfoDto?> =
      moshi.adapter(CardInfoDto::class.java, emptySet(), "card")

  /**
   * One nullable String adapter serves pan, cvv, expiry and error alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pan")

  // Cached synthetic defaults constructor
  @Volatile
  private var constructorRef: Constructor<CardDetailsResponse>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CardDetailsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CardDetailsResponse {
    var success: Boolean? = null
    var card: CardInfoDto? = null
    var pan: String? = null
    var cvv: String? = null
    var expiry: String? = null
    var error: String? = null
    // Bits 1 to 5 track card, pan, cvv, expiry and error, and clearing all of them gives -63.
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
          // success has no default, so a JSON null is rejected here and a missing key is rejected
          // after the loop.
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
        }
        1 -> {
          card = nullableCardInfoDtoAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the field stays null instead of taking
          // its default.
          mask0 = mask0 and -3
        }
        2 -> {
          pan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          cvv = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        4 -> {
          expiry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -17
        }
        5 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -33
        }
      }
    }
    reader.endObject()
    // For example, a body with only success and pan ends with mask0 = -5, so the reflective path
    // runs.
    if (mask0 == -63) {
      // Non-null value `success` is explicitly being checked for null
      return CardDetailsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        card = card,
        pan = pan,
        cvv = cvv,
        expiry = expiry,
        error = error
      )
    } else {
      // The constructor is looked up once and cached. Concurrent first calls may each look it up,
      // and the last write is kept.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardDetailsResponse> = this.constructorRef
          ?: CardDetailsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          CardInfoDto::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          card,
          pan,
          cvv,
          expiry,
          error,
          mask0,
          null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CardDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written on every call, and null values are passed to the nullable adapters.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("card")
    nullableCardInfoDtoAdapter.toJson(writer, value_.card)
    writer.name("pan")
    nullableStringAdapter.toJson(writer, value_.pan)
    writer.name("cvv")
    nullableStringAdapter.toJson(writer, value_.cvv)
    writer.name("expiry")
    nullableStringAdapter.toJson(writer, value_.expiry)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
