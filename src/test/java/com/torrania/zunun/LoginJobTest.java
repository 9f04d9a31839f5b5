/*
 * Tests the login flow end to end. A successful login writes the user, student, manifest, module
 * and lesson rows and the "Session" preferences. The settings screen and login form reject bad
 * input, and refusing the contract closes the app. A returning student passes through the intro
 * video, can log out, and can log in offline against the stored password. Each test starts from
 * LoginActivity or a logged-in dashboard, and each assertion reads the database through sql and
 * cols or the preferences through session. introEnds, session and text are static helpers: they
 * fake the video's completion, open the "Session" preferences and resolve string resources.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.gp360.config.Constants;
import com.gp360.sync.SyncDialog;
import com.gp360.sync.SyncService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class LoginJobTest extends AppTest {

    @Test
    public void newStudentReachesDashboardWithSubject() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        // what the login stored: user (password encrypted), student with the contract accepted, session
        assertEquals("1", cols(sql("SELECT us_id FROM cf_user WHERE us_username = ?", "ana"), "us_id"));
        // The stored password must differ from the typed one, so it is never kept as plain text.
        assertFalse("ana123".equals(cols(sql("SELECT us_password FROM cf_user"), "us_password")));
        assertEquals("TRUE", cols(sql("SELECT st_accept_contract FROM cf_student WHERE st_id = ?", "1"), "st_accept_contract"));
        SharedPreferences s = session();
        assertEquals("ana", s.getString("USERNAME", null));
        assertEquals("1", s.getString("USER_ID", null));
        // STUDENT_ID holds the local row ID of the student, not the server's st_id.
        assertEquals(cols(sql("SELECT ID FROM cf_student WHERE st_id = ?", "1"), "ID"), s.getString("STUDENT_ID", null));
        // KEY_API is the Base64 of "user:password" without line breaks, the form of an HTTP Basic
        // credential.
        assertEquals(Base64.encodeToString("ana:ana123".getBytes(), Base64.NO_WRAP), s.getString("KEY_API", null));
        // the manifest lists the student's three modules; the one picked is synced with its lessons and materials
        assertEquals(3, sql("SELECT ID FROM cf_manifest WHERE entity_type = ?", "MODULE").size());
        assertEquals("Y", cols(sql("SELECT entity_sync FROM cf_manifest WHERE entity_key = ?", "MODULE_1"), "entity_sync"));
        assertEquals("1", cols(sql("SELECT mo_id FROM cf_module"), "mo_id"));
        assertEquals(2, sql("SELECT ID FROM cf_lesson").size());
        assertEquals(12, sql("SELECT ID FROM cf_teaching_material").size());
        MaterialActivity lesson = openLesson(dashboard, 0);
        assertNotNull(lesson.findViewById(R.id.material_principalcontent_layout));
        // The first page of the dashboard's horizontal content shows the subject title.
        View page = ((ViewGroup) dashboard.findViewById(R.id.horizontal_content)).getChildAt(0);
        assertEquals("Comunicacion y Lenguaje",
                ((TextView) page.findViewById(R.id.viewpager_title_material_textview)).getText().toString());
    }

    @Test
    public void settingsAndLoginFormRefuseBadInput() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.gear_img));
        SettingsConfigSync settings = next(login, SettingsConfigSync.class);
        // The saved address is kept to prove that refused input leaves it unchanged.
        String saved = session().getString("session_url", null);
        type(settings, R.id.url, "");
        click(settings.findViewById(R.id.urlBtn));
        assertEquals(text(R.string.config_settings_dialog_message_empty), toast());
        type(settings, R.id.url, "no es una direccion");
        click(settings.findViewById(R.id.urlBtn));
        assertEquals(text(R.string.config_settings_error_url_or_ip), toast());
        // Invalid input shows only a toast; no confirmation dialog appears before the address is
        // checked.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(saved, session().getString("session_url", null));
        assertFalse(settings.isFinishing());

        // an https address is kept as typed
        type(settings, R.id.url, "https://127.0.0.1:" + server().port());
        click(settings.findViewById(R.id.urlBtn));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // An https address keeps its scheme, and the API base gets "/sync/" appended.
        assertEquals("https://127.0.0.1:" + server().port() + "/sync/", Constants.BASE_URL_API);
        assertTrue(settings.isFinishing());
        comeBack(login);
        click(login.findViewById(R.id.gear_img));
        settings = next(login, SettingsConfigSync.class);

        String address = "127.0.0.1:" + server().port();
        type(settings, R.id.url, address);
        click(settings.findViewById(R.id.urlBtn));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        assertEquals(address, session().getString("session_url", null));
        assertEquals("http://" + address + "/", Constants.BASE_URL_WEB_APP);
        assertEquals("http://" + address + "/sync/", Constants.BASE_URL_API);
        comeBack(login);

        // The dialog count shows that empty fields stop the login before any dialog opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(login.findViewById(R.id.login_button));
        assertNotNull(((EditText) login.findViewById(R.id.user)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.pass)).getError());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        type(login, R.id.user, "ana");
        type(login, R.id.pass, "ana124");
        click(login.findViewById(R.id.login_button));
        String refused = text(R.string.login_msg_invalid_login);
        waitFor("refusal", () -> refused.equals(toast()));
        // A refused login stores no user row and no session name.
        assertEquals(0, sql("SELECT ID FROM cf_user").size());
        assertNull(session().getString("USERNAME", null));
    }

    @Test
    public void refusedContractClosesTheApp() {
        LoginActivity login = login("ana", "ana123");
        // Accepting without ticking the checkbox counts as a refusal and closes the login screen.
        click(contract().getButton(AlertDialog.BUTTON_POSITIVE)); // "Yes" with the box unchecked
        assertTrue(login.isFinishing());
        assertEquals("FALSE", cols(sql("SELECT st_accept_contract FROM cf_student"), "st_accept_contract"));

        // started again: the intro plays, then the contract is asked again; "No" closes
        LoginActivity again = start(LoginActivity.class, null);
        introEnds(again);
        // The contract dialog is recognised by its checkbox after the intro ends.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxAcceptContract));
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        // Declining starts no other activity.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("FALSE", cols(sql("SELECT st_accept_contract FROM cf_student"), "st_accept_contract"));
    }

    @Test
    public void studentComesBackThroughIntroLogsOutAndLogsInOffline() {
        // first start, module dialog: Download stays disabled until a module is ticked
        LoginActivity first = login("ana", "ana123");
        AlertDialog contract = contract();
        click(contract.findViewById(R.id.checkBoxAcceptContract));
        click(contract.getButton(AlertDialog.BUTTON_POSITIVE));
        SyncDialog modules = (SyncDialog) ShadowDialog.getLatestDialog();
        // Download stays disabled until a module is picked.
        assertFalse(modules.findViewById(R.id.syncdialog_download_button).isEnabled());
        pickModule(modules, 0);
        // peek leaves the started intent in place so next can consume it.
        waitFor("dashboard", () -> shadowOf(first).peekNextStartedActivity() != null);
        next(first, Dashboard.class);

        // the app started again with the session kept: the intro video, then the Dashboard
        LoginActivity back = start(LoginActivity.class, null);
        introEnds(back);
        Dashboard dashboard = next(back, Dashboard.class);

        // logout: last menu item, confirmed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
        }
        // Menu item 5 is logout. The empty loop above drained earlier stopped-service records, so
        // the next record read belongs to this logout.
        menu(dashboard, 5);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
        assertNull(session().getString("USERNAME", null));
        assertNull(session().getString("STUDENT_ID", null));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        // Logout stops SyncService.
        assertEquals(SyncService.class.getName(), stopped.getComponent().getClassName());
        comeBack(back);
        // The login activity under the dashboard closes as well.
        assertTrue(back.isFinishing());

        // next start shows the login form (gear hidden: a user is stored); offline the stored password decides
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.LoginLinearLayout).getVisibility());
        // The gear stays hidden because a user is already stored.
        assertEquals(View.GONE, login.findViewById(R.id.gear_content).getVisibility());
        // online, another student is refused while one is stored
        type(login, R.id.user, "luis");
        type(login, R.id.pass, "luis123");
        click(login.findViewById(R.id.login_button));
        String other = text(R.string.more_users_message);
        waitFor("other user refused", () -> other.equals(toast()));
        // Another username is refused while "ana" is stored, and the user table keeps only her.
        assertEquals("ana", cols(sql("SELECT us_username FROM cf_user"), "us_username"));
        // a wrong password after that is refused as such
        type(login, R.id.user, "ana");
        type(login, R.id.pass, "ana124");
        click(login.findViewById(R.id.login_button));
        String refused = text(R.string.login_msg_invalid_login);
        waitFor("online refusal", () -> refused.equals(toast()));

        // Offline, the stored password decides: a wrong one is refused and no activity starts.
        offline();
        type(login, R.id.user, "ana");
        type(login, R.id.pass, "ana124");
        click(login.findViewById(R.id.login_button));
        waitFor("refusal", () -> refused.equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.pass, "ana123");
        click(login.findViewById(R.id.login_button));
        // The correct password offline reaches the dashboard and restores the session keys.
        waitFor("dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Dashboard.class);
        assertEquals("ana", session().getString("USERNAME", null));
        assertEquals("1", session().getString("USER_ID", null));
    }

    /** The intro video plays R.raw.intro; Robolectric plays no media, so its completion is signalled as the platform would. */
    static void introEnds(LoginActivity login) {
        VideoView video = (VideoView) login.findViewById(R.id.surface_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("android.resource://" + login.getPackageName() + "/" + R.raw.intro, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // The completion listener is given a null player, as Robolectric plays no media.
        shadow.getOnCompletionListener().onCompletion(null);
        // Idling the main looper runs whatever the completion posted, such as the next screen or
        // the contract dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences session() {
        // The same private "Session" file the app writes, read through the test application.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Session", Context.MODE_PRIVATE);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
