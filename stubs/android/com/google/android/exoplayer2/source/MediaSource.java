// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): what SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
