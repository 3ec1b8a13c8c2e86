/*
 * Reads and writes AgentCustomerCreatedByDto as a JSON object for Moshi. Keys are matched by index
 * against options, and each key read clears its bit in a presence mask. A fully present object
 * uses the plain constructor, while any missing key sends construction through a cached reflective
 * constructor that applies the declared defaults. toJson rejects a null DTO and writes the three
 * keys in order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCustomerCreatedByDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AgentCustomerCreatedByDto>() {
  /**
   * Positions 0 to 2 here are also the bit numbers cleared in mask0 and the branch labels in
   * fromJson, so all three must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "id_wallet", "full_name")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idWallet")

  @Volatile
  private var constructorRef: Constructor<AgentCustomerCreatedByDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AgentCustomerCreatedByDto").append(')') }

  override fun fromJson(reader: JsonReader): AgentCustomerCreatedByDto {
    var id: Long? = null
    var idWallet: String? = null
    var fullName: String? = null
    // All bits start set so that any key never read keeps its bit and is treated as missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             id = nullableLongAdapter.fromJson(reader)
             mask0 = mask0 and (1.inv())
        }
        1 -> {
             idWallet = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(1).inv())
        }
        2 -> {
             fullName = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(2).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three keys clears bits 0 to 2, giving 0xfffffff8. An object with only full_name
    // leaves mask0 at 0xfffffffb, so the reflective path fills id and id_wallet with defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return AgentCustomerCreatedByDto(
        id = id,
        idWallet = idWallet,
        fullName = fullName
      )
    } else {
      // The lookup uses the three property types, the Int mask and the marker type; the result is
      // stored in constructorRef, so later calls skip the reflection.
      val localConstructor: Constructor<AgentCustomerCreatedByDto> = this.constructorRef ?:
          AgentCustomerCreatedByDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          idWallet,
          fullName,
          mask0,
          null
      )
    }
  }

  /**
   * Output key names match the options table, keeping a written object readable by fromJson.
   */
  override fun toJson(writer: JsonWriter, `value`: AgentCustomerCreatedByDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, `value`.id)
    writer.name("id_wallet")
    nullableStringAdapter.toJson(writer, `value`.idWallet)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, `value`.fullName)
    writer.endObject()
  }
}
