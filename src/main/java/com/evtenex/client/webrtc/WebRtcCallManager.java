/*
 * Sets up WebRTC's peer-connection factory and the local audio track. For a video call it also
 * builds a capture pipeline from the first listed camera into a mirrored local view. Calls must
 * come in order: init, then startLocalMedia. toggleMute and toggleVideo only enable or disable
 * tracks that already exist. hangup stops capture and disposes each object, nulling its field. No
 * peer connection is created here.
 */
package com.evtenex.client.webrtc;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/** The local media of a call: the microphone always, the camera only for a video call. */
public class WebRtcCallManager {

    /**
     * Shared EGL context for the local renderer and the capture thread.
     */
    private EglBase eglBase;
    private PeerConnectionFactory factory;
    private AudioSource audioSource;
    private AudioTrack audioTrack;
    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper textureHelper;
    private VideoSource videoSource;
    private VideoTrack videoTrack;
    private SurfaceViewRenderer localView;

    public void init(Context context) {
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                .builder(context.getApplicationContext()).createInitializationOptions());
        // Created after initialize, which the factory builder needs to have run.
        eglBase = EglBase.create();
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    public void startLocalMedia(Context context, SurfaceViewRenderer localView, boolean isVideo) {
        // init must have set factory; otherwise this line throws.
        audioSource = factory.createAudioSource(new MediaConstraints());
        audioTrack = factory.createAudioTrack("audio0", audioSource);
        // An audio-only call creates no view, capturer or video track, so toggleVideo then does
        // nothing.
        if (!isVideo) return;

        Camera2Enumerator enumerator = new Camera2Enumerator(context);
        String[] cameras = enumerator.getDeviceNames();
        // With no camera, a video call carries on with audio only and the local view is never
        // initialised.
        if (cameras.length == 0) return;
        // Takes the first device name the enumerator lists, with no camera events handler.
        videoCapturer = enumerator.createCapturer(cameras[0], null);

        this.localView = localView;
        // The renderer shares the EGL context that capture uses; hangup releases it.
        localView.init(eglBase.getEglBaseContext(), null);
        localView.setMirror(true);
        // Captured frames arrive on a dedicated "CaptureThread" bound to the same EGL context.
        textureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        videoSource = factory.createVideoSource(videoCapturer.isScreencast());
        // The capturer must be initialised with the helper and the source's observer before
        // startCapture.
        videoCapturer.initialize(textureHelper, context, videoSource.getCapturerObserver());
        // Requests 1280×720 frames at 30 fps.
        videoCapturer.startCapture(1280, 720, 30);
        videoTrack = factory.createVideoTrack("video0", videoSource);
        // Frames flow from the source through the track into the local view.
        videoTrack.addSink(localView);
    }

    public void toggleMute(boolean muted) {
        // Before startLocalMedia or after hangup there is no track, and the call is ignored.
        if (audioTrack != null) audioTrack.setEnabled(!muted);
    }

    public void toggleVideo(boolean videoOff) {
        if (videoTrack != null) videoTrack.setEnabled(!videoOff);
    }

    /** Stops capture and disposes everything; a second call finds nothing left to do. */
    public void hangup() {
        if (videoCapturer != null) {
            try {
                // stopCapture waits for the camera and can be interrupted. The flag is restored
                // and disposal continues.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        // Tracks go before their sources, and the sources before the helper and view.
        if (videoTrack != null) { videoTrack.dispose(); videoTrack = null; }
        if (videoSource != null) { videoSource.dispose(); videoSource = null; }
        if (textureHelper != null) { textureHelper.dispose(); textureHelper = null; }
        if (localView != null) { localView.release(); localView = null; }
        if (audioTrack != null) { audioTrack.dispose(); audioTrack = null; }
        if (audioSource != null) { audioSource.dispose(); audioSource = null; }
        // The factory and EGL context go last, because everything above was created from them.
        if (factory != null) { factory.dispose(); factory = null; }
        if (eglBase != null) { eglBase.release(); eglBase = null; }
    }
}
