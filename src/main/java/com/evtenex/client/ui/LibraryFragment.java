/*
 * Shows the game library as a filterable list. Games are fetched from /mobile/home when the view
 * is created and kept in allGames. displayGames is rebuilt from allGames whenever the category
 * chip or the search text changes. displayGames is the same list object given to GameCardAdapter,
 * so applyFilters edits it in place, notifies the adapter, and updates the count badge and the
 * empty-state view.
 */
package com.evtenex.client.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenex.client.R;
import com.evtenex.client.adapter.GameCardAdapter;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.model.GameItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends Fragment {

    private RecyclerView rvGames;
    private Button chipAll, chipMoba, chipBr, chipStrategy, chipPvp;
    private EditText etSearch;
    private TextView btnClearSearch, tvGameCountBadge;
    private GameCardAdapter adapter;

    /**
     * Holds the full list from the last response. It is cleared on every response, so a reload
     * replaces the list rather than appending, and it is left empty on error.
     */
    private final List<GameItem> allGames = new ArrayList<>();
    /**
     * The adapter holds this list by reference, so it must be cleared and refilled, never
     * reassigned. Otherwise the list on screen would stop following the filters.
     */
    private final List<GameItem> displayGames = new ArrayList<>();

    private String currentCategory = "all";
    private String currentSearchQuery = "";
    private View layoutEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);

        rvGames = view.findViewById(R.id.rv_library_games);
        chipAll = view.findViewById(R.id.chip_cat_all);
        chipMoba = view.findViewById(R.id.chip_cat_moba);
        chipBr = view.findViewById(R.id.chip_cat_br);
        chipStrategy = view.findViewById(R.id.chip_cat_mmo);
        chipPvp = view.findViewById(R.id.chip_cat_pvp);
        etSearch = view.findViewById(R.id.et_search_games);
        btnClearSearch = view.findViewById(R.id.btn_clear_search);
        tvGameCountBadge = view.findViewById(R.id.tv_game_count_badge);
        layoutEmpty = view.findViewById(R.id.layout_empty_games);

        adapter = new GameCardAdapter(getContext(), displayGames);
        rvGames.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGames.setAdapter(adapter);

        // Category listeners
        if (chipAll != null) chipAll.setOnClickListener(v -> setCategory("all"));
        if (chipMoba != null) chipMoba.setOnClickListener(v -> setCategory("moba"));
        if (chipBr != null) chipBr.setOnClickListener(v -> setCategory("br"));
        // The strategy key is bound to the view with id chip_cat_mmo. Its rule in applyFilters
        // also accepts mmo and rpg categories.
        if (chipStrategy != null) chipStrategy.setOnClickListener(v -> setCategory("strategy"));
        if (chipPvp != null) chipPvp.setOnClickListener(v -> setCategory("pvp"));

        // Search listener
        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The query is stored trimmed and lowercased so it compares directly with the
                    // lowercased title, category and summary. Whitespace alone counts as an empty
                    // query.
                    currentSearchQuery = s.toString().trim().toLowerCase();
                    if (btnClearSearch != null) {
                        btnClearSearch.setVisibility(currentSearchQuery.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    applyFilters();
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        if (btnClearSearch != null) {
            btnClearSearch.setOnClickListener(v -> {
                // Setting empty text fires onTextChanged, which clears the query, hides this
                // button and reapplies the filters.
                if (etSearch != null) etSearch.setText("");
            });
        }

        // Load games from /mobile/home
        loadGames();

        return view;
    }

    private void loadGames() {
        ApiClient.get("/mobile/home", JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                allGames.clear();
                if (result.has("featured_games")) {
                    JsonArray feat = result.getAsJsonArray("featured_games");
                    for (int i = 0; i < feat.size(); i++) {
                        JsonObject g = feat.get(i).getAsJsonObject();
                        // Missing fields get defaults so applyFilters can lowercase title,
                        // category and summary: empty strings for text, 0 for counts, 4.9 for
                        // rating and a fixed category label.
                        int id = g.has("id") ? g.get("id").getAsInt() : 0;
                        String title = g.has("title") ? g.get("title").getAsString() : "";
                        String slug = g.has("slug") ? g.get("slug").getAsString() : "";
                        String summary = (g.has("summary_tr") && !g.get("summary_tr").isJsonNull()) ? g.get("summary_tr").getAsString() : "";
                        String cover = (g.has("cover_image") && !g.get("cover_image").isJsonNull()) ? g.get("cover_image").getAsString() : "";
                        String banner = (g.has("banner_image") && !g.get("banner_image").isJsonNull()) ? g.get("banner_image").getAsString() : "";
                        int online = g.has("active_online_count") && !g.get("active_online_count").isJsonNull() ? g.get("active_online_count").getAsInt() : 0;
                        int downloads = g.has("download_count") && !g.get("download_count").isJsonNull() ? g.get("download_count").getAsInt() : 0;
                        double rating = g.has("rating") && !g.get("rating").isJsonNull() ? g.get("rating").getAsDouble() : 4.9;
                        // This is true only when is_pvp is present, not null and equal to 1; any
                        // other number gives false.
                        boolean isPvP = g.has("is_pvp") && !g.get("is_pvp").isJsonNull() && g.get("is_pvp").getAsInt() == 1;
                        String category = (g.has("category_name") && !g.get("category_name").isJsonNull()) ? g.get("category_name").getAsString() : "📱 Mobil Espor";
                        
                        allGames.add(new GameItem(id, title, slug, summary, cover, banner, online, downloads, rating, category, isPvP, false));
                    }
                }
                // This runs even when featured_games is absent, which leaves the list empty and
                // shows the empty-state view.
                applyFilters();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure, games from an earlier load are dropped, so the empty view and a
                // count of 0 appear.
                allGames.clear();
                applyFilters();
            }
        });
    }

    /**
     * Every chip is reset before the chosen one is highlighted, so only one looks active. A key
     * outside the five cases leaves no chip highlighted and, since no rule in applyFilters matches
     * it, empties the list.
     */
    private void setCategory(String category) {
        currentCategory = category;
        resetChipStyles();
        switch (category) {
            case "all":
                setChipActive(chipAll);
                break;
            case "moba":
                setChipActive(chipMoba);
                break;
            case "br":
                setChipActive(chipBr);
                break;
            case "strategy":
                setChipActive(chipStrategy);
                break;
            case "pvp":
                setChipActive(chipPvp);
                break;
        }
        applyFilters();
    }

    private void applyFilters() {
        displayGames.clear();

        for (GameItem g : allGames) {
            String title = g.getTitle().toLowerCase();
            String cat = g.getCategory().toLowerCase();
            String sum = g.getSummary().toLowerCase();

            // 1. Check Category
            boolean matchesCategory = false;
            if (currentCategory.equals("all")) {
                matchesCategory = true;
            } else if (currentCategory.equals("moba")) {
                // Category rules are substring tests on lowercased text, so one game can match
                // several chips. For example, a title of PUBG Mobile falls under br through pubg,
                // whatever its category says.
                matchesCategory = title.contains("legends") || title.contains("rift") || cat.contains("moba");
            } else if (currentCategory.equals("br")) {
                matchesCategory = title.contains("pubg") || title.contains("duty") || cat.contains("battle") || cat.contains("royale");
            } else if (currentCategory.equals("strategy")) {
                matchesCategory = title.contains("kingdom") || title.contains("genshin") || cat.contains("strateji") || cat.contains("mmo") || cat.contains("rpg");
            } else if (currentCategory.equals("pvp")) {
                matchesCategory = title.contains("brawl") || cat.contains("pvp") || cat.contains("hızlı");
            }

            if (!matchesCategory) continue;

            // 2. Check Search Query
            if (!currentSearchQuery.isEmpty()) {
                boolean matchesSearch = title.contains(currentSearchQuery) 
                        || cat.contains(currentSearchQuery) 
                        || sum.contains(currentSearchQuery);
                if (!matchesSearch) continue;
            }

            displayGames.add(g);
        }

        if (adapter != null) adapter.notifyDataSetChanged();
        // The badge shows the filtered count, not the total; with 3 of 10 games passing, it reads
        // 🔥 3 OYUN.
        if (tvGameCountBadge != null) tvGameCountBadge.setText("🔥 " + displayGames.size() + " OYUN");

        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(displayGames.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void resetChipStyles() {
        Button[] chips = {chipAll, chipMoba, chipBr, chipStrategy, chipPvp};
        for (Button c : chips) {
            if (c != null) {
                c.setBackgroundResource(R.drawable.item_menu_bg);
                // Inactive chips get the menu background and an opaque grey text colour given as
                // ARGB.
                c.setTextColor(0xFF475569);
            }
        }
    }

    private void setChipActive(Button chip) {
        if (chip != null) {
            chip.setBackgroundResource(R.drawable.btn_gradient_cyan);
            chip.setTextColor(0xFFFFFFFF); // white
        }
    }
}
