/*
 * Converts ScanResponse to and from JSON. fromJson requires "success" and tracks the optional
 * "scan" and "error" keys in mask0. If both optional keys appear it calls the constructor
 * directly; otherwise it passes the mask to a cached reflective defaults constructor. toJson
 * writes all three keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScanResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "scan", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableScanResultAdapter: JsonAdapter<ScanResult?> =
      moshi.adapter(ScanResult::class.java, emptySet(), "scan")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<ScanResponse>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ScanResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ScanResponse {
    var success: Boolean? = null
    var scan: ScanResult? = null
    var error: String? = null
    // Bit 1 tracks scan and bit 2 tracks error. success has no default, so bit 0 is never cleared
    // and a missing success is checked separately.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for success fails here, while a null for scan or error is accepted.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          scan = nullableScanResultAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff9 is -1 with bits 1 and 2 cleared. For example, a reply with only success and error
    // leaves mask0 at 0xfffffffb, so this test fails and scan gets its default on the reflective
    // path.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScanResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          scan = scan,
          error = error
      )
    }
    val localConstructor: Constructor<ScanResponse> = this.constructorRef ?:
        ScanResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        ScanResult::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // success is checked again on this path, so a missing key fails with missingProperty before
    // the constructor runs.
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        scan,
        error,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ScanResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("scan")
    nullableScanResultAdapter.toJson(writer, value.scan)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
