/*
 * Converts BoutiqueResponse to and from JSON. fromJson reads each known key into a local and
 * records which keys were seen in a bit mask. It then builds the object directly or through the
 * Kotlin defaults constructor, so unseen keys keep their declared defaults. toJson writes the ten
 * stored properties back under their JSON names. The derived boutique property is neither read nor
 * written.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BoutiqueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BoutiqueResponse>() {
  /**
   * Key order fixes the index that selectName returns, and the when branches and mask bits in
   * fromJson depend on that index. Reordering one without the others misroutes values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "boutique", "data",
      "id", "name", "address", "whatsapp_public_number", "whatsappPublicNumber", "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableBoutiqueDtoAdapter: JsonAdapter<BoutiqueDto?> =
      moshi.adapter(BoutiqueDto::class.java, emptySet(), "boutiqueItem")

  /**
   * id may be any JSON value, so it is read as Any?.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "idRaw")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "directName")

  /**
   * Caches the reflective defaults constructor after its first lookup. Concurrent first calls may
   * each look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<BoutiqueResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BoutiqueResponse").append(')') }

  override fun fromJson(reader: JsonReader): BoutiqueResponse {
    // Starts as false, not null, so the success!! below cannot fail. When the key is absent, its
    // bit stays set and the constructor's default of true applies instead.
    var success: Boolean? = false
    var boutiqueItem: BoutiqueDto? = null
    var dataItem: BoutiqueDto? = null
    var idRaw: Any? = null
    var directName: String? = null
    var directAddress: String? = null
    var directWhatsapp: String? = null
    var directWhatsappCamel: String? = null
    var message: String? = null
    var error: String? = null
    // All 32 bits set. Each known key clears its own bit, from success at bit 0 to error at bit 9,
    // so a bit still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields never fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for success throws rather than falling back to true.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A repeated key overwrites the earlier value, and its bit is already clear.
          boutiqueItem = nullableBoutiqueDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dataItem = nullableBoutiqueDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          idRaw = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          directName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          directAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          directWhatsapp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          directWhatsappCamel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Equals -1 with the low ten bits cleared, meaning every key was seen. Example: a body with
    // only success and name leaves the mask at 0xffffffee, so the reflective path runs and the
    // other eight parameters take their defaults.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BoutiqueResponse(
        success = success!!,
        boutiqueItem = boutiqueItem,
        dataItem = dataItem,
        idRaw = idRaw,
        directName = directName,
        directAddress = directAddress,
        directWhatsapp = directWhatsapp,
        directWhatsappCamel = directWhatsappCamel,
        message = message,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BoutiqueResponse> = this.constructorRef ?:
          BoutiqueResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          BoutiqueDto::class.java, BoutiqueDto::class.java, Any::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace with their defaults,
      // and the trailing null fills the marker slot.
      return localConstructor.newInstance(success, boutiqueItem, dataItem, idRaw, directName,
          directAddress, directWhatsapp, directWhatsappCamel, message, error, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: BoutiqueResponse?): Unit {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten keys are written on every call, including both WhatsApp spellings, whatever shape
    // the response arrived in.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, `value`.success)
    writer.name("boutique")
    nullableBoutiqueDtoAdapter.toJson(writer, `value`.boutiqueItem)
    writer.name("data")
    nullableBoutiqueDtoAdapter.toJson(writer, `value`.dataItem)
    writer.name("id")
    nullableAnyAdapter.toJson(writer, `value`.idRaw)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.directName)
    writer.name("address")
    nullableStringAdapter.toJson(writer, `value`.directAddress)
    writer.name("whatsapp_public_number")
    nullableStringAdapter.toJson(writer, `value`.directWhatsapp)
    writer.name("whatsappPublicNumber")
    nullableStringAdapter.toJson(writer, `value`.directWhatsappCamel)
    writer.name("message")
    nullableStringAdapter.toJson(writer, `value`.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, `value`.error)
    writer.endObject()
  }
}
