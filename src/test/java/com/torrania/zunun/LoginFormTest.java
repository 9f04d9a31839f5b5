package com.torrania.zunun;

import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {
    @Test
    public void launcherShowsLoginForm() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull((EditText) a.findViewById(R.id.user));
        assertNotNull((EditText) a.findViewById(R.id.pass));
        assertNotNull((Button) a.findViewById(R.id.login_button));
    }
}
