/*
 * Plays a stream in the main ExoPlayer view, with the built-in controller hidden and a
 * fixed-height resize mode. Play-when-ready is set, so playback starts as soon as media is ready.
 * The instance registers itself as the player's listener and acts only on playback state changes:
 * READY calls the callback's onConnected and ENDED calls its onFinish. Every other event is either
 * left empty or passed to the interface's default method. setVideoVisible shows or hides the
 * player view together with its video surface.
 */
package com.zenbevio.freygo.Content.Stream.Player;

import android.content.Context;
import android.view.View;

import app.resources.ids.ViewIds;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public final class PlayerMain implements Player.EventListener {
    public final Context context;
    public final View view;
    public final PlayerMainCallback callback;
    public final SimpleExoPlayer player;
    /**
     * Data source factory created once per instance, with a user agent built by Util.getUserAgent.
     */
    public final DefaultDataSourceFactory dataSourceFactory;

    public PlayerMain(Context context, View view, PlayerMainCallback callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;

        this.player = new SimpleExoPlayer.Builder(context).build();

        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Cusspy"));

        ((SimpleExoPlayerView) this.view.findViewById(ViewIds.mainBaseExoplayerView)).setUseController(false);
        ((SimpleExoPlayerView) this.view.findViewById(ViewIds.mainBaseExoplayerView)).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        ((SimpleExoPlayerView) this.view.findViewById(ViewIds.mainBaseExoplayerView)).setPlayer(this.player);
        // Registering as listener is what routes state changes into onPlayerStateChanged and so to
        // the callback.
        this.player.addListener(this);
        this.player.setPlayWhenReady(true);
    }

    /**
     * Sets the player view and its inner surface view to the same state; GONE also removes them
     * from layout.
     */
    public final void setVideoVisible(boolean visible) {
        if(visible) {
            ((SimpleExoPlayerView) view.findViewById(ViewIds.mainBaseExoplayerView)).setVisibility(View.VISIBLE);
        }
        else {
            ((SimpleExoPlayerView) view.findViewById(ViewIds.mainBaseExoplayerView)).setVisibility(View.GONE);
        }

        ((SimpleExoPlayerView) view.findViewById(ViewIds.mainBaseExoplayerView)).getVideoSurfaceView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * This and the following overrides only forward to the interface defaults and add no
     * behaviour.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) { }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY) {
            callback.onConnected();
        }
        else if (playbackState == Player.STATE_ENDED) {
            callback.onFinish();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) { Player.EventListener.super.onRepeatModeChanged(repeatMode);}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);}

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    /**
     * Reports that playback is ready and that it ended.
     */
    public interface PlayerMainCallback {
        void onConnected();
        void onFinish();
    }
}
