/*
 * Runs a WebRTC call screen. onCreate binds the views, shows the caller name from the intent,
 * starts local media through one WebRtcCallManager, and wires buttons for mute, video,
 * picture-in-picture and hang-up. isMuted and isVideoOff hold the toggle state passed to the
 * manager on each tap. Hang-up runs from the end-call button and again from onDestroy.
 */
package com.evtenex.client.webrtc;

import android.app.PictureInPictureParams;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtenex.client.R;

import org.webrtc.SurfaceViewRenderer;

public class CallActivity extends AppCompatActivity {

    private WebRtcCallManager callManager;
    private SurfaceViewRenderer localView;
    private SurfaceViewRenderer remoteView;
    private ImageButton btnMute, btnVideo, btnEndCall, btnPip;
    private TextView tvCallerName, tvCallStatus;
    
    private boolean isMuted = false;
    private boolean isVideoOff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        localView = findViewById(R.id.local_video_view);
        remoteView = findViewById(R.id.remote_video_view);
        btnMute = findViewById(R.id.btn_mute);
        btnVideo = findViewById(R.id.btn_video_toggle);
        btnEndCall = findViewById(R.id.btn_end_call);
        btnPip = findViewById(R.id.btn_pip);
        tvCallerName = findViewById(R.id.tv_caller_name);
        tvCallStatus = findViewById(R.id.tv_call_status);

        String callerName = getIntent().getStringExtra("caller_name");
        // If the intent has no IS_VIDEO extra, false is passed to startLocalMedia.
        boolean isVideo = getIntent().getBooleanExtra("IS_VIDEO", false);

        tvCallerName.setText(callerName != null ? callerName : "EvteNex Oyuncusu");
        tvCallStatus.setText("Bağlanıyor (HD WebRTC)...");

        // WebRTC Motorunu Başlat
        callManager = new WebRtcCallManager();
        // The manager is created once per activity, and every button handler below uses this same
        // instance.
        callManager.init(this);
        callManager.startLocalMedia(this, localView, isVideo);

        // Eylem Butonları
        btnMute.setOnClickListener(v -> {
            isMuted = !isMuted;
            callManager.toggleMute(isMuted);
            // The silent-mode icon is shown while muted, and the chat icon otherwise.
            btnMute.setImageResource(isMuted ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.stat_notify_chat);
        });

        btnVideo.setOnClickListener(v -> {
            isVideoOff = !isVideoOff;
            // Unlike mute, this button keeps the same icon in both states.
            callManager.toggleVideo(isVideoOff);
        });

        btnPip.setOnClickListener(v -> {
            enterPipMode();
        });

        btnEndCall.setOnClickListener(v -> {
            callManager.hangup();
            finish();
        });
    }

    private void enterPipMode() {
        // Below API 26 the picture-in-picture button does nothing, because PictureInPictureParams
        // needs that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(9, 16)) // Mobil dikey video oranı
                    .build();
            enterPictureInPictureMode(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // callManager is still null if onCreate stopped before creating it. After the end-call
        // button, hangup runs a second time here once finish() destroys the activity.
        if (callManager != null) callManager.hangup();
    }
}
