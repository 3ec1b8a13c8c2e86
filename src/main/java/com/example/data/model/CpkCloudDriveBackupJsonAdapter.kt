/*
 * Converts CpkCloudDriveBackup to and from a JSON object with five named fields through Moshi.
 * fromJson reads the fields in any order into nullable locals and keeps a bitmask of which
 * optional ones were present. It then calls the constructor directly if all were present, or a
 * cached reflective constructor that fills in defaults for the rest. toJson writes all five fields
 * in a fixed order, and the nested key entities go through a list adapter taken from the same
 * Moshi instance.
 */
package com.example.data.model

import com.example.data.local.CpkKeyEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CpkCloudDriveBackupJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CpkCloudDriveBackup>() {
  /**
   * The order of these names fixes the indices that selectName returns, and the when branches in
   * fromJson rely on them, so reordering here without renumbering those branches would send values
   * to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vaultVersion", "exportedAt",
      "userPhone", "keysCount", "keys")

  /**
   * Shared by vaultVersion and exportedAt; it can still yield null, so each caller turns a null
   * into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vaultVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userPhone")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "keysCount")

  private val listOfCpkKeyEntityAdapter: JsonAdapter<List<CpkKeyEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CpkKeyEntity::class.java),
      emptySet(), "keys")

  @Volatile
  private var constructorRef: Constructor<CpkCloudDriveBackup>? = null

  /**
   * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CpkCloudDriveBackup").append(')') }

  override fun fromJson(reader: JsonReader): CpkCloudDriveBackup {
    var vaultVersion: String? = null
    var exportedAt: String? = null
    var userPhone: String? = null
    var keysCount: Int? = null
    var keys: List<CpkKeyEntity>? = null
    // Starts as all ones; clearing bit i records that the constructor parameter at position i was
    // read, and only bits 0, 2 and 4 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index into options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, so bit 0 is cleared only after vaultVersion holds a
          // non-null value.
          vaultVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vaultVersion",
              "vaultVersion", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> exportedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exportedAt",
            "exportedAt", reader)
        2 -> {
          // A JSON null is accepted and still clears bit 2, so an explicit null is passed on
          // instead of being replaced by the default.
          userPhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // keysCount and exportedAt have no bit; if they are absent, that is caught only after the
        // object ends, through missingProperty.
        3 -> keysCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keysCount",
            "keysCount", reader)
        4 -> {
          keys = listOfCpkKeyEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys",
              "keys", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffea is -1 with bits 0, 2 and 4 cleared (0x1 + 0x4 + 0x10 = 0x15), so all three
    // optional fields were read; the !! on vaultVersion and keys cannot fail, because those bits
    // clear only after a non-null assignment.
    if (mask0 == 0xffffffea.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CpkCloudDriveBackup(
        vaultVersion = vaultVersion!!,
        exportedAt = exportedAt ?: throw Util.missingProperty("exportedAt", "exportedAt", reader),
        userPhone = userPhone,
        keysCount = keysCount ?: throw Util.missingProperty("keysCount", "keysCount", reader),
        keys = keys!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (CpkCloudDriveBackup::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      // Every bit still set in mask0 makes the constructor ignore the passed argument, such as a
      // null vaultVersion, and use the default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        vaultVersion,
        exportedAt ?: throw Util.missingProperty("exportedAt", "exportedAt", reader),
        userPhone,
        keysCount ?: throw Util.missingProperty("keysCount", "keysCount", reader),
        keys,
        mask0,
        null
      )
    }
  }

  /**
   * Writes the five names in fixed order; whether a null userPhone appears in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CpkCloudDriveBackup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vaultVersion")
    stringAdapter.toJson(writer, value_.vaultVersion)
    writer.name("exportedAt")
    stringAdapter.toJson(writer, value_.exportedAt)
    writer.name("userPhone")
    nullableStringAdapter.toJson(writer, value_.userPhone)
    writer.name("keysCount")
    intAdapter.toJson(writer, value_.keysCount)
    writer.name("keys")
    listOfCpkKeyEntityAdapter.toJson(writer, value_.keys)
    writer.endObject()
  }
}
