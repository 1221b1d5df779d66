/*
 * Checks how ItemStyler.applyStyles colours and weights function items. It takes six opened flags,
 * one per key in KEYS order, and a seventh clean-started flag. The first unopened function is
 * highlighted, the next one too once a clean has started, and opened ones turn grey. Separately,
 * an item whose function has stored garbage gets dark bold text. Item colours are read back from
 * each ItemBean after styling.
 */
package com.dranemex.module.clean.style;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.common.utils.CleanPreferences;
import com.seldeno.adlibrary.bean.ItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemStylerTest {
    /**
     * Each key serves as both the item key and its title, so positions in KEYS line up with the
     * flags passed to applyStyles.
     */
    private static final String[] KEYS = {"item_shortvideo_key", "item_sdql_clean_key", "item_qq_key",
            "item_stuck_optimize_key", "item_dust_clean_key", "item_apkmanager_key"};
    private static final int RED = RuntimeEnvironment.getApplication().getColor(R.color.public_color_F23F14);
    private static final int GREY = RuntimeEnvironment.getApplication().getColor(R.color.public_color_999999);
    private static final int DARK = RuntimeEnvironment.getApplication().getColor(R.color.public_color_222222);

    /**
     * The text colours after styling with the six flags and the clean-started flag.
     */
    private static int[] colors(boolean... flags) {
        List<ItemBean> items = new ArrayList<>();
        for (String key : KEYS) {
            items.add(new ItemBean(key, key, 0));
        }
        // The flags are passed positionally, so the varargs call must always supply exactly seven
        // values.
        ItemStyler.applyStyles(items, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6]);
        int[] colors = new int[items.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = items.get(i).getTextColor();
        }
        return colors;
    }

    @Test
    public void firstUnopenedFunctionIsHighlightedAndTheSecondOnceACleanStarted() {
        // With nothing opened and a clean started, position 1 is highlighted.
        assertEquals(RED, colors(false, false, false, false, false, false, true)[1]);

        // With the first three opened, both 3 and 4 are highlighted and opened ones like 0 turn
        // grey.
        int[] stuckNext = colors(true, true, true, false, false, false, true);
        assertEquals(RED, stuckNext[3]);
        assertEquals(RED, stuckNext[4]);
        assertEquals(GREY, stuckNext[0]);

        int[] allOpened = colors(true, true, true, true, true, false, true);
        for (int i = 0; i < KEYS.length; i++) {
            // With only position 5 unopened, it is the highlight. Positions 3 and 4 keep colour 0,
            // meaning applyStyles set no colour for them.
            assertEquals(i == 5 ? RED : i == 3 || i == 4 ? 0 : GREY, allOpened[i]);
        }
    }

    @Test
    public void functionsWithSomethingToCleanAreBold() {
        // A stored short-video size of 1024 makes that item dark and bold even though all
        // functions are opened. The QQ item, with nothing stored, stays grey and plain.
        CleanPreferences.getInstance().putLong("clean_video_total_size", 1024);
        List<ItemBean> items = new ArrayList<>();
        items.add(new ItemBean(KEYS[0], KEYS[0], 0));
        items.add(new ItemBean(KEYS[2], KEYS[2], 0));
        ItemStyler.applyStyles(items, true, true, true, true, true, true, false);
        assertEquals(DARK, items.get(0).getTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, items.get(0).getTypeface());
        assertEquals(GREY, items.get(1).getTextColor());
        assertEquals(Typeface.DEFAULT, items.get(1).getTypeface());
    }
}
