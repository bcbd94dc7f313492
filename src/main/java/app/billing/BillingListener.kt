package app.billing

/**
 * Receives what [BillingManager] learns from the store. The calls come from the owner's
 * lifecycleScope.
 */
interface BillingListener {

    /** A purchase completed; the purchased product ids. */
    fun onProductsPurchased(productIds: List<String>)

    /** A purchase is pending; the product ids waiting for payment. */
    fun onProductsPurchaseError(productIds: List<String>)

    /** The user canceled the purchase flow. */
    fun onPurchaseError(debugMessage: String)

    /** Connecting, loading or buying failed. */
    fun onBillingError(responseCode: Int, debugMessage: String)

    /** The details of the requested products, with their prices. */
    fun onPricesUpdated(details: List<ProductBilling.ModuleDetails>)

    /** The product ids the user already owns. */
    fun onProductsRestored(productIds: List<String>)
}
