/*
 * Moshi adapter that converts TransactionUserDto to and from JSON objects with the keys userId,
 * walletId, fullName and profilePhoto. fromJson reads each key, passes its value to a nullable
 * Long or String adapter, and clears one bit in a mask for each property it found. When all four
 * were found it calls the ordinary constructor. Otherwise it calls, by reflection, the constructor
 * that takes the mask and fills in defaults, and caches that constructor in constructorRef after
 * the first lookup. toJson writes all four properties in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionUserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionUserDto>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 3 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "walletId", "fullName",
      "profilePhoto")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "walletId")

  @Volatile
  private var constructorRef: Constructor<TransactionUserDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TransactionUserDto").append(')') }

  override fun fromJson(reader: JsonReader): TransactionUserDto? {
    var userId: Long? = null
    var walletId: String? = null
    var fullName: String? = null
    var profilePhoto: String? = null
    // All bits start set, and each property that is read clears its own bit: bit 0 for userId
    // through bit 3 for profilePhoto. For example, JSON with only userId and fullName ends at
    // 0xfffffffa, so bits 1 and 3 stay set for walletId and profilePhoto.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          walletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fullName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          profilePhoto = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // An unknown key has both its name and its value skipped, so the reader lands on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when all four low bits were cleared, meaning no property
    // needs a default.
    if (mask0 == 0xfffffff0.toInt()) {
      return TransactionUserDto(
        userId = userId,
        walletId = walletId,
        fullName = fullName,
        profilePhoto = profilePhoto
      )
    } else {
      // The volatile field is read once into a local, so the null check and the call use the same
      // reference. Concurrent first calls may each look up and store the constructor.
      val localConstructor: Constructor<TransactionUserDto>? = constructorRef
      return if (localConstructor == null) {
        // The extra Int parameter is the mask, whose set bits mark the parameters the constructor
        // replaces with the class's default values. The marker parameter keeps this signature
        // apart from the public constructor, and null is passed for it.
        val constructorLocal = TransactionUserDto::class.java.getDeclaredConstructor(
          Long::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = constructorLocal
        constructorLocal
      } else {
        localConstructor
      }.newInstance(
        userId,
        walletId,
        fullName,
        profilePhoto,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected here; the nullSafe wrapper named in the message is what handles a
   * nullable top-level value.
   */
  override fun toJson(writer: JsonWriter, value_: TransactionUserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableLongAdapter.toJson(writer, value_.userId)
    writer.name("walletId")
    nullableStringAdapter.toJson(writer, value_.walletId)
    writer.name("fullName")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("profilePhoto")
    nullableStringAdapter.toJson(writer, value_.profilePhoto)
    writer.endObject()
  }
}
