package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the launcher activity named in the manifest, points the app at the
 * server stand-in through its own server setting (the gear), and prints what the screen shows.
 * -Dzunun.server=host:port names a running stand-in; without it, one is started in-process.
 */
public class StartAppTest extends AppTest {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torrania.zunun");
        Activity screen = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertEquals(LoginActivity.class, screen.getClass());
        String address = System.getProperty("zunun.server");
        setServer((LoginActivity) screen, address != null ? address : "127.0.0.1:" + server().port());
        StringBuilder shown = new StringBuilder();
        print(screen.getWindow().getDecorView(), shown);
        System.out.println("Screen of " + screen.getClass().getSimpleName() + " (server " + com.gp360.config.Constants.BASE_URL_WEB_APP + "):\n" + shown);
        assertTrue(shown.toString().contains("EditText user"));
        assertTrue(shown.toString().contains("EditText pass"));
        assertTrue(shown.toString().contains("Button login_button"));
    }

    /** Each visible control: its kind, its id and its text. */
    static void print(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView || v instanceof ImageView) {
            String kind = v instanceof EditText ? "EditText" : v instanceof Button ? "Button"
                    : v instanceof TextView ? "Text" : "Image";
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : "";
            out.append("  ").append(kind).append(' ').append(id).append(": ").append(text).append(hint).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
