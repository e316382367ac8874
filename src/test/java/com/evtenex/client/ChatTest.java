/*
 * Tests the chat tab of MainActivity, PersonalChatActivity and CallActivity against the test
 * server, and tests ChatFragment's adapter on its own. send changes server state mid-test by
 * posting a message as another user through ApiClient. The main looper is then advanced so the
 * screen's periodic poll picks the message up, and waitFor blocks until the list shows it. Screens
 * are opened through openChatTab or chatWithKaan, both of which log in first. Call state is read
 * by reflection from CallActivity's callManager. The adapter tests bind rows by hand into a themed
 * FrameLayout to check filtering, unread badges and recycled avatars.
 */
package com.evtenex.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenex.client.api.ApiClient;
import com.evtenex.client.chat.PersonalChatActivity;
import com.evtenex.client.ui.ChatFragment;
import com.evtenex.client.webrtc.CallActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 to 17: the chat list, a personal chat and calls. */
public class ChatTest extends AppTestBase {

    /**
     * Set by openChatTab or by a test directly, before any view lookups on it.
     */
    private MainActivity main;

    /**
     * Logs in as user 1, opens the chat tab and waits until the list holds the two conversations
     * the server begins with, so callers start from a known state.
     */
    private RecyclerView openChatTab() {
        loginAs(1, "superadmin");
        main = startMainOn(R.id.nav_chat);
        RecyclerView list = main.findViewById(R.id.rv_conversations);
        waitFor("conversations", () -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /**
     * Posts a message from one user to another directly to the API, so the app only learns of it
     * through its own polling.
     */
    private static void send(int from, int to, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("sender_id", from);
        body.addProperty("receiver_id", to);
        body.addProperty("message", text);
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read. onError never sets it, so a failed post keeps the wait from passing.
        boolean[] done = {false};
        ApiClient.post("/friends/message/send", body.toString(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override public void onSuccess(JsonObject result) { done[0] = true; }
            @Override public void onError(String errorMessage) {}
        });
        waitFor("message stored", () -> done[0]);
    }

    @Test
    public void conversationsPollSearchTabsAndAddFriend() {
        RecyclerView list = openChatTab();
        assertEquals(List.of("kaan", "elif"), rowTexts(list, R.id.tv_conv_name));
        // Only the first row's badge is checked: kaan's conversation shows one unread message.
        assertEquals(List.of("1"), rowTexts(list, R.id.tv_conv_unread).subList(0, 1));

        send(5, 1, "Selam, lobiye gel!");
        // Advancing the main looper by two seconds fires the pending poll, and the new sender then
        // moves to the top as a third conversation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor("polled list", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("zeynep", rowTexts(list, R.id.tv_conv_name).get(0));

        click(main.findViewById(R.id.btn_search_chat));
        ((EditText) main.findViewById(R.id.et_search_chat)).setText("KODU");
        assertEquals(List.of("kaan"), rowTexts(list, R.id.tv_conv_name));
        send(3, 1, "Kodu bende");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor("polled search", () -> rowTexts(list, R.id.tv_conv_name).equals(List.of("elif", "kaan")));

        // The online tab splits friends across three layouts, each holding one friend here, and
        // the lobbies tab lists two voice lobbies.
        click(main.findViewById(R.id.tab_online));
        waitFor("friends", () -> ((ViewGroup) main.findViewById(R.id.layout_offline_friends)).getChildCount() == 1);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout_ingame_friends)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout_online_friends)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_online).getVisibility());
        click(main.findViewById(R.id.tab_lobbies));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.layout_voice_lobbies)).getChildCount());

        click(main.findViewById(R.id.btn_add_friend));
        // Clearing toasts first lets the next assertion prove that confirming the dialog with an
        // empty code shows nothing at all.
        ShadowToast.reset();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.btn_add_friend));
        ((EditText) shadowOf(dialog()).getView()).setText("GG-4210");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("✅ zeynep arkadaş olarak eklendi.");
        click(main.findViewById(R.id.btn_add_friend));
        ((EditText) shadowOf(dialog()).getView()).setText("GG-1001");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("❌ Kendinizi");
    }

    @Test
    public void rebuiltViewLoadsAgain_replyAfterLeavingIsDropped() {
        RecyclerView list = openChatTab();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment chat = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and reattaching the fragment destroys and recreates its view. The new
        // RecyclerView must load and poll again, which is shown by it reaching three rows after
        // send.
        fragments.beginTransaction().detach(chat).commitNow();
        fragments.beginTransaction().attach(chat).commitNow();
        RecyclerView rebuilt = main.findViewById(R.id.rv_conversations);
        send(5, 1, "Selam, lobiye gel!");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor("reloaded list", () -> rebuilt.getAdapter().getItemCount() == 3);

        click(main.findViewById(R.id.btn_add_friend));
        ((EditText) shadowOf(dialog()).getView()).setText("GG-4210");
        // The dialog button is pressed and the app leaves the chat tab at once, so the add-friend
        // reply lands after the chat screen is gone. Nothing is asserted after settle, so this
        // part only checks that the late reply is handled without throwing.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        settle(500);
    }

    @Test
    public void userWithoutAvatarOpensChat() {
        JsonObject[] reply = {null};
        // Registers a fresh account with no avatar, then logs in with the id from the reply's user
        // object.
        ApiClient.post("/auth/register", "{\"full_name\":\"Deniz Ak\",\"username\":\"deniz\",\"email\":\"deniz@evtenex.test\","
                + "\"phone\":\"1\",\"birth_date\":\"2000-01-01\",\"address\":\"A\",\"password\":\"p\"}", JsonObject.class,
                new ApiClient.ApiCallback<JsonObject>() {
                    @Override public void onSuccess(JsonObject result) { reply[0] = result; }
                    @Override public void onError(String errorMessage) {}
                });
        waitFor("the account", () -> reply[0] != null);
        loginAs(reply[0].getAsJsonObject("user").get("id").getAsInt(), "deniz");
        main = startMainOn(R.id.nav_chat);
        settle(500);
        // A filled username label shows that the chat header was built even though the account has
        // no avatar URL.
        assertEquals("deniz", ((TextView) main.findViewById(R.id.tv_my_username)).getText().toString());
    }

    @Test
    public void lobbyJoinCountsUserInAndOpensVoiceCall() {
        openChatTab();
        click(main.findViewById(R.id.tab_lobbies));
        ViewGroup lobbies = main.findViewById(R.id.layout_voice_lobbies);
        waitFor("lobbies", () -> lobbies.getChildCount() == 2);
        // The second lobby row. Its third child is the join button, and the second child of its
        // second child holds the member count text.
        ViewGroup second = (ViewGroup) lobbies.getChildAt(1);
        click(second.getChildAt(2));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // A lobby call is voice only. The extra is read with a default of true, so if it were
        // absent the check would fail.
        assertFalse(call.getBooleanExtra("IS_VIDEO", true));
        waitForToast("🟢 MLBB Sıralı Grup odasına bağlanıldı!");
        // Leaving the lobbies tab and coming back reloads it, and the count must now include this
        // user.
        click(main.findViewById(R.id.tab_online));
        click(main.findViewById(R.id.tab_lobbies));
        waitFor("count", () -> ((TextView) ((ViewGroup) ((ViewGroup) lobbies.getChildAt(1)).getChildAt(1)).getChildAt(1))
                .getText().toString().contains("2 kişi"));
    }

    /**
     * Logs in as user 1 and fully sets up a chat with kaan, id 2. The controller is returned so
     * callers can drive later lifecycle steps.
     */
    private ActivityController<PersonalChatActivity> chatWithKaan() {
        loginAs(1, "superadmin");
        Intent intent = new Intent(app(), PersonalChatActivity.class)
                .putExtra("FRIEND_ID", 2).putExtra("FRIEND_NAME", "kaan");
        return Robolectric.buildActivity(PersonalChatActivity.class, intent).setup();
    }

    private PersonalChatActivity openChatWithKaan() {
        return chatWithKaan().get();
    }

    @Test
    public void personalChatLoadsSendsPollsAndMarksRead() {
        ActivityController<PersonalChatActivity> controller = chatWithKaan();
        PersonalChatActivity chat = controller.get();
        RecyclerView messages = chat.findViewById(R.id.rv_personal_chat_messages);
        waitFor("messages", () -> messages.getAdapter().getItemCount() == 3);

        ((EditText) chat.findViewById(R.id.et_personal_chat_input)).setText("Kod: ROOM-42");
        chat.findViewById(R.id.btn_personal_chat_send).performClick();
        // The message is added locally at once, before the server answers, with a sending marker
        // in its time field. Once the server's copy arrives the marker is replaced and the text
        // stays the same.
        assertEquals(4, messages.getAdapter().getItemCount());
        assertEquals("⏳ gönderiliyor...", rowTexts(messages, R.id.tv_msg_time).get(3));
        waitFor("server copy", () -> !rowTexts(messages, R.id.tv_msg_time).get(3).startsWith("⏳"));
        assertEquals("Kod: ROOM-42", rowTexts(messages, R.id.tv_msg_text).get(3));

        send(2, 1, "Geldim!");
        // 1.5 seconds of looper time lets the chat's own poll bring in kaan's reply as the fifth
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor("polled message", () -> messages.getAdapter().getItemCount() == 5);
        // After the pause-resume cycle the conversation list shows no unread badge on either row,
        // so the opened chat's messages count as read.
        controller.pause().resume();

        RecyclerView list = openChatTab();
        assertEquals(List.of(View.GONE, View.GONE), List.of(
                list.getChildAt(0).findViewById(R.id.tv_conv_unread).getVisibility(),
                list.getChildAt(1).findViewById(R.id.tv_conv_unread).getVisibility()));
    }

    @Test
    public void bothSidesOfACallShareItsRoom_chatWithoutSessionCloses() {
        PersonalChatActivity mine = openChatWithKaan();
        click(mine.findViewById(R.id.btn_chat_voice_call));
        // Both sides get call_1_2 whichever of the two users starts the call, so both end up in
        // the same room.
        assertEquals("call_1_2", shadowOf(mine).getNextStartedActivity().getStringExtra("ROOM_ID"));
        loginAs(2, "kaan");
        Intent toMe = new Intent(app(), PersonalChatActivity.class).putExtra("FRIEND_ID", 1).putExtra("FRIEND_NAME", "superadmin");
        PersonalChatActivity his = Robolectric.buildActivity(PersonalChatActivity.class, toMe).setup().get();
        click(his.findViewById(R.id.btn_chat_video_call));
        assertEquals("call_1_2", shadowOf(his).getNextStartedActivity().getStringExtra("ROOM_ID"));

        // Logging in as user 0 with an empty name leaves no usable session. create alone is then
        // enough for the chat to finish and show its toast.
        loginAs(0, "");
        PersonalChatActivity none = Robolectric.buildActivity(PersonalChatActivity.class, toMe).create().get();
        assertTrue(none.isFinishing());
        assertEquals("Sohbet için oturum açmalısınız.", toast());
    }

    @Test
    public void failedSendIsMarked() {
        PersonalChatActivity chat = openChatWithKaan();
        RecyclerView messages = chat.findViewById(R.id.rv_personal_chat_messages);
        waitFor("messages", () -> messages.getAdapter().getItemCount() == 3);
        // Stopping the server makes the send fail. The optimistic row is then rewritten in both
        // its time field and its text field to mark the failure.
        server.stop();
        ((EditText) chat.findViewById(R.id.et_personal_chat_input)).setText("Orada mısın?");
        chat.findViewById(R.id.btn_personal_chat_send).performClick();
        waitFor("failure", () -> rowTexts(messages, R.id.tv_msg_time).get(3).equals("❌ gönderilemedi"));
        assertEquals("❌ Orada mısın? (gönderilemedi)", rowTexts(messages, R.id.tv_msg_text).get(3));
    }

    /**
     * Presses a call button, then builds the CallActivity from the intent that press produced, so
     * the call gets exactly the extras the chat sent.
     */
    private CallActivity call(PersonalChatActivity chat, int button) {
        click(chat.findViewById(button));
        Intent intent = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    /**
     * ReflectionHelpers.getField throws if the name is not found, so the names used below must
     * match the private fields of CallActivity and its call manager exactly.
     */
    private static Object field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    @Test
    public void videoButtonStartsCameraVoiceDoesNot_muteVideoPipAndEnd() throws Exception {
        // Registers a camera with the shadow CameraManager so that a video call has a device to
        // capture from.
        CameraManager cameras = (CameraManager) app().getSystemService(android.content.Context.CAMERA_SERVICE);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cameras).addCamera("0", front);
        PersonalChatActivity chat = openChatWithKaan();

        CallActivity voice = call(chat, R.id.btn_chat_voice_call);
        // A voice call creates no video capturer, and mute disables its audio track.
        assertNull(field(field(voice, "callManager"), "videoCapturer"));
        voice.findViewById(R.id.btn_mute).performClick();
        assertFalse((boolean) field(field(field(voice, "callManager"), "audioTrack"), "enabled"));

        CallActivity video = call(chat, R.id.btn_chat_video_call);
        Object manager = field(video, "callManager");
        Object capturer = field(manager, "videoCapturer");
        // A video call is capturing right after setup. The toggle disables the video track, pip
        // enters picture-in-picture, and end call stops the capture and finishes the activity.
        assertTrue((boolean) field(capturer, "capturing"));
        video.findViewById(R.id.btn_video_toggle).performClick();
        assertFalse((boolean) field(field(manager, "videoTrack"), "enabled"));
        video.findViewById(R.id.btn_pip).performClick();
        assertTrue(video.isInPictureInPictureMode());
        video.findViewById(R.id.btn_end_call).performClick();
        assertFalse((boolean) field(capturer, "capturing"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void conversationFilterAndUnreadCap() {
        List<ChatFragment.ConvItem> items = new ArrayList<>();
        // 150 unread exceeds the badge cap, so the badge reads 99+. The second item has 0 unread,
        // and its row hides both the badge and the online dot.
        items.add(new ChatFragment.ConvItem(2, "Kaan", "", "Turnuva 21:00", "20:05", true, true, 150));
        items.add(new ChatFragment.ConvItem(3, "elif", "", "", "", false, false, 0));
        ChatFragment.ConversationAdapter adapter = new ChatFragment.ConversationAdapter(items, item -> {});
        // The filter ignores case and matches either the name or the last message: "kaan" hits
        // Kaan and "TURNUVA" hits "Turnuva 21:00". An empty query restores both items.
        adapter.filter("kaan");
        assertEquals(1, adapter.getItemCount());
        adapter.filter("TURNUVA");
        assertEquals(1, adapter.getItemCount());
        adapter.filter("zzz");
        assertEquals(0, adapter.getItemCount());
        adapter.filter("");
        assertEquals(2, adapter.getItemCount());

        // Rows are inflated into a bare FrameLayout with the app theme. The raw Adapter type lets
        // the test call onCreateViewHolder and onBindViewHolder on the generic adapter directly.
        ViewGroup parent = new android.widget.FrameLayout(new android.view.ContextThemeWrapper(app(), R.style.Theme_EvteNexClient));
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder holder = raw.onCreateViewHolder(parent, 0);
        raw.onBindViewHolder(holder, 0);
        assertEquals("99+", ((TextView) holder.itemView.findViewById(R.id.tv_conv_unread)).getText().toString());
        raw.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_conv_unread).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.dot_conv_online).getVisibility());
    }

    @Test
    public void recycledRowDropsThePreviousAvatar() {
        List<ChatFragment.ConvItem> items = new ArrayList<>();
        // The first row's avatar is an image on the test server; the second row has no avatar URL.
        items.add(new ChatFragment.ConvItem(2, "kaan", server.url() + "/images/avatar-kaan.png", "", "", true, false, 0));
        items.add(new ChatFragment.ConvItem(4, "mert", "", "", "", false, false, 0));
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter adapter = new ChatFragment.ConversationAdapter(items, item -> {});
        ViewGroup parent = new android.widget.FrameLayout(new android.view.ContextThemeWrapper(app(), R.style.Theme_EvteNexClient));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Measuring at 1080 px wide and laying out gives the avatar view real dimensions before
        // the first bind.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, 1080, holder.itemView.getMeasuredHeight());
        android.widget.ImageView avatar = holder.itemView.findViewById(R.id.iv_conv_avatar);
        adapter.onBindViewHolder(holder, 0);
        waitFor("kaan's avatar", () -> avatar.getDrawable() != null);
        // Rebinding the same holder to a row with no avatar must clear kaan's image rather than
        // leave it showing.
        adapter.onBindViewHolder(holder, 1);
        assertNull(avatar.getDrawable());
    }
}
