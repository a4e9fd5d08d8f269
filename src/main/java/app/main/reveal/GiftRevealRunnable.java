/*
 * Runnable that, when run, makes the top content background and the gift view visible inside
 * GiftMain's view. It mirrors the filter and tooltip reveals and differs only in the second view
 * it shows.
 */
package app.main.reveal;

import android.view.View;
import android.widget.LinearLayout;

import app.resources.ids.ViewIds;

import com.zenbevio.freygo.Content.TooltipAndRating.GiftMain;

public final class GiftRevealRunnable implements Runnable {

    public final GiftMain giftMain;

    public GiftRevealRunnable(GiftMain giftMain) {
        this.giftMain = giftMain;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) giftMain.view.findViewById(ViewIds.mainTopContentBackgroundView);
        linearLayout.setVisibility(View.VISIBLE);
        View giftView = giftMain.view.findViewById(ViewIds.mainGiftView);
        giftView.setVisibility(View.VISIBLE);
    }
}
