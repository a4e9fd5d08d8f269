/*
 * Runnable that makes the top content background and the tooltip view of a RatingController
 * visible. HideTooltipRunnable later hides the tooltip again and leaves the background visible.
 */
package app.main.reveal;

import android.view.View;
import android.widget.LinearLayout;

import app.resources.ids.ViewIds;

public final class TooltipRevealRunnable implements Runnable {

    public final RatingController owner;

    public TooltipRevealRunnable(RatingController ratingController) {
        this.owner = ratingController;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) this.owner.view.findViewById(ViewIds.mainTopContentBackgroundView);
        linearLayout.setVisibility(View.VISIBLE);
        View tooltipView = this.owner.view.findViewById(ViewIds.mainTooltipView);
        tooltipView.setVisibility(View.VISIBLE);
    }
}
