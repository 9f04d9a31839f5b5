package com.gp360.model.datacontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Issue 3: the ORM stand-in (stubs/com/mobandme/ada) through the app's own ApplicationDataContext. */
@RunWith(RobolectricTestRunner.class)
public class OrmTest {

    Context app = RuntimeEnvironment.getApplication();
    Student ana;

    @Before
    public void anaWithThreeManifestRows() throws Exception {
        AccesData.applicationDataContext = new ApplicationDataContext(app, true);
        User user = new User(1, "Ana", "Lopez", null, null, "F", null, null, null, null, null, null, null, null,
                null, null, null, "ana", "secreto", null, null, null, null, null, null, "A", null);
        // the user is saved first: the student's row refers to the user's new ID
        ApplicationDataContext.UserSet.add(user);
        ApplicationDataContext.UserSet.save();
        ana = new Student(1, null, null, null, null, null, null, "0", user, null, 2, 0, null, "Y");
        ApplicationDataContext.StudentSet.add(ana);
        ApplicationDataContext.StudentSet.save();
        ApplicationDataContext.ManifestSet.add(new Manifest("MODULE_3", 3, "MODULE", "2025", 9, ana, "Ingles|Hello friends", "1", 0));
        ApplicationDataContext.ManifestSet.add(new Manifest("MODULE_1", 1, "MODULE", "2025", 9, ana, "Comunicacion|Leemos cuentos", "1", 0));
        ApplicationDataContext.ManifestSet.add(new Manifest("TEACHING_MATERIAL_101", 101, "BOOK", "2025", 12, ana, "", "", 0));
        ApplicationDataContext.ManifestSet.save();
    }

    static List<String> rawRows() {
        List<String> out = new ArrayList<>();
        for (HashMap<String, String> r : AccesData.applicationDataContext.queryListHashMap(
                "SELECT entity_key, entity_sync, st_id, us_username FROM cf_manifest M JOIN cf_student S ON M.entity_student = S.ID"
                        + " JOIN cf_user U ON S.st_user = U.ID ORDER BY M.ID", "TEST")) {
            out.add(r.get("entity_key") + ":" + r.get("entity_sync") + ":" + r.get("st_id") + ":" + r.get("us_username"));
        }
        return out;
    }

    @Test
    public void relatedRowsSavedFilledAndUpdated() throws Exception {
        assertEquals(List.of("MODULE_3:null:1:ana", "MODULE_1:null:1:ana", "TEACHING_MATERIAL_101:null:1:ana"), rawRows());

        // SyncDialog's fill: where, args, order; references come back as full objects
        ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_type = ? ",
                new String[]{ana.getID().toString(), "MODULE"}, "SUBSTR( entity_description , 1, 5) ASC, number");
        assertEquals(2, ApplicationDataContext.ManifestSet.size());
        Manifest first = ApplicationDataContext.ManifestSet.get(0);
        assertEquals("MODULE_1", first.getEntityKey());
        assertEquals("ana", first.getEntityStudent().getUser().getUsername());
        assertSame(first.getEntityStudent(), ApplicationDataContext.ManifestSet.get(1).getEntityStudent());

        // status 2 updates in place; an unchanged element is not written again
        first.setEntitySync("Y");
        first.setStatus(2);
        ApplicationDataContext.ManifestSet.save();
        // save(T) writes only that entity, even after clear(), which deletes nothing
        Manifest second = ApplicationDataContext.ManifestSet.get(1);
        second.setEntitySync("D");
        second.setStatus(2);
        first.setEntitySync("E");
        first.setStatus(2);
        ApplicationDataContext.ManifestSet.clear();
        ApplicationDataContext.ManifestSet.save(second);
        ApplicationDataContext.ManifestSet.save();
        assertEquals(List.of("MODULE_3:D:1:ana", "MODULE_1:Y:1:ana", "TEACHING_MATERIAL_101:null:1:ana"), rawRows());

        // getElementByID looks past the list's rows without changing the list; null when absent
        ApplicationDataContext.ManifestSet.fill("entity_type = ?", new String[]{"MODULE"}, null);
        Manifest book = ApplicationDataContext.ManifestSet.getElementByID(3);
        assertEquals("BOOK", book.getEntityType());
        assertEquals(2, ApplicationDataContext.ManifestSet.size());
        assertNull(ApplicationDataContext.ManifestSet.getElementByID(99));

        // offset and limit (QuestionTeachingMaterial's fill)
        ApplicationDataContext.ManifestSet.fill("entity_student = ?", new String[]{ana.getID().toString()}, "entity_key", 1, 1);
        assertEquals(1, ApplicationDataContext.ManifestSet.size());
        assertEquals("MODULE_3", ApplicationDataContext.ManifestSet.get(0).getEntityKey());

        // remove then save deletes that row; removeAll then save deletes the filled rows
        ApplicationDataContext.ManifestSet.fill();
        ApplicationDataContext.ManifestSet.remove(0);
        ApplicationDataContext.ManifestSet.save();
        assertEquals(List.of("MODULE_1:Y:1:ana", "TEACHING_MATERIAL_101:null:1:ana"), rawRows());
        ApplicationDataContext.ManifestSet.fill("entity_type = ?", new String[]{"MODULE"}, null);
        ApplicationDataContext.ManifestSet.removeAll();
        ApplicationDataContext.ManifestSet.save();
        assertEquals(List.of("TEACHING_MATERIAL_101:null:1:ana"), rawRows());
    }

    @Test
    public void deletedDatabaseIsRebuiltByANewContext() throws Exception {
        assertNotNull(ana.getID());
        AccesData.applicationDataContext.deleteDatabase();
        // as Data.saveAutentication does after a failure: a new context, then save again
        AccesData.applicationDataContext = new ApplicationDataContext(app, false);
        ApplicationDataContext.StudentSet.fill();
        assertEquals(0, ApplicationDataContext.StudentSet.size());
        ApplicationDataContext.ManifestSet.fill();
        assertEquals(0, ApplicationDataContext.ManifestSet.size());
        assertEquals(0, AccesData.applicationDataContext.queryListHashMap("SELECT * FROM cf_student_notepad", "TEST").size());
        Student luis = new Student(2, null, null, null, null, null, null, "0", null, null, 1, 0, null, "N");
        ApplicationDataContext.StudentSet.add(luis);
        ApplicationDataContext.StudentSet.save();
        ApplicationDataContext.StudentSet.fill("st_id = ?", new String[]{"2"}, null);
        assertEquals(luis.getID(), ApplicationDataContext.StudentSet.get(0).getID());
        assertNull(ApplicationDataContext.StudentSet.get(0).getUser());
    }
}
