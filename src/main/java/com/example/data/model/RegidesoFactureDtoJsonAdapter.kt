/*
 * Converts between JSON objects and RegidesoFactureDto with Moshi. fromJson matches each key
 * against a fixed option list and reads its value through a shared String? or Double? adapter.
 * Each key it sees clears one bit in mask0, and that mask then picks either the plain constructor
 * or a cached reflective defaults constructor. toJson writes the same eight keys back in a fixed
 * order. The only state kept between calls is the lazily filled constructor cache.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegidesoFactureDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegidesoFactureDto>() {
    /**
     * Positions here are the indexes selectName returns, so the order must match the when branches
     * in fromJson: index 0 is numero_facture, and 7 is abonnement_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("numero_facture", "nom_client",
        "statut_facture", "amount", "montant", "currency", "periode", "abonnement_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "numeroFacture")

    /**
     * Uses the boxed Double type so that a JSON null can be read as a null amount or montant.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "amount")

    /**
     * Filled on the first read that lacks some key; concurrent first reads may each look it up,
     * which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RegidesoFactureDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RegidesoFactureDto"})"

    override fun fromJson(reader: JsonReader): RegidesoFactureDto {
        var numeroFacture: String? = null
        var nomClient: String? = null
        var statutFacture: String? = null
        var amount: Double? = null
        var montant: Double? = null
        var currency: String? = null
        var periode: String? = null
        var abonnementId: String? = null
        // All bits start set, and each key seen clears its bit. A key given an explicit null still
        // clears its bit, so null is passed rather than a default.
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
                    numeroFacture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    nomClient = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    statutFacture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    montant = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    periode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    abonnementId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // Equal only when the low eight bits are all cleared, meaning every key appeared. Example:
        // JSON with just numero_facture and amount leaves mask0 at 0xfffffff6, so the reflective
        // path runs.
        if (mask0 == 0xffffff00.toInt()) {
            return RegidesoFactureDto(
                numeroFacture = numeroFacture,
                nomClient = nomClient,
                statutFacture = statutFacture,
                amount = amount,
                montant = montant,
                currency = currency,
                periode = periode,
                abonnementId = abonnementId,
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the eight properties, then the mask,
            // then a marker. Each bit still set makes it use the declared default for that
            // property instead of the null passed in.
            val localConstructor: Constructor<RegidesoFactureDto> = this.constructorRef ?:
                RegidesoFactureDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java,
                Double::class.javaObjectType, Double::class.javaObjectType,
                String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(numeroFacture, nomClient, statutFacture, amount,
                montant, currency, periode, abonnementId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RegidesoFactureDto?) {
        // A null DTO is rejected here; callers that need to write null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in declaration order. Null properties go to the writer as
        // nulls, and whether those keys appear depends on its serializeNulls setting.
        writer.beginObject()
        writer.name("numero_facture")
        nullableStringAdapter.toJson(writer, value.numeroFacture)
        writer.name("nom_client")
        nullableStringAdapter.toJson(writer, value.nomClient)
        writer.name("statut_facture")
        nullableStringAdapter.toJson(writer, value.statutFacture)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value.amount)
        writer.name("montant")
        nullableDoubleAdapter.toJson(writer, value.montant)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("periode")
        nullableStringAdapter.toJson(writer, value.periode)
        writer.name("abonnement_id")
        nullableStringAdapter.toJson(writer, value.abonnementId)
        writer.endObject()
    }
}
