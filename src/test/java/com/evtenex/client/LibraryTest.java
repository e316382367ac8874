/*
 * Checks the library tab against the server's four games. Before each test, openLibrary logs in as
 * user 1, opens MainActivity on nav_library and waits until the RecyclerView's adapter holds four
 * items. Tests read the visible card titles with rowTexts and the "🔥 n OYUN" badge, which tracks
 * how many games are left after filtering. Category chips and the search box filter the same list
 * together, so a search and a chip can combine to leave nothing, which shows the empty layout.
 */
package com.evtenex.client;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtenex.client.detail.GameDetailActivity;
import com.evtenex.client.model.GameItem;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10 and the category and search rules it rests on. */
public class LibraryTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView games;

    @Before
    public void openLibrary() {
        loginAs(1, "superadmin");
        main = startMainOn(R.id.nav_library);
        games = main.findViewById(R.id.rv_library_games);
        // Waiting for all four games means no test asserts against an adapter that is still empty.
        waitFor("games", () -> games.getAdapter().getItemCount() == 4);
    }

    private String badge() {
        return ((TextView) main.findViewById(R.id.tv_game_count_badge)).getText().toString();
    }

    @Test
    public void libraryListsGamesAndCardOpensDetail() {
        assertEquals(List.of("PUBG Mobile", "Mobile Legends: Bang Bang", "Rise of Kingdoms", "Brawl Stars"), rowTexts(games, R.id.tv_card_title));
        assertEquals("🔥 4 OYUN", badge());
        // Child 2 is the third card, Rise of Kingdoms. Its action button opens the detail page,
        // and the slug in the "GAME_ITEM" extra shows that the right game was passed.
        games.getChildAt(2).findViewById(R.id.btn_card_action).performClick();
        android.content.Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("rise-of-kingdoms", ((GameItem) detail.getSerializableExtra("GAME_ITEM")).getSlug());
    }

    @Test
    public void categoryChipsFilterByTitleOrCategory() {
        click(main.findViewById(R.id.chip_cat_moba));
        assertEquals(List.of("Mobile Legends: Bang Bang"), rowTexts(games, R.id.tv_card_title));
        click(main.findViewById(R.id.chip_cat_br));
        assertEquals(List.of("PUBG Mobile"), rowTexts(games, R.id.tv_card_title));
        click(main.findViewById(R.id.chip_cat_mmo));
        assertEquals(List.of("Rise of Kingdoms"), rowTexts(games, R.id.tv_card_title));
        click(main.findViewById(R.id.chip_cat_pvp));
        assertEquals(List.of("Brawl Stars"), rowTexts(games, R.id.tv_card_title));
        assertEquals("🔥 1 OYUN", badge());
        click(main.findViewById(R.id.chip_cat_all));
        assertEquals(4, rowTexts(games, R.id.tv_card_title).size());
    }

    @Test
    public void searchMatchesTitleCategoryOrSummary_clearAndEmptyState() {
        EditText search = main.findViewById(R.id.et_search_games);
        View clear = main.findViewById(R.id.btn_clear_search);
        View empty = main.findViewById(R.id.layout_empty_games);
        // Search ignores case: "KINGDOM" matches "Rise of Kingdoms". "arena" and "moba" do not
        // appear in the titles they match, so they are found through the category or summary.
        search.setText("KINGDOM");
        assertEquals(List.of("Rise of Kingdoms"), rowTexts(games, R.id.tv_card_title));
        assertEquals(View.VISIBLE, clear.getVisibility());
        search.setText("arena");
        assertEquals(List.of("Brawl Stars"), rowTexts(games, R.id.tv_card_title));
        search.setText("moba");
        assertEquals(List.of("Mobile Legends: Bang Bang"), rowTexts(games, R.id.tv_card_title));

        // The chip is applied on top of the "moba" search, and the battle royale chip has no MOBA
        // game, so zero games remain, the empty layout shows and the badge reads 0.
        click(main.findViewById(R.id.chip_cat_br));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("🔥 0 OYUN", badge());

        // Clearing the search empties the text and hides the clear button. The br chip stays
        // applied, so only PUBG Mobile comes back.
        click(clear);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(List.of("PUBG Mobile"), rowTexts(games, R.id.tv_card_title));
    }
}
