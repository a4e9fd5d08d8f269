/*
 * Drives a panel that invites the user to rate the app. It places the panel at
 * AppUtils.panelHiddenY, fills its header with a greeting and the session user's decoded full
 * name, and routes both buttons through onClick into handleChoice. Accepting records a preference
 * flag, hides the panel and opens the app's store listing. Declining slides the panel away and
 * hides it once the slide ends.
 */
package com.zenbevio.freygo.Content.TooltipAndRating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import app.resources.ids.ViewIds
import app.session.UserSession
import app.constants.PrefKey
import app.prefs.PrefStore
import app.util.AppUtils
import com.zenbevio.freygo.R
import com.zenbevio.freygo.Utils.TextViewWithFont

class GiftMain(
        val context: Context,
        @JvmField val view: View,
        @JvmField val callback: GiftMainCallback
) : View.OnClickListener {

    @JvmField
    var preferences: PrefStore = PrefStore(context)

    init {
        view.findViewById<View>(ViewIds.mainGiftView).y = AppUtils.panelHiddenY
        view.findViewById<TextViewWithFont>(ViewIds.mainGiftFullnameView).text = "${context.getString(R.string.main_gift_header_text)} ${AppUtils.decodeUrl(UserSession.modelSystem.modFullName)}"
        view.findViewById<LinearLayout>(ViewIds.mainGiftDoneButtonView).setOnClickListener(this)
        view.findViewById<LinearLayout>(ViewIds.mainGiftCancelButtonView).setOnClickListener(this)
    }

    fun handleChoice(isGiftChoice: Boolean) {
        if (isGiftChoice) {
            // The flag is committed on the store's editor before the store listing is opened.
            preferences.put(PrefKey.SHARED_GIFT.getPrefValue(), true)
            preferences.editor.commit()
            view.findViewById<LinearLayout>(ViewIds.mainTopContentBackgroundView).visibility = View.GONE
            view.findViewById<View>(ViewIds.mainGiftView).visibility = View.GONE
            // The market: scheme needs a store app to handle it; when none does, the same listing
            // is opened as a web page instead.
            try {
                (context as Activity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${(context as Activity).packageName}")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.getPackageName()}")))
            }
        } else {
            // The views are hidden only in withEndAction, after the 250 ms slide finishes, so the
            // panel stays visible while it moves.
            view.findViewById<View>(ViewIds.mainGiftView).animate().translationY(AppUtils.panelHiddenY).setDuration(250).withEndAction {
                view.findViewById<LinearLayout>(ViewIds.mainTopContentBackgroundView).visibility = View.GONE
                view.findViewById<View>(ViewIds.mainGiftView).visibility = View.GONE
            }
        }
    }

    interface GiftMainCallback {
        fun setDefault()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mainGiftDoneButtonView -> handleChoice(true)
            R.id.mainGiftCancelButtonView -> handleChoice(false)
        }
    }
}
