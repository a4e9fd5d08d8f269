// Stand-in for the WebRTC library (org.webrtc): a connection that answers offers and answers at once and brings one remote stream; nothing goes over the network.
package org.webrtc;

import java.util.UUID;

public class PeerConnection {

    public static class IceServer {
        // No network here: the servers are never contacted
        public IceServer(String uri) {
        }

        public IceServer(String uri, String username, String password) {
        }
    }

    // The stand-in reports no signaling or gathering changes
    public enum SignalingState {}

    /**
     * Has only DISCONNECTED in this stub, while the library's enum also has NEW, CHECKING,
     * CONNECTED, COMPLETED, FAILED and CLOSED.
     */
    public enum IceConnectionState { DISCONNECTED }

    public enum IceGatheringState {}

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private final Observer observer;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Calls the observer at once on the caller's thread in this stub, whereas the library
        // answers asynchronously from its signaling thread.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("no remote offer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
    }

    // The first remote description brings the peer's stream, with one video track
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        boolean first = remoteDescription == null;
        remoteDescription = sdp;
        if (first) {
            MediaStream stream = new MediaStream();
            stream.addTrack(new VideoTrack());
            observer.onAddStream(stream);
        }
        sdpObserver.onSetSuccess();
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addStream(MediaStream stream) {
        return true;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null;
    }

    /**
     * Does nothing in this stub, whereas the library's close shuts the connection down.
     */
    public void close() {
    }

    private static String sdp() {
        return "v=0\r\no=- " + (UUID.randomUUID().getMostSignificantBits() >>> 1) + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\n";
    }
}
