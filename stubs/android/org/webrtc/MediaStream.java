// Stand-in for the WebRTC library (org.webrtc): a stream that only lists its video tracks.
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {

    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();

    MediaStream() {
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    // Nothing plays sound here, so audio tracks are not kept
    public boolean addTrack(AudioTrack track) {
        return true;
    }
}
