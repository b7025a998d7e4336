package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServiceTest {

    private Login signIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    @Test
    public void accountSignsInAndHomeShowsIt() throws Exception {
        Login login = signIn("ada@example.com", "secret1");
        Intent next = nextScreen(login);
        assertNotNull(spf.getString("cred", null));

        spf.edit().putBoolean("tos", true).commit();
        final Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        final TextView name = home.findViewById(R.id.home_user_name);
        waitFor(() -> name.getText().toString().equals("Ada Lovelace"));
        assertEquals("$2.5", ((TextView) home.findViewById(R.id.home_cash)).getText().toString());
        assertEquals("1200", ((TextView) home.findViewById(R.id.home_points)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        signIn("ada@example.com", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(spf.getString("cred", null));
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
    }
}
