/*
 * Shows an incoming match call: it plays the default alarm sound, counts down two minutes on
 * screen, and closes itself when time runs out. Pressing accept stops the sound and the countdown,
 * posts to /tournaments/match-ready, then closes after showing the server's message or the error.
 * The ringtone and timer are fields so that both the accept handler and onDestroy can stop them.
 */
package com.evtenex.client.tournaments;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.google.gson.JsonObject;

public class MatchCallActivity extends AppCompatActivity {
    private Ringtone ringtone;
    private TextView tvTimer, tvOpponent, tvTournamentName;
    private Button btnAcceptMatch;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_call);

        tvTimer = findViewById(R.id.tv_match_timer);
        tvTournamentName = findViewById(R.id.tv_match_tournament);
        tvOpponent = findViewById(R.id.tv_match_opponent);
        btnAcceptMatch = findViewById(R.id.btn_accept_match);

        // Play the default alarm sound
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {}

        // 2 minutes countdown timer
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 119400 ms remaining shows as 119s.
                tvTimer.setText((millisUntilFinished / 1000) + "s");
            }
            @Override
            public void onFinish() {
                finish();
            }
        }.start();

        btnAcceptMatch.setOnClickListener(v -> {
            // ringtone stays null if the sound setup throws before it is assigned, hence the
            // check.
            if (ringtone != null) ringtone.stop();
            if (timer != null) timer.cancel();
            
            String payload = "{\"room_code\":\"ROOM-GG-8842\"}";
            ApiClient.post("/tournaments/match-ready", payload, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    // This expects a message field in the response and shows its text after the
                    // sword emoji.
                    Toast.makeText(MatchCallActivity.this, "⚔️ " + result.get("message").getAsString(), Toast.LENGTH_LONG).show();
                    finish();
                }
                @Override
                public void onError(String errorMessage) {
                    Toast.makeText(MatchCallActivity.this, "❌ Maç kabul edilemedi: " + errorMessage, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sound and the countdown when the screen closes without accepting, so neither
        // outlives the activity.
        if (ringtone != null) ringtone.stop();
        if (timer != null) timer.cancel();
    }
}
