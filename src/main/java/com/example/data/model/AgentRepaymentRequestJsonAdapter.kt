/*
 * Moshi adapter that turns a JSON object into AgentRepaymentRequest and back. fromJson keeps each
 * value it reads in a local and records in a bit mask which optional properties appeared. It then
 * builds the object with the plain constructor when all of them were present, or else with a
 * cached reflective constructor that fills in Kotlin defaults for the absent ones. toJson writes
 * all seven names in the same order as options.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AgentRepaymentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AgentRepaymentRequest>() {
  /**
   * selectName returns a name's position in this list, so the when branches below must keep the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "operationId",
      "clientRef", "clientWalletId", "amount", "currency", "pin")

  /**
   * Used only for action, which is non-nullable, so a JSON null there fails instead of being
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "operationId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  /**
   * Set by the first fromJson call that needs defaults and reused after that; it is volatile so
   * other threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AgentRepaymentRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AgentRepaymentRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): AgentRepaymentRequest {
    var action: String? = null
    var operationId: String? = null
    var clientRef: String? = null
    var clientWalletId: String? = null
    var amount: Double? = null
    var currency: String? = null
    var pin: String? = null
    // All bits start set, and bits 1 to 6 are cleared as operationId through pin are read; action
    // has no bit because it must be present.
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
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        1 -> {
          operationId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so a null value replaces the property's
          // default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          clientRef = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          clientWalletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          pin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xffffff81 leaves only bit 0 and bits 7 and up set, which means all six optional properties
    // were read. For example, if only action and amount arrive, mask0 is 0xffffffef, so this test
    // fails and the default-filling constructor runs.
    if (mask0 == 0xffffff81.toInt()) {
      return AgentRepaymentRequest(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        operationId = operationId,
        clientRef = clientRef,
        clientWalletId = clientWalletId,
        amount = amount,
        currency = currency,
        pin = pin
      )
    }
    // The extra Int receives mask0, whose set bits make the constructor use each parameter's
    // default, and the marker slot is passed as null.
    val localConstructor: Constructor<AgentRepaymentRequest> = this.constructorRef ?:
        AgentRepaymentRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      action ?: throw Util.missingProperty("action", "action", reader),
      operationId,
      clientRef,
      clientWalletId,
      amount,
      currency,
      pin,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AgentRepaymentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("operationId")
    nullableStringAdapter.toJson(writer, value_.operationId)
    writer.name("clientRef")
    nullableStringAdapter.toJson(writer, value_.clientRef)
    writer.name("clientWalletId")
    nullableStringAdapter.toJson(writer, value_.clientWalletId)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("pin")
    nullableStringAdapter.toJson(writer, value_.pin)
    writer.endObject()
  }
}
