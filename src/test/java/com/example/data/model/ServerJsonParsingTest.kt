/*
 * Server-shaped JSON bodies (sign-in identification, transaction history, a TV package with a null
 * price, a forgot-PIN reply without a user id) read through the checked-in Moshi adapters into the
 * DTOs the jobs use.
 */
package com.example.data.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ServerJsonParsingTest {
    /**
     * Moshi with Kotlin reflection support, so the DTOs' default values and nullable fields apply
     * when JSON keys are missing.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Test
    fun loginResponseTakesChannelsFromEitherKey() {
        val adapter = moshi.adapter(LoginResponse::class.java)
        val login = adapter.fromJson("""{"success":true,"userId":12,"walletId":"CD0000000012",
            "maskedPhone":"+24381****001","channels":["sms","email"],"message":"OTP prêt"}""")!!
        assertEquals(12L, login.userId)
        assertEquals("CD0000000012", login.walletId)
        // Only "channels" is given here, so effectiveChannels falls back to it. The email key is
        // absent, so email reads as null.
        assertEquals(listOf("sms", "email"), login.effectiveChannels)
        assertNull(login.email)
        val preferred = adapter.fromJson("""{"success":true,"availableChannels":["whatsapp"],"channels":["sms"]}""")!!
        // When both keys are present, availableChannels wins over channels.
        assertEquals(listOf("whatsapp"), preferred.effectiveChannels)
    }

    @Test
    fun transactionsResponseReadsItemsWithDisplayAndOtherUser() {
        val body = moshi.adapter(TransactionsResponse::class.java).fromJson("""{"success":true,"userId":12,"count":1,
            "transactions":[{"id":5,"reference":"TX-5","type":"transfer","amount":25.5,"currency":"USD","fee":0.5,
            "status":"completed","direction":"out","createdAt":"2026-01-02 10:00:00",
            "display":{"kind":"user","name":"Awa"},"otherUser":{"walletId":"CD0000000002","fullName":"Awa K."}}]}""")!!
        // The body has no limit key, so limit takes its default of 50.
        assertEquals(50, body.limit)
        val item = body.transactions.single()
        assertEquals("TX-5", item.reference)
        assertEquals(25.5, item.amount, 0.0)
        // The nested display and otherUser objects are read into their own DTOs. Both are
        // nullable, hence the safe calls.
        assertEquals("Awa", item.display?.name)
        assertEquals("Awa K.", item.otherUser?.fullName)
    }

    @Test
    fun nullPriceAndMissingUserIdTakeNull() {
        val tv = moshi.adapter(TvPackageDto::class.java).fromJson("""{"id":3,"name":"Bouquet Famille","display_price":null,"price":12.5}""")!!
        // display_price is null, so effectivePrice falls back to price, giving 12.5.
        assertEquals(12.5, tv.effectivePrice, 0.0)
        val reply = moshi.adapter(ForgotPinRequestResponse::class.java).fromJson("""{"success":false,"error":"Numéro inconnu"}""")!!
        // A reply without userId reads it as null rather than failing, and the error text is kept.
        assertNull(reply.userId)
        assertEquals("Numéro inconnu", reply.error)
    }
}
