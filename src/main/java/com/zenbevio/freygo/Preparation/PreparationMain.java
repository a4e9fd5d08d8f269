/*
 * Start screen that runs a startup chain and shows one of three panels: loader, permissions or
 * block. On create it shows the loader and starts a network check whose result is handled by a
 * PermissionScreen. That screen either shows the permissions panel or, on success, fetches a
 * unique code and then enqueues MainService's user-values call. MainService's outcome shows the
 * block panel, replaces the task with the login screen, resolves the country, or shows an error
 * toast. An EVENT_INIT event received while the screen is started replaces the task with
 * ApplicationMain.
 */
package com.zenbevio.freygo.Preparation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import app.resources.ids.ViewIds;
import app.constants.EventType;
import app.permission.PermissionGroups;
import app.permission.PermissionHelper;
import app.permission.PermissionResultHandler;
import app.permission.PermissionScreen;
import app.sync.LocationCallback;
import app.sync.MainCallback;
import app.toast.ToastFactory;
import app.location.PreparationLocationCallback;
import app.session.BaseActivity;
import app.session.UserSession;

import com.zenbevio.freygo.ApplicationMain;
import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.Background.Models.ModelSystem;
import com.zenbevio.freygo.Background.Permissions.NetworkChecker;
import com.zenbevio.freygo.Background.Permissions.PermissionCallback;
import com.zenbevio.freygo.Background.Tasks.LocationService;
import com.zenbevio.freygo.Background.Tasks.MainService;
import com.zenbevio.freygo.Login.LoginMain;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.UniqCodeMain;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PreparationMain extends BaseActivity {
    /**
     * State 0 shows the loader panel; 1 shows permissions and 2 shows block.
     */
    public final static int INITIAL_STATE = 0;

    /**
     * Raw map from view id to view, filled lazily by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Kept so system permission results can update the screen's flags and trigger a recheck.
     */
    public PermissionHelper permissionMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isStartScreen = true;

        setContentView(R.layout.layout_preparation);

        // The loader stays visible while the network and permission checks run.
        showState((byte)INITIAL_STATE);

        final PermissionScreen permissionMain = new PermissionScreen(this, new PermissionCallback() {
            @Override
            public void showContent() {
                showState((byte) 1);
            }

            @Override
            public void setSuccess() {
                // Back to the loader while the code and user values are fetched.
                showState((byte) INITIAL_STATE);

                final UniqCodeMain advertisingIdMain = new UniqCodeMain(PreparationMain.this, new UniqCodeMain.AdvertisingIdCallback() {
                    @Override
                    public void setSuccess() {
                        final MainService mainService = new MainService(new MainService.MainServiceCallback() {
                            @Override
                            public void onBlock() {
                                showState((byte) 2);
                            }

                            @Override
                            public void onLogin() {
                                // Cleared before leaving for login, as is also done before
                                // switching to the main screen.
                                PreparationMain.this.isActive = false;

                                final Intent intent = new Intent(PreparationMain.this, LoginMain.class);
                                // Starts a new task and clears the old one,
                                // so back does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                PreparationMain.this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_out_right);
                            }

                            @Override
                            public void onSuccess() {
                                final LocationService locationService = new LocationService(PreparationMain.this, new PreparationLocationCallback(PreparationMain.this));
                                // Use the stored country when available, otherwise request it
                                if (locationService.preferences.getCountry().length() > 0
                                        && locationService.preferences.getCountryCode().length() > 0) {
                                    final ModelSystem modelSystem = UserSession.modelSystem;
                                    modelSystem.setModCountry(locationService.preferences.getCountry());
                                    modelSystem.setModCountryCode(locationService.preferences.getCountryCode());
                                    // With both stored values copied into the session, the finish
                                    // callback is called directly and no request is made.
                                    locationService.callback.onFinish();
                                } else {
                                    locationService.locationCall.enqueue(new LocationCallback(locationService));
                                }
                            }

                            @Override
                            public void onFail() {
                                String text = PreparationMain.this.getString(R.string.later_error_text);
                                // A duration of 0 equals Toast.LENGTH_SHORT.
                                ToastFactory.show(PreparationMain.this, false, text, 0);
                            }
                        });

                        mainService.userValuesCall.enqueue(new MainCallback(mainService));
                    }

                    @Override
                    public void setFail() {
                        String text = PreparationMain.this.getString(R.string.later_error_text);
                        ToastFactory.show(PreparationMain.this, false, text, 0);
                    }
                });

                advertisingIdMain.execute(new Void[0]);
            }
        });

        // The network check's result goes to a handler that wraps the permission screen, which
        // starts the permission flow.
        final NetworkChecker networkChecker = new NetworkChecker(new PermissionResultHandler(permissionMain));
        networkChecker.execute();

        this.permissionMain = permissionMain;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(EventBusPost event) {
        // Other event types are ignored.
        if (event.getEventType() == EventType.EVENT_INIT.getCode()) {
            isActive = false;

            final Intent intent = new Intent(this, ApplicationMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean allGranted = true;
        int length = permissions.length;
        int index = 0;

        // Stops at the first denial; e.g. results [GRANTED, DENIED] give false at index 1. An
        // empty results array, as when the request is cancelled, leaves allGranted true.
        for (; index < length; ++index) {
            if (grantResults.length != 0 && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        List<String> permissionList = PermissionGroups.permissionList;

        // Codes 200, 201 and 202 set the audio, camera and storage flags; other codes change no
        // flag, but the recheck below still runs.
        if (requestCode == 200) {
            permissionMain.audioGranted = allGranted;
        } else if (requestCode == 201) {
            permissionMain.cameraGranted = allGranted;
        } else if (requestCode == 202) {
            permissionMain.storageGranted = allGranted;
        }

        permissionMain.checkPermissionsElements();
    }

    /**
     * Looks a view up once and reuses it; a missing view is stored as null and looked up again on
     * the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Hides all three panels and then shows one; any state other than 0, 1 or 2 leaves all of them
     * hidden.
     */
    public final void showState(byte state) {
        findCachedView(ViewIds.preparationLoaderView).setVisibility(View.GONE);
        findCachedView(ViewIds.preparationPermissionsView).setVisibility(View.GONE);
        findCachedView(ViewIds.preparationBlockView).setVisibility(View.GONE);

        View view;
        switch(state) {
            case 0: {
                view = findCachedView(ViewIds.preparationLoaderView);
                break;
            }
            case 1: {
                view = findCachedView(ViewIds.preparationPermissionsView);
                break;
            }
            case 2: {
                view = findCachedView(ViewIds.preparationBlockView);
                break;
            }
            default: {
                return;
            }
        }

        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so an EVENT_INIT posted while the
        // screen is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
