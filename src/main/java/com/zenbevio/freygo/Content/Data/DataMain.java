/*
 * Fills a stream's header panel from the ModelStream that the callback returns, choosing between a
 * search layout and a detail layout. The constructor runs updateView once, and updateView asks the
 * callback for the model again for each field it reads. In the detail layout, the session user's
 * own stream shows the token count through updateTokenAmount. Any other stream shows the status
 * frame with its spinner through setLoading(true). UserSession.modelSystem must already be set
 * whenever the detail layout is built or the token count is refreshed.
 */
package com.zenbevio.freygo.Content.Data;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.ids.ViewIds;
import app.util.AppUtils;
import app.session.UserSession;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.github.ybq.android.spinkit.SpinKitView;
import com.zenbevio.freygo.Background.Models.ModelStream;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.TextViewWithFont;

public final class DataMain {
    public final Context context;
    public final View view;
    public final DataMainCallback callback;

    public interface DataMainCallback {
        ModelStream getModelStream();
    }

    /**
     * The fields are assigned before updateView runs because it reads the callback and the view
     * straight away, so the callback must already return a model here.
     */
    public DataMain(Context context, View view, DataMainCallback callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;
        updateView();
    }

    public final void updateView() {
        LinearLayout linearLayout;
        // In search mode only the detail layout is hidden here. The search layout is shown by the
        // shared call at the end.
        if (this.callback.getModelStream().getModIsSearch()) {
            LinearLayout baseView = (LinearLayout) this.view.findViewById(ViewIds.mainDataBaseView);
            baseView.setVisibility(View.GONE);
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainDataSearchView);
        } else {
            LinearLayout searchView = (LinearLayout) this.view.findViewById(ViewIds.mainDataSearchView);
            searchView.setVisibility(View.GONE);
            // Only a gender byte of 1 gives the male avatar. Any other value, such as 0 or 2,
            // falls through to the female avatar.
            if (this.callback.getModelStream().getModGender() == (byte) 1) {
                ((ImageView) this.view.findViewById(ViewIds.mainDataGenderIconView)).setImageResource(R.drawable.avatar_male);
            } else {
                ((ImageView) this.view.findViewById(ViewIds.mainDataGenderIconView)).setImageResource(R.drawable.avatar_female);
            }
            TextViewWithFont textViewWithFont = (TextViewWithFont) this.view.findViewById(ViewIds.mainDataFullnameView);
            String modFullName = this.callback.getModelStream().getModFullName();
            // The full name passes through AppUtils.decodeUrl before display, while the country
            // name is shown as stored.
            textViewWithFont.setText(AppUtils.decodeUrl(modFullName));
            TextViewWithFont textViewWithFont2 = (TextViewWithFont) this.view.findViewById(ViewIds.mainDataCountrynameView);
            textViewWithFont2.setText(this.callback.getModelStream().getModCountry());
            Context context = this.context;
            ImageView imageView = (ImageView) this.view.findViewById(ViewIds.mainDataCountryImageView);
            // Load the country flag with rounded corners into the image view
            String modCountryCode = this.callback.getModelStream().getModCountryCode();
            String flagUrl = "http://flags.example/" + "AppImage/getFlag/" + modCountryCode;
            // Glide center-crops the flag and rounds its corners with a 12-pixel radius. The
            // constant ObjectKey(0) signature is the same for every load, so cached flags are told
            // apart by URL alone.
            Glide.with(context).asDrawable().load(flagUrl).centerCrop().transform(new RoundedCorners(12))
                    .signature(new ObjectKey(0)).into(imageView);
            int modId = this.callback.getModelStream().getModId();
            // If the shown stream has the session user's own id, the status frame is hidden and
            // the token count is shown. For anyone else the status frame appears with the loader
            // running. UserSession.modelSystem must be set before this runs.
            if (modId == UserSession.modelSystem.getModId()) {
                FrameLayout statusView = (FrameLayout) this.view.findViewById(ViewIds.mainDataStatusBaseView);
                statusView.setVisibility(View.GONE);
                updateTokenAmount();
            } else {
                setLoading(true);
                FrameLayout statusView = (FrameLayout) this.view.findViewById(ViewIds.mainDataStatusBaseView);
                statusView.setVisibility(View.VISIBLE);
            }
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainDataBaseView);
        }
        // Both branches assign linearLayout, and the other layout has already been set to GONE, so
        // exactly one of the two layouts ends up visible.
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the coin count from the session model rather than from the stream model, so it can be
     * called again on its own after the balance changes.
     */
    public final void updateTokenAmount() {
        TextViewWithFont textViewWithFont = (TextViewWithFont) this.view.findViewById(ViewIds.mainTokenAmountView);
        textViewWithFont.setText(String.valueOf(UserSession.modelSystem.getModCoin()));
    }

    /**
     * Switches the status frame between the spinner and the check text, so that after any call
     * exactly one of the two is visible.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            TextViewWithFont textViewWithFont = (TextViewWithFont) this.view.findViewById(ViewIds.mainDataStatusCheckView);
            textViewWithFont.setVisibility(View.GONE);
            SpinKitView loaderView = (SpinKitView) this.view.findViewById(ViewIds.mainDataStatusLoaderView);
            loaderView.setVisibility(View.VISIBLE);
            return;
        }
        SpinKitView loaderView = (SpinKitView) this.view.findViewById(ViewIds.mainDataStatusLoaderView);
        loaderView.setVisibility(View.GONE);
        TextViewWithFont textViewWithFont2 = (TextViewWithFont) this.view.findViewById(ViewIds.mainDataStatusCheckView);
        textViewWithFont2.setVisibility(View.VISIBLE);
    }
}
