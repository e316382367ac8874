// Stand-in for the org.webrtc media engine, whose Android package carries native code for
// Android devices only and cannot load on the JVM that runs this app here. It holds only the
// classes and members that WebRtcCallManager and the activity_call layout use: no media flows.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A SurfaceView that layouts can hold and a video track can draw into. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean initialized, mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        initialized = true;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        initialized = false;
    }
}
