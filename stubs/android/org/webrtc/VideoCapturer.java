// Stand-in for the WebRTC library (org.webrtc): the capturer of a named camera.
package org.webrtc;

public class VideoCapturer {

    VideoCapturer() {
    }

    /**
     * Ignores deviceName in this stub, whereas the library opens the named camera.
     */
    public static VideoCapturer create(String deviceName) {
        return new VideoCapturerAndroid();
    }
}
