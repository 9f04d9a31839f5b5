/*
 * Exercises five lesson material views of the app under Robolectric: a short reading, an anagram,
 * concept pairing, a mandala questionnaire and a research delivery. Each test logs in, opens a
 * lesson and picks a material by its type through choose. It then answers through the view's own
 * controls and checks the shown score, the toasts and the local progress rows joined on the
 * progress row. The upload helper ends each test by syncing from the dashboard and collecting, for
 * each material id, the row the server stored together with its nested detail blocks. For the
 * graded materials, the tests use up all three attempts and check that the best result is kept.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gp360.materials.AnagramTeachingMaterial;
import com.gp360.materials.MandalaTeachingMaterial;
import com.gp360.materials.ParingTeachingMaterial;
import com.gp360.materials.ResearchTeachingMaterial;
import com.gp360.materials.ShortMaterialTeachingMaterial;
import com.gp360.utilities.FileChooser;
import com.gp360.utilities.ItemParing;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The anagram, pairing, mandala, research and short material views: chosen from the lesson menu, answered, stored, uploaded. */
public class NewMaterialsJobTest extends AppTest {

    /** The options menu's Results entry. */
    static void results(MaterialActivity a) {
        // The notes button opens the options menu, and its calification entry makes the material
        // on screen show its result layout.
        click(a.findViewById(R.id.material_menu_notas_button));
        click(a.findViewById(R.id.materialmenu_option_calification));
    }

    /** "points correct" as the ResultLayoutC under the view shows them, e.g. "13/20 2/3". */
    static String score(View v) {
        // Both ids are looked up under v, so v must contain the result layout meant. Where a
        // material holds more than one, a narrower view is passed, as in the anagram's results
        // check.
        return ((TextView) v.findViewById(R.id.result_layout_c_points_textview)).getText() + " "
                + ((TextView) v.findViewById(R.id.result_layout_c_succesful_textview)).getText();
    }

    /** Dashboard menu Sync, then the results screen's upload (SendData); returns the server's row per material. */
    static Map<Integer, Map<String, Object>> upload(Dashboard dashboard, int... tmIds) {
        // Menu index 2 opens the sync screen. Its button runs the sync, and the progress control
        // on the results screen starts the upload.
        menu(dashboard, 2);
        SyncActivity sync = next(dashboard, SyncActivity.class);
        click(sync.findViewById(R.id.syncButton));
        click(next(sync, SyncResultsActivity.class).findViewById(R.id.sync_progress));
        Map<Integer, Map<String, Object>> sent = new HashMap<>();
        for (int tm : tmIds) {
            // A material counts as uploaded once its local progress row's mp_sync_comments reads
            // 200. progress is called with no extra join, so only that row is read.
            waitFor("upload of " + tm, () -> "200".equals(progress(tm, "").get(0).get("mp_sync_comments")));
            // mp_teaching_material is compared with a Long, so tm is widened first. If several
            // stored rows match, the last one is the one left in the map.
            server().stored("progress").stream().filter(r -> r.get("mp_teaching_material").equals((long) tm)).forEach(r -> sent.put(tm, r));
        }
        return sent;
    }

    /**
     * This is an unchecked cast of one nested block of an uploaded row to a list of rows; a
     * missing key gives null.
     */
    static List<Map<String, Object>> block(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }

    /** Types the anagram's rows through each row's input dialog, then ends the attempt. */
    static void answerAnagram(ViewGroup anagram, String... words) {
        ViewGroup rows = (ViewGroup) anagram.findViewById(R.id.activity_anagram_box_items);
        for (int i = 0; i < words.length; i++) {
            // Tapping a row's field opens its input dialog. The latest dialog is taken as the one
            // just opened, then filled and confirmed.
            click(rows.getChildAt(i).findViewById(R.id.item_anagram_et));
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.item_anagram_input_text)).setText(words[i]);
            click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        // The end button grades the attempt and shows the result layout.
        click(anagram.findViewById(R.id.anagram_end_button));
    }

    @Test
    public void anagramKeepsBestOfThreeAttemptsAndShortMaterialIsDone() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        runSyncService();
        MaterialActivity lesson = openLesson(dashboard, 1);

        ViewGroup shortMaterial = (ShortMaterialTeachingMaterial) choose(lesson, "SHORT_MATERIAL");
        assertEquals(View.VISIBLE, shortMaterial.findViewById(R.id.shortmaterial_imageview).getVisibility());
        assertTrue(((TextView) shortMaterial.findViewById(R.id.shortmaterial_textview)).getText().toString().contains("estaciones secas"));
        // Opening the short material alone completes it: material 113 gets status C and score 10.
        assertEquals("C 10", cols(progress(113, ""), "mp_status", "mp_score"));

        // Answers are taken in any case and with spaces around them.
        ViewGroup anagram = (AnagramTeachingMaterial) choose(lesson, "ANAGRAMA");
        // Two of the three words are accepted and PRAE is not. That scores 20 × 2/3, stored as
        // 13.333333 and shown as 13/20.
        answerAnagram(anagram, "mango", "PRAE", " uva ");
        assertEquals("13/20 2/3", score(anagram));
        assertEquals("Te quedan 2 intentos", toast());
        assertEquals("C 13.333333 1", cols(progress(115, "JOIN cf_student_word_game_progress G ON G.pg_student_tm_progress = P.ID"),
                "mp_status", "mp_score", "pg_attempt"));
        // A second attempt with every answer wrong leaves the shown score at the best one.
        answerAnagram(anagram, "X", "X", "X");
        assertEquals("13/20 2/3", score(anagram));
        answerAnagram(anagram, "X", "X", "X");
        // The third attempt ends the material: the finish toast appears and the end button is
        // hidden.
        assertEquals(lesson.getString(R.string.material_finish), toast());
        assertEquals(View.GONE, anagram.findViewById(R.id.anagram_end_button).getVisibility());
        // After three attempts, the word rows hold the answers of the best attempt, the first,
        // with their spaces kept, while pg_attempt reads 3.
        assertEquals("3 mango Y, 3 PRAE N, 3  uva  Y", cols(progress(115, "JOIN cf_student_word_game_progress G ON G.pg_student_tm_progress = P.ID"
                + " JOIN cf_student_word_game_word_progress W ON W.pw_word_game_st_progress = G.ID"), "pg_attempt", "pw_answered", "pw_is_correct"));

        choose(lesson, "SHORT_MATERIAL");
        // Going to another material and back reloads the anagram from storage.
        anagram = (AnagramTeachingMaterial) choose(lesson, "ANAGRAMA");
        // Once its attempts are spent, the reopened anagram shows the over-intents toast and
        // displays the stored best answers in its rows.
        assertEquals(lesson.getString(R.string.over_intents), toast());
        assertEquals(View.GONE, anagram.findViewById(R.id.anagram_end_button).getVisibility());
        ViewGroup stored = (ViewGroup) anagram.findViewById(R.id.activity_anagram_box_items);
        assertEquals("PRAE", ((TextView) stored.getChildAt(1).findViewById(R.id.item_anagram_et)).getText().toString());
        // The return button hides the result layout, and Results from the menu then shows it again
        // with the best score.
        click(anagram.findViewById(R.id.result_layout_c_return_button));
        assertEquals(View.GONE, anagram.findViewById(R.id.activity_anagram_result_layout).getVisibility());
        results(lesson);
        assertEquals("13/20 2/3", score(anagram.findViewById(R.id.activity_anagram_result_layout)));

        // Both materials are uploaded, and each map entry is the server's row for that material
        // with its nested blocks.
        Map<Integer, Map<String, Object>> sent = upload(dashboard, 113, 115);
        assertEquals("C 13.333333", sent.get(115).get("mp_status") + " " + sent.get(115).get("mp_score"));
        // The word_game block carries the attempt count of 3, and word_game_word has one row for
        // each word.
        assertEquals(3L, block(sent.get(115), "word_game").get(0).get("pg_attempt"));
        assertEquals(3, block(sent.get(115), "word_game_word").size());
        assertEquals("N", block(sent.get(115), "word_game_word").get(1).get("pw_is_correct"));
        assertEquals("C", sent.get(113).get("mp_status"));
        assertEquals(12, sent.get(113).size()); // the progress row alone
    }

    /** Ties the left concept of row left to the right side that shows the pair of the concept of row right. */
    static void pair(ViewGroup items, int left, int right) {
        click(items.getChildAt(left).findViewById(R.id.item_paring_layoutleft));
        for (int i = 0; i < items.getChildCount(); i++) {
            // The right side whose idWebRight equals the chosen concept's idWebLeft is that
            // concept's pair. It is matched by id, so the tap finds it wherever it is listed.
            if (((ItemParing) items.getChildAt(i)).idWebRight.equals(((ItemParing) items.getChildAt(right)).idWebLeft)) {
                click(items.getChildAt(i).findViewById(R.id.item_paring_layoutRight));
            }
        }
    }

    @Test
    public void pairingScoresPairsAndKeepsBestOfThreeAttempts() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        MaterialActivity lesson = openLesson(dashboard, 0);
        ViewGroup paring = (ParingTeachingMaterial) choose(lesson, "CONCEPT_PARING");
        // Results before any attempt shows no summary.
        View resume = paring.findViewById(R.id.mating_resume_layout);
        results(lesson);
        // Before any attempt, Results leaves the summary hidden.
        assertEquals(View.GONE, resume.getVisibility());
        ViewGroup items = (ViewGroup) paring.findViewById(R.id.paring_content_items);

        // Row 0 is tied correctly, while rows 1 and 2 receive each other's pairs. One of three is
        // right, a third of 15, which shows as 5/15 1/3.
        pair(items, 0, 0);
        pair(items, 1, 2);
        pair(items, 2, 1);
        click(paring.findViewById(R.id.mating_end_button));
        assertEquals("5/15 1/3", score(paring));
        String detail = "JOIN cf_student_concept_ordering_progress O ON O.po_student_tm_progress = P.ID"
                + " JOIN cf_student_ordering_concept_progress C ON C.pc_student_co_progress = O.ID";
        // pc_answered records, for each concept, the one-based row of the pair it was tied to: 1,
        // then 3 and 2 for the swapped rows.
        assertEquals("1 Y, 3 N, 2 N", cols(progress(106, detail), "pc_answered", "pc_is_correct"));

        // A new game clears the ties, and tying each row to its own pair scores 15/15.
        click(paring.findViewById(R.id.mating_newgame_button));
        for (int i = 0; i < 3; i++) {
            pair(items, i, i);
        }
        click(paring.findViewById(R.id.mating_end_button));
        assertEquals("15/15 3/3", score(paring));
        click(paring.findViewById(R.id.mating_newgame_button));
        // a pick cancelled on a row whose right side is tied to another concept leaves that tie
        click(items.getChildAt(1).findViewById(R.id.item_paring_layoutleft));
        click(items.getChildAt(0).findViewById(R.id.item_paring_layoutRight));
        click(items.getChildAt(0).findViewById(R.id.item_paring_layoutleft));
        click(items.getChildAt(0).findViewById(R.id.item_paring_layoutleft));
        assertTrue(((ItemParing) items.getChildAt(0)).isActiveRight);
        // Ending the third attempt finishes the material, hides the new game button, and leaves
        // all three stored concepts right with score 15.
        click(paring.findViewById(R.id.mating_end_button));
        assertEquals(lesson.getString(R.string.material_finish), toast());
        assertEquals(View.GONE, paring.findViewById(R.id.mating_newgame_button).getVisibility());
        assertEquals("3 15.0 Y, 3 15.0 Y, 3 15.0 Y", cols(progress(106, detail), "po_attempt", "mp_score", "pc_is_correct"));

        // Reopened with its attempts spent, the pairing shows the over-intents toast, hides its
        // end button, and lists one result row for each concept.
        paring = (ParingTeachingMaterial) choose(lesson, "CONCEPT_PARING");
        assertEquals(lesson.getString(R.string.over_intents), toast());
        assertEquals(View.GONE, paring.findViewById(R.id.mating_end_button).getVisibility());
        assertEquals(3, ((ListView) paring.findViewById(R.id.mating_result_listview)).getAdapter().getCount());
        results(lesson);
        assertEquals(View.VISIBLE, paring.findViewById(R.id.mating_resume_layout).getVisibility());
        assertEquals("15/15 3/3", score(paring));

        // The upload carries a header block with the attempt count and one detail row for each
        // concept.
        Map<String, Object> sent = upload(dashboard, 106).get(106);
        assertEquals(3L, block(sent, "student_concept_header").get(0).get("po_attempt"));
        assertEquals(3, block(sent, "student_concept_detail").size());
        assertEquals("Y", block(sent, "student_concept_detail").get(1).get("pc_is_correct"));
    }

    @Test
    public void mandalaAndResearchOfSecondModule() throws IOException {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        // The second module is downloaded first, and its lesson is then opened at indices 0, 1, 0.
        MaterialActivity lesson = openLesson(downloadModule(dashboard, 1), 0, 1, 0);
        runSyncService();

        // Mandala: an option question (right when exactly the correct answers are checked), a
        // true/false and a closed one, 40/3 points each; each right answer shows the next image.
        ViewGroup mandala = (MandalaTeachingMaterial) choose(lesson, "MANDALA");
        // Option row 0 alone and the padded closed answer are right, while button 1 of the
        // true/false is wrong. Two of three gives 2 × 40/3 ≈ 26.7, shown as 27, and the second
        // image appears.
        answerMandala(mandala, 1, " ALEGRIA ", 0);
        assertEquals("27/40 2/3", score(mandala));
        assertEquals("mandala_2.png", shownImage(mandala));
        assertEquals("Te quedan 2 intentos", toast());
        // Ticking an extra option makes the option question wrong. With one right answer the first
        // image shows, and the kept score stays at 27.
        answerMandala(mandala, 0, "tristeza", 0, 1);
        assertEquals("mandala_1.png", shownImage(mandala));
        // With no answers at all, no image is shown and the third attempt finishes the mandala.
        answerMandala(mandala, -1, "");
        assertEquals("", shownImage(mandala));
        assertEquals(lesson.getString(R.string.material_finish), toast());
        assertEquals(View.GONE, mandala.findViewById(R.id.mandala_end_button).getVisibility());
        // The question rows kept are those of the best attempt, with notes 13, 0 and 13 and image
        // positions 1, 0 and 2, while pq_opportunity counts all three attempts.
        assertEquals("27 3 13 1, 27 3 0 0, 27 3 13 2", cols(progress(116, "JOIN cf_student_questionarie_progress Q ON Q.pq_student_tm_progress = P.ID"
                + " JOIN cf_student_question_progress E ON E.pe_student_qu_progress = Q.ID"), "mp_score", "pq_opportunity", "pe_note", "pe_image_position"));
        results(lesson);
        assertEquals("27/40 2/3", score(mandala));

        // Research: upload delivery, file picked with FileChooser (request code 100).
        ViewGroup research = (ResearchTeachingMaterial) choose(lesson, "INVESTIGATION");
        assertEquals(2, ((ListView) research.findViewById(R.id.research_listview)).getAdapter().getCount());
        // Uploading before any file is chosen is refused with the empty-response toast.
        click(research.findViewById(R.id.research_upload_button));
        assertEquals(lesson.getString(R.string.material_empty_response), toast());
        deliver(lesson, research, "notas.txt");
        click(research.findViewById(R.id.research_upload_button));
        // The chosen .txt file is refused on upload as unsupported.
        assertEquals(lesson.getString(R.string.file_not_support), toast());
        deliver(lesson, research, "informe.pdf");
        // The chosen PDF's name is shown before it is uploaded.
        assertEquals("informe.pdf", ((TextView) research.findViewById(R.id.research_filename)).getText().toString());
        click(research.findViewById(R.id.research_upload_button));
        assertEquals(lesson.getString(R.string.student_teaching_material_progress_saved), toast());
        assertEquals("informe.pdf", ((TextView) research.findViewById(R.id.research_file_view)).getText().toString());
        // The stored deliverable is the full path of the file on storage.
        assertEquals(new File(STORAGE, "informe.pdf").getPath(), cols(progress(105, "JOIN cf_student_investigation_progress I ON I.pi_student_tm_progress = P.ID"),
                "pi_deliverable_file_url"));

        Map<Integer, Map<String, Object>> sent = upload(dashboard, 105, 116);
        Map<String, Object> investigation = sent.get(105);
        assertEquals(1L, block(investigation, "student_investigation").get(0).get("pi_attempt"));
        // The server names the uploaded file with a prefix and an underscore before the original
        // name. Its copy under student_files uses mp_id as that prefix and holds the text written
        // by deliver.
        assertTrue(String.valueOf(investigation.get("material_file")).endsWith("_informe.pdf"));
        assertEquals("informe de animales", new String(server().file("student_files/" + investigation.get("mp_id") + "_informe.pdf")));
        // The mandala's upload carries the attempt count and the question rows with their notes.
        assertEquals(3L, block(sent.get(116), "student_questionarie").get(0).get("pq_opportunity"));
        assertEquals(13L, block(sent.get(116), "student_question").get(2).get("pe_note"));
    }

    /** Checks the option rows, picks the true/false button (-1 none), types the closed answer, ends the attempt. */
    static void answerMandala(ViewGroup mandala, int trueFalse, String closed, int... options) {
        ViewGroup answers = (ViewGroup) mandala.findViewById(R.id.mandala_question_layout);
        for (int option : options) {
            // The option rows are ticked first. The next button is then pressed between the
            // true/false and closed questions, in the order the mandala shows them.
            click(answers.getChildAt(option).findViewById(R.id.item_multiplequestion_chekoff));
        }
        click(mandala.findViewById(R.id.mandala_nestbutton));
        // Passing -1 skips the true/false question and leaves it unanswered.
        if (trueFalse >= 0) {
            click(((ViewGroup) mandala.findViewById(R.id.mandala_true_false_question)).getChildAt(trueFalse));
        }
        click(mandala.findViewById(R.id.mandala_nestbutton));
        ((EditText) mandala.findViewById(R.id.mandala_simple_question_edittext)).setText(closed);
        // The closed answer is set directly on the field, and the end button then grades the
        // attempt.
        click(mandala.findViewById(R.id.mandala_end_button));
    }

    /** The file name of the mandala image on screen, "" when none is. */
    static String shownImage(ViewGroup mandala) {
        View image = mandala.findViewById(R.id.mandala_image);
        // mUri is read by reflection from the image view's private field, and its file name
        // identifies the picture shown.
        Object uri = ReflectionHelpers.getField(image, "mUri");
        // Visibility is checked first, so a hidden image gives "" even while a URI is still set.
        return image.getVisibility() != View.VISIBLE ? "" : new File(String.valueOf(uri)).getName();
    }

    /** A file of the storage root, chosen with the research's FileChooser (request code 100). */
    static void deliver(MaterialActivity lesson, ViewGroup research, String name) throws IOException {
        // Every delivered file holds the same text, which the server's copy is compared with after
        // the upload.
        Files.write(new File(STORAGE, name).toPath(), "informe de animales".getBytes());
        click(research.findViewById(R.id.research_filechooser));
        // The research's request code is passed so the chosen file reaches the research view.
        pickFile(lesson, 100, new File(STORAGE, name));
    }
}
