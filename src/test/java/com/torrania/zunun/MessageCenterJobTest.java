/*
 * Drives the message center of the app under Robolectric as the logged-in student, then checks
 * what the screens show, what the server has stored and what the local database holds. The static
 * helpers open the center from the dashboard and read list rows by building row views from the
 * adapter. The three tests build on those helpers: one answers a seeded message in its thread, one
 * composes a new message with attachments and recipients chosen in separate activities, and one
 * deletes selected messages. Server rows are found by subject through serverRow, which links the
 * stored messages and message_recipients lists in memory.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gp360.utilities.FileChooser;
import com.gp360.utilities.Item;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The message center (inbox, answer, new message with recipients and attachment, delete). */
public class MessageCenterJobTest extends AppTest {

    /** Dashboard menu item 1 opens the message center; waits until the synced messages are listed. */
    static MessageCenterActivity openMessages(Dashboard dashboard) {
        // Index 1 of the dashboard menu is the message entry; next is expected to return the
        // MessageCenterActivity that this click started.
        menu(dashboard, 1);
        MessageCenterActivity center = next(dashboard, MessageCenterActivity.class);
        ListView list = (ListView) center.findViewById(R.id.listItemMessage);
        // The list gets its adapter only once the messages are loaded, so a null adapter means the
        // list is not ready yet. Callers read rows only after this wait returns.
        waitFor("messages listed", () -> list.getAdapter() != null);
        return center;
    }

    /**
     * The adapter is looked up again on every call rather than kept, because the test reads counts
     * from it both before and after deletions and refreshes.
     */
    static ListAdapter rows(MessageCenterActivity center) {
        return ((ListView) center.findViewById(R.id.listItemMessage)).getAdapter();
    }

    static String subject(MessageCenterActivity center, int i) {
        return text(row(center, i), R.id.itemSubject);
    }

    /**
     * Passing null as convertView makes the adapter build a new view for position i, which is not
     * attached to the list. Callers use it to read its texts and to click the controls the adapter
     * wired on it.
     */
    static View row(MessageCenterActivity center, int i) {
        ListView list = (ListView) center.findViewById(R.id.listItemMessage);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * A ClassCastException is thrown if id is not a TextView, and a NullPointerException if v has
     * no child with that id.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The student's row on the server for the seeded message with this subject. */
    static Map<String, Object> serverRow(String subject) {
        // This is the first of two lookups: it takes the ms_id of the first stored message whose
        // ms_subject matches. The get calls throw NoSuchElementException when nothing matches, so
        // the subject must exist among the stored messages.
        Object msId = server().stored("messages").stream()
                .filter(m -> subject.equals(m.get("ms_subject"))).findFirst().get().get("ms_id");
        // The second lookup finds the recipient row that links that ms_id to the student.
        // msId.equals compares the boxed objects, so mr_message must hold the same type as ms_id
        // for a row to match.
        return server().stored("message_recipients").stream()
                .filter(r -> msId.equals(r.get("mr_message")) && "ana".equals(r.get("mr_receiver"))).findFirst().get();
    }

    @Test
    public void answerMessageFromServer() {
        MessageCenterActivity center = openMessages(loginToDashboard("ana", "ana123"));
        // The app fixes the list order, and the test pins the three seeded subjects to these
        // positions.
        assertEquals(3, rows(center).getCount());
        assertEquals("Proyecto", subject(center, 0));
        assertEquals("Tarea de lectura", subject(center, 1));
        assertEquals("Bienvenida", subject(center, 2));
        // The sync also put the seeded attachment into the local attachment table, exactly once.
        assertEquals(1, sql("SELECT ID FROM cf_message_attachment WHERE ma_attachment = ?", "guia_modulo1.pdf").size());

        // Row 2 is the Bienvenida message, which is the one carrying the attachment.
        click(row(center, 2));
        ResponseMessageActivity thread = next(center, ResponseMessageActivity.class);
        ListView conversation = (ListView) thread.findViewById(R.id.listItemMessageConversation);
        // The thread shows two entries, the message and then its attachment at index 1.
        assertEquals(2, conversation.getAdapter().getCount());
        View attachment = conversation.getAdapter().getView(1, null, conversation);
        assertEquals("guia_modulo1.pdf", text(attachment, R.id.AttachFileByItem));

        type(thread, R.id.editTextEmailMessage, "Gracias, maestro");
        click(thread.findViewById(R.id.button_send));
        // The reply is appended to the conversation, so the count rising from 2 to 3 shows the
        // send has finished before the server's tables are read.
        waitFor("reply in thread", () -> conversation.getAdapter().getCount() == 3);
        List<Map<String, Object>> sent = server().stored("messages");
        // The reply is taken as the last stored message, which is correct while nothing else posts
        // a message during this test.
        Map<String, Object> reply = sent.get(sent.size() - 1);
        assertEquals("Gracias, maestro", reply.get("ms_body"));
        assertEquals("ana", reply.get("ms_sender"));
        // ms_message_response holds the id of the answered message, which is read here through the
        // student's recipient row for it.
        assertEquals(serverRow("Bienvenida").get("mr_message"), reply.get("ms_message_response"));

        // Back on the list, a refresh reports the opened message as read.
        thread.finish();
        comeBack(center);
        // The refresh posts asynchronously, so the test polls the server. The read status moves
        // from U to R only for the opened message, as the unchanged Proyecto row shows.
        click(center.findViewById(R.id.idrefresh));
        waitFor("read on server", () -> "R".equals(serverRow("Bienvenida").get("mr_status")));
        assertEquals("U", serverRow("Proyecto").get("mr_status"));
    }

    /** Ticks the rows of a picker list whose username is given. */
    static void tick(MessageMultipleRecipientActivity picker, int listId, String... users) {
        ListView list = (ListView) picker.findViewById(listId);
        // The picker fills its lists after it loads the users, so the test waits for a non-empty
        // adapter before reading any items.
        waitFor("users listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a Map. A row whose username value is among the given names has
            // its select control clicked once, on a freshly built row view.
            if (Arrays.asList(users).contains(((Map<?, ?>) list.getAdapter().getItem(i)).get("username"))) {
                click(list.getAdapter().getView(i, null, list).findViewById(R.id.item_message_select_not));
            }
        }
    }

    /** The attach button starts FileChooser, the file is tapped in its folder, and its result goes back. */
    static List<String> attach(MessageCenterActivity center, File file) {
        // Clicking attach starts an activity. Its intent is read from the shadow so that the
        // chooser can be started with it and its result returned under the same request.
        click(center.findViewById(R.id.button_attach));
        Intent intent = shadowOf(center).getNextStartedActivity();
        FileChooser chooser = start(FileChooser.class, intent);
        // FileChooser opens the device's fixed "/sdcard/"; the test's card is elsewhere, so its folder
        // is entered as a folder tap does.
        ReflectionHelpers.setField(chooser, "currentDir", file.getParentFile());
        // The private fill method is called by reflection with the folder; this is the step that
        // builds the entries the chooser's list shows.
        ReflectionHelpers.callInstanceMethod(chooser, "fill", ClassParameter.from(File.class, file.getParentFile()));
        ListView list = (ListView) chooser.findViewById(R.id.filechooser_listView);
        List<String> names = new ArrayList<>();
        // Names are collected in adapter order. The send test asserts that order: the parent entry
        // first, then the folder, then the files by name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Item) list.getAdapter().getItem(i)).getName());
        }
        // The position is found by name, so the tap does not depend on where the file sits in the
        // listing.
        int position = names.indexOf(file.getName());
        // With a null view, performItemClick still runs the list's item click listener for that
        // position, and that listener sets the chooser's result.
        list.performItemClick(null, position, position);
        // Robolectric does not deliver activity results on its own. The chooser's result code and
        // intent are therefore handed to the center by hand, with the intent that started the
        // chooser so the request is matched.
        shadowOf(center).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The names are returned so the caller can check the folder listing.
        return names;
    }

    @Test
    public void sendToSeveralWithAttachment() throws Exception {
        MessageCenterActivity center = openMessages(loginToDashboard("ana", "ana123"));
        File dir = new File(Environment.getExternalStorageDirectory(), "entregas");
        // A subfolder, a PDF with content and two empty files of other types give the chooser a
        // listing to check and give the attach step files to reject.
        new File(dir, "Apuntes").mkdirs();
        File pdf = new File(dir, "tarea.pdf");
        // The PDF gets known bytes so that the uploaded copy can be compared with it byte for byte
        // at the end.
        Files.write(pdf.toPath(), "%PDF tarea de ana".getBytes());
        new File(dir, "juego.exe").createNewFile();
        new File(dir, "app.apk").createNewFile();

        click(center.findViewById(R.id.newMessage));
        // Sending the still-empty new message form is refused with the empty-fields toast.
        click(center.findViewById(R.id.button_send));
        assertEquals(center.getString(R.string.message_empty_fields), toast());
        // The listing is checked on the first attach, and the .exe file is then rejected with the
        // corrupted-file toast.
        assertEquals(Arrays.asList("..", "Apuntes", "app.apk", "juego.exe", "tarea.pdf"), attach(center, new File(dir, "juego.exe")));
        assertEquals(center.getString(R.string.file_corrupted), toast());
        // An .apk file is rejected in the same way.
        attach(center, new File(dir, "app.apk"));
        assertEquals(center.getString(R.string.file_corrupted), toast());
        attach(center, pdf);
        // Attaching the same PDF a second time is refused as a repeat, so the message carries one
        // attachment.
        attach(center, pdf);
        assertEquals(center.getString(R.string.message_center_repeat_file_attachment), toast());

        click(center.findViewById(R.id.MultipleRecepientsUsersAdd));
        MessageMultipleRecipientActivity picker = next(center, MessageMultipleRecipientActivity.class);
        // The teachers list is ticked first. The students tab must be opened before its list can
        // be ticked.
        tick(picker, R.id.usersTeachers, "profe");
        click(picker.findViewById(R.id.students));
        tick(picker, R.id.usersStudents, "luis");
        click(picker.findViewById(R.id.addRecepients));
        // Adding the recipients finishes the picker. Back on the center, the chosen usernames
        // appear comma-joined in the To field, in the order they were picked.
        assertTrue(picker.isFinishing());
        comeBack(center);
        assertEquals("profe,luis", ((TextView) center.findViewById(R.id.editTextEmailTo)).getText().toString());

        type(center, R.id.editTextEmailSubject, "Tarea");
        // The newline in the body is sent as an HTML line break, as the ms_body check below shows.
        type(center, R.id.editTextEmailMessage, "Les envio\nmi tarea");
        click(center.findViewById(R.id.button_send));
        // The success toast marks the end of the asynchronous send, so the test polls for it
        // before reading the server.
        waitFor("sent", () -> center.getString(R.string.message_center_msg_succes).equals(toast()));

        List<Map<String, Object>> messages = server().stored("messages");
        Map<String, Object> sent = messages.get(messages.size() - 1);
        assertEquals("Tarea", sent.get("ms_subject"));
        assertEquals("Les envio<br>mi tarea", sent.get("ms_body"));
        assertEquals("ana", sent.get("ms_sender"));
        // Recipient rows are counted by the new message's ms_id, and there is one row for each
        // picked user.
        long receivers = server().stored("message_recipients").stream()
                .filter(r -> sent.get("ms_id").equals(r.get("mr_message"))).count();
        assertEquals(2, receivers);
        // The server keeps the attachment under message_attachments with exactly the local PDF's
        // bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), server().file("message_attachments/tarea.pdf")));
        assertEquals(1, sql("SELECT ID FROM cf_message_attachment WHERE ma_attachment = ?", "tarea.pdf").size());
        // The local database also holds the sent message, with one recipient row for each of the
        // two picked users.
        assertEquals(2, sql("SELECT R.ID FROM cf_message_recepient R JOIN cf_message M ON M.ID = R.mr_message"
                + " WHERE M.ms_subject = ? AND R.mr_receiver IN (?, ?)", "Tarea", "profe", "luis").size());
    }

    @Test
    public void deleteSelectedMessages() {
        MessageCenterActivity center = openMessages(loginToDashboard("ana", "ana123"));
        // Delete with nothing selected only shows a toast.
        click(center.findViewById(R.id.deleteMessage));
        assertEquals(center.getString(R.string.message_center_title_delete_messages_empty_selection), toast());

        // Each pass deletes the current top row. After the first deletion, Tarea de lectura moves
        // up to row 0, which the subject check confirms.
        for (String subject : new String[] { "Proyecto", "Tarea de lectura" }) {
            int listed = rows(center).getCount();
            assertEquals(subject, subject(center, 0));
            click(row(center, 0).findViewById(R.id.item_message_select_not));
            click(center.findViewById(R.id.deleteMessage));
            // The confirmation dialog's positive button runs the deletion.
            clickDialog(AlertDialog.BUTTON_POSITIVE);
            // listed is taken before the click, so the wait ends as soon as exactly one row has
            // gone.
            waitFor("deleted", () -> rows(center).getCount() == listed - 1);
            // On the server the recipient row stays, and its mr_type is set to D.
            assertEquals("D", serverRow(subject).get("mr_type"));
            // Only this selection is posted, not the earlier deletions again.
            assertEquals(1, center.softDelete.length());
            // softDelete is keyed by the deleted recipient row's mr_id, written as a string.
            assertTrue(center.softDelete.has(String.valueOf(serverRow(subject).get("mr_id"))));
        }
        // After both deletions only Bienvenida is left at the top.
        assertEquals("Bienvenida", subject(center, 0));
    }
}
