// Stand-in for the WebRTC library (org.webrtc): the renderer-events type that SurfaceViewRenderer.init takes.
package org.webrtc;

public class RendererCommon {

    private RendererCommon() {
    }

    // No frame is drawn, so no event is ever reported
    public interface RendererEvents {
    }
}
