/*
 * Builds the main screen: onCreate loads a drawable into the stream loader view with Glide,
 * switches audio to the speakerphone and registers this activity as the click listener on three
 * buttons. onClick then dispatches by view id to the settings screen, the store screen or the
 * voice-call volume panel. View lookups go through getCachedView, which memoizes findViewById
 * results.
 */
package com.zenbevio.freygo

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.resources.ids.StreamActivity
import app.resources.ids.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.zenbevio.freygo.Settings.SettingsMain
import com.zenbevio.freygo.Store.StoreMain
import java.util.HashMap

class ApplicationMain : StreamActivity(), View.OnClickListener {
	/**
	 * Created lazily by getCachedView and keyed by resource id.
	 */
	var viewCache: HashMap<Int, View>? = null
	lateinit var audioManager: AudioManager

	override fun onClick(view: View?) {
		when(view?.id)
		{
			R.id.mainSettingsButtonView -> {
				startActivity(Intent(this, SettingsMain::class.java))
				overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_left)
			}
			R.id.mainStoreButtonView -> {
				startActivity(Intent(this, StoreMain::class.java))
				overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_left)
			}
			R.id.mainVolumeButtonView -> {
				// Only brings up the system volume panel, the level itself is left unchanged
				audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
			}
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Glide.with(this).asDrawable().load(R.drawable.static_tv).signature(ObjectKey(0)).into(
			getCachedView(ViewIds.mainBaseStreamLoaderView) as ImageView)
		// Must be assigned before any click can arrive, since onClick reads this lateinit field
		// for the volume button.
		this.audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
		this.audioManager.isSpeakerphoneOn = true
		(getCachedView(ViewIds.mainSettingsButtonView) as LinearLayout).setOnClickListener(this)
		(getCachedView(ViewIds.mainStoreButtonView) as LinearLayout).setOnClickListener(this)
		(getCachedView(ViewIds.mainVolumeButtonView) as LinearLayout).setOnClickListener(this)
	}

	fun getCachedView(resourceId: Int): View? {
		if(viewCache == null)
			viewCache = HashMap()

		// A null from findViewById is stored too, but it reads back as null, so that id is looked
		// up again on the next call.
		var cachedView = viewCache!![resourceId]
		if(cachedView == null) {
			cachedView = findViewById<View>(resourceId)
			viewCache!![resourceId] = cachedView
		}

		return cachedView
	}
}
