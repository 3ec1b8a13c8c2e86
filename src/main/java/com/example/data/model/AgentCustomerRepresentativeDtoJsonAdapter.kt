/*
 * Converts AgentCustomerRepresentativeDto to and from a JSON object whose name, contact and
 * relation keys must all hold non-null strings. fromJson stores each known key and skips unknown
 * ones. It throws if a key holds JSON null, or if, once the object ends, any key never appeared.
 * toJson writes the three keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgentCustomerRepresentativeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AgentCustomerRepresentativeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "contact", "relation")

  /**
   * One adapter serves all three properties; when it returns null for a JSON null, the branch
   * turns that into an exception.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AgentCustomerRepresentativeDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AgentCustomerRepresentativeDto {
    var name: String? = null
    var contact: String? = null
    var relation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          // contact
          contact = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contact",
              "contact", reader)
        }
        2 -> {
          // relation
          relation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relation",
              "relation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here, which
    // differs from the unexpectedNull thrown for an explicit JSON null.
    return AgentCustomerRepresentativeDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        contact = contact ?: throw Util.missingProperty("contact", "contact", reader),
        relation = relation ?: throw Util.missingProperty("relation", "relation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AgentCustomerRepresentativeDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("contact")
    stringAdapter.toJson(writer, `value`.contact)
    writer.name("relation")
    stringAdapter.toJson(writer, `value`.relation)
    writer.endObject()
  }
}
