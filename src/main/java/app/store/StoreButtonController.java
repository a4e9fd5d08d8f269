/*
 * Wires the storeButton1View button inside the given view. On click it opens the app named by
 * AppUtils.packageName if that app is installed, or else its store listing, first through the
 * market scheme and then through the Play Store website. updateButtonState disables and greys the
 * button while the session's getModApp is true. It reflects that flag only at the moment it is
 * called.
 */
package app.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.session.UserSession;

import com.zenbevio.freygo.R;

public final class StoreButtonController {

    public final void updateButtonState() {
        // Clickability and background change together, so the look matches whether clicks are
        // accepted.
        if(UserSession.modelSystem.getModApp()) {
            ((LinearLayout)view.findViewById(R.id.storeButton1View)).setClickable(false);
            ((LinearLayout)view.findViewById(R.id.storeButton1View)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.store_corner_button_disabled));
        }else {
            ((LinearLayout)view.findViewById(R.id.storeButton1View)).setClickable(true);
            ((LinearLayout)view.findViewById(R.id.storeButton1View)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.store_corner_button));
        }
    }

    public StoreButtonController(Context mContext, View view) {
        super();
        this.mContext = mContext;
        this.view = view;

        ((LinearLayout)view.findViewById(R.id.storeButton1View)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String packageName = AppUtils.packageName;
                PackageManager packageManager = StoreButtonController.this.mContext.getPackageManager();
                boolean appInstalled;
                try {
                    // getPackageInfo serves only as an existence test: it throws
                    // NameNotFoundException when the package is absent.
                    packageManager.getPackageInfo(packageName, 0);
                    appInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    appInstalled = false;
                }

                Intent intent;
                if (appInstalled) {
                    packageManager = StoreButtonController.this.mContext.getPackageManager();
                    intent = packageManager.getLaunchIntentForPackage(AppUtils.packageName);
                    // getLaunchIntentForPackage can return null for an installed package with no
                    // launcher activity, and then the click does nothing.
                    if (intent != null) {
                        StoreButtonController.this.mContext.startActivity(intent);
                    }
                } else {
                    try {
                        StoreButtonController.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils.packageName)));
                    } catch (ActivityNotFoundException e) {
                        StoreButtonController.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppUtils.packageName)));
                    }
                }
            }
        });

        // Sets the initial state once the listener is attached.
        updateButtonState();
    }


    public final View view;
    public final Context mContext;


}
