/*
 * Reads and writes ScanProductLookupRequest as a JSON object with the keys productId and barcode,
 * using one shared nullable-string adapter. fromJson records which keys appeared in a bit mask. It
 * then calls either the primary constructor or a reflective, default-aware constructor, which it
 * caches in constructorRef. toJson always writes both keys in the same fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi codegen produit statiquement un adaptateur qui (dé)sérialise [ScanProductLookupRequest] en JSON.
 */
public class ScanProductLookupRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanProductLookupRequest>() {
  /**
   * The position in this list sets the selectName result: productId is 0 and barcode is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "barcode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  @Volatile
  private var constructorRef: Constructor<ScanProductLookupRequest>? = null

  /**
   * The capacity of 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ScanProductLookupRequest").append(')') }

  override fun fromJson(reader: JsonReader): ScanProductLookupRequest {
    var productId: String? = null
    var barcode: String? = null
    // All bits start set. Each key that is read clears its own bit, so a bit still set marks a
    // parameter the constructor must fill from its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          barcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST", "RedundantSuppression", "KotlinConstantConditions")
    return if (mask0 == 0xfffffffc.toInt()) {
      ScanProductLookupRequest(
        productId = productId,
        barcode = barcode
      )
    } else {
      // Otherwise the synthetic constructor that takes the mask and marker is looked up once and
      // then reused. For a body with only barcode, mask0 is 0xfffffffd, so productId gets its
      // default of null.
      val localConstructor: Constructor<ScanProductLookupRequest> =
        this.constructorRef ?:
            ScanProductLookupRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      localConstructor.newInstance(
        productId,
        barcode,
        mask0,
         /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScanProductLookupRequest?) {
    if (value_ == null) {
      // A null value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("barcode")
    nullableStringAdapter.toJson(writer, value_.barcode)
    writer.endObject()
  }
}
