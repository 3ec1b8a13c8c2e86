/*
 * Reads and writes TransactionDisplayDto as a JSON object with four optional string keys, all
 * handled by one shared String adapter. fromJson stores each recognised key's value and clears its
 * bit in a mask. When all four keys were seen, it calls the constructor directly; otherwise it
 * calls the defaults constructor, found once by reflection and kept in a volatile field, so
 * missing keys take their null defaults. toJson writes all four keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionDisplayDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionDisplayDto>() {
  /**
   * A key's index in this list is both the value selectName returns and the bit position used for
   * the mask in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "name", "avatar", "icon")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<TransactionDisplayDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "TransactionDisplayDto" + ")"

  override fun fromJson(reader: JsonReader): TransactionDisplayDto {
    var kind: String? = null
    var name: String? = null
    var avatar: String? = null
    var icon: String? = null
    // Starts with every bit set, so bits 0 to 3 mark kind, name, avatar and icon as still unread.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so unknown
          // fields are ignored.
          reader.skipValue()
        }
        0 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. For example, {"kind":"x","icon":"y"} gives
    // -1 with bits 0 and 3 cleared, which is 0xfffffff6, so name and avatar come from defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransactionDisplayDto(
          kind = kind,
          name = name,
          avatar = avatar,
          icon = icon
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: TransactionDisplayDto::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // Every default here is null, so a missing key and an explicit null both end up as null in the
    // result.
    return localConstructor.newInstance(
        kind,
        name,
        avatar,
        icon,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionDisplayDto?) {
    // A null DTO is rejected, so callers wrap the adapter with nullSafe() to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value_.kind)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
