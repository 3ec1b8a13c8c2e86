/*
 * Converts DepositMobileMoneyRequest objects to and from JSON objects with six keys. fromJson
 * reads keys in any order, keeps each value in a local, and records in a bit mask which
 * defaultable properties appeared. It then calls the plain constructor when all of them appeared,
 * or a cached synthetic constructor that receives the mask. toJson always writes all six keys in a
 * fixed order, using shared String and Double adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepositMobileMoneyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DepositMobileMoneyRequest>() {
  /**
   * The index order here fixes the numbers selectName returns and the branches in fromJson, so
   * adding or reordering a key means changing both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "amount", "currency",
      "operator", "phoneNumber", "countryCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "method")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "amount")

  /**
   * Holds the synthetic constructor after its first reflective lookup, so later reads with missing
   * keys skip the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DepositMobileMoneyRequest>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DepositMobileMoneyRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): DepositMobileMoneyRequest? {
    var method: String? = null
    var amount: Double? = null
    var currency: String? = null
    var operator: String? = null
    var phoneNumber: String? = null
    var countryCode: String? = null
    // Starts with every bit set. Clearing bit 0, 2 or 5 marks method, currency or countryCode as
    // read, and any bit still set tells the synthetic constructor to use that parameter's default.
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
          // A JSON null for any key fails at once rather than being stored, even for keys that may
          // be left out.
          method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method",
              reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        2 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          operator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operator_",
              "operator", reader)
        }
        4 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phoneNumber", reader)
        }
        5 -> {
          countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
              "countryCode", reader)
          mask0 = mask0 and (0x20.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffffda is -1 with bits 0x01, 0x04 and 0x20 cleared, so this holds only when method,
    // currency and countryCode all appeared. Example: with countryCode absent the mask is
    // 0xfffffffa, and the reflective path below runs.
    if (mask0 == 0xffffffda.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return DepositMobileMoneyRequest(
        method = method!!,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency!!,
        operator = operator ?: throw Util.missingProperty("operator_", "operator", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
            reader),
        countryCode = countryCode!!
      )
    }
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<DepositMobileMoneyRequest> = this.constructorRef ?:
        DepositMobileMoneyRequest::class.java.getDeclaredConstructor(String::class.java,
        Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // amount, operator and phoneNumber have no mask bit and must be present on either path. The
    // mask and a null marker fill the synthetic constructor's two trailing parameters.
    return localConstructor.newInstance(
      method,
      amount ?: throw Util.missingProperty("amount", "amount", reader),
      currency,
      operator ?: throw Util.missingProperty("operator_", "operator", reader),
      phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
      countryCode,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: DepositMobileMoneyRequest?) {
    // Null input throws instead of writing JSON null. Wrapping the adapter with nullSafe handles
    // null values, as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    stringAdapter.toJson(writer, value.method)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("operator")
    stringAdapter.toJson(writer, value.operator)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.endObject()
  }
}
