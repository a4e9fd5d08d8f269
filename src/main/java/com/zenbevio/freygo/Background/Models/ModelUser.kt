/*
 * Pairs a user id with a single mutable true-or-false status.
 */
package com.zenbevio.freygo.Background.Models

data class ModelUser(var modId: Int, var modStatus: Boolean)
