/*
 * Runnable that makes the rating base view of a RatingController visible; HideTooltipRunnable
 * attaches it as the start action of the rating slide-in animation.
 */
package app.main.reveal;

import android.view.View;

import app.resources.ids.ViewIds;

public final class RatingRevealRunnable implements Runnable {

    public final RatingController owner;

    public RatingRevealRunnable(RatingController ratingController) {
        this.owner = ratingController;
    }

    @Override
    public final void run() {
        View ratingView = this.owner.view.findViewById(ViewIds.mainRatingBaseView);
        ratingView.setVisibility(View.VISIBLE);
    }
}
