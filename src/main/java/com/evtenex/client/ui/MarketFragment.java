/*
 * Shows marketplace listings fetched from the server in a scrolling list, filters them with four
 * category chips, and lets a signed-in user buy a listing or move wallet balance to a game
 * account. onCreateView wires the views and starts two independent requests: the profile request
 * fills the wallet label, and the listings request rebuilds allItems and then filters it into
 * displayItems. The adapter holds that same displayItems list object, so every filter clears and
 * refills it in place before notifying. Buying or transferring posts to the server and, on
 * success, repeats the profile request; after a purchase the listings request also runs again.
 */
package com.evtenex.client.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends Fragment {

    private RecyclerView rvListings;
    private MarketAdapter adapter;
    /**
     * Full set of listings parsed from the last successful response. It is rebuilt on each load
     * and read only by filterCategory.
     */
    private final List<MarketItem> allItems = new ArrayList<>();
    /**
     * This is the very list instance handed to MarketAdapter, so it must be changed in place with
     * clear and add. Assigning a new list here would leave the adapter rendering the old one.
     */
    private final List<MarketItem> displayItems = new ArrayList<>();
    private TextView tvWalletBalance;

    /**
     * After each filterCategory call with one of the four known keys, exactly one of these chips
     * carries the active style.
     */
    private Button chipAll, chipCode, chipCurrency, chipItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);

        rvListings = view.findViewById(R.id.rv_market_listings);
        tvWalletBalance = view.findViewById(R.id.tv_market_wallet_balance);

        chipAll = view.findViewById(R.id.chip_market_all);
        chipCode = view.findViewById(R.id.chip_market_code);
        chipCurrency = view.findViewById(R.id.chip_market_currency);
        chipItem = view.findViewById(R.id.chip_market_item);

        View btnTransfer = view.findViewById(R.id.btn_market_transfer_balance);
        // The transfer button is looked up defensively. If the layout has no such view, no handler
        // is attached and the transfer dialog cannot be opened.
        if (btnTransfer != null) {
            btnTransfer.setOnClickListener(v -> showTransferDialog());
        }

        // The adapter starts on an empty displayItems, so the list stays blank until the listings
        // callback fills it.
        adapter = new MarketAdapter(displayItems);
        rvListings.setLayoutManager(new LinearLayoutManager(getContext()));
        rvListings.setAdapter(adapter);

        // Each chip passes a lowercase key that filterCategory compares against every item's
        // category.
        chipAll.setOnClickListener(v -> filterCategory("all"));
        chipCode.setOnClickListener(v -> filterCategory("code"));
        chipCurrency.setOnClickListener(v -> filterCategory("currency"));
        chipItem.setOnClickListener(v -> filterCategory("item"));

        // The two requests are independent, and this code does not fix the order in which their
        // callbacks arrive.
        syncProfileBalance();
        loadListings();
        return view;
    }

    private void syncProfileBalance() {
        // Returning while the fragment is detached keeps requireContext below from throwing.
        if (getContext() == null) return;
        int userId = SessionManager.getInstance(requireContext()).getUserId();
        // Without a stored session there is no wallet to show.
        if (userId <= 0) return;
        ApiClient.get("/user/profile?user_id=" + userId, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The label is updated only when the response carries a "user" object. With an
                // English default locale, a balance of 1234.5 prints as "1,234.50 ₺"; the grouping
                // and decimal marks follow the device's default locale.
                if (result != null && result.has("user") && tvWalletBalance != null) {
                    double bal = result.getAsJsonObject("user").get("wallet_balance").getAsDouble();
                    tvWalletBalance.setText(String.format("%,.2f ₺", bal));
                }
            }
            // Errors are ignored, so the label keeps whatever text it already had.
            @Override public void onError(String errorMessage) {}
        });
    }

    private void loadListings() {
        ApiClient.get("/market/listings", JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Clearing before parsing means a response without "listings" leaves the list
                // empty instead of showing earlier items.
                allItems.clear();
                if (result != null && result.has("listings")) {
                    JsonArray arr = result.getAsJsonArray("listings");
                    // description, image_url and credentials_data are optional and become "" when
                    // they are absent or JSON null. All other fields are read without any check.
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject obj = arr.get(i).getAsJsonObject();
                        int id = obj.get("id").getAsInt();
                        String title = obj.get("title").getAsString();
                        String desc = obj.has("description") && !obj.get("description").isJsonNull() ? obj.get("description").getAsString() : "";
                        String priceFormatted = obj.get("price_formatted").getAsString();
                        double price = obj.get("price").getAsDouble();
                        String cat = obj.get("category").getAsString();
                        String catName = obj.get("category_name").getAsString();
                        String img = obj.has("image_url") && !obj.get("image_url").isJsonNull() ? obj.get("image_url").getAsString() : "";
                        String gameTitle = obj.get("game_title").getAsString();
                        String sellerName = obj.get("seller_name").getAsString();
                        String creds = obj.has("credentials_data") && !obj.get("credentials_data").isJsonNull() ? obj.get("credentials_data").getAsString() : "";

                        allItems.add(new MarketItem(id, title, desc, priceFormatted, price, cat, catName, img, gameTitle, sellerName, creds));
                    }
                }
                // Every load ends by filtering to "all". A chip chosen before a reload is
                // therefore dropped, and the "all" chip becomes active again.
                filterCategory("all");
            }
            @Override
            public void onError(String errorMessage) {
                // The callback can arrive after the fragment is detached, so the Toast is shown
                // only while a context exists.
                if (getContext() != null) Toast.makeText(getContext(), "Pazaryeri yuklenemedi: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * "all" copies every item. Any other key keeps the items whose category matches it ignoring
     * case; for example "code" keeps an item whose category is "CODE". A key outside the four
     * known ones still filters, but it leaves every chip in the inactive style.
     * notifyDataSetChanged is used because the whole list may differ.
     */
    private void filterCategory(String cat) {
        displayItems.clear();
        // All chips are reset first so that at most one ends up active.
        resetChips();
        if (cat.equals("all")) {
            displayItems.addAll(allItems);
            setChipActive(chipAll);
        } else {
            for (MarketItem item : allItems) {
                if (item.category.equalsIgnoreCase(cat)) displayItems.add(item);
            }
            if (cat.equals("code")) setChipActive(chipCode);
            else if (cat.equals("currency")) setChipActive(chipCurrency);
            else if (cat.equals("item")) setChipActive(chipItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The null checks let the styling run even when a chip view is missing from the layout.
     */
    private void resetChips() {
        for (Button b : new Button[]{chipAll, chipCode, chipCurrency, chipItem}) {
            if (b != null) {
                b.setBackgroundResource(R.drawable.item_menu_bg);
                b.setTextColor(0xFF475569);
            }
        }
    }

    private void setChipActive(Button b) {
        if (b != null) {
            b.setBackgroundResource(R.drawable.btn_gradient_cyan);
            b.setTextColor(0xFFFFFFFF);
        }
    }

    private void showTransferDialog() {
        if (getActivity() == null) return;
        EditText etAmount = new EditText(getActivity());
        etAmount.setHint("Orn: 250 (TL)");
        etAmount.setTextColor(0xFFFFFFFF);
        // The number input with the decimal flag admits digits and a decimal point, so "250.5" can
        // be typed. Parsing is still guarded below.
        etAmount.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);

        new AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
                .setTitle("Oyun Ici Bakiye Aktarimi")
                .setMessage("EvteNex cuzdaninizdan PUBG Mobile veya Mobile Legends hesabiniza aninda aktarmak istediginiz tutari giriniz:")
                .setView(etAmount)
                .setPositiveButton("Hemen Aktar", (dialog, which) -> {
                    String val = etAmount.getText().toString().trim();
                    // Empty input closes the dialog without sending anything. Text that
                    // Double.parseDouble rejects, such as a lone ".", is also dropped without a
                    // message.
                    if (!val.isEmpty()) {
                        double amt;
                        try {
                            amt = Double.parseDouble(val);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        executeBalanceTransfer(amt);
                    }
                })
                .setNegativeButton("Iptal", null)
                .show();
    }

    /**
     * The session check runs first; without a stored user id, a Toast is shown and nothing is
     * sent. A success response is shown only when it contains "message", and only then is the
     * balance refreshed. A success response without "message" changes nothing on screen.
     */
    private void executeBalanceTransfer(double amount) {
        if (getContext() == null) return;
        int userId = SessionManager.getInstance(requireContext()).getUserId();
        if (userId <= 0) {
            Toast.makeText(getContext(), "Bakiye aktarmak icin oturum acmalisiniz.", Toast.LENGTH_LONG).show();
            return;
        }

        // For user 7 and amount 250, the body is {"user_id":7,"amount":250.0,"game_name":...},
        // because the amount is added as a double.
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        json.addProperty("amount", amount);
        json.addProperty("game_name", "PUBG Mobile");

        ApiClient.post("/market/transfer-balance", json.toString(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (result != null && result.has("message") && getActivity() != null) {
                    String msg = result.get("message").getAsString();
                    new AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
                            .setTitle("Aktarim Basarili")
                            .setMessage(msg)
                            .setPositiveButton("Tamam", null)
                            .show();
                    syncProfileBalance();
                }
            }
            @Override
            public void onError(String errorMessage) {
                if (getContext() != null) Toast.makeText(getContext(), "Hata: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the positive button calls executePurchase. It receives the same item object that the
     * row was bound to.
     */
    private void promptPurchase(MarketItem item) {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
                .setTitle("EvteNex Guvenli Escrow Satin Alimi")
                .setMessage(item.title + "\n\nFiyat: " + item.priceFormatted + "\n\nBakiye hesabinizdan dusulerek teslimat kodunuz aninda ekraniniza yansitilacaktir.")
                .setPositiveButton("Onayla ve Satin Al", (dialog, which) -> executePurchase(item))
                .setNegativeButton("Vazgec", null)
                .show();
    }

    /**
     * The request sends listing_id and buyer_id. On success, the credentials from the response are
     * shown; if the response has no credentials_data, a fixed text is shown instead. The balance
     * and the listings are then fetched again.
     */
    private void executePurchase(MarketItem item) {
        if (getContext() == null) return;
        int userId = SessionManager.getInstance(requireContext()).getUserId();
        if (userId <= 0) {
            Toast.makeText(getContext(), "Satin almak icin oturum acmalisiniz.", Toast.LENGTH_LONG).show();
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("listing_id", item.id);
        json.addProperty("buyer_id", userId);

        ApiClient.post("/market/buy", json.toString(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (result != null && getActivity() != null) {
                    String creds = result.has("credentials_data") ? result.get("credentials_data").getAsString() : "Teslim Edildi";
                    new AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
                            .setTitle("Satin Alim Tamamlandi!")
                            .setMessage("Urununuz EvteNex Escrow guvencesiyle aninda teslim edilmistir.\n\nTeslimat / Epin Kodunuz:\n" + creds)
                            .setPositiveButton("Tamam", null)
                            .show();
                    syncProfileBalance();
                    // Reloading the listings also resets the category filter to "all", through the
                    // callback's final filterCategory call.
                    loadListings();
                }
            }
            @Override
            public void onError(String errorMessage) {
                if (getContext() != null) Toast.makeText(getContext(), "Satin alim hatasi: " + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holds one parsed listing. Its public fields are set only through the constructor in this
     * code, and optional text fields hold "" when the server sent nothing.
     */
    public static class MarketItem {
        public int id;
        public String title, description, priceFormatted, category, categoryName, imageUrl, gameTitle, sellerName, credentialsData;
        public double price;

        public MarketItem(int id, String title, String description, String priceFormatted, double price, String category, String categoryName, String imageUrl, String gameTitle, String sellerName, String credentialsData) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.priceFormatted = priceFormatted;
            this.price = price;
            this.category = category;
            this.categoryName = categoryName;
            this.imageUrl = imageUrl;
            this.gameTitle = gameTitle;
            this.sellerName = sellerName;
            this.credentialsData = credentialsData;
        }
    }

    /**
     * The adapter is an inner, non-static class so it can call promptPurchase and pass the
     * fragment to Glide.
     */
    public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketViewHolder> {
        private final List<MarketItem> items;

        public MarketAdapter(List<MarketItem> items) {
            // The adapter keeps a reference to the list, not a copy. The fragment's changes to
            // displayItems appear after it calls notifyDataSetChanged.
            this.items = items;
        }

        @Override
        public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_listing, parent, false);
            return new MarketViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MarketViewHolder holder, int position) {
            MarketItem item = items.get(position);
            holder.tvTitle.setText(item.title);
            holder.tvSub.setText(item.gameTitle + " • " + item.categoryName);
            holder.tvSeller.setText("Satici: " + item.sellerName + " (Escrow)");
            holder.tvPrice.setText(item.priceFormatted);

            // Passing the fragment ties the image request to the fragment's lifecycle.
            // DiskCacheStrategy.ALL caches both the original and the resized image on disk.
            Glide.with(MarketFragment.this)
                    .load(item.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.ivImg);

            // The listener is set again on every bind because holders are recycled. Each listener
            // captures the item for this position.
            holder.btnBuy.setOnClickListener(v -> promptPurchase(item));
        }

        @Override
        public int getItemCount() { return items.size(); }

        /**
         * The holder looks up its child views once, so binding a recycled row does not repeat
         * findViewById.
         */
        public class MarketViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImg;
            TextView tvTitle, tvSub, tvSeller, tvPrice;
            Button btnBuy;

            public MarketViewHolder(View itemView) {
                super(itemView);
                ivImg = itemView.findViewById(R.id.iv_market_item_img);
                tvTitle = itemView.findViewById(R.id.tv_market_item_title);
                tvSub = itemView.findViewById(R.id.tv_market_item_sub);
                tvSeller = itemView.findViewById(R.id.tv_market_item_seller);
                tvPrice = itemView.findViewById(R.id.tv_market_item_price);
                btnBuy = itemView.findViewById(R.id.btn_market_buy);
            }
        }
    }
}
