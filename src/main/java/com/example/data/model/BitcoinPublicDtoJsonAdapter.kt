/*
 * Converts BitcoinPublicDto to and from JSON with the keys available and address. available is
 * required: it has no mask bit, and a missing key throws through Util.missingProperty on either
 * constructor path. Only address is tracked in mask0, so an absent address sends construction
 * through the cached defaults constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BitcoinPublicDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BitcoinPublicDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available", "address")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "available")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  @Volatile
  private var constructorRef: Constructor<BitcoinPublicDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BitcoinPublicDto").append(')')
    }

  override fun fromJson(reader: JsonReader): BitcoinPublicDto {
    // Starts null rather than false so that an absent key can be told apart from a false value and
    // reported as missing.
    var available: Boolean? = null
    var address: String? = null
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
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
        }
        1 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Bit 0 is never cleared because available has no default, so equality needs only bit 1
    // cleared. {"available": true} keeps mask0 at -1 and takes the reflective branch, with address
    // defaulting to null.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      BitcoinPublicDto(
        available = available ?: throw Util.missingProperty("available", "available", reader),
        address = address
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BitcoinPublicDto> = constructorRef ?:
          BitcoinPublicDto::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
        available ?: throw Util.missingProperty("available", "available", reader),
        address,
        mask0,
        null
      )
    }
  }

  /**
   * Both keys are named in a fixed order; a null value_ throws, so callers that need null output
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: BitcoinPublicDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
