/*
 * Wraps one WebRTC PeerConnection to a remote peer and serves as both its SDP observer and its
 * connection observer. Created offers or answers and local ICE candidates are sent as JSON on the
 * socket event peer_channel_app2server, addressed to this peer by receiverId and from the user's
 * id by senderId. Remote candidates wait in pendingCandidates until the manager sets the remote
 * description and calls addPendingCandidates. Stream arrival goes to the callback, and for
 * non-admin peers a lost stream or a disconnected ICE state ends the session through onFinish.
 */
package app.stream.peer;

import android.content.Context;

import app.socket.SocketMain;
import app.session.UserSession;

import com.zenbevio.freygo.Content.Stream.Peer.PeerCallback;

import java.util.LinkedList;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class PeerSession implements SdpObserver, PeerConnection.Observer {

    public final Context context;
    /**
     * Index into the manager's slotUsed array, freed when this session is removed.
     */
    public byte slot;
    public String peerId;
    /**
     * Taken from the init message; true stops disconnects and stream removal from calling
     * onFinish.
     */
    public boolean isAdmin;
    public final PeerCallback callback;
    public final PeerConnection connection;
    // Remote candidates that came before the remote description
    public final LinkedList<IceCandidate> pendingCandidates = new LinkedList<>();

    public PeerSession(Context context,
                String peerId,
                byte slot,
                boolean isAdmin,
                PeerConnectionFactory factory,
                LinkedList<PeerConnection.IceServer> iceServers,
                MediaConstraints pcConstraints,
                MediaStream mediaStream,
                PeerCallback callback
     )
    {
        // Null arguments fail at once, with the parameter's name as message.
        if(context == null) throw new NullPointerException("context");
        if(peerId == null) throw new NullPointerException("peerId");
        if(factory == null) throw new NullPointerException("factory");
        if(iceServers == null) throw new NullPointerException("iceServers");
        if(pcConstraints == null) throw new NullPointerException("pcConstraints");
        if(mediaStream == null) throw new NullPointerException("mediaStream");
        if(callback == null) throw new NullPointerException("callback");

        this.context = context;
        this.peerId = peerId;
        this.slot = slot;
        this.isAdmin = isAdmin;
        this.callback = callback;
        // Passing this as observer routes every connection event to the methods below.
        this.connection = factory.createPeerConnection( iceServers, pcConstraints, this );
        // The local stream is attached before any offer or answer is created, so it is part of the
        // negotiation.
        this.connection.addStream(mediaStream);
    }

    // Adds the candidates kept while no remote description was set
    public final void addPendingCandidates() {
        // poll takes candidates in arrival order and empties the queue.
        while (!pendingCandidates.isEmpty()) {
            connection.addIceCandidate(pendingCandidates.poll());
        }
    }

    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onSetFailure(String error) {
        if(error == null) throw new NullPointerException("error");
    }

    @Override
    public void onCreateFailure(String error) {
        if(error == null) throw new NullPointerException("error");
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        if(sdp == null) throw new NullPointerException("sdp");

        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject();
            // A JSONException here is only printed, so a partly filled object is still emitted.
            try {
                jsonObj.put("type", sdp.type.canonicalForm());
                jsonObj.put("receiverId", this.peerId);
                jsonObj.put("senderId", UserSession.modelSystem.getModId());
                jsonObj.put("sdp", sdp.description);
            }  catch (org.json.JSONException ex) {
                ex.printStackTrace();
            }
            // The description is sent before it is set locally; the set's result reaches
            // onSetSuccess or onSetFailure on this object.
            SocketMain.Companion.getInstance(this.context).emit( "peer_channel_app2server", jsonObj );
            this.connection.setLocalDescription(this, sdp);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        if(signalingState == null) throw new NullPointerException("signalingState");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnState) {
        if(iceConnState == null) throw new NullPointerException("iceConnState");

        // Only a non-admin peer finishes on disconnect.
        if(iceConnState == PeerConnection.IceConnectionState.DISCONNECTED && isAdmin == false )
        {
            this.callback.onFinish();
        }

    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {

    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        if(iceGatheringState == null) throw new NullPointerException("iceGatheringState");

    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        if(iceCandidate == null) throw new NullPointerException("iceCandidate");

        try {
            try {
                org.json.JSONObject jsonObj = new org.json.JSONObject();
                // These keys match what MeshPeerManager reads for a "candidate" message.
                jsonObj.put("id", iceCandidate.sdpMid);
                jsonObj.put("label", iceCandidate.sdpMLineIndex);
                jsonObj.put("candidate", iceCandidate.sdp);

                jsonObj.put("receiverId", this.peerId);
                jsonObj.put("senderId", UserSession.modelSystem.getModId());

                jsonObj.put("type", "candidate");
                SocketMain.Companion.getInstance(this.context).emit( "peer_channel_app2server", jsonObj );

            }  catch (org.json.JSONException ex) {

                ex.printStackTrace();

            }
        }catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        if(mediaStream == null) throw new NullPointerException("mediaStream");
        // Each remote stream is passed straight to the callback.
        this.callback.onRemoteStream( mediaStream );
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        if(mediaStream == null) throw new NullPointerException("mediaStream");
        // Like a disconnect, a removed remote stream ends only non-admin sessions.
        if( this.isAdmin == false ) {
            this.callback.onFinish();
        }
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        if(dataChannel == null) throw new NullPointerException("dataChannel");
    }

    @Override
    public void onRenegotiationNeeded() {

    }
}
