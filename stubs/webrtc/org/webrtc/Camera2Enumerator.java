// Stand-in for the org.webrtc media engine, whose Android package carries native code for
// Android devices only and cannot load on the JVM that runs this app here. It holds only the
// classes and members that WebRtcCallManager and the activity_call layout use: no media flows.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/** Names the device's cameras as the system's CameraManager lists them. */
public class Camera2Enumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    public CameraVideoCapturer createCapturer(String deviceName, Object eventsHandler) {
        return new Capturer(deviceName);
    }

    /** Remembers whether it was initialized, is capturing, and was disposed. */
    private static class Capturer implements CameraVideoCapturer {
        private final String deviceName;
        private boolean initialized, capturing, disposed;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
            initialized = true;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            if (!initialized) throw new IllegalStateException("Capturer not initialized");
            capturing = true;
        }

        @Override
        public void stopCapture() {
            capturing = false;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isScreencast() {
            return false;
        }
    }
}
