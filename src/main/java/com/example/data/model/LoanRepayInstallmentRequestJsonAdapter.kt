/*
 * Converts LoanRepayInstallmentRequest to and from a JSON object with the keys loanId,
 * installmentId and acceptedPayment. fromJson requires both ids and treats acceptedPayment as
 * optional, tracking its presence in bit 2 of a mask. When acceptedPayment is missing, fromJson
 * builds the object through Kotlin's defaults constructor, which is fetched once by reflection and
 * cached. toJson writes all three keys in a fixed order, and both ids share one Long adapter.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "PropertyName", "RemoveExplicitTypeArguments")
public class LoanRepayInstallmentRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoanRepayInstallmentRequest>() {
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LoanRepayInstallmentRequest").append(')')
    }

    /**
     * The cases 0, 1 and 2 in fromJson are indexes into this list, so reordering the keys here
     * changes which variable each value is stored in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loanId", "installmentId",
        "acceptedPayment")

    /**
     * The name passed here is loanId, but installmentId is also read and written through this same
     * adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "loanId")

    private val nullableLoanPaymentQuoteAdapter: JsonAdapter<LoanPaymentQuote?> =
            moshi.adapter<LoanPaymentQuote?>(LoanPaymentQuote::class.java, emptySet(),
            "acceptedPayment")

    @Volatile
    private var constructorRef: Constructor<LoanRepayInstallmentRequest>? = null

    public override fun fromJson(reader: JsonReader): LoanRepayInstallmentRequest {
        var loanId: Long? = null
        var installmentId: Long? = null
        var acceptedPayment: LoanPaymentQuote? = null
        // Only bit 2 is ever cleared, because acceptedPayment is the only parameter with a
        // default. The two ids are checked for null instead of being tracked in the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for an id throws here, because a Long that cannot be null has no
                    // value to fall back on.
                    loanId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loanId",
                            "loanId", reader)
                }
                1 -> {
                    installmentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installmentId",
                            "installmentId", reader)
                }
                2 -> {
                    acceptedPayment = nullableLoanPaymentQuoteAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFB is -1 with bit 2 cleared, which means acceptedPayment was read, even as null.
        // For example, {"loanId":5,"installmentId":7} keeps bit 2 set and takes the reflective
        // path, where acceptedPayment gets its default of null.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return LoanRepayInstallmentRequest(
                loanId = loanId ?: throw Util.missingProperty("loanId", "loanId", reader),
                installmentId = installmentId ?: throw Util.missingProperty("installmentId",
                    "installmentId", reader),
                acceptedPayment = acceptedPayment
            )
        }
        val localConstructor: Constructor<LoanRepayInstallmentRequest> = this.constructorRef ?:
                LoanRepayInstallmentRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, LoanPaymentQuote::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The missing-id checks are repeated on this path, so an absent id fails the same way
        // whichever branch is taken. The mask tells the constructor which argument to default, and
        // the final null fills the marker parameter.
        return localConstructor.newInstance(
            loanId ?: throw Util.missingProperty("loanId", "loanId", reader),
            installmentId ?: throw Util.missingProperty("installmentId", "installmentId", reader),
            acceptedPayment,
            mask0,
            null)
    }

    public override fun toJson(writer: JsonWriter, value_: LoanRepayInstallmentRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loanId")
        longAdapter.toJson(writer, value_.loanId)
        writer.name("installmentId")
        longAdapter.toJson(writer, value_.installmentId)
        writer.name("acceptedPayment")
        // A null acceptedPayment is passed to the nullable adapter instead of being left out here,
        // so the key is always named in the output.
        nullableLoanPaymentQuoteAdapter.toJson(writer, value_.acceptedPayment)
        writer.endObject()
    }
}
