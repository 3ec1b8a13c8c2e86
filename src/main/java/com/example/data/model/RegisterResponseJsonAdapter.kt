/*
 * Converts RegisterResponse objects to and from JSON with Moshi. Reading matches each key against
 * a fixed table of names, keeps each value in a local and records in a bit mask which optional
 * keys appeared. After the object closes, the mask chooses between the plain constructor and a
 * defaults constructor, which is looked up by reflection and then cached. Writing emits every
 * property in the same order under the same names. The name table, the when branches, the mask
 * bits and the reflected parameter list must all stay aligned with RegisterResponse's constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterResponse>() {
  /**
   * selectName below returns the index of each name here, so reordering the entries shifts every
   * when branch and mask bit. Both "id_wallet" and "idWallet" are accepted, and they fill separate
   * properties, idWallet and idWalletAlt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success",
      "action", "phone", "countryCode", "country", "account_type", "email", "emailVerificationRequired",
      "phoneVerificationRequired", "phoneVerified", "emailVerified", "next", "id_wallet", "idWallet",
      "token", "user", "message", "error")

  /**
   * Boolean::class.java is the primitive type, so this adapter never yields null for success. The
   * last argument only labels lookup errors.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "action")

  /**
   * javaObjectType asks for the boxed Boolean, which lets the four verification flags accept JSON
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "emailVerificationRequired")

  private val nullableRegisterUserDtoAdapter: JsonAdapter<RegisterUserDto?> =
      moshi.adapter(RegisterUserDto::class.java, emptySet(), "user")

  @Volatile
  private var constructorRef: Constructor<RegisterResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegisterResponse").append(')') }

  override fun fromJson(reader: JsonReader): RegisterResponse {
    // Every local starts as null, success included, so a required key that never appeared can
    // still be detected after the loop.
    var success: Boolean? = null
    var action: String? = null
    var phone: String? = null
    var countryCode: String? = null
    var country: String? = null
    var accountType: String? = null
    var email: String? = null
    var emailVerificationRequired: Boolean? = null
    var phoneVerificationRequired: Boolean? = null
    var phoneVerified: Boolean? = null
    var emailVerified: Boolean? = null
    var next: String? = null
    var idWallet: String? = null
    var idWalletAlt: String? = null
    var token: String? = null
    var user: RegisterUserDto? = null
    var message: String? = null
    var error: String? = null
    // Each bit cleared here marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success must be a non-null boolean. An explicit JSON null throws here, while a missing
          // key is reported only when the object is built.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          action = nullableStringAdapter.fromJson(reader)
          // Each branch clears the bit for its constructor position. Here -1 xor 2 is ~2, which
          // clears bit 1 for action. A repeated key overwrites the earlier value and clears the
          // same bit again.
          mask0 = mask0 and (0.inv() xor 2)
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 4)
        }
        3 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 8)
        }
        4 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 16)
        }
        5 -> {
          accountType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 32)
        }
        6 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 64)
        }
        7 -> {
          emailVerificationRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 128)
        }
        8 -> {
          phoneVerificationRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 256)
        }
        9 -> {
          phoneVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 512)
        }
        10 -> {
          emailVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 1024)
        }
        11 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 2048)
        }
        12 -> {
          idWallet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 4096)
        }
        13 -> {
          idWalletAlt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 8192)
        }
        14 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 16384)
        }
        15 -> {
          user = nullableRegisterUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 32768)
        }
        16 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 65536)
        }
        17 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0.inv() xor 131072)
        }
        -1 -> {
          // Unknown names return -1. Both the name and its value are skipped, so the reader ends
          // up on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // When the keys for positions 1 through 17 have all been seen, bits 1 to 17 are cleared from
    // -1, giving -1 - 262142 = -262143. Bit 0, for success, is never cleared. For JSON holding
    // only success and action, mask0 ends as -3, so the defaults path runs.
    reader.endObject()
    // All optional properties present: call the primary constructor directly
    if (mask0 == -262143) {
      return RegisterResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        action = action,
        phone = phone,
        countryCode = countryCode,
        country = country,
        accountType = accountType,
        email = email,
        emailVerificationRequired = emailVerificationRequired,
        phoneVerificationRequired = phoneVerificationRequired,
        phoneVerified = phoneVerified,
        emailVerified = emailVerified,
        next = next,
        idWallet = idWallet,
        idWalletAlt = idWalletAlt,
        token = token,
        user = user,
        message = message,
        error = error
      )
    } else {
      // Use the synthetic defaults constructor so missing properties get their default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RegisterResponse> = this.constructorRef ?:
          RegisterResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, RegisterUserDto::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Caching the constructor lets later calls skip getDeclaredConstructor. Its
              // parameter list is RegisterResponse's eighteen properties, followed by the int mask
              // and Util.DEFAULT_CONSTRUCTOR_MARKER, and it must match the constructor's order
              // exactly.
              this.constructorRef = it }
      // Set bits in mask0 tell the defaults constructor which arguments to replace with their
      // declared defaults, so the nulls passed for absent keys are ignored. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          action,
          phone,
          countryCode,
          country,
          accountType,
          email,
          emailVerificationRequired,
          phoneVerificationRequired,
          phoneVerified,
          emailVerified,
          next,
          idWallet,
          idWalletAlt,
          token,
          user,
          message,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, null ones included, in the same order and under the same names that
   * fromJson accepts.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterResponse?) {
    if (value_ == null) {
      // A null top-level value is rejected here. Wrapping the adapter with nullSafe() handles null
      // before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("account_type")
    nullableStringAdapter.toJson(writer, value_.accountType)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("emailVerificationRequired")
    nullableBooleanAdapter.toJson(writer, value_.emailVerificationRequired)
    writer.name("phoneVerificationRequired")
    nullableBooleanAdapter.toJson(writer, value_.phoneVerificationRequired)
    writer.name("phoneVerified")
    nullableBooleanAdapter.toJson(writer, value_.phoneVerified)
    writer.name("emailVerified")
    nullableBooleanAdapter.toJson(writer, value_.emailVerified)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("id_wallet")
    nullableStringAdapter.toJson(writer, value_.idWallet)
    // idWalletAlt is written under "idWallet", which keeps it apart from idWallet, written under
    // "id_wallet".
    writer.name("idWallet")
    nullableStringAdapter.toJson(writer, value_.idWalletAlt)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("user")
    nullableRegisterUserDtoAdapter.toJson(writer, value_.user)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
