// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the player view, a frame holding one video surface that nothing draws on.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class SimpleExoPlayerView extends FrameLayout {

    private final SurfaceView surfaceView;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // There are no controls to show
    public void setUseController(boolean useController) {
    }

    public void setResizeMode(int resizeMode) {
    }

    /**
     * Keeps no player, so no video reaches the surface, unlike ExoPlayer's view.
     */
    public void setPlayer(Player player) {
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
