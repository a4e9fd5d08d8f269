/*
 * Handles the login request's result: it hides the loader, then status 900 shows an error toast,
 * and status 200 marks the user as new and opens PreparationMain as a fresh task.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.toast.ToastFactory;
import app.session.UserSession;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Login.LoginMain;
import com.zenbevio.freygo.Preparation.PreparationMain;
import com.zenbevio.freygo.R;

public final class LoginHttpCallback implements RequestOkHttp.HttpCallback {
    @Override
    public void finish(int status, String response) {
        View loader = loginMain.findViewCached(R.id.loginLoaderView);
        loader.setVisibility(View.GONE);
        // Any other status only hides the loader, with no toast or navigation.
        switch (status) {
            case 900:
                ToastFactory.show(loginMain, false, loginMain.getString(R.string.later_error_text), 0);
                break;
            case 200:
                //user is new
                UserSession.modelSystem.setModIsNew(true);
                // isActive is cleared before the switch; CLEAR_TASK with NEW_TASK drops the login
                // screen from the back stack, so Back cannot return to it.
                loginMain.isActive = false;
                final Intent intent = new Intent(loginMain, PreparationMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                loginMain.startActivity(intent);
                loginMain.overridePendingTransition (R.anim.enter_from_right, R.anim.exit_out_left);
                break;
        }
    }

    public LoginHttpCallback(LoginMain loginMain) {
        super();
        this.loginMain = loginMain;
    }

    public final LoginMain loginMain;

}
