// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a listener argument type; the stand-in never makes one.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
