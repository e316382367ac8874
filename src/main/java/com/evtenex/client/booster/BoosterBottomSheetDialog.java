/*
 * Shows a bottom sheet with memory use, battery temperature and ping taken from
 * GameBoosterManager, and runs its memory optimization on request. onCreateView binds the views,
 * fills them once from a fresh snapshot and wires both buttons. The optimize button disables
 * itself, waits 1.2 seconds on the main thread, calls optimizeMemory, reads the stats again,
 * re-enables itself and shows a toast with the freed megabytes.
 */
package com.evtenex.client.booster;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtenex.client.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BoosterBottomSheetDialog extends BottomSheetDialogFragment {

    private TextView tvRamPercent, tvRamDetail, tvTemp, tvPing;
    private ProgressBar pbRam;
    private Button btnOptimize, btnClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_game_booster, container, false);

        tvRamPercent = v.findViewById(R.id.tv_booster_ram_percent);
        tvRamDetail = v.findViewById(R.id.tv_booster_ram_detail);
        tvTemp = v.findViewById(R.id.tv_booster_temp);
        tvPing = v.findViewById(R.id.tv_booster_ping);
        pbRam = v.findViewById(R.id.pb_booster_ram);
        btnOptimize = v.findViewById(R.id.btn_booster_optimize);
        btnClose = v.findViewById(R.id.btn_booster_close);

        // The stats are read once here and refresh only after an optimization run calls
        // updateStats again.
        updateStats();

        btnOptimize.setOnClickListener(view -> performOptimization());
        btnClose.setOnClickListener(view -> dismiss());

        return v;
    }

    private void updateStats() {
        // Returns early when the fragment is detached, because requireContext would throw in that
        // state.
        if (getContext() == null) return;
        GameBoosterManager.SystemStats stats = GameBoosterManager.getSystemStats(requireContext());
        tvRamPercent.setText("%" + stats.ramUsagePercent);
        pbRam.setProgress(stats.ramUsagePercent);
        // Divides megabytes by 1024.0 to get gigabytes, so 3072 MB used of 4096 MB shows as 3.0 GB
        // / 4.0 GB; the default locale decides the decimal separator.
        tvRamDetail.setText(String.format("%.1f GB / %.1f GB Kullanımda", stats.usedRamMb / 1024.0, stats.totalRamMb / 1024.0));
        tvTemp.setText(stats.batteryTempCelsius + " °C");
        tvPing.setText(stats.pingMs + " ms (Espor)");
    }

    private void performOptimization() {
        if (getContext() == null) return;
        // Disabling the button stops a second delayed run from being queued while this one is
        // still waiting.
        btnOptimize.setEnabled(false);
        btnOptimize.setText("Bellek Temizleniyor...");

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The dialog may have been dismissed while waiting
            if (getContext() == null) return;
            // Runs on the main looper, so the garbage collection and process kills happen on the
            // UI thread.
            long freedMb = GameBoosterManager.optimizeMemory(requireContext());
            updateStats();
            btnOptimize.setEnabled(true);
            btnOptimize.setText("⚡ YENİDEN OPTİMİZE ET");

            Toast.makeText(getContext(), "🚀 " + freedMb + " MB RAM Başarıyla Temizlendi! Espor modu aktif.", Toast.LENGTH_LONG).show();
        }, 1200L);
    }
}
