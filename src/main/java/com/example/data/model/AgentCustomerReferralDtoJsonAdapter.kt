/*
 * Converts AgentCustomerReferralDto to and from a JSON object with the nullable keys enabled,
 * referrer_id, referrer_id_wallet and status. fromJson stores each known value and clears that
 * key's bit in a presence mask, skipping unknown keys. If all four keys appeared, it calls the
 * primary constructor directly. Otherwise it looks up the synthetic defaults constructor once,
 * caches it, and passes the mask so that absent properties take their declared defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCustomerReferralDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AgentCustomerReferralDto>() {
  /**
   * The position of each name sets the index that selectName returns, which the branches in
   * fromJson depend on; reordering this list without reordering the branches would send values to
   * the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "referrer_id",
      "referrer_id_wallet", "status")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enabled")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "referrerId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referrerIdWallet")

  /**
   * fromJson fills this lazily; volatile makes a constructor found by one thread visible to
   * others, and two threads racing only store the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<AgentCustomerReferralDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AgentCustomerReferralDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AgentCustomerReferralDto {
    var enabled: Boolean? = null
    var referrerId: Long? = null
    var referrerIdWallet: String? = null
    var status: String? = null
    // Bit i stays set while option i has not been seen; a key present with JSON null still clears
    // its bit, so null is passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // enabled
          enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // referrerId
          referrerId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // referrerIdWallet
          referrerIdWallet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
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
    if (mask0 == -16) {
      return AgentCustomerReferralDto(
        enabled = enabled,
        referrerId = referrerId,
        referrerIdWallet = referrerIdWallet,
        status = status,
      )
    } else {
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        localConstructorRef =
            AgentCustomerReferralDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructorRef
      }
      // Example: reading only enabled and status leaves -1 and not 1 and not 8 = -10, so bits 1
      // and 2 stay set and referrerId and referrerIdWallet take the constructor's defaults; the
      // trailing null fills the marker parameter.
      return localConstructorRef.newInstance(
          enabled,
          referrerId,
          referrerIdWallet,
          status,
          mask0, 
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: AgentCustomerReferralDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, `value`.enabled)
    writer.name("referrer_id")
    nullableLongAdapter.toJson(writer, `value`.referrerId)
    writer.name("referrer_id_wallet")
    nullableStringAdapter.toJson(writer, `value`.referrerIdWallet)
    writer.name("status")
    nullableStringAdapter.toJson(writer, `value`.status)
    writer.endObject()
  }
}
