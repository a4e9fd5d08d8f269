/*
 * Drives the stream screen's start, stop and change-camera buttons on top of StreamBase. A start
 * press goes through onStreamFinish. The first press emits stream_start over the socket and shows
 * the stop button. Every press ends the current remote stream, asks the callback for a new one and
 * shows a waiting start button, and a counter decides when the gift view appears. Remote streams
 * end either through the robot player or by removing the WebRTC peer, and isStreaming holds the
 * stop-button state.
 */
package app.stream.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ids.ViewIds;
import app.socket.SocketMain;
import app.util.AppUtils;
import app.session.UserSession;

import com.zenbevio.freygo.Content.Stream.Player.PlayerMain;
import com.zenbevio.freygo.Content.Stream.StreamBase;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.TextViewWithFont;

import org.json.JSONObject;

import org.webrtc.VideoCapturer;
import org.webrtc.VideoCapturerAndroid;

public final class StreamController extends StreamBase implements View.OnClickListener {

    /**
     * Set on each start press; nothing in this class clears it.
     */
    public boolean hasStarted;
    /**
     * Mirrors whether the stop button is shown; onStreamFinish reads it so that stream_start is
     * sent only once per streaming session.
     */
    public boolean isStreaming;
    public final int maxCount;
    /**
     * Number of start presses handled so far, compared with AppUtils.searchesBeforeGift before
     * each increment.
     */
    public int searchCount;
    public int postCount;

    public StreamController(Context context, View view, StreamBase.StreamMainCallback callback) {
        super(context, view, callback);
        this.maxCount = 50;
        view.findViewById(ViewIds.mainStreamStartButtonView).setOnClickListener(this);
        this.view.findViewById(ViewIds.mainStreamStopButtonView).setOnClickListener(this);
        this.view.findViewById(ViewIds.mainStreamChangeCamButtonView).setOnClickListener(this);
    }

    @Override
    public void onStreamFinish() {
        if (!this.isStreaming) {
            // On the first press since a stop, the stop button replaces settings and isStreaming
            // becomes true, so later presses skip this block.
            updateStopButton(true);
            SocketMain.Companion.getInstance(this.context).emit("stream_start_channel_app2server", null);
        }
        stopOrSkipStream();
        this.callback.onRequest();
        // State 1 shows the wait text and makes the start button unclickable, which blocks further
        // presses until something sets state 0 or 2.
        updateStartButton((byte) 1);
        this.hasStarted = true;
        if (UserSession.modelSystem.getModFlexpyRev()) {
            // searchCount is compared before it is incremented, so the gift view appears on press
            // searchesBeforeGift + 1. With searchesBeforeGift 3, that is the fourth press.
            if (this.searchCount == AppUtils.searchesBeforeGift) {
                this.callback.showGiftView();
            }
        }
        this.searchCount++;
    }

    // Ends the current remote stream unless it is the local user's own
    public final void stopOrSkipStream() {
        if (this.callback.getUserId() == UserSession.modelSystem.getModId()) {
            return;
        }
        // Robot streams play through PlayerMain's player; other streams are WebRTC peers keyed by
        // the user id as a string.
        if (this.callback.getStreamRobot()) {
            PlayerMain playerMain = this.playerMain;
            playerMain.player.stop();
            playerMain.setVideoVisible(false);
            return;
        }
        this.rendererMain.peer.removePeer(String.valueOf(this.callback.getUserId()));
        this.rendererMain.setRemoteVisible(false);
    }

    public final void sendFilterType(byte filter) {
        JSONObject payload = new JSONObject();
        try {
            // If put fails, the exception is only printed and the empty payload is still emitted.
            payload.put("filter_type", filter);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        SocketMain.Companion.getInstance(this.context).emit("request_channel_app2server", payload);
    }

    /**
     * Maps state to the start button: 1 gives the wait text and makes it unclickable, 2 gives the
     * next text, and any other value gives the start text, both clickable.
     */
    public final void updateStartButton(byte state) {
        LinearLayout linearLayout;
        TextView textView;
        if (state == 1) {
            textView = (TextViewWithFont) this.view.findViewById(ViewIds.mainStreamStartButtonTextView);
            textView.setText(this.context.getString(R.string.wait_text));
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainStreamStartButtonView);
            linearLayout.setClickable(false);
        } else if (state != (byte) 2) {
            textView = (TextViewWithFont) this.view.findViewById(ViewIds.mainStreamStartButtonTextView);
            textView.setText(this.context.getString(R.string.start_text));
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainStreamStartButtonView);
            linearLayout.setClickable(true);
        } else {
            textView = (TextViewWithFont) this.view.findViewById(ViewIds.mainStreamStartButtonTextView);
            textView.setText(this.context.getString(R.string.next_text));
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainStreamStartButtonView);
            linearLayout.setClickable(true);
        }
    }

    public final void updateStopButton(boolean streaming) {
        if (streaming) {
            LinearLayout linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainStreamStopButtonView);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainSettingsButtonView);
            linearLayout.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainStreamStopButtonView);
            linearLayout.setVisibility(View.GONE);
            linearLayout = (LinearLayout) this.view.findViewById(ViewIds.mainSettingsButtonView);
            linearLayout.setVisibility(View.VISIBLE);
        }
        this.isStreaming = streaming;
    }

    @Override
    public void onClick(View view) {
        // A null view, or an id that matches none of the three buttons, falls through with no
        // action.
        Integer num = view != null ? Integer.valueOf(view.getId()) : null;
        if (num == null || num.intValue() != R.id.mainStreamStartButtonView) {
            if (num != null && num.intValue() == R.id.mainStreamStopButtonView) {
                this.callback.onStop();
            } else if (num != null && num.intValue() == R.id.mainStreamChangeCamButtonView) {
                VideoCapturer videoCapturer = this.rendererMain.peer.videoCapturer;
                // No camera switch happens when the peer has no capturer; a non-null capturer is
                // cast to VideoCapturerAndroid.
                if (videoCapturer != null) {
                    ((VideoCapturerAndroid) videoCapturer).switchCamera(null);
                }
            }
        } else {
            onStreamFinish();
        }
    }
}
