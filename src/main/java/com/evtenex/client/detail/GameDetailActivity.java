/*
 * Shows one game's detail screen and drives its download, install and launch flow. onCreate takes
 * the game from an intent extra or builds a fallback from simpler extras, derives a package name
 * and download URL from the slug, binds the views and fills them. It then starts
 * fetchLiveGameDetail, whose response can refresh images, the online count, announcements and
 * rankings, and can replace the URL and package name. checkGameInstallationState picks one of
 * three button states: launch, install the downloaded file, or download. The download and install
 * callbacks share isDownloading and lastDownloadedApk with it and call it again after install
 * results.
 */
package com.evtenex.client.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.downloader.GameDownloader;
import com.evtenex.client.downloader.XapkInstaller;
import com.evtenex.client.launcher.GameLauncher;
import com.evtenex.client.model.GameItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Locale;

public class GameDetailActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and not null afterwards; every handler reads the title and slug from
     * it.
     */
    private GameItem game;
    /**
     * Starts as "com.evtenex." plus the slug with hyphens turned into underscores, so
     * "rise-of-kingdoms" gives com.evtenex.rise_of_kingdoms. A non-empty package_name from the API
     * replaces it.
     */
    private String packageName;
    /**
     * Whether this URL contains ".xapk" (case-insensitive) picks both the button label and the
     * extension of the saved file, so a replacement URL from the API can change both.
     */
    private String apkDownloadUrl;
    /**
     * True from the start of a download until onComplete or onError. It blocks a second start and
     * stops onResume from rewriting the button mid-download.
     */
    private boolean isDownloading = false;
    /**
     * Set only by a completed download. While the file exists and the package is not installed,
     * the button offers to install it instead of downloading again.
     */
    private File lastDownloadedApk = null;

    // UI
    private ImageView btnBack;
    private ImageView btnShare;
    private ImageView btnFavoriteTop;
    private ImageView ivBanner;
    private ImageView ivThumb;
    private TextView tvTitle;
    private TextView tvDeveloper;
    private TextView tvOnline;
    private TextView tvRating;
    private TextView tvSummary;
    private TextView tvBadge;
    private Button btnPlay;
    private Button btnFavoriteBottom;

    // Leaderboard Tabs
    private TextView tabRankPlayers;
    private TextView tabRankClans;
    /**
     * Their rows are filled by fetchLiveGameDetail; switchLeaderboardTab shows exactly one of the
     * two panels.
     */
    private LinearLayout panelRankPlayers;
    private LinearLayout panelRankClans;

    // Download Controls
    private LinearLayout layoutProgress;
    /**
     * Shown when a download starts. It is hidden again only when the installed state is found and
     * no download is running.
     */
    private TextView tvDownloadStatus;
    private TextView tvDownloadSpeed;
    private ProgressBar pbDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would all return
        // null.
        setContentView(R.layout.activity_game_detail);

        // 1. Initialize Game Details from Intent or fallback values
        game = (GameItem) getIntent().getSerializableExtra("GAME_ITEM");
        // Used only when the intent carries no GameItem. A missing or empty slug or title falls
        // back to fixed defaults, and a missing id becomes 1.
        if (game == null) {
            String passedSlug = getIntent().getStringExtra("game_slug");
            String passedTitle = getIntent().getStringExtra("game_title");
            int passedId = getIntent().getIntExtra("game_id", 1);

            String finalSlug = (passedSlug != null && !passedSlug.isEmpty()) ? passedSlug : "rise-of-kingdoms";
            String finalTitle = (passedTitle != null && !passedTitle.isEmpty()) ? passedTitle : "Rise of Kingdoms";

            // The remaining fields get fixed literals; the API response can later update the
            // images and online count.
            game = new GameItem(
                    passedId,
                    finalTitle,
                    finalSlug,
                    "",
                    "",
                    "",
                    0,
                    1000,
                    4.9,
                    "Mobil",
                    false,
                    false
            );
        }
        
        // Dynamic package name & APK URL
        packageName = "com.evtenex." + game.getSlug().replace("-", "_");
        // Only a first guess built from the slug; a non-empty apk_download_url in the API response
        // overrides it.
        apkDownloadUrl = "https://playnova.example/public/uploads/games/clients/" + game.getSlug() + ".apk";

        // 2. Initialize UI references
        btnBack = findViewById(R.id.btn_back);
        btnShare = findViewById(R.id.btn_share_game);
        btnFavoriteTop = findViewById(R.id.btn_favorite_top);
        ivBanner = findViewById(R.id.iv_detail_banner);
        ivThumb = findViewById(R.id.iv_detail_thumb);
        tvTitle = findViewById(R.id.tv_detail_title);
        tvDeveloper = findViewById(R.id.tv_detail_developer);
        tvOnline = findViewById(R.id.tv_detail_online);
        tvRating = findViewById(R.id.tv_detail_rating);
        tvSummary = findViewById(R.id.tv_detail_summary);
        tvBadge = findViewById(R.id.tv_detail_badge);
        btnPlay = findViewById(R.id.btn_action_play);
        btnFavoriteBottom = findViewById(R.id.btn_favorite);

        tabRankPlayers = findViewById(R.id.tab_rank_players);
        tabRankClans = findViewById(R.id.tab_rank_clans);
        panelRankPlayers = findViewById(R.id.panel_rank_players);
        panelRankClans = findViewById(R.id.panel_rank_clans);

        layoutProgress = findViewById(R.id.layout_download_progress);
        tvDownloadStatus = findViewById(R.id.tv_download_status_text);
        tvDownloadSpeed = findViewById(R.id.tv_download_speed);
        pbDownload = findViewById(R.id.pb_download_bar);

        // 3. Map standard data variables
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());
        
        if (tvTitle != null) tvTitle.setText(game.getTitle());
        // %,d groups thousands using the device locale, so 12345 shows as "12,345 Online" in an
        // English locale.
        if (tvOnline != null) tvOnline.setText(String.format(Locale.getDefault(), "%,d Online", game.getActiveOnline()));
        // Integer division shows downloads in thousands, so 1000 gives "1K+" and 999 gives "0K+";
        // the rating prints with one decimal, such as 4.9.
        if (tvRating != null) tvRating.setText(String.format(Locale.getDefault(), "⭐ %.1f (%dK+)", game.getRating(), game.getDownloadCount() / 1000));
        if (tvSummary != null) {
            // An empty summary is replaced by fixed promotional text; this needs getSummary to
            // return a non-null string.
            tvSummary.setText(game.getSummary().isEmpty()
                    ? "PlayNova espor onaylı yüksek performanslı mobil oyun sürümü. 120 FPS desteği, özel anti-cheat koruması ve resmi ödüllü turnuva entegrasyonu."
                    : game.getSummary());
        }
        
        if (tvBadge != null) {
            // The PvP flag alone picks between the two badge texts.
            tvBadge.setText(game.isPvP() ? "🏆 ESPOR TURNUVASI AKTİF" : "⭐ PLAYNOVA ONAYLI");
        }

        // Load Banner & Thumbnail via Glide
        String bannerUrl = game.getBannerImage();
        // A null or empty URL falls back to a fixed stock image, requested 1200 wide for the
        // banner and 400 wide for the thumbnail.
        if (bannerUrl == null || bannerUrl.isEmpty()) {
            bannerUrl = "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=1200";
        }
        if (ivBanner != null) {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            // centerCrop fills the view, and Glide.with(this) ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(bannerUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivBanner);
        }

        String thumbUrl = game.getCoverImage();
        if (thumbUrl == null || thumbUrl.isEmpty()) {
            thumbUrl = "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=400";
        }
        if (ivThumb != null) {
            Glide.with(this).load(thumbUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivThumb);
        }

        // 4. Tab Switching logic
        if (tabRankPlayers != null) tabRankPlayers.setOnClickListener(v -> switchLeaderboardTab(0));
        if (tabRankClans != null) tabRankClans.setOnClickListener(v -> switchLeaderboardTab(1));

        // 5. Share and Favorite clicks
        if (btnShare != null) {
            btnShare.setOnClickListener(v -> {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text holds the game title and a web link built from the slug; the
                // chooser lets the user pick the target app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "🎮 PlayNova Mobil Platformunda " + game.getTitle() + " oynuyoruz! Katıl: https://playnova.example/game/" + game.getSlug());
                startActivity(Intent.createChooser(shareIntent, "Oyunu Paylaş"));
            });
        }

        // One listener serves both favourite buttons; it only shows a toast and stores nothing.
        View.OnClickListener favListener = v -> {
            Toast.makeText(this, "❤️ " + game.getTitle() + " favorilerinize eklendi!", Toast.LENGTH_SHORT).show();
        };
        if (btnFavoriteTop != null) btnFavoriteTop.setOnClickListener(favListener);
        if (btnFavoriteBottom != null) btnFavoriteBottom.setOnClickListener(favListener);

        // 6. Fetch live metadata in background
        fetchLiveGameDetail();

        // 7. Initialize element check & button setup
        checkGameInstallationState();
    }

    /**
     * Requests /mobile/game/{slug} and applies each optional part of the reply independently. Keys
     * that are absent leave the current views as they are, so a partial response updates only what
     * it carries.
     */
    private void fetchLiveGameDetail() {
        ApiClient.get("/mobile/game/" + game.getSlug(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // A late response is dropped once the activity is finishing or destroyed, so a
                // closed screen's views are never touched.
                if (result == null || isFinishing() || isDestroyed()) return;

                // 1. Map dynamic images if present
                if (result.has("game") && result.get("game").isJsonObject()) {
                    JsonObject gObj = result.getAsJsonObject("game");
                    
                    // Both a missing key and a JSON null are skipped, and an empty URL string
                    // keeps the image already loaded.
                    if (gObj.has("banner_image") && !gObj.get("banner_image").isJsonNull()) {
                        String bUrl = gObj.get("banner_image").getAsString();
                        if (!bUrl.isEmpty() && ivBanner != null) {
                            Glide.with(GameDetailActivity.this).load(bUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivBanner);
                        }
                    }
                    if (gObj.has("cover_image") && !gObj.get("cover_image").isJsonNull()) {
                        String cUrl = gObj.get("cover_image").getAsString();
                        if (!cUrl.isEmpty() && ivThumb != null) {
                            Glide.with(GameDetailActivity.this).load(cUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivThumb);
                        }
                    }
                    if (gObj.has("active_online_count") && !gObj.get("active_online_count").isJsonNull() && tvOnline != null) {
                        int onl = gObj.get("active_online_count").getAsInt();
                        tvOnline.setText(String.format(Locale.getDefault(), "%,d Online", onl));
                    }
                }

                // 2. Populate announcements dynamically
                TextView tvHdrAnnounce = findViewById(R.id.tv_header_announcements);
                LinearLayout contAnnounce = findViewById(R.id.container_announcements);
                // The section is shown only for a non-empty array. removeAllViews runs before
                // adding rows, so a repeated fetch does not duplicate items; an entry without a
                // title shows only the icon.
                if (result.has("announcements") && result.get("announcements").isJsonArray() && result.getAsJsonArray("announcements").size() > 0) {
                    if (tvHdrAnnounce != null) tvHdrAnnounce.setVisibility(View.VISIBLE);
                    if (contAnnounce != null) {
                        contAnnounce.setVisibility(View.VISIBLE);
                        contAnnounce.removeAllViews();
                        for (JsonElement el : result.getAsJsonArray("announcements")) {
                            JsonObject ann = el.getAsJsonObject();
                            // Add announcement items programmatically
                            TextView tv = new TextView(GameDetailActivity.this);
                            tv.setText("📢 " + (ann.has("title") ? ann.get("title").getAsString() : ""));
                            tv.setTextColor(Color.WHITE);
                            tv.setTextSize(13f);
                            // Padding here is in raw pixels, not dp.
                            tv.setPadding(0, 8, 0, 8);
                            contAnnounce.addView(tv);
                        }
                    }
                } else {
                    if (tvHdrAnnounce != null) tvHdrAnnounce.setVisibility(View.GONE);
                    if (contAnnounce != null) contAnnounce.setVisibility(View.GONE);
                }

                // 3. Populate Leaderboard players dynamically
                TextView tvHdrRank = findViewById(R.id.tv_header_rankings);
                LinearLayout layoutRankCard = findViewById(R.id.layout_rankings_card);
                // Either non-empty list shows the whole card. A list that is absent or empty
                // leaves its own panel's existing rows untouched.
                boolean hasLeaderboard = result.has("leaderboard") && result.get("leaderboard").isJsonArray() && result.getAsJsonArray("leaderboard").size() > 0;
                boolean hasClans = result.has("clans") && result.get("clans").isJsonArray() && result.getAsJsonArray("clans").size() > 0;

                if (hasLeaderboard || hasClans) {
                    if (tvHdrRank != null) tvHdrRank.setVisibility(View.VISIBLE);
                    if (layoutRankCard != null) layoutRankCard.setVisibility(View.VISIBLE);

                    if (panelRankPlayers != null && hasLeaderboard) {
                        panelRankPlayers.removeAllViews();
                        // Ranks count from 1 in array order. Rank 1 gets gold and 2 gets silver,
                        // and every later rank gets the third medal, so the fifth entry also shows
                        // bronze.
                        int rank = 1;
                        for (JsonElement el : result.getAsJsonArray("leaderboard")) {
                            JsonObject pl = el.getAsJsonObject();
                            // Missing keys fall back to a default name, level 1 and 0 points.
                            String pName = pl.has("username") ? pl.get("username").getAsString() : "Oyuncu";
                            int lvl = pl.has("level") ? pl.get("level").getAsInt() : 1;
                            int pts = pl.has("points") ? pl.get("points").getAsInt() : 0;
                            
                            TextView tvP = new TextView(GameDetailActivity.this);
                            String medal = rank == 1 ? "🥇 " : (rank == 2 ? "🥈 " : "🥉 ");
                            tvP.setText(medal + pName + " (Lvl " + lvl + ") - " + pts + " Puan");
                            tvP.setTextColor(Color.parseColor("#CBD5E1"));
                            tvP.setTextSize(13f);
                            tvP.setPadding(0, 6, 0, 6);
                            panelRankPlayers.addView(tvP);
                            rank++;
                        }
                    }
                    if (panelRankClans != null && hasClans) {
                        panelRankClans.removeAllViews();
                        int rank = 1;
                        for (JsonElement el : result.getAsJsonArray("clans")) {
                            JsonObject cl = el.getAsJsonObject();
                            String cName = cl.has("name") ? cl.get("name").getAsString() : "Klan";
                            int pts = cl.has("points") ? cl.get("points").getAsInt() : 0;

                            TextView tvC = new TextView(GameDetailActivity.this);
                            String medal = rank == 1 ? "🥇 " : (rank == 2 ? "🥈 " : "🥉 ");
                            tvC.setText(medal + cName + " - " + pts + " Puan");
                            tvC.setTextColor(Color.parseColor("#CBD5E1"));
                            tvC.setTextSize(13f);
                            tvC.setPadding(0, 6, 0, 6);
                            panelRankClans.addView(tvC);
                            rank++;
                        }
                    }
                } else {
                    if (tvHdrRank != null) tvHdrRank.setVisibility(View.GONE);
                    if (layoutRankCard != null) layoutRankCard.setVisibility(View.GONE);
                }
                // The URL and package are replaced only by non-empty values. The recheck below is
                // needed because a new package may already be installed, or a new URL may switch
                // the label to XAPK.
                if (result.has("apk_download_url") && !result.get("apk_download_url").isJsonNull()) {
                    String url = result.get("apk_download_url").getAsString();
                    if (!url.isEmpty()) {
                        apkDownloadUrl = url;
                    }
                }
                if (result.has("package_name") && !result.get("package_name").isJsonNull()) {
                    String pkg = result.get("package_name").getAsString();
                    if (!pkg.isEmpty()) {
                        packageName = pkg;
                    }
                }
                checkGameInstallationState();
            }

            @Override
            public void onError(String errorMessage) {
                // API failure is ignored - existing details remain visible
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the system installer triggers onResume, which picks up a newly installed
        // package. It is skipped during a download so the in-progress label and disabled button
        // stay.
        if (!isDownloading) {
            checkGameInstallationState();
        }
    }

    /**
     * Checks states in priority order: an installed package, then an existing downloaded file,
     * then neither. Each call replaces the button's click listener, so the latest state decides
     * what a tap does.
     */
    private void checkGameInstallationState() {
        if (btnPlay == null) return;

        // GameLauncher.isGameInstalled looks up packageName, which may come from the slug or from
        // the API.
        if (GameLauncher.isGameInstalled(this, packageName)) {
            btnPlay.setText("🚀 OYUNU BAŞLAT (PLAY)");
            btnPlay.setBackgroundResource(R.drawable.btn_green);
            btnPlay.setEnabled(true);
            btnPlay.setOnClickListener(v -> {
                boolean result = GameLauncher.launchGame(this, packageName);
                if (!result) {
                    // The toast appears only when launchGame returns false.
                    Toast.makeText(this, "❌ " + game.getTitle() + " başlatılamadı.", Toast.LENGTH_SHORT).show();
                }
            });
            // The progress block stays visible if a download is still marked as running.
            if (layoutProgress != null && !isDownloading) layoutProgress.setVisibility(View.GONE);
        } else if (lastDownloadedApk != null && lastDownloadedApk.exists()) {
            // APK downloaded but not installed yet
            btnPlay.setText("⚡ OTOMATİK KUR & BAŞLAT");
            btnPlay.setBackgroundResource(R.drawable.btn_gold);
            btnPlay.setEnabled(true);
            btnPlay.setOnClickListener(v -> {
                // No callback is passed here, so this path shows no step messages; the button is
                // refreshed by onResume when the user comes back.
                XapkInstaller.install(this, lastDownloadedApk, this.packageName, null);
            });
        } else {
            String btnText = "📥 OYUNU İNDİR (APK)";
            // ".xapk" anywhere in the URL, such as "GAME.XAPK", switches the label.
            if (apkDownloadUrl != null && apkDownloadUrl.toLowerCase().contains(".xapk")) {
                btnText = "📥 OYUNU İNDİR (XAPK)";
            }
            btnPlay.setText(btnText);
            btnPlay.setBackgroundResource(R.drawable.btn_gradient_cyan);
            btnPlay.setEnabled(true);
            btnPlay.setOnClickListener(v -> startRealApkDownload());
        }
    }

    /**
     * Marks the download as running, locks the button and names the file slug plus extension. For
     * example, "rise-of-kingdoms" with an XAPK URL saves as "rise-of-kingdoms.xapk".
     */
    private void startRealApkDownload() {
        if (isDownloading) return;
        isDownloading = true;

        if (layoutProgress != null) layoutProgress.setVisibility(View.VISIBLE);
        if (btnPlay != null) {
            btnPlay.setText("⏳ İNDİRİLİYOR...");
            btnPlay.setEnabled(false);
        }

        String ext = ".apk";
        if (apkDownloadUrl != null && apkDownloadUrl.toLowerCase().contains(".xapk")) {
            ext = ".xapk";
        }
        String fileName = game.getSlug() + ext;

        GameDownloader.downloadApk(
                this,
                apkDownloadUrl,
                fileName,
                new GameDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(int percent, long downloadedBytes, long totalBytes, double speedMBps) {
                        // Progress updates after the screen closes are ignored so no finished
                        // views are updated.
                        if (isFinishing() || isDestroyed()) return;
                        // Bytes become MB by dividing twice by 1024, so 5,242,880 bytes shows as
                        // 5.0 MB.
                        double dlMB = downloadedBytes / 1024.0 / 1024.0;
                        double totMB = totalBytes / 1024.0 / 1024.0;
                        
                        if (pbDownload != null) pbDownload.setProgress(percent);
                        if (tvDownloadStatus != null) {
                            // A positive total means the size is known and a percent can be shown.
                            // "%%%d" prints a literal percent sign before the number, such as
                            // "%45". Otherwise only the amount so far is shown.
                            if (totalBytes > 0) {
                                tvDownloadStatus.setText(String.format(Locale.getDefault(), "📥 İndiriliyor... %%%d (%.1f MB / %.1f MB)", percent, dlMB, totMB));
                            } else {
                                tvDownloadStatus.setText(String.format(Locale.getDefault(), "📥 İndiriliyor... (%.1f MB)", dlMB));
                            }
                        }
                        if (tvDownloadSpeed != null) {
                            tvDownloadSpeed.setText(String.format(Locale.getDefault(), "%.1f MB/s", speedMBps));
                        }
                    }

                    @Override
                    public void onComplete(File downloadedFile) {
                        // The flag and file are set before the finishing check, so the next
                        // instance of this logic sees correct state even if the screen is closing.
                        isDownloading = false;
                        lastDownloadedApk = downloadedFile;
                        if (isFinishing() || isDestroyed()) return;
                        
                        if (pbDownload != null) pbDownload.setProgress(100);
                        if (tvDownloadStatus != null) {
                            tvDownloadStatus.setText("✅ İndirme Tamamlandı! Paket Açılıyor & Kurulum Başlatılıyor...");
                        }
                        Toast.makeText(GameDetailActivity.this, "📦 " + game.getTitle() + " indirildi, kurulum başlatılıyor!", Toast.LENGTH_LONG).show();
                        
                        // Install steps replace the status text. Success and failure both call
                        // checkGameInstallationState, which picks launch, install again, or
                        // download.
                        XapkInstaller.install(GameDetailActivity.this, downloadedFile, packageName, new XapkInstaller.InstallCallback() {
                            @Override
                            public void onStep(String stepMessage) {
                                if (tvDownloadStatus != null) {
                                    tvDownloadStatus.setText(stepMessage);
                                }
                            }
                            @Override
                            public void onSuccess() {
                                checkGameInstallationState();
                            }
                            @Override
                            public void onError(String errorMessage) {
                                if (tvDownloadStatus != null) {
                                    tvDownloadStatus.setText("❌ " + errorMessage);
                                }
                                Toast.makeText(GameDetailActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                checkGameInstallationState();
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        // The flag is cleared first so the retry listener's call to
                        // startRealApkDownload is not blocked by its guard.
                        isDownloading = false;
                        if (isFinishing() || isDestroyed()) return;
                        
                        if (tvDownloadStatus != null) {
                            tvDownloadStatus.setText("❌ İndirme Hatası: " + message);
                        }
                        Toast.makeText(GameDetailActivity.this, "İndirme başarısız: " + message, Toast.LENGTH_LONG).show();
                        
                        if (btnPlay != null) {
                            btnPlay.setEnabled(true);
                            // The retry label always says APK. The retry itself recomputes the
                            // extension from apkDownloadUrl.
                            btnPlay.setText("📥 TEKRAR DENE (APK)");
                            btnPlay.setBackgroundResource(R.drawable.btn_gradient_cyan);
                            btnPlay.setOnClickListener(v -> startRealApkDownload());
                        }
                    }
                }
        );
    }

    /**
     * Any index other than 0 selects the clans tab. The active tab gets white text and the cyan
     * background, and the inactive one gets grey text.
     */
    private void switchLeaderboardTab(int tabIndex) {
        boolean isPlayers = (tabIndex == 0);
        if (panelRankPlayers != null) panelRankPlayers.setVisibility(isPlayers ? View.VISIBLE : View.GONE);
        if (panelRankClans != null) panelRankClans.setVisibility(isPlayers ? View.GONE : View.VISIBLE);

        if (tabRankPlayers != null) {
            // 0xFF64748B is an opaque ARGB colour used for the inactive tab's text.
            tabRankPlayers.setTextColor(isPlayers ? Color.WHITE : 0xFF64748B);
            tabRankPlayers.setBackgroundResource(isPlayers ? R.drawable.btn_gradient_cyan : R.drawable.item_menu_bg);
        }
        if (tabRankClans != null) {
            tabRankClans.setTextColor(isPlayers ? 0xFF64748B : Color.WHITE);
            tabRankClans.setBackgroundResource(isPlayers ? R.drawable.item_menu_bg : R.drawable.btn_gradient_cyan);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the superclass runs here. Pending callbacks protect themselves with isFinishing and
        // isDestroyed checks.
        super.onDestroy();
    }
}
