/*
 * Screen state flags held as public fields; isActive and screenFlag start true and the others
 * start false.
 */
package app.session;

import android.app.Activity;

// Screen flags the activities set
public abstract class BaseActivity extends Activity {
    public boolean isStartScreen;
    public boolean isActive = true;
    public boolean busy;
    public boolean screenFlag = true;
    public boolean initialized;
}
