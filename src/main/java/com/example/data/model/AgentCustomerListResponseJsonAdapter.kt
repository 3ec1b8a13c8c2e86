/*
 * Converts between JSON objects and AgentCustomerListResponse with Moshi. Each property is
 * delegated to a child adapter that is fetched from the Moshi instance once, when the adapter is
 * built. fromJson matches keys against a prebuilt options table and records in a bit mask which of
 * the four properties appeared. It then builds the object directly, or through the Kotlin defaults
 * constructor so that absent keys take their declared defaults. The only mutable state is the
 * cached reflective constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCustomerListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgentCustomerListResponse>() {
  /**
   * The key order here fixes the index selectName returns, so it must match the when branches
   * below: success 0, count 1, customers 2, error 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "count",
      "customers", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val listOfAgentCustomerItemDtoAdapter:
      JsonAdapter<List<AgentCustomerItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AgentCustomerItemDto::class.java), emptySet(), "customers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<AgentCustomerListResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AgentCustomerListResponse").append(')') }

  override fun fromJson(reader: JsonReader): AgentCustomerListResponse {
    var success: Boolean? = false
    var count: Int? = null
    var customers: List<AgentCustomerItemDto>? = null
    var error: String? = null

    // Starts with every bit set. Each key read clears its own bit, from success at bit 0 to error
    // at bit 3, so a bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success value was null, which is not allowed.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null still clears the bit, so count becomes null rather than its
          // default.
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // customers value was null, which is not allowed.
          customers = listOfAgentCustomerItemDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("customers", "customers", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 3 were all cleared (-1 with those four bits cleared is
    // 0xfffffff0). Then every key was read and the casts cannot fail.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AgentCustomerListResponse(
        success = success!!,
        count = count,
        customers = customers as List<AgentCustomerItemDto>,
        error = error
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AgentCustomerListResponse> = this.constructorRef ?:
          AgentCustomerListResponse::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, Int::class.javaObjectType, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // A set bit tells the defaults constructor to use that parameter's default. For example, a
      // body with only customers and error leaves 0xfffffff3, so the false and null passed for
      // success and count are ignored. The trailing null fills the marker parameter.
      return localConstructor.newInstance(success, count, customers, error, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgentCustomerListResponse?) {
    // Nullable values must go through a nullSafe wrapper, so a bare null here is an error.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)

    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)

    writer.name("customers")
    listOfAgentCustomerItemDtoAdapter.toJson(writer, value_.customers)

    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)

    writer.endObject()
  }
}
