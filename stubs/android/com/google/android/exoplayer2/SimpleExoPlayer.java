// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player that decodes nothing; prepare reports ready and stop idle, on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {


    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    private SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only stored; unlike ExoPlayer, changing it sends no onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Reports READY without loading the source, where ExoPlayer buffers first.
     */
    public void prepare(MediaSource mediaSource) {
        report(STATE_READY);
    }

    public void stop() {
        if (state != STATE_IDLE) {
            report(STATE_IDLE);
        }
    }

    private void report(final int newState) {
        state = newState;
        final boolean whenReady = playWhenReady;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(whenReady, newState);
                }
            }
        });
    }
}
