/*
 * Runs the signed-in user's chat screen, which has three tabs: conversations, friends grouped as
 * in-game, online and offline, and voice lobbies. onCreateView binds the views and wires the tab,
 * search and add-friend controls. It then loads conversations once and starts a main-thread poll
 * that reloads them every two seconds until onDestroyView sets the destroyed flag and removes the
 * pending post. Conversation rows live in convList, which is the same list object the adapter
 * keeps as its unfiltered source; the adapter's filter narrows a second, displayed list. Friend
 * and lobby cards are built in code, and tapping one opens a personal chat or a voice call
 * activity.
 */
package com.evtenex.client.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.evtenex.client.chat.PersonalChatActivity;
import com.evtenex.client.webrtc.CallActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {

    private LinearLayout layoutLobbies, layoutInGame, layoutOnline, layoutOffline;
    private RecyclerView rvConversations;
    private ConversationAdapter convAdapter;
    /**
     * Holds the conversation rows. The adapter receives this very list as its all list, so
     * clearing or filling it here also changes the adapter's unfiltered source. It is a field, so
     * it keeps its rows when the view is rebuilt on the same instance.
     */
    private final List<ConvItem> convList = new ArrayList<>();
    private SessionManager session;
    private ImageView ivMyAvatar;
    private TextView tvMyUsername;
    private ProgressBar pbLoading;
    private LinearLayout panelMessages;
    private View panelOnline, panelLobbies;
    private TextView tabMessages, tabOnline, tabLobbies;
    private LinearLayout layoutSearchBar;
    private EditText etSearch;
    /**
     * Bound to the main looper, so the poll runnable and each loadAllData call it makes run on the
     * UI thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onDestroyView can remove the pending post. startPolling replaces it on each view
     * creation.
     */
    private Runnable pollRunnable;
    /**
     * Index of the visible tab as set by switchTab: 0 for messages, 1 for online friends and 2 for
     * lobbies.
     */
    private int activeTab = 0;
    /**
     * Read by both loaders, by their success callbacks and by the poll runnable, so work that
     * finishes after the view is gone returns early instead of touching released views.
     */
    private boolean destroyed = false;

    /**
     * One row of the conversation list. It is filled either from a conversation record or, as a
     * fallback, from an online friend with an empty time and zero unread. openChat reads friendId,
     * username, avatarUrl and isOnline from it.
     */
    public static class ConvItem {
        public int friendId; public String username, avatarUrl, lastMessage, time;
        public boolean isOnline, isInGame; public int unreadCount;
        public ConvItem(int friendId, String username, String avatarUrl, String lastMessage, String time,
                        boolean isOnline, boolean isInGame, int unreadCount) {
            this.friendId=friendId; this.username=username; this.avatarUrl=avatarUrl; this.lastMessage=lastMessage; this.time=time;
            this.isOnline=isOnline; this.isInGame=isInGame; this.unreadCount=unreadCount;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ivMyAvatar = view.findViewById(R.id.iv_my_avatar);
        tvMyUsername = view.findViewById(R.id.tv_my_username);
        layoutLobbies = view.findViewById(R.id.layout_voice_lobbies);
        layoutInGame = view.findViewById(R.id.layout_ingame_friends);
        layoutOnline = view.findViewById(R.id.layout_online_friends);
        layoutOffline = view.findViewById(R.id.layout_offline_friends);
        rvConversations = view.findViewById(R.id.rv_conversations);
        pbLoading = view.findViewById(R.id.pb_chat_loading);
        panelMessages = view.findViewById(R.id.panel_messages);
        panelOnline = view.findViewById(R.id.panel_online);
        panelLobbies = view.findViewById(R.id.panel_lobbies);
        tabMessages = view.findViewById(R.id.tab_messages);
        tabOnline = view.findViewById(R.id.tab_online);
        tabLobbies = view.findViewById(R.id.tab_lobbies);
        layoutSearchBar = view.findViewById(R.id.layout_search_bar);
        etSearch = view.findViewById(R.id.et_search_chat);
        // The session supplies the user id that every request in this class checks and sends.
        session = SessionManager.getInstance(requireContext());
        // The same instance can build its view again after onDestroyView, as when it returns from
        // the back stack.
        destroyed = false;

        if (tvMyUsername != null) tvMyUsername.setText(session.getUsername());
        syncMyAvatar();

        // The adapter copies convList's current rows into its displayed list now. Later rows
        // arrive through update. openChat is passed as the row click action.
        convAdapter = new ConversationAdapter(convList, this::openChat);
        rvConversations.setLayoutManager(new LinearLayoutManager(getContext()));
        rvConversations.setAdapter(convAdapter);

        // Sekme geçişleri
        if (tabMessages != null) tabMessages.setOnClickListener(v -> switchTab(0));
        if (tabOnline != null) tabOnline.setOnClickListener(v -> switchTab(1));
        if (tabLobbies != null) tabLobbies.setOnClickListener(v -> switchTab(2));

        // Arama paneli
        View btnSearch = view.findViewById(R.id.btn_search_chat);
        // Shows or hides the search bar; the button may be absent from the layout, hence the null
        // check.
        if (btnSearch != null) btnSearch.setOnClickListener(v -> toggleSearch());

        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int st, int co, int a) {}
                // Filters on every keystroke against the adapter's full list. Clearing the field
                // restores all rows.
                @Override public void onTextChanged(CharSequence s, int st, int b, int co) { filterConv(s.toString()); }
                @Override public void afterTextChanged(Editable s) {}
            });
        }

        // Arkadaş ekle butonu
        View btnAdd = view.findViewById(R.id.btn_add_friend);
        // Opens a dialog that sends a friend request by code; it does not refresh the lists
        // afterwards.
        if (btnAdd != null) btnAdd.setOnClickListener(v -> showAddFriendDialog());

        // The first load runs immediately. The poll's first run comes two seconds later, so the
        // screen is not left empty until then.
        loadAllData();
        startPolling();
        return view;
    }

    /**
     * A tab number outside 0 to 2 hides all three panels and dims all three tabs. Opening tab 1 or
     * 2 fetches the friends list again each time, so those panels show the server's state at the
     * moment of the switch. Tab 0 instead relies on the poll.
     */
    private void switchTab(int tab) {
        activeTab = tab;
        panelMessages.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        panelOnline.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        panelLobbies.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        // The active tab gets the lighter text color and the indicator drawable, and the other two
        // get the dimmer color and a transparent background.
        tabMessages.setTextColor(tab == 0 ? 0xFFF1F5F9 : 0xFF475569);
        tabOnline.setTextColor(tab == 1 ? 0xFFF1F5F9 : 0xFF475569);
        tabLobbies.setTextColor(tab == 2 ? 0xFFF1F5F9 : 0xFF475569);
        tabMessages.setBackgroundResource(tab == 0 ? R.drawable.tab_active_indicator : android.R.color.transparent);
        tabOnline.setBackgroundResource(tab == 1 ? R.drawable.tab_active_indicator : android.R.color.transparent);
        tabLobbies.setBackgroundResource(tab == 2 ? R.drawable.tab_active_indicator : android.R.color.transparent);
        if (tab == 1 || tab == 2) loadFriendsAndLobbies();
    }

    private void toggleSearch() {
        if (layoutSearchBar == null) return;
        // Hidden becomes visible with focus in the field, and visible becomes hidden. Hiding keeps
        // the typed text, so any filter stays applied to the list.
        boolean vis = layoutSearchBar.getVisibility() == View.VISIBLE;
        layoutSearchBar.setVisibility(vis ? View.GONE : View.VISIBLE);
        if (!vis && etSearch != null) etSearch.requestFocus();
    }

    private void filterConv(String q) {
        if (convAdapter != null) convAdapter.filter(q);
    }

    private void syncMyAvatar() {
        // Without a stored session (a non-positive id) no request in this class is sent.
        int userId = session.getUserId();
        if (userId <= 0) return;
        // Fetches the user's profile only to read the avatar URL. Errors are ignored, and the
        // image view keeps whatever the layout gave it.
        ApiClient.get("/user/profile?user_id=" + userId, JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() { public void onSuccess(JsonObject r) {
                // Glide is bound to the fragment, so the load follows its lifecycle. The
                // getContext check skips a response that arrives after detach.
                if (r.has("user") && ivMyAvatar != null && getContext() != null)
                    Glide.with(ChatFragment.this).load(safeStr(r.getAsJsonObject("user"), "avatar_url", ""))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(ivMyAvatar);
            } public void onError(String e) {}});
    }

    private void loadAllData() {
        // Returns early once the view is destroyed or the fragment is detached, which also turns a
        // late poll run into a no-op.
        if (destroyed || getContext() == null) return;
        int userId = session.getUserId();
        if (userId <= 0) return;

        // The spinner shows only while nothing is listed yet, so polls over a filled list do not
        // flash it.
        if (pbLoading != null && convList.isEmpty()) pbLoading.setVisibility(View.VISIBLE);

        ApiClient.get("/friends/conversations?user_id=" + userId, JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() {
                @Override public void onSuccess(JsonObject result) {
                    if (destroyed || getContext() == null) return;
                    if (pbLoading != null) pbLoading.setVisibility(View.GONE);

                    // A fresh list is built first, so the rows on screen change in one step when
                    // it is swapped in.
                    List<ConvItem> newList = new ArrayList<>();
                    // Önce konuşmaları al
                    if (result.has("conversations")) {
                        JsonArray arr = result.getAsJsonArray("conversations");
                        for (int i = 0; i < arr.size(); i++) {
                            JsonObject c = arr.get(i).getAsJsonObject();
                            // Missing or unreadable fields fall back to defaults through safeInt
                            // and safeStr. For example, is_online of 1 gives true, while 0, a
                            // missing key or a text value gives false.
                            int fid = safeInt(c, "friend_id", 0);
                            String uname = safeStr(c, "username", "?");
                            String av = safeStr(c, "avatar_url", "");
                            String last = safeStr(c, "last_message", "Henüz mesaj yok");
                            String time = safeStr(c, "last_time", "");
                            boolean online = safeInt(c, "is_online", 0) == 1;
                            boolean ig = safeInt(c, "is_in_game", 0) == 1;
                            int unread = safeInt(c, "unread_count", 0);
                            newList.add(new ConvItem(fid, uname, av, last, time, online, ig, unread));
                        }
                    }
                    // Konuşma yoksa çevrimiçi arkadaşları göster
                    if (newList.isEmpty() && result.has("online_friends")) {
                        JsonArray arr = result.getAsJsonArray("online_friends");
                        for (int i = 0; i < arr.size(); i++) {
                            JsonObject f = arr.get(i).getAsJsonObject();
                            int fid = safeInt(f, "id", 0);
                            String un = safeStr(f, "username", "?");
                            String av = safeStr(f, "avatar", "");
                            String st = safeStr(f, "status_text", "Çevrimiçi");
                            newList.add(new ConvItem(fid, un, av, st, "", true, false, 0));
                        }
                    }
                    // convList and the adapter's all list are one object. Clearing and filling
                    // convList and then calling update therefore leaves both holding newList
                    // exactly once. The current search text is then applied again, so a poll does
                    // not undo an active filter.
                    if (convAdapter != null) {
                        convList.clear();
                        convList.addAll(newList);
                        convAdapter.update(newList);
                        if (etSearch != null) filterConv(etSearch.getText().toString());
                    }
                }
                // When the conversation request fails, the friends list is fetched instead. Its
                // success handler can fill an empty conversation list from online friends.
                @Override public void onError(String e) {
                    if (pbLoading != null) pbLoading.setVisibility(View.GONE);
                    loadFriendsAndLobbies(); // Hata durumunda arkadaş listesini yükle
                }
            });
    }

    /**
     * Fetches one friends response and rebuilds each section whose key is present. A section whose
     * key is absent keeps its previous cards.
     */
    private void loadFriendsAndLobbies() {
        if (destroyed || getContext() == null) return;
        int userId = session.getUserId();
        if (userId <= 0) return;
        ApiClient.get("/friends/list?user_id=" + userId, JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() {
                @Override public void onSuccess(JsonObject result) {
                    if (destroyed || getContext() == null) return;

                    // Old lobby cards are removed first, so repeated tab switches do not stack
                    // duplicates.
                    if (result.has("voice_lobbies") && layoutLobbies != null) {
                        layoutLobbies.removeAllViews();
                        JsonArray lobbies = result.getAsJsonArray("voice_lobbies");
                        for (int i = 0; i < lobbies.size(); i++) addLobbyView(lobbies.get(i).getAsJsonObject());
                    }
                    // In-game entries always go to the in-game container. For the other two
                    // arrays, addFriendCard picks the online or offline container from each
                    // entry's own is_online value, not from the array it came from.
                    if (result.has("in_game_friends") && layoutInGame != null) {
                        layoutInGame.removeAllViews();
                        JsonArray arr = result.getAsJsonArray("in_game_friends");
                        for (int i = 0; i < arr.size(); i++) addFriendCard(arr.get(i).getAsJsonObject(), true);
                    }
                    if (result.has("online_friends") && layoutOnline != null) {
                        layoutOnline.removeAllViews();
                        JsonArray arr = result.getAsJsonArray("online_friends");
                        for (int i = 0; i < arr.size(); i++) addFriendCard(arr.get(i).getAsJsonObject(), false);
                    }
                    if (result.has("offline_friends") && layoutOffline != null) {
                        layoutOffline.removeAllViews();
                        JsonArray arr = result.getAsJsonArray("offline_friends");
                        for (int i = 0; i < arr.size(); i++) addFriendCard(arr.get(i).getAsJsonObject(), false);
                    }

                    // Konuşma listesi boşsa arkadaş listesinden doldur
                    if (convList.isEmpty()) {
                        List<ConvItem> fallback = new ArrayList<>();
                        if (result.has("online_friends")) {
                            JsonArray arr = result.getAsJsonArray("online_friends");
                            for (int i = 0; i < arr.size(); i++) {
                                JsonObject f = arr.get(i).getAsJsonObject();
                                fallback.add(new ConvItem(
                                    safeInt(f, "id", 0), safeStr(f, "username", "?"),
                                    safeStr(f, "avatar", ""), safeStr(f, "status_text", ""), "", true, false, 0));
                            }
                        }
                        if (convAdapter != null && !fallback.isEmpty()) {
                            convList.clear(); convList.addAll(fallback); convAdapter.update(fallback);
                        }
                    }
                }
                @Override public void onError(String e) {}
            });
    }

    /**
     * Each run schedules the next one two seconds later, so requests repeat until destroyed is
     * set. With a two-second delay, a request that takes longer can overlap the next one.
     */
    private void startPolling() {
        pollRunnable = new Runnable() {
            @Override public void run() {
                if (destroyed) return;
                loadAllData();
                pollHandler.postDelayed(this, 2000L);
            }
        };
        pollHandler.postDelayed(pollRunnable, 2000L);
    }

    /**
     * removeCallbacks drops the pending post. The flag makes any response that arrives later
     * return before touching views. It is set before super so both guards are in place while the
     * view is torn down.
     */
    @Override public void onDestroyView() {
        destroyed = true;
        pollHandler.removeCallbacks(pollRunnable);
        super.onDestroyView();
    }

    /**
     * Passes the row's identity as extras. The status extra is a ready-made label chosen by
     * isOnline alone, so an in-game row not marked online is labelled offline.
     */
    private void openChat(ConvItem item) {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), PersonalChatActivity.class);
        intent.putExtra("FRIEND_ID", item.friendId);
        intent.putExtra("FRIEND_NAME", item.username);
        intent.putExtra("FRIEND_AVATAR", item.avatarUrl);
        intent.putExtra("FRIEND_STATUS", item.isOnline ? "🟢 Çevrimiçi" : "⚫ Çevrimdışı");
        startActivity(intent);
    }

    // ==================== ARKADAŞ EKLE ====================
    private void showAddFriendDialog() {
        // An attached activity is needed both for the text field and for the dialog.
        if (getActivity() == null) return;
        EditText et = new EditText(getActivity());
        et.setHint("EvteNex kodu: Örn. GG-1088");
        et.setTextColor(0xFFFFFFFF);
        et.setHintTextColor(0xFF475569);
        new AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
            .setTitle("➕ Arkadaş Ekle")
            .setMessage("Arkadaşınızın EvteNex kodunu girin:")
            .setView(et)
            .setPositiveButton("İstek Gönder", (dialog, which) -> {
                // Input is trimmed, and blank or whitespace-only input closes the dialog without
                // sending a request.
                String code = et.getText().toString().trim();
                if (code.isEmpty()) return;
                int userId = session.getUserId();
                if (userId <= 0) {
                    Toast.makeText(getContext(), "Arkadaş eklemek için oturum açmalısınız.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Kullanıcı girdisi JSON içinde kaçışlansın diye Gson ile oluşturulur
                JsonObject body = new JsonObject();
                body.addProperty("user_id", userId);
                body.addProperty("friend_code", code);
                String payload = body.toString();
                // On success the reply's message is shown if it has one, otherwise a default. On
                // error the text ApiClient passes is shown as it is.
                ApiClient.post("/friends/add", payload, JsonObject.class,
                    new ApiClient.ApiCallback<JsonObject>() {
                        @Override public void onSuccess(JsonObject r) {
                            String msg = r.has("message") ? r.get("message").getAsString() : "İstek gönderildi!";
                            if (getContext() != null) Toast.makeText(getContext(), "✅ " + msg, Toast.LENGTH_SHORT).show();
                        }
                        @Override public void onError(String e) {
                            if (getContext() != null) Toast.makeText(getContext(), "❌ " + e, Toast.LENGTH_SHORT).show();
                        }
                    });
            })
            .setNegativeButton("İptal", null).show();
    }

    // ==================== UI COMPONENTS ====================
    @SuppressLint("SetTextI18n")
    private void addFriendCard(JsonObject f, boolean isInGame) {
        // Builds one friend card in code and adds it to the in-game, online or offline container.
        // Returns without adding anything once the fragment is detached.
        if (getContext() == null) return;
        int fId = safeInt(f, "id", 0);
        String un = safeStr(f, "username", "?");
        String av = safeStr(f, "avatar", "");
        // is_online counts as true when it is the number 1 or the boolean true. safeInt returns 0
        // for a boolean, because parsing true as an int throws. getAsBoolean on the number 1 gives
        // false. So each form is caught by one side of the or.
        boolean isOnline = safeInt(f, "is_online", 0) == 1 || (f.has("is_online") && !f.get("is_online").isJsonNull() && f.get("is_online").getAsBoolean());
        // The default status text follows the online flag and is used only when status_text is
        // missing or null.
        String st = safeStr(f, "status_text", isOnline ? "Çevrimiçi" : "Çevrimdışı");

        // These paddings and margins are raw pixels, while the avatar size below is scaled by
        // screen density.
        int paddingH = 28, paddingV = 20;
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setBackgroundResource(R.drawable.card_glass_bg);
        card.setPadding(paddingH, paddingV, paddingH, paddingV);
        card.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 10);
        card.setLayoutParams(lp);
        card.setClickable(true); card.setFocusable(true);

        // Offline için yarı saydam
        if (!isOnline && !isInGame) card.setAlpha(0.80f);

        // Avatar
        ImageView iv = new ImageView(getContext());
        // A size of 46 in density-independent units. At density 2.0 this is 92 pixels, and at 2.75
        // it is 126 after the int cast truncates 126.5.
        int size = (int)(46 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(size, size);
        ivLp.setMargins(0, 0, 24, 0);
        iv.setLayoutParams(ivLp);
        // Without an avatar URL no load starts and the image view stays empty.
        if (!av.isEmpty())
            Glide.with(this).load(av).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(iv);
        card.addView(iv);

        // Bilgi
        LinearLayout info = new LinearLayout(getContext());
        info.setOrientation(LinearLayout.VERTICAL);
        // A zero width with weight 1 lets the text column take the space left between the avatar
        // and the chat icon.
        info.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView tvN = new TextView(getContext());
        tvN.setText(un); tvN.setTextColor(0xFFF1F5F9); tvN.setTextSize(14f);
        tvN.setTypeface(null, android.graphics.Typeface.BOLD);
        info.addView(tvN);
        TextView tvS = new TextView(getContext());
        tvS.setText(st);
        if (isInGame) tvS.setTextColor(0xFF00E5FF);
        else if (isOnline) tvS.setTextColor(0xFF10B981);
        else tvS.setTextColor(0xFF64748B);
        tvS.setTextSize(11f);
        info.addView(tvS);
        card.addView(info);

        // Sohbet ikonu
        TextView btnChat = new TextView(getContext());
        btnChat.setText("💬"); btnChat.setTextSize(18f);
        btnChat.setPadding(20, 12, 20, 12);
        btnChat.setBackgroundResource(R.drawable.chip_inactive_bg);
        card.addView(btnChat);

        // Tıklama
        View.OnClickListener cl = v -> openChat(new ConvItem(fId, un, av, st, "", isOnline, isInGame, 0));
        card.setOnClickListener(cl); btnChat.setOnClickListener(cl);

        // A card whose container is missing from the layout is built but not shown.
        LinearLayout target = isInGame ? layoutInGame : (isOnline ? layoutOnline : layoutOffline);
        if (target != null) target.addView(card);
    }

    @SuppressLint("SetTextI18n")
    private void addLobbyView(JsonObject lob) {
        // Needs both a context and the lobby container, since the card is added straight into it.
        if (getContext() == null || layoutLobbies == null) return;
        String title = safeStr(lob, "title", "Lobi");
        String game = safeStr(lob, "game", "");
        // With users_count and ping missing, the subtitle reads the game name followed by • 0 kişi
        // (?).
        int count = safeInt(lob, "users_count", 0);
        String ping = safeStr(lob, "ping", "?");

        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setBackgroundResource(R.drawable.card_glass_bg);
        card.setPadding(28, 20, 28, 20);
        card.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 10);
        card.setLayoutParams(lp);

        TextView icon = new TextView(getContext());
        icon.setText("🔊"); icon.setTextSize(22f); icon.setPadding(0, 0, 20, 0);
        card.addView(icon);

        LinearLayout info = new LinearLayout(getContext());
        info.setOrientation(LinearLayout.VERTICAL);
        info.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView tvT = new TextView(getContext());
        tvT.setText(title); tvT.setTextColor(0xFFF1F5F9); tvT.setTextSize(14f);
        tvT.setTypeface(null, android.graphics.Typeface.BOLD);
        info.addView(tvT);
        TextView tvS = new TextView(getContext());
        tvS.setText(game + " • " + count + " kişi (" + ping + ")");
        tvS.setTextColor(0xFFF59E0B); tvS.setTextSize(11f);
        info.addView(tvS);
        card.addView(info);

        Button btnJ = new Button(getContext());
        btnJ.setText("🎙️ KATIL"); btnJ.setTextColor(0xFFFFFFFF);
        btnJ.setTextSize(11f); btnJ.setBackgroundResource(R.drawable.btn_gradient_gold);
        btnJ.setOnClickListener(v -> {
            // The lobby id is read at click time from the same JSON object. A missing id gives 0,
            // so the room becomes lobby_0.
            int lobbyId = safeInt(lob, "id", 0);
            int userId = session.getUserId();
            if (userId <= 0) {
                Toast.makeText(getContext(), "Sesli odaya katılmak için oturum açmalısınız.", Toast.LENGTH_LONG).show();
                return;
            }
            // %d writes both ids as plain integers, so lobby 7 and user 42 give
            // {"lobby_id":7,"user_id":42}.
            String payload = String.format("{\"lobby_id\":%d,\"user_id\":%d}", lobbyId, userId);
            // The call activity is started after this call returns, whatever the join's outcome. A
            // failed join shows no message.
            ApiClient.post("/friends/voice/join", payload, JsonObject.class,
                new ApiClient.ApiCallback<JsonObject>() {
                    @Override public void onSuccess(JsonObject r) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "🟢 " + title + " odasına bağlanıldı!", Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onError(String e) {}
                });
            Intent ci = new Intent(getContext(), CallActivity.class);
            // The room id is lobby_ plus the lobby id, and the call is voice only.
            ci.putExtra("ROOM_ID", "lobby_" + lobbyId);
            ci.putExtra("IS_VIDEO", false);
            startActivity(ci);
        });
        card.addView(btnJ);
        layoutLobbies.addView(card);
    }

    // ==================== ADAPTER ====================
    public static class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.VH> {
        /**
         * displayed is what the RecyclerView shows. all is the unfiltered source and is the
         * caller's list itself, not a copy.
         */
        private final List<ConvItem> displayed = new ArrayList<>();
        private final List<ConvItem> all;
        private final java.util.function.Consumer<ConvItem> onClickFn;

        public ConversationAdapter(List<ConvItem> items, java.util.function.Consumer<ConvItem> fn) {
            all = items; displayed.addAll(items); onClickFn = fn;
        }
        @SuppressLint("NotifyDataSetChanged")
        public void update(List<ConvItem> newList) {
            all.clear(); all.addAll(newList);
            displayed.clear(); displayed.addAll(newList);
            notifyDataSetChanged();
        }
        @SuppressLint("NotifyDataSetChanged")
        public void filter(String q) {
            displayed.clear();
            if (q.isEmpty()) displayed.addAll(all);
            else {
                String ql = q.toLowerCase();
                for (ConvItem c : all)
                    if (c.username.toLowerCase().contains(ql) || c.lastMessage.toLowerCase().contains(ql))
                        displayed.add(c);
            }
            notifyDataSetChanged();
        }

        @NonNull @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            return new VH(v);
        }
        @SuppressLint("SetTextI18n")
        @Override public void onBindViewHolder(@NonNull VH h, int pos) {
            // Every visual state is set in both branches because holders are reused across rows
            // and would otherwise keep the previous row's look.
            ConvItem item = displayed.get(pos);
            h.tvName.setText(item.username);
            h.tvLastMsg.setText(item.lastMessage.isEmpty() ? "Sohbet başlatmak için dokun" : item.lastMessage);
            h.tvTime.setText(item.time);
            // The dot is visible for online or in-game rows. In-game rows also have its background
            // removed, and other rows get it back, since holders are recycled.
            h.dotOnline.setVisibility((item.isOnline || item.isInGame) ? View.VISIBLE : View.GONE);
            if (item.isInGame) h.dotOnline.setBackgroundResource(0);
            else h.dotOnline.setBackgroundResource(R.color.brand_green);
            // Okunmamış mesaj rozeti
            if (item.unreadCount > 0) {
                h.tvUnread.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text, so 150 shows as 99+ and 7 shows as 7.
                h.tvUnread.setText(item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
                h.tvName.setTextColor(0xFFF1F5F9);
                h.tvLastMsg.setTextColor(0xFF94A3B8);
            } else {
                h.tvUnread.setVisibility(View.GONE);
                h.tvName.setTextColor(0xFF94A3B8);
                h.tvLastMsg.setTextColor(0xFF475569);
            }
            // Avatar
            if (!item.avatarUrl.isEmpty())
                Glide.with(h.ivAvatar).load(item.avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(h.ivAvatar);
            else Glide.with(h.ivAvatar).clear(h.ivAvatar);
            // Son mesaj önizlemesi
            h.tvLastMsg.setText(item.lastMessage.isEmpty() ? "Dokunarak sohbet başlat" : item.lastMessage);
            // Tıklama
            h.itemView.setOnClickListener(v -> onClickFn.accept(item));
        }
        /**
         * Counts the filtered rows, not the full list.
         */
        @Override public int getItemCount() { return displayed.size(); }

        /**
         * Looks up the row views once per holder, so binding only sets their values.
         */
        static class VH extends RecyclerView.ViewHolder {
            ImageView ivAvatar; View dotOnline;
            TextView tvName, tvLastMsg, tvTime, tvUnread;
            VH(View v) {
                super(v);
                ivAvatar = v.findViewById(R.id.iv_conv_avatar);
                dotOnline = v.findViewById(R.id.dot_conv_online);
                tvName = v.findViewById(R.id.tv_conv_name);
                tvLastMsg = v.findViewById(R.id.tv_conv_last_msg);
                tvTime = v.findViewById(R.id.tv_conv_time);
                tvUnread = v.findViewById(R.id.tv_conv_unread);
            }
        }
    }

    // ==================== HELPERS ====================
    private static String safeStr(JsonObject o, String k, String def) {
        // Returns the default for a missing key or a JSON null. It also returns the default for a
        // value such as an object, whose getAsString throws.
        try { return (o.has(k) && !o.get(k).isJsonNull()) ? o.get(k).getAsString() : def; }
        catch (Exception e) { return def; }
    }
    private static int safeInt(JsonObject o, String k, int def) {
        // Numbers and numeric strings convert. Text such as abc or a boolean throws inside
        // getAsInt and gives the default, and a fractional number such as 2.7 is truncated to 2.
        try { return (o.has(k) && !o.get(k).isJsonNull()) ? o.get(k).getAsInt() : def; }
        catch (Exception e) { return def; }
    }
}
