/*
 * Reads and writes AstroProfileDto as a JSON object with keys userId, birthDate and zodiac, all of
 * them nullable. fromJson records in mask0 which keys appeared and then calls either the direct
 * constructor or a cached reflective defaults constructor. toJson always writes all three keys,
 * and hands zodiac to whatever adapter the same Moshi instance supplies for ZodiacDto.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AstroProfileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AstroProfileDto>() {
  /**
   * Index n returned by selectName for these names matches mask bit n below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "birthDate", "zodiac")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "birthDate")

  /**
   * Nested zodiac values are read and written entirely by this delegate, so their JSON shape is
   * set by the ZodiacDto adapter.
   */
  private val nullableZodiacDtoAdapter: JsonAdapter<ZodiacDto?> =
      moshi.adapter(ZodiacDto::class.java, emptySet(), "zodiac")

  @Volatile
  private var constructorRef: Constructor<AstroProfileDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AstroProfileDto"})"

  override fun fromJson(reader: JsonReader): AstroProfileDto {
    var userId: Long? = null
    var birthDate: String? = null
    var zodiac: ZodiacDto? = null
    // Every property is nullable, so an explicit JSON null is stored as it is and still clears the
    // bit; only an absent key leaves its bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped along with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          birthDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          zodiac = nullableZodiacDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0–2 cleared; for {"userId":5} only bit 0 clears, giving 0xfffffffe, so
    // the reflective path runs and sets birthDate and zodiac to their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AstroProfileDto(
          userId = userId,
          birthDate = birthDate,
          zodiac = zodiac
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked-up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AstroProfileDto> =
          this.constructorRef ?: AstroProfileDto::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java,
          ZodiacDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments must follow the getDeclaredConstructor parameter list: the three properties, the
      // int mask, then null for the marker slot.
      return localConstructor.newInstance(
          userId,
          birthDate,
          zodiac,
          mask0,
          null
      )
    }
  }

  /**
   * Absent values are written as JSON null under their keys, unless the writer drops nulls.
   */
  override fun toJson(writer: JsonWriter, value: AstroProfileDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableLongAdapter.toJson(writer, value.userId)
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value.birthDate)
    writer.name("zodiac")
    nullableZodiacDtoAdapter.toJson(writer, value.zodiac)
    writer.endObject()
  }
}
