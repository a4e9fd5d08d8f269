/*
 * Runs a tooltip panel and a rating panel inside the given view. On construction both panels are
 * placed off-screen. The tooltip slides in unless the SHARED_TOOLTIP preference is already true,
 * and the RatingBar listener updates a status label for each whole-star value. Two
 * RatingClickListener instances, kind 0 for the tooltip and kind 1 for the rating, store a
 * preference flag and then hide their panel. hideRatingViews is how the rating panel leaves the
 * screen, either at once or after a 250 ms slide.
 */
package app.main.reveal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import app.constants.PrefKey
import app.prefs.PrefStore
import app.resources.ids.ViewIds
import app.toast.ToastFactory
import app.util.AppUtils
import com.zenbevio.freygo.R
import com.zenbevio.freygo.Utils.TextViewWithFont

class RatingController(val context: Context, @JvmField val view: View) {

    @JvmField
    var preferences: PrefStore = PrefStore(context)

    /**
     * When animated, both views are hidden only in the end action, so the background stays visible
     * until the rating panel has slid to panelHiddenY.
     */
    fun hideRatingViews(immediately: Boolean) {
        if (immediately) {
            view.findViewById<LinearLayout>(ViewIds.mainTopContentBackgroundView).visibility = View.GONE
            view.findViewById<View>(ViewIds.mainRatingBaseView).visibility = View.GONE
        } else
            view.findViewById<View>(ViewIds.mainRatingBaseView).animate().translationY(AppUtils.panelHiddenY).setDuration(250).withEndAction {
                view.findViewById<LinearLayout>(ViewIds.mainTopContentBackgroundView).visibility = View.GONE
                view.findViewById<View>(ViewIds.mainRatingBaseView).visibility = View.GONE
            }
    }

    // kind 0: tooltip done button, kind 1: rating done button
    inner class RatingClickListener(private val kind: Int) : View.OnClickListener {

        override fun onClick(view: View) {
            // Kind 0 saves SHARED_TOOLTIP with a synchronous commit before sliding the tooltip
            // out, so later constructions skip the reveal in init.
            when (kind) {
                0 -> {
                    preferences.put(PrefKey.SHARED_TOOLTIP.getPrefValue(), true)
                    preferences.editor.commit()

                    this@RatingController.view.findViewById<View>(ViewIds.mainTooltipView).animate().translationY(AppUtils.panelHiddenY).setDuration(250).withEndAction(HideTooltipRunnable(this@RatingController))
                }
                1 -> {
                    val ratingBar = this@RatingController.view.findViewById<RatingBar>(ViewIds.mainRatingView)
                    val rating = ratingBar.rating

                    // A rating of 0 means no star was chosen: only a negative toast is shown, and
                    // the flag and panel stay as they are.
                    if (rating > 0) {
                        preferences.put(PrefKey.SHARED_RATING.getPrefValue(), true)
                        preferences.editor.commit()

                        // High ratings are sent to the store page
                        if (rating >= 4) {
                            // A rating of 4, 4.5 or 5 takes this branch, while 3.5 goes to the
                            // toast branch. The market URI is tried first, and if no app handles
                            // it the https store page is opened instead.
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (context as Activity).packageName)))
                            } catch (ignored: ActivityNotFoundException) {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())))
                            }

                            // The panel is hidden without animation because the store screen is
                            // opening over it.
                            hideRatingViews(true)
                        } else {
                            // Ratings from 0.5 to 3.5 get a success toast and the animated hide.
                            ToastFactory.show(context, true, context.getString(R.string.main_rating_success_text), Toast.LENGTH_SHORT)

                            hideRatingViews(false)
                        }
                    } else
                        ToastFactory.show(context, false, context.getString(R.string.main_rating_no_text), Toast.LENGTH_SHORT)
                }
                else -> throw NullPointerException()
            }
        }
    }

    init {
        // Both panels start offset by panelHiddenY and are animated from there.
        view.findViewById<View>(ViewIds.mainTooltipView).y = AppUtils.panelHiddenY
        view.findViewById<View>(ViewIds.mainRatingBaseView).y = AppUtils.panelHiddenY
        // The float is matched exactly against whole values. A half-star such as 2.5 matches no
        // branch, so the label keeps its earlier text.
        view.findViewById<RatingBar>(ViewIds.mainRatingView).setOnRatingBarChangeListener { _, rating, _ ->
            when (rating.toDouble()) {
                0.0 -> view.findViewById<TextViewWithFont>(ViewIds.mainRatingStatusView).text = context.getString(R.string.main_rating_0_star_text)
                1.0 -> view.findViewById<TextViewWithFont>(ViewIds.mainRatingStatusView).text = context.getString(R.string.main_rating_1_star_text)
                2.0 -> view.findViewById<TextViewWithFont>(ViewIds.mainRatingStatusView).text = context.getString(R.string.main_rating_2_star_text)
                3.0 -> view.findViewById<TextViewWithFont>(ViewIds.mainRatingStatusView).text = context.getString(R.string.main_rating_3_star_text)
                4.0 -> view.findViewById<TextViewWithFont>(ViewIds.mainRatingStatusView).text = context.getString(R.string.main_rating_4_star_text)
                5.0 -> view.findViewById<TextViewWithFont>(ViewIds.mainRatingStatusView).text = context.getString(R.string.main_rating_5_star_text)
            }
        }

        // The flag defaults to false when absent, so the tooltip is shown until its done button
        // has been pressed once.
        if (!preferences.preferences.getBoolean(PrefKey.SHARED_TOOLTIP.getPrefValue(), false)) {
            view.findViewById<View>(ViewIds.mainTooltipView).animate().translationY(0f).setDuration(250).withStartAction(TooltipRevealRunnable(this))

        }
        // The kind numbers must match the branches in RatingClickListener.onClick.
        view.findViewById<LinearLayout>(ViewIds.mainTooltipDoneButtonView).setOnClickListener(RatingClickListener(0))
        view.findViewById<LinearLayout>(ViewIds.mainRatingDoneButtonView).setOnClickListener(RatingClickListener(1))
    }
}
