/*
 * Wraps ProductBilling for a lifecycle-bound screen, turning its update flow and suspend calls
 * into BillingListener callbacks. connect starts a collector for purchase events and, in a
 * separate coroutine, waits for the connection before loading product details. Purchases and
 * refreshes also run in the owner's lifecycleScope. Exceptions from connecting, buying and
 * refreshing are reported as onBillingError with code -1. dispose cancels only the collector job
 * and ends the connection.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BillingManager(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val skus: List<String>,
    private val listener: BillingListener
) {

    /**
     * Coroutines launched here are cancelled when the lifecycle owner is destroyed, even if
     * dispose is never called.
     */
    private val scope = lifecycleOwner.lifecycleScope
    private val billingClient = ProductBilling(context, scope, skus)
    /**
     * Kept so dispose can stop the collector; calling connect twice overwrites it, leaving the
     * first collector running until the scope ends.
     */
    private var purchaseJob: Job? = null

    fun connect() {
        // 监听购买结果流
        purchaseJob = scope.launch {
            // Each event type goes to its own listener callback, so purchase outcomes come from
            // here rather than from launchPurchaseFlow's return value.
            billingClient.updates.collect { event ->
                when (event) {
                    is ProductBilling.PurchaseEvent.Success  -> listener.onProductsPurchased(event.productIds)
                    is ProductBilling.PurchaseEvent.Pending  -> listener.onProductsPurchaseError(event.productIds)
                    is ProductBilling.PurchaseEvent.Canceled -> listener.onPurchaseError(event.debugMessage)
                    is ProductBilling.PurchaseEvent.Error    -> listener.onBillingError(event.responseCode, event.debugMessage)
                }
            }
        }

        // 连接并拉商品
        scope.launch {
            try {
                // Suspends until the connection attempt finishes; false skips product loading and
                // reports code 2 instead.
                val ready = billingClient.awaitConnected()
                if (!ready) {
                    listener.onBillingError(2, "Billing service not ready")
                    return@launch
                }
                val details = billingClient.loadProductDetails()
                listener.onPricesUpdated(details)
            } catch (t: Throwable) {
                listener.onBillingError(-1, t.message ?: "Unknown error")
            }
        }
    }

    /**
     * 无论是否已拥有商品，都发起支付。
     */
    fun launchPurchaseFlow(activity: Activity, productId: String) {
        scope.launch {
            try {
                // A non-OK result only reports an error; the purchase outcome itself arrives
                // through the updates flow collected in connect.
                val br: BillingResult = billingClient.launchPurchaseFlow(activity, productId)
                if (br.responseCode != BillingClient.BillingResponseCode.OK) {
                    listener.onBillingError(br.responseCode, br.debugMessage ?: "Buy failed")
                }
            } catch (t: Throwable) {
                listener.onBillingError(-1, t.message ?: "Buy exception")
            }
        }
    }

    /**
     * 查询已拥有的购买，结果回调 [BillingListener.onProductsRestored]。
     */
    fun refreshOwnedPurchases() {
        scope.launch {
            try {
                // The query result is copied into a List before it is handed to the listener.
                val purchasesList = billingClient.queryPurchases().toList()
                listener.onProductsRestored(purchasesList)
            } catch (t: Throwable) {
                listener.onBillingError(-1, t.message ?: "Refresh owned exception")
            }
        }
    }

    fun dispose() {
        purchaseJob?.cancel()
        billingClient.endConnection()
    }
}
