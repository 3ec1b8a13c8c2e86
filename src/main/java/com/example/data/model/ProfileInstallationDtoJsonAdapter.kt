/*
 * Reads and writes ProfileInstallationDto as a JSON object with five keys. fromJson walks the
 * object once, storing each recognized value, clearing a mask bit for it and skipping unknown
 * keys. If all five keys appeared it calls the primary constructor; otherwise it uses the cached
 * defaults constructor, so absent keys take the class defaults. walletId and phone share one
 * nullable string adapter. toJson writes all five keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileInstallationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileInstallationDto>() {
  /**
   * Indices 0 to 4 here match the when branches and the mask bits 1, 2, 4, 8 and 16 in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("ready", "userId", "walletId", "phone", "avatar")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ready")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "walletId")

  private val nullableAvatarDtoAdapter: JsonAdapter<AvatarDto?> =
      moshi.adapter(AvatarDto::class.java, emptySet(), "avatar")

  /**
   * Filled by the first fromJson call that needs defaults; concurrent first calls each look it up
   * and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ProfileInstallationDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProfileInstallationDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ProfileInstallationDto {
    var ready: Boolean? = false
    var userId: Long? = 0L
    var walletId: String? = null
    var phone: String? = null
    var avatar: AvatarDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ready = booleanAdapter.fromJson(reader)
          // ready and userId are non-null, so a JSON null for either raises an error naming the
          // key instead of becoming false or 0.
          if (ready == null) {
            throw Util.unexpectedNull("ready", "ready", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          userId = longAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // An explicit JSON null is accepted for the nullable fields and still clears the bit, so
          // it is kept as null and not replaced by a default.
          walletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          avatar = nullableAvatarDtoAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five bits cleared gives 0xffffffe0. For example, reading only userId and walletId clears
    // bits 1 and 2, leaving 0xfffffff9, so ready, phone and avatar get false, null and null.
    if (mask0 == 0xffffffe0.toInt()) {
      // Every property was present, so call the primary constructor directly.
      return ProfileInstallationDto(
          ready = ready!!,
          userId = userId!!,
          walletId = walletId,
          phone = phone,
          avatar = avatar
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<ProfileInstallationDto>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = ProfileInstallationDto::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          String::class.java, AvatarDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        ready,
        userId,
        walletId,
        phone,
        avatar,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileInstallationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ready")
    booleanAdapter.toJson(writer, value_.ready)
    writer.name("userId")
    longAdapter.toJson(writer, value_.userId)
    writer.name("walletId")
    nullableStringAdapter.toJson(writer, value_.walletId)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("avatar")
    nullableAvatarDtoAdapter.toJson(writer, value_.avatar)
    writer.endObject()
  }
}
