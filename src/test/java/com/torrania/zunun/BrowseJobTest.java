package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.sync.SyncDialog;
import com.gp360.utilities.ProgressUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Browsing subjects, modules and lessons; downloading more modules; background download; downloads screen; backup. */
@Config(qualifiers = "w1280dp-h800dp-land")
public class BrowseJobTest extends AppTest {

    /** entity_id=entity_sync of the manifest rows of the materials, by id. */
    static String materialRows() {
        // Rows come ordered by entity_id, so the string has a fixed order; a null entity_sync is
        // appended as "null", and trim drops the last space.
        StringBuilder out = new StringBuilder();
        for (Map<String, String> r : sql("SELECT entity_id, entity_sync FROM cf_manifest"
                + " WHERE entity_key LIKE ? ORDER BY entity_id", "TEACHING_MATERIAL%")) {
            out.append(r.get("entity_id")).append('=').append(r.get("entity_sync")).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Steps 60 frames of 16 ms, about one second of main-looper time, calling computeScroll after
     * each so the scroller advances as drawing would; a scroll animation that takes longer would
     * not reach its end here.
     */
    static void frames(HorizontalScrollView scroll) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
    }

    /** Each lesson row of the subject page as "text|% done|% score". */
    static List<String> lessonRows(Dashboard d, int page) {
        ListView list = lessons(d, page);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no recycled view makes the adapter build a fresh row for each position, so
            // every row reflects the adapter's current data.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.item_listaleccion_lecciontv)).getText() + "|"
                    + ((ProgressBar) row.findViewById(R.id.item_listaleccion_progress)).getProgress() + "|"
                    + ((TextView) row.findViewById(R.id.item_listaleccion_notatv)).getText());
        }
        return out;
    }

    @Test
    public void browseLessonsAndOpenOne() throws Exception {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        assertEquals("Comunicacion y Lenguaje", ((TextView) page(dashboard, 0).findViewById(R.id.viewpager_title_material_textview)).getText());
        assertEquals("Ingles", ((TextView) page(dashboard, 1).findViewById(R.id.viewpager_title_material_textview)).getText());
        Spinner modules = (Spinner) page(dashboard, 0).findViewById(R.id.viewpager_spinner);
        assertEquals(1, modules.getCount());
        assertEquals("Leemos cuentos", ((HashMap<?, ?>) modules.getSelectedItem()).get("mo_name"));
        // Before any progress, both lessons of the first module show 0 done and score 0.
        assertEquals(List.of("Lección 1: El colibri y la lluvia|0|0", "Lección 2: Las estaciones|0|0"), lessonRows(dashboard, 0));

        // ana finishes lesson 1's first material (score 10 of the lesson's 100, 1 of its 6 materials)
        ApplicationDataContext.StudentSet.fill();
        // The sets are filled from the app's database, each filtered to the one row that progress
        // needs: the student, material 101 and lesson 1.
        ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ?", new String[]{"101"}, null);
        ApplicationDataContext.LessonSet.fill("le_name = ?", new String[]{"El colibri y la lluvia"}, null);
        new ProgressUtils().progress(ApplicationDataContext.StudentSet.get(0), ApplicationDataContext.TeachingMaterialSet.get(0),
                ApplicationDataContext.LessonSet.get(0), "10", "C");
        // The rows are read again only after the Dashboard goes through pause to resume, as it
        // does when the student comes back from a material.
        comeBack(dashboard);
        // Lesson 1 now reads 16 done, the one finished material of six as a whole percent (100 / 6
        // = 16.67, shown as 16), and score 10.
        assertEquals(List.of("Lección 1: El colibri y la lluvia|16|10", "Lección 2: Las estaciones|0|0"), lessonRows(dashboard, 0));

        // the right arrow moves one subject page on, a double tap too (Robolectric draws no frames: the
        // scroll's animation is stepped as the drawing would); an end's arrow shows disabled; the
        // Dashboard keeps the page when it comes back
        HorizontalScrollView scroll = (HorizontalScrollView) dashboard.findViewById(R.id.dashboard_horizontalScrollView);
        View right = dashboard.findViewById(R.id.dashboard_pageright_button);
        View left = dashboard.findViewById(R.id.dashboard_pageleft_button);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dashboard_pageleft_button_disable).getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        // Two clicks without idling in between still end at 1120, the same as one page on, since
        // the second page is the last.
        right.performClick();
        right.performClick();
        frames(scroll);
        assertEquals(1120, scroll.getScrollX());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dashboard_pageright_button_disable).getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        // The scroll position survives the pause-to-resume cycle: it is still 1120 after the
        // frames run.
        comeBack(dashboard);
        frames(scroll);
        assertEquals(1120, scroll.getScrollX());
        click(left);
        frames(scroll);
        assertEquals(0, scroll.getScrollX());
        comeBack(dashboard);
        frames(scroll);
        assertEquals(0, scroll.getScrollX());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dashboard_pageleft_button_disable).getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        // Lesson position 1 is the second lesson; the intent carries it and the module as strings.
        MaterialActivity material = openLesson(dashboard, 1);
        assertEquals("1", material.getIntent().getStringExtra("positionLesson"));
        assertEquals("1", material.getIntent().getStringExtra("module"));
        ExpandableListView menu = (ExpandableListView) material.findViewById(R.id.lvExp);
        assertTrue(menu.isGroupExpanded(1));
    }

    @Test
    public void moreModulesAndTheirBackgroundDownload() throws Exception {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        menu(dashboard, 3);
        SyncDialog dialog = (SyncDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.syncdialog_listview);
        // The dialog lists three modules: the first, already downloaded, has status Y; the third
        // has no status at all.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Y", ((org.json.JSONObject) list.getAdapter().getItem(0)).getString("status"));
        assertTrue(!((org.json.JSONObject) list.getAdapter().getItem(2)).has("status"));
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        // Row 1 is ticked by hand here and row 2 by pickModule, so two more modules are downloaded
        // together.
        click(row.findViewById(R.id.syncdialog_item_content));
        pickModule(dialog, 2);
        waitFor("new Dashboard", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Dashboard again = next(dashboard, Dashboard.class);

        Spinner modules = (Spinner) page(again, 0).findViewById(R.id.viewpager_spinner);
        waitFor("modules", () -> modules.getCount() == 2);
        // Unlike openLesson, which calls the listener itself, setSelection followed by idle lets
        // the spinner deliver the selection.
        modules.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("module 2", () -> lessonRows(again, 0).get(0).startsWith("Lección 1: Animales"));
        assertEquals(List.of("Lección 1: Greetings|0|0"), lessonRows(again, 1));

        // SyncDialog restarts the background download: each material's assets unzipped, rows marked D
        runSyncService();
        // Materials of the downloaded modules that have assets end as D; the others stay Y.
        assertEquals("101=D 102=D 103=D 104=D 105=D 106=Y 107=Y 108=Y 109=Y 110=D 111=Y 112=D 113=D 114=D 115=Y 116=D 117=Y 118=D",
                materialRows());
        File material = new File(Environment.getExternalStorageDirectory(), "zunun/material");
        for (String f : new String[]{"book/TM_101/colibri_nivel1.pdf", "video/TM_103/sonidos_letras.mp4",
                "dialog/TM_114/linea1.mp3", "dialog/TM_114/anna.png", "verbal_practice/TM_118/greetings.mp3"}) {
            assertTrue(f, new File(material, f).length() > 0);
        }
        // After unzipping, the downloaded zip is not left beside the material folders.
        assertTrue(new File(material, "book/101.zip").exists() == false);
        NotificationManager nm = (NotificationManager) again.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Hay nuevos materiales descargados", shadowOf(n).getContentText());
        // Tapping the notification starts LoginActivity from the application context.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());

        // ana opens both materials of the English module, the last one: no next module, and the
        // Dashboard's "downloading the next module" spinner must close
        ListView english = (ListView) page(again, 1).findViewById(R.id.viewpager_listview);
        english.performItemClick(null, 0, 0);
        ExpandableListView materials = (ExpandableListView) next(again, MaterialActivity.class).findViewById(R.id.lvExp);
        // The count of stored progress rows is taken before the clicks, so the wait below only
        // passes on rows the clicks send.
        int sent = server().stored("progress").size();
        // Two flat positions of the material menu are clicked, 2 then 1, to open both materials.
        materials.performItemClick(null, 2, 2);
        materials.performItemClick(null, 1, 1);
        waitFor("progress sent", () -> server().stored("progress").size() > sent);
        waitFor("next-module check over", () -> !com.gp360.config.Constants.SynchronizedInProgress);
        comeBack(again);
        // Two seconds of main-looper time give the Dashboard's progress dialog the time to close
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** The download counts of the module rows: "subject/module total downloaded pending". */
    static String counts(ListView modules) {
        // Only the first module row is read; the adapter's row count is put before it, so an extra
        // row would change the string.
        View row = modules.getAdapter().getView(0, null, modules);
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.item_download_material, R.id.item_download_module, R.id.item_download_total,
                R.id.item_download_downloaded, R.id.item_download_pending}) {
            out.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return modules.getAdapter().getCount() + ":" + out;
    }

    /** Opens the module's detail and counts the materials under each filter: all, downloaded, pending. */
    static String detail(DownloadActivity downloads, ListView modules) {
        click(modules.getAdapter().getView(0, null, modules).findViewById(R.id.item_download_see_more));
        DownloadDetailActivity detail = next(downloads, DownloadDetailActivity.class);
        assertEquals(" / Leemos cuentos", ((TextView) detail.findViewById(R.id.download_detail_module)).getText().toString());
        ListView materials = (ListView) detail.findViewById(R.id.downloaddetail_listview);
        Spinner filter = (Spinner) detail.findViewById(R.id.download_detail_filter);
        StringBuilder out = new StringBuilder();
        // Filters 0 to 2 are selected in turn; idling after each lets the list refilter before its
        // count is read, and the label comes from the spinner's shown view.
        for (int f = 0; f < 3; f++) {
            filter.setSelection(f);
            shadowOf(Looper.getMainLooper()).idle();
            out.append(((TextView) filter.getSelectedView().findViewById(R.id.item_simple_spinner_tv)).getText())
                    .append('=').append(materials.getAdapter().getCount()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void downloadsScreenCountsAndFilter() throws Exception {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        menu(dashboard, 4);
        DownloadActivity downloads = next(dashboard, DownloadActivity.class);
        ListView modules = (ListView) downloads.findViewById(R.id.download_listview);
        // module 1's 7 materials with assets (book, audio, video, questionnaire, short, support, dictation)
        assertEquals("1:Comunicacion y Lenguaje|Leemos cuentos|7|0|7|", counts(modules));
        assertEquals("Ver todos=7 Descargados=0 Pendientes=7", detail(downloads, modules));

        // The reload button starts SyncService; runSyncService runs its pass, and the update
        // button makes the screen recount.
        click(downloads.findViewById(R.id.download_progress_reload));
        runSyncService();
        click(downloads.findViewById(R.id.download_progress_update));
        assertEquals("1:Comunicacion y Lenguaje|Leemos cuentos|7|7|0|", counts(modules));
        assertEquals("Ver todos=7 Descargados=7 Pendientes=0", detail(downloads, modules));
    }

    @Test
    public void backupAndNoNetwork() throws Exception {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        // A long press on the logo copies the database under zunun/db into one folder, whose name
        // has 8 digits, an underscore and 6 digits.
        dashboard.findViewById(R.id.logo).performLongClick();
        File[] days = new File(Environment.getExternalStorageDirectory(), "zunun/db").listFiles();
        assertEquals(1, days.length);
        assertTrue(days[0].getName().matches("\\d{8}_\\d{6}"));
        android.database.sqlite.SQLiteDatabase copy = android.database.sqlite.SQLiteDatabase.openDatabase(
                new File(days[0], "zunun.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor c = copy.rawQuery("SELECT count(*) FROM cf_lesson", null);
        c.moveToFirst();
        // The copy opens read-only on its own and holds the 2 lessons of the downloaded module.
        assertEquals(2, c.getInt(0));
        c.close();
        copy.close();

        // With every network cut, menu item 3 only shows the no-network toast; the unchanged
        // dialog count shows that no module dialog opened.
        offline();
        int dialogs = ShadowDialog.getShownDialogs().size();
        menu(dashboard, 3);
        assertEquals("No hay conexión a la red", toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
