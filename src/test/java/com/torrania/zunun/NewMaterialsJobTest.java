package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.joining;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gp360.materials.AnagramTeachingMaterial;
import com.gp360.materials.MandalaTeachingMaterial;
import com.gp360.materials.ParingTeachingMaterial;
import com.gp360.materials.ResearchTeachingMaterial;
import com.gp360.materials.ShortMaterialTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.sync.SyncDialog;
import com.gp360.utilities.FileChooser;
import com.gp360.utilities.ItemParing;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The anagram, pairing, mandala, research and short material views: chosen from the lesson menu, answered, stored, uploaded. */
public class NewMaterialsJobTest extends AppTest {

    /** Chooses a material from MaterialActivity's lateral menu (lesson group, material child); checks the view shown. */
    static ViewGroup choose(MaterialActivity a, int group, int child, Class<?> view) {
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.lvExp);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        waitFor("material", () -> true);
        ViewGroup shown = (ViewGroup) ((ViewGroup) a.findViewById(R.id.material_principalcontent_layout)).getChildAt(0);
        assertEquals(view, shown.getClass());
        return shown;
    }

    /** The options menu's Results entry. */
    static void results(MaterialActivity a) {
        click(a.findViewById(R.id.material_menu_notas_button));
        click(a.findViewById(R.id.materialmenu_option_calification));
    }

    /** "points correct" as the ResultLayoutC under the view shows them, e.g. "13/20 2/3". */
    static String score(View v) {
        return ((TextView) v.findViewById(R.id.result_layout_c_points_textview)).getText() + " "
                + ((TextView) v.findViewById(R.id.result_layout_c_succesful_textview)).getText();
    }

    /** Local progress rows of the material with the given web id, joined with a table of its type. */
    static List<HashMap<String, String>> progress(int tmId, String join) {
        return AccesData.applicationDataContext.queryListHashMap("SELECT * FROM cf_student_teaching_material_progress P"
                + " JOIN cf_teaching_material T ON T.ID = P.mp_teaching_material " + join + " WHERE T.tm_id = " + tmId, "TEST");
    }

    /** Dashboard menu Sync, then the results screen's upload (SendData); returns the server's row per material. */
    static Map<Integer, Map<String, Object>> upload(Dashboard dashboard, int... tmIds) {
        menu(dashboard, 2);
        SyncActivity sync = next(dashboard, SyncActivity.class);
        click(sync.findViewById(R.id.syncButton));
        click(next(sync, SyncResultsActivity.class).findViewById(R.id.sync_progress));
        Map<Integer, Map<String, Object>> sent = new HashMap<>();
        for (int tm : tmIds) {
            waitFor("upload of " + tm, () -> "200".equals(progress(tm, "").get(0).get("mp_sync_comments")));
            server().stored("progress").stream().filter(r -> r.get("mp_teaching_material").equals((long) tm)).forEach(r -> sent.put(tm, r));
        }
        return sent;
    }

    /** The columns of each row, e.g. "1 Y, 3 N, 2 N". */
    static String cols(List<HashMap<String, String>> rows, String... columns) {
        return rows.stream().map(r -> Arrays.stream(columns).map(r::get).collect(joining(" "))).collect(joining(", "));
    }

    static List<Map<String, Object>> block(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }

    /** Types the anagram's rows through each row's input dialog, then ends the attempt. */
    static void answerAnagram(ViewGroup anagram, String... words) {
        ViewGroup rows = (ViewGroup) anagram.findViewById(R.id.activity_anagram_box_items);
        for (int i = 0; i < words.length; i++) {
            click(rows.getChildAt(i).findViewById(R.id.item_anagram_et));
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.item_anagram_input_text)).setText(words[i]);
            click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        click(anagram.findViewById(R.id.anagram_end_button));
    }

    @Test
    public void studentSolvesAnagramAndProgressIsUploaded() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        MaterialActivity lesson = openLesson(dashboard, 1);
        ViewGroup anagram = choose(lesson, 1, 4, AnagramTeachingMaterial.class);
        answerAnagram(anagram, "mango", "PERA", " uva ");
        assertEquals("20/20 3/3", score(anagram));

        assertEquals("C 20.0 1", cols(progress(115, "JOIN cf_student_word_game_progress G ON G.pg_student_tm_progress = P.ID"),
                "mp_status", "mp_score", "pg_attempt"));

        Map<String, Object> sent = upload(dashboard, 115).get(115);
        assertEquals("C 20.0", sent.get("mp_status") + " " + sent.get("mp_score"));
        assertEquals(1L, block(sent, "word_game").get(0).get("pg_attempt"));
        assertEquals(3, block(sent, "word_game_word").size());
        assertEquals("Y", block(sent, "word_game_word").get(2).get("pw_is_correct"));
    }

    @Test
    public void anagramKeepsBestOfThreeAttemptsAndShortMaterialIsDone() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        runSyncService();
        MaterialActivity lesson = openLesson(dashboard, 1);

        ViewGroup shortMaterial = choose(lesson, 1, 0, ShortMaterialTeachingMaterial.class);
        assertEquals(View.VISIBLE, shortMaterial.findViewById(R.id.shortmaterial_imageview).getVisibility());
        assertTrue(((TextView) shortMaterial.findViewById(R.id.shortmaterial_textview)).getText().toString().contains("estaciones secas"));
        assertEquals("C 10", cols(progress(113, ""), "mp_status", "mp_score"));

        ViewGroup anagram = choose(lesson, 1, 4, AnagramTeachingMaterial.class);
        answerAnagram(anagram, "MANGO", "PRAE", "UVA");
        assertEquals("13/20 2/3", score(anagram));
        assertEquals("Te quedan 2 intentos", toast());
        answerAnagram(anagram, "X", "X", "X");
        assertEquals("13/20 2/3", score(anagram));
        answerAnagram(anagram, "X", "X", "X");
        assertEquals(lesson.getString(R.string.material_finish), toast());
        assertEquals(View.GONE, anagram.findViewById(R.id.anagram_end_button).getVisibility());
        assertEquals("3 MANGO Y, 3 PRAE N, 3 UVA Y", cols(progress(115, "JOIN cf_student_word_game_progress G ON G.pg_student_tm_progress = P.ID"
                + " JOIN cf_student_word_game_word_progress W ON W.pw_word_game_st_progress = G.ID"), "pg_attempt", "pw_answered", "pw_is_correct"));

        choose(lesson, 1, 0, ShortMaterialTeachingMaterial.class);
        anagram = choose(lesson, 1, 4, AnagramTeachingMaterial.class);
        assertEquals(lesson.getString(R.string.over_intents), toast());
        assertEquals(View.GONE, anagram.findViewById(R.id.anagram_end_button).getVisibility());
        ViewGroup stored = (ViewGroup) anagram.findViewById(R.id.activity_anagram_box_items);
        assertEquals("PRAE", ((TextView) stored.getChildAt(1).findViewById(R.id.item_anagram_et)).getText().toString());
        click(anagram.findViewById(R.id.result_layout_c_return_button));
        assertEquals(View.GONE, anagram.findViewById(R.id.activity_anagram_result_layout).getVisibility());
        results(lesson);
        assertEquals("13/20 2/3", score(anagram.findViewById(R.id.activity_anagram_result_layout)));

        Map<Integer, Map<String, Object>> sent = upload(dashboard, 113, 115);
        assertEquals(3L, block(sent.get(115), "word_game").get(0).get("pg_attempt"));
        assertEquals("N", block(sent.get(115), "word_game_word").get(1).get("pw_is_correct"));
        assertEquals("C", sent.get(113).get("mp_status"));
        assertEquals(12, sent.get(113).size()); // the progress row alone
    }

    /** Ties the left concept of row left to the right side that shows the pair of the concept of row right. */
    static void pair(ViewGroup items, int left, int right) {
        click(items.getChildAt(left).findViewById(R.id.item_paring_layoutleft));
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((ItemParing) items.getChildAt(i)).idWebRight.equals(((ItemParing) items.getChildAt(right)).idWebLeft)) {
                click(items.getChildAt(i).findViewById(R.id.item_paring_layoutRight));
            }
        }
    }

    @Test
    public void pairingScoresPairsAndKeepsBestOfThreeAttempts() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        MaterialActivity lesson = openLesson(dashboard, 0);
        ViewGroup paring = choose(lesson, 0, 4, ParingTeachingMaterial.class);
        ViewGroup items = (ViewGroup) paring.findViewById(R.id.paring_content_items);

        pair(items, 0, 0);
        pair(items, 1, 2);
        pair(items, 2, 1);
        click(paring.findViewById(R.id.mating_end_button));
        assertEquals("5/15 1/3", score(paring));
        String detail = "JOIN cf_student_concept_ordering_progress O ON O.po_student_tm_progress = P.ID"
                + " JOIN cf_student_ordering_concept_progress C ON C.pc_student_co_progress = O.ID";
        assertEquals("1 Y, 3 N, 2 N", cols(progress(106, detail), "pc_answered", "pc_is_correct"));

        click(paring.findViewById(R.id.mating_newgame_button));
        for (int i = 0; i < 3; i++) {
            pair(items, i, i);
        }
        click(paring.findViewById(R.id.mating_end_button));
        assertEquals("15/15 3/3", score(paring));
        click(paring.findViewById(R.id.mating_newgame_button));
        click(paring.findViewById(R.id.mating_end_button));
        assertEquals(lesson.getString(R.string.material_finish), toast());
        assertEquals(View.GONE, paring.findViewById(R.id.mating_newgame_button).getVisibility());
        assertEquals("3 15.0 Y, 3 15.0 Y, 3 15.0 Y", cols(progress(106, detail), "po_attempt", "mp_score", "pc_is_correct"));

        paring = choose(lesson, 0, 4, ParingTeachingMaterial.class);
        assertEquals(lesson.getString(R.string.over_intents), toast());
        assertEquals(View.GONE, paring.findViewById(R.id.mating_end_button).getVisibility());
        assertEquals(3, ((ListView) paring.findViewById(R.id.mating_result_listview)).getAdapter().getCount());
        results(lesson);
        assertEquals("15/15 3/3", score(paring));

        Map<String, Object> sent = upload(dashboard, 106).get(106);
        assertEquals(3L, block(sent, "student_concept_header").get(0).get("po_attempt"));
        assertEquals(3, block(sent, "student_concept_detail").size());
        assertEquals("Y", block(sent, "student_concept_detail").get(1).get("pc_is_correct"));
    }

    /** Dashboard menu Download modules: downloads module 2 and opens its first lesson. */
    static MaterialActivity openModule2Lesson(Dashboard dashboard) {
        menu(dashboard, 3);
        pickModule((SyncDialog) ShadowDialog.getLatestDialog(), 1);
        waitFor("dashboard", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Dashboard again = next(dashboard, Dashboard.class);
        ViewGroup pages = (ViewGroup) again.findViewById(R.id.horizontal_content);
        waitFor("subject page", () -> pages.getChildCount() > 0);
        Spinner modules = (Spinner) pages.getChildAt(0).findViewById(R.id.viewpager_spinner);
        waitFor("modules", () -> modules.getAdapter() != null && modules.getAdapter().getCount() > 1);
        modules.getOnItemSelectedListener().onItemSelected(modules, null, 1, 1);
        ListView lessons = (ListView) pages.getChildAt(0).findViewById(R.id.viewpager_listview);
        waitFor("lessons of module 2", () -> "Animales de mi comunidad".equals(((Map) lessons.getAdapter().getItem(0)).get("le_name")));
        lessons.performItemClick(null, 0, 0);
        return next(again, MaterialActivity.class);
    }

    @Test
    public void mandalaAndResearchOfSecondModule() throws IOException {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        MaterialActivity lesson = openModule2Lesson(dashboard);
        runSyncService();

        // Mandala: an option question (right when exactly the correct answers are checked), a
        // true/false and a closed one, 40/3 points each; each right answer shows the next image.
        ViewGroup mandala = choose(lesson, 0, 3, MandalaTeachingMaterial.class);
        answerMandala(mandala, 1, " ALEGRIA ", 0);
        assertEquals("27/40 2/3", score(mandala));
        assertEquals("mandala_2.png", shownImage(mandala));
        assertEquals("Te quedan 2 intentos", toast());
        answerMandala(mandala, 0, "tristeza", 0, 1);
        assertEquals("mandala_1.png", shownImage(mandala));
        answerMandala(mandala, -1, "");
        assertEquals("", shownImage(mandala));
        assertEquals(lesson.getString(R.string.material_finish), toast());
        assertEquals(View.GONE, mandala.findViewById(R.id.mandala_end_button).getVisibility());
        assertEquals("27 3 13 1, 27 3 0 0, 27 3 13 2", cols(progress(116, "JOIN cf_student_questionarie_progress Q ON Q.pq_student_tm_progress = P.ID"
                + " JOIN cf_student_question_progress E ON E.pe_student_qu_progress = Q.ID"), "mp_score", "pq_opportunity", "pe_note", "pe_image_position"));
        results(lesson);
        assertEquals("27/40 2/3", score(mandala));

        // Research: upload delivery, file picked with FileChooser (request code 100).
        ViewGroup research = choose(lesson, 0, 0, ResearchTeachingMaterial.class);
        assertEquals(2, ((ListView) research.findViewById(R.id.research_listview)).getAdapter().getCount());
        click(research.findViewById(R.id.research_upload_button));
        assertEquals(lesson.getString(R.string.material_empty_response), toast());
        pickFile(lesson, research, "notas.txt");
        click(research.findViewById(R.id.research_upload_button));
        assertEquals(lesson.getString(R.string.file_not_support), toast());
        pickFile(lesson, research, "informe.pdf");
        assertEquals("informe.pdf", ((TextView) research.findViewById(R.id.research_filename)).getText().toString());
        click(research.findViewById(R.id.research_upload_button));
        assertEquals(lesson.getString(R.string.student_teaching_material_progress_saved), toast());
        assertEquals("informe.pdf", ((TextView) research.findViewById(R.id.research_file_view)).getText().toString());
        assertEquals(new File(STORAGE, "informe.pdf").getPath(), cols(progress(105, "JOIN cf_student_investigation_progress I ON I.pi_student_tm_progress = P.ID"),
                "pi_deliverable_file_url"));

        Map<Integer, Map<String, Object>> sent = upload(dashboard, 105, 116);
        Map<String, Object> investigation = sent.get(105);
        assertEquals(1L, block(investigation, "student_investigation").get(0).get("pi_attempt"));
        assertTrue(String.valueOf(investigation.get("material_file")).endsWith("_informe.pdf"));
        assertEquals("informe de animales", new String(server().file("student_files/" + investigation.get("mp_id") + "_informe.pdf")));
        assertEquals(3L, block(sent.get(116), "student_questionarie").get(0).get("pq_opportunity"));
        assertEquals(13L, block(sent.get(116), "student_question").get(2).get("pe_note"));
    }

    /** Checks the option rows, picks the true/false button (-1 none), types the closed answer, ends the attempt. */
    static void answerMandala(ViewGroup mandala, int trueFalse, String closed, int... options) {
        ViewGroup answers = (ViewGroup) mandala.findViewById(R.id.mandala_question_layout);
        for (int option : options) {
            click(answers.getChildAt(option).findViewById(R.id.item_multiplequestion_chekoff));
        }
        click(mandala.findViewById(R.id.mandala_nestbutton));
        if (trueFalse >= 0) {
            click(((ViewGroup) mandala.findViewById(R.id.mandala_true_false_question)).getChildAt(trueFalse));
        }
        click(mandala.findViewById(R.id.mandala_nestbutton));
        ((EditText) mandala.findViewById(R.id.mandala_simple_question_edittext)).setText(closed);
        click(mandala.findViewById(R.id.mandala_end_button));
    }

    /** The file name of the mandala image on screen, "" when none is. */
    static String shownImage(ViewGroup mandala) {
        View image = mandala.findViewById(R.id.mandala_image);
        Object uri = ReflectionHelpers.getField(image, "mUri");
        return image.getVisibility() != View.VISIBLE ? "" : new File(String.valueOf(uri)).getName();
    }

    /** FileChooser returns a file of the storage root; the result reaches MaterialActivity under request code 100. */
    static void pickFile(MaterialActivity lesson, ViewGroup research, String name) throws IOException {
        Files.write(new File(STORAGE, name).toPath(), "informe de animales".getBytes());
        click(research.findViewById(R.id.research_filechooser));
        ShadowActivity.IntentForResult chooser = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(FileChooser.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(100, chooser.requestCode);
        shadowOf(lesson).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("GetPath", STORAGE.getPath()).putExtra("GetFileName", name));
    }
}
