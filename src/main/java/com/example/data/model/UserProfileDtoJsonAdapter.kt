/*
 * Converts UserProfileDto to and from JSON objects with 43 named keys, using a Moshi JsonAdapter
 * for each value type. fromJson reads the object once and matches each key against a fixed name
 * table. It stores each decoded value in a local and clears one bit in one of two Int masks to
 * record that the key was seen. When every key was present it calls the constructor directly.
 * Otherwise it calls, through reflection, the Kotlin constructor that takes those masks, so
 * missing keys get the class's declared defaults. toJson writes every property back under the same
 * names, in the same order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds only fixed per-type adapters plus one constructor cache that is filled on first use, so
 * one instance can serve repeated reads and writes. The Moshi instance is used only here, at
 * construction, to look up the delegate adapters; it is not kept.
 */
@Suppress("unused", "UNCHECKED_CAST")
class UserProfileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileDto>() {

    /**
     * Key table for selectName. A key's position here is both its branch number in fromJson and
     * the mask bit it clears: positions 0–31 map to mask0 bits 0–31, and positions 32–42 map to
     * mask1 bits 0–10. Inserting or reordering a name means renumbering those branches and masks
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    "id", 
    "role", 
    "status", 
    "accountType", 
    "walletId", 
    "language", 
    "ussdLanguage", 
    "fullName", 
    "firstName", 
    "lastName", 
    "middleName", 
    "gender", 
    "maritalStatus", 
    "birthDate", 
    "birthPlace", 
    "nationality", 
    "email", 
    "phone", 
    "country", 
    "province", 
    "city", 
    "address", 
    "profession", 
    "activityDescription", 
    "incomePerMonth", 
    "profilePhoto", 
    "profilePhotoUrl", 
    "coverPhoto", 
    "coverPhotoUrl", 
    "signatureImage", 
    "googleId", 
    "zoomId", 
    "notificationsChannel", 
    "assistantSettings", 
    "availabilityStatus", 
    "schedule", 
    "representative", 
    "verificationStatus", 
    "tempPhotoExpiresAt", 
    "isCryptoActive", 
    "createdAt", 
    "astro", 
    "boutiques")

    /**
     * Adapter for the primitive long type, used only for id; a JSON null under id is rejected in
     * fromJson rather than stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Shared by every String-typed property, not only role, on both read and write.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "role")

    /**
     * Decodes notificationsChannel as a JSON array of strings or as null; the element type comes
     * from the parameterized List type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "notificationsChannel")

    private val nullableRepresentativeDtoAdapter: JsonAdapter<RepresentativeDto?> =
            moshi.adapter(RepresentativeDto::class.java, emptySet(), "representative")

    /**
     * Uses the boxed Boolean type so that a JSON null is kept as null instead of failing the way a
     * primitive boolean would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isCryptoActive")

    /**
     * Nested objects are decoded and encoded by the adapters Moshi supplies for their own types.
     */
    private val nullableAstroProfileDtoAdapter: JsonAdapter<AstroProfileDto?> =
            moshi.adapter(AstroProfileDto::class.java, emptySet(), "astro")

    private val nullableListOfBoutiqueDtoAdapter: JsonAdapter<List<BoutiqueDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BoutiqueDto::class.java),
            emptySet(), "boutiques")

    @Volatile
    private var constructorRef: Constructor<UserProfileDto>? = null

    /**
     * Label used in logs and error messages; it names only the target type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"UserProfileDto"})"

    /**
     * Reads one JSON object and returns a UserProfileDto. It throws if the next token is not an
     * object or if id holds a JSON null. Keys may come in any order and unknown keys are skipped.
     * A repeated key overwrites the earlier value, and its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): UserProfileDto {
        // Starts at 0L rather than null so the reflective call below always passes a number for
        // the primitive long slot. When id is absent, its mask bit stays set and the constructor
        // uses its own default for this value.
        var id: Long? = 0L
        var role: String? = null
        var status: String? = null
        var accountType: String? = null
        var walletId: String? = null
        var language: String? = null
        var ussdLanguage: String? = null
        var fullName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var middleName: String? = null
        var gender: String? = null
        var maritalStatus: String? = null
        var birthDate: String? = null
        var birthPlace: String? = null
        var nationality: String? = null
        var email: String? = null
        var phone: String? = null
        var country: String? = null
        var province: String? = null
        var city: String? = null
        var address: String? = null
        var profession: String? = null
        var activityDescription: String? = null
        var incomePerMonth: String? = null
        var profilePhoto: String? = null
        var profilePhotoUrl: String? = null
        var coverPhoto: String? = null
        var coverPhotoUrl: String? = null
        var signatureImage: String? = null
        var googleId: String? = null
        var zoomId: String? = null
        var notificationsChannel: List<String>? = null
        var assistantSettings: String? = null
        var availabilityStatus: String? = null
        var schedule: String? = null
        var representative: RepresentativeDto? = null
        var verificationStatus: String? = null
        var tempPhotoExpiresAt: String? = null
        var isCryptoActive: Boolean? = null
        var createdAt: String? = null
        var astro: AstroProfileDto? = null
        var boutiques: List<BoutiqueDto>? = null
        // Both masks start with every bit set (-1): there is one bit per property, cleared when
        // its key is read. Example: an object holding only id and email clears bit 0 and bit 16,
        // leaving mask0 = 0xfffefffe. That is nonzero, so construction takes the reflective
        // branch.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread. skipValue consumes the whole
                    // value, nested objects and arrays included, so the next hasNext sees the
                    // following key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null under id throws a JsonDataException naming the key and the
                    // reader path, instead of building a profile with no id.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    // Hex literals above Int.MAX_VALUE are Long in Kotlin, so each mask constant
                    // is converted with toInt(). 0xfffffffe clears bit 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    // The nullable adapters store a JSON null as null and still clear the bit. An
                    // explicit null therefore overrides the property's default, while an absent
                    // key keeps it.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    accountType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    walletId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    ussdLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    middleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    maritalStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    birthDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    birthPlace = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    nationality = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // email clears bit 16: 0xfffeffff has every bit set except 1 shl 16.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    province = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    profession = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    activityDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    incomePerMonth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    profilePhoto = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    profilePhotoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    coverPhoto = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    coverPhotoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    signatureImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    googleId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    zoomId = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit. 0x7fffffff already fits in an Int, so no toInt() is
                    // needed here.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    notificationsChannel = nullableListOfStringAdapter.fromJson(reader)
                    // From position 32 on, bit numbers restart at 0 in mask1, so
                    // notificationsChannel clears mask1 bit 0.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    assistantSettings = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    availabilityStatus = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    schedule = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    representative = nullableRepresentativeDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    verificationStatus = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                38 -> {
                    tempPhotoExpiresAt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                39 -> {
                    isCryptoActive = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                40 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                41 -> {
                    astro = nullableAstroProfileDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                42 -> {
                    boutiques = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    // boutiques clears mask1 bit 10, the last bit any key uses; bits 11 to 31 of
                    // mask1 are never cleared.
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // True only when all 43 keys were read. In that case mask0 has all 32 bits cleared, and
        // mask1 has bits 0 to 10 cleared with bits 11 to 31 still set, which is 0xfffff800.
        if (mask0 == 0 && mask1 == 0xfffff800.toInt()) {
            // Every property was supplied, so no default is needed and the regular constructor is
            // called without reflection. id!! cannot fail here because the id branch either
            // assigned a non-null value or threw.
            return UserProfileDto(
                 id = id!!,
                 role = role,
                 status = status,
                 accountType = accountType,
                 walletId = walletId,
                 language = language,
                 ussdLanguage = ussdLanguage,
                 fullName = fullName,
                 firstName = firstName,
                 lastName = lastName,
                 middleName = middleName,
                 gender = gender,
                 maritalStatus = maritalStatus,
                 birthDate = birthDate,
                 birthPlace = birthPlace,
                 nationality = nationality,
                 email = email,
                 phone = phone,
                 country = country,
                 province = province,
                 city = city,
                 address = address,
                 profession = profession,
                 activityDescription = activityDescription,
                 incomePerMonth = incomePerMonth,
                 profilePhoto = profilePhoto,
                 profilePhotoUrl = profilePhotoUrl,
                 coverPhoto = coverPhoto,
                 coverPhotoUrl = coverPhotoUrl,
                 signatureImage = signatureImage,
                 googleId = googleId,
                 zoomId = zoomId,
                 notificationsChannel = notificationsChannel,
                 assistantSettings = assistantSettings,
                 availabilityStatus = availabilityStatus,
                 schedule = schedule,
                 representative = representative,
                 verificationStatus = verificationStatus,
                 tempPhotoExpiresAt = tempPhotoExpiresAt,
                 isCryptoActive = isCryptoActive,
                 createdAt = createdAt,
                 astro = astro,
                 boutiques = boutiques
            )
        } else {
            // Call the synthetic constructor with the masks and the default-constructor marker
            val localConstructor: Constructor<UserProfileDto>? = this.constructorRef
            // Reuses the cached constructor when present; otherwise it looks it up once and stores
            // it. Values are passed in constructor order, then mask0, mask1 and null for the
            // marker. For each set bit, the constructor ignores the passed value and uses the
            // declared default. An exception thrown inside the constructor reaches the caller
            // wrapped in an InvocationTargetException.
            return if (localConstructor == null) {
                // This parameter list must match UserProfileDto's primary constructor in
                // declaration order. After the properties come two Int masks, because 43
                // parameters need more than one 32-bit mask, and then the marker type. A mismatch
                // makes getDeclaredConstructor throw NoSuchMethodException.
                val constructor = UserProfileDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java,
                        List::class.java, String::class.java, String::class.java, String::class.java,
                        RepresentativeDto::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, String::class.java, AstroProfileDto::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Stored before the first newInstance so that later reads skip the lookup.
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(
                 id,
                 role,
                 status,
                 accountType,
                 walletId,
                 language,
                 ussdLanguage,
                 fullName,
                 firstName,
                 lastName,
                 middleName,
                 gender,
                 maritalStatus,
                 birthDate,
                 birthPlace,
                 nationality,
                 email,
                 phone,
                 country,
                 province,
                 city,
                 address,
                 profession,
                 activityDescription,
                 incomePerMonth,
                 profilePhoto,
                 profilePhotoUrl,
                 coverPhoto,
                 coverPhotoUrl,
                 signatureImage,
                 googleId,
                 zoomId,
                 notificationsChannel,
                 assistantSettings,
                 availabilityStatus,
                 schedule,
                 representative,
                 verificationStatus,
                 tempPhotoExpiresAt,
                 isCryptoActive,
                 createdAt,
                 astro,
                 boutiques,
                 mask0,
                 mask1,
                 null
            )
        }
    }

    /**
     * Writes value_ as one JSON object with all 43 keys, in the same order as the options table. A
     * null value_ throws because this adapter does not accept null on its own.
     */
    override fun toJson(writer: JsonWriter, value_: UserProfileDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Calls must stay balanced: after beginObject, each name is followed by exactly one value,
        // and endObject closes the object.
        writer.beginObject()
        writer.name("id")
        // id is a non-null Long, so this key always carries a number.
        longAdapter.toJson(writer, value_.id)

        writer.name("role")
        // For nullable properties, a null is handed to the adapter, which writes a JSON null.
        // Whether the key is then kept or dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.role)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.name("accountType")
        nullableStringAdapter.toJson(writer, value_.accountType)

        writer.name("walletId")
        nullableStringAdapter.toJson(writer, value_.walletId)

        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)

        writer.name("ussdLanguage")
        nullableStringAdapter.toJson(writer, value_.ussdLanguage)

        writer.name("fullName")
        nullableStringAdapter.toJson(writer, value_.fullName)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)

        writer.name("middleName")
        nullableStringAdapter.toJson(writer, value_.middleName)

        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)

        writer.name("maritalStatus")
        nullableStringAdapter.toJson(writer, value_.maritalStatus)

        writer.name("birthDate")
        nullableStringAdapter.toJson(writer, value_.birthDate)

        writer.name("birthPlace")
        nullableStringAdapter.toJson(writer, value_.birthPlace)

        writer.name("nationality")
        nullableStringAdapter.toJson(writer, value_.nationality)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.name("province")
        nullableStringAdapter.toJson(writer, value_.province)

        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)

        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)

        writer.name("profession")
        nullableStringAdapter.toJson(writer, value_.profession)

        writer.name("activityDescription")
        nullableStringAdapter.toJson(writer, value_.activityDescription)

        writer.name("incomePerMonth")
        nullableStringAdapter.toJson(writer, value_.incomePerMonth)

        writer.name("profilePhoto")
        nullableStringAdapter.toJson(writer, value_.profilePhoto)

        writer.name("profilePhotoUrl")
        nullableStringAdapter.toJson(writer, value_.profilePhotoUrl)

        writer.name("coverPhoto")
        nullableStringAdapter.toJson(writer, value_.coverPhoto)

        writer.name("coverPhotoUrl")
        nullableStringAdapter.toJson(writer, value_.coverPhotoUrl)

        writer.name("signatureImage")
        nullableStringAdapter.toJson(writer, value_.signatureImage)

        writer.name("googleId")
        nullableStringAdapter.toJson(writer, value_.googleId)

        writer.name("zoomId")
        nullableStringAdapter.toJson(writer, value_.zoomId)

        writer.name("notificationsChannel")
        // The list adapter writes a JSON array, encoding each element with the String adapter from
        // the same Moshi instance.
        nullableListOfStringAdapter.toJson(writer, value_.notificationsChannel)

        writer.name("assistantSettings")
        nullableStringAdapter.toJson(writer, value_.assistantSettings)

        writer.name("availabilityStatus")
        nullableStringAdapter.toJson(writer, value_.availabilityStatus)

        writer.name("schedule")
        nullableStringAdapter.toJson(writer, value_.schedule)

        writer.name("representative")
        // Nested objects are written by their own adapters, so their keys and null handling come
        // from those types.
        nullableRepresentativeDtoAdapter.toJson(writer, value_.representative)

        writer.name("verificationStatus")
        nullableStringAdapter.toJson(writer, value_.verificationStatus)

        writer.name("tempPhotoExpiresAt")
        nullableStringAdapter.toJson(writer, value_.tempPhotoExpiresAt)

        writer.name("isCryptoActive")
        nullableBooleanAdapter.toJson(writer, value_.isCryptoActive)

        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)

        writer.name("astro")
        nullableAstroProfileDtoAdapter.toJson(writer, value_.astro)

        writer.name("boutiques")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value_.boutiques)

        writer.endObject()
    }
}
