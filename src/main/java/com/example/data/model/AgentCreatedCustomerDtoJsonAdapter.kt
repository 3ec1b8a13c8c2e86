/*
 * Converts AgentCreatedCustomerDto to and from a JSON object for Moshi. fromJson walks the
 * object's keys and matches each against the options table by index. It decodes the value with the
 * shared Long or String adapter and clears that key's bit in a presence mask. Once the object
 * closes, the mask chooses between the plain constructor and a reflective constructor that applies
 * Kotlin defaults for missing keys; that constructor is looked up once and cached. toJson writes
 * the eleven keys back in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCreatedCustomerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AgentCreatedCustomerDto>() {
  /**
   * Index order here must match the when branches in fromJson and the bit positions in mask0;
   * reordering keys without updating both would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "id_wallet",
      "full_name", "first_name", "last_name", "avatar", "phone", "country", "countryCode",
      "province", "created_at")

  /**
   * Requests the boxed Long type so a JSON null id can decode to null rather than needing a
   * primitive.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * One String adapter serves all ten string fields; the "idWallet" argument only names the
   * property for error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idWallet")

  /**
   * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
   * lookup, since each thread stores an equivalent object.
   */
  @Volatile
  private var constructorRef: Constructor<AgentCreatedCustomerDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AgentCreatedCustomerDto").append(')') }

  override fun fromJson(reader: JsonReader): AgentCreatedCustomerDto {
    var id: Long? = null
    var idWallet: String? = null
    var fullName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatar: String? = null
    var phone: String? = null
    var country: String? = null
    var countryCode: String? = null
    var province: String? = null
    var createdAt: String? = null
    // Starts with all bits set; bit i is cleared when key i is read, so a bit still set marks a
    // missing key whose default must apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
             id = nullableLongAdapter.fromJson(reader)
             // The bit is cleared even when the value is JSON null, because the key's presence,
             // not its value, decides whether a default applies.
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
        3 -> {
             firstName = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(3).inv())
        }
        4 -> {
             lastName = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(4).inv())
        }
        5 -> {
             avatar = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(5).inv())
        }
        6 -> {
             phone = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(6).inv())
        }
        7 -> {
             country = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(7).inv())
        }
        8 -> {
             countryCode = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(8).inv())
        }
        9 -> {
             province = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(9).inv())
        }
        10 -> {
             createdAt = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1.shl(10).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all 11 keys seen, bits 0 to 10 are cleared: -1 with the low eleven bits cleared is
    // 0xfffff800, so the direct constructor suffices; if only id was read, bits 1 to 10 stay set
    // and the reflective branch runs.
    if (mask0 == 0xfffff800.toInt()) {
      return AgentCreatedCustomerDto(
        id = id,
        idWallet = idWallet,
        fullName = fullName,
        firstName = firstName,
        lastName = lastName,
        avatar = avatar,
        phone = phone,
        country = country,
        countryCode = countryCode,
        province = province,
        createdAt = createdAt
      )
    } else {
      // The reflective constructor takes the eleven values, an Int mask telling Kotlin which
      // parameters to replace with defaults, and a marker argument. Its parameter list must track
      // the data class exactly or the lookup throws NoSuchMethodException.
      val localConstructor: Constructor<AgentCreatedCustomerDto> = this.constructorRef ?:
          AgentCreatedCustomerDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; set bits in mask0 make the constructor
      // ignore the passed nulls and use the declared defaults.
      return localConstructor.newInstance(
          id,
          idWallet,
          fullName,
          firstName,
          lastName,
          avatar,
          phone,
          country,
          countryCode,
          province,
          createdAt,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO is rejected instead of being written as JSON null; callers that need nulls wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, `value`: AgentCreatedCustomerDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options; whether null properties appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, `value`.id)
    writer.name("id_wallet")
    nullableStringAdapter.toJson(writer, `value`.idWallet)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, `value`.fullName)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, `value`.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, `value`.lastName)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, `value`.avatar)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, `value`.phone)
    writer.name("country")
    nullableStringAdapter.toJson(writer, `value`.country)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, `value`.countryCode)
    writer.name("province")
    nullableStringAdapter.toJson(writer, `value`.province)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, `value`.createdAt)
    writer.endObject()
  }
}
