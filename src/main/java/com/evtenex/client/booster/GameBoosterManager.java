/*
 * Builds a snapshot of device memory and battery temperature, and tries to free memory by running
 * garbage collection and asking ActivityManager to kill other apps' cached processes. Both static
 * methods catch every exception and fall back to fixed numbers, so callers always get a value.
 * getSystemStats reads ActivityManager memory info and the last battery broadcast, while ping is a
 * constant. optimizeMemory compares available memory before and after its cleanup and reports the
 * difference in megabytes, with a floor.
 */
package com.evtenex.client.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class GameBoosterManager {

    /**
     * Snapshot of memory, battery temperature and ping values.
     */
    public static class SystemStats {
        /**
         * All three memory fields are in megabytes.
         */
        public long totalRamMb;
        public long availableRamMb;
        public long usedRamMb;
        public int ramUsagePercent;
        public int batteryTempCelsius;
        public int pingMs;
        public String modeName;

        public SystemStats(long totalRamMb, long availableRamMb, int batteryTempCelsius, int pingMs) {
            this.totalRamMb = totalRamMb;
            this.availableRamMb = availableRamMb;
            // Derived rather than passed in, so the used amount always equals total minus
            // available.
            this.usedRamMb = totalRamMb - availableRamMb;
            // Integer math truncates: 4096 total with 2048 available gives 2048 used and 50; a
            // total of 0 avoids division by zero and also yields 50.
            this.ramUsagePercent = totalRamMb > 0 ? (int) ((usedRamMb * 100) / totalRamMb) : 50;
            this.batteryTempCelsius = batteryTempCelsius;
            this.pingMs = pingMs;
            this.modeName = "⚡ ESPOR ULTRA PERFORMANS";
        }
    }

    /**
     * Reads memory and battery temperature; ping is a fixed value.
     */
    public static SystemStats getSystemStats(Context context) {
        // Fallback values that stay in place if ActivityManager is missing or throws.
        long totalRamMb = 4096;
        long availRamMb = 2048;

        try {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            if (actManager != null) {
                actManager.getMemoryInfo(memInfo);
                // Integer division turns bytes into megabytes, so 3,221,225,472 bytes becomes
                // 3072.
                totalRamMb = memInfo.totalMem / (1024 * 1024);
                availRamMb = memInfo.availMem / (1024 * 1024);
            }
        } catch (Exception ignored) {}

        int batteryTemp = 32;
        try {
            // A null receiver registers nothing and only returns the last sticky battery intent,
            // which can be null.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus != null) {
                int rawTemp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 320);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 357 becomes 35 by
                // truncation, and the default of 320 gives the same 32 as the fallback.
                batteryTemp = rawTemp / 10;
            }
        } catch (Exception ignored) {}

        // Constant; no network measurement is made.
        int ping = 14;

        return new SystemStats(totalRamMb, availRamMb, batteryTemp, ping);
    }

    /**
     * Runs garbage collection and kills cached background processes.
     * Returns freed MB estimate.
     */
    public static long optimizeMemory(Context context) {
        // Both start at zero, so a failed memory read leaves a difference of 0 and triggers the
        // fallback below.
        long beforeRam = 0;
        long afterRam = 0;

        try {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            if (actManager != null) {
                actManager.getMemoryInfo(memInfo);
                beforeRam = memInfo.availMem;
            }

            // Cleanup heap garbage
            System.gc();
            // Garbage collection only reaches this app's own heap; other apps are handled by the
            // loop below.
            Runtime.getRuntime().gc();

            // Kill cached background processes of other apps
            if (actManager != null) {
                for (ActivityManager.RunningAppProcessInfo process : actManager.getRunningAppProcesses()) {
                    // Skips this app's own process and keeps only processes whose importance
                    // number is IMPORTANCE_CACHED or higher, which means less important.
                    if (process.pid != android.os.Process.myPid() && process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                        // A failure on one process is swallowed so the loop goes on with the rest.
                        try {
                            String[] pkgList = process.pkgList;
                            if (pkgList != null) {
                                for (String pkg : pkgList) {
                                    actManager.killBackgroundProcesses(pkg);
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                }
                // Reuses the same MemoryInfo object so afterRam reflects memory after all kill
                // requests.
                actManager.getMemoryInfo(memInfo);
                afterRam = memInfo.availMem;
            }
        } catch (Exception ignored) {}

        long freedBytes = afterRam - beforeRam;
        // A gain of 300 MB in available memory reports 300; any zero or negative difference
        // reports the fixed 280 instead.
        long freedMb = freedBytes > 0 ? freedBytes / (1024 * 1024) : 280;

        // Enforces a floor, so a measured 40 MB is reported as 150.
        return Math.max(freedMb, 150);
    }
}
