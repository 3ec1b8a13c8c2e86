/*
 * Converts CardCatalogResponse to and from a JSON object with the keys success, cards and error.
 * Each field type gets its own delegate adapter from the Moshi instance at construction. fromJson
 * reads the keys in any order into locals and records in a bit mask which defaulted parameters
 * appeared. It then builds the object through either the primary constructor or a cached defaults
 * constructor. toJson always writes all three keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CardCatalogResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardCatalogResponse>() {
  /**
   * The key order here fixes the indices matched in fromJson: 0 is success, 1 is cards and 2 is
   * error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "cards", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val listOfCardCatalogDtoAdapter: JsonAdapter<List<CardCatalogDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardCatalogDto::class.java),
      emptySet(), "cards")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "error")

  // Cached synthetic defaults constructor
  @Volatile
  private var constructorRef: Constructor<CardCatalogResponse>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CardCatalogResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CardCatalogResponse {
    var success: Boolean? = null
    var cards: List<CardCatalogDto>? = null
    var error: String? = null
    // Each set bit marks a parameter not yet read: bit 1 is cards and bit 2 is error, and bit 0
    // for success is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names outside the options are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = booleanAdapter.fromJson(reader)
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
        }
        1 -> {
          cards = listOfCardCatalogDtoAdapter.fromJson(reader)
          // A JSON null for cards fails here, while error accepts null and still counts as read.
          if (cards == null) {
            throw Util.unexpectedNull("cards", "cards", reader)
          } else {
            mask0 = mask0 and -3
          }
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 and 2 of -1 gives -7. With only success and cards present, the mask ends at
    // -3, so the defaults path runs instead.
    if (mask0 == -7) {
      // All parameters with defaults were read, so the primary constructor is called directly.
      // Non-null value `success` is explicitly being checked for null
      return CardCatalogResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        cards = cards as List<CardCatalogDto>,
        error = error
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardCatalogResponse> = this.constructorRef
          ?: CardCatalogResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the constructor which parameters to replace with their defaults,
      // and the final null fills the marker slot.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          cards,
          error,
          mask0,
          null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CardCatalogResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("cards")
    listOfCardCatalogDtoAdapter.toJson(writer, value_.cards)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
