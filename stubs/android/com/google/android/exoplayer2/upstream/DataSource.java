// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the data-source factory type the media source takes.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
