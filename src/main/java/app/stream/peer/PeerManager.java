/*
 * Sets up the WebRTC state every peer session shares: the connection factory, a local stream with
 * front camera video and an audio track, offer constraints and the ICE server list. The
 * constructor initializes the Android WebRTC globals before creating the factory, gives the local
 * stream to the callback, then appends TURN servers read from the user session's JSON
 * configuration. Subclasses build dispose, removePeer and onSignalingMessage on these fields.
 */
package app.stream.peer;

import android.content.Context;

import app.session.UserSession;

import com.zenbevio.freygo.Content.Stream.Peer.PeerCallback;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import org.webrtc.AudioSource;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

public abstract class PeerManager {

    public final Context context;
    public final PeerCallback callback;
    public final MediaConstraints mediaConstraints;

    public final PeerConnectionFactory peerFactory;
    /**
     * One local stream is added to every peer connection.
     */
    public final MediaStream localStream;
    public VideoCapturer videoCapturer;
    public final VideoSource videoSource;
    public final AudioSource audioSource;

    /**
     * Starts with fixed STUN entries and gets TURN entries appended; every new PeerConnection
     * receives this list.
     */
    public final LinkedList<PeerConnection.IceServer> iceServers;

    /**
     * Set by the subclass's dispose.
     */
    public boolean disposed;

    public abstract void dispose();
    public abstract void removePeer(String userId);
    public abstract void onSignalingMessage(org.json.JSONObject jsonObj) throws org.json.JSONException;

    public PeerManager(Context context, PeerCallback callback)
    {
        this.context = context;
        this.callback = callback;
        iceServers = new LinkedList<>();
        mediaConstraints = new MediaConstraints();

        // Must run before the factory below is constructed.
        PeerConnectionFactory.initializeAndroidGlobals(
                context,
                true,
                true,
                true );

        peerFactory = new PeerConnectionFactory();
        localStream = this.peerFactory.createLocalMediaStream("LOCALMS");

        // Five fixed STUN servers are always present, whatever the configuration holds.
        iceServers.add(new PeerConnection.IceServer( "stun:stun.l.google.com:19302" ));
        iceServers.add(new PeerConnection.IceServer( "stun:stun1.l.google.com:19302" ));
        iceServers.add(new PeerConnection.IceServer( "stun:stun2.l.google.com:19302" ));
        iceServers.add(new PeerConnection.IceServer( "stun:stun3.l.google.com:19302" ));
        iceServers.add(new PeerConnection.IceServer( "stun:stun4.l.google.com:19302" ));

        // Mandatory constraints ask to receive both audio and video in offers and answers.
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair( "OfferToReceiveAudio", "true" ));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair( "OfferToReceiveVideo", "true" ));
        mediaConstraints.optional.add(new MediaConstraints.KeyValuePair( "DtlsSrtpKeyAgreement", "true" ));

        // Empty constraints, used only for the video and audio sources.
        MediaConstraints constraints = new MediaConstraints();
        videoCapturer = VideoCapturer.create(CameraEnumerationAndroid.getNameOfFrontFacingDevice());
        videoSource = peerFactory.createVideoSource(videoCapturer, constraints);
        localStream.addTrack(peerFactory.createVideoTrack("100",  videoSource));

        audioSource = peerFactory.createAudioSource(constraints);
        localStream.addTrack(peerFactory.createAudioTrack("101", audioSource));

        // The callback receives the stream before any TURN servers are parsed.
        callback.onLocalStream( localStream );

        // An empty configuration string skips TURN setup.
        if(UserSession.modelSystem.getModIceServers().length() > 0) {

            try {

                org.json.JSONArray jsonArr = new org.json.JSONArray(UserSession.modelSystem.getModIceServers());
                Iterator<org.json.JSONObject> j = iterateJson(jsonArr);

                while( j.hasNext() ) {

                    org.json.JSONObject jsonObj = j.next();

                    // Each entry needs host, port, username and password; host "h" with port 5000
                    // becomes "turn:h:5000".
                    String url = "turn:"+ jsonObj.get("host") +":"+ jsonObj.get("port");
                    iceServers.add(new PeerConnection.IceServer( url, jsonObj.get("username").toString(), jsonObj.get("password").toString() ));

                }

            } catch ( Exception ex ) {

                // A parse failure stops adding further TURN servers, but entries already added
                // stay in the list.
                ex.printStackTrace();

            }

        }

    }

    /**
     * Builds a lazy sequence over indexes 0 until length and maps each through JsonObjectMapper;
     * an empty array gives an empty iterator.
     */
    final public Iterator<org.json.JSONObject> iterateJson(org.json.JSONArray jsonArr) {
        return SequencesKt.map(CollectionsKt.asSequence(RangesKt.until(0, jsonArr.length())), new JsonObjectMapper(jsonArr)).iterator();
    }

}
