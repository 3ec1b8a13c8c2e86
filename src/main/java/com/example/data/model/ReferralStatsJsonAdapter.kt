/*
 * Converts ReferralStats to and from JSON objects with Moshi. Reading matches each key against a
 * fixed options table by index and decodes it with one of four shared delegate adapters. Each key
 * read clears a bit in a 13-bit presence mask. When the object ends, the mask decides whether the
 * plain constructor can be called or a reflective defaults constructor must fill in the absent
 * properties. Writing emits all thirteen keys in a fixed order through the same delegates, and the
 * cached constructor is the only state kept between calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralStats>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay aligned with
   * the when branches in fromJson and with the mask bit each branch clears; reordering the list
   * shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalReferrals", "pendingCount",
      "claimableCount", "claimedCount", "pointConversionRate", "claimableAmount",
      "totalEarnedAmount", "currency", "devise", "currencySymbol", "countryCode", "country",
      "isConfigured")

  /**
   * One Int delegate serves all four counts; the name passed only labels errors Moshi reports
   * while looking up the adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalReferrals")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "pointConversionRate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  /**
   * The boxed Boolean type lets a JSON null decode to a null isConfigured instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isConfigured")

  /**
   * Caches the defaults constructor after the first lookup; volatile so other threads see the
   * stored reference. Two threads may both do the lookup, which only repeats equivalent work.
   */
  @Volatile
  private var constructorRef: Constructor<ReferralStats>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ReferralStats").append(')')
    }

  override fun fromJson(reader: JsonReader): ReferralStats {
    // These starting values matter only for the direct constructor path; for an absent key its
    // mask bit stays set, and the defaults constructor ignores the passed value and uses the
    // declared default.
    var totalReferrals: Int? = 0
    var pendingCount: Int? = 0
    var claimableCount: Int? = 0
    var claimedCount: Int? = 0
    var pointConversionRate: Double? = 0.0
    var claimableAmount: Double? = 0.0
    var totalEarnedAmount: Double? = 0.0
    var currency: String? = null
    var devise: String? = null
    var currencySymbol: String? = null
    var countryCode: String? = null
    var country: String? = null
    var isConfigured: Boolean? = null
    // Bit i stays set until options[i] has been read, so every missing key keeps its bit. A
    // repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null count throws at once instead of falling back to
          // the default.
          totalReferrals = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalReferrals",
              "totalReferrals", reader)

          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          pendingCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendingCount",
              "pendingCount", reader)

          mask0 = mask0 and (1 shl 1).inv()
        }

        2 -> {
          claimableCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claimableCount",
              "claimableCount", reader)

          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          claimedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claimedCount",
              "claimedCount", reader)

          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          pointConversionRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointConversionRate",
              "pointConversionRate", reader)

          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          claimableAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claimableAmount",
              "claimableAmount", reader)

          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          totalEarnedAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalEarnedAmount",
              "totalEarnedAmount", reader)

          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          // JSON null is accepted here and still clears the bit, so an explicit null overrides any
          // declared default for this property.
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          devise = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }

        9 -> {
          currencySymbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }

        10 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }

        11 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }

        12 -> {
          isConfigured = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so unknown
          // properties are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is the mask with exactly the low 13 bits cleared, meaning every key was present.
    // Example: if only totalReferrals and currency are missing, bits 0 and 7 stay set, the
    // comparison fails and the reflective path runs.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReferralStats(
        totalReferrals = totalReferrals!!,
        pendingCount = pendingCount!!,
        claimableCount = claimableCount!!,
        claimedCount = claimedCount!!,
        pointConversionRate = pointConversionRate!!,
        claimableAmount = claimableAmount!!,
        totalEarnedAmount = totalEarnedAmount!!,
        currency = currency,
        devise = devise,
        currencySymbol = currencySymbol,
        countryCode = countryCode,
        country = country,
        isConfigured = isConfigured
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ReferralStats> = this.constructorRef ?:
        ReferralStats::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stored only after getDeclaredConstructor succeeds, so a failed lookup is tried again on
        // the next call.
        this.constructorRef = it
      }
    // The mask argument tells the defaults constructor which parameters to replace with their
    // declared defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      totalReferrals,
      pendingCount,
      claimableCount,
      claimedCount,
      pointConversionRate,
      claimableAmount,
      totalEarnedAmount,
      currency,
      devise,
      currencySymbol,
      countryCode,
      country,
      isConfigured,
      mask0,
      null
    )
  }

  /**
   * Rejects null so that every call writes an object.
   */
  override fun toJson(writer: JsonWriter, value_: ReferralStats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table. Null strings and a null
    // isConfigured pass through the nullable delegates, so whether they appear as JSON null
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("totalReferrals")
    intAdapter.toJson(writer, value_.totalReferrals)
    writer.name("pendingCount")
    intAdapter.toJson(writer, value_.pendingCount)
    writer.name("claimableCount")
    intAdapter.toJson(writer, value_.claimableCount)
    writer.name("claimedCount")
    intAdapter.toJson(writer, value_.claimedCount)
    writer.name("pointConversionRate")
    doubleAdapter.toJson(writer, value_.pointConversionRate)
    writer.name("claimableAmount")
    doubleAdapter.toJson(writer, value_.claimableAmount)
    writer.name("totalEarnedAmount")
    doubleAdapter.toJson(writer, value_.totalEarnedAmount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("devise")
    nullableStringAdapter.toJson(writer, value_.devise)
    writer.name("currencySymbol")
    nullableStringAdapter.toJson(writer, value_.currencySymbol)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("isConfigured")
    nullableBooleanAdapter.toJson(writer, value_.isConfigured)
    writer.endObject()
  }
}
