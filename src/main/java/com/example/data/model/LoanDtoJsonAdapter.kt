/*
 * Converts LoanDto to and from JSON objects with Moshi. fromJson reads keys in any order, matches
 * each against the options table by index, and hands each value to a per-type adapter built once
 * when this adapter is constructed. It also records in a bit mask which defaulted fields were
 * seen. After the object closes, it calls the LoanDto constructor directly when every defaulted
 * field was present; otherwise it invokes, by reflection, the constructor that takes the mask and
 * fills in declared defaults, looked up once and cached. toJson writes all seventeen keys in a
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoanDto>() {
    /**
     * The order of names here fixes the index selectName returns in fromJson. Inserting or
     * reordering a name means renumbering every when branch and its mask bit. Keys mix camelCase
     * (initialAmount, isFinished) and snake_case, and each must match the JSON key exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "initialAmount",
            "principal_amount", "total_repayment", "repaid_amount", "remaining_balance",
            "currency", "status", "request_date", "approval_date", "start_date", "end_date",
            "isFinished", "schedule", "installments", "repayments")

    /**
     * Built for the primitive long type. The last argument is the property name Moshi uses when it
     * reports a failure to build this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "amount")

    /**
     * Requested with the boxed Double type and shared by principal_amount and total_repayment,
     * whose null values are kept as null rather than rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "principalAmount")

    /**
     * Requests the same String type as nullableStringAdapter. Only fromJson differs: a null from
     * this one is rejected, while a null from the other is kept.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "currency")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isFinished")

    /**
     * One adapter serves both schedule and installments, since both are lists of
     * LoanInstallmentDto.
     */
    private val listOfLoanInstallmentDtoAdapter: JsonAdapter<List<LoanInstallmentDto>> =
            moshi.adapter<List<LoanInstallmentDto>>(Types.newParameterizedType(List::class.java,
            LoanInstallmentDto::class.java), emptySet(), "schedule")

    private val listOfLoanRepaymentDtoAdapter: JsonAdapter<List<LoanRepaymentDto>> =
            moshi.adapter<List<LoanRepaymentDto>>(Types.newParameterizedType(List::class.java,
            LoanRepaymentDto::class.java), emptySet(), "repayments")

    @Volatile
    private var constructorRef: Constructor<LoanDto>? = null

    /**
     * 29 is the exact length of the text built here: 21 characters for the prefix, 7 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("LoanDto").append(')')
    }

    /**
     * Expects the reader to be at the start of a JSON object. Throws through Util when a required
     * key is absent or when a non-null field reads as JSON null.
     */
    override fun fromJson(reader: JsonReader): LoanDto {
        // A null here means the key has not been seen. For id, amount and remainingBalance, that
        // case is turned into missingProperty after the loop.
        var id: Long? = null
        var amount: Double? = null
        // initialAmount, repaidAmount and isFinished start at 0.0 or false rather than null. The
        // reflective path passes them to primitive parameters, and newInstance rejects null for a
        // primitive.
        var initialAmount: Double? = 0.0
        var principalAmount: Double? = null
        var totalRepayment: Double? = null
        var repaidAmount: Double? = 0.0
        var remainingBalance: Double? = null
        var currency: String? = null
        var status: String? = null
        var requestDate: String? = null
        var approvalDate: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var isFinished: Boolean? = false
        var schedule: List<LoanInstallmentDto>? = null
        var installments: List<LoanInstallmentDto>? = null
        var repayments: List<LoanRepaymentDto>? = null
        // Starts with all bits set. Bit i stands for constructor parameter i and is cleared when
        // that key is read, so a bit still set makes the defaults constructor use LoanDto's
        // declared default. Bits 0, 1 and 6 (id, amount, remainingBalance) are never cleared,
        // because those keys are required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the position of the name in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                // A JSON null for id fails at once, naming both the Kotlin property and the JSON
                // key.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                2 -> {
                    initialAmount = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("initialAmount", "initialAmount", reader)
                    // 0xfffffffb clears bit 2, which is initialAmount's position in the
                    // constructor.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null is stored as null and bit 3 is still cleared. An explicit null
                    // therefore overrides whatever default LoanDto declares for principalAmount.
                    principalAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    totalRepayment = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    repaidAmount = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("repaidAmount", "repaid_amount", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                // Clears no mask bit: remaining_balance has no default here. If the key is absent,
                // missingProperty reports it after the loop.
                6 -> remainingBalance = doubleAdapter.fromJson(reader) ?:
                        throw
                        Util.unexpectedNull("remainingBalance", "remaining_balance", reader)
                7 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                            "currency", reader)
                    // 0xffffff7f clears bit 7. Bit 6 stays set because it belongs to
                    // remainingBalance.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    requestDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    approvalDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    isFinished = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isFinished", "isFinished", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    schedule = listOfLoanInstallmentDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("schedule", "schedule", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    installments = listOfLoanInstallmentDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("installments", "installments", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    repayments = listOfLoanRepaymentDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("repayments", "repayments", reader)
                    // 0xfffeffff clears bit 16, the last parameter, so bits 0 to 16 are the only
                    // ones in use.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value of an unknown key, including any nested
                    // object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When every defaulted key is present, bits 2–5 and 7–16 are cleared. That leaves bits 0,
        // 1 and 6 (0x43) plus the unused bits 17–31, which gives 0xfffe0043. In that case every !!
        // below refers to a key that was read and checked for null.
        if (mask0 == 0xfffe0043.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoanDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                initialAmount = initialAmount!!,
                principalAmount = principalAmount,
                totalRepayment = totalRepayment,
                repaidAmount = repaidAmount!!,
                remainingBalance = remainingBalance ?: throw
                        Util.missingProperty("remainingBalance", "remaining_balance", reader),
                currency = currency!!,
                status = status,
                requestDate = requestDate,
                approvalDate = approvalDate,
                startDate = startDate,
                endDate = endDate,
                isFinished = isFinished!!,
                schedule = schedule!!,
                installments = installments!!,
                repayments = repayments!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (positional parameters + MASK + DEFAULT_CONSTRUCTOR_MARKER)
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<LoanDto> = this.constructorRef ?:
                    LoanDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then mask0 and a null marker.
            // Required keys are still checked here. Example: if only status is missing, bit 8
            // stays set, mask0 is 0xfffe0143, and control reaches this call.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                initialAmount,
                principalAmount,
                totalRepayment,
                repaidAmount,
                remainingBalance ?: throw
                        Util.missingProperty("remainingBalance", "remaining_balance", reader),
                currency,
                status,
                requestDate,
                approvalDate,
                startDate,
                endDate,
                isFinished,
                schedule,
                installments,
                repayments,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Rejects a null value. Key names and their order match the options table, so fromJson can
     * read this output back.
     */
    override fun toJson(writer: JsonWriter, value: LoanDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("initialAmount")
        doubleAdapter.toJson(writer, value.initialAmount)
        writer.name("principal_amount")
        nullableDoubleAdapter.toJson(writer, value.principalAmount)
        writer.name("total_repayment")
        nullableDoubleAdapter.toJson(writer, value.totalRepayment)
        writer.name("repaid_amount")
        doubleAdapter.toJson(writer, value.repaidAmount)
        writer.name("remaining_balance")
        doubleAdapter.toJson(writer, value.remainingBalance)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("request_date")
        nullableStringAdapter.toJson(writer, value.requestDate)
        writer.name("approval_date")
        nullableStringAdapter.toJson(writer, value.approvalDate)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("isFinished")
        booleanAdapter.toJson(writer, value.isFinished)
        writer.name("schedule")
        listOfLoanInstallmentDtoAdapter.toJson(writer, value.schedule)
        writer.name("installments")
        listOfLoanInstallmentDtoAdapter.toJson(writer, value.installments)
        writer.name("repayments")
        listOfLoanRepaymentDtoAdapter.toJson(writer, value.repayments)
        writer.endObject()
    }
}
