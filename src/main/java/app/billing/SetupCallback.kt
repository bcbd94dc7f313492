/*
 * Bridges the billing client's setup callback to the suspended awaitConnected call. It resumes
 * with true only on an OK response code and ignores disconnects, so the next ensureConnected call
 * reconnects.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SetupCallback(private val continuation: CancellableContinuation<Boolean>) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
    }

    override fun onBillingServiceDisconnected() {}
}
