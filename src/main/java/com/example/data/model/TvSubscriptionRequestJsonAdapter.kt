/*
 * Converts TvSubscriptionRequest to and from JSON. fromJson matches each key to an index through
 * options, reads values with the shared String and Long adapters, and uses mask0 to record whether
 * currency was seen. When currency was seen, it calls the constructor directly; otherwise it
 * reflectively calls the defaults constructor so currency takes its declared default. toJson
 * writes all five fields in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TvSubscriptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TvSubscriptionRequest>() {
  /**
   * The key order here fixes the indices that selectName returns, so it must stay aligned with the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "packageId",
      "smartcardNumber", "currency", "pin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "packageId")

  @Volatile
  private var constructorRef: Constructor<TvSubscriptionRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TvSubscriptionRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): TvSubscriptionRequest {
    var provider: String? = null
    var packageId: Long? = null
    var smartcardNumber: String? = null
    var currency: String? = null
    var pin: String? = null
    // Every bit starts set, meaning "use the default". Clearing bit 3 (0x8), the position of
    // currency among the constructor parameters, marks that currency was supplied.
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
          // An explicit JSON null for a required field throws unexpectedNull here, while an absent
          // key is caught later by missingProperty. A repeated key overwrites the earlier value.
          provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
              "provider", reader)
        }
        1 -> {
          packageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageId",
              "packageId", reader)
        }
        2 -> {
          smartcardNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("smartcardNumber", "smartcardNumber", reader)
        }
        3 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
        }
      }
    }
    reader.endObject()

    // Example: when currency is present, mask0 is -1 with bit 3 cleared, which is 0xfffffff7, so
    // no default is needed. When currency is missing, mask0 stays -1 and the else branch runs.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TvSubscriptionRequest(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        packageId = packageId ?: throw Util.missingProperty("packageId", "packageId", reader),
        smartcardNumber = smartcardNumber ?: throw Util.missingProperty("smartcardNumber",
            "smartcardNumber", reader),
        currency = currency as kotlin.String,
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TvSubscriptionRequest> = this.constructorRef ?:
          TvSubscriptionRequest::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it  }
      // currency is null on this path, and the set bit 3 in mask0 makes the constructor substitute
      // CDF instead.
      localConstructor.newInstance(
        provider ?: throw Util.missingProperty("provider", "provider", reader),
        packageId ?: throw Util.missingProperty("packageId", "packageId", reader),
        smartcardNumber ?: throw Util.missingProperty("smartcardNumber", "smartcardNumber",
            reader),
        currency,
        pin ?: throw Util.missingProperty("pin", "pin", reader),
        mask0,
        null // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TvSubscriptionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // currency is always written, even when it holds its default, so the output parses back
    // through the direct-constructor path of fromJson.
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("packageId")
    longAdapter.toJson(writer, value_.packageId)
    writer.name("smartcardNumber")
    stringAdapter.toJson(writer, value_.smartcardNumber)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.endObject()
  }
}
