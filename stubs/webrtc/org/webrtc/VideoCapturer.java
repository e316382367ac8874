// Stand-in for the org.webrtc media engine, whose Android package carries native code for
// Android devices only and cannot load on the JVM that runs this app here. It holds only the
// classes and members that WebRtcCallManager and the activity_call layout use: no media flows.
package org.webrtc;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context context,
            CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
