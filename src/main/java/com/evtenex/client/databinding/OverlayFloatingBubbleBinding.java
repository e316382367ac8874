/*
 * Binds the overlay_floating_bubble layout: a LinearLayout root holding a mute button, an icon and
 * a nested LinearLayout for the expanded section. The inflate overloads create the layout and pass
 * its root to bind, which checks that all three children exist before building the object. A
 * layout missing any of them makes bind throw instead of returning a partly filled binding.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class OverlayFloatingBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOverlayMute;

  @NonNull
  public final ImageView ivOverlayIcon;

  @NonNull
  public final LinearLayout layoutOverlayExpanded;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private OverlayFloatingBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOverlayMute, @NonNull ImageView ivOverlayIcon,
      @NonNull LinearLayout layoutOverlayExpanded) {
    this.rootView = rootView;
    this.btnOverlayMute = btnOverlayMute;
    this.ivOverlayIcon = ivOverlayIcon;
    this.layoutOverlayExpanded = layoutOverlayExpanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFloatingBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFloatingBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the bubble's own root comes back; attaching happens
    // below. attachToParent set to true needs a non-null parent, as addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.overlay_floating_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFloatingBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent view's id for
    // the message below.
    missingId: {
      id = R.id.btn_overlay_mute;
      Button btnOverlayMute = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayMute == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon;
      ImageView ivOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIcon == null) {
        break missingId;
      }

      id = R.id.layout_overlay_expanded;
      LinearLayout layoutOverlayExpanded = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayExpanded == null) {
        break missingId;
      }

      // Cast throws ClassCastException when the root is not a LinearLayout.
      return new OverlayFloatingBubbleBinding((LinearLayout) rootView, btnOverlayMute, ivOverlayIcon,
          layoutOverlayExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
