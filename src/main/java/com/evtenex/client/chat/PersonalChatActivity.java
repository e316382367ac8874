/*
 * A one-to-one chat screen that keeps a friend's conversation in sync by polling the server every
 * 1.5 seconds and rendering it in a RecyclerView. onCreate reads the friend from intent extras
 * with defaults, requires a logged-in user id, sets up the header, call buttons, list and send
 * actions, then marks the chat read, loads it and starts polling. loadMessages replaces
 * messageList wholesale with server data, while sendMessage appends a pending item at once and
 * either reloads on success or marks it failed on error. The isDestroyed flag and the handler
 * cleanup in onDestroy make late network callbacks and polls do nothing after the activity dies.
 */
package com.evtenex.client.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.evtenex.client.webrtc.CallActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PersonalChatActivity extends AppCompatActivity {

    // ── State ────────────────────────────────────────────────────────────────
    private int myUserId;
    /**
     * Read from the FRIEND_ID extra and set to 1 when the extra is absent.
     */
    private int friendId;
    private String friendName;
    private String friendAvatar;
    private String friendStatus;

    // ── Message list ─────────────────────────────────────────────────────────
    private final List<MessageItem> messageList = new ArrayList<>();
    /**
     * Holds the same list instance as messageList, so every change to the list must be followed by
     * a notify call.
     */
    private MessageAdapter adapter;

    // ── Views ────────────────────────────────────────────────────────────────
    private RecyclerView rvMessages;
    private EditText etInput;

    // ── Handlers ─────────────────────────────────────────────────────────────
    private final Handler pollHandler      = new Handler(Looper.getMainLooper());

    /**
     * Cleared of every pending callback in onDestroy.
     */
    private final Handler typingHandler    = new Handler(Looper.getMainLooper());
    /**
     * Created in startPolling and removed in onDestroy.
     */
    private Runnable pollRunnable;

    /**
     * Checked by every asynchronous callback so results arriving after destruction are dropped.
     */
    private boolean isDestroyed  = false;
    /**
     * Allows one send in flight; sends attempted while it is set are ignored and the text stays in
     * the field.
     */
    private boolean isSending    = false;
    /**
     * Size of the last server list; a poll that returns the same count skips the rebuild.
     */
    private int lastMsgCount     = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_chat);

        // ── Extract intent extras ─────────────────────────────────────────
        friendId      = getIntent().getIntExtra("FRIEND_ID", 1);
        // Missing extras are replaced with defaults so later code can call isEmpty and setText
        // without null checks.
        friendName    = getIntent().getStringExtra("FRIEND_NAME");
        if (friendName == null) friendName = "Kullanıcı";
        friendAvatar  = getIntent().getStringExtra("FRIEND_AVATAR");
        if (friendAvatar == null) friendAvatar = "";
        friendStatus  = getIntent().getStringExtra("FRIEND_STATUS");
        if (friendStatus == null) friendStatus = "🟢 Çevrimiçi";

        myUserId = SessionManager.getInstance(this).getUserId();
        // A non-positive id means no session, so the screen closes before any views, requests or
        // polling are set up.
        if (myUserId <= 0) {
            Toast.makeText(this, "Sohbet için oturum açmalısınız.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // ── Back button ───────────────────────────────────────────────────
        View btnBack = findViewById(R.id.btn_chat_back);
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());

        // ── Header views ──────────────────────────────────────────────────
        ImageView ivAvatar = findViewById(R.id.iv_chat_friend_avatar);
        // The avatar loads only for a non-empty URL; otherwise the image view keeps whatever the
        // layout gives it.
        if (ivAvatar != null && !friendAvatar.isEmpty()) {
            Glide.with(this)
                    .load(friendAvatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .into(ivAvatar);
        }
        TextView tvName = findViewById(R.id.tv_chat_friend_name);
        if (tvName != null) tvName.setText(friendName);

        TextView tvStatus = findViewById(R.id.tv_chat_friend_status);
        if (tvStatus != null) tvStatus.setText(friendStatus);

        // ── Voice / Video call buttons ─────────────────────────────────────
        // Both sides name the room by the two user ids, lower first, so they meet in one room.
        String roomId = "call_" + Math.min(myUserId, friendId) + "_" + Math.max(myUserId, friendId);
        // For users 42 and 7 both sides compute call_7_42; the voice and video buttons start
        // CallActivity with the same room and differ only in IS_VIDEO.
        View btnVoice = findViewById(R.id.btn_chat_voice_call);
        if (btnVoice != null) btnVoice.setOnClickListener(v -> {
            Intent cIntent = new Intent(this, CallActivity.class);
            cIntent.putExtra("ROOM_ID", roomId);
            cIntent.putExtra("IS_VIDEO", false);
            startActivity(cIntent);
        });
        View btnVideo = findViewById(R.id.btn_chat_video_call);
        if (btnVideo != null) btnVideo.setOnClickListener(v -> {
            Intent cIntent = new Intent(this, CallActivity.class);
            cIntent.putExtra("ROOM_ID", roomId);
            cIntent.putExtra("IS_VIDEO", true);
            startActivity(cIntent);
        });

        // ── RecyclerView ──────────────────────────────────────────────────
        rvMessages = findViewById(R.id.rv_personal_chat_messages);
        etInput    = findViewById(R.id.et_personal_chat_input);

        adapter = new MessageAdapter(messageList, myUserId);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setStackFromEnd(true); // ← Keeps scroll at bottom!
        rvMessages.setLayoutManager(llm);
        rvMessages.setAdapter(adapter);

        // ── Send button ───────────────────────────────────────────────────
        View btnSend = findViewById(R.id.btn_personal_chat_send);
        if (btnSend != null) btnSend.setOnClickListener(v -> sendMessage());

        // Enter key to send
        if (etInput != null)
            etInput.setOnEditorActionListener((v, actionId, event) -> {
                // Every editor action sends, and returning true consumes the event.
                sendMessage();
                return true;
            });

        // ── Initial load ──────────────────────────────────────────────────
        markAsRead();
        // Forces a rebuild and scroll even when the server count matches the initial 0.
        loadMessages(true);
        // The first poll runs 1.5 seconds after this initial load.
        startPolling();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // LOAD MESSAGES
    // ─────────────────────────────────────────────────────────────────────────

    private void loadMessages(boolean scrollToBottom) {
        if (isDestroyed || isFinishing()) return;
        // Both ids go in the query so the server can return the conversation between the two
        // users.
        String url = "/friends/messages?user_id=" + myUserId + "&with_user=" + friendId;
        ApiClient.get(url, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (isDestroyed || isFinishing()) return;
                // A response without a messages key leaves the list untouched.
                if (!result.has("messages")) return;
                JsonArray msgs = result.getAsJsonArray("messages");

                // Only update if count changed OR force scroll
                if (msgs.size() == lastMsgCount && !scrollToBottom) return;
                // If a poll sees 10 messages twice, the second returns above; at 11 the count is
                // stored and the list is rebuilt.
                lastMsgCount = msgs.size();

                // Remove pending/local-optimistic items
                messageList.removeIf(m -> m.pending);

                List<MessageItem> fresh = new ArrayList<>();
                for (int i = 0; i < msgs.size(); i++) {
                    JsonObject m = msgs.get(i).getAsJsonObject();
                    int sId  = safeInt(m, "sender_id", 0);
                    String txt = safeStr(m, "message", "");
                    // Uses time_str, then created_at, then a fixed fallback, so a message with
                    // only created_at shows that value.
                    String time = safeStr(m, "time_str", safeStr(m, "created_at", "Şimdi"));
                    // Server items are never pending and keep the default sent status.
                    fresh.add(new MessageItem(sId, txt, time, false));
                }

                boolean newMsg = fresh.size() > messageList.size();
                // Clearing and refilling keeps the same list instance that the adapter holds;
                // assigning a new list would leave the adapter showing the old one.
                messageList.clear();
                messageList.addAll(fresh);
                adapter.notifyDataSetChanged();

                if (scrollToBottom || newMsg) {
                    if (!messageList.isEmpty())
                        rvMessages.post(() -> {
                            if (!isDestroyed)
                                rvMessages.scrollToPosition(messageList.size() - 1);
                        });
                }
            }

            @Override
            public void onError(String error) {
                // Silent
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // SEND MESSAGE
    // ─────────────────────────────────────────────────────────────────────────

    private void sendMessage() {
        // The guards run before the field is cleared, so a blocked send keeps the typed text.
        if (isDestroyed || isFinishing() || isSending) return;
        if (etInput == null) return;
        String text = etInput.getText().toString().trim();
        if (text.isEmpty()) return;

        etInput.setText("");

        // Optimistic UI add
        MessageItem optimistic = new MessageItem(myUserId, text, "Şimdi ↗", true);
        // The pending item uses the user's own id, so it renders on the right with the pending
        // background until a reload replaces it.
        messageList.add(optimistic);
        adapter.notifyItemInserted(messageList.size() - 1);
        rvMessages.scrollToPosition(messageList.size() - 1);

        // Set only after the text passed every check, and cleared in both callbacks.
        isSending = true;

        // Building the body through Gson escapes quotes and other special characters in the
        // message text.
        JsonObject body = new JsonObject();
        body.addProperty("sender_id",   myUserId);
        body.addProperty("receiver_id", friendId);
        body.addProperty("message",     text);

        ApiClient.post("/friends/message/send", body.toString(), JsonObject.class,
                new ApiClient.ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        isSending = false;
                        // Reload to replace the optimistic item with server data
                        loadMessages(true);
                    }

                    @Override
                    public void onError(String error) {
                        isSending = false;
                        // The failed item is no longer pending, so it survives the pending filter
                        // and stays visible until the next full rebuild replaces the list with
                        // server data.
                        optimistic.pending = false;
                        optimistic.status = "failed";
                        // The adapter also replaces the time line with a failure label, because
                        // status is now failed.
                        optimistic.message = "❌ " + text + " (gönderilemedi)";
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MARK AS READ
    // ─────────────────────────────────────────────────────────────────────────

    private void markAsRead() {
        // Only two integers go into the format, so the JSON needs no escaping.
        String body = String.format("{\"user_id\":%d,\"with_user\":%d}", myUserId, friendId);
        // The outcome is ignored either way.
        ApiClient.post("/friends/messages/read", body, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override public void onSuccess(JsonObject r) { /* ok */ }
            @Override public void onError(String error)    { /* ignore */ }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // POLLING  (1500ms)
    // ─────────────────────────────────────────────────────────────────────────

    private void startPolling() {
        // Each run schedules the next one 1.5 seconds later without waiting for the previous
        // request; once the activity is destroyed or finishing, a run returns before rescheduling
        // and polling stops.
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDestroyed || isFinishing()) return;
                loadMessages(false);
                pollHandler.postDelayed(this, 1500);
            }
        };
        pollHandler.postDelayed(pollRunnable, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDestroyed = false;
        // Marks the conversation read each time the screen comes back to the foreground.
        markAsRead();

    }

    @Override
    protected void onDestroy() {
        // Set first so any request still in flight returns early in its callback.
        isDestroyed = true;
        pollHandler.removeCallbacks(pollRunnable);
        typingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ADAPTER
    // ─────────────────────────────────────────────────────────────────────────

    public static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MsgVH> {

        /**
         * The activity's own messageList, shared by reference.
         */
        private final List<MessageItem> items;
        private final int myId;

        public MessageAdapter(List<MessageItem> items, int myId) {
            this.items = items;
            this.myId  = myId;
        }

        @Override
        public MsgVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_message, parent, false);
            return new MsgVH(v);
        }

        @Override
        public void onBindViewHolder(MsgVH holder, int position) {
            // Guards against a position outside the list.
            if (position < 0 || position >= items.size()) return;
            MessageItem item = items.get(position);

            holder.tvText.setText(item.message);

            String timeDisplay = item.time;
            // A pending state takes priority, then a failed status; otherwise the stored time is
            // shown.
            if (item.pending) timeDisplay = "⏳ gönderiliyor...";
            else if ("failed".equals(item.status)) timeDisplay = "❌ gönderilemedi";
            holder.tvTime.setText(timeDisplay);

            // Compares sender ids, so items whose sender defaulted to 0 show as the friend's
            // messages.
            boolean isMe = item.senderId == myId;
            holder.container.setGravity(isMe
                    ? Gravity.END
                    : Gravity.START);

            // Bubble colors
            if (isMe) {
                // The user's own pending messages get a different background from confirmed ones.
                holder.card.setBackgroundResource(item.pending
                        ? R.drawable.chip_inactive_bg
                        : R.drawable.btn_gradient_cyan);
                holder.tvText.setTextColor(Color.WHITE);
                holder.tvTime.setTextColor(0xFFCBD5E1);
            } else {
                holder.card.setBackgroundResource(R.drawable.card_glass_bg);
                holder.tvText.setTextColor(0xFFF1F5F9);
                holder.tvTime.setTextColor(0xFF64748B);
            }
        }

        @Override
        public int getItemCount() { return items.size(); }

        /**
         * Caches the four views of one item_chat_message row so binding does no lookups.
         */
        static class MsgVH extends RecyclerView.ViewHolder {
            LinearLayout container;
            LinearLayout card;
            TextView tvText;
            TextView tvTime;

            MsgVH(View v) {
                super(v);
                container = v.findViewById(R.id.layout_bubble_container);
                card      = v.findViewById(R.id.bubble_card);
                tvText    = v.findViewById(R.id.tv_msg_text);
                tvTime    = v.findViewById(R.id.tv_msg_time);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MODEL
    // ─────────────────────────────────────────────────────────────────────────

    public static class MessageItem {
        public int senderId;
        public String message;
        public String time;
        public boolean pending;
        public String status; // "sent", "failed"

        public MessageItem(int senderId, String message, String time, boolean pending) {
            this.senderId = senderId;
            this.message  = message;
            this.time     = time;
            this.pending  = pending;
            // Every item starts as sent; only a failed send in sendMessage changes it to failed.
            this.status   = "sent";
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    private static String safeStr(JsonObject o, String k, String def) {
        // Returns the default when the key is missing, holds JSON null, or getAsString throws on
        // an array or object, so a null message becomes the empty string.
        try { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def; }
        catch (Exception e) { return def; }
    }

    private static int safeInt(JsonObject o, String k, int def) {
        // A value that cannot parse as an int, such as the string abc, throws inside the try and
        // yields the default.
        try { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def; }
        catch (Exception e) { return def; }
    }
}
