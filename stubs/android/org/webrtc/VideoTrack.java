// Stand-in for the WebRTC library (org.webrtc): a video track with no frames.
package org.webrtc;

public class VideoTrack {

    VideoTrack() {
    }

    // No frames come, so the renderer draws nothing
    public void addRenderer(VideoRenderer renderer) {
    }
}
