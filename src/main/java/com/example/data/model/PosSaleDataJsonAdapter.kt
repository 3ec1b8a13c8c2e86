/*
 * Converts between JSON objects and PosSaleData with Moshi. fromJson reads fields by name into
 * nullable locals and records in a bitmask which defaulted properties appeared. It then builds the
 * object through the primary constructor when all of them appeared, or through the Kotlin defaults
 * constructor otherwise. toJson writes all nine properties in declaration order. The value
 * adapters are fetched once per adapter instance, and the reflective constructor is cached after
 * its first use.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The generated JSON adapter for [PosSaleData].
 */
public class PosSaleDataJsonAdapter(moshi: Moshi) : JsonAdapter<PosSaleData>() {
  /**
   * The position of each name here is the index that selectName returns, and it matches the
   * constructor parameter index that mask0 bits refer to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "sellerWalletId", "amount",
      "currency", "paymentCurrency", "saleReference", "boutiqueName", "sellerName", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "saleReference")

  private val listOfPosSaleItemDtoAdapter: JsonAdapter<List<PosSaleItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PosSaleItemDto::class.java),
      emptySet(), "items")

  /**
   * This is set on the first decode that lacks a defaulted field, and it is volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<PosSaleData>? = null

  /**
   * The capacity 33 is the exact length of the built text: 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PosSaleData").append(')')
    }

  override fun fromJson(reader: JsonReader): PosSaleData {
    var type: String? = null
    var sellerWalletId: String? = null
    var amount: Double? = null
    var currency: String? = null
    var paymentCurrency: String? = null
    var saleReference: String? = null
    var boutiqueName: String? = null
    var sellerName: String? = null
    var items: List<PosSaleItemDto>? = null
    // Every bit starts set. Reading a defaulted property clears the bit at its constructor
    // parameter index, and bits still set later tell the defaults constructor which declared
    // defaults to use.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for any name that is
      // not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to the default, because the property
          // is a non-null String.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 1.inv()
        }
        // Required properties clear no bit, and their absence is only detected after the loop.
        1 -> sellerWalletId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerWalletId", "sellerWalletId", reader)
        2 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        3 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          paymentCurrency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentCurrency", "paymentCurrency", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          // An explicit null is accepted and still clears the bit, so the value is taken from JSON
          // rather than defaulted.
          saleReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          boutiqueName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          sellerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          items = listOfPosSaleItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
          mask0 = mask0 and 256.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFE06 is -1 with bits 0 and 3 through 8 cleared, which means every defaulted property
    // was read. Bits 1 and 2 stay set because those parameters have no default. The !! assertions
    // hold because a cleared bit means that local was assigned a non-null value.
    if (mask0 == 0xFFFFFE06.toInt()) {
        return PosSaleData(
            type = type!!,
            sellerWalletId = sellerWalletId ?: throw Util.missingProperty("sellerWalletId", "sellerWalletId", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency!!,
            paymentCurrency = paymentCurrency!!,
            saleReference = saleReference,
            boutiqueName = boutiqueName,
            sellerName = sellerName,
            items = items!!
        )
    } else {
      // For example, JSON without currency leaves bit 3 set, so mask0 is 0xFFFFFE0E and this path
      // runs. The defaults constructor then takes mask0 and a null marker argument and substitutes
      // USD for the null currency.
      val localConstructor = constructorRef ?: PosSaleData::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Double::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // Required properties are checked on this path too, so a missing sellerWalletId or amount
      // throws either way.
      return localConstructor.newInstance(
          type,
          sellerWalletId ?: throw Util.missingProperty("sellerWalletId", "sellerWalletId", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency,
          paymentCurrency,
          saleReference,
          boutiqueName,
          sellerName,
          items,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, so defaulted values appear in the output even when they equal their
   * defaults.
   */
  override fun toJson(writer: JsonWriter, value: PosSaleData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("sellerWalletId")
    stringAdapter.toJson(writer, value.sellerWalletId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("paymentCurrency")
    stringAdapter.toJson(writer, value.paymentCurrency)
    writer.name("saleReference")
    nullableStringAdapter.toJson(writer, value.saleReference)
    writer.name("boutiqueName")
    nullableStringAdapter.toJson(writer, value.boutiqueName)
    writer.name("sellerName")
    nullableStringAdapter.toJson(writer, value.sellerName)
    writer.name("items")
    listOfPosSaleItemDtoAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
