/*
 * Gives typed access to the fragment_clips layout: a video view, a like button, an avatar image
 * and four text views for title, author, game and like count, all under a FrameLayout root.
 * inflate creates the tree and hands the root to bind, which resolves the seven children by ID and
 * only then builds the object. Each field is final and set once, so callers fill in the clip
 * details and drive playback through the same references for the life of the binding.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class FragmentClipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLikeClip;

  /**
   * A platform VideoView; the binding only holds the reference and sets no video source on it.
   */
  @NonNull
  public final VideoView clipVideoView;

  @NonNull
  public final ImageView ivClipAvatar;

  @NonNull
  public final TextView tvClipAuthor;

  @NonNull
  public final TextView tvClipGame;

  @NonNull
  public final TextView tvClipLikes;

  @NonNull
  public final TextView tvClipTitle;

  private FragmentClipsBinding(@NonNull FrameLayout rootView, @NonNull Button btnLikeClip,
      @NonNull VideoView clipVideoView, @NonNull ImageView ivClipAvatar,
      @NonNull TextView tvClipAuthor, @NonNull TextView tvClipGame, @NonNull TextView tvClipLikes,
      @NonNull TextView tvClipTitle) {
    this.rootView = rootView;
    this.btnLikeClip = btnLikeClip;
    this.clipVideoView = clipVideoView;
    this.ivClipAvatar = ivClipAvatar;
    this.tvClipAuthor = tvClipAuthor;
    this.tvClipGame = tvClipGame;
    this.tvClipLikes = tvClipLikes;
    this.tvClipTitle = tvClipTitle;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers get the root without casting from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only shapes the layout parameters, and
    // attachToParent is handled by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_clips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClipsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If clip_video_view is missing, btn_like_clip resolves first, id becomes
    // R.id.clip_video_view, the break skips the five later lookups, and the exception names
    // clip_video_view.
    missingId: {
      id = R.id.btn_like_clip;
      Button btnLikeClip = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeClip == null) {
        break missingId;
      }

      id = R.id.clip_video_view;
      VideoView clipVideoView = ViewBindings.findChildViewById(rootView, id);
      if (clipVideoView == null) {
        break missingId;
      }

      id = R.id.iv_clip_avatar;
      ImageView ivClipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivClipAvatar == null) {
        break missingId;
      }

      id = R.id.tv_clip_author;
      TextView tvClipAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvClipAuthor == null) {
        break missingId;
      }

      id = R.id.tv_clip_game;
      TextView tvClipGame = ViewBindings.findChildViewById(rootView, id);
      if (tvClipGame == null) {
        break missingId;
      }

      id = R.id.tv_clip_likes;
      TextView tvClipLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvClipLikes == null) {
        break missingId;
      }

      id = R.id.tv_clip_title;
      TextView tvClipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClipTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a layout with another root type throws
      // ClassCastException here after all seven children were found.
      return new FragmentClipsBinding((FrameLayout) rootView, btnLikeClip, clipVideoView,
          ivClipAvatar, tvClipAuthor, tvClipGame, tvClipLikes, tvClipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
