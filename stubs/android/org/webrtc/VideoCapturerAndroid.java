// Stand-in for the WebRTC library (org.webrtc): an Android camera capturer with no camera.
package org.webrtc;

public class VideoCapturerAndroid extends VideoCapturer {

    // Its completion callbacks are never made: nothing is switched
    public interface CameraSwitchHandler {
    }

    VideoCapturerAndroid() {
    }

    public void switchCamera(CameraSwitchHandler handler) {
    }
}
