/*
 * Tests the notes, glossary and tutor-consult options of a material inside MaterialActivity after
 * "ana" logs in and opens the first lesson. option opens the options menu and picks one entry. The
 * glossary helpers read the list's "gl_word" values and type a search after clearing earlier
 * toasts, so each check sees only the toast its own search raised. The note page and the tutor
 * reach the app through the WebView's JavaScript interface and the send button. Checks read
 * toasts, cf_student_notepad, cf_glossary, the local comments table and the server's stored
 * comments.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.gp360.utilities.NotesLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A material's options (notes, glossary, tutor consult) inside MaterialActivity; its Results option is in NewMaterialsJobTest. */
public class MaterialOptionsJobTest extends AppTest {

    /** The options button, then one of the four options. */
    static void option(MaterialActivity a, int id) {
        click(a.findViewById(R.id.material_menu_notas_button));
        click(a.findViewById(id));
    }

    /** The words the glossary list shows. */
    static List<String> words(MaterialActivity a) {
        ListView list = (ListView) a.findViewById(R.id.optionglossary_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each list item is a map. Its "gl_word" value is the shown word.
            out.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("gl_word").toString());
        }
        return out;
    }

    static void search(MaterialActivity a, String word) {
        // Clearing toasts first lets a null toast prove that a search raised none.
        ShadowToast.reset();
        type(a, R.id.optionmaterial_glossary_searchtext, word);
        click(a.findViewById(R.id.optionmaterial_glossary_searchbutton));
    }

    static void back(MaterialActivity a) {
        // onKeyDown is called directly, and idling the looper runs any work it posted.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialActivity lesson() {
        return openLesson(loginToDashboard("ana", "ana123"), 0);
    }

    @Test
    public void noteSavedAndListed() {
        MaterialActivity a = lesson();
        // Notes and tutor need a chosen material; CONCEPT_PARING is picked first.
        choose(a, "CONCEPT_PARING");
        option(a, R.id.materialmenu_option_note);
        // Robolectric runs no JavaScript: the page's Guardar button calls JSInterface.sendNote(text).
        WebView page = (WebView) a.findViewById(R.id.optionnotes_webview);
        // The page's bridge object is registered under the name "JSInterface", so the test calls
        // it as the page would.
        NotesLayout.JavaScriptInterface js = (NotesLayout.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        js.sendNote("Colibri\nBebe el nectar de las flores");
        assertEquals("Nota guardada", toast());
        List<Map<String, String>> notes = sql("SELECT sn_title, sn_note, sn_lesson, sn_student, sn_status_sync FROM cf_student_notepad");
        assertEquals(1, notes.size());
        // The note is stored with the title "Android" and sync status "N", whatever text it
        // carries.
        assertEquals("Android", notes.get(0).get("sn_title"));
        assertEquals("Colibri\nBebe el nectar de las flores", notes.get(0).get("sn_note"));
        assertEquals("N", notes.get(0).get("sn_status_sync"));

        // An empty note is refused with a toast.
        js.sendNote("");
        assertEquals("Escribe un texto", toast());

        // Closed and opened again, the page is handed the saved note when it has loaded.
        click(a.findViewById(R.id.optionnotes_close_button));
        option(a, R.id.materialmenu_option_note);
        page = (WebView) a.findViewById(R.id.optionnotes_webview);
        // Finishing the page load makes the app pass the saved note to the page's showNote.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/tinyeditor/index.html");
        // The newline is escaped as \n inside the JavaScript string literal.
        assertEquals("javascript:showNote('Colibri\\nBebe el nectar de las flores')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void glossaryFindsTermsLocallyThenOnServer() {
        MaterialActivity a = lesson();
        option(a, R.id.materialmenu_option_glosary);
        // The module's initial terms, by type and by letter.
        assertEquals(List.of("Colibri", "Cuento", "Estacion", "Lluvia", "Vocal"), words(a));
        ViewGroup letters = (ViewGroup) a.findViewById(R.id.optionglosary_content_letters);
        // The third letter button narrows the list to the words starting with C.
        click(letters.getChildAt(2));
        assertEquals(List.of("Colibri", "Cuento"), words(a));
        click(a.findViewById(R.id.optionmaterial_show_english));
        assertEquals(List.of("Friend", "Hello", "Morning"), words(a));
        // Switching back to the Spanish list before searching; the server result below is stored
        // with type "spanish".
        click(a.findViewById(R.id.optionmaterial_show_glossary));

        // A partial, lower-case query matches "Lluvia" among the local terms without a toast.
        search(a, "lluv");
        assertEquals(List.of("Lluvia"), words(a));
        assertNull(toast());

        search(a, "");
        assertEquals("Escribe una palabra a buscar", toast());

        // Not among the local terms: the server is asked and its answer stored under the word's letter.
        search(a, "iris");
        waitFor("server search", () -> "Resultados".equals(toast()));
        assertEquals(List.of("Arcoiris"), words(a));
        // The server's answer is stored under letter "A", the first letter of "Arcoiris", not of
        // the query.
        assertEquals(1, sql("SELECT ID FROM cf_glossary WHERE gl_id = ? AND gl_letter = ? AND gl_type = ?", "9", "A", "spanish").size());

        offline();
        search(a, "volcan");
        // Offline, a word not found locally gets only a toast.
        assertEquals("Se necesita internet para buscar", toast());
    }

    @Test
    public void tutorConsultNeedsMaterialTextAndNetwork() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        MaterialActivity a = openLesson(dashboard, 0);
        // No material chosen yet: notes and tutor only say so.
        option(a, R.id.materialmenu_option_note);
        assertEquals("Primero elige un material", toast());
        ShadowToast.reset();
        option(a, R.id.materialmenu_option_tutor);
        assertEquals("Primero elige un material", toast());
        // Without a material, the options panel stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.material_options_layout).getVisibility());

        // Offline the tutor only says so; Back then leaves the screen as no panel is open.
        choose(a, "CONCEPT_PARING");
        offline();
        option(a, R.id.materialmenu_option_tutor);
        assertEquals("Se necesita internet para el tutor", toast());
        back(a);
        // Two Back presses, with no panel open, finish the activity.
        back(a);
        assertTrue(a.isFinishing());

        // The offline flag is reset directly so the next lesson works online.
        DeviceNetworkInfo.offline = false;
        a = openLesson(dashboard, 0);
        choose(a, "CONCEPT_PARING");
        option(a, R.id.materialmenu_option_tutor);
        // A message of only spaces is refused, as an empty note is.
        type(a, R.id.optiontutorconsult_message, "   ");
        click(a.findViewById(R.id.optiontutorconsult_send_button));
        assertEquals("Escribe un texto", toast());

        String question = "No entiendo la palabra nectar";
        type(a, R.id.optiontutorconsult_message, question);
        click(a.findViewById(R.id.optiontutorconsult_send_button));
        waitFor("tutor reply", () -> "Mensaje enviado".equals(toast()));
        Map<String, Object> sent = null;
        for (Map<String, Object> c : server().stored("comments")) {
            // The last matching stored comment is kept. A missing one would leave sent null and
            // fail at the next line.
            if (question.equals(c.get("comments"))) sent = c;
        }
        assertEquals("ana", sent.get("username"));
        // The consult is tied to the material with tm_id 106, both on the server and in the local
        // comments table.
        assertEquals("106", String.valueOf(sent.get("teaching_material")));
        assertEquals(1, sql("SELECT C.ID FROM StudentCommentsTeachingMaterial C JOIN cf_teaching_material T ON T.ID = sc_teaching_material"
                + " WHERE tm_id = ? AND sc_message = ?", "106", question).size());
        // After sending, the options panel is closed.
        assertEquals(View.GONE, a.findViewById(R.id.material_options_layout).getVisibility());
    }
}
