// Stand-in for the WebRTC library (org.webrtc): a GL context that nothing draws with.
package org.webrtc;

public class EglBase {

    public static class Context {
        private Context() {
        }
    }

    private final Context context = new Context();

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
