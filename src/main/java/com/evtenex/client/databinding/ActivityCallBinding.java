/*
 * Holds typed references to the views of the call layout: the end-call, mute, btnPip and
 * video-toggle image buttons, two WebRTC renderers for the local and remote video, and the status
 * and caller-name text. inflate inflates R.layout.activity_call, optionally adds it to a parent,
 * and passes the root to bind. bind finds all eight children by id in order, or throws a
 * NullPointerException that names the first one missing. The root must be a ConstraintLayout.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * Built only by bind, so every public field is non-null once an instance exists.
 */
public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnEndCall;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final ImageButton btnPip;

  @NonNull
  public final ImageButton btnVideoToggle;

  /**
   * bind only locates the two renderers. Nothing in this class initializes or releases them.
   */
  @NonNull
  public final SurfaceViewRenderer localVideoView;

  @NonNull
  public final SurfaceViewRenderer remoteVideoView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvCallerName;

  /**
   * Called only from bind, after each of the eight lookups has returned a view.
   */
  private ActivityCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnEndCall,
      @NonNull ImageButton btnMute, @NonNull ImageButton btnPip, @NonNull ImageButton btnVideoToggle,
      @NonNull SurfaceViewRenderer localVideoView, @NonNull SurfaceViewRenderer remoteVideoView,
      @NonNull TextView tvCallStatus, @NonNull TextView tvCallerName) {
    this.rootView = rootView;
    this.btnEndCall = btnEndCall;
    this.btnMute = btnMute;
    this.btnPip = btnPip;
    this.btnVideoToggle = btnVideoToggle;
    this.localVideoView = localVideoView;
    this.remoteVideoView = remoteVideoView;
    this.tvCallStatus = tvCallStatus;
    this.tvCallerName = tvCallerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. Attaching happens through addView, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the missing view. Lookups
      // after it are skipped.
      id = R.id.btn_end_call;
      ImageButton btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_video_toggle;
      ImageButton btnVideoToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoToggle == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      SurfaceViewRenderer localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.remote_video_view;
      SurfaceViewRenderer remoteVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      id = R.id.tv_call_status;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tv_caller_name;
      TextView tvCallerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallerName == null) {
        break missingId;
      }

      // Reached only when all eight views were found. A root that is not a ConstraintLayout fails
      // this cast.
      return new ActivityCallBinding((ConstraintLayout) rootView, btnEndCall, btnMute, btnPip,
          btnVideoToggle, localVideoView, remoteVideoView, tvCallStatus, tvCallerName);
    }
    // Example: if tv_call_status is missing, id holds R.id.tv_call_status. The message carries its
    // full resource name, and tv_caller_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
