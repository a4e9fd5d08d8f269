/*
 * Shows the coin balance and the store's purchase buttons, and credits coins when a purchase
 * completes. onCreate locks the buttons, shows the balance and hands the root view to a billing
 * handler and an install-button controller. setCoinUpdate then updates the session balance, tells
 * the server over the socket, refreshes the view and unlocks the buttons. While the activity is
 * started, it also listens on EventBus for app-install events.
 */
package com.zenbevio.freygo.Store;

import org.json.JSONException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.resources.ids.ViewIds;
import app.session.BaseActivity;
import app.session.UserSession;
import app.store.StoreBillingHandler;
import app.store.StoreButtonController;
import app.constants.EventType;
import app.socket.SocketMain;

import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.TextViewWithFont;

import org.json.JSONObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StoreMain extends BaseActivity implements StoreMainCallback
{
    /**
     * Kept so onMessageEvent can refresh the install-button state. It is assigned in onCreate,
     * before onStart registers for events.
     */
    public StoreButtonController storeAppInstallMain;


    @Override public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        screenFlag = false;
        setContentView(R.layout.layout_store);


        ((TextViewWithFont)findCachedView(ViewIds.storeBackButtonView)).setOnClickListener(new View.OnClickListener()
        {
            @Override public final void onClick(View clicked) { onBackPressed(); }
        });


        // The buttons start unclickable, and setUnLockButtons re-enables them.
        setLockButtons();

        updateCoinView();

        View view = getWindow().getDecorView().getRootView();


        new StoreBillingHandler(this, view);


        storeAppInstallMain = new StoreButtonController(this, view);
    }

    public final void updateCoinView() {
        TextView appStoreTotalGemTextView = (TextViewWithFont) findCachedView(ViewIds.appStoreTotalGemTextView);
        appStoreTotalGemTextView.setText(String.valueOf(UserSession.modelSystem.getModCoin()));
    }

    @Override public void setCoinUpdate(short amount)
    {
        JSONObject params = new JSONObject();
        // The session balance changes before the socket message is sent, so updateCoinView below
        // reads the new value.
        UserSession.modelSystem.updateToken(amount, true);
        try {
            // For a 50-coin purchase the payload is {"process":1,"amount":50}.
            params.put("process", 1);
            params.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SocketMain client = SocketMain.Companion.getInstance(this);
        client.emit("update_channel_app2server", params);

        updateCoinView();

        setUnLockButtons();
    }

    @Override public void setUnLockButtons()
    {
        // Button 1 stays locked while getModApp is true, but buttons 2 to 4 are always re-enabled.
        if (!UserSession.modelSystem.getModApp())
        {
            findCachedView(ViewIds.storeButton1View).setClickable(true);
        }

        findCachedView(ViewIds.storeButton2View).setClickable(true);
        findCachedView(ViewIds.storeButton3View).setClickable(true);
        findCachedView(ViewIds.storeButton4View).setClickable(true);
    }

    @Override public void setLockButtons()
    {
        findCachedView(ViewIds.storeButton1View).setClickable(false);
        findCachedView(ViewIds.storeButton2View).setClickable(false);
        findCachedView(ViewIds.storeButton3View).setClickable(false);
        findCachedView(ViewIds.storeButton4View).setClickable(false);
    }

    @Override public void showLoader()
    {
        findCachedView(ViewIds.loaderView).setVisibility(View.VISIBLE);
    }

    @Override public void hideLoader()
    {
        findCachedView(ViewIds.loaderView).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade in and a slide out to the right.
        overridePendingTransition(R.anim.fade_in, R.anim.exit_out_right);
    }


    /**
     * Sticky delivery means the last posted event arrives again at each registration in onStart.
     * An install that happened while the screen was stopped therefore still refreshes the balance
     * and buttons.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public final void onMessageEvent(EventBusPost message)
    {
        if (message.getEventType() == EventType.EVENT_APP_INSTALL.getCode())
        {
            updateCoinView();
            storeAppInstallMain.updateButtonState();
        }
    }

    @Override public void onStart()
    {
        super.onStart();
        // Registering here and unregistering in onStop limits delivery to the time the screen is
        // visible.
        EventBus.getDefault().register(this);
    }


    @Override public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    public HashMap viewCache;

    /**
     * Same id-to-view cache as the settings screen: the first lookup of an id calls findViewById,
     * and later lookups reuse the stored view.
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
