// Stand-in for the WebRTC library (org.webrtc): an audio track with no sound.
package org.webrtc;

public class AudioTrack {

    AudioTrack() {
    }
}
