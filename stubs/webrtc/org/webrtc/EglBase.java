// Stand-in for the org.webrtc media engine, whose Android package carries native code for
// Android devices only and cannot load on the JVM that runs this app here. It holds only the
// classes and members that WebRtcCallManager and the activity_call layout use: no media flows.
package org.webrtc;

/** The EGL context that renderers and capture share; the stand-in holds none. */
public class EglBase {
    public interface Context {}

    private final Context context = new Context() {};

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {}
}
