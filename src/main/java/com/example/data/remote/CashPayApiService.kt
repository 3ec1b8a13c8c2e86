/*
 * The CashPay server's HTTP API as a Retrofit interface: every call is a suspend function returning
 * the raw Response, so callers read isSuccessful, body(), errorBody() and code() themselves. Paths
 * follow LoanService's style (api/v1/...), relative to ApiClient's base URL. Shared file: each area
 * adds its calls as one compact block.
 */
package com.example.data.remote

import com.example.data.model.*
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ApiClient.apiService builds this with Retrofit and the Moshi converter. The paths carry no
 * leading slash and resolve under BASE_URL. ApiClient's interceptor then applies the
 * cashpay.api.url override and adds the bearer token, judging the host from the URL before that
 * rewrite.
 */
interface CashPayApiService {
    // Sign-in, registration, OTP, PIN, biometrics, own profile
    @POST("api/v1/auth/login") suspend fun login(@Body body: LoginRequest): Response<LoginResponse>
    @POST("api/v1/auth/register") suspend fun register(@Body body: RegisterRequest): Response<RegisterResponse>
    /**
     * CashPayRepository.sendOtp sends a user id and channel; verifyOtp below then checks the code
     * for that same user id.
     */
    @POST("api/v1/auth/otp/send") suspend fun sendOtp(@Body body: SendOtpRequest): Response<SendOtpResponse>
    @POST("api/v1/auth/otp/verify") suspend fun verifyOtp(@Body body: VerifyOtpRequest): Response<VerifyOtpResponse>
    /**
     * userId is a Long, written into the path as decimal digits.
     */
    @GET("api/v1/auth/profile-installation/{userId}") suspend fun getProfileInstallation(@Path("userId") userId: Long): Response<ProfileInstallationDto>
    /**
     * On success CashPayRepository.verifyPin installs sessionToken, or else token, in ApiClient
     * and in the stored session.
     */
    @POST("api/v1/auth/pin/verify") suspend fun verifyPin(@Body body: VerifyPinRequest): Response<VerifyPinResponse>
    @POST("api/v1/auth/forgot-pin/request") suspend fun forgotPinRequest(@Body body: ForgotPinRequestDto): Response<ForgotPinRequestResponse>
    @POST("api/v1/auth/forgot-pin/reset") suspend fun forgotPinReset(@Body body: ForgotPinResetDto): Response<ForgotPinResetResponse>
    @POST("api/v1/auth/biometric") suspend fun biometricAction(@Body body: BiometricActionRequest): Response<BiometricActionResponse>
    /**
     * Takes no user id, unlike getWallet and getTransactions; fetchMe stores the result as the
     * single cached profile row.
     */
    @GET("api/v1/me") suspend fun getMe(): Response<MeResponse>
    /**
     * Answers with the same MeResponse type as getMe.
     */
    @POST("api/v1/me/update") suspend fun updateProfile(@Body body: UpdateProfileRequest): Response<MeResponse>
    /**
     * refreshCountries calls this only while the cached country count is 0.
     */
    @GET("api/v1/countries") suspend fun getCountries(): Response<CountriesResponse>

    // Wallet, history, transfers, public profiles, contacts
    @GET("api/v1/wallet/{userId}") suspend fun getWallet(@Path("userId") userId: Long): Response<WalletResponse>
    @POST("api/v1/wallet/pin") suspend fun changeWalletPin(@Body body: WalletPinRequest): Response<WalletPinResponse>
    /**
     * fetchTransactionsApi clears the cache on page 1 and only inserts on later pages; page=2 and
     * limit=20 request ?page=2&limit=20.
     */
    @GET("api/v1/transactions/{userId}") suspend fun getTransactions(
        @Path("userId") userId: Long, @Query("page") page: Int, @Query("limit") limit: Int
    ): Response<TransactionsResponse>
    @POST("api/v1/transfers") suspend fun transfer(@Body body: TransferRequest): Response<TransferResponse>
    @GET("api/v1/transfers/meta") suspend fun getTransfersMeta(): Response<TransfersMetaResponse>
    /**
     * This and getProfileByWallet share one path and differ only in the query key; the repository
     * trims the input first.
     */
    @GET("api/v1/profiles/public") suspend fun getProfileByPhone(@Query("phone") phone: String): Response<PublicProfileResponse>
    @GET("api/v1/profiles/public") suspend fun getProfileByWallet(@Query("walletId") walletId: String): Response<PublicProfileResponse>
    @POST("api/v1/contacts/resolve") suspend fun resolveContacts(@Body body: Map<String, @JvmSuppressWildcards List<String>>): Response<ContactResolveResponse>

    // Notifications
    @GET("api/v1/notifications") suspend fun getNotifications(@Query("limit") limit: Int): Response<NotificationsResponse>
    /**
     * markNotificationRead flags the cached row only after this succeeds, and read-all below works
     * the same way.
     */
    @POST("api/v1/notifications/{id}/read") suspend fun markNotificationRead(@Path("id") id: Long): Response<MarkReadResponse>
    @POST("api/v1/notifications/read-all") suspend fun markAllNotificationsRead(): Response<MarkReadAllResponse>

    // Deposits and withdrawals
    @POST("api/v1/deposits/mobile-money") suspend fun depositMobileMoney(
        @Body body: DepositMobileMoneyRequest, @Header("Idempotency-Key") clientRequestId: String?
    ): Response<DepositMobileMoneyResponse>
    /**
     * Returns the same type as the mobile-money deposit POST, so a deposit can be re-read by its
     * reference.
     */
    @GET("api/v1/deposits/{reference}") suspend fun getDepositStatus(@Path("reference") reference: String): Response<DepositMobileMoneyResponse>
    /**
     * PayPal and card deposits share one request and response type and differ only in path.
     */
    @POST("api/v1/deposits/paypal") suspend fun depositPayPal(@Body body: DepositGatewayRequest): Response<DepositGatewayResponse>
    @POST("api/v1/deposits/card") suspend fun depositCard(@Body body: DepositGatewayRequest): Response<DepositGatewayResponse>
    @GET("api/v1/withdrawals/preview") suspend fun previewWithdrawal(
        @Query("type") type: String, @Query("amount") amount: Double, @Query("currency") currency: String,
        @Query("operateur") operateur: String?, @Query("pays") pays: String?
    ): Response<WithdrawalPreviewResponse>
    @POST("api/v1/withdrawals/confirm") suspend fun confirmWithdrawal(@Body body: WithdrawalConfirmRequest): Response<WithdrawalConfirmResponse>
    /**
     * One endpoint serves every step; the body's operation and action fields select the step, not
     * the path.
     */
    @POST("api/v1/withdrawals/action") suspend fun withdrawAction(@Body body: WithdrawActionRequest): Response<WithdrawActionResponse>

    // Agent operations
    @POST("api/v1/agent/deposit") suspend fun agentDeposit(@Body body: AgentDepositRequest): Response<AgentDepositResponse>
    @POST("api/v1/agent/withdraw") suspend fun agentWithdraw(@Body body: AgentWithdrawRequest): Response<AgentWithdrawResponse>
    @GET("api/v1/agent/commissions") suspend fun getAgentCommissions(): Response<AgentCommissionsResponse>
    @POST("api/v1/agent/commissions/transfer") suspend fun transferAgentCommission(@Body body: AgentCommissionTransferRequest): Response<AgentCommissionTransferResponse>
    /**
     * The three values go as query parameters; for example amount 50.0 is sent as amount=50.0.
     */
    @GET("api/v1/agent/fees") suspend fun getAgentFee(
        @Query("operation") operation: String, @Query("amount") amount: Double, @Query("currency") currency: String
    ): Response<AgentFeeResponse>
    @POST("api/v1/agent/loan-repayment") suspend fun agentLoanRepayment(@Body body: AgentRepaymentRequest): Response<AgentRepaymentResponse>
    @GET("api/v1/agent/customers") suspend fun getAgentCustomers(): Response<AgentCustomerListResponse>
    /**
     * A null country leaves the query parameter out.
     */
    @GET("api/v1/agent/customers/options") suspend fun getAgentCustomerOptions(@Query("country") country: String?): Response<AgentCustomerOptionsResponse>
    /**
     * Same path as getAgentCustomers but a POST with a free-form map body, built by the caller key
     * by key.
     */
    @POST("api/v1/agent/customers") suspend fun registerAgentCustomer(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<AgentRegisterCustomerResponse>

    // International transfer claims, referrals
    @POST("api/v1/claims") suspend fun createClaim(@Body body: CreateClaimRequest): Response<CreateClaimResponse>
    @GET("api/v1/claims") suspend fun getClaims(): Response<ClaimsListResponse>
    @GET("api/v1/claims/{id}") suspend fun getClaim(@Path("id") id: String): Response<ClaimDetailResponse>
    @GET("api/v1/referrals") suspend fun getReferrals(): Response<ReferralResponse>
    @POST("api/v1/referrals/claim") suspend fun claimReferral(@Body body: ClaimReferralRequest): Response<ClaimReferralResponse>

    // CPK keys
    @POST("api/v1/cpk/issue") suspend fun issueCpk(@Body body: CpkIssueRequest): Response<CpkIssueResponse>
    @GET("api/v1/cpk/{signature}/status") suspend fun getCpkStatus(@Path("signature") signature: String): Response<CpkStatusResponse>
    @POST("api/v1/cpk/recover") suspend fun recoverCpk(@Body body: CpkRecoverRequest): Response<CpkRecoverResponse>
    @POST("api/v1/cpk/cancel") suspend fun cancelCpk(@Body body: CpkCancelRequest): Response<CpkCancelResponse>

    // Cards
    @GET("api/v1/cards") suspend fun getUserCards(): Response<WalletResponse>
    @GET("api/v1/cards/catalog") suspend fun getCardCatalog(): Response<CardCatalogResponse>
    @GET("api/v1/cards/fee") suspend fun getCardFee(
        @Query("brand") brand: String, @Query("cardType") cardType: String, @Query("currency") currency: String
    ): Response<CardFeeResponse>
    /**
     * Answers with the same CardActionResponse type as cardAction.
     */
    @POST("api/v1/cards/purchase") suspend fun purchaseCard(@Body body: PurchaseCardRequest): Response<CardActionResponse>
    @GET("api/v1/cards/{cardId}/details") suspend fun getCardDetails(@Path("cardId") cardId: String): Response<CardDetailsResponse>
    /**
     * Both values fill path segments, so this one method serves every card action; cardId "42" and
     * action "block" post to api/v1/cards/42/block.
     */
    @POST("api/v1/cards/{cardId}/{action}") suspend fun cardAction(@Path("cardId") cardId: String, @Path("action") action: String): Response<CardActionResponse>

    // Exchange, crypto
    @POST("api/v1/exchange") suspend fun exchange(@Body body: ExchangeRequest): Response<ExchangeResponse>
    @GET("api/v1/exchange/rates") suspend fun getExchangeRates(): Response<ExchangeRatesResponse>
    /**
     * from, to and amount go as query parameters; nothing is sent in a body.
     */
    @GET("api/v1/exchange/quote") suspend fun getRealtimeQuote(
        @Query("from") from: String, @Query("to") to: String, @Query("amount") amount: Double
    ): Response<RealtimeQuoteResponse>
    @POST("api/v1/crypto/exchange") suspend fun cryptoExchange(@Body body: CryptoExchangeRequest): Response<CryptoExchangeResponse>
    @POST("api/v1/btc/transfer") suspend fun btcTransfer(@Body body: BtcTransferRequest): Response<BtcTransferResponse>
    @GET("api/v1/usdt/address") suspend fun getUsdtAddress(): Response<UsdtAddressResponse>
    @GET("api/v1/usdt/balance") suspend fun getUsdtBalance(): Response<UsdtBalanceResponse>
    @GET("api/v1/usdt/deposits") suspend fun getUsdtDeposits(): Response<UsdtDepositsResponse>
    @POST("api/v1/usdt/transfer") suspend fun usdtTransfer(@Body body: UsdtTransferRequest): Response<UsdtTransferResponse>

    // Scan-to-pay, point of sale, shopping
    @POST("api/v1/scan") suspend fun scan(@Body body: ScanRequest): Response<ScanResponse>
    /**
     * payCommerceScan sends a quote token together with the PIN in ScanPaymentRequest.
     */
    @POST("api/v1/scan/pay") suspend fun payScan(@Body body: ScanPaymentRequest): Response<ScanPaymentResponse>
    @POST("api/v1/scan/interpret") suspend fun scanPayInterpret(@Body body: ScanPayInterpretRequest): Response<ScanPayInterpretResponse>
    @POST("api/v1/scan/product-lookup") suspend fun lookupScannedProduct(@Body body: ScanProductLookupRequest): Response<ScanProductLookupResponse>
    @POST("api/v1/pos/sale") suspend fun processPosSale(@Body body: PosSalePaymentRequest): Response<PosSalePaymentResponse>
    @GET("api/v1/shopping/context") suspend fun getShoppingContext(): Response<ShoppingContextResponse>
    @GET("api/v1/boutiques") suspend fun getBoutiques(): Response<BoutiquesResponse>
    @POST("api/v1/boutiques") suspend fun createBoutique(@Body body: CreateBoutiqueRequest): Response<BoutiqueResponse>
    /**
     * PublishProductRequest's nullable fields are left out when null.
     */
    @POST("api/v1/products") suspend fun publishProduct(@Body body: PublishProductRequest): Response<ProductResponse>
    /**
     * The barcode travels as a query parameter, URL-encoded by Retrofit.
     */
    @GET("api/v1/products/reference") suspend fun getProductReference(@Query("barcode") barcode: String): Response<ProductReferenceResponse>
    @GET("api/v1/catalog/public") suspend fun getPublicCatalog(): Response<PublicCatalogResponse>
    @GET("api/v1/shopping/orders") suspend fun getShoppingOrders(): Response<GenericShoppingResponse>

    // Bills and subscriptions
    @GET("api/v1/regideso/invoices") suspend fun getRegidesoInvoices(
        @Query("province") province: String, @Query("customerNumber") customerNumber: String
    ): Response<RegidesoInvoicesResponse>
    @GET("api/v1/tv/packages") suspend fun getTvPackages(@Query("provider") provider: String): Response<TvPackagesResponse>
    @POST("api/v1/tv/subscribe") suspend fun subscribeTv(@Body body: TvSubscriptionRequest): Response<TvSubscriptionResponse>
    @GET("api/v1/starlink/reseller") suspend fun getStarlinkReseller(): Response<StarlinkResellerLinkResponse>
    /**
     * Same path and response type as the GET above; only the method and the body differ.
     */
    @POST("api/v1/starlink/reseller") suspend fun saveStarlinkReseller(@Body body: StarlinkSaveResellerConfigRequest): Response<StarlinkResellerLinkResponse>
    @GET("api/v1/starlink/terminals") suspend fun getStarlinkTerminals(): Response<StarlinkResellerTerminalsResponse>
    @GET("api/v1/starlink/terminals/{terminalId}/status") suspend fun getStarlinkTerminalStatus(@Path("terminalId") terminalId: String): Response<StarlinkTerminalStatusResponse>
    /**
     * Answers with the terminal-status type, like getStarlinkTerminalStatus.
     */
    @POST("api/v1/starlink/sub-customers") suspend fun addStarlinkSubCustomer(@Body body: StarlinkSubCustomerRequest): Response<StarlinkTerminalStatusResponse>

    // Loans (dashboard loan screens): LoanService's paths, plus the current loan and the two quotes
    @GET("api/v1/loans/offer") suspend fun getLoanOffer(@Query("currency") currency: String): Response<LoanOfferResponse>
    @GET("api/v1/loans/current") suspend fun getActiveLoan(@Query("currency") currency: String): Response<LoanCurrentResponse>
    @GET("api/v1/loans/history") suspend fun getLoanHistory(@Query("currency") currency: String): Response<LoanHistoryResponse>
    /**
     * The quote and requestLoan below take the same LoanRequest, so one request object can be
     * quoted and then submitted.
     */
    @POST("api/v1/loans/quote") suspend fun getLoanQuote(@Body body: LoanRequest): Response<LoanApplicationQuoteResponse>
    @POST("api/v1/loans/request") suspend fun requestLoan(@Body body: LoanRequest): Response<LoanRequestResponse>
    /**
     * The installment quote and repayLoanInstallment share LoanRepayInstallmentRequest in the same
     * way.
     */
    @POST("api/v1/loans/repay-installment/quote") suspend fun getLoanPaymentQuote(@Body body: LoanRepayInstallmentRequest): Response<LoanPaymentQuoteResponse>
    @POST("api/v1/loans/repay") suspend fun repayLoan(@Body body: LoanRepayRequest): Response<LoanRepayResponse>
    @POST("api/v1/loans/repay-installment") suspend fun repayLoanInstallment(@Body body: LoanRepayInstallmentRequest): Response<LoanRepayInstallmentResponse>
}
