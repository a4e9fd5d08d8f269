// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the resize mode the player view takes.
package com.google.android.exoplayer2.ui;

public class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
}
