/*
 * Edits the signed-in user's full name and gender and sends them to the server. onCreate wires the
 * name field and the four buttons, then loads the starting values from UserSession.modelSystem.
 * onClick then changes the gender, validates and submits, or leaves the screen. The name text and
 * gender live in fields: the listeners write them and the save request reads them. Every view
 * lookup goes through findCachedView.
 */
package com.zenbevio.freygo.Settings;

import org.json.JSONException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.resources.ids.ViewIds;
import app.session.BaseActivity;
import app.session.UserSession;
import app.settings.SettingsSaveCallback;
import app.util.AppUtils;
import app.toast.ToastFactory;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Models.ModelSystem;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.TextViewWithFont;

import org.json.JSONObject;

import java.util.HashMap;

public final class SettingsMain extends BaseActivity implements View.OnClickListener
{
    public static final int GENDER_NONE = 0;

    // 1 = male, 2 = female
    public byte gender;

    /**
     * After onCreate this holds the text as shown in the field, not the URL-encoded form kept in
     * the model.
     */
    public String fullName = "";


    @Override public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        screenFlag = false;
        setContentView(R.layout.layout_settings);


        ((EditText)findCachedView(ViewIds.settingsFullNameEditTextView)).addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable editable)
            {
                // Runs on every edit, including the setText call at the end of onCreate, so the
                // save request reads the current field text without querying the view.
                fullName = ((EditText)findCachedView(ViewIds.settingsFullNameEditTextView)).getText().toString();
            }
        });

        ((LinearLayout)findCachedView(ViewIds.settingsMaleButtonView)).setOnClickListener(this);
        ((LinearLayout)findCachedView(ViewIds.settingsFemaleButtonView)).setOnClickListener(this);
        ((LinearLayout)findCachedView(ViewIds.settingsUpdateButtonView)).setOnClickListener(this);
        ((LinearLayout)findCachedView(ViewIds.settingsCancelButtonView)).setOnClickListener(this);

        ModelSystem user = UserSession.modelSystem;

        // This raw model value is replaced by the decoded text as soon as the setText below fires
        // the watcher. The watcher has to be attached first for that to happen.
        fullName = user.getModFullName();
        gender = user.getModGender();

        ((EditText)findCachedView(ViewIds.settingsFullNameEditTextView)).setText(AppUtils.decodeUrl(fullName));
        updateGenderButtons();
    }

    @Override public void onClick(View view)
    {
        // The nested checks route by view id. Male sets gender 1, female sets 2, update saves and
        // cancel goes back. Any other id, or a null view, does nothing.
        Integer id = view != null ? view.getId() : null;
        if (id == null || id != R.id.settingsMaleButtonView)
        {
            if (id == null || id != R.id.settingsFemaleButtonView)
            {
                if (id == null || id != R.id.settingsUpdateButtonView)
                {
                    if (id == null || id != R.id.settingsCancelButtonView)  return;
                    onBackPressed();
                    return;
                }
                // Names shorter than three characters are rejected with a toast before any request
                // is made; for example "Al" (length 2) only shows the error.
                if (fullName.length() >= 3)
                {
                    // Nothing in this class hides the loader again once the request is sent.
                    findCachedView(ViewIds.settingsLoaderView).setVisibility(View.VISIBLE);
                    JSONObject params = new JSONObject();
                    try {
                        params.put("user_key", UserSession.modelSystem.getModAuthToken());
                        // The name is URL-encoded for the request, matching the decode applied
                        // when it was loaded into the field.
                        params.put("fullname", AppUtils.encodeUrl(fullName));
                        params.put("gender", gender);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The callback receives the same params object, so it sees exactly the values
                    // that were sent.
                    new RequestOkHttp(new SettingsSaveCallback(SettingsMain.this, params)).execute(params.toString(), "AppSetting/updateUserData");
                }
                else  ToastFactory.show(SettingsMain.this, false, getString(R.string.settings_fullname_error_text), Toast.LENGTH_SHORT);
                return;
            }
            gender = 2;
        }
        else
        {
            gender = 1;
        }
        // Reached only from the male or female branches, because the update and cancel branches
        // return earlier.
        updateGenderButtons();
    }


    /**
     * Colors the selected gender icon black and dims the other to black_15. Any value other than
     * 1, including GENDER_NONE, highlights female.
     */
    public final void updateGenderButtons()
    {
        if (gender == 1)
        {
            ((TextViewWithFont)findCachedView(ViewIds.settingsFemaleIconView)).setTextColor(ContextCompat.getColor(this, R.color.black_15));
            ((TextViewWithFont)findCachedView(ViewIds.settingsMaleIconView)).setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        else
        {
            ((TextViewWithFont)findCachedView(ViewIds.settingsMaleIconView)).setTextColor(ContextCompat.getColor(this, R.color.black_15));
            ((TextViewWithFont)findCachedView(ViewIds.settingsFemaleIconView)).setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }


    public HashMap viewCache;

    /**
     * Creates the map on first use, then stores the result of findViewById by id. A null result is
     * stored too, but because get returns null the lookup simply repeats next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
