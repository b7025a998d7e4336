package com.elrovel.playapp;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import service.MintService;

/** Starts the service replacement from stubs/ for each test and points Config.baseUrl at it. */
public abstract class ServiceTest {

    protected MintService service;
    protected SharedPreferences spf;

    @Before
    public void startService() throws Exception {
        service = MintService.start();
        Config.baseUrl = service.url();
        spf = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Restarts the service from a copy of its data file with one piece of text replaced. */
    protected void restartWith(String text, String replacement) throws Exception {
        String original = Files.readString(Paths.get("stubs/service/data.json"));
        assertTrue(text, original.contains(text));
        service.stop();
        Path data = Files.createTempFile("data", ".json");
        Files.writeString(data, original.replace(text, replacement));
        service = MintService.start(data.toString());
        Config.baseUrl = service.url();
    }

    /** Signs Ada in as a sign-in would leave it: her session and account id (1 in the data file)
     * stored and the terms accepted. */
    protected void signInAda() {
        spf.edit().putString("cred", service.session("ada@example.com")).putString("uid", "1").putBoolean("tos", true).commit();
    }

    /** Waits until the screen starts another one and returns that intent. */
    protected static Intent nextScreen(Activity screen) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the button and builds the screen of that class that the tap starts. */
    protected static <T extends Activity> T open(Activity from, int button, Class<T> screen) throws Exception {
        from.findViewById(button).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && screen.getName().equals(started.getComponent().getClassName())) next[0] = started;
            return next[0] != null;
        });
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
