package com.elrovel.playapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B -q test -Dtest=Start): starts the service replacement,
 * launches Splash under Robolectric and prints what each screen shows until Home is up, for a
 * guest and for the data file's first account. Not one of the CI tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends ServiceTest {

    @Test
    public void guest() throws Exception {
        run("guest");
    }

    @Test
    public void signedIn() throws Exception {
        signInAda();
        run("ada@example.com");
    }

    private void run(String who) throws Exception {
        System.out.println("== " + who + " at " + Config.baseUrl);
        final Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        print(splash);
        Intent next = nextScreen(splash);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        final Activity home = Robolectric.buildActivity(screen, next).setup().get();
        final TextView points = home.findViewById(R.id.home_points);
        waitFor(() -> points == null || !points.getText().toString().matches("|\\.\\.\\."));
        print(home);
    }

    private static void print(Activity screen) {
        StringBuilder shown = new StringBuilder();
        collect(screen.getWindow().getDecorView(), shown);
        System.out.println(screen.getClass().getSimpleName() + ":" + shown);
    }

    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            shown.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
    }
}
