/*
 * Converts AgentWithdrawRequest to and from JSON objects with Moshi. fromJson reads keys in any
 * order, matches each against options by index, and records in mask0 which of the three
 * defaultable parameters (operation, authMethod, agentPin) were present. Any other missing field
 * raises a missing-property error once the object ends. If all three defaultable keys were present
 * it calls the primary constructor; otherwise it calls the synthetic defaults constructor through
 * reflection, cached in constructorRef, and passes the mask so absent values take their defaults.
 * toJson writes all seven fields in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentWithdrawRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgentWithdrawRequest>() {

  /**
   * The order here sets the indexes that selectName returns, so it must match the when branches in
   * fromJson, where 0 is operation and 6 is agentPin.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("operation", "clientRef",
      "amount", "currency", "authMethod", "authCode", "agentPin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "operation")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "amount")

  /**
   * This is kept apart from stringAdapter because only agentPin may be JSON null; the other string
   * fields reject null with unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "agentPin")

  /**
   * This is filled on the first use of the defaults path. It is volatile so a constructor stored
   * by one thread is seen by others, though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<AgentWithdrawRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AgentWithdrawRequest").append(')') }

  override fun fromJson(reader: JsonReader): AgentWithdrawRequest {
    var operation: String? = null
    var clientRef: String? = null
    var amount: Double? = null
    var currency: String? = null
    var authMethod: String? = null
    var authCode: String? = null
    var agentPin: String? = null
    // All bits start set, and reading a parameter clears its bit: bit 0 for operation, bit 4 for
    // authMethod and bit 6 for agentPin, matching their constructor positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          operation = stringAdapter.fromJson(reader)
          // An explicit JSON null for a non-nullable field fails here, while an absent key is
          // reported only after the whole object has been read.
          if (operation == null) {
            throw Util.unexpectedNull("operation", "operation", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          clientRef = stringAdapter.fromJson(reader)
          if (clientRef == null) {
            throw Util.unexpectedNull("clientRef", "clientRef", reader)
          }
        }
        2 -> {
          amount = doubleAdapter.fromJson(reader)
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        3 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
        }
        4 -> {
          authMethod = stringAdapter.fromJson(reader)
          if (authMethod == null) {
            throw Util.unexpectedNull("authMethod", "authMethod", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          authCode = stringAdapter.fromJson(reader)
          if (authCode == null) {
            throw Util.unexpectedNull("authCode", "authCode", reader)
          }
        }
        6 -> {
          agentPin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffae is -1 with bits 0, 4 and 6 cleared, so this holds only when all three defaultable
    // keys appeared. For example, omitting agentPin leaves 0xffffffee and takes the reflective
    // path.
    if (mask0 == 0xffffffae.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AgentWithdrawRequest(
          operation = operation!!,
          clientRef = clientRef ?: throw Util.missingProperty("clientRef", "clientRef", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
          authMethod = authMethod!!,
          authCode = authCode ?: throw Util.missingProperty("authCode", "authCode", reader),
          agentPin = agentPin
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default primitive
      // values)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AgentWithdrawRequest> = this.constructorRef ?:
          AgentWithdrawRequest::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Double::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask make the synthetic constructor use defaults for those
      // parameters, so a null operation or authMethod passed here is replaced. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          operation,
          clientRef ?: throw Util.missingProperty("clientRef", "clientRef", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          authMethod,
          authCode ?: throw Util.missingProperty("authCode", "authCode", reader),
          agentPin,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgentWithdrawRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("operation")
    stringAdapter.toJson(writer, value_.operation)
    writer.name("clientRef")
    stringAdapter.toJson(writer, value_.clientRef)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("authMethod")
    stringAdapter.toJson(writer, value_.authMethod)
    writer.name("authCode")
    stringAdapter.toJson(writer, value_.authCode)
    writer.name("agentPin")
    // agentPin goes through the nullable adapter, so a null value is handed to the writer as JSON
    // null instead of failing.
    nullableStringAdapter.toJson(writer, value_.agentPin)
    writer.endObject()
  }
}
