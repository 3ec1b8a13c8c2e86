/*
 * Converts BtcTransferRequest to and from JSON with one shared String adapter and one Double
 * adapter. fromJson rejects explicit nulls for any key and reports a missing amount,
 * recipientAddress or pin. Only currency, the one property with a default, is tracked in the mask.
 * toJson writes all four names.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class BtcTransferRequestJsonAdapter : JsonAdapter<BtcTransferRequest> {
  private val stringAdapter: JsonAdapter<String>
  private val doubleAdapter: JsonAdapter<Double>
  private val options: Options
  @Volatile
  private var constructorRef: Constructor<BtcTransferRequest>? = null
  /**
   * Constructor lookup is deferred to fromJson, so building the adapter does no reflection.
   */
  public constructor(moshi: Moshi) : super() {
    // Indexes 0 to 3 here are the branch numbers in the when of fromJson.
    options = Options.of("currency", "amount", "recipientAddress", "pin")
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "currency")
    doubleAdapter = moshi.adapter(Double::class.java, emptySet(), "amount")
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BtcTransferRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): BtcTransferRequest {
    var currency: String? = null
    var amount: Double? = null
    var recipientAddress: String? = null
    var pin: String? = null
    // Only bit 0 is ever cleared, for currency; the other properties have no defaults, so their
    // presence is checked through null instead.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) {
            // An explicit JSON null for a non-null property fails here, before any mask bit
            // changes.
            throw Util.unexpectedNull("currency", "currency", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader)
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        2 -> {
          recipientAddress = stringAdapter.fromJson(reader)
          if (recipientAddress == null) {
            throw Util.unexpectedNull("recipientAddress", "recipientAddress", reader)
          }
        }
        3 -> {
          pin = stringAdapter.fromJson(reader)
          if (pin == null) {
            throw Util.unexpectedNull("pin", "pin", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True when currency was present: an object with all four keys leaves 0xfffffffe, while one
    // without currency leaves -1 and goes to the else branch.
    if (mask0 == 0xfffffffe.toInt()) {
      if (amount == null) {
        throw Util.missingProperty("amount", "amount", reader)
      }
      if (recipientAddress == null) {
        throw Util.missingProperty("recipientAddress", "recipientAddress", reader)
      }
      if (pin == null) {
        throw Util.missingProperty("pin", "pin", reader)
      }
      // The cast of currency holds because its bit is cleared only after the null check in branch
      // 0.
      return BtcTransferRequest(
          currency = currency as String, 
          amount = amount, 
          recipientAddress = recipientAddress, 
          pin = pin,
      )
    } else {
      // A missing currency falls back to its default through the synthetic constructor.
      val localConstructor: Constructor<BtcTransferRequest> = this.constructorRef
          ?: BtcTransferRequest::class.java.getDeclaredConstructor(String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // A still-set bit 0 makes the constructor fill currency with "BTC"; amount is unboxed into
      // the primitive double parameter, and each required property still throws if absent.
      return localConstructor.newInstance(currency, 
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          recipientAddress ?: throw Util.missingProperty("recipientAddress", "recipientAddress", reader),
          pin ?: throw Util.missingProperty("pin", "pin", reader),
          mask0, 
          null)
    }
  }

  /**
   * Always writes all four properties, pin included, in declaration order.
   */
  override fun toJson(writer: JsonWriter, value_: BtcTransferRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("recipientAddress")
    stringAdapter.toJson(writer, value_.recipientAddress)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.endObject()
  }
}
