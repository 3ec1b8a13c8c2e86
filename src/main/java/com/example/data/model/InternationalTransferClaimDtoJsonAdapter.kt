/*
 * Converts InternationalTransferClaimDto to and from a JSON object with fourteen keys, each
 * handled by a nullable Moshi adapter; the "id" key maps to rawId and "expectedAmount" maps to
 * rawExpectedAmount. While reading, fromJson stores each value in a local and clears one bit of a
 * mask for each key it sees. If every key was present, it calls the ordinary constructor.
 * Otherwise it calls the Kotlin defaults constructor by reflection, passing the mask so that
 * absent properties take the class's declared defaults. That constructor is looked up once and
 * cached, and toJson always writes all fourteen keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InternationalTransferClaimDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternationalTransferClaimDto>() {
  /**
   * selectName returns the position of a name in this list, so index n here must match when-branch
   * n in fromJson and the mask bit 1 shl n that the branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "provider",
      "trackingNumber", "expectedAmount", "expectedCurrency", "senderCountry",
      "receiveInCurrency", "status", "userDocumentId", "processingStatus", "netAmount",
      "rejectionReason", "createdAt", "updatedAt")

  /**
   * Reading through the Any adapter keeps whatever JSON shape the id has, so a numeric id such as
   * 42 arrives as a Double (42.0), not as a Long.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "rawId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "provider")

  /**
   * javaObjectType selects the boxed Double, whose adapter accepts JSON null; a primitive double
   * adapter would fail on null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rawExpectedAmount")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userDocumentId")

  /**
   * Volatile makes a constructor cached by one thread visible to the others; if two threads race,
   * each looks it up, and either result is equally usable.
   */
  @Volatile
  private var constructorRef: Constructor<InternationalTransferClaimDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("InternationalTransferClaimDto").append(')')
    }

  override fun fromJson(reader: JsonReader): InternationalTransferClaimDto {
    var rawId: Any? = null
    var provider: String? = null
    var trackingNumber: String? = null
    var rawExpectedAmount: Double? = null
    var expectedCurrency: String? = null
    var senderCountry: String? = null
    var receiveInCurrency: String? = null
    var status: String? = null
    var userDocumentId: Long? = null
    var processingStatus: String? = null
    var netAmount: Double? = null
    var rejectionReason: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    // All 32 bits start set, and each key that is read clears its own bit; if only "id" and
    // "status" arrive, bits 0 and 7 are cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rawId = nullableAnyAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default rather than falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          trackingNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          rawExpectedAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          expectedCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          senderCountry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          receiveInCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          userDocumentId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          processingStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          netAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          rejectionReason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name; otherwise the reader would not be
          // positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 means the low 14 bits are all cleared, so every key was seen; if only "updatedAt"
    // is missing, the mask is 0xffffe000 and the reflective path is taken.
    if (mask0 == 0xffffc000.toInt()) {
      return InternationalTransferClaimDto(
        rawId = rawId,
        provider = provider,
        trackingNumber = trackingNumber,
        rawExpectedAmount = rawExpectedAmount,
        expectedCurrency = expectedCurrency,
        senderCountry = senderCountry,
        receiveInCurrency = receiveInCurrency,
        status = status,
        userDocumentId = userDocumentId,
        processingStatus = processingStatus,
        netAmount = netAmount,
        rejectionReason = rejectionReason,
        createdAt = createdAt,
        updatedAt = updatedAt
      )
    } else {
      // The signature lists the fourteen property types in declaration order, then the Int mask,
      // then the marker type, matching the synthetic constructor that Kotlin emits for a class
      // with default parameter values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InternationalTransferClaimDto> =
          this.constructorRef ?: InternationalTransferClaimDto::class.java.getDeclaredConstructor(
          Any::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit in mask0 tells the synthetic constructor to ignore the value passed at that
      // position and use the declared default; the final null fills the marker parameter.
      return localConstructor.newInstance(
          rawId,
          provider,
          trackingNumber,
          rawExpectedAmount,
          expectedCurrency,
          senderCountry,
          receiveInCurrency,
          status,
          userDocumentId,
          processingStatus,
          netAmount,
          rejectionReason,
          createdAt,
          updatedAt,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here rather than written; wrapping with nullSafe makes the adapter
   * emit a JSON null for it.
   */
  override fun toJson(writer: JsonWriter, value: InternationalTransferClaimDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to their adapters, so a missing value is written through
    // the adapter as null instead of its key being skipped.
    writer.beginObject()
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value.rawId)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value.provider)
    writer.name("trackingNumber")
    nullableStringAdapter.toJson(writer, value.trackingNumber)
    writer.name("expectedAmount")
    nullableDoubleAdapter.toJson(writer, value.rawExpectedAmount)
    writer.name("expectedCurrency")
    nullableStringAdapter.toJson(writer, value.expectedCurrency)
    writer.name("senderCountry")
    nullableStringAdapter.toJson(writer, value.senderCountry)
    writer.name("receiveInCurrency")
    nullableStringAdapter.toJson(writer, value.receiveInCurrency)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("userDocumentId")
    nullableLongAdapter.toJson(writer, value.userDocumentId)
    writer.name("processingStatus")
    nullableStringAdapter.toJson(writer, value.processingStatus)
    writer.name("netAmount")
    nullableDoubleAdapter.toJson(writer, value.netAmount)
    writer.name("rejectionReason")
    nullableStringAdapter.toJson(writer, value.rejectionReason)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }
}
