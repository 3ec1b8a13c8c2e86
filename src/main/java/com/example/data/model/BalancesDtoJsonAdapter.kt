/*
 * Reads and writes BalancesDto as a JSON object with keys fiat and crypto, handing each value to a
 * Moshi adapter built once in the constructor. fromJson notes which keys arrived in a bit mask.
 * When both arrived, it calls the data class constructor directly. Otherwise it calls a cached
 * reflective constructor, so missing fields take their empty defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BalancesDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BalancesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fiat", "crypto")

  private val mapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(),
      "fiat")

  private val listOfCryptoBalanceDtoAdapter: JsonAdapter<List<CryptoBalanceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CryptoBalanceDto::class.java),
      emptySet(), "crypto")

  @Volatile
  private var constructorRef: Constructor<BalancesDto>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BalancesDto").append(')') }

  public override fun fromJson(reader: JsonReader): BalancesDto {
    var fiat: Map<String, Double>? = null
    var crypto: List<CryptoBalanceDto>? = null
    // Starts with every bit set. Clearing bit 0 marks fiat as read and clearing bit 1 marks
    // crypto; a bit left set tells the reflective constructor to use that field's default.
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
          // An explicit JSON null for fiat throws instead of falling back to the empty map; only
          // an absent key gets the default.
          fiat = mapOfStringDoubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fiat", "fiat", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          crypto = listOfCryptoBalanceDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("crypto", "crypto", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Both bits cleared means both values were read and are non-null, so the !! below cannot fail.
    // For input with only fiat, mask0 is 0xfffffffe and the reflective path gives crypto an empty
    // list.
    if (mask0 == 0xfffffffc.toInt()) {
      // Arguments made it without using the constructor sentinel, use it directly
      return BalancesDto(
        fiat = fiat!!,
        crypto = crypto!!
      )
    }
    // The constructor is looked up once and cached; concurrent first calls may each look it up,
    // which just repeats the same result.
    val localConstructor = this.constructorRef ?:
        BalancesDto::class.java.getDeclaredConstructor(Map::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      fiat,
      crypto,
      mask0,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BalancesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fiat")
    mapOfStringDoubleAdapter.toJson(writer, value_.fiat)
    writer.name("crypto")
    listOfCryptoBalanceDtoAdapter.toJson(writer, value_.crypto)
    writer.endObject()
  }
}
