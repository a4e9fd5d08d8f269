/*
 * Base for stream screens that holds a PlayerMain and a RendererMain, both built on the same view.
 * Either one's connection is passed straight to the outer StreamMainCallback's onConnected. Either
 * one's end calls the subclass's onStreamFinish, so the subclass handles the end from both sources
 * in one place.
 */
package com.zenbevio.freygo.Content.Stream;

import android.content.Context;
import android.view.View;

import com.zenbevio.freygo.Content.Stream.Player.PlayerMain;
import com.zenbevio.freygo.Content.Stream.Renderer.RendererMain;

public abstract class StreamBase {
    public final Context context;
    public final View view;
    public final StreamMainCallback callback;
    public final PlayerMain playerMain;
    public final RendererMain rendererMain;

    public StreamBase(Context context, View view, StreamMainCallback callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;

        // The anonymous callbacks capture the constructor's callback parameter, which is the same
        // object stored in the field.
        playerMain = new PlayerMain(context, view , new PlayerMain.PlayerMainCallback() {
            @Override
            public void onConnected() {
                callback.onConnected();
            }

            @Override
            public void onFinish() {
                onStreamFinish();
            }
        });

        rendererMain = new RendererMain(context, view, new RendererMain.RendererMainCallback() {
            @Override
            public void onConnected() {
                callback.onConnected();
            }

            @Override
            public void onFinish() {
                onStreamFinish();
            }
        });

    }

    /**
     * Called when the player or the renderer finishes; it can run once for each of them.
     */
    public abstract void onStreamFinish();

    public interface StreamMainCallback {
        void onRequest();
        void onConnected();
        byte getFilterType();
        void onStop();
        void getLocal(byte type);
        void showGiftView();
        int getUserId();
        boolean getStreamRobot();
    }
}
