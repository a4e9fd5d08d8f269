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
	private final PrefStore preferencesMain;
	private final AdvertisingIdCallback callback;

	public interface AdvertisingIdCallback
	{
		void setSuccess();
		void setFail();
	}

	public UniqCodeMain(Context context, AdvertisingIdCallback mCallback)
	{
		super();
		this.mContext = context;
		this.callback = mCallback;
		this.preferencesMain = new PrefStore(context);
	}

	public final Context getMContext() { return this.mContext; }

	public final AdvertisingIdCallback getCallback() { return this.callback; }

	// Reuses the stored token; otherwise stores the advertising id, or "" when it can't be read.
	@Override public String doInBackground(Void... advertisingId)
	{
		if (this.preferencesMain.getAuthToken().length() > 0)
		{
			return this.preferencesMain.getAuthToken();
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
		String name;
		try
		{
			name = idInfo.getId();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			name = "";
		}
		if (name == null)  name = "";
		this.preferencesMain.put(PrefKey.SHARED_AUTH_TOKEN.getPrefValue(), name);
		this.preferencesMain.editor.commit();

		return name;
	}

	@Override public void onPostExecute(String result)
	{
		super.onPostExecute(result);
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
