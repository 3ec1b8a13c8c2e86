/*
 * Converts WalletInfoDto to and from JSON with per-type adapters from the Moshi instance. fromJson
 * matches keys by index, rejects JSON nulls for non-null fields, and tracks the two defaulted
 * fields in a bit mask. It then calls the plain constructor when both defaulted fields were
 * present, and otherwise a cached reflective defaults constructor. toJson writes every field in
 * declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletInfoDto>() {
  /**
   * The order here must match the when branches in fromJson: 0 is id through 4 is lastUpdated, and
   * -1 is any unknown key, which is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "walletId",
      "isGroupWallet", "lastUpdated")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "walletId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isGroupWallet")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastUpdated")

  @Volatile
  private var constructorRef: Constructor<WalletInfoDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WalletInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletInfoDto {
    // The required fields start as null so that their absence can be reported after the loop.
    // isGroupWallet starts at its default of false.
    var id: Long? = null
    var userId: Long? = null
    var walletId: String? = null
    var isGroupWallet: Boolean? = false
    var lastUpdated: String? = null
    // Each bit cleared marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws unexpectedNull, which is distinct from the
        // missingProperty thrown when the key is absent.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> walletId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletId",
            "walletId", reader)
        3 -> {
          isGroupWallet = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isGroupWallet", "isGroupWallet", reader)
          // Clears bit 3, the parameter position of isGroupWallet, and lastUpdated clears bit 4.
          // The required fields change no bits.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lastUpdated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared. That means both defaulted fields appeared, so
    // the primary constructor is called, and isGroupWallet!! cannot fail.
    if (mask0 == 0xffffffe7.toInt()) {
      return WalletInfoDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        walletId = walletId ?: throw Util.missingProperty("walletId", "walletId", reader),
        isGroupWallet = isGroupWallet!!,
        lastUpdated = lastUpdated
      )
    }
    // The defaults constructor gives each parameter whose mask bit is still set its declared
    // default. Example: JSON without lastUpdated leaves mask at 0xfffffff7, so lastUpdated becomes
    // null while the parsed isGroupWallet is kept.
    val localConstructor: Constructor<WalletInfoDto> = this.constructorRef ?:
        WalletInfoDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The required checks repeat here because this path also needs non-null id, userId and
    // walletId.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        userId ?: throw Util.missingProperty("userId", "userId", reader),
        walletId ?: throw Util.missingProperty("walletId", "walletId", reader),
        isGroupWallet,
        lastUpdated,
        mask0,
        null
    )
  }

  /**
   * Always emits all five keys, including lastUpdated when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: WalletInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("userId")
    longAdapter.toJson(writer, value_.userId)
    writer.name("walletId")
    stringAdapter.toJson(writer, value_.walletId)
    writer.name("isGroupWallet")
    booleanAdapter.toJson(writer, value_.isGroupWallet)
    writer.name("lastUpdated")
    nullableStringAdapter.toJson(writer, value_.lastUpdated)
    writer.endObject()
  }
}
