package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.gp360.model.datacontext.AccesData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SyncJobTest extends AppTest {

    /** Picks the first material of the type from the lesson menu (the lateral ExpandableListView). */
    static void chooseMaterial(MaterialActivity a, String type) {
        ExpandableListView menu = (ExpandableListView) a.findViewById(R.id.lvExp);
        waitFor("lesson menu", () -> menu.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (type.equals(((Map<?, ?>) adapter.getChild(g, c)).get("tm_material_type"))) {
                    menu.expandGroup(g);
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(null, flat, adapter.getChildId(g, c));
                    waitFor("material", () -> true);
                    return;
                }
            }
        }
        throw new AssertionError("no " + type + " in the lesson menu");
    }

    /** Dashboard menu, item 2 "Sincronizaciones". */
    static void menuSync(Dashboard dashboard) {
        click(dashboard.findViewById(R.id.menu_principal));
        ListView menu = (ListView) dashboard.findViewById(R.id.menu_items);
        menu.performItemClick(null, 2, 2);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> row(ListView list, int i) {
        return (Map<String, String>) list.getAdapter().getItem(i);
    }

    /** The detail rows' info texts once the filter spinner shows the given choice. */
    static List<String> detail(SyncResultsDetailActivity detail, int filter) {
        ((Spinner) detail.findViewById(R.id.sync_detail_filter)).setSelection(filter);
        waitFor("filter", () -> true);
        ListView list = (ListView) detail.findViewById(R.id.sync_list_result);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(row(list, i).get("Title") + ": " + row(list, i).get("info"));
        return out;
    }

    static Map<String, String> localProgress(String tmId) {
        List<HashMap<String, String>> rows = AccesData.applicationDataContext.queryListHashMap(
                "SELECT mp_sync, mp_sync_comments, mp_status FROM cf_student_teaching_material_progress P"
                        + " JOIN cf_teaching_material T ON T.ID = P.mp_teaching_material WHERE T.tm_id = " + tmId, "TEST");
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, Object> serverProgress(int student, int tmId) {
        for (Map<String, Object> r : server().stored("progress")) {
            if (String.valueOf(student).equals(String.valueOf(r.get("mp_student")))
                    && String.valueOf(tmId).equals(String.valueOf(r.get("mp_teaching_material")))) return r;
        }
        return null;
    }

    @Test
    public void progressIsUploadedAndShownSynced() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        chooseMaterial(openLesson(dashboard, 1), "SHORT_MATERIAL");
        assertEquals("N", localProgress("113").get("mp_sync"));

        menuSync(dashboard);
        SyncActivity sync = next(dashboard, SyncActivity.class);
        click(sync.findViewById(R.id.syncButton));
        SyncResultsActivity results = next(sync, SyncResultsActivity.class);
        ListView list = (ListView) results.findViewById(R.id.sync_list_result);
        assertEquals("Leemos cuentos", row(list, 0).get("mo_name"));
        assertEquals("12", row(list, 0).get("total"));
        assertEquals("0", row(list, 0).get("totalMaterial"));

        click(results.findViewById(R.id.sync_progress));
        waitFor("the list after sending", () -> "1".equals(row(list, 0).get("totalMaterial")));
        Map<String, Object> up = serverProgress(1, 113);
        assertEquals("2", String.valueOf(up.get("mp_lesson")));
        assertEquals("C", up.get("mp_status"));
        assertEquals("SHORT_MATERIAL", up.get("tm_material_type"));
        assertEquals("Y", localProgress("113").get("mp_sync"));
        assertEquals("200", localProgress("113").get("mp_sync_comments"));

        View item = list.getAdapter().getView(0, null, list);
        click(item.findViewById(R.id.item_sync_result_detail));
        SyncResultsDetailActivity detail = next(results, SyncResultsDetailActivity.class);
        assertEquals(List.of("Las estaciones: Material sincronizado exitosamente."), detail(detail, 1));
        assertEquals(11, detail(detail, 2).size());
        assertEquals(12, detail(detail, 0).size());

        // Without network: the send button, the download button and the menu item only say so.
        offline();
        String noNetwork = results.getString(R.string.not_conection_conection_network);
        for (Runnable tap : List.<Runnable>of(() -> click(results.findViewById(R.id.sync_progress)),
                () -> click(sync.findViewById(R.id.syncButtonManifest)), () -> menuSync(dashboard))) {
            ShadowToast.reset();
            tap.run();
            assertEquals(noNetwork, toast());
        }
        assertTrue(!sync.isFinishing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
