/*
 * Prepares the local and remote video surfaces of a call screen on one shared EGL context, then
 * creates a mesh peer manager whose callbacks attach incoming streams to those surfaces. The
 * surfaces are initialised in the init block before the peer manager exists. Remote-stream and
 * finish events are posted to the UI thread of the hosting context, which is cast to Activity, and
 * then forwarded to the RendererMainCallback. The arrival of a remote stream also serves as the
 * connected signal.
 */
package com.zenbevio.freygo.Content.Stream.Renderer

import android.app.Activity
import android.content.Context
import android.view.View
import app.resources.ids.ViewIds
import app.stream.peer.MeshPeerManager
import app.stream.peer.PeerManager
import com.zenbevio.freygo.Content.Stream.Peer.PeerCallback
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoRenderer

class RendererMain(
        val context: Context,
        val view: View,
        val callback: RendererMainCallback
) {

    /**
     * One EGL context is shared by both surface renderers, and each init call below passes its
     * eglBaseContext, so it must be created first.
     */
    val eglBase: EglBase
    @JvmField
    val peer: PeerManager

    init {
        eglBase = EglBase.create()
        // Local
        view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseLocalStreamView).setKeepScreenOn(true)
        view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseLocalStreamView).setZOrderMediaOverlay(true)
        view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseLocalStreamView).setMirror(true)
        view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseLocalStreamView).init(eglBase.eglBaseContext, null)
        // Remote
        view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseRemoteStreamView).setMirror(true)
        view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseRemoteStreamView).init(eglBase.eglBaseContext, null)

        peer = MeshPeerManager(context, object : PeerCallback {
            override fun onLocalStream(stream: MediaStream) {
                // Only the first video track is rendered, so the stream must carry at least one.
                stream.videoTracks[0].addRenderer(VideoRenderer(view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseLocalStreamView)))
            }

            override fun onRemoteStream(stream: MediaStream) {
                (context as Activity).runOnUiThread {
                    stream.videoTracks[0].addRenderer(VideoRenderer(view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseRemoteStreamView)))
                    callback.onConnected()
                }
            }

            override fun onFinish() {
                (context as Activity).runOnUiThread {
                    callback.onFinish()
                }
            }
        })
    }

    /**
     * Switching between VISIBLE and GONE means a hidden remote view also takes no layout space.
     */
    fun setRemoteVisible(isRemoteVisible: Boolean) {
        if (isRemoteVisible) {
            view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseRemoteStreamView).visibility = View.VISIBLE
        } else {
            view.findViewById<SurfaceViewRenderer>(ViewIds.mainBaseRemoteStreamView).visibility = View.GONE
        }
    }

    interface RendererMainCallback {

        fun onConnected()
        fun onFinish()
    }
}
