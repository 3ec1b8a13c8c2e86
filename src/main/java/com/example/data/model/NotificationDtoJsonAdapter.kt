/*
 * Converts NotificationDto to and from JSON objects with Moshi, following the same plan as the
 * currency adapter. Keys are matched by their position in options, and each key read clears a bit
 * in mask0. A full set of keys takes the normal constructor, while any gap goes through Kotlin's
 * defaults constructor, found by reflection once and cached in constructorRef. Unlike the
 * all-nullable currency record, id and read are primitives, so an explicit JSON null for them
 * throws instead of becoming a value. toJson writes all seven keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "timestamp", "read", "type", "link")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "read")

  @Volatile
  private var constructorRef: Constructor<NotificationDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NotificationDto").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationDto {
    var id: Long = 0L
    var title: String? = null
    var description: String? = null
    var timestamp: String? = null
    var read: Boolean = false
    var type: String? = null
    var link: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys give -1 and are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id fails with an error naming the key rather than falling back to 0.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // The same rule holds for read: null is an error, not false.
          read = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("read", "read", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Seven keys clear bits 0 to 6 of -1, giving 0xffffff80; any missing key leaves its bit set
    // and sends the call down the reflective path.
    if (mask0 == 0xffffff80.toInt()) {
      return NotificationDto(
        id,
        title,
        description,
        timestamp,
        read,
        type,
        link
      )
    }
    // Example: JSON with only id and title leaves bits 2 to 6 set, so description and timestamp
    // become empty strings, read becomes false, type becomes general and link stays null.
    val localConstructor: Constructor<NotificationDto> = constructorRef ?:
        NotificationDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    return localConstructor.newInstance(
      id,
      title,
      description,
      timestamp,
      read,
      type,
      link,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationDto?) {
    // Null values are refused here; callers writing nullable values must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value_.timestamp)
    writer.name("read")
    booleanAdapter.toJson(writer, value_.read)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
