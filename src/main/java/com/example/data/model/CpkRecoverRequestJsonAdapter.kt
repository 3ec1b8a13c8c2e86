/*
 * Converts CpkRecoverRequest to and from a JSON object using Moshi. fromJson looks up each key's
 * position in options and passes the value to that field's adapter. For each optional field it
 * sees, it also clears a bit in mask0. Once the object ends, the mask decides between the plain
 * constructor and Kotlin's default-argument constructor, which is found by reflection and cached
 * in constructorRef. toJson writes all three names in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "IMPLICIT_BOXING_IN_IDENTITY_EQUALS", "RedundantSemicolon", "UNNECESSARY_NOT_NULL_ASSERTION", "REDUNDANT_OPERATOR_PRECEDENCE", "USELESS_ELVIS", "ReplaceJavaStaticMethodWithKotlinAnalog", "UnusedImport", "RedundantSuppression")
public class CpkRecoverRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CpkRecoverRequest>() {
  /**
   * The positions here are the branch numbers in fromJson's when, so reordering these names means
   * reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signature", "keyPin", "partialAmount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "signature")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "keyPin")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "partialAmount")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others; threads that reach
   * here together on first use may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<CpkRecoverRequest>? = null

  public override fun fromJson(reader: JsonReader): CpkRecoverRequest {
    var signature: String? = null
    var keyPin: String? = null
    var partialAmount: Double? = null
    // Every bit starts set, and a set bit tells the default-argument constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for signature fails here, while a missing key fails only after the
        // object ends; if a key repeats, the later value wins.
        0 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature",
            "signature", reader)
        1 -> {
          keyPin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          partialAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when bits 1 and 2 are both cleared (-1 and ~2 and ~4 =
    // 0xfffffff9), so the direct call runs only when keyPin and partialAmount were both present,
    // even if null.
    return if (mask0 == 0xfffffff9.toInt()) {
      CpkRecoverRequest(
          signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
          keyPin = keyPin,
          partialAmount = partialAmount
      )
    } else {
      // The parameter list is the three field types, then the Int mask and the marker type, which
      // is the shape of Kotlin's default-argument constructor.
      val localConstructor: Constructor<CpkRecoverRequest> = this.constructorRef ?:
          CpkRecoverRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      val _result = localConstructor.newInstance(
          signature ?: throw Util.missingProperty("signature", "signature", reader),
          keyPin,
          partialAmount,
          mask0,
          null
      )
      _result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CpkRecoverRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signature")
    stringAdapter.toJson(writer, value_.signature)
    writer.name("keyPin")
    nullableStringAdapter.toJson(writer, value_.keyPin)
    writer.name("partialAmount")
    nullableDoubleAdapter.toJson(writer, value_.partialAmount)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the result: a 21-character prefix, 17 for the class name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CpkRecoverRequest").append(')') }
}
