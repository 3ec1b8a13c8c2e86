/*
 * Converts a public profile's JSON object into PublicProfileDto and back, field by field, using
 * Moshi. fromJson walks the object once, matches each key against options and reads its value with
 * the adapter for its type; the nested bitcoin and boutiques values go to adapters that the Moshi
 * instance supplies. A bit mask records which optional keys appeared. That mask decides whether
 * the primary constructor or a cached reflective default-argument constructor builds the result.
 * toJson writes all twenty keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PublicProfileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PublicProfileDto>() {
  /**
   * Key order here fixes the index that selectName returns, so it must match the branch numbers in
   * fromJson and the bit each branch clears: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("walletId", "fullName", "role",
      "profilePhoto", "profilePhotoUrl", "coverPhoto", "coverPhotoUrl", "profession",
      "activityDescription", "birthDate", "nationality", "language", "address", "city", "province",
      "country", "verificationStatus", "createdAt", "bitcoin", "boutiques")

  /**
   * One non-null string adapter serves both walletId and fullName; the name passed here only
   * labels Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "walletId")

  /**
   * All eighteen nullable string fields share this adapter, so a JSON null is stored as null
   * rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "role")

  private val nullableBitcoinPublicDtoAdapter: JsonAdapter<BitcoinPublicDto?> =
      moshi.adapter(BitcoinPublicDto::class.java, emptySet(), "bitcoin")

  private val nullableListOfBoutiqueDtoAdapter: JsonAdapter<List<BoutiqueDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BoutiqueDto::class.java),
      emptySet(), "boutiques")

  /**
   * Holds the reflective constructor, filled lazily and used only when some optional key was
   * absent. It is volatile so one thread's lookup becomes visible to others; concurrent first
   * calls may each look it up and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<PublicProfileDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PublicProfileDto").append(')') }

  /**
   * Keys may arrive in any order, and a repeated key overwrites the earlier value. A required
   * field fails in one of two ways: an explicit null fails at once while reading, and an absent
   * key fails after the object ends.
   */
  override fun fromJson(reader: JsonReader): PublicProfileDto {
    var walletId: String? = null
    var fullName: String? = null
    var role: String? = null
    var profilePhoto: String? = null
    var profilePhotoUrl: String? = null
    var coverPhoto: String? = null
    var coverPhotoUrl: String? = null
    var profession: String? = null
    var activityDescription: String? = null
    var birthDate: String? = null
    var nationality: String? = null
    var language: String? = null
    var address: String? = null
    var city: String? = null
    var province: String? = null
    var country: String? = null
    var verificationStatus: String? = null
    var createdAt: String? = null
    var bitcoin: BitcoinPublicDto? = null
    var boutiques: List<BoutiqueDto>? = null
    // All 32 bits start set, and reading an optional key clears its bit whatever the value, so a
    // present null differs from a missing key. Bits 0 and 1 (walletId, fullName) are never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> walletId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletId",
            "walletId", reader)
        1 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        2 -> {
          role = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, since 0xfffffffb is all ones except 0x4.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          profilePhoto = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          profilePhotoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          coverPhoto = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          coverPhotoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          profession = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          activityDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          birthDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          nationality = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          province = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          verificationStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          bitcoin = nullableBitcoinPublicDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          boutiques = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
          // Clears bit 19, the last optional field; 0xfff7ffff is all ones except 0x80000.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the checks below run only after the whole object has been
    // read.
    reader.endObject()
    // 0xfff00003 has bits 2 to 19 cleared, so every optional key appeared and the primary
    // constructor needs no defaults. For example, a body missing only city keeps bit 13 set, which
    // makes mask0 0xfff02003, and the else branch runs.
    if (mask0 == 0xfff00003.toInt()) {
      return PublicProfileDto(
          walletId = walletId ?: throw Util.missingProperty("walletId", "walletId", reader),
          fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
          role = role,
          profilePhoto = profilePhoto,
          profilePhotoUrl = profilePhotoUrl,
          coverPhoto = coverPhoto,
          coverPhotoUrl = coverPhotoUrl,
          profession = profession,
          activityDescription = activityDescription,
          birthDate = birthDate,
          nationality = nationality,
          language = language,
          address = address,
          city = city,
          province = province,
          country = country,
          verificationStatus = verificationStatus,
          createdAt = createdAt,
          bitcoin = bitcoin,
          boutiques = boutiques
      )
    } else {
      // Looks up the Kotlin default-argument constructor: the twenty property types, then the int
      // mask and the marker type. Storing it in constructorRef means reflection normally runs once
      // per adapter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PublicProfileDto> = this.constructorRef ?:
          PublicProfileDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          BitcoinPublicDto::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 passes unchanged, and each bit still set tells the constructor to use the declared
      // default for that parameter, so an absent key gets the class default rather than null. The
      // final null fills the marker slot. walletId and fullName are still checked, because an
      // absent required key must fail.
      return localConstructor.newInstance(
          walletId ?: throw Util.missingProperty("walletId", "walletId", reader),
          fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
          role,
          profilePhoto,
          profilePhotoUrl,
          coverPhoto,
          coverPhotoUrl,
          profession,
          activityDescription,
          birthDate,
          nationality,
          language,
          address,
          city,
          province,
          country,
          verificationStatus,
          createdAt,
          bitcoin,
          boutiques,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON key in the same order as options and hands nulls to the
   * nullable adapters instead of dropping the key here. A null value_ is rejected, so nullable
   * output needs a wrapped adapter.
   */
  override fun toJson(writer: JsonWriter, value_: PublicProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletId")
    stringAdapter.toJson(writer, value_.walletId)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("profilePhoto")
    nullableStringAdapter.toJson(writer, value_.profilePhoto)
    writer.name("profilePhotoUrl")
    nullableStringAdapter.toJson(writer, value_.profilePhotoUrl)
    writer.name("coverPhoto")
    nullableStringAdapter.toJson(writer, value_.coverPhoto)
    writer.name("coverPhotoUrl")
    nullableStringAdapter.toJson(writer, value_.coverPhotoUrl)
    writer.name("profession")
    nullableStringAdapter.toJson(writer, value_.profession)
    writer.name("activityDescription")
    nullableStringAdapter.toJson(writer, value_.activityDescription)
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value_.birthDate)
    writer.name("nationality")
    nullableStringAdapter.toJson(writer, value_.nationality)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("province")
    nullableStringAdapter.toJson(writer, value_.province)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("verificationStatus")
    nullableStringAdapter.toJson(writer, value_.verificationStatus)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("bitcoin")
    nullableBitcoinPublicDtoAdapter.toJson(writer, value_.bitcoin)
    writer.name("boutiques")
    nullableListOfBoutiqueDtoAdapter.toJson(writer, value_.boutiques)
    writer.endObject()
  }
}
