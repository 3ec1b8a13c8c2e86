/*
 * Converts CpkRecoverResponse to and from a JSON object. fromJson reads keys in any order, looking
 * each one up by its position in options. Each key sets its local variable and clears the matching
 * bit in mask0. After endObject, a mask with all seven bits cleared uses the plain constructor.
 * Any other mask goes through the reflective default-argument constructor, which is cached in
 * constructorRef, so absent keys take their declared defaults. toJson always writes the seven
 * names in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "IMPLICIT_BOXING_IN_IDENTITY_EQUALS", "RedundantSemicolon", "UNNECESSARY_NOT_NULL_ASSERTION", "REDUNDANT_OPERATOR_PRECEDENCE", "USELESS_ELVIS", "ReplaceJavaStaticMethodWithKotlinAnalog", "UnusedImport", "RedundantSuppression")
public class CpkRecoverResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CpkRecoverResponse>() {
  /**
   * The positions 0 to 6 of these names are the branch numbers in fromJson, so this list and the
   * when branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "transactionId",
      "amountRecovered", "remainingAmount", "status", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amountRecovered")

  @Volatile
  private var constructorRef: Constructor<CpkRecoverResponse>? = null

  public override fun fromJson(reader: JsonReader): CpkRecoverResponse {
    // false is only a placeholder: if success never appears, bit 0 stays set and the constructor's
    // default of true is used instead.
    var success: Boolean = false
    var message: String? = null
    var transactionId: String? = null
    var amountRecovered: Double? = null
    var remainingAmount: Double? = null
    var status: String? = null
    var error: String? = null
    // Bit i stands for constructor parameter i, so success is bit 0 and error is bit 6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success has no null form, so a JSON null for it throws instead of falling back to the
          // default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          transactionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          amountRecovered = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          remainingAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, name first and then value, so they never fail parsing; a
          // repeated known key simply overwrites the earlier value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has its low seven bits cleared, so this direct call runs only when all seven keys
    // appeared. If one is missing, say status, bit 5 stays set and the reflective path runs.
    return if (mask0 == 0xffffff80.toInt()) {
      CpkRecoverResponse(
          success = success,
          message = message,
          transactionId = transactionId,
          amountRecovered = amountRecovered,
          remainingAmount = remainingAmount,
          status = status,
          error = error
      )
    } else {
      // The lookup asks for the seven field types followed by the Int mask and the marker type,
      // matching Kotlin's default-argument constructor; the marker argument itself is passed as
      // null.
      val localConstructor: Constructor<CpkRecoverResponse> = this.constructorRef ?:
          CpkRecoverResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      val _result = localConstructor.newInstance(
          success,
          message,
          transactionId,
          amountRecovered,
          remainingAmount,
          status,
          error,
          mask0,
          null
      )
      _result
    }
  }

  /**
   * Every field is written, nulls included, so whether null-valued keys show up in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: CpkRecoverResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("transactionId")
    nullableStringAdapter.toJson(writer, value_.transactionId)
    writer.name("amountRecovered")
    nullableDoubleAdapter.toJson(writer, value_.amountRecovered)
    writer.name("remainingAmount")
    nullableDoubleAdapter.toJson(writer, value_.remainingAmount)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  /**
   * 40 is the exact length of the result: a 21-character prefix, 18 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CpkRecoverResponse").append(')') }
}
