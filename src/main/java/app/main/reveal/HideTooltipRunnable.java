/*
 * Runnable that hides the tooltip view of a RatingController. Then, unless the SHARED_RATING
 * preference is already true, it animates the rating base view back to translationY 0 over 250 ms.
 */
package app.main.reveal;

import android.view.View;

import app.resources.ids.ViewIds;
import app.constants.PrefKey;

public final class HideTooltipRunnable implements Runnable {

    public final RatingController owner;

    public HideTooltipRunnable(RatingController ratingController) {
        this.owner = ratingController;
    }

    @Override
    public final void run() {
        View tooltipView = this.owner.view.findViewById(ViewIds.mainTooltipView);
        tooltipView.setVisibility(View.GONE);
        // Slide the rating view in only if the user has not rated yet
        if (!this.owner.preferences.preferences.getBoolean(PrefKey.SHARED_RATING.getPrefValue(), false)) {
            RatingController ratingController = this.owner;
            // RatingRevealRunnable runs as the start action, so the view is made visible before it
            // slides into place.
            ratingController.view.findViewById(ViewIds.mainRatingBaseView).animate().translationY(0.0f).setDuration(250L).withStartAction(new RatingRevealRunnable(ratingController));
        }
    }
}
