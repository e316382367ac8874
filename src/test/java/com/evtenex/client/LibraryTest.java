package com.evtenex.client;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtenex.client.detail.GameDetailActivity;
import com.evtenex.client.model.GameItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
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
        main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_library);
        idle();
        games = main.findViewById(R.id.rv_library_games);
        waitFor("games", () -> games.getAdapter().getItemCount() == 4);
    }

    private List<String> shown() {
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1080, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < games.getChildCount(); i++) {
            titles.add(((TextView) games.getChildAt(i).findViewById(R.id.tv_card_title)).getText().toString());
        }
        return titles;
    }

    private String badge() {
        return ((TextView) main.findViewById(R.id.tv_game_count_badge)).getText().toString();
    }

    @Test
    public void libraryListsGamesAndCardOpensDetail() {
        assertEquals(List.of("PUBG Mobile", "Mobile Legends: Bang Bang", "Rise of Kingdoms", "Brawl Stars"), shown());
        assertEquals("🔥 4 OYUN", badge());
        games.getChildAt(2).findViewById(R.id.btn_card_action).performClick();
        android.content.Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("rise-of-kingdoms", ((GameItem) detail.getSerializableExtra("GAME_ITEM")).getSlug());
    }

    @Test
    public void categoryChipsFilterByTitleOrCategory() {
        click(main.findViewById(R.id.chip_cat_moba));
        assertEquals(List.of("Mobile Legends: Bang Bang"), shown());
        click(main.findViewById(R.id.chip_cat_br));
        assertEquals(List.of("PUBG Mobile"), shown());
        click(main.findViewById(R.id.chip_cat_mmo));
        assertEquals(List.of("Rise of Kingdoms"), shown());
        click(main.findViewById(R.id.chip_cat_pvp));
        assertEquals(List.of("Brawl Stars"), shown());
        assertEquals("🔥 1 OYUN", badge());
        click(main.findViewById(R.id.chip_cat_all));
        assertEquals(4, shown().size());
    }

    @Test
    public void searchMatchesTitleCategoryOrSummary_clearAndEmptyState() {
        EditText search = main.findViewById(R.id.et_search_games);
        View clear = main.findViewById(R.id.btn_clear_search);
        View empty = main.findViewById(R.id.layout_empty_games);
        search.setText("KINGDOM");
        assertEquals(List.of("Rise of Kingdoms"), shown());
        assertEquals(View.VISIBLE, clear.getVisibility());
        search.setText("arena");
        assertEquals(List.of("Brawl Stars"), shown());
        search.setText("moba");
        assertEquals(List.of("Mobile Legends: Bang Bang"), shown());

        click(main.findViewById(R.id.chip_cat_br));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("🔥 0 OYUN", badge());

        click(clear);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(List.of("PUBG Mobile"), shown());
    }
}
