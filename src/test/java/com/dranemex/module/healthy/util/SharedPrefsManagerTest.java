package com.dranemex.module.healthy.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsManagerTest {

    @Test
    public void initGivesTheInstanceUsablePreferences() {
        SharedPrefsManager.init(RuntimeEnvironment.getApplication(), "healthy_test", Context.MODE_PRIVATE);
        SharedPrefsManager manager = SharedPrefsManager.getInstance();
        manager.editor.putInt("steps", 850).commit();
        assertEquals(850, RuntimeEnvironment.getApplication().getSharedPreferences("healthy_test", Context.MODE_PRIVATE).getInt("steps", 0));
        assertEquals(850, manager.preferences.getInt("steps", 0));
    }
}
