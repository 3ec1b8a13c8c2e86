/*
 * The dashboard's view model: one state flow of DashboardUiState, one updater per section, and
 * the session start (the collectors in init load the wallet, transactions, notifications, cards,
 * card catalogue, agent commissions and BTC rate once an authenticated session arrives). The
 * public methods host the fragments of this package (transfer preview and confirm, contact look-up
 * and sync) and the wallet-PIN change.
 */
package com.example.ui.viewmodel

import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.PhoneContact
import com.example.data.model.PublicProfileResponse
import com.example.data.model.WalletPinResponse
import com.example.data.remote.ApiClient
import com.example.data.repository.CashPayRepository
import com.example.ui.screens.LoanConfirmationState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardViewModel(val repository: CashPayRepository) : ViewModel() {

    internal val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    /** The loan quote under review in LoanConfirmationDialog; DashboardViewModelLoans.kt drives it. */
    internal val _loanConfirmation = MutableStateFlow(LoanConfirmationState())
    val loanConfirmation: StateFlow<LoanConfirmationState> = _loanConfirmation.asStateFlow()

    private var contactsJob: Job? = null

    /** The last mobile-money deposit's inputs and the request id sent with them (see submitDepositRequest). */
    var depositRequest: Pair<List<Any?>, String>? = null

    init {
        viewModelScope.launch { repository.session.collect(SessionCollector(this@DashboardViewModel)) }
        viewModelScope.launch { repository.userProfile.collect(ProfileCollector) }
        viewModelScope.launch { repository.cpkKeys.collect(CpkKeysCollector(this@DashboardViewModel)) }
        // The repository caches history and inbox locally; the state follows the cache.
        viewModelScope.launch { repository.transactions.collect { list -> updateMain { it.copy(transactions = list) } } }
        viewModelScope.launch { repository.notifications.collect { list -> updateMain { it.copy(notifications = list) } } }
    }

    // Updaters: the receiver and the argument are the same section, so `{ it.copy() }`,
    // `{ copy() }` and `{ current -> current.copy() }` all fit.
    internal fun updateMain(transform: MainUiState.(MainUiState) -> MainUiState) =
        _uiState.update { s -> s.copy(mainState = s.mainState.transform(s.mainState)) }
    internal fun updateContacts(transform: ContactsUiState.(ContactsUiState) -> ContactsUiState) =
        _uiState.update { s -> s.copy(contactsState = s.contactsState.transform(s.contactsState)) }
    internal fun updateWithdrawal(transform: WithdrawalUiState.(WithdrawalUiState) -> WithdrawalUiState) =
        _uiState.update { s -> s.copy(withdrawalState = s.withdrawalState.transform(s.withdrawalState)) }
    internal fun updateAgent(transform: AgentUiState.(AgentUiState) -> AgentUiState) =
        _uiState.update { s -> s.copy(agentState = s.agentState.transform(s.agentState)) }
    internal fun updateDeposit(transform: DepositUiState.(DepositUiState) -> DepositUiState) =
        _uiState.update { s -> s.copy(depositState = s.depositState.transform(s.depositState)) }
    internal fun updateCpk(transform: CpkUiState.(CpkUiState) -> CpkUiState) =
        _uiState.update { s -> s.copy(cpkState = s.cpkState.transform(s.cpkState)) }
    internal fun updateClaims(transform: ClaimsUiState.(ClaimsUiState) -> ClaimsUiState) =
        _uiState.update { s -> s.copy(claimsState = s.claimsState.transform(s.claimsState)) }

    fun getEffectiveUserId(): Long = _uiState.value.mainState.currentUserId ?: ApiClient.currentUserId ?: 0L

    // ---- Session start loads ----

    suspend fun fetchWallet(userId: Long) {
        repository.getWallet(userId).onSuccess { w ->
            updateMain {
                it.copy(
                    walletId = w.wallet?.walletId ?: it.walletId,
                    balances = w.balances?.fiat ?: it.balances,
                    bitcoin = w.bitcoin ?: it.bitcoin,
                    walletError = null
                )
            }
        }.onFailure { e -> updateMain { it.copy(walletError = e.message) } }
    }

    suspend fun loadTransactions(userId: Long) {
        repository.fetchTransactionsApi(userId, 1, 20)
    }

    suspend fun fetchNotifications() {
        repository.fetchNotifications(20)
    }

    suspend fun fetchUserCards() {
        repository.getUserCards().onSuccess { cards -> updateMain { it.copy(cards = cards) } }
    }

    suspend fun fetchCardCatalog() {
        repository.getCardCatalog().onSuccess { r -> updateMain { it.copy(cardCatalog = r.cards) } }
    }

    suspend fun loadAgentCommissions() {
        repository.getAgentCommissions().onSuccess { r ->
            val map = (r.balances ?: r.commissionBalance ?: return@onSuccess).mapKeys { it.key.uppercase() }
            updateAgent {
                copy(
                    agentCommissionsMap = map,
                    agentCommissionUsd = map["USD"] ?: 0.0,
                    agentCommissionCdf = map["CDF"] ?: 0.0,
                    agentCommissionEur = map["EUR"] ?: 0.0
                )
            }
        }
    }

    suspend fun fetchBtcLiveRate() {
        repository.getBtcRateUsd().onSuccess { rate -> updateMain { it.copy(btcRateUsd = rate) } }
    }

    // ---- Transfer ----

    /** Same rule as the add-contact look-up: 8 digits or more (with '+' and spaces) is a phone. */
    suspend fun resolveProfile(query: String): Result<PublicProfileResponse> =
        if (query.all { it.isDigit() || it == '+' || it == ' ' } && query.count { it.isDigit() } >= 8) {
            repository.searchProfileByPhone(query)
        } else {
            repository.searchProfileByWallet(query)
        }

    /** Step 1 to 2. The recipient of an earlier preview is dropped, so a confirm never pays it. */
    fun previewTransfer(amount: Double) {
        updateMain { it.copy(isTransferLoading = true, transferErrorMsg = null) }
        updateContacts { it.copy(prefilledRecipient = null, prefilledRecipientName = null) }
        viewModelScope.launch { previewTransfer(_uiState.value, getEffectiveUserId(), amount) }
    }

    /** Step 3 to 4: pays the wallet the preview resolved, or the typed recipient if none was. */
    fun confirmTransfer(amount: Double, pin: String) {
        val state = _uiState.value
        updateMain { it.copy(isTransferLoading = true, transferErrorMsg = null) }
        val target = state.prefilledRecipient?.walletId ?: state.transferRecipient.trim()
        viewModelScope.launch { confirmTransfer(state, getEffectiveUserId(), target, amount, pin) }
    }

    /** Newest first, one entry per wallet, at most five. */
    fun addRecentCorrespondent(contact: PhoneContact) = updateContacts {
        copy(recentCorrespondents = (listOf(contact) + recentCorrespondents)
            .distinctBy { c -> c.publicProfile?.walletId ?: c.normalizedPhone }.take(5))
    }

    // ---- Contacts ----

    fun lookupAddContact(query: String) {
        updateContacts { copy(isAddContactLookupLoading = true, addContactErrorMessage = null) }
        viewModelScope.launch { searchAddContact(query.trim()) }
    }

    /** Reads the device's phone contacts and matches them to CashPay profiles. */
    fun syncContacts(context: Context) {
        contactsJob?.cancel()
        updateContacts { copy(isSyncingContacts = true, errorMessage = null) }
        contactsJob = viewModelScope.launch {
            syncContacts(withContext(Dispatchers.IO) { readDeviceContacts(context) })
        }
    }

    private fun readDeviceContacts(context: Context): List<PhoneContact> {
        val phone = ContactsContract.CommonDataKinds.Phone.NUMBER
        val name = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        val normalized = ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
        val out = mutableListOf<PhoneContact>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(name, phone, normalized), null, null, null
        )?.use { c ->
            while (c.moveToNext()) {
                val number = c.getString(1) ?: continue
                val norm = c.getString(2) ?: number.filter { it.isDigit() || it == '+' }
                out += PhoneContact(c.getString(0) ?: number, number, norm, "", false, null)
            }
        }
        return out
    }

    // ---- Wallet PIN ----

    suspend fun changeWalletPin(oldPin: String, newPin: String, confirmPin: String): Result<WalletPinResponse> =
        repository.changeWalletPin(oldPin, newPin, confirmPin)

    fun closeWalletPin() = updateMain { it.copy(isWalletPinOpen = false) }
}
