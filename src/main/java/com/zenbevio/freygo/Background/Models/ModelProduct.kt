/*
 * Describes a purchasable product whose billing flow parameters are nullable and can be replaced.
 */
package com.zenbevio.freygo.Background.Models

import com.android.billingclient.api.BillingFlowParams

data class ModelProduct(
	val productCode: Short,
	val productAmount: Short,
	val productId: String,
	var productBillingFlowParams: BillingFlowParams?
)
