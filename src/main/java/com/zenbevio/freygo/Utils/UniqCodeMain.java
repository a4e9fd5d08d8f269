/*
 * Gets an identifier for the user on a background thread. A token already saved in preferences is
 * preferred; otherwise the device advertising id is read and saved. The result goes to
 * onPostExecute, which puts a non-empty value into the session and reports success or failure
 * through the callback.
 */
package com.zenbevio.freygo.Utils;

import android.content.Context;
import android.os.AsyncTask;

import app.session.UserSession;
import app.constants.PrefKey;
import app.prefs.PrefStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class UniqCodeMain extends AsyncTask<Void, Void, String>
{
	private final Context mContext;
	private final PrefStore preferences;
	private final AdvertisingIdCallback callback;

	public interface AdvertisingIdCallback
	{
		void setSuccess();
		void setFail();
	}

	public UniqCodeMain(Context context, AdvertisingIdCallback callback)
	{
		super();
		this.mContext = context;
		this.callback = callback;
		this.preferences = new PrefStore(context);
	}

	public final Context getMContext() { return this.mContext; }

	public final AdvertisingIdCallback getCallback() { return this.callback; }

	// Reuses the stored token; otherwise stores the advertising id, or "" when it can't be read.
	@Override public String doInBackground(Void... params)
	{
		// A saved non-empty token skips the Play services call. A saved empty string does not, so
		// a failed lookup is tried again on the next run.
		if (this.preferences.getAuthToken().length() > 0)
		{
			return this.preferences.getAuthToken();
		}
		AdvertisingIdClient.Info idInfo = null;
		try
		{
			idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
		}
		catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String advertisingId;
		try
		{
			// When the earlier call failed, idInfo is still null, so this throws and the id
			// becomes empty.
			advertisingId = idInfo.getId();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			advertisingId = "";
		}
		if (advertisingId == null)  advertisingId = "";
		// The empty string is saved as well. commit writes synchronously, and this method runs off
		// the main thread.
		this.preferences.put(PrefKey.SHARED_AUTH_TOKEN.getPrefValue(), advertisingId);
		this.preferences.editor.commit();

		return advertisingId;
	}

	@Override public void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// Runs on the main thread. An empty result leaves the session token unchanged and calls
		// setFail.
		if (result.length() > 0)
		{
			UserSession.modelSystem.setModAuthToken(result);
			this.callback.setSuccess();
		}
		else
		{
			this.callback.setFail();
		}
	}
}
