/*
 * Converts AgentDepositClientDto to and from a JSON object with eight optional keys named like its
 * properties. fromJson reads keys in any order, skips unknown ones, and records in a bit mask
 * which of the eight appeared. A full set goes straight to the primary constructor. Any gap goes
 * through the defaults constructor, which is looked up by reflection once, cached in
 * constructorRef, and given the mask so that missing properties fall back to null. toJson writes
 * all eight keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentDepositClientDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AgentDepositClientDto>() {
  /**
   * A name's index here equals its when branch and its mask bit: userId is 0 and bit 0x1,
   * profilePhotoUrl is 7 and bit 0x80.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "walletId", "phone",
      "firstName", "fullName", "role", "status", "profilePhotoUrl")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "userId")

  /**
   * Shared by all seven String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "walletId")

  @Volatile
  private var constructorRef: Constructor<AgentDepositClientDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AgentDepositClientDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AgentDepositClientDto {
    var userId: Long? = null
    var walletId: String? = null
    var phone: String? = null
    var firstName: String? = null
    var fullName: String? = null
    var role: String? = null
    var status: String? = null
    var profilePhotoUrl: String? = null
    // Starts with every bit set; each branch clears its own bit even when the value read is JSON
    // null, so an explicit null is passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // userId
          userId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // walletId
          walletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // phone
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // firstName
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // fullName
          fullName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // role
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // profilePhotoUrl
          profilePhotoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property was present, so no defaults are needed.
    if (mask0 == -256) {
      return AgentDepositClientDto(
        userId = userId,
        walletId = walletId,
        phone = phone,
        firstName = firstName,
        fullName = fullName,
        role = role,
        status = status,
        profilePhotoUrl = profilePhotoUrl,
      )
    } else {
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        // The parameter list is the eight property types, then the Int mask, then the marker type.
        // It must match the constructor Kotlin emits for default arguments, or
        // getDeclaredConstructor throws NoSuchMethodException.
        localConstructorRef =
            AgentDepositClientDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructorRef
      }
      // Example: an object holding only userId and phone leaves mask0 = -1 and not 1 and not 4 =
      // -6. Bits 1 and 3 to 7 stay set, so walletId, firstName, fullName, role, status and
      // profilePhotoUrl get their null defaults. The trailing null fills the marker parameter.
      return localConstructorRef.newInstance(
          userId,
          walletId,
          phone,
          firstName,
          fullName,
          role,
          status,
          profilePhotoUrl,
          mask0, 
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * A null DTO throws here instead of writing JSON null; wrapping the adapter with nullSafe()
   * handles that case.
   */
  override fun toJson(writer: JsonWriter, `value`: AgentDepositClientDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties are passed on as null; whether their keys appear in the output depends on
    // the writer's serializeNulls setting.
    writer.name("userId")
    nullableLongAdapter.toJson(writer, `value`.userId)
    writer.name("walletId")
    nullableStringAdapter.toJson(writer, `value`.walletId)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, `value`.phone)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, `value`.firstName)
    writer.name("fullName")
    nullableStringAdapter.toJson(writer, `value`.fullName)
    writer.name("role")
    nullableStringAdapter.toJson(writer, `value`.role)
    writer.name("status")
    nullableStringAdapter.toJson(writer, `value`.status)
    writer.name("profilePhotoUrl")
    nullableStringAdapter.toJson(writer, `value`.profilePhotoUrl)
    writer.endObject()
  }
}
