/*
 * Converts AgentLoanWorkflowResponse to and from a JSON object with Moshi, using one delegate
 * adapter per property type. fromJson walks the object's keys through the options table and
 * records which optional keys appeared in a bit mask. It then builds the result either directly or
 * through the cached defaults constructor. toJson writes every property back under the same
 * thirteen names. Only "success" is required; every other property may be absent or null.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the lazily cached constructor, so one instance can serve
 * repeated reads and writes.
 */
class AgentLoanWorkflowResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgentLoanWorkflowResponse>() {
  /**
   * The index of each name is what selectName returns and also the bit cleared in mask0: index n
   * maps to bit 1 shl n, so "fee" is 5 and clears 0x20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success",
      "operationId", "nextStep", "client", "loan", "fee", "totalDebit", "paid", "commission",
      "currency", "debtRemaining", "reference", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * One nullable String adapter is shared by operationId, nextStep, currency, reference and error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "operationId")

  private val nullableTargetProfileAdapter: JsonAdapter<TargetProfile?> =
      moshi.adapter(TargetProfile::class.java, emptySet(), "client")

  private val nullableAgentLoanInfoAdapter: JsonAdapter<AgentLoanInfo?> =
      moshi.adapter(AgentLoanInfo::class.java, emptySet(), "loan")

  /**
   * Boxed Double, so absent or null amounts stay null; shared by fee, totalDebit, paid, commission
   * and debtRemaining.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fee")

  /**
   * Looked up by reflection on the first read that lacks some property, then reused; volatile so
   * other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<AgentLoanWorkflowResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AgentLoanWorkflowResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): AgentLoanWorkflowResponse {
    var success: Boolean? = null
    var operationId: String? = null
    var nextStep: String? = null
    var client: TargetProfile? = null
    var loan: AgentLoanInfo? = null
    var fee: Double? = null
    var totalDebit: Double? = null
    var paid: Double? = null
    var commission: Double? = null
    var currency: String? = null
    var debtRemaining: Double? = null
    var reference: String? = null
    var error: String? = null
    // All bits start set, and each optional key found clears its bit. Bit 0 for success is never
    // cleared because success is required, not defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          // Rejecting a null here makes an explicit null for success fail with unexpectedNull
          // instead of reaching the missing-property error below.
          if (success == null) {
              throw Util.unexpectedNull("success", "success", reader)
          }
        }
        1 -> {
          operationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          nextStep = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          client = nullableTargetProfileAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          loan = nullableAgentLoanInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          fee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          totalDebit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          paid = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          commission = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          debtRemaining = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe001 means bits 1 to 12 were all cleared, so every optional key was present and the
    // plain constructor suffices. For example, with only success and fee present, mask0 is
    // 0xffffffdf and the other branch runs.
    if (mask0 == 0xffffe001.toInt()) {
      // The mask does not track success, so its absence is checked separately on both paths.
      if (success == null) {
          throw Util.missingProperty("success", "success", reader)
      }
      return AgentLoanWorkflowResponse(
          success = success,
          operationId = operationId,
          nextStep = nextStep,
          client = client,
          loan = loan,
          fee = fee,
          totalDebit = totalDebit,
          paid = paid,
          commission = commission,
          currency = currency,
          debtRemaining = debtRemaining,
          reference = reference,
          error = error
      )
    } else {
      // This signature is the synthetic defaults constructor: the thirteen property types plus the
      // Int mask and the marker class.
      val localConstructor: Constructor<AgentLoanWorkflowResponse> = this.constructorRef ?:
          AgentLoanWorkflowResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              String::class.java, String::class.java, TargetProfile::class.java,
              AgentLoanInfo::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
              Double::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      if (success == null) {
          throw Util.missingProperty("success", "success", reader)
      }
      // Each bit still set in mask0 tells the constructor to use that parameter's default instead
      // of the passed null; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          success,
          operationId,
          nextStep,
          client,
          loan,
          fee,
          totalDebit,
          paid,
          commission,
          currency,
          debtRemaining,
          reference,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * Every property, null or not, is passed to its adapter in the same order as options. A null
   * root value is refused, so callers must wrap the adapter in nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AgentLoanWorkflowResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("operationId")
    nullableStringAdapter.toJson(writer, value_.operationId)
    writer.name("nextStep")
    nullableStringAdapter.toJson(writer, value_.nextStep)
    writer.name("client")
    nullableTargetProfileAdapter.toJson(writer, value_.client)
    writer.name("loan")
    nullableAgentLoanInfoAdapter.toJson(writer, value_.loan)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value_.fee)
    writer.name("totalDebit")
    nullableDoubleAdapter.toJson(writer, value_.totalDebit)
    writer.name("paid")
    nullableDoubleAdapter.toJson(writer, value_.paid)
    writer.name("commission")
    nullableDoubleAdapter.toJson(writer, value_.commission)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("debtRemaining")
    nullableDoubleAdapter.toJson(writer, value_.debtRemaining)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
