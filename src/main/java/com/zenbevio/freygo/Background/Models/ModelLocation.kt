/*
 * Holds a country name and code, both defaulting to placeholder values.
 */
package com.zenbevio.freygo.Background.Models

data class ModelLocation(val country_name: String = "Default", var country_code: String = "DF")
