// Stand-in for the WebRTC library (org.webrtc): a data channel; the stand-in opens none.
package org.webrtc;

public class DataChannel {

    private DataChannel() {
    }
}
