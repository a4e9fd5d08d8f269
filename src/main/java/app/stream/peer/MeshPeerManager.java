/*
 * Keeps up to two WebRTC peer sessions keyed by sender id, each bound to a numbered slot, and
 * drives them from signaling messages. onSignalingMessage first finds the lowest free slot, then
 * dispatches on the message type: init creates a session and may start an offer, offer and answer
 * set the remote description and flush queued candidates, candidate adds or queues an ICE
 * candidate, and dispose removes the sender. The peers map and the slotUsed array must change
 * together, so every removal also frees that session's slot.
 */
package app.stream.peer;

import android.content.Context;

import com.zenbevio.freygo.Content.Stream.Peer.PeerCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class MeshPeerManager extends PeerManager {

    /**
     * Sizes slotUsed and doubles as the "no free slot" value of nextSlot.
     */
    public final byte maxPeers = 2;

    /**
     * slotUsed[i] is true while some session in peers holds slot i; it is indexed by
     * PeerSession.slot.
     */
    public boolean[] slotUsed = new boolean[maxPeers];
    public TreeMap<String, PeerSession> peers = new TreeMap<String, PeerSession>();

    /**
     * Recomputed at the start of every signaling message, so it only reflects slot use at that
     * moment.
     */
    public byte nextSlot;

    @Override
    public void dispose() {

        // Local video capture stops before the connections close; the flag is set first, before
        // anything here can throw.
        this.disposed = true;
        this.videoSource.stop();

        try {

            if (this.peers.size() > 0) {

                // The explicit iterator lets entries be removed while walking; removing through
                // the map inside a for-each loop would throw ConcurrentModificationException.
                Iterator<Map.Entry<String, PeerSession>> entries = this.peers.entrySet().iterator();
                while (entries.hasNext()) {

                    Map.Entry<String, PeerSession> entry = entries.next();
                    PeerSession peerSession = entry.getValue();
                    peerSession.connection.close();
                    entries.remove();
                    // Frees the slot so slotUsed stays in step with the shrinking map.
                    this.slotUsed[peerSession.slot] = false;

                }

            }
        } catch (Exception ex) {

            // Exceptions are printed and swallowed, so dispose never throws to its caller.
            ex.printStackTrace();

        }
    }

    @Override
    public void removePeer(String userId) {
        // An unknown userId is ignored.
        if (this.peers.containsKey(userId)) {

            PeerSession peer = this.peers.get(userId);
            if( peer == null ) throw new NullPointerException();

            // Closes the connection before the session leaves the map and its slot is freed.
            peer.connection.close();
            this.peers.remove(userId);
            this.slotUsed[peer.slot] = false;

        }
    }

    @Override
    public void onSignalingMessage(org.json.JSONObject jsonObj) throws org.json.JSONException {

        // Example: slotUsed {true, false} gives nextSlot 1; {true, true} leaves it at 2, which
        // init treats as full.
        nextSlot = maxPeers; // means we couldnt get a free slot

        // Scans upward, so the lowest free index wins.
        for (int i = 0; i <= maxPeers - 1; i++) {
            if (!this.slotUsed[i]) {

                nextSlot = (byte) i;
                break;

            }
        }

        if (nextSlot > maxPeers) return;

        // An empty message is ignored.
        if (jsonObj.length() <= 0) return;

        // get throws JSONException when type or senderId is missing, and the method passes it on
        // to the caller.
        String type = jsonObj.get("type").toString();
        String senderId = jsonObj.get("senderId").toString();

        if (type == null) return;

        switch (type) {

            // A remote dispose closes that sender's session and frees its slot.
            case "dispose":
                this.removePeer(senderId);
                break;

            case "init":
                PeerSession peerS;

                // With no free slot (nextSlot == maxPeers) the new sender gets no session
                if (!this.peers.containsKey(senderId) && this.nextSlot < maxPeers) {

                    // A session is made only for a sender not already in the map, so repeated init
                    // messages from one sender do not add slots.
                    peerS = new PeerSession(
                            this.context,
                            senderId,
                            this.nextSlot,
                            jsonObj.getBoolean("isAdmin"),
                            this.peerFactory,
                            this.iceServers,
                            this.mediaConstraints,
                            this.localStream,
                            this.callback);
                    this.peers.put(senderId, peerS);
                    // Marks the slot taken right after the put, keeping map and array in step.
                    this.slotUsed[this.nextSlot] = true;

                    // When chStatus is true this side starts negotiation; the created offer comes
                    // back to PeerSession.onCreateSuccess, which sends it and sets it as the local
                    // description.
                    if (jsonObj.getBoolean("chStatus")) {

                        if (this.peers.containsKey(senderId)) {

                            PeerSession peer;
                            Object storedPeer = this.peers.get(senderId);
                            if (storedPeer == null) {
                                throw new NullPointerException();
                            } else {
                                peer = (PeerSession) storedPeer;
                            }
                            PeerSession peer2 = peer;
                            // The session itself is the SdpObserver, so offer results land in that
                            // session.
                            peer2.connection.createOffer((SdpObserver) peer2, this.mediaConstraints);

                        }
                    }
                }
                break;

            case "offer":

                // Offers from senders without a session are dropped, so an init must come first.
                String remoteSDP = jsonObj.get("sdp").toString();

                if (this.peers.containsKey(senderId)) {

                    PeerSession peer2;
                    Object storedPeer = this.peers.get(senderId);
                    if (storedPeer == null) {
                        throw new NullPointerException();
                    } else {
                        peer2 = (PeerSession) storedPeer;
                    }

                    PeerSession peer = peer2;
                    SessionDescription remoteDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm("offer"), remoteSDP);
                    peer.connection.setRemoteDescription((SdpObserver) peer, remoteDescription);
                    // Candidates queued before the remote description are flushed right after it
                    // is requested.
                    peer.addPendingCandidates();

                    // The answer is delivered to the session's onCreateSuccess, which sends it
                    // back to the sender.
                    peer.connection.createAnswer((SdpObserver) peer, this.mediaConstraints);

                }
                break;

            case "answer":

                // An answer replies to an offer this side made, so no further SDP is created here.
                String answer = jsonObj.get("sdp").toString();

                if (this.peers.containsKey(senderId)) {

                    PeerSession peer2;
                    Object storedPeer = this.peers.get(senderId);
                    if (storedPeer == null) {
                        throw new NullPointerException();
                    } else {
                        peer2 = (PeerSession) storedPeer;
                    }
                    PeerSession peer = peer2;
                    SessionDescription remoteDescription = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm("answer"), answer);
                    peer.connection.setRemoteDescription((SdpObserver) peer, remoteDescription);
                    peer.addPendingCandidates();

                }

                break;

            case "candidate":

                if (this.peers.containsKey(senderId)) {

                    PeerSession peer2;
                    Object storedPeer = this.peers.get(senderId);
                    if (storedPeer == null) {
                        throw new NullPointerException();
                    } else {
                        peer2 = (PeerSession) storedPeer;
                    }
                    PeerSession peer = peer2;

                    // id, label and candidate map to sdpMid, sdpMLineIndex and sdp, the same keys
                    // PeerSession.onIceCandidate writes.
                    IceCandidate candidate = new IceCandidate(jsonObj.get("id").toString(),
                            jsonObj.getInt("label"),
                            jsonObj.get("candidate").toString());
                    // A candidate is applied directly only once a remote description exists.
                    if (peer.connection.getRemoteDescription() != null) {

                        peer.connection.addIceCandidate(candidate);

                    } else {
                        // Kept until the remote description is set
                        peer.pendingCandidates.add(candidate);
                    }
                }

                break;

        }

    }

    public MeshPeerManager(Context context, PeerCallback callback)
    {
        super(context, callback);
    }

}
