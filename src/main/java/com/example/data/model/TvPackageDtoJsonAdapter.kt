/*
 * Converts TvPackageDto to and from a JSON object with snake_case keys, handing each value to a
 * Moshi adapter for Long, nullable String or nullable Double. fromJson reads the object once and
 * stores each field in a local variable. For every key it sees, it also clears one bit in a mask.
 * After the object closes, the mask decides between the plain constructor and a reflective one
 * that lets absent fields take their defaults. toJson writes all thirteen keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unchecked", "UNCHECKED_CAST")
@OptIn(ExperimentalStdlibApi::class)
class TvPackageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TvPackageDto>() {
  /**
   * Each name's position in this list is the index selectName returns, so reordering it means
   * reordering the when branches and the mask bits in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "provider_code", "provider",
      "provider_name", "package_name", "name", "display_price", "price", "amount", "display_currency",
      "currency", "description", "channels")

  /**
   * id uses the primitive long adapter, so a JSON null for it is rejected, while the string and
   * double adapters pass null through.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "providerCode")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "displayPrice")

  /**
   * Holds the reflective constructor once a partial object has needed it. It is volatile so other
   * threads see the stored reference, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TvPackageDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TvPackageDto").append(')') }

  override fun fromJson(reader: JsonReader): TvPackageDto {
    // Placeholder only: if "id" never appears this stays 0L, but bit 0 also stays set, so the
    // constructor taking the mask ignores it.
    var id: Long? = 0L
    var providerCode: String? = null
    var provider: String? = null
    var providerName: String? = null
    var packageName: String? = null
    var name: String? = null
    var displayPrice: Double? = null
    var price: Double? = null
    var amount: Double? = null
    var displayCurrency: String? = null
    var currency: String? = null
    var description: String? = null
    var channels: String? = null
    // Starts with every bit set, and bit n is cleared when option n is read. For example, reading
    // only "id" and "name" clears bits 0 and 5, leaving 0xffffffde.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null id fails with an error naming the field and the reader's path
          // rather than storing null.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          providerCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          providerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          displayPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          displayCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          channels = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        -1 -> {
          // Keys not in options are skipped along with their values of any shape, so extra fields
          // in the payload do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All thirteen low bits cleared (0xffffe000) means every key was present, so the direct
    // constructor runs. id!! cannot fail here, because bit 0 is cleared only after a non-null
    // read.
    if (mask0 == 0xffffe000.toInt()) {
      return TvPackageDto(
        id = id!!,
        providerCode = providerCode,
        provider = provider,
        providerName = providerName,
        packageName = packageName,
        name = name,
        displayPrice = displayPrice,
        price = price,
        amount = amount,
        displayCurrency = displayCurrency,
        currency = currency,
        description = description,
        channels = channels,
      )
    } else {
      // Otherwise it calls Kotlin's synthetic defaults constructor with the thirteen values, then
      // the mask, then a marker slot passed as null. Each bit still set in the mask tells that
      // constructor to use the declared default instead of the passed placeholder.
      val localConstructor: Constructor<TvPackageDto> = this.constructorRef ?:
          TvPackageDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          providerCode,
          provider,
          providerName,
          packageName,
          name,
          displayPrice,
          price,
          amount,
          displayCurrency,
          currency,
          description,
          channels,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing a JSON null; wrapping the adapter with nullSafe() is
   * the way to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: TvPackageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same snake_case spelling fromJson reads, so the output parses back
    // through this adapter.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("provider_code")
    nullableStringAdapter.toJson(writer, value_.providerCode)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("provider_name")
    nullableStringAdapter.toJson(writer, value_.providerName)
    writer.name("package_name")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("display_price")
    nullableDoubleAdapter.toJson(writer, value_.displayPrice)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("display_currency")
    nullableStringAdapter.toJson(writer, value_.displayCurrency)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("channels")
    nullableStringAdapter.toJson(writer, value_.channels)
    writer.endObject()
  }
}
