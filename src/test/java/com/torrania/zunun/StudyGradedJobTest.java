package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.sync.SyncDialog;
import com.gp360.sync.SyncService;
import com.gp360.utilities.Questionarie_PreguntaAbierta;
import com.gp360.utilities.Questionarie_PreguntaCerrada;
import com.gp360.utilities.Questionarie_RespuestaMultiple;
import com.gp360.utilities.Questionarie_TrueOrFlase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** J7 for the graded and deliverable materials: what the student does, what the app stores. */
public class StudyGradedJobTest extends AppTest {

    // ------------------------------------------------------------------ shared helpers

    static List<HashMap<String, String>> sql(String query) {
        ArrayList<HashMap<String, String>> rows = AccesData.applicationDataContext.queryListHashMap(query, "TEST");
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    /** The progress row of the material (server tm_id) and the named column of its type's table joined on it. */
    static String progress(int tmId, String column) {
        List<HashMap<String, String>> rows = sql("SELECT " + column + " FROM cf_student_teaching_material_progress P"
                + " JOIN cf_teaching_material T ON T.ID = P.mp_teaching_material WHERE T.tm_id = " + tmId);
        return rows.isEmpty() ? null : rows.get(0).get(column);
    }

    /** The background download the app started after the module download (SyncService), run to its end. */
    static void downloadAssets() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("SyncService not started", intent != null
                && SyncService.class.getName().equals(intent.getComponent().getClassName()));
        // A device with free storage (the download needs 15 MB).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Robolectric.buildIntentService(SyncService.class, intent).create().handleIntent();
        waitFor("material assets", () -> sql("SELECT ID FROM cf_manifest WHERE entity_type IN"
                + " ('QUESTIONARIES','DICTATE','VERBAL_PRACTICE') AND (entity_sync IS NULL OR entity_sync IN ('P','E'))").isEmpty()
                && !SyncService.inProgress);
    }

    /** Opens the lateral menu's entry of the given type (ExpandableListView child click). */
    static View choose(MaterialActivity a, String type) {
        ExpandableListView menu = (ExpandableListView) a.findViewById(R.id.lvExp);
        for (int g = 0; g < ApplicationDataContext.LessonSet.size(); g++) {
            List<HashMap<String, String>> mats = a.listDataMaterial.get(ApplicationDataContext.LessonSet.get(g).getID().toString());
            for (int c = 0; mats != null && c < mats.size(); c++) {
                if (type.equals(mats.get(c).get("tm_material_type"))) {
                    menu.expandGroup(g);
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(null, flat, 0);
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return ((ViewGroup) a.findViewById(R.id.material_principalcontent_layout)).getChildAt(0);
                }
            }
        }
        throw new AssertionError("no " + type + " in the menu");
    }

    /** Goes through the questionnaire's pages with the arrow, answering each page as told, then presses FINALIZAR. */
    static void answerAndFinish(View questionnaire, boolean right) {
        ViewPager pager = (ViewPager) questionnaire.findViewById(R.id.myfivepanelpager);
        Map<View, Boolean> done = new IdentityHashMap<>();
        View end = null;
        for (int step = 0; step <= pager.getAdapter().getCount(); step++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                ViewGroup content = (ViewGroup) page.findViewById(R.id.page_question_contentlayout);
                if (content.getChildCount() == 0) {
                    end = page.findViewById(R.id.page_question_end_button);
                    continue;
                }
                View q = content.getChildAt(0);
                if (done.put(q, true) != null) {
                    continue;
                }
                if (q instanceof Questionarie_TrueOrFlase) {
                    click(q.findViewById(right ? R.id.trueorfalse_question_1 : R.id.trueorfalse_question_2));
                } else if (q instanceof Questionarie_RespuestaMultiple) {
                    ViewGroup items = (ViewGroup) q.findViewById(R.id.multiple_question_content_items);
                    click(items.getChildAt(right ? 0 : 1).findViewById(R.id.itemanswermultiple_check_button));
                } else if (q instanceof Questionarie_PreguntaCerrada) {
                    ((TextView) q.findViewById(R.id.open_question_edittext)).setText(right ? " Verde " : "azul");
                } else if (q instanceof Questionarie_PreguntaAbierta) {
                    ((TextView) q.findViewById(R.id.open_question_edittext)).setText("Buscaria agua en el rio");
                }
            }
            click(questionnaire.findViewById(R.id.question_rightswipe_button));
        }
        assertEquals("FINALIZAR", ((TextView) end).getText().toString());
        click(end);
        View result = questionnaire.findViewById(R.id.question_result_layout);
        waitFor("questionnaire graded", () -> result.getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void questionnaireAnsweredAndFinishedStoresScore() {
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 0);
        downloadAssets();
        View questionnaire = choose(lesson, "QUESTIONARIES");
        answerAndFinish(questionnaire, true);

        // te_score 40 over four questions; the open question is not scored.
        assertEquals("30.0", progress(104, "mp_score"));
        assertEquals("C", progress(104, "mp_status"));
        System.out.println(sql("SELECT * FROM cf_student_questionarie_progress"));
        System.out.println(sql("SELECT * FROM cf_student_question_progress"));
    }
}
