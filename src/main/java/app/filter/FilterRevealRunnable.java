/*
 * Runnable that, when run, makes FilterMain's top content background and its filter view visible,
 * looking both up by id in FilterMain's view. The gift and tooltip reveal runnables show the same
 * background container.
 */
package app.filter;

import android.view.View;
import android.widget.LinearLayout;

import app.resources.ids.ViewIds;

import com.zenbevio.freygo.Content.Filter.FilterMain;

public final class FilterRevealRunnable implements Runnable {

    public final FilterMain filterMain;

    public FilterRevealRunnable(FilterMain filterMain) {
        this.filterMain = filterMain;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) filterMain.view.findViewById(ViewIds.mainTopContentBackgroundView);
        linearLayout.setVisibility(View.VISIBLE);
        View filterView = filterMain.view.findViewById(ViewIds.mainFilterView);
        filterView.setVisibility(View.VISIBLE);
    }
}
