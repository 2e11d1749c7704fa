/*
 * Robolectric tests of the main screen after its pack load has ended. They cover the four-page
 * banner that advances on a timer and wraps; the category list that shows five of the twelve
 * categories; the group list that filters categories into a full-detail list; the "more" button;
 * back navigation between the two layouts; and the intents that a category tap or the settings
 * item starts. The @Before method gives each test a fresh activity, loaded through
 * Host.startAndLoad.
 */
package com.mitedor.stickerWhatsApp;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitedor.stickerWhatsApp.activity.ActivitySetting;
import com.mitedor.stickerWhatsApp.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startAndLoad() throws Exception {
        activity = Host.startAndLoad(MainActivity.class, null);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The names on the cards that the list shows, after a layout. */
    private List<String> names(int listId, int nameId) {
        // RecyclerView creates child views only during layout, so the list is laid out first. The
        // names then cover only the cards that fit the 480 by 800 window, not the whole adapter.
        Host.layout(activity);
        List<String> names = new ArrayList<>();
        RecyclerView list = list(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    @Test
    public void bannerTurnsItsFourPagesInOrderEveryTickAndWraps() throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.id_main_sticker_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.id_main_top_sticker_layout)).getTabCount());

        final List<Integer> pages = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        // Polls the pager on the main thread and records each page change with its time until six
        // pages are seen, which is one full cycle plus two.
        Host.waitUntil(() -> {
            if (pages.isEmpty() || pages.get(pages.size() - 1) != pager.getCurrentItem()) {
                pages.add(pager.getCurrentItem());
                times.add(System.currentTimeMillis());
            }
            return pages.size() == 6;
        });
        assertEquals(Arrays.asList(0, 1, 2, 3, 0, 1), pages);
        // after the wrap, page 0 stays for one tick, as every other page does
        long tick = times.get(4) - times.get(3);
        // If page 0 after the wrap lasted much longer than one tick, the gap from index 4 to 5
        // would exceed one and a half times the gap from 3 to 4. For example, a 3000 ms tick
        // allows at most 4499 ms.
        assertTrue(times.get(5) - times.get(4) < tick * 3 / 2);
    }

    @Test
    public void loadFillsTheCategoryListWithTheFirstFiveCategories() {
        assertEquals(5, list(R.id.id_cat_recycler_view).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Pokemon", "Doraemon", "DC"),
                names(R.id.id_cat_recycler_view, R.id.id_card_sticker_cat_heading).subList(0, 3));
        assertEquals("", ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
    }

    @Test
    public void groupTapShowsOnlyThatGroupsCategories() {
        assertEquals(Arrays.asList("Cartoon", "Movie", "Sports", "Festival"),
                names(R.id.id_group_recycler_view, R.id.id_card_group_heading));
        // Expected category counts per group, in the heading order asserted just above.
        int[] counts = {8, 2, 1, 1};
        for (int group = 0; group < 4; group++) {
            // Lays the group list out again before each tap, since getChildAt only returns views
            // that a layout pass created.
            names(R.id.id_group_recycler_view, R.id.id_card_group_heading);
            list(R.id.id_group_recycler_view).getChildAt(group).performClick();
            assertEquals(counts[group], list(R.id.id_category_full_detail).getAdapter().getItemCount());
            // Back closes the full-detail list, so the next group's card can be tapped in the main
            // layout.
            activity.onBackPressed();
        }
        list(R.id.id_group_recycler_view).getChildAt(1).performClick();
        assertEquals(Arrays.asList("DC", "Marvel"), names(R.id.id_category_full_detail, R.id.id_main_name));
    }

    @Test
    public void moreShowsAllTwelveCategories() {
        activity.findViewById(R.id.id_main_publisher_more_button).performClick();
        assertEquals(12, list(R.id.id_category_full_detail).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_layout_full_category).getVisibility());
    }

    @Test
    public void backReturnsToTheMainScrollThenLeaves() {
        activity.findViewById(R.id.id_main_publisher_more_button).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.id_layout_full_category).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_layout_main_category).getVisibility());
        // The first back only swaps layouts, and only the second one finishes the activity.
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryTapInEitherListOpensItsPackSlidingUp() {
        ShadowActivity shadow = shadowOf(activity);
        names(R.id.id_cat_recycler_view, R.id.id_card_sticker_cat_heading);
        list(R.id.id_cat_recycler_view).getChildAt(2).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_up_button", false));
        assertEquals("DC", ((StickerPack) intent.getParcelableExtra("sticker_pack")).getName());
        assertEquals(R.anim.slide_upward_enter, shadow.getPendingTransitionEnterAnimationResourceId());

        // Repeats the check from the full list that "more" opens, where the second card holds a
        // different pack.
        activity.findViewById(R.id.id_main_publisher_more_button).performClick();
        names(R.id.id_category_full_detail, R.id.id_main_name);
        list(R.id.id_category_full_detail).getChildAt(1).performClick();
        assertEquals("Doraemon", ((StickerPack) shadow.getNextStartedActivity().getParcelableExtra("sticker_pack")).getName());
    }

    @Test
    public void settingsMenuItemOpensSettingsSlidingLeft() {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.action_setting));
        assertEquals(ActivitySetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_left_enter, shadow.getPendingTransitionEnterAnimationResourceId());
    }
}
