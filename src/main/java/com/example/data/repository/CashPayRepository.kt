/*
 * The app's one door to its data: the CashPay server through CashPayApiService and the local Room
 * cache through CashPayDao. Each server call returns a Result (a non-2xx answer becomes a failure
 * carrying the server's message) and caches what the screens read from the DAO. The stored
 * session drives ApiClient's token and the notification WebSocket, whose messages are saved and
 * shown. Shared file: each area adds its members as one compact block.
 */
package com.example.data.repository

import android.content.Context
import com.example.CashPayApplication
import com.example.data.local.CashPayDao
import com.example.data.local.CountryEntity
import com.example.data.local.CpkKeyEntity
import com.example.data.local.SessionEntity
import com.example.data.local.TransactionEntity
import com.example.data.local.UserProfileEntity
import com.example.data.local.NotificationEntity
import com.example.data.model.*
import com.example.data.remote.ApiClient
import com.example.data.remote.CashPayApiService
import com.example.data.remote.NotificationWebSocketClient
import com.example.util.CashPayNotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

class CashPayRepository(
    val dao: CashPayDao,
    val apiService: CashPayApiService,
    val context: Context?,
    wsClient: NotificationWebSocketClient? = null,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The notification socket. In the app it is the sync manager's, so the session opens one socket
     * whose messages the manager stores, shows and puts on the widget; without the application, each
     * message is stored and shown by CashPayNotificationSaver.
     */
    val wsClient: NotificationWebSocketClient = wsClient
        ?: (context?.applicationContext as? CashPayApplication)?.notificationSyncManager?.wsClient
        ?: NotificationWebSocketClient { dto -> scope.launch { CashPayNotificationSaver(this@CashPayRepository, dto).invokeSuspend() } }

    val session: Flow<SessionEntity?> get() = dao.getSession()
    val userProfile: Flow<UserProfileEntity?> get() = dao.getUserProfile()
    val cpkKeys: Flow<List<CpkKeyEntity>> get() = dao.getAllCpkKeys()
    val countries: Flow<List<CountryDto>> get() = CashPayRepositoryMappedFlow(dao.getAllCountries())
    val transactions: Flow<List<TransactionEntity>> get() = dao.getTransactions()
    val notifications: Flow<List<NotificationEntity>> get() = dao.getNotifications()

    init {
        // ApiClient's token and the socket follow the stored session.
        scope.launch { dao.getSession().collect(SessionCollector(this@CashPayRepository)) }
    }

    /** The server's "error" or "message" from a JSON error body, else the fallback. */
    fun extractErrorMessage(raw: String?, fallback: String): String {
        if (raw.isNullOrBlank()) return fallback
        return try {
            val json = JSONObject(raw)
            json.optString("error").takeIf { it.isNotBlank() && it != "null" }
                ?: json.optString("message").takeIf { it.isNotBlank() && it != "null" }
                ?: fallback
        } catch (e: Exception) {
            fallback
        }
    }

    /** Runs one server call: a 2xx answer with a body is a success, anything else a failure with the server's message. */
    private suspend fun <T> call(fallback: String, block: suspend () -> Response<T>): Result<T> = withContext(Dispatchers.IO) {
        try {
            val response = block()
            val body = response.body()
            if (response.isSuccessful && body != null) Result.success(body)
            else Result.failure(Exception(extractErrorMessage(response.errorBody()?.string(), "$fallback (${response.code()})")))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: fallback, e))
        }
    }

    // Session, sign-in, registration
    suspend fun login(walletId: String? = null, phone: String? = null): Result<LoginResponse> =
        call("Connexion impossible") { apiService.login(LoginRequest(walletId = walletId, phone = phone)) }

    suspend fun registerComplete(req: RegisterRequest): Result<RegisterResponse> =
        call("Inscription impossible") { apiService.register(req) }

    /** Checks the PIN; a token in the answer becomes ApiClient's and is saved into the stored session. */
    suspend fun verifyPin(userId: Long, pin: String): Result<VerifyPinResponse> =
        call("Vérification du PIN impossible") { apiService.verifyPin(VerifyPinRequest(userId, pin)) }.onSuccess { res ->
            (res.sessionToken ?: res.token)?.takeIf { it.isNotBlank() }?.let { token ->
                ApiClient.sessionToken = token
                updateSessionToken(token)
            }
        }

    // Sign-in steps of AuthViewModel: OTP and profile installation
    suspend fun sendOtp(userId: Long, channel: String): Result<SendOtpResponse> =
        call("Envoi du code impossible") { apiService.sendOtp(SendOtpRequest(userId, channel)) }

    suspend fun verifyOtp(userId: Long, otp: String): Result<VerifyOtpResponse> =
        call("Vérification du code impossible") { apiService.verifyOtp(VerifyOtpRequest(userId, otp)) }

    suspend fun getProfileInstallation(userId: Long): Result<ProfileInstallationDto> =
        call("Installation du profil impossible") { apiService.getProfileInstallation(userId) }

    /** Stores the signed-in session (row 1); the session collector then installs the token and connects the socket. */
    suspend fun saveSession(userId: Long, walletId: String?, phone: String?, token: String?, biometricEnabled: Boolean = false) {
        dao.saveSession(SessionEntity(userId = userId, walletId = walletId, phone = phone, isAuthenticated = true,
            biometricEnabled = biometricEnabled, sessionToken = token, lastLoginTimestamp = System.currentTimeMillis()))
    }

    /** The signed-in user's own profile, stored as the cached profile row (keeping cached balances). */
    suspend fun fetchMe(): Result<MeResponse> =
        call("Profil indisponible") { apiService.getMe() }.onSuccess { res ->
            val p = res.profile ?: return@onSuccess
            val old = dao.getUserProfileOnce()?.takeIf { it.id == p.id }
            // The table holds one profile (read with LIMIT 1): another user's row goes.
            if (old == null) dao.clearUserProfile()
            dao.insertUserProfile(p.toEntity(old?.balanceUsd ?: 0.0, old?.balanceCdf ?: 0.0))
        }

    /** Fills the country cache from the server when it is empty. */
    suspend fun refreshCountries(): Result<Int> {
        if (dao.getCountryCount() > 0) return Result.success(dao.getCountryCount())
        return call("Pays indisponibles") { apiService.getCountries() }.map { res ->
            dao.insertCountries(res.countries.map { CountryEntity(it.code, it.name, it.dialCode) })
            res.countries.size
        }
    }

    suspend fun logout() {
        dao.clearSession(); dao.clearUserProfile(); dao.clearTransactions(); dao.clearNotifications()
        // The shown-notification history and the posted alerts go with the stored notifications.
        context?.let { CashPayNotificationHelper.clearNotificationHistory(it) }
        ApiClient.sessionToken = null
        ApiClient.currentUserId = null
    }

    // Wallet and history
    /** The wallet; its USD and CDF balances are cached on the stored profile. */
    suspend fun getWallet(userId: Long): Result<WalletResponse> =
        call("Portefeuille indisponible") { apiService.getWallet(userId) }.onSuccess { res ->
            val fiat = res.balances?.fiat ?: return@onSuccess
            dao.getUserProfileOnce()?.takeIf { it.id == userId }?.let {
                dao.updateUserProfile(it.copy(balanceUsd = fiat["USD"] ?: it.balanceUsd, balanceCdf = fiat["CDF"] ?: it.balanceCdf))
            }
        }

    /** One page of history; the first page replaces the cached transactions. */
    suspend fun fetchTransactionsApi(userId: Long, page: Int, limit: Int): Result<TransactionsResponse> =
        call("Historique indisponible") { apiService.getTransactions(userId, page, limit) }.onSuccess { res ->
            if (page == 1) dao.clearTransactions()
            dao.insertTransactions(res.transactions.map { it.toEntity() })
        }

    suspend fun changeWalletPin(oldPin: String, newPin: String, confirmPin: String): Result<WalletPinResponse> =
        call("Changement du PIN impossible") { apiService.changeWalletPin(WalletPinRequest(oldPin, newPin, confirmPin)) }

    // Transfers, profiles, contacts
    suspend fun transfer(req: TransferRequest): Result<TransferResponse> =
        call("Transfert impossible") { apiService.transfer(req) }

    suspend fun searchProfileByPhone(query: String): Result<PublicProfileResponse> =
        call("Profil introuvable") { apiService.getProfileByPhone(query.trim()) }

    suspend fun searchProfileByWallet(query: String): Result<PublicProfileResponse> =
        call("Profil introuvable") { apiService.getProfileByWallet(query.trim()) }

    suspend fun resolveContacts(phones: List<String>): Result<List<ResolvedContact>> =
        call("Synchronisation des contacts impossible") { apiService.resolveContacts(mapOf("phones" to phones)) }
            .map { it.contacts }

    // Dashboard: the user's cards, the card catalogue, agent commissions
    suspend fun getUserCards(): Result<List<CardInfoDto>> =
        call("Cartes indisponibles") { apiService.getUserCards() }.map { it.cards }

    suspend fun getCardCatalog(): Result<CardCatalogResponse> =
        call("Catalogue des cartes indisponible") { apiService.getCardCatalog() }

    // Notifications
    /** Pulls the inbox into the DAO. */
    suspend fun fetchNotifications(limit: Int = 20): Result<NotificationsResponse> =
        call("Notifications indisponibles") { apiService.getNotifications(limit) }.onSuccess { res ->
            dao.insertNotifications(res.notifications.map {
                NotificationEntity(it.id, it.title ?: "Notification CashPay All", it.description ?: "",
                    it.timestamp ?: "", it.read, it.type ?: "general", it.link)
            })
        }

    suspend fun markNotificationRead(id: Long): Result<MarkReadResponse> =
        call("Notification non mise à jour") { apiService.markNotificationRead(id) }.onSuccess { dao.markNotificationRead(id) }

    suspend fun markAllNotificationsRead(): Result<MarkReadAllResponse> =
        call("Notifications non mises à jour") { apiService.markAllNotificationsRead() }.onSuccess { dao.markAllNotificationsRead() }

    // Deposits and withdrawals
    suspend fun previewWithdrawal(type: String, amount: Double, currency: String, operateur: String?, pays: String?): Result<WithdrawalPreviewResponse> =
        call("Aperçu du retrait impossible") { apiService.previewWithdrawal(type, amount, currency, operateur, pays) }

    suspend fun confirmWithdrawal(req: WithdrawalConfirmRequest): Result<WithdrawalConfirmResponse> =
        call("Retrait impossible") { apiService.confirmWithdrawal(req) }

    suspend fun exchange(req: ExchangeRequest): Result<ExchangeResponse> =
        call("Échange impossible") { apiService.exchange(req) }

    suspend fun withdrawAction(req: WithdrawActionRequest): Result<WithdrawActionResponse> =
        WithdrawRepository(apiService).withdrawAction(req)

    suspend fun executeAgentDeposit(req: AgentDepositRequest): Result<AgentDepositResponse> =
        call("Dépôt agent impossible") { apiService.agentDeposit(req) }

    // Agent services: commission transfer, loan repayment, the customers the agent onboards
    suspend fun transferAgentCommission(req: AgentCommissionTransferRequest): Result<AgentCommissionTransferResponse> =
        call("Transfert des commissions impossible") { apiService.transferAgentCommission(req) }
    suspend fun agentLoanRepayment(req: AgentRepaymentRequest): Result<AgentRepaymentResponse> =
        call("Remboursement impossible") { apiService.agentLoanRepayment(req) }
    suspend fun getAgentCustomers(): Result<AgentCustomerListResponse> =
        call("Liste des clients indisponible") { apiService.getAgentCustomers() }
    suspend fun getAgentCustomerOptions(country: String?): Result<AgentCustomerOptionsResponse> =
        call("Options indisponibles") { apiService.getAgentCustomerOptions(country) }
    suspend fun registerAgentCustomer(fields: Map<String, Any?>): Result<AgentRegisterCustomerResponse> =
        call("Création du compte client impossible") { apiService.registerAgentCustomer(fields) }

    suspend fun depositMobileMoney(amount: Double, currency: String, mobileOperator: String, phoneNumber: String,
                                   countryCode: String, clientRequestId: String?): Result<DepositMobileMoneyResponse> =
        call("Dépôt Mobile Money impossible") {
            apiService.depositMobileMoney(DepositMobileMoneyRequest(amount = amount, currency = currency,
                operator = mobileOperator, phoneNumber = phoneNumber, countryCode = countryCode), clientRequestId)
        }

    suspend fun getDepositStatus(reference: String): Result<DepositMobileMoneyResponse> =
        call("Statut du dépôt indisponible") { apiService.getDepositStatus(reference) }

    suspend fun depositPayPal(amount: Double, currency: String): Result<DepositGatewayResponse> =
        call("Dépôt PayPal impossible") { apiService.depositPayPal(DepositGatewayRequest(amount, currency)) }

    suspend fun depositCard(amount: Double, currency: String): Result<DepositGatewayResponse> =
        call("Dépôt par carte impossible") { apiService.depositCard(DepositGatewayRequest(amount, currency)) }

    suspend fun createInternationalClaim(req: CreateClaimRequest): Result<CreateClaimResponse> =
        call("Réclamation impossible") { apiService.createClaim(req) }

    suspend fun getInternationalClaims(): Result<ClaimsListResponse> =
        call("Réclamations indisponibles") { apiService.getClaims() }

    suspend fun getAgentCommissions(): Result<AgentCommissionsResponse> =
        call("Commissions indisponibles") { apiService.getAgentCommissions() }

    // CPK keys
    /** Asks the server for the key's status and stores status and remaining amount. */
    suspend fun checkCpkKeyStatus(signature: String): Result<CpkStatusResponse> =
        call("Statut de la clé indisponible") { apiService.getCpkStatus(signature) }.onSuccess { res ->
            val local = dao.getCpkKeyBySignature(signature) ?: return@onSuccess
            dao.updateCpkKeyStatus(signature, res.status ?: res.data?.status ?: local.status,
                res.remainingAmount ?: res.data?.remainingAmount ?: local.remainingAmount)
        }

    suspend fun markKeyCloudSynced(signature: String, driveFileId: String) =
        dao.updateCpkCloudSyncStatus(signature, true, driveFileId, System.currentTimeMillis())

    /** Inserts the backed-up keys not stored yet; returns how many were added. */
    suspend fun restoreCloudKeys(keys: List<CpkKeyEntity>): Int {
        val fresh = keys.filter { dao.getCpkKeyBySignature(it.signature) == null }
        dao.insertCpkKeys(fresh)
        return fresh.size
    }

    // Scan-to-pay and point of sale
    suspend fun lookupScannedProduct(productId: String, barcode: String): Result<ScanProductLookupResponse> =
        LookupScannedProductLambda(productId, barcode, this).invoke()

    suspend fun processPosSale(pin: String, saleData: PosSaleData): Result<PosSalePaymentResponse> =
        ProcessPosSaleLambda(pin, saleData, this).invoke()

    suspend fun scanPayInterpret(scannedValue: String): Result<ScanPayInterpretResponse> =
        ScanPayInterpretLambda(scannedValue, this).invoke()

    suspend fun resolveCommerceScan(request: ScanRequest): Result<ScanResponse> =
        call("Scan non reconnu") { apiService.scan(request) }

    suspend fun payCommerceScan(quoteToken: String, pin: String): Result<ScanPaymentResponse> =
        call("Paiement impossible") { apiService.payScan(ScanPaymentRequest(quoteToken, pin)) }

    suspend fun getPublicCatalog(): Result<PublicCatalogResponse> =
        call("Catalogue indisponible") { apiService.getPublicCatalog() }

    // Bills: TV subscriptions and water invoices
    suspend fun getExchangeRates(): Result<ExchangeRatesResponse> =
        call("Taux de change indisponibles") { apiService.getExchangeRates() }

    suspend fun getTvPackages(provider: String): Result<TvPackagesResponse> =
        call("Forfaits indisponibles") { apiService.getTvPackages(provider) }

    suspend fun subscribeTv(req: TvSubscriptionRequest): Result<TvSubscriptionResponse> =
        call("Abonnement impossible") { apiService.subscribeTv(req) }

    suspend fun getRegidesoInvoices(province: String, customerNumber: String): Result<RegidesoInvoicesResponse> =
        call("Factures indisponibles") { apiService.getRegidesoInvoices(province, customerNumber) }

    /** BTC/USD spot rate from the outside sources (blocking calls, so on IO). */
    suspend fun getBtcRateUsd(): Result<Double> = withContext(Dispatchers.IO) { fetchBtcRateUsd() }

    // Loans: offer, current loan and history of one account currency; application and installment quotes and their confirmation
    suspend fun getLoanOffer(currency: String): Result<LoanOfferResponse> = call("Offre de prêt indisponible") { apiService.getLoanOffer(currency) }
    suspend fun getActiveLoan(currency: String): Result<LoanCurrentResponse> = call("Prêt en cours indisponible") { apiService.getActiveLoan(currency) }
    suspend fun getLoanHistory(currency: String): Result<LoanHistoryResponse> = call("Historique des prêts indisponible") { apiService.getLoanHistory(currency) }
    suspend fun getLoanQuote(request: LoanRequest): Result<LoanApplicationQuoteResponse> = call("Devis de prêt impossible") { apiService.getLoanQuote(request) }
    suspend fun requestLoan(request: LoanRequest): Result<LoanRequestResponse> = call("Demande de prêt refusée") { apiService.requestLoan(request) }
    suspend fun getLoanPaymentQuote(request: LoanRepayInstallmentRequest): Result<LoanPaymentQuoteResponse> =
        call("Devis de remboursement impossible") { apiService.getLoanPaymentQuote(request) }
    suspend fun repayLoanInstallment(request: LoanRepayInstallmentRequest): Result<LoanRepayInstallmentResponse> =
        call("Remboursement impossible") { apiService.repayLoanInstallment(request) }

    // Bitcoin and USDT (TRC-20); the BTC balance and address come with the wallet
    suspend fun sendBtc(req: BtcTransferRequest): Result<BtcTransferResponse> =
        call("Transfert BTC impossible") { apiService.btcTransfer(req) }
    suspend fun getUsdtAddress(): Result<UsdtAddressResponse> =
        call("Adresse USDT indisponible") { apiService.getUsdtAddress() }
    suspend fun getUsdtBalance(): Result<UsdtBalanceResponse> =
        call("Solde USDT indisponible") { apiService.getUsdtBalance() }
    suspend fun getUsdtDeposits(): Result<UsdtDepositsResponse> =
        call("Dépôts USDT indisponibles") { apiService.getUsdtDeposits() }
    suspend fun sendUsdt(req: UsdtTransferRequest): Result<UsdtTransferResponse> =
        call("Transfert USDT impossible") { apiService.usdtTransfer(req) }

    private fun TransactionItemDto.toEntity() = TransactionEntity(
        id = id ?: 0, title = title ?: type ?: "", recipient = display?.name ?: otherUser?.fullName ?: "",
        amount = amount, currency = currency ?: "USD", type = type ?: "", date = createdAt ?: "", status = status ?: "",
        reference = reference ?: "", direction = direction ?: "", displayKind = display?.kind ?: "",
        displayName = display?.name ?: otherUser?.fullName ?: "", displayAvatar = display?.avatar, displayIcon = display?.icon,
        fee = fee ?: 0.0, createdAt = createdAt ?: "", otherUserFullName = otherUser?.fullName,
        otherUserProfilePhoto = otherUser?.profilePhoto, description = description,
        senderWalletId = senderWalletId, receiverWalletId = receiverWalletId,
    )

    private fun UserProfileDto.toEntity(balanceUsd: Double, balanceCdf: Double) = UserProfileEntity(
        id, role, status, accountType, walletId, language, ussdLanguage, fullName, firstName, lastName, middleName,
        gender, maritalStatus, birthDate, birthPlace, nationality, email, phone, country, province, city, address,
        profession, activityDescription, incomePerMonth, profilePhoto, profilePhotoUrl, coverPhoto, coverPhotoUrl,
        signatureImage, googleId, zoomId, notificationsChannel?.joinToString(","), assistantSettings,
        availabilityStatus, schedule, representative?.let { ApiClient.moshi.adapter(RepresentativeDto::class.java).toJson(it) },
        verificationStatus, tempPhotoExpiresAt, isCryptoActive, createdAt,
        astroSign = astro?.zodiac?.nameFr, balanceUsd = balanceUsd, balanceCdf = balanceCdf,
    )
}
