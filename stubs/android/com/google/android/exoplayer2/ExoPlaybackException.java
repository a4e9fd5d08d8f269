// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a playback error; the stand-in never raises one.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
