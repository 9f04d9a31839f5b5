/*
 * Robolectric tests that drive the app's sync screens against the local test server reached
 * through server(): a material and a note are sent from the results screen, another tablet's
 * progress is downloaded, finishing a module's last material starts a sync by itself, and a send
 * whose file is missing is refused and later resent. The helpers walk from the Dashboard menu to
 * SyncActivity, then to SyncResultsActivity and its detail screen, and read list rows straight
 * from the adapters. The server's stored records are read back to check what arrived. Static state
 * such as the default time zone and Constants.SynchronizedInProgress is shared across tests, so
 * each test restores the zone or waits for the flag to clear before it ends.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.gp360.config.Constants;
import com.gp360.sync.SyncService;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Progress upload, results screens, progress download and the automatic sync after a material. */
public class SyncJobTest extends AppTest {

    @Test
    public void progressIsUploadedAndShownSynced() throws Exception {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        MaterialActivity lesson = openLesson(dashboard, 1);
        // The short material is done at 15:00 on the tablet's clock: the row keeps the afternoon hour.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Instant.now().atZone(ZoneOffset.UTC).getHour();
        // Picks an offset that makes local time 15:00. With utcHour 20 the offset is (15 - 20 +
        // 36) % 24 - 12 = -5, and 20:00 UTC at -5 is 15:00. The +36 keeps the left operand
        // positive so % gives 0..23, and the -12 keeps the offset within -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - utcHour + 36) % 24 - 12)));
        try {
            choose(lesson, "SHORT_MATERIAL");
        } finally {
            // Restored in finally so the shifted zone cannot leak into later tests, even if choose
            // throws.
            TimeZone.setDefault(zone);
        }
        // Date as yyyy/MM/dd HH:mm:ss with hour 15 or 16; the 16 allows for the clock passing the
        // hour between reading utcHour and saving the row.
        String afternoon = "\\d{4}/\\d\\d/\\d\\d 1[56]:\\d\\d:\\d\\d";
        assertTrue(localProgress("113").get("mp_date_start").matches(afternoon));
        assertEquals("N", localProgress("113").get("mp_sync"));
        // A note for the lesson, as the notes page's editor sends it through its JavaScript bridge.
        click(lesson.findViewById(R.id.materialmenu_option_note));
        // The bridge object is fetched from the WebView shadow under the name the page uses, and
        // its sendNote is called by reflection just as the page's script would call it.
        Object bridge = shadowOf((WebView) lesson.findViewById(R.id.optionnotes_webview)).getJavascriptInterface("JSInterface");
        Method sendNote = bridge.getClass().getMethod("sendNote", String.class);
        // setAccessible lets invoke succeed even when the bridge class or method is not public.
        sendNote.setAccessible(true);
        sendNote.invoke(bridge, "Hay estaciones secas y lluviosas");

        SyncActivity sync = openSync(dashboard);
        click(sync.findViewById(R.id.syncButton));
        SyncResultsActivity results = next(sync, SyncResultsActivity.class);
        ListView list = (ListView) results.findViewById(R.id.sync_list_result);
        // Name, total materials and synced materials of the first module: nothing is sent yet, so
        // 0 of 12.
        assertEquals("Leemos cuentos 12 0", row(list, 0).get("mo_name") + " " + row(list, 0).get("total") + " " + row(list, 0).get("totalMaterial"));

        // Clears the services started so far, so that getNextStartedService below only sees the
        // service started after the send.
        shadowOf(results.getApplication()).clearStartedServices();
        click(results.findViewById(R.id.sync_progress));
        // The row's synced count going from 0 to 1 shows that the send has finished.
        waitFor("the list after sending", () -> "1".equals(row(list, 0).get("totalMaterial")));
        // The background sync, stopped for the send, runs again.
        assertEquals(SyncService.class.getName(), shadowOf(results.getApplication()).getNextStartedService().getComponent().getClassName());
        Map<String, Object> up = serverProgress(1, 113);
        assertEquals("2 C SHORT_MATERIAL", up.get("mp_lesson") + " " + up.get("mp_status") + " " + up.get("tm_material_type"));
        assertTrue(String.valueOf(up.get("mp_date_start")).matches(afternoon));
        // The row is flagged synced, and the server's 200 is kept as its sync comment.
        assertEquals("Y 200", localProgress("113").get("mp_sync") + " " + localProgress("113").get("mp_sync_comments"));
        waitFor("note", () -> server().stored("notes").stream().anyMatch(n -> "1".equals(String.valueOf(n.get("sn_student")))
                && "2".equals(String.valueOf(n.get("sn_lesson"))) && "Hay estaciones secas y lluviosas".equals(n.get("sn_note"))));
        assertEquals("Y", sql("SELECT sn_status_sync FROM cf_student_notepad").get(0).get("sn_status_sync"));

        SyncResultsDetailActivity detail = openDetail(results, 0);
        // Spinner filters: 1 (synced) holds only the sent material, 2 (pending) the other 11, and
        // 0 (all) both, 11 + 1 = 12.
        assertEquals(List.of("Las estaciones: Material sincronizado exitosamente."), detail(detail, 1));
        assertEquals(11, detail(detail, 2).size());
        assertEquals(12, detail(detail, 0).size());

        // Without network: the send button, the download button and the menu item only say so.
        offline();
        String noNetwork = results.getString(R.string.not_conection_conection_network);
        for (Runnable tap : List.<Runnable>of(() -> click(results.findViewById(R.id.sync_progress)),
                () -> click(sync.findViewById(R.id.syncButtonManifest)), () -> menuSync(dashboard))) {
            // Reset before each tap so that toast() reads that tap's message and not one left from
            // an earlier action.
            ShadowToast.reset();
            tap.run();
            assertEquals(noNetwork, toast());
        }
        // With no network, the sync screen stays open and the Dashboard menu starts no activity.
        assertTrue(!sync.isFinishing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void progressFromAnotherDeviceIsDownloadedAndFinishingTheModuleSyncsByItself() throws Exception {
        // Luis did every material of module 1 but the short material on another tablet.
        String[][] done = {{"1", "101", "BOOK"}, {"1", "102", "AUDIO"}, {"1", "103", "VIDEO"}, {"1", "104", "QUESTIONARIES"},
            {"1", "106", "CONCEPT_PARING"}, {"1", "107", "CONCEPT_ORDERING"}, {"2", "109", "WEB_LINK"},
            {"2", "110", "MATERIAL_SUPPORT"}, {"2", "111", "WORDSEARCH"}, {"2", "112", "DICTATE"}, {"2", "115", "ANAGRAMA"}};
        // Each finished material is posted to the server as Luis (student 2) before he logs in on
        // this tablet.
        for (String[] d : done) otherDeviceUploads("luis", "luis123", 2, d[0], d[1], d[2]);

        Dashboard dashboard = loginToDashboard("luis", "luis123");
        assertEquals(0, lessonProgress(dashboard, 0));
        // Luis also tried the anagram on this tablet: the download replaces all its word rows
        // with the other tablet's, which has none.
        click(choose(openLesson(dashboard, 1), "ANAGRAMA").findViewById(R.id.anagram_end_button));
        // Ending the anagram locally leaves 3 word rows; the download below replaces them with
        // none.
        assertEquals(3, sql("SELECT ID FROM cf_student_word_game_word_progress").size());
        downloadProgress(dashboard);
        assertEquals(dashboard.getString(R.string.toast_sucess_sync), toast());
        assertEquals(0, sql("SELECT ID FROM cf_student_word_game_word_progress").size());
        for (String[] d : done) assertEquals(d[1], "C", localProgress(d[1]).get("mp_status"));
        comeBack(dashboard);
        assertEquals(100, lessonProgress(dashboard, 0));
        assertEquals(83, lessonProgress(dashboard, 1));

        // The last material completes the module: its progress goes up and the next module comes down.
        choose(openLesson(dashboard, 1), "SHORT_MATERIAL");
        // Waits in turn for the upload to reach the server, for module 2 to appear locally, and
        // for the global sync flag to clear, so no sync is still running when the next test
        // starts.
        waitFor("upload", () -> serverProgress(2, 113) != null);
        waitFor("module 2", () -> !sql("SELECT ID FROM cf_module WHERE mo_id = ?", "2").isEmpty());
        waitFor("sync done", () -> !Constants.SynchronizedInProgress);
    }

    @Test
    public void fileMissingAtSendIsRefusedAndSentAgainOnceItIsBack() throws Exception {
        Dashboard dashboard = downloadModule(loginToDashboard("luis", "luis123"), 1);

        // The investigation is delivered as a file chosen on the tablet (FileChooser answers code 100).
        MaterialActivity lesson = openLesson(dashboard, 0, 1, 0);
        choose(lesson, "INVESTIGATION");
        File work = new File(Environment.getExternalStorageDirectory(), "tareas/animales.pdf");
        work.getParentFile().mkdirs();
        Files.write(work.toPath(), "%PDF-1.4 mis animales".getBytes(StandardCharsets.UTF_8));
        click(lesson.findViewById(R.id.research_filechooser));
        // Request code 100 is answered with the file, as FileChooser's result would be.
        pickFile(lesson, 100, work);
        click(lesson.findViewById(R.id.research_upload_button));
        assertEquals("C", localProgress("105").get("mp_status"));

        // Sent after the file was deleted: refused with MT03, kept pending, the detail says why.
        assertTrue(work.delete());
        SyncActivity sync = openSync(dashboard);
        click(sync.findViewById(R.id.syncButton));
        SyncResultsActivity results = next(sync, SyncResultsActivity.class);
        click(results.findViewById(R.id.sync_progress));
        // The server's refusal code is written to the row's sync comment, and the row stays
        // pending.
        waitFor("answer", () -> "MT03".equals(localProgress("105").get("mp_sync_comments")));
        assertEquals("N", localProgress("105").get("mp_sync"));
        assertNull(serverProgress(2, 105));
        assertTrue(detail(openDetail(results, 1), 2).contains("Animales de mi comunidad: No fue posible sincronizar el material,"
                + " intenta nuevamente. S\u00ed agregaste un archivo a este material, aseg\u00farate que todav\u00eda exista en tu Tablet."));

        // The file is back: the next send carries it and the row is synced.
        Files.write(work.toPath(), "%PDF-1.4 mis animales".getBytes(StandardCharsets.UTF_8));
        click(results.findViewById(R.id.sync_progress));
        waitFor("synced", () -> "Y".equals(localProgress("105").get("mp_sync")));
        String url = String.valueOf(serverProgress(2, 105).get("material_file"));
        // The part of the URL after "/uploads/" (9 characters) is the key for server().file; the
        // stored bytes must equal those written on the tablet.
        assertEquals("%PDF-1.4 mis animales", new String(server().file(url.substring(url.indexOf("/uploads/") + 9)), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers


    static void menuSync(Dashboard dashboard) {
        // Menu item 2 of the Dashboard opens the sync screen.
        menu(dashboard, 2);
    }

    static SyncActivity openSync(Dashboard dashboard) {
        menuSync(dashboard);
        return next(dashboard, SyncActivity.class);
    }

    /** SyncActivity's progress download (syncButtonManifest); the screen closes when done. */
    static void downloadProgress(Dashboard dashboard) {
        SyncActivity sync = openSync(dashboard);
        click(sync.findViewById(R.id.syncButtonManifest));
        // SyncActivity finishes once the progress download is over, so isFinishing marks its end.
        waitFor("progress download", sync::isFinishing);
    }

    static SyncResultsDetailActivity openDetail(SyncResultsActivity results, int module) {
        ListView list = (ListView) results.findViewById(R.id.sync_list_result);
        // getView builds the row for that position and its detail button is clicked, which opens
        // the detail screen for that module.
        click(list.getAdapter().getView(module, null, list).findViewById(R.id.item_sync_result_detail));
        return next(results, SyncResultsDetailActivity.class);
    }

    /** The detail rows (title: info text) once the filter spinner shows the choice (0 all, 1 synced, 2 pending). */
    static List<String> detail(SyncResultsDetailActivity detail, int filter) {
        ((Spinner) detail.findViewById(R.id.sync_detail_filter)).setSelection(filter);
        waitFor("filter", () -> true);
        ListView list = (ListView) detail.findViewById(R.id.sync_list_result);
        List<String> out = new ArrayList<>();
        // One "Title: info" string for each adapter row under the current filter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(row(list, i).get("Title") + ": " + row(list, i).get("info"));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> row(ListView list, int i) {
        // The adapters used here hold string maps, hence the unchecked cast.
        return (Map<String, String>) list.getAdapter().getItem(i);
    }

    /** The "% done" bar of a lesson on the Dashboard's first subject page. */
    static int lessonProgress(Dashboard dashboard, int lesson) {
        ListView lessons = lessons(dashboard, 0);
        // A null convertView makes the adapter build a fresh row view, whose progress bar holds
        // the lesson's percentage.
        return ((ProgressBar) lessons.getAdapter().getView(lesson, null, lessons).findViewById(R.id.item_listaleccion_progress)).getProgress();
    }

    static Map<String, String> localProgress(String tmId) {
        // Only the first of the material's progress rows is returned; get(0) fails when there is
        // none.
        return progress(Integer.parseInt(tmId), "").get(0);
    }

    static Map<String, Object> serverProgress(int student, int tmId) {
        // Linear search of the stored progress for the first record matching student and material;
        // null when none matches.
        for (Map<String, Object> r : server().stored("progress")) {
            if ((student + " " + tmId).equals(r.get("mp_student") + " " + r.get("mp_teaching_material"))) return r;
        }
        return null;
    }

    /** Another tablet of the student uploads a finished material, as the app does (upload_progress). */
    static void otherDeviceUploads(String user, String password, int student, String lesson, String tmId, String type) throws Exception {
        // One finished row (status C, score 10, ten minutes long) for the material and lesson,
        // plus the material type, in the shape upload_progress takes.
        String json = "{\"student_teaching_material_progress\":[{\"mp_date_start\":\"2025/02/03 09:00:00\","
                + "\"mp_date_end\":\"2025/02/03 09:10:00\",\"mp_score\":\"10\",\"mp_status\":\"C\",\"mp_student\":" + student
                + ",\"mp_teaching_material\":" + tmId + ",\"mp_professor_comments\":\" \",\"mp_lesson\":" + lesson + "}],"
                + "\"type\":\"" + type + "\"}";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port()
                + "/sync/api/student_progress/upload_progress").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // HTTP Basic credentials of the student, encoded as Base64 of user:password.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON travels URL-encoded in the single form field stm_json_values.
            out.write(("stm_json_values=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the body finishes the request; the server's answer must contain 200.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("200"));
    }
}
