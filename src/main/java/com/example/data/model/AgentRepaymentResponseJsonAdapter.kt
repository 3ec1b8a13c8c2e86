/*
 * Moshi adapter for AgentRepaymentResponse, built like the request adapter but with nested
 * ClientInfo and LoanInfo objects read through their own Moshi adapters. fromJson reads eleven
 * properties into locals and tracks each one with a bit in mask0, success included. If every
 * property arrived, it uses the plain constructor. Otherwise it uses a cached reflective
 * constructor that receives the mask and supplies defaults for missing properties. toJson writes
 * every name in options order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AgentRepaymentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AgentRepaymentResponse>() {
  /**
   * selectName returns positions in this list, and both the when branches and mask bits 0 to 10
   * follow that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "operationId", "step",
      "client", "loan", "amount", "debtBefore", "debtAfter", "debtRemaining", "reference", "error")

  /**
   * This is a non-null Boolean adapter, so a JSON null for success fails rather than falling back
   * to the default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "operationId")

  private val nullableClientInfoAdapter: JsonAdapter<ClientInfo?> =
      moshi.adapter(ClientInfo::class.java, emptySet(), "client")

  private val nullableLoanInfoAdapter: JsonAdapter<LoanInfo?> =
      moshi.adapter(LoanInfo::class.java, emptySet(), "loan")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  /**
   * Looked up on the first call that needs defaults and reused after that; it is volatile so other
   * threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AgentRepaymentResponse>? = null

  /**
   * 44 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AgentRepaymentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AgentRepaymentResponse {
    // It starts as false, not null, so success!! below cannot fail and the reflective call always
    // gets a value for its primitive parameter. When success is absent, its mask bit stays set and
    // the constructor's default replaces this false.
    var success: Boolean? = false
    var operationId: String? = null
    var step: String? = null
    var client: ClientInfo? = null
    var loan: LoanInfo? = null
    var amount: Double? = null
    var debtBefore: Double? = null
    var debtAfter: Double? = null
    var debtRemaining: Double? = null
    var reference: String? = null
    var error: String? = null
    // Unlike the request adapter, every property has a bit here, one per options index from 0 to
    // 10.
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
          // A JSON null throws unexpectedNull, naming the property and the reader's path.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          operationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          step = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          client = nullableClientInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          loan = nullableLoanInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          debtBefore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          debtAfter = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          debtRemaining = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has bits 0 to 10 clear, meaning all eleven properties were read. For example, a
    // body with only success and error leaves bits 1 to 9 set, so mask0 is 0xfffffbfe and the
    // defaults constructor fills in the other nine.
    if (mask0 == 0xfffff800.toInt()) {
      return AgentRepaymentResponse(
        success = success!!,
        operationId = operationId,
        step = step,
        client = client,
        loan = loan,
        amount = amount,
        debtBefore = debtBefore,
        debtAfter = debtAfter,
        debtRemaining = debtRemaining,
        reference = reference,
        error = error
      )
    }
    // These parameter types must match the declared property types in order, followed by the mask
    // Int and the marker, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<AgentRepaymentResponse> = this.constructorRef ?:
        AgentRepaymentResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, ClientInfo::class.java, LoanInfo::class.java,
        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
        Double::class.javaObjectType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // The marker slot gets null.
    return localConstructor.newInstance(
      success,
      operationId,
      step,
      client,
      loan,
      amount,
      debtBefore,
      debtAfter,
      debtRemaining,
      reference,
      error,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AgentRepaymentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including nulls, which the writer keeps or drops according to its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("operationId")
    nullableStringAdapter.toJson(writer, value_.operationId)
    writer.name("step")
    nullableStringAdapter.toJson(writer, value_.step)
    writer.name("client")
    nullableClientInfoAdapter.toJson(writer, value_.client)
    writer.name("loan")
    nullableLoanInfoAdapter.toJson(writer, value_.loan)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("debtBefore")
    nullableDoubleAdapter.toJson(writer, value_.debtBefore)
    writer.name("debtAfter")
    nullableDoubleAdapter.toJson(writer, value_.debtAfter)
    writer.name("debtRemaining")
    nullableDoubleAdapter.toJson(writer, value_.debtRemaining)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
