/*
 * Binds the item_chat_message layout to typed fields for the bubble card and its message and time
 * text. The root LinearLayout also serves as the bubble container. inflate produces the view tree,
 * and bind checks the three looked-up ids in order, throwing on the first absent one.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleCard;

  @NonNull
  public final LinearLayout layoutBubbleContainer;

  @NonNull
  public final TextView tvMsgText;

  @NonNull
  public final TextView tvMsgTime;

  private ItemChatMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bubbleCard,
      @NonNull LinearLayout layoutBubbleContainer, @NonNull TextView tvMsgText,
      @NonNull TextView tvMsgTime) {
    this.rootView = rootView;
    this.bubbleCard = bubbleCard;
    this.layoutBubbleContainer = layoutBubbleContainer;
    this.tvMsgText = tvMsgText;
    this.tvMsgTime = tvMsgTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still held in `id`.
    int id;
    missingId: {
      id = R.id.bubble_card;
      LinearLayout bubbleCard = ViewBindings.findChildViewById(rootView, id);
      if (bubbleCard == null) {
        break missingId;
      }

      // This view is not looked up; the root itself is used, so it can never be missing and is the
      // same object as rootView. id still holds R.id.bubble_card here, which does no harm because
      // id is reassigned before the next break.
      LinearLayout layoutBubbleContainer = (LinearLayout) rootView;

      id = R.id.tv_msg_text;
      TextView tvMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgText == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      // rootView is cast twice, once for each field, so both fields refer to one LinearLayout, and
      // changing either one's children changes the other's.
      return new ItemChatMessageBinding((LinearLayout) rootView, bubbleCard,
          layoutBubbleContainer, tvMsgText, tvMsgTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
