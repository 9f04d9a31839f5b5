/*
 * Checks the graded and deliverable lesson materials of the app under Robolectric. Each test
 * drives the material views as the student and then reads the local progress tables. The helpers
 * page through a questionnaire answering each question right or wrong, make files of a given size
 * on external storage, and play the word search by calling its script bridge object directly. The
 * tests cover the three-attempt limit and best-score rule for questionnaires, concept ordering,
 * word search and dictation, then the file, link and recording checks of the deliverables. Results
 * of activities started for result are passed back by hand through the lesson's shadow, using the
 * starting intent.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.RecorderActivity;
import com.gp360.utilities.WordSearchView;
import com.gp360.utilities.Questionarie_PreguntaAbierta;
import com.gp360.utilities.Questionarie_PreguntaCerrada;
import com.gp360.utilities.Questionarie_RespuestaMultiple;
import com.gp360.utilities.Questionarie_TrueOrFlase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Map;

/** The graded and deliverable materials: what the student does, what the app stores. */
public class StudyGradedJobTest extends AppTest {

    // ------------------------------------------------------------------ shared helpers



    /** Goes through the questionnaire's pages with the arrow, answering each page as told, then presses FINALIZAR. */
    static void answerAndFinish(View questionnaire, boolean right) {
        ViewPager pager = (ViewPager) questionnaire.findViewById(R.id.myfivepanelpager);
        // The pager keeps neighbouring pages as children too, so the same question view turns up
        // on several steps. This identity map makes sure each question is answered only once.
        Map<View, Boolean> done = new IdentityHashMap<>();
        View end = null;
        // The loop runs count + 1 times, pressing the arrow after each pass, so every page,
        // including the closing one, is visited at least once.
        for (int step = 0; step <= pager.getAdapter().getCount(); step++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                ViewGroup content = (ViewGroup) page.findViewById(R.id.page_question_contentlayout);
                // A page whose content layout is empty is the closing page; its end button is kept
                // and pressed after the loop.
                if (content.getChildCount() == 0) {
                    end = page.findViewById(R.id.page_question_end_button);
                    continue;
                }
                View q = content.getChildAt(0);
                // put returns the previous value, so a non-null result means q has already been
                // answered.
                if (done.put(q, true) != null) {
                    continue;
                }
                if (q instanceof Questionarie_TrueOrFlase) {
                    // right picks the first button and wrong the second.
                    click(q.findViewById(right ? R.id.trueorfalse_question_1 : R.id.trueorfalse_question_2));
                } else if (q instanceof Questionarie_RespuestaMultiple) {
                    ViewGroup items = (ViewGroup) q.findViewById(R.id.multiple_question_content_items);
                    // The first choice is the right one in the seeded question, and the second is
                    // wrong.
                    click(items.getChildAt(right ? 0 : 1).findViewById(R.id.itemanswermultiple_check_button));
                } else if (q instanceof Questionarie_PreguntaCerrada) {
                    ((TextView) q.findViewById(R.id.open_question_edittext)).setText(right ? " Verde " : "azul");
                } else if (q instanceof Questionarie_PreguntaAbierta) {
                    ((TextView) q.findViewById(R.id.open_question_edittext)).setText("Buscaria agua en el rio");
                }
            }
            click(questionnaire.findViewById(R.id.question_rightswipe_button));
        }
        // The closing page's button reads FINALIZAR, which confirms the last page was reached.
        assertEquals("FINALIZAR", ((TextView) end).getText().toString());
        click(end);
        View result = questionnaire.findViewById(R.id.question_result_layout);
        // Grading shows the result layout, and the test polls until it is visible.
        waitFor("questionnaire graded", () -> result.getVisibility() == View.VISIBLE);
    }

    static File file(String name, int bytes) {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // setLength creates the file at the storage root, or resizes it, to exactly bytes
            // long. The tests use it to hit the size and type checks, since the content is never
            // read.
            r.setLength(bytes);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so tests can call the helper without
            // declaring it.
            throw new RuntimeException(e);
        }
        return f;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void questionnaireKeepsBestScoreForThreeAttemptsAndOrderingGradesTheOrder() {
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 0);
        answerAndFinish(choose(lesson, "QUESTIONARIES"), true);
        // te_score 40 over four questions, 10 each; the open question is not scored.
        assertEquals("30.0", cols(progress(104, ""), "mp_score"));
        // pq_opportunity counts attempts and reads 1 after the first.
        assertEquals("1", sql("SELECT pq_opportunity FROM cf_student_questionarie_progress").get(0).get("pq_opportunity"));
        // The closed question (typed " Verde ") and the true/false one each store their share.
        for (String type : new String[] {"close-question-ind", "true_false-ind"}) {
            assertEquals("10", sql("SELECT pe_note FROM cf_student_question_progress P JOIN cf_question Q ON Q.ID = P.pe_question"
                    + " WHERE Q.qe_type = ?", type).get(0).get("pe_note"));
        }
        // Two all-wrong attempts follow, and the best score of 30 is kept through both.
        answerAndFinish(choose(lesson, "QUESTIONARIES"), false);
        assertEquals("30.0", cols(progress(104, ""), "mp_score"));
        answerAndFinish(choose(lesson, "QUESTIONARIES"), false);
        // The third attempt ends with the no-attempts-left toast.
        assertEquals("Ya usaste todos tus intentos", toast());
        View spent = choose(lesson, "QUESTIONARIES");
        assertEquals(string(R.string.over_intents), toast());
        // Opening the spent questionnaire shows over_intents and sets no pager adapter, so no
        // question can be answered.
        assertEquals(null, ((ViewPager) spent.findViewById(R.id.myfivepanelpager)).getAdapter());
        assertEquals("30.0", cols(progress(104, ""), "mp_score"));

        // The teacher's concept came with spaces around it.
        AccesData.applicationDataContext.getWritableDatabase().execSQL("UPDATE cf_ordering_concept SET oc_concept = ? WHERE oc_id = ?",
                new Object[] {" Por fin llovio ", 6});
        View order = choose(lesson, "CONCEPT_ORDERING");
        DragSortListView list = (DragSortListView) order.findViewById(R.id.listview_reorder);
        String[] story = {"El colibri tenia sed", "Encontro una flor", "Por fin llovio"};
        for (int attempt = 1; attempt <= 2; attempt++) {
            for (int to = 0; to < story.length; to++) {
                int from = 0;
                // The padded concept is matched here without its spaces, so the list shows it
                // trimmed.
                while (!story[to].equals(list.getAdapter().getItem(from))) {
                    from++;
                }
                // Each sentence in turn is found at its current index and moved. Attempt 1 places
                // sentence to at position to; attempt 2 places it at length - 1 - to, so 2, 1, 0.
                list.moveItem(from, attempt == 2 ? story.length - 1 - to : to);
            }
            // The end button grades the current order.
            click(order.findViewById(R.id.order_end_button));
            if (attempt == 1) {
                // a second press without a new game grades the same order again
                click(order.findViewById(R.id.order_end_button));
                // A new game starts the next attempt.
                click(order.findViewById(R.id.ordering_newgame_button));
            }
        }
        // Right order: 15 of 15; the reversed attempt (5) does not lower it.
        assertEquals("15.0", cols(progress(107, ""), "mp_score"));
        // po_attempt reads 3 because the repeated end press also counted as an attempt: three
        // gradings of two orders.
        assertEquals("3", sql("SELECT po_attempt FROM cf_student_concept_ordering_progress").get(0).get("po_attempt"));
        assertEquals(3, sql("SELECT ID FROM cf_student_ordering_concept_progress WHERE pc_is_correct = ?", "Y").size());
        // The third grading used the last attempt, so the end button is hidden.
        assertEquals(View.GONE, order.findViewById(R.id.order_end_button).getVisibility());
        choose(lesson, "CONCEPT_ORDERING");
        assertEquals(string(R.string.over_intents), toast());
    }

    /** The word search page (JavaScript, which Robolectric does not run) reports found words through its interface. */
    static void playWordsearch(MaterialActivity lesson, View game, int... found) throws Exception {
        click(game.findViewById(R.id.wordsearch_start_button));
        // The start click launches WordSearchView for result with request code 104, and that
        // activity is then started from the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(104, asked.requestCode);
        WordSearchView page = start(WordSearchView.class, asked.intent);
        // The page's JSInterface field holds the object its script would call, and it is read by
        // reflection.
        Field bridge = WordSearchView.class.getDeclaredField("JSInterface");
        bridge.setAccessible(true);
        WordSearchView.JavaScriptInterface js = (WordSearchView.JavaScriptInterface) bridge.get(page);
        // Reporting the end with nothing found shows the finish-error toast and keeps the page
        // open.
        js.showToast("fin");
        assertEquals(string(R.string.wordsearch_error_finish), toast());
        for (int i : found) {
            // Found words are reported by their index, written as a string.
            js.agregarEncontrada(String.valueOf(i));
        }
        js.showToast("fin");
        assertTrue(page.isFinishing());
        // The page's result is handed to the lesson with the starting intent so that the request
        // code matches.
        shadowOf(lesson).receiveResult(asked.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void wordsearchAndDictationCountAttempts() throws Exception {
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 0);
        runSyncService();
        // The device plays the downloaded audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each media source is given a 3000 ms duration with no preparation delay, so the shadow
        // player can load the audio.
        View game = choose(lesson, "WORDSEARCH");
        // a start left without a result does not count its words twice
        click(game.findViewById(R.id.wordsearch_start_button));
        assertEquals(104, shadowOf(lesson).getNextStartedActivityForResult().requestCode);
        // Words 0 and 2 are found.
        playWordsearch(lesson, game, 0, 2);
        // GATO and VACA of four words: half of te_score 20.
        assertEquals("10.0", cols(progress(111, ""), "mp_score"));
        // There is one row for each word, in ID order, and only the found words are Y.
        assertEquals("Y,N,Y,N", String.join(",", sql("SELECT pw_is_correct FROM cf_student_word_game_word_progress ORDER BY ID")
                .stream().map(r -> r.get("pw_is_correct")).toArray(String[]::new)));
        for (int attempt = 2; attempt <= 3; attempt++) {
            click(game.findViewById(R.id.wordsearch_new_button));
            // Attempts two and three find only word 1. One of four would be 5, which is below the
            // kept 10.
            playWordsearch(lesson, game, 1);
        }
        assertEquals("10.0", cols(progress(111, ""), "mp_score"));
        assertEquals("3", sql("SELECT pg_attempt FROM cf_student_word_game_progress").get(0).get("pg_attempt"));
        assertEquals(View.GONE, game.findViewById(R.id.wordsearch_start_button).getVisibility());
        // After the third attempt the start button is hidden, and the over-intents toast shows.
        assertEquals(string(R.string.over_intents), toast());

        View dictation = choose(lesson, "DICTATE");
        click(dictation.findViewById(R.id.dictation_end_button));
        // Ending with an empty transcript is refused, and no progress row is stored.
        assertEquals(string(R.string.dictation_empty_fields), toast());
        assertEquals(0, sql("SELECT ID FROM cf_student_dictation_progress").size());
        for (String typed : new String[] {"La casa es grande", "La casa es grande y bonita.", "La casa es bonita"}) {
            ((TextView) dictation.findViewById(R.id.dictation_transcript_textview)).setText(typed);
            // Each press submits the typed transcript as one attempt, three in all.
            click(dictation.findViewById(R.id.dictation_end_button));
        }
        assertEquals("3", sql("SELECT pd_attempt FROM cf_student_dictation_progress").get(0).get("pd_attempt"));
        // pd_answer holds the third and last transcript typed.
        assertEquals("La casa es bonita", sql("SELECT pd_answer FROM cf_student_dictation_progress").get(0).get("pd_answer"));
        // The dictation is marked complete with status C.
        assertEquals("C", cols(progress(112, ""), "mp_status"));
        // A fourth try is refused (over_intents, then the pending-rate notice) and the button goes.
        click(dictation.findViewById(R.id.dictation_end_button));
        assertEquals(View.GONE, dictation.findViewById(R.id.dictation_end_button).getVisibility());
        // The refused fourth try leaves the attempt count at 3.
        assertEquals("3", sql("SELECT pd_attempt FROM cf_student_dictation_progress").get(0).get("pd_attempt"));
    }

    @Test
    public void deliverablesAreCheckedAndStored() {
        Dashboard dashboard = loginToDashboard("ana", "ana123", 0, 1, 2);
        MaterialActivity lesson = openLesson(dashboard, 0, 1, 0);

        View performance = choose(lesson, "PERFORMANCE");
        View upload = performance.findViewById(R.id.performance_upload_button);
        click(upload);
        // Uploading before any file is chosen is refused.
        assertEquals(string(R.string.material_empty_response), toast());
        click(performance.findViewById(R.id.performance_filechooser));
        pickFile(lesson, 102, file("obra.mp4", 12 * 1024 * 1024));
        click(upload);
        // A 12 MiB video is refused as too large.
        assertEquals(string(R.string.material_size_max), toast());
        click(performance.findViewById(R.id.performance_filechooser));
        pickFile(lesson, 102, file("obra.exe", 1000));
        click(upload);
        // An .exe file is refused as an unsupported type. Neither refusal stores a progress row.
        assertEquals(string(R.string.file_not_support), toast());
        assertEquals(0, sql("SELECT ID FROM cf_student_performance_progress").size());
        File work = file("obra.pdf", 1000);
        click(performance.findViewById(R.id.performance_filechooser));
        pickFile(lesson, 102, work);
        click(upload);
        // The accepted PDF is stored by its full path.
        assertEquals(work.getPath(), sql("SELECT pp_deliverable_file_url FROM cf_student_performance_progress").get(0).get("pp_deliverable_file_url"));

        View lab = choose(lesson, "WRITING_LAB");
        View end = lab.findViewById(R.id.writinglab_end_textview);
        click(end);
        // Ending with an empty link is refused.
        assertEquals(string(R.string.empty_response), toast());
        ((TextView) lab.findViewById(R.id.writinglab_filename_edittext)).setText("mi blog de mascotas");
        click(end);
        // Text that is not a link is refused, and nothing is stored.
        assertEquals(string(R.string.url_not_support), toast());
        assertEquals(0, sql("SELECT ID FROM cf_student_writing_lab_progress").size());
        ((TextView) lab.findViewById(R.id.writinglab_filename_edittext)).setText("blog.example.org/mi-mascota");
        click(end);
        assertEquals("http://blog.example.org/mi-mascota",
                sql("SELECT pw_deliverable_file_url FROM cf_student_writing_lab_progress").get(0).get("pw_deliverable_file_url"));

        // Verbal practice (English module): the recording made in RecorderActivity is what is stored.
        lesson = openLesson(dashboard, 1, 0, 0);
        View practice = choose(lesson, "VERBAL_PRACTICE");
        click(practice.findViewById(R.id.playRecorder));
        ShadowActivity.IntentForResult asked = shadowOf(lesson).getNextStartedActivityForResult();
        // The recorder is started for result with request code 105.
        assertEquals(105, asked.requestCode);
        RecorderActivity recorder = start(RecorderActivity.class, asked.intent);
        click(recorder.findViewById(R.id.recorder_save));
        // Saving before anything is recorded is refused.
        assertEquals(string(R.string.empty_response), toast());
        click(recorder.findViewById(R.id.recorder_mic));
        click(recorder.findViewById(R.id.recorder_stop));
        click(recorder.findViewById(R.id.recorder_save));
        // After recording with mic then stop, saving finishes the recorder.
        assertTrue(recorder.isFinishing());
        Intent recording = shadowOf(recorder).getResultIntent();
        // The recorder's result intent is delivered to the lesson as RESULT_OK.
        shadowOf(lesson).receiveResult(asked.intent, Activity.RESULT_OK, recording);
        click(practice.findViewById(R.id.verbalpractice_end_button));
        // The stored answer file is the GetPath extra followed directly by GetFileName, with no
        // separator added.
        assertEquals(recording.getStringExtra("GetPath") + recording.getStringExtra("GetFileName"),
                sql("SELECT pv_answer_file FROM cf_student_practice_verbal_progress").get(0).get("pv_answer_file"));
        // The verbal practice is marked complete with status C.
        assertEquals("C", cols(progress(118, ""), "mp_status"));
    }
}
