/*
 * Converts BitcoinInfoDto to and from JSON with the keys address, balance and available, skipping
 * unknown keys on read. fromJson tracks the presence of each key in mask0. When every key was
 * seen, the data class constructor is called directly; otherwise a cached synthetic defaults
 * constructor receives the mask, so absent fields keep their Kotlin defaults. toJson always names
 * all three keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BitcoinInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BitcoinInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("address", "balance",
      "available")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "balance")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "available")

  @Volatile
  private var constructorRef: Constructor<BitcoinInfoDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BitcoinInfoDto").append(')')
    }

  override fun fromJson(reader: JsonReader): BitcoinInfoDto {
    var address: String? = null
    // These are placeholders only: if a key is absent, its mask bit stays set and the defaults
    // constructor substitutes the declared default for this value.
    var balance: Double? = 0.0
    var available: Boolean? = false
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
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for balance or available throws instead of falling back to the default,
          // because only an absent key leaves the mask bit set.
          balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff8 means bits 0 to 2 are all cleared. For {"balance": 2.5} only bit 1
    // clears, giving 0xfffffffd, so address and available come from the defaults constructor as
    // null and false.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      BitcoinInfoDto(
        address = address,
        balance = balance!!,
        available = available!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BitcoinInfoDto> = constructorRef ?:
          BitcoinInfoDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
        address,
        balance,
        available,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BitcoinInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.endObject()
  }
}
