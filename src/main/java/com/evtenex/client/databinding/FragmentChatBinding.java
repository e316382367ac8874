/*
 * Gives typed access to the fragment_chat layout: three tab labels, the panels for messages,
 * online users and lobbies, a conversation list, several friend sections, a search bar, a loading
 * indicator and the user's avatar and name. inflate builds the tree and passes the root to bind,
 * which resolves all twenty-one children by ID, one after another, and constructs the object only
 * when every one is present. Each reference is final and set once in the private constructor, so
 * any code holding the binding works on the same view instances for as long as it keeps it. Only
 * the root and these views are stored; there is no other state.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than Button, as are btnScrollBottom and btnSearchChat, so only
   * View and LinearLayout methods apply to these three.
   */
  @NonNull
  public final LinearLayout btnAddFriend;

  @NonNull
  public final LinearLayout btnScrollBottom;

  @NonNull
  public final LinearLayout btnSearchChat;

  @NonNull
  public final EditText etSearchChat;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final LinearLayout layoutIngameFriends;

  @NonNull
  public final LinearLayout layoutIngameFriendsHidden;

  @NonNull
  public final LinearLayout layoutOfflineFriends;

  @NonNull
  public final LinearLayout layoutOnlineFriends;

  @NonNull
  public final LinearLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutVoiceLobbies;

  /**
   * panelLobbies and panelOnline are ScrollViews while panelMessages is a LinearLayout, so code
   * that treats the three panels alike has to go through their common View type.
   */
  @NonNull
  public final ScrollView panelLobbies;

  @NonNull
  public final LinearLayout panelMessages;

  @NonNull
  public final ScrollView panelOnline;

  @NonNull
  public final ProgressBar pbChatLoading;

  /**
   * A RecyclerView from androidx; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvConversations;

  /**
   * The three tab fields are plain TextViews; no selected state is tracked in the binding.
   */
  @NonNull
  public final TextView tabLobbies;

  @NonNull
  public final TextView tabMessages;

  @NonNull
  public final TextView tabOnline;

  @NonNull
  public final TextView tvHeaderOffline;

  @NonNull
  public final TextView tvMyUsername;

  /**
   * Private and takes the root plus twenty-one children in field order; only bind calls it, after
   * checking each argument for null, which is why every field can carry NonNull.
   */
  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAddFriend,
      @NonNull LinearLayout btnScrollBottom, @NonNull LinearLayout btnSearchChat,
      @NonNull EditText etSearchChat, @NonNull ImageView ivMyAvatar,
      @NonNull LinearLayout layoutIngameFriends, @NonNull LinearLayout layoutIngameFriendsHidden,
      @NonNull LinearLayout layoutOfflineFriends, @NonNull LinearLayout layoutOnlineFriends,
      @NonNull LinearLayout layoutSearchBar, @NonNull LinearLayout layoutVoiceLobbies,
      @NonNull ScrollView panelLobbies, @NonNull LinearLayout panelMessages,
      @NonNull ScrollView panelOnline, @NonNull ProgressBar pbChatLoading,
      @NonNull RecyclerView rvConversations, @NonNull TextView tabLobbies,
      @NonNull TextView tabMessages, @NonNull TextView tabOnline,
      @NonNull TextView tvHeaderOffline, @NonNull TextView tvMyUsername) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnScrollBottom = btnScrollBottom;
    this.btnSearchChat = btnSearchChat;
    this.etSearchChat = etSearchChat;
    this.ivMyAvatar = ivMyAvatar;
    this.layoutIngameFriends = layoutIngameFriends;
    this.layoutIngameFriendsHidden = layoutIngameFriendsHidden;
    this.layoutOfflineFriends = layoutOfflineFriends;
    this.layoutOnlineFriends = layoutOnlineFriends;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutVoiceLobbies = layoutVoiceLobbies;
    this.panelLobbies = panelLobbies;
    this.panelMessages = panelMessages;
    this.panelOnline = panelOnline;
    this.pbChatLoading = pbChatLoading;
    this.rvConversations = rvConversations;
    this.tabLobbies = tabLobbies;
    this.tabMessages = tabMessages;
    this.tabOnline = tabOnline;
    this.tvHeaderOffline = tvHeaderOffline;
    this.tvMyUsername = tvMyUsername;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, the outermost view of fragment_chat.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; a supplied parent only provides layout parameters,
    // and attaching happens in the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups follow the alphabetical field order, starting at btn_add_friend. If
    // layout_search_bar and tab_online are both missing, nine lookups succeed, id becomes
    // R.id.layout_search_bar, the break skips the remaining eleven, and only layout_search_bar is
    // reported; tab_online shows up only after that one is present.
    missingId: {
      id = R.id.btn_add_friend;
      LinearLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_scroll_bottom;
      LinearLayout btnScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollBottom == null) {
        break missingId;
      }

      id = R.id.btn_search_chat;
      LinearLayout btnSearchChat = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchChat == null) {
        break missingId;
      }

      id = R.id.et_search_chat;
      EditText etSearchChat = ViewBindings.findChildViewById(rootView, id);
      if (etSearchChat == null) {
        break missingId;
      }

      id = R.id.iv_my_avatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.layout_ingame_friends;
      LinearLayout layoutIngameFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutIngameFriends == null) {
        break missingId;
      }

      id = R.id.layout_ingame_friends_hidden;
      LinearLayout layoutIngameFriendsHidden = ViewBindings.findChildViewById(rootView, id);
      if (layoutIngameFriendsHidden == null) {
        break missingId;
      }

      id = R.id.layout_offline_friends;
      LinearLayout layoutOfflineFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineFriends == null) {
        break missingId;
      }

      id = R.id.layout_online_friends;
      LinearLayout layoutOnlineFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineFriends == null) {
        break missingId;
      }

      id = R.id.layout_search_bar;
      LinearLayout layoutSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBar == null) {
        break missingId;
      }

      id = R.id.layout_voice_lobbies;
      LinearLayout layoutVoiceLobbies = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceLobbies == null) {
        break missingId;
      }

      // panel_lobbies must resolve to a ScrollView; if the layout declares it as another view
      // type, this assignment throws ClassCastException instead of reaching the missing-view
      // report.
      id = R.id.panel_lobbies;
      ScrollView panelLobbies = ViewBindings.findChildViewById(rootView, id);
      if (panelLobbies == null) {
        break missingId;
      }

      id = R.id.panel_messages;
      LinearLayout panelMessages = ViewBindings.findChildViewById(rootView, id);
      if (panelMessages == null) {
        break missingId;
      }

      id = R.id.panel_online;
      ScrollView panelOnline = ViewBindings.findChildViewById(rootView, id);
      if (panelOnline == null) {
        break missingId;
      }

      id = R.id.pb_chat_loading;
      ProgressBar pbChatLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbChatLoading == null) {
        break missingId;
      }

      id = R.id.rv_conversations;
      RecyclerView rvConversations = ViewBindings.findChildViewById(rootView, id);
      if (rvConversations == null) {
        break missingId;
      }

      id = R.id.tab_lobbies;
      TextView tabLobbies = ViewBindings.findChildViewById(rootView, id);
      if (tabLobbies == null) {
        break missingId;
      }

      id = R.id.tab_messages;
      TextView tabMessages = ViewBindings.findChildViewById(rootView, id);
      if (tabMessages == null) {
        break missingId;
      }

      id = R.id.tab_online;
      TextView tabOnline = ViewBindings.findChildViewById(rootView, id);
      if (tabOnline == null) {
        break missingId;
      }

      id = R.id.tv_header_offline;
      TextView tvHeaderOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderOffline == null) {
        break missingId;
      }

      id = R.id.tv_my_username;
      TextView tvMyUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMyUsername == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here,
      // only after all twenty-one children were found.
      return new FragmentChatBinding((LinearLayout) rootView, btnAddFriend, btnScrollBottom,
          btnSearchChat, etSearchChat, ivMyAvatar, layoutIngameFriends, layoutIngameFriendsHidden,
          layoutOfflineFriends, layoutOnlineFriends, layoutSearchBar, layoutVoiceLobbies,
          panelLobbies, panelMessages, panelOnline, pbChatLoading, rvConversations, tabLobbies,
          tabMessages, tabOnline, tvHeaderOffline, tvMyUsername);
    }
    // The reported name has the form package:type/entry, for example
    // com.evtenex.client:id/tab_online.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
