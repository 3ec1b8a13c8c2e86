package com.example.ui.viewmodel

import com.example.data.model.PosSaleData
import com.example.data.model.PosTransactionDetails
import com.example.data.model.ScanResultData

/**
 * Represents the overall visual and interactive state of the PayScan Experience layer.
 *
 * @property isPayScanOpen             True when the PayScan flow is open.
 * @property currentMode               The active [PayScanMode] (Basket mode vs Apparel).
 * @property basketItems               Current list of scanned [PayScanCartItem] items.
 * @property paymentCurrency           Selected checkout currency (e.g. "USD").
 * @property isInterpreting            True while a scan is being interpreted.
 * @property isProcessingPayment       True while a payment is being processed.
 * @property scanError                 Error message of the last scan, or null.
 * @property scanSuccessMessage        Success message summarizing the last scan, or null.
 * @property lastInterpretedResult     Result of the last interpreted scan.
 * @property currentPosSaleData        POS sale data of the current checkout.
 * @property completedTransaction      Details of the completed payment transaction.
 * @property showBasketDrawer          Whether the basket drawer is shown.
 * @property showConfirmPaymentDialog  Whether the payment confirmation dialog is shown.
 * @property showSuccessReceiptDialog  Whether the success receipt dialog is shown.
 * @property manualInputText           Text of the manual entry input.
 * @property defaultSellerWalletId     Default seller wallet identifier (e.g. "CD0100000001").
 * @property defaultBoutiqueName       Default boutique name.
 * @property lastScannedApparelItem    The last scanned apparel item.
 * @property showApparelTreatmentSheet Whether the apparel treatment sheet is shown.
 */
data class PayScanUiState(
    val isPayScanOpen: Boolean = false,
    val currentMode: PayScanMode = PayScanMode.SUPERMARKET_BASKET,
    val basketItems: List<PayScanCartItem> = emptyList(),
    val paymentCurrency: String = "USD",
    val isInterpreting: Boolean = false,
    val isProcessingPayment: Boolean = false,
    val scanError: String? = null,
    val scanSuccessMessage: String? = null,
    val lastInterpretedResult: ScanResultData? = null,
    val currentPosSaleData: PosSaleData? = null,
    val completedTransaction: PosTransactionDetails? = null,
    val showBasketDrawer: Boolean = false,
    val showConfirmPaymentDialog: Boolean = false,
    val showSuccessReceiptDialog: Boolean = false,
    val manualInputText: String = "",
    val defaultSellerWalletId: String = "CD0100000001",
    val defaultBoutiqueName: String = "Supermarché CashPay",
    val lastScannedApparelItem: PayScanCartItem? = null,
    val showApparelTreatmentSheet: Boolean = false
)
