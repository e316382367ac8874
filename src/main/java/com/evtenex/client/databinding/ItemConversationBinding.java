/*
 * Binds the item_conversation layout to typed fields: an online dot, an avatar image and four text
 * views under a LinearLayout root. inflate builds the tree, and bind looks up the six ids in
 * order. bind constructs the binding only when all six are found and otherwise throws with the
 * name of the first absent id, so every field of a built instance is non-null.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup, and callers can use only
   * View methods such as visibility or background on it.
   */
  @NonNull
  public final View dotConvOnline;

  @NonNull
  public final ImageView ivConvAvatar;

  @NonNull
  public final TextView tvConvLastMsg;

  @NonNull
  public final TextView tvConvName;

  @NonNull
  public final TextView tvConvTime;

  @NonNull
  public final TextView tvConvUnread;

  private ItemConversationBinding(@NonNull LinearLayout rootView,
      @NonNull View dotConvOnline, @NonNull ImageView ivConvAvatar,
      @NonNull TextView tvConvLastMsg, @NonNull TextView tvConvName, @NonNull TextView tvConvTime,
      @NonNull TextView tvConvUnread) {
    this.rootView = rootView;
    this.dotConvOnline = dotConvOnline;
    this.ivConvAvatar = ivConvAvatar;
    this.tvConvLastMsg = tvConvLastMsg;
    this.tvConvName = tvConvName;
    this.tvConvTime = tvConvTime;
    this.tvConvUnread = tvConvUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed to false so the layout root is returned. When attachToParent is true,
   * the caller must pass a non-null parent.
   */
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still held in `id`.
    int id;
    missingId: {
      // Checked first, so a layout lacking both the dot and the avatar reports dot_conv_online.
      id = R.id.dot_conv_online;
      View dotConvOnline = ViewBindings.findChildViewById(rootView, id);
      if (dotConvOnline == null) {
        break missingId;
      }

      id = R.id.iv_conv_avatar;
      ImageView ivConvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivConvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_conv_last_msg;
      TextView tvConvLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvConvLastMsg == null) {
        break missingId;
      }

      id = R.id.tv_conv_name;
      TextView tvConvName = ViewBindings.findChildViewById(rootView, id);
      if (tvConvName == null) {
        break missingId;
      }

      id = R.id.tv_conv_time;
      TextView tvConvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConvTime == null) {
        break missingId;
      }

      id = R.id.tv_conv_unread;
      TextView tvConvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvConvUnread == null) {
        break missingId;
      }

      // Built only after all six views are found. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ItemConversationBinding((LinearLayout) rootView, dotConvOnline, ivConvAvatar,
          tvConvLastMsg, tvConvName, tvConvTime, tvConvUnread);
    }
    // Full resource name, for example com.evtenex.client:id/tv_conv_unread, so the message
    // identifies the id rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, as in the other bindings here, so one catch covers a missing
    // view in any of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
