/*
 * Converts NotificationsResponse to and from JSON, delegating each field to a per-type adapter
 * taken from Moshi at construction. fromJson accepts fields in any order, skips unknown names and
 * records in a bitmask which defaulted fields appeared. It then uses the primary constructor if
 * all appeared, or else a reflective defaults constructor cached in constructorRef. toJson always
 * writes the four names in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NotificationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationsResponse>()
    {
  /**
   * The index order here matches the when branches in fromJson: 0 success, 1 count, 2
   * notifications, 3 error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "count",
      "notifications", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  private val listOfNotificationDtoAdapter: JsonAdapter<List<NotificationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotificationDto::class.java),
      emptySet(), "notifications")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  /**
   * Volatile so that a constructor found by one thread is seen by others; concurrent first calls
   * may each look it up and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationsResponse>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NotificationsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationsResponse {
    var success: Boolean? = null
    // Starts at 0 rather than null so a primitive int can be passed to the defaults constructor
    // when count is absent, where the value is then ignored.
    var count: Int? = 0
    var notifications: List<NotificationDto>? = null
    var error: String? = null
    // Bit i set means parameter i still takes its default; only bits 1 to 3 (count, notifications,
    // error) are ever cleared, so bit 0 for success stays set.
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
          // An explicit JSON null for success, count or notifications throws, while a null error
          // is accepted.
          success = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          notifications = listOfNotificationDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("notifications", "notifications", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with count and notifications present but error absent, mask0 is 0xfffffff9, so bit
    // 3 stays set and the slow path gives error its default null.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are provided, let's use the fast path.
      return NotificationsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        count = count!!,
        notifications = notifications!!,
        error = error
      )
    }
    // Some defaults are missing; use the synthetic defaults constructor, looked up once and cached.
    val localConstructor: Constructor<NotificationsResponse> = this.constructorRef ?:
        NotificationsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, List::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      success ?: throw Util.missingProperty("success", "success", reader),
      count,
      notifications,
      error,
      mask0,
      null // DefaultConstructorMarker
    )
  }

  public override fun toJson(writer: JsonWriter, value: NotificationsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("notifications")
    listOfNotificationDtoAdapter.toJson(writer, value.notifications)
    writer.name("error")
    // A null error goes to the writer, which by Moshi's default drops both name and value unless
    // serializeNulls is on.
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
