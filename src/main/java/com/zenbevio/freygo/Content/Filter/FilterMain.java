/*
 * Runs a slide-in panel for choosing a gender filter, where 0 means both, 1 means male and 2 means
 * female. Tapping the filter button highlights the stored choice and slides the panel in. The
 * option buttons only highlight a choice and keep it in the filter field. Done sends that pending
 * value to callback.setFilter, updates the label and slides the panel out. Cancel slides it out
 * without reporting, and the pending value stays in the field, so the next opening highlights it
 * again. Male and female cost tokens: with fewer than AppUtils.filterCost coins, a toast appears
 * and nothing is selected.
 */
package com.zenbevio.freygo.Content.Filter;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.resources.ids.ViewIds;
import app.toast.ToastFactory;
import app.util.AppUtils;
import app.filter.FilterRevealRunnable;
import app.session.UserSession;

import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.TextViewWithFont;

public final class FilterMain implements View.OnClickListener {
    public final Context context;
    /**
     * Holds the pending selection. It starts at Java's default of 0, which stands for both, until
     * highlightFilter stores another value.
     */
    public byte filter;
    public final FilterMainCallback callback;
    public final View view;

    public interface FilterMainCallback {
        void setFilter(byte filter);

        void updateTokenView();
    }

    public FilterMain(Context context, View view, FilterMainCallback callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;
        View filterView = this.view.findViewById(ViewIds.mainFilterView);
        // The panel starts parked at the hidden offset, so the first opening slides it in from
        // there, just as after a later hide.
        filterView.setY(AppUtils.filterHiddenY);
        ((LinearLayout) this.view.findViewById(ViewIds.mainFilterButtonView)).setOnClickListener(this);
        ((LinearLayout) this.view.findViewById(ViewIds.mainFilterBothButtonView)).setOnClickListener(this);
        ((LinearLayout) this.view.findViewById(ViewIds.mainFilterMaleButtonView)).setOnClickListener(this);
        ((LinearLayout) this.view.findViewById(ViewIds.mainFilterFemaleButtonView)).setOnClickListener(this);
        ((LinearLayout) this.view.findViewById(ViewIds.mainFilterCancelButtonView)).setOnClickListener(this);
        ((LinearLayout) this.view.findViewById(ViewIds.mainFilterDoneButtonView)).setOnClickListener(this);
    }

    public final void updateFilterText(byte filter) {
        TextViewWithFont textViewWithFont = (TextViewWithFont) this.view.findViewById(ViewIds.mainFilterTextView);
        // A value of 1 shows the male label and 2 shows the female label. Any other value, for
        // example 0 or 5, shows the both label.
        textViewWithFont.setText(filter != 1 ? filter != 2 ? this.context.getString(R.string.both_text) : this.context.getString(R.string.female_text) : this.context.getString(R.string.male_text));
    }

    /**
     * Stores filter even when it is outside 0..2. In that case all three labels stay grey.
     */
    public final void highlightFilter(byte filter) {
        this.filter = filter;
        ((TextViewWithFont) this.view.findViewById(ViewIds.mainFilterBothStatusView)).setTextColor(ContextCompat.getColor(this.context, R.color.black_5));
        ((TextViewWithFont) this.view.findViewById(ViewIds.mainFilterMaleStatusView)).setTextColor(ContextCompat.getColor(this.context, R.color.black_5));
        ((TextViewWithFont) this.view.findViewById(ViewIds.mainFilterFemaleStatusView)).setTextColor(ContextCompat.getColor(this.context, R.color.black_5));
        View view;
        // All three labels were just reset to black_5, so only the one that matches the stored
        // value turns black.
        if (filter == ((byte) 0)) {
            view = this.view.findViewById(ViewIds.mainFilterBothStatusView);
        } else if (filter == ((byte) 1)) {
            view = this.view.findViewById(ViewIds.mainFilterMaleStatusView);
        } else if (filter != ((byte) 2)) {
            return;
        } else {
            view = this.view.findViewById(ViewIds.mainFilterFemaleStatusView);
        }
        ((TextViewWithFont) view).setTextColor(ContextCompat.getColor(this.context, R.color.black));
    }

    /**
     * Passing true hides the backdrop and the panel at once without animating. Otherwise the panel
     * slides to the hidden offset over 250 ms, and both views are hidden in the end action, so
     * they stay on screen during the slide.
     */
    public final void hideFilter(boolean immediately) {
        if (immediately) {
            LinearLayout background = (LinearLayout) this.view.findViewById(ViewIds.mainTopContentBackgroundView);
            background.setVisibility(View.GONE);
            View filterView = this.view.findViewById(ViewIds.mainFilterView);
            filterView.setVisibility(View.GONE);
            return;
        }
        ViewPropertyAnimator translationY = this.view.findViewById(ViewIds.mainFilterView).animate().translationY(AppUtils.filterHiddenY);
        translationY.setDuration(250);
        translationY.withEndAction(new Runnable() {
            @Override
            public final void run() {
                LinearLayout background = (LinearLayout) FilterMain.this.view.findViewById(ViewIds.mainTopContentBackgroundView);
                background.setVisibility(View.GONE);
                View filterView = FilterMain.this.view.findViewById(ViewIds.mainFilterView);
                filterView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        byte filter;
        // A null view gives a null id, which matches no branch and ends at the plain return
        // further down.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        // The filter button itself is handled last, after this block, where the panel is opened.
        if (id == null || id.intValue() != R.id.mainFilterButtonView) {
            if (id != null && id.intValue() == R.id.mainFilterBothButtonView) {
                highlightFilter((byte) 0);
                return;
            }
            // Male and female filters need enough tokens
            if (id != null && id.intValue() == R.id.mainFilterMaleButtonView) {
                filter = (byte) 1;
                int modCoin = UserSession.modelSystem.getModCoin();
                // Falling short of AppUtils.filterCost coins leaves filter unchanged and drops
                // through to the toast below.
                if (modCoin >= AppUtils.filterCost) {
                    highlightFilter(filter);
                    return;
                }
            } else if (id != null && id.intValue() == R.id.mainFilterFemaleButtonView) {
                filter = (byte) 2;
                int modCoin = UserSession.modelSystem.getModCoin();
                // This is the same balance check as for male, using the same filterCost threshold.
                if (modCoin >= AppUtils.filterCost) {
                    highlightFilter(filter);
                    return;
                }
            } else {
                if (id != null && id.intValue() == R.id.mainFilterCancelButtonView) {
                    hideFilter(false);
                    return;
                }
                if (id == null || id.intValue() != R.id.mainFilterDoneButtonView) {
                    return;
                }
                // Done reports whatever is pending, even if it matches the filter already in use.
                this.callback.setFilter(this.filter);
                updateFilterText(this.filter);
                hideFilter(false);
                return;
            }
            // This point is reached only from the male or female branch when the balance is short.
            Context context = this.context;
            String text = context.getString(R.string.no_enaugh_token_text);
            ToastFactory.show(context, false, text, Toast.LENGTH_SHORT);
            return;
        }
        // Opening re-highlights the stored pending value, then animates the panel to y 0 over 250
        // ms, with FilterRevealRunnable run at the start of the animation.
        highlightFilter(this.filter);
        this.view.findViewById(ViewIds.mainFilterView).animate().translationY(0.0f).setDuration(250).withStartAction(new FilterRevealRunnable(this));
    }
}
