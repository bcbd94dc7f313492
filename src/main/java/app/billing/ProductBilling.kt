/*
 * Wraps the Play Billing client for one-time in-app products. It connects on demand, loads details
 * for the configured SKUs, launches purchase flows and reports their outcomes as events. Every
 * suspending call first runs ensureConnected, which connects through SetupCallback when the client
 * is not ready. loadProductDetails fills productDetailsMap, and launchPurchaseFlow reads and
 * extends it. Purchase results reach the client's listener and are turned into PurchaseEvent
 * values on a shared flow, after which purchased items are acknowledged and failed
 * acknowledgements are emitted as errors.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@Suppress("unused", "UNUSED_VARIABLE")
class ProductBilling(
    private val context: Context,
    private val scope: CoroutineScope,
    private val skus: List<String>,
) {

    /**
     * Outcomes published on updates. Success and Pending carry product ids, and Error keeps the
     * billing response code.
     */
    sealed class PurchaseEvent {
        data class Success(val productIds: List<String>) : PurchaseEvent()
        data class Canceled(val debugMessage: String) : PurchaseEvent()
        data class Error(val responseCode: Int, val debugMessage: String) : PurchaseEvent()
        data class Pending(val productIds: List<String>) : PurchaseEvent()
    }

    /**
     * There is no replay, so events emitted while nobody collects are lost. With collectors
     * present, up to 8 events wait in the buffer before tryEmit returns false and drops one.
     */
    private val events = MutableSharedFlow<PurchaseEvent>(extraBufferCapacity = 8)
    val updates: SharedFlow<PurchaseEvent> = events.asSharedFlow()

    private val purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Pending purchases are enabled for one-time products, so a purchase can arrive in the PENDING
     * state and is then reported by handlePurchase.
     */
    private val billingClient: BillingClient =
        BillingClient
            .newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build(),
            ).setListener(purchasesListener)
            .build()

    /**
     * Resumes with true at once if the client is ready. Otherwise it starts a connection and
     * resumes with the setup result delivered to SetupCallback.
     */
    suspend fun awaitConnected(): Boolean =
        suspendCancellableCoroutine { cont ->
            if (billingClient.isReady) {
                cont.resume(true)
                return@suspendCancellableCoroutine
            }
            billingClient.startConnection(SetupCallback(cont))

            // Cancelling the waiting caller ends the connection attempt, and any exception thrown
            // by endConnection is swallowed.
            cont.invokeOnCancellation {
                runCatching { billingClient.endConnection() }
            }
        }

    /**
     * Precondition for every query and purchase call: throws IllegalStateException when setup
     * finishes with a non-OK code.
     */
    private suspend fun ensureConnected() {
        if (billingClient.isReady) return
        val ok = awaitConnected()
        check(ok) { "BillingClient not ready" }
    }

    /**
     * Maps product id to details. loadProductDetails replaces it wholesale, and launchPurchaseFlow
     * adds one entry on a cache miss.
     */
    private var productDetailsMap: Map<String, ProductDetails> = emptyMap()

    private fun handlePurchase(purchase: Purchase) {
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                // Only unacknowledged purchases are acknowledged, and the result is handled
                // asynchronously in onAcknowledged.
                if (!purchase.isAcknowledged) {
                    val params =
                        AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient.acknowledgePurchase(params) { res -> onAcknowledged(res) }
                }
                // event already emitted by onPurchasesUpdated()
            }

            // Pending purchases get their own event here, because onPurchasesUpdated emits Success
            // only for PURCHASED items.
            Purchase.PurchaseState.PENDING -> {
                events.tryEmit(PurchaseEvent.Pending(purchase.products))
            }

            else -> Unit
        }
    }

    /**
     * Stays silent on OK. Any other code becomes an Error event, with a fallback message when the
     * result gives none.
     */
    private fun onAcknowledged(res: BillingResult) {
        if (res.responseCode != BillingClient.BillingResponseCode.OK) {
            events.tryEmit(PurchaseEvent.Error(res.responseCode, res.debugMessage ?: "Acknowledge failed"))
        }
    }

    // Drops everything from the first " (" on and trims the rest.
    private fun cleanTitle(title: String): String {
        // For "Extra Level (Game)", indexOf returns 11, giving "Extra Level". A title without " ("
        // is only trimmed.
        val idx = title.indexOf(" (")
        return if (idx >= 0) title.substring(0, idx).trim() else title.trim()
    }

    suspend fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
    ): BillingResult {
        ensureConnected()

        // Uses cached details first, then queries this single product and caches it. If neither
        // yields details, it returns a DEVELOPER_ERROR result without launching.
        val productDetails =
            productDetailsMap[productId] ?: queryProductDetails(productId)?.also {
                productDetailsMap = productDetailsMap + (productId to it)
            } ?: return BillingResult
                .newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                .setDebugMessage("ProductDetails missing for $productId")
                .build()

        val productParams =
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .build()

        val flowParams =
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(listOf(productParams))
                .build()

        // This result only reflects launching the flow. The purchase outcome arrives later through
        // onPurchasesUpdated and updates.
        return billingClient.launchBillingFlow(activity, flowParams)
    }

    private suspend fun queryProductDetails(productId: String): ProductDetails? {
        val product =
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

        val params =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(listOf(product))
                .build()

        val (result, detailsList) = billingClient.queryProductDetails(params)
        // Only the first returned entry is used, and a null list gives null.
        return detailsList?.firstOrNull()
    }

    fun endConnection() {
        runCatching { billingClient.endConnection() }
    }

    /**
     * Returns distinct ids of products whose purchases are in the PURCHASED state. Pending
     * purchases are excluded, and a null list yields an empty result.
     */
    suspend fun queryPurchases(): List<String> {
        ensureConnected()
        val params =
            QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

        val (result, purchases) = billingClient.queryPurchasesAsync(params)
        val list = purchases.orEmpty()

        return list
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.products }
            .distinct()
    }

    /**
     * Display-ready view of one product. priceMicros is the price times 1,000,000, for example
     * 990000 for 0.99.
     */
    data class ModuleDetails(
        val id: String,
        val title: String,
        val description: String,
        val priceText: String,
        val priceMicros: Long,
        val currencyCode: String,
    )

    suspend fun loadProductDetails(): List<ModuleDetails> {
        ensureConnected()
        val products =
            skus.map { sku ->
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        val (result, detailsList) = billingClient.queryProductDetails(params)
        val details = detailsList.orEmpty()

        /**
         * Replaces the whole cache, so ids missing from this response are dropped until
         * launchPurchaseFlow fetches them again.
         */
        productDetailsMap = details.associateBy { it.productId }

        /**
         * Products without a one-time offer are left out of the returned list but stay in the
         * cache.
         */
        return details.mapNotNull { d ->
            val offer = d.oneTimePurchaseOfferDetails ?: return@mapNotNull null
            ModuleDetails(
                id = d.productId,
                title = cleanTitle(d.title.orEmpty()),
                description = (d.description.orEmpty()),
                priceText = offer.formattedPrice,
                priceMicros = offer.priceAmountMicros,
                currencyCode = offer.priceCurrencyCode,
            )
        }
    }

    /**
     * Keeps every product of each PURCHASED item, duplicates included.
     */
    private fun purchasedProductIds(purchases: List<Purchase>?): List<String> =
        purchases
            .orEmpty()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.products }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        when (billingResult.responseCode) {
            // Success is emitted before acknowledgement starts. A batch holding only pending items
            // emits no Success, and handlePurchase then emits Pending for each of them.
            BillingClient.BillingResponseCode.OK -> {
                val ids = purchasedProductIds(purchases)
                if (ids.isNotEmpty()) {
                    events.tryEmit(PurchaseEvent.Success(ids))
                }
                purchases.orEmpty().forEach { handlePurchase(it) }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                events.tryEmit(PurchaseEvent.Canceled(billingResult.debugMessage ?: "Canceled"))
            }

            // An already owned item is reported as Success. The id list is empty when no purchases
            // are passed.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                val ids = purchasedProductIds(purchases)
                events.tryEmit(PurchaseEvent.Success(ids))
            }

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                events.tryEmit(PurchaseEvent.Error(billingResult.responseCode, "Item not owned"))
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                events.tryEmit(PurchaseEvent.Error(billingResult.responseCode, "Service disconnected"))
            }

            else -> {
                // Any other response code becomes an Error with the client's message, or "Unknown"
                // when there is none.
                events.tryEmit(
                    PurchaseEvent.Error(
                        billingResult.responseCode,
                        billingResult.debugMessage ?: "Unknown",
                    ),
                )
            }
        }
    }
}
