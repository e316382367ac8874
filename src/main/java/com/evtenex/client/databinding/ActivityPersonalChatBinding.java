/*
 * Binds the nine child views of the activity_personal_chat layout, which sit under a root
 * LinearLayout: three ImageButtons, a Button, an EditText, an ImageView, a RecyclerView and two
 * TextViews. Callers get an instance either from inflate, which inflates detached, attaches by
 * hand when asked and then calls bind, or by calling bind on an existing tree. bind throws a
 * NullPointerException naming the first absent id, so any instance it returns has every field set.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class ActivityPersonalChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnChatBack;

  @NonNull
  public final ImageButton btnChatVideoCall;

  @NonNull
  public final ImageButton btnChatVoiceCall;

  @NonNull
  public final Button btnPersonalChatSend;

  @NonNull
  public final EditText etPersonalChatInput;

  @NonNull
  public final ImageView ivChatFriendAvatar;

  /**
   * bind passes this view through exactly as found and attaches no adapter or layout manager to
   * it.
   */
  @NonNull
  public final RecyclerView rvPersonalChatMessages;

  @NonNull
  public final TextView tvChatFriendName;

  @NonNull
  public final TextView tvChatFriendStatus;

  /**
   * Three ImageButton parameters and two TextView parameters sit side by side, so the argument
   * order in bind must match this list exactly; a swap would still compile and cross-wire the
   * fields.
   */
  private ActivityPersonalChatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnChatBack, @NonNull ImageButton btnChatVideoCall,
      @NonNull ImageButton btnChatVoiceCall, @NonNull Button btnPersonalChatSend,
      @NonNull EditText etPersonalChatInput, @NonNull ImageView ivChatFriendAvatar,
      @NonNull RecyclerView rvPersonalChatMessages, @NonNull TextView tvChatFriendName,
      @NonNull TextView tvChatFriendStatus) {
    this.rootView = rootView;
    this.btnChatBack = btnChatBack;
    this.btnChatVideoCall = btnChatVideoCall;
    this.btnChatVoiceCall = btnChatVoiceCall;
    this.btnPersonalChatSend = btnPersonalChatSend;
    this.etPersonalChatInput = etPersonalChatInput;
    this.ivChatFriendAvatar = ivChatFriendAvatar;
    this.rvPersonalChatMessages = rvPersonalChatMessages;
    this.tvChatFriendName = tvChatFriendName;
    this.tvChatFriendStatus = tvChatFriendStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only for LayoutParams during inflation and as the target of
   * addView; calling with attachToParent true and a null parent fails at addView.
   */
  @NonNull
  public static ActivityPersonalChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose top element is a LinearLayout and which contains every id below. The
   * check order is back, video call, voice call, send, input, avatar, messages, name and status.
   */
  @NonNull
  public static ActivityPersonalChatBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.btn_chat_back;
      ImageButton btnChatBack = ViewBindings.findChildViewById(rootView, id);
      if (btnChatBack == null) {
        break missingId;
      }

      id = R.id.btn_chat_video_call;
      ImageButton btnChatVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnChatVideoCall == null) {
        break missingId;
      }

      id = R.id.btn_chat_voice_call;
      ImageButton btnChatVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (btnChatVoiceCall == null) {
        break missingId;
      }

      id = R.id.btn_personal_chat_send;
      Button btnPersonalChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalChatSend == null) {
        break missingId;
      }

      id = R.id.et_personal_chat_input;
      EditText etPersonalChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etPersonalChatInput == null) {
        break missingId;
      }

      id = R.id.iv_chat_friend_avatar;
      ImageView ivChatFriendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatFriendAvatar == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than the missing-view error.
      id = R.id.rv_personal_chat_messages;
      RecyclerView rvPersonalChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalChatMessages == null) {
        break missingId;
      }

      id = R.id.tv_chat_friend_name;
      TextView tvChatFriendName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatFriendName == null) {
        break missingId;
      }

      id = R.id.tv_chat_friend_status;
      TextView tvChatFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChatFriendStatus == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the LinearLayout cast is the last step that
      // can still fail.
      return new ActivityPersonalChatBinding((LinearLayout) rootView, btnChatBack,
          btnChatVideoCall, btnChatVoiceCall, btnPersonalChatSend, etPersonalChatInput,
          ivChatFriendAvatar, rvPersonalChatMessages, tvChatFriendName, tvChatFriendStatus);
    }
    // id holds the first id whose lookup returned null; for example, it is
    // R.id.iv_chat_friend_avatar when the avatar is absent but the five views checked before it
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
