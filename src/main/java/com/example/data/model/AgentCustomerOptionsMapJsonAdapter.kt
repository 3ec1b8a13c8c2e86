/*
 * Converts between JSON objects and AgentCustomerOptionsMap by reading and writing seven
 * snake_case keys, each holding an optional list of untyped values. All keys share one List<Any>
 * adapter from Moshi, so list elements arrive as Moshi's generic maps, lists, strings, numbers and
 * booleans. fromJson records in a bit mask which keys appeared. It then calls the constructor
 * directly, or calls the Kotlin defaults constructor, which is cached after the first reflective
 * lookup. toJson writes the same keys in the same order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCustomerOptionsMapJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgentCustomerOptionsMap>() {
  /**
   * The index order here must match the when branches, from account_type at 0 to
   * representative_relation at 6; the same index also picks the mask bit that gets cleared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account_type", "gender",
      "marital_status", "language", "ussd_language", "id_type", "representative_relation")

  /**
   * One nullable instance serves all seven keys, so an explicit JSON null is accepted for any of
   * them.
   */
  private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "accountType")

  @Volatile
  private var constructorRef: Constructor<AgentCustomerOptionsMap>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AgentCustomerOptionsMap").append(')') }

  override fun fromJson(reader: JsonReader): AgentCustomerOptionsMap {
    var accountType: List<Any>? = null
    var gender: List<Any>? = null
    var maritalStatus: List<Any>? = null
    var language: List<Any>? = null
    var ussdLanguage: List<Any>? = null
    var idType: List<Any>? = null
    var representativeRelation: List<Any>? = null

    // Each key read clears the bit equal to its index (0 to 6). Bits still set mark absent keys,
    // which later take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value clears the bit too, so the property stays null instead of taking its
          // default.
          accountType = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gender = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          maritalStatus = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          language = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          ussdLanguage = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          idType = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          representativeRelation = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 6 were all cleared (-1 with those seven bits cleared is
    // 0xffffff80).
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AgentCustomerOptionsMap(
        accountType = accountType,
        gender = gender,
        maritalStatus = maritalStatus,
        language = language,
        ussdLanguage = ussdLanguage,
        idType = idType,
        representativeRelation = representativeRelation
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AgentCustomerOptionsMap> = this.constructorRef ?:
          AgentCustomerOptionsMap::class.java.getDeclaredConstructor(
          List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // A set bit means that parameter takes its default. For example, if only gender and id_type
      // arrived, bits 1 and 5 are cleared and mask0 is 0xffffffdd. The other five parameters then
      // take their defaults, whatever null is passed for them.
      return localConstructor.newInstance(accountType, gender, maritalStatus, language,
          ussdLanguage, idType, representativeRelation, mask0, null)
    }
  }

  /**
   * Every key is written even when its list is null; whether such a name is emitted depends on the
   * writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: AgentCustomerOptionsMap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_type")
    nullableListOfAnyAdapter.toJson(writer, value_.accountType)
    writer.name("gender")
    nullableListOfAnyAdapter.toJson(writer, value_.gender)
    writer.name("marital_status")
    nullableListOfAnyAdapter.toJson(writer, value_.maritalStatus)
    writer.name("language")
    nullableListOfAnyAdapter.toJson(writer, value_.language)
    writer.name("ussd_language")
    nullableListOfAnyAdapter.toJson(writer, value_.ussdLanguage)
    writer.name("id_type")
    nullableListOfAnyAdapter.toJson(writer, value_.idType)
    writer.name("representative_relation")
    nullableListOfAnyAdapter.toJson(writer, value_.representativeRelation)
    writer.endObject()
  }
}
