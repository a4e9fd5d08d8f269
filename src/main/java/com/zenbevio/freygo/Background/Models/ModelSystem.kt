/*
 * Holds one mutable record of account, coin, matching and login state, with a method to clear it
 * and one to adjust the coin balance; every field has a default, so the class can be built with no
 * arguments.
 */
package com.zenbevio.freygo.Background.Models

data class ModelSystem(var modAuthToken: String = "", var modId: Int = 0, var modFullName: String = "", var modGender: Byte = 0,
                       var modCountry: String = "Default", var modCountryCode: String = "DF", var modCoin: Short = 0, var modReport: Short = 0,
                       var modBlock: Boolean = false, var modIceServers: String  = "", var modApp: Boolean = false, var modFacebookShare: Boolean = false,
                       var modMatchRandom: Byte = 0, var modMatchMin: Byte = 0, var modMatchMax: Byte = 0, var modFemaleDegree: Byte = 0, var modFilteredFemaleDegree: Byte = 0,
                       var modFlexpyRev: Boolean = false, var modIsNew: Boolean = false, var modIsLogin: Boolean = false)
{
    /**
     * Clears the record in place; callers keep the same instance.
     */
    fun setFlush()
    {
        modAuthToken = ""
        modId = 0
        modFullName = ""
        modGender = 0
        // Country and code become empty strings, not the constructor defaults "Default" and "DF".
        modCountry = ""
        modCountryCode = ""
        modCoin = 0
        modReport = 0
        modBlock = false
        modIceServers = ""
        modApp = false
        modFacebookShare = false
        modMatchRandom = 0
        modMatchMin = 0
        modMatchMax = 0
        modFemaleDegree = 0
        modFilteredFemaleDegree = 0
        modFlexpyRev = false
        modIsNew = false
        modIsLogin = false
    }

    // Adds the tokens to the coin balance when add is true, otherwise subtracts them.
    fun updateToken(tokens: Short, add: Boolean)
    {
        // The sum is computed as Int and then cut to Short, so it wraps past 32767; for example,
        // 32760 + 10 gives -32766.
        modCoin = if (add) (modCoin + tokens).toShort() else (modCoin - tokens).toShort()
    }
}
