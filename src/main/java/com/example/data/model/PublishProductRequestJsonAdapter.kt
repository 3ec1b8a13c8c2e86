/*
 * Converts PublishProductRequest to and from JSON objects with Moshi. fromJson matches each key
 * against options by position and hands each value to an adapter fetched once, in the constructor,
 * from the Moshi instance. It also records in mask0 which defaulted parameters it saw. After the
 * object closes, it either calls the primary constructor directly, when every defaulted parameter
 * was present, or calls Kotlin's defaults constructor through reflection, passing the mask so
 * absent ones take their declared defaults. toJson writes all fifteen properties in a fixed order
 * with the same adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class PublishProductRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PublishProductRequest>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the numbered
   * branches in fromJson; a key not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
      "categoryId", "boutiqueId", "purchasePrice", "sellingPrice", "barcode", "images",
      "isPublic", "weight", "stock", "variations", "shippingRates", "promotionalPackages",
      "details")

  /**
   * Shared by name, description, categoryId and boutiqueId; a JSON null read through it is
   * rejected by the branch that called it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Uses the boxed Double type so that purchasePrice may be null, unlike the primitive-typed
   * doubleAdapter shared by sellingPrice and weight.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "purchasePrice")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "sellingPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "barcode")

  /**
   * Types.newParameterizedType builds the List<String> type at runtime, because a Kotlin class
   * literal cannot carry type arguments.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "images")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPublic")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "stock")

  private val listOfProductVariationDtoAdapter:
      JsonAdapter<List<ProductVariationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductVariationDto::class.java),
      emptySet(), "variations")

  private val listOfShippingRateDtoAdapter: JsonAdapter<List<ShippingRateDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShippingRateDto::class.java),
      emptySet(), "shippingRates")

  private val listOfPromotionalPackageDtoAdapter:
      JsonAdapter<List<PromotionalPackageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PromotionalPackageDto::class.java), emptySet(), "promotionalPackages")

  private val nullableProductDetailsDtoAdapter: JsonAdapter<ProductDetailsDto?> =
      moshi.adapter(ProductDetailsDto::class.java, emptySet(), "details")

  /**
   * Holds the reflective defaults constructor after its first lookup in fromJson; it is volatile
   * so a value stored by one thread is seen by other threads using the same adapter.
   */
  @Volatile
  private var constructorRef: Constructor<PublishProductRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PublishProductRequest").append(')') }

  /**
   * Keys may appear in any order, unknown keys are skipped and a repeated key keeps its last
   * value. An explicit null for a non-nullable property fails at once with unexpectedNull, while a
   * required key that never appears fails only after the object ends.
   */
  override fun fromJson(reader: JsonReader): PublishProductRequest {
    var name: String? = null
    var description: String? = null
    var categoryId: String? = null
    var boutiqueId: String? = null
    var purchasePrice: Double? = null
    var sellingPrice: Double? = null
    var barcode: String? = null
    var images: List<String>? = null
    var isPublic: Boolean? = false
    var weight: Double? = 0.0
    var stock: Int? = 0
    var variations: List<ProductVariationDto>? = null
    var shippingRates: List<ShippingRateDto>? = null
    var promotionalPackages: List<PromotionalPackageDto>? = null
    var details: ProductDetailsDto? = null
    // Bit n stands for constructor parameter n, with bit 0 for name. All bits start set, and a
    // branch clears its bit when the key is read, so a bit still set means that parameter was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
              throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
              throw Util.unexpectedNull("description", "description", reader)
          }
        }
        2 -> {
          categoryId = stringAdapter.fromJson(reader)
          if (categoryId == null) {
              throw Util.unexpectedNull("categoryId", "categoryId", reader)
          }
        }
        3 -> {
          boutiqueId = stringAdapter.fromJson(reader)
          if (boutiqueId == null) {
              throw Util.unexpectedNull("boutiqueId", "boutiqueId", reader)
          }
        }
        // There is no null check: an explicit JSON null still clears bit 4, so purchasePrice
        // becomes null instead of taking its default.
        4 -> {
          purchasePrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        // sellingPrice clears no bit because it has no default; if it is absent, the
        // missingProperty check after endObject fails.
        5 -> {
          sellingPrice = doubleAdapter.fromJson(reader)
          if (sellingPrice == null) {
              throw Util.unexpectedNull("sellingPrice", "sellingPrice", reader)
          }
        }
        6 -> {
          barcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        // The bit is cleared only after the null check passes, so a cleared bit 7 always means
        // images holds a non-null list.
        7 -> {
          images = listOfStringAdapter.fromJson(reader)
          if (images == null) {
              throw Util.unexpectedNull("images", "images", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          isPublic = booleanAdapter.fromJson(reader)
          if (isPublic == null) {
              throw Util.unexpectedNull("isPublic", "isPublic", reader)
          }
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          weight = doubleAdapter.fromJson(reader)
          if (weight == null) {
              throw Util.unexpectedNull("weight", "weight", reader)
          }
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          stock = intAdapter.fromJson(reader)
          if (stock == null) {
              throw Util.unexpectedNull("stock", "stock", reader)
          }
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          variations = listOfProductVariationDtoAdapter.fromJson(reader)
          if (variations == null) {
              throw Util.unexpectedNull("variations", "variations", reader)
          }
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          shippingRates = listOfShippingRateDtoAdapter.fromJson(reader)
          if (shippingRates == null) {
              throw Util.unexpectedNull("shippingRates", "shippingRates", reader)
          }
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          promotionalPackages = listOfPromotionalPackageDtoAdapter.fromJson(reader)
          if (promotionalPackages == null) {
              throw Util.unexpectedNull("promotionalPackages", "promotionalPackages", reader)
          }
          mask0 = mask0 and 0x00002000.inv()
        }
        // Like purchasePrice and barcode, details counts an explicit null as a supplied value and
        // clears its bit.
        14 -> {
          details = nullableProductDetailsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The ten defaulted parameters use bits 4 and 6 to 14, which sum to 0x7fd0, and clearing them
    // all from -1 leaves 0xffff802f. On a match, each defaulted variable was assigned non-null
    // where non-null is required, so the casts and !! below cannot fail. Example: if stock is
    // missing, bit 10 (0x400) stays set, the mask is 0xffff842f and the reflective branch runs.
    if (mask0 == 0xffff802f.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly.
      return PublishProductRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        boutiqueId = boutiqueId ?: throw Util.missingProperty("boutiqueId", "boutiqueId", reader),
        purchasePrice = purchasePrice,
        sellingPrice = sellingPrice ?: throw Util.missingProperty("sellingPrice", "sellingPrice",
            reader),
        barcode = barcode,
        images = images as List<String>,
        isPublic = isPublic!!,
        weight = weight!!,
        stock = stock!!,
        variations = variations as List<ProductVariationDto>,
        shippingRates = shippingRates as List<ShippingRateDto>,
        promotionalPackages = promotionalPackages as List<PromotionalPackageDto>,
        details = details
      )
    } else {
      // The defaults constructor takes the fifteen properties, an int mask and a
      // DefaultConstructorMarker. For every parameter whose mask bit is set, it uses the declared
      // default and ignores the passed value.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PublishProductRequest> =
          this.constructorRef ?:
          PublishProductRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Double::class.javaObjectType, Double::class.javaPrimitiveType,
              String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              List::class.java, List::class.java, List::class.java,
              ProductDetailsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required properties are checked while the arguments are built, so a missing name fails
      // with missingProperty before the reflective call; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
          boutiqueId ?: throw Util.missingProperty("boutiqueId", "boutiqueId", reader),
          purchasePrice,
          sellingPrice ?: throw Util.missingProperty("sellingPrice", "sellingPrice", reader),
          barcode,
          images,
          isPublic,
          weight,
          stock,
          variations,
          shippingRates,
          promotionalPackages,
          details,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, nullable ones included, in the same key order as options. Whether a
   * null purchasePrice, barcode or details appears in the output depends on the writer's
   * serializeNulls setting. A null value_ throws, so callers with nullable values must use
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PublishProductRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("categoryId")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("boutiqueId")
    stringAdapter.toJson(writer, value_.boutiqueId)
    writer.name("purchasePrice")
    nullableDoubleAdapter.toJson(writer, value_.purchasePrice)
    writer.name("sellingPrice")
    doubleAdapter.toJson(writer, value_.sellingPrice)
    writer.name("barcode")
    nullableStringAdapter.toJson(writer, value_.barcode)
    writer.name("images")
    listOfStringAdapter.toJson(writer, value_.images)
    writer.name("isPublic")
    booleanAdapter.toJson(writer, value_.isPublic)
    writer.name("weight")
    doubleAdapter.toJson(writer, value_.weight)
    writer.name("stock")
    intAdapter.toJson(writer, value_.stock)
    writer.name("variations")
    listOfProductVariationDtoAdapter.toJson(writer, value_.variations)
    writer.name("shippingRates")
    listOfShippingRateDtoAdapter.toJson(writer, value_.shippingRates)
    writer.name("promotionalPackages")
    listOfPromotionalPackageDtoAdapter.toJson(writer, value_.promotionalPackages)
    writer.name("details")
    nullableProductDetailsDtoAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
