/*
 * Shows the first clip of a feed reply in a looping video player, with its title, author, like
 * count and game text, and lets the user like it. onCreateView finds the views, starts the feed
 * request and wires the like button. A feed reply stores the clip id that toggleLike posts to. The
 * like reply, not local state, sets the shown count and the button label.
 */
package com.evtenex.client.clips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.google.gson.JsonObject;

public class ClipsFragment extends Fragment {

    private TextView tvClipTitle, tvClipAuthor, tvClipLikes, tvClipGame;
    private VideoView videoView;
    private ImageView ivAuthorAvatar;
    private Button btnLikeClip;

    /**
     * This is the id that toggleLike posts to. It stays 0, and a tap on like sends nothing, until a
     * feed reply with at least one clip replaces it.
     */
    private int currentClipId = 0;
    /**
     * Last like state from the server. It is set only in toggleLike's reply and is read there to
     * choose the button label.
     */
    private boolean isLiked = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clips, container, false);

        tvClipTitle = view.findViewById(R.id.tv_clip_title);
        tvClipAuthor = view.findViewById(R.id.tv_clip_author);
        tvClipLikes = view.findViewById(R.id.tv_clip_likes);
        tvClipGame = view.findViewById(R.id.tv_clip_game);
        ivAuthorAvatar = view.findViewById(R.id.iv_clip_avatar);
        btnLikeClip = view.findViewById(R.id.btn_like_clip);
        videoView = view.findViewById(R.id.clip_video_view);

        // The request starts after every view field is assigned, because the reply callback writes
        // to those fields.
        loadClipsFeed();

        btnLikeClip.setOnClickListener(v -> toggleLike());

        return view;
    }

    private void loadClipsFeed() {
        ApiClient.get("/clips/feed", JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Only the first clip is shown. If the clips array is absent or empty, the screen
                // and currentClipId stay as they were.
                if (result.has("clips") && result.getAsJsonArray("clips").size() > 0) {
                    JsonObject clip = result.getAsJsonArray("clips").get(0).getAsJsonObject();
                    // Every field except avatar_url is read without a has() check, so each must be
                    // present in the clip object.
                    currentClipId = clip.get("id").getAsInt();

                    tvClipTitle.setText(clip.get("title").getAsString());
                    tvClipAuthor.setText("@" + clip.get("username").getAsString());
                    tvClipLikes.setText("\u2764\ufe0f " + clip.get("likes_count").getAsInt());
                    tvClipGame.setText("\ud83c\udfae " + clip.get("game_title").getAsString());

                    // The avatar is skipped when the fragment has no context or the clip has no
                    // avatar_url. The other views are filled either way.
                    if (getContext() != null && clip.has("avatar_url")) {
                        Glide.with(getContext())
                                .load(clip.get("avatar_url").getAsString())
                                .into(ivAuthorAvatar);
                    }

                    String videoUrl = clip.get("video_url").getAsString();
                    videoView.setVideoPath(videoUrl);
                    // Playback waits for the player to be prepared. Setting looping on the
                    // MediaPlayer makes the clip repeat until it is stopped.
                    videoView.setOnPreparedListener(mp -> {
                        mp.setLooping(true);
                        videoView.start();
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The toast needs a context, so an error that arrives while the fragment is
                // detached is dropped without notice.
                if (getContext() != null) Toast.makeText(getContext(), "Klip y\u00fckleme hatas\u0131: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toggleLike() {
        // With id 0 (no feed reply yet) or a negative id, the tap sends no request.
        if (currentClipId <= 0) return;
        // The body is an empty JSON object. The reply's is_liked and likes_count decide what is
        // shown afterwards.
        ApiClient.post("/clips/" + currentClipId + "/like", "{}", JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                isLiked = result.get("is_liked").getAsBoolean();
                int likes = result.get("likes_count").getAsInt();
                tvClipLikes.setText("\u2764\ufe0f " + likes);
                // One label is chosen for each value of isLiked. The count text above uses the
                // same prefix as in the feed view.
                btnLikeClip.setText(isLiked ? "\u2764\ufe0f Be\u011fenildi" : "\ud83e\udd0d Be\u011fen (+Rep)");
            }

            @Override
            public void onError(String errorMessage) {
                // Ignore
            }
        });
    }
}
