/*
 * Pairs an ad layout with its AdView and a mutable in-use flag.
 */
package com.zenbevio.freygo.Background.Models

import android.widget.LinearLayout
import com.google.android.gms.ads.AdView

data class ModelAdmob(val mLayout: LinearLayout, val mAdView: AdView, var isUsed: Boolean)
