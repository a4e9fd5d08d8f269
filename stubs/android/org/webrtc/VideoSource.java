// Stand-in for the WebRTC library (org.webrtc): a camera source that captures nothing.
package org.webrtc;

public class VideoSource {

    VideoSource() {
    }

    public void stop() {
    }

    public void restart() {
    }
}
