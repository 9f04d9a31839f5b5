package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.gp360.materials.AudioTeachingMaterial;
import com.gp360.materials.InstructionTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.sync.SyncService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** J7 for the media, book, link, support file and dialogue materials (issue 12), and the lesson menu (issue 4). */
public class StudyMediaJobTest extends AppTest {

    @Before
    public void media() {
        // Robolectric decodes no media: every file the app opens is a 90 s clip, as the device's decoder would report.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    static File material(String path) {
        return new File(Environment.getExternalStorageDirectory(), "zunun/material/" + path);
    }

    /** Runs the background download the app started (SyncService) until the given files are on disk. */
    static void downloadMaterials(String... files) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("SyncService not started", intent);
        } while (!SyncService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildIntentService(SyncService.class, intent).create().handleIntent();
        waitFor("material files", () -> {
            for (String f : files) {
                if (!material(f).exists()) {
                    return false;
                }
            }
            return !SyncService.inProgress;
        });
    }

    /** Clicks the material (by its server id) in the lateral menu, as the user does. */
    static View choose(MaterialActivity a, int tmId) {
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.lvExp);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            List<HashMap<String, String>> children = a.listDataMaterial.get(ApplicationDataContext.LessonSet.get(g).getID().toString());
            for (int c = 0; c < children.size(); c++) {
                if (tmWebId(children.get(c).get("tm_id")) == tmId) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(list.getExpandableListAdapter().getChildView(g, c, false, null, list), flat, c);
                    waitFor("material view", () -> true);
                    return content(a);
                }
            }
        }
        throw new AssertionError("material " + tmId + " not in the menu");
    }

    static View content(MaterialActivity a) {
        return ((ViewGroup) a.findViewById(R.id.material_principalcontent_layout)).getChildAt(0);
    }

    static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = AccesData.applicationDataContext.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    static int tmWebId(String localId) {
        return Integer.parseInt(rows("SELECT tm_id FROM cf_teaching_material WHERE ID = ?", localId).get(0));
    }

    /** mp_status of each progress row of the student for the material (server id). */
    static List<String> progress(int tmId) {
        return rows("SELECT mp_status FROM cf_student_teaching_material_progress P JOIN cf_teaching_material T"
                + " ON T.ID = P.mp_teaching_material WHERE T.tm_id = ?", String.valueOf(tmId));
    }

    @Test
    public void lessonMenuOpensMaterial() {
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 0);
        assertTrue(content(lesson) instanceof InstructionTeachingMaterial);
        assertTrue(lesson.slidingMenu.isMenuShowing());
        click(lesson.findViewById(R.id.material_menu_button));
        assertFalse(lesson.slidingMenu.isMenuShowing());
        click(lesson.findViewById(R.id.material_menu_button));
        assertTrue(lesson.slidingMenu.isMenuShowing());

        View audio = choose(lesson, 102);
        assertTrue(audio instanceof AudioTeachingMaterial);
        assertFalse(lesson.slidingMenu.isMenuShowing());
        assertEquals(List.of("O"), progress(102));
        click(lesson.findViewById(R.id.material_menu_button));
        assertTrue(lesson.slidingMenu.isMenuShowing());
    }
}
