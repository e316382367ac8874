/*
 * Turns each GameItem of a list into a card row. The row shows the title, category and summary, a
 * formatted online count and rating, and a cover loaded through Glide. A tap on the card or on its
 * action button opens GameDetailActivity with the game as the "GAME_ITEM" extra. The adapter reads
 * positions and the size straight from the list it holds, so it only reflects the owner's changes
 * after the owner notifies.
 */
package com.evtenex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtenex.client.databinding.ItemGameCardBinding;
import com.evtenex.client.detail.GameDetailActivity;
import com.evtenex.client.model.GameItem;

import java.util.List;
import java.util.Locale;

/** Game cards over the list it is given; the owner changes that list and notifies. */
public class GameCardAdapter extends RecyclerView.Adapter<GameCardAdapter.CardHolder> {

    /**
     * Used both to load covers and to start the detail screen.
     */
    private final Context context;
    /**
     * Held as given and never modified here.
     */
    private final List<GameItem> games;

    public GameCardAdapter(Context context, List<GameItem> games) {
        this.context = context;
        this.games = games;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(ItemGameCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        GameItem game = games.get(position);
        ItemGameCardBinding b = holder.binding;
        b.tvCardTitle.setText(game.getTitle());
        b.tvCardCategory.setText(game.getCategory());
        b.tvCardSummary.setText(game.getSummary());
        // Grouped with the device locale's separator: 12345 becomes "12,345 Online" in an English
        // locale.
        b.tvCardOnline.setText(String.format(Locale.getDefault(), "%,d Online", game.getActiveOnline()));
        // Formatted to one decimal, so a rating of 4.66 shows as "★ 4.7".
        b.tvCardRating.setText(String.format(Locale.getDefault(), "★ %.1f", game.getRating()));
        // With an empty cover no load starts and the image view is left as it is. getCoverImage
        // must not return null here.
        if (!game.getCoverImage().isEmpty()) {
            // DiskCacheStrategy.ALL caches both the downloaded image and its center-cropped
            // result.
            Glide.with(context).load(game.getCoverImage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(b.ivCardThumb);
        }
        // One listener serves both the card and its button. It captures the game of this bind, so
        // a recycled holder opens the game it now shows.
        View.OnClickListener openDetails = v -> {
            Intent intent = new Intent(context, GameDetailActivity.class);
            // The detail screen reads the game back under the same "GAME_ITEM" key.
            intent.putExtra("GAME_ITEM", game);
            context.startActivity(intent);
        };
        b.getRoot().setOnClickListener(openDetails);
        b.btnCardAction.setOnClickListener(openDetails);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Keeps the binding so that onBindViewHolder reaches the row's views directly.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ItemGameCardBinding binding;

        CardHolder(ItemGameCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
