/*
 * Converts AgentCustomerOptionsResponse to and from JSON with Moshi, handing each field to a
 * nested adapter that is obtained once when the adapter is built. fromJson accepts keys in any
 * order and sets a bitmask that records which of the six keys appeared. It then calls the primary
 * constructor when all six were read, and a reflective constructor that fills in defaults when any
 * were absent. toJson always writes all six keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class AgentCustomerOptionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AgentCustomerOptionsResponse>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so adding or
   * reordering names means renumbering the when branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "country", "provinces",
      "account_type", "options", "error")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableAgentCountryOptionDtoAdapter: JsonAdapter<AgentCountryOptionDto?> =
      moshi.adapter(AgentCountryOptionDto::class.java, emptySet(), "country")

  /**
   * The provinces and account_type fields both use this one adapter, because both are typed as a
   * nullable list of Any.
   */
  private val nullableListOfAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "provinces")

  private val nullableAgentCustomerOptionsMapAdapter: JsonAdapter<AgentCustomerOptionsMap?> =
      moshi.adapter(AgentCustomerOptionsMap::class.java, emptySet(), "options")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "error")

  /**
   * This caches the reflective defaults constructor after its first lookup. If two threads race,
   * each one looks it up and stores the same constructor, which does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<AgentCustomerOptionsResponse>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AgentCustomerOptionsResponse").append(')') }

  override fun fromJson(reader: JsonReader): AgentCustomerOptionsResponse {
    var success: Boolean? = null
    var country: AgentCountryOptionDto? = null
    var provinces: List<Any?>? = null
    var accountType: List<Any?>? = null
    var options_: AgentCustomerOptionsMap? = null
    var error: String? = null
    // All bits start set, and reading a key clears its bit. A key that is present with a JSON null
    // value still clears its bit and stores null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // success
          success = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // country
          country = this.nullableAgentCountryOptionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // provinces
          provinces = this.nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // account_type
          accountType = this.nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          // options
          options_ = this.nullableAgentCustomerOptionsMapAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          // error
          error = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // The value -64 means the low six bits are all cleared, which happens only when every key was
    // read. For example, -1 with bits 0x01 through 0x20 cleared gives 0xFFFFFFC0, which is -64.
    if (mask0 == -64) {
      return AgentCustomerOptionsResponse(
        success = success,
        country = country,
        provinces = provinces,
        accountType = accountType,
        options = options_,
        error = error,
      )
    }
    // The bits that are still set in mask0 tell this constructor which parameters should take
    // their declared defaults. For example, if only "error" is missing, the mask ends as -64 or
    // 0x20, which is -32.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AgentCustomerOptionsResponse> = this.constructorRef ?:
        AgentCustomerOptionsResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        AgentCountryOptionDto::class.java, List::class.java, List::class.java,
        AgentCustomerOptionsMap::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The final null argument fills the marker parameter that the constructor lookup above
    // includes in its signature.
    return localConstructor.newInstance(
      success,
      country,
      provinces,
      accountType,
      options_,
      error,
      mask0,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AgentCustomerOptionsResponse?) {
    if (value_ == null) {
      // This adapter never accepts a null top-level value.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written through its nullable adapter, so a null property is passed to the
    // writer as a null value rather than being left out here.
    writer.beginObject()
    writer.name("success")
    this.nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("country")
    this.nullableAgentCountryOptionDtoAdapter.toJson(writer, value_.country)
    writer.name("provinces")
    this.nullableListOfAnyAdapter.toJson(writer, value_.provinces)
    writer.name("account_type")
    this.nullableListOfAnyAdapter.toJson(writer, value_.accountType)
    writer.name("options")
    this.nullableAgentCustomerOptionsMapAdapter.toJson(writer, value_.options)
    writer.name("error")
    this.nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
