/*
 * Receives a peer's local and remote media streams and its end.
 */
package com.zenbevio.freygo.Content.Stream.Peer;

import org.webrtc.MediaStream;

public interface PeerCallback {
    void onLocalStream(MediaStream localStream);
    void onRemoteStream(MediaStream remoteStream);
    void onFinish();
}
