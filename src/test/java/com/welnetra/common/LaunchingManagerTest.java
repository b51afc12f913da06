package com.welnetra.common;

import static org.junit.Assert.assertTrue;

import com.welnetra.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchingManagerTest {
    @Test
    public void start() {
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get() != null);
    }
}
