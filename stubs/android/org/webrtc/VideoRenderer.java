// Stand-in for the WebRTC library (org.webrtc): links a video track to the view that would draw it.
package org.webrtc;

public class VideoRenderer {

    // Frames are never delivered
    public interface Callbacks {
    }

    public VideoRenderer(Callbacks callbacks) {
    }
}
