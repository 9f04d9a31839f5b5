package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gp360.model.datacontext.AccesData;
import com.gp360.sync.SyncDialog;
import com.gp360.sync.SyncService;
import com.gp360.utilities.FileChooser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.SchoolServer;

/**
 * Drives the app as a user does, from its launcher, against the school server stand-in
 * (a fresh one per test, on a loopback port free at the first, reached only through the app's server setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static SchoolServer server;

    static synchronized SchoolServer server() {
        if (server == null) {
            try {
                server = SchoolServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (background threads do the network work). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The activity leaves the screen for another and comes back to it (onPause ... onResume). */
    static void comeBack(Activity a) {
        controllers.get(a).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialog(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        click(d.getButton(which));
    }

    /** The text of the last toast (the app's toasts are a custom view, ZununDialog.showToast). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.zunun_toast_textview);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Networks named as a device names them (the app matches "WIFI" and "MOBILE"); offline() cuts them.
     *  Registered for every test in robolectric.properties. */
    @Implements(NetworkInfo.class)
    public static class DeviceNetworkInfo extends ShadowNetworkInfo {
        static boolean offline;

        @Implementation
        protected String getTypeName() {
            return getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        }

        @Implementation
        protected boolean isConnected() {
            return !offline && super.isConnected();
        }
    }

    @Before
    public void device() {
        if (System.getProperty("zunun.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        DeviceNetworkInfo.offline = false;
        // A fresh stand-in for each test, on the same port: the app keeps the login address in a
        // static final (RequestWS.url_login), as a device keeps its server.
        if (server != null) {
            int port = server.port();
            server.stop();
            try {
                server = SchoolServer.start(port);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One storage root per JVM, emptied for each test, with free space: the app keeps the root's
        // path in static finals (DownloadFile...), as a device's never moves; Robolectric's moves per test.
        deleteTree(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowStatFs.registerStats(STORAGE, 100000, 100000, 100000);
    }

    static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "zunun-sdcard-" + ProcessHandle.current().pid());

    static void deleteTree(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        f.delete();
    }

    /** Chooses the first material of the type in MaterialActivity's lateral menu, as the student does; returns its view. */
    static View choose(MaterialActivity a, String type) {
        ExpandableListView menu = (ExpandableListView) a.findViewById(R.id.lvExp);
        waitFor("lesson menu", () -> menu.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (type.equals(((Map<?, ?>) adapter.getChild(g, c)).get("tm_material_type"))) {
                    menu.expandGroup(g);
                    menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    waitFor("material", () -> true);
                    return content(a);
                }
            }
        }
        throw new AssertionError("no " + type + " in the lesson menu");
    }

    /** The material view MaterialActivity shows. */
    static View content(MaterialActivity a) {
        return ((ViewGroup) a.findViewById(R.id.material_principalcontent_layout)).getChildAt(0);
    }

    /** Rows of a query on the app's database, each column read as text (as ApplicationDataContext.queryListHashMap does). */
    static List<Map<String, String>> sql(String query, String... args) {
        List<Map<String, String>> rows = new ArrayList<>();
        try (Cursor c = AccesData.applicationDataContext.getReadableDatabase().rawQuery(query, args)) {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The student's progress rows of the material (server tm_id), joined as given with its type's tables. */
    static List<Map<String, String>> progress(int tmId, String join) {
        return sql("SELECT * FROM cf_student_teaching_material_progress P JOIN cf_teaching_material T"
                + " ON T.ID = P.mp_teaching_material " + join + " WHERE T.tm_id = ?", String.valueOf(tmId));
    }

    /** The columns of each row, e.g. "1 Y, 3 N, 2 N". */
    static String cols(List<Map<String, String>> rows, String... columns) {
        return rows.stream().map(r -> Arrays.stream(columns).map(r::get).collect(Collectors.joining(" ")))
                .collect(Collectors.joining(", "));
    }

    /** Runs the background download the app started (SyncService), as the platform would, to the end of its pass. */
    static void runSyncService() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("SyncService not started", intent != null);
        } while (!SyncService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildIntentService(SyncService.class, intent).create().handleIntent();
        waitFor("background download", () -> !SyncService.inProgress && sql("SELECT ID FROM cf_manifest"
                + " WHERE entity_key LIKE ? AND (entity_sync IS NULL OR entity_sync = ?)", "TEACHING_MATERIAL%", "P").isEmpty());
    }

    static void offline() {
        DeviceNetworkInfo.offline = true;
    }

    /** The gear on the login screen: types the stand-in's address and confirms it. */
    static LoginActivity setServer(LoginActivity login) {
        return setServer(login, "127.0.0.1:" + server().port());
    }

    static LoginActivity setServer(LoginActivity login, String address) {
        click(login.findViewById(R.id.gear_img));
        SettingsConfigSync settings = next(login, SettingsConfigSync.class);
        type(settings, R.id.url, address);
        click(settings.findViewById(R.id.urlBtn));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        comeBack(login);
        return login;
    }

    /** Starts the launcher, sets the server and submits the login form. */
    static LoginActivity login(String user, String password) {
        LoginActivity login = setServer(start(LoginActivity.class, null));
        type(login, R.id.user, user);
        type(login, R.id.pass, password);
        click(login.findViewById(R.id.login_button));
        return login;
    }

    /** Waits for the contract dialog that a student's first login shows, and returns it. */
    static AlertDialog contract() {
        waitFor("contract dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxAcceptContract) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A new user's first start: login, contract, first module, up to the Dashboard. */
    static Dashboard loginToDashboard(String user, String password) {
        return loginToDashboard(user, password, 0);
    }

    /** A new user's first start: login, contract, the modules at the positions, up to the Dashboard. */
    static Dashboard loginToDashboard(String user, String password, int... modules) {
        LoginActivity login = login(user, password);
        AlertDialog contract = contract();
        click(contract.findViewById(R.id.checkBoxAcceptContract));
        click(contract.getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SyncDialog);
        pickModule((SyncDialog) dialog, modules);
        waitFor("dashboard", () -> {
            Intent i = shadowOf(login).peekNextStartedActivity();
            return i != null && Dashboard.class.getName().equals(i.getComponent().getClassName());
        });
        return next(login, Dashboard.class);
    }

    /** The Dashboard's menu button, then its item: 0 calendar, 1 messages, 2 sync, 3 download modules, 4 downloads, 5 logout. */
    static void menu(Dashboard dashboard, int item) {
        click(dashboard.findViewById(R.id.menu_principal));
        assertEquals(View.VISIBLE, dashboard.contentMenuLayout.getVisibility());
        ((ListView) dashboard.findViewById(R.id.menu_items)).performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dashboard.contentMenuLayout.getVisibility());
    }

    /** Downloads the module at the position of the module dialog (menu item 3); the app opens a new Dashboard. */
    static Dashboard downloadModule(Dashboard dashboard, int position) {
        menu(dashboard, 3);
        pickModule((SyncDialog) ShadowDialog.getLatestDialog(), position);
        waitFor("module download", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return next(dashboard, Dashboard.class);
    }

    /** Ticks the module rows at the positions and presses Download. */
    static void pickModule(SyncDialog dialog, int... positions) {
        ListView list = (ListView) dialog.findViewById(R.id.syncdialog_listview);
        for (int position : positions) {
            click(list.getAdapter().getView(position, null, list).findViewById(R.id.syncdialog_item_content));
        }
        Button download = (Button) dialog.findViewById(R.id.syncdialog_download_button);
        assertTrue(download.isEnabled());
        click(download);
    }

    /** The Dashboard's subject page at the position, once it is there. */
    static View page(Dashboard dashboard, int page) {
        ViewGroup pages = (ViewGroup) dashboard.findViewById(R.id.horizontal_content);
        waitFor("subject page " + page, () -> pages.getChildCount() > page);
        return pages.getChildAt(page);
    }

    /** The lesson list of the subject page, once it lists lessons. */
    static ListView lessons(Dashboard dashboard, int page) {
        ListView lessons = (ListView) page(dashboard, page).findViewById(R.id.viewpager_listview);
        waitFor("lessons", () -> lessons.getAdapter() != null && lessons.getAdapter().getCount() > 0);
        return lessons;
    }

    /** Clicks a lesson of the first subject page's first module; MaterialActivity opens on it. */
    static MaterialActivity openLesson(Dashboard dashboard, int lesson) {
        return openLesson(dashboard, 0, 0, lesson);
    }

    /** On the subject page, picks the module in its spinner and clicks the lesson. */
    static MaterialActivity openLesson(Dashboard dashboard, int page, int module, int lesson) {
        Spinner spinner = (Spinner) page(dashboard, page).findViewById(R.id.viewpager_spinner);
        ListView lessons = lessons(dashboard, page);
        waitFor("modules", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > module);
        if (module != spinner.getSelectedItemPosition()) {
            Object before = lessons.getAdapter();
            spinner.setSelection(module);
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, module, module);
            waitFor("module's lessons", () -> lessons.getAdapter() != before);
        }
        waitFor("lesson " + lesson, () -> lessons.getAdapter().getCount() > lesson);
        lessons.performItemClick(null, lesson, lesson);
        return next(dashboard, MaterialActivity.class);
    }

    /** What FileChooser returns for the file, delivered to the activity that asked for it under the request code. */
    static void pickFile(Activity a, int requestCode, File file) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        assertEquals(FileChooser.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("GetPath", file.getParent()).putExtra("GetFileName", file.getName()));
    }
}
