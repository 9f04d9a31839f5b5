package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.gp360.config.Constants;
import com.gp360.materials.AudioTeachingMaterial;
import com.gp360.materials.VideoTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.InstructionDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.ServerSocket;

/** The media, book, link, support file and dialogue materials, and the lesson menu. */
public class StudyMediaJobTest extends AppTest {

    @Before
    public void media() {
        // Robolectric decodes no media: every file the app opens is a 90 s clip, as the device's decoder would report.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    static File material(String path) {
        return new File(Environment.getExternalStorageDirectory(), "zunun/material/" + path);
    }

    /** mp_status of each progress row of the student for the material (server id), e.g. "C". */
    static String status(int tmId) {
        return cols(progress(tmId, ""), "mp_status");
    }

    @Test
    public void lessonMenuButtonClosesAndOpensTheMenu() {
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 0);
        assertTrue(lesson.slidingMenu.isMenuShowing());
        click(lesson.findViewById(R.id.material_menu_button));
        assertFalse(lesson.slidingMenu.isMenuShowing());
        click(lesson.findViewById(R.id.material_menu_button));
        assertTrue(lesson.slidingMenu.isMenuShowing());
    }

    @Test
    public void mediaMarkedDone() {
        Dashboard dashboard = downloadModule(loginToDashboard("ana", "ana123"), 2);
        runSyncService();
        MaterialActivity lesson = openLesson(dashboard, 0);

        // AUDIO: the first Play marks it done (in the background)
        View audio = choose(lesson, "AUDIO");
        click(audio.findViewById(R.id.playAudio));
        assertTrue(((AudioTeachingMaterial) audio).mpintro.isPlaying());
        waitFor("audio done", () -> "C".equals(status(102)));

        // the header's next arrow (confirmed) goes to the VIDEO; Play, Pause, Play resumes the same video
        click(audio.findViewById(R.id.headermaterial_next_material));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        View video = content(lesson);
        assertTrue(video instanceof VideoTeachingMaterial);
        assertFalse(((AudioTeachingMaterial) audio).mpintro.isPlaying());
        ViewGroup screen = (ViewGroup) video.findViewById(R.id.video_contenedor);
        click(video.findViewById(R.id.playVideo));
        VideoView player = (VideoView) screen.getChildAt(0);
        assertTrue(player.isPlaying());
        click(video.findViewById(R.id.playVideo));
        assertFalse(player.isPlaying());
        click(video.findViewById(R.id.playVideo));
        assertSame(player, screen.getChildAt(0));
        assertTrue(player.isPlaying());
        waitFor("video done", () -> "C".equals(status(103)));
        click(video.findViewById(R.id.fullScreenVideo));
        VideoFullScreen full = next(lesson, VideoFullScreen.class);
        assertTrue(((VideoView) full.findViewById(R.id.videofull_videoview)).isPlaying());

        // previous arrow back to the audio; the instructions dialog
        click(video.findViewById(R.id.headermaterial_prev_material));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        audio = content(lesson);
        assertTrue(audio instanceof AudioTeachingMaterial);
        click(audio.findViewById(R.id.headermaterial_viewall_button));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstructionDialog);

        // an image of a header's info button opens full screen
        click(choose(lesson, "CONCEPT_ORDERING").findViewById(R.id.headermaterial_info));
        ImageFullScreen image = next(lesson, ImageFullScreen.class);
        assertNotNull(((ImageView) image.findViewById(R.id.imagefullscreen_image)).getDrawable());

        // DIALOGUE (English): its lines, a line's audio; opening marks it done
        lesson = openLesson(dashboard, 1, 0, 0);
        View dialog = choose(lesson, "DIALOGUE");
        ViewGroup lines = (ViewGroup) dialog.findViewById(R.id.dialog_content_item);
        assertEquals(3, lines.getChildCount());
        assertEquals("Hello Anna! How are you?", ((TextView) lines.getChildAt(0).findViewById(R.id.dialog_item_messagetext)).getText().toString());
        click(lines.getChildAt(1));
        assertEquals(View.VISIBLE, lines.getChildAt(1).findViewById(R.id.dialog_item_pauseimage).getVisibility());
        assertEquals("C", status(114));
    }

    /** A viewer for the type is installed, as on a device (the app opens files only when one is). */
    static void viewerFor(String mime) throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(mime);
        pm.addIntentFilterForActivity(viewer, filter);
    }

    /** Presses the book's button, where the file is missing, and Download in the dialog; waits for the download's end. */
    static void downloadBook(View book) {
        click(book.findViewById(R.id.book_open_button));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        waitFor("download", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void bookOpensReadingLevelFileOrDownloadsIt() throws Exception {
        viewerFor("application/pdf");
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 0);
        runSyncService();
        File level2 = material("book/TM_101/colibri_nivel2.pdf");

        // ana reads at level 2: the button opens the level 2 PDF and marks the book read at that level
        View book = choose(lesson, "BOOK");
        assertEquals("O", status(101));
        click(book.findViewById(R.id.book_open_button));
        Intent pdf = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(level2.getPath(), pdf.getData().getPath());
        assertEquals("C", status(101));
        assertEquals("2 240", cols(sql("SELECT pb_level, pb_words_read FROM cf_student_book_progress"), "pb_level", "pb_words_read"));

        // its file missing, the app offers the single download of that level; the server unreachable,
        // the download fails: the app says so and keeps the file's name
        assertTrue(level2.delete());
        String api = Constants.BASE_URL_API;
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.BASE_URL_API = "http://127.0.0.1:" + closed.getLocalPort() + "/sync/";
        }
        downloadBook(book);
        Constants.BASE_URL_API = api;
        assertFalse(level2.exists());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("colibri_nivel2.pdf", sql("SELECT bo_file_level_2 FROM cf_book").get(0).get("bo_file_level_2"));
        ShadowDialog.getLatestDialog().dismiss();

        // the server back, the single download brings the file, which then opens
        downloadBook(book);
        assertTrue(level2.exists());
        click(book.findViewById(R.id.book_open_button));
        assertEquals(level2.getPath(), shadowOf(lesson).getNextStartedActivity().getData().getPath());
        assertEquals(1, sql("SELECT pb_id FROM cf_student_book_progress").size());
    }

    @Test
    public void webLinkAndSupportFileOpen() throws Exception {
        viewerFor("application/pdf");
        MaterialActivity lesson = openLesson(loginToDashboard("ana", "ana123"), 1);
        runSyncService();

        // WEB_LINK: each tap opens the link in the browser; the first marks it done, once
        View link = choose(lesson, "WEB_LINK");
        assertEquals("", status(109));
        click(link.findViewById(R.id.weblink_textview));
        assertEquals(Uri.parse("https://example.org/biblioteca"), shadowOf(lesson).getNextStartedActivity().getData());
        click(link.findViewById(R.id.weblink_textview));
        assertEquals(Intent.ACTION_VIEW, shadowOf(lesson).getNextStartedActivity().getAction());
        assertEquals("C", status(109));
        // a link that is not http(s) is refused
        AccesData.applicationDataContext.getWritableDatabase().execSQL("UPDATE cf_web_link SET wl_url = ?", new Object[] {"ftp://example.org/biblioteca"});
        click(choose(lesson, "WEB_LINK").findViewById(R.id.weblink_textview));
        assertEquals(lesson.getString(R.string.url_not_exist), toast());
        assertNull(shadowOf(lesson).getNextStartedActivity());
        // a stored link without a scheme gets http://, also where its host begins with "http"
        AccesData.applicationDataContext.getWritableDatabase().execSQL("UPDATE cf_web_link SET wl_url = ?", new Object[] {"httpbiblioteca.example.org"});
        click(choose(lesson, "WEB_LINK").findViewById(R.id.weblink_textview));
        assertEquals(Uri.parse("http://httpbiblioteca.example.org"), shadowOf(lesson).getNextStartedActivity().getData());

        // MATERIAL_SUPPORT: opening it marks it done; its button opens the file, or says it is missing
        View support = choose(lesson, "MATERIAL_SUPPORT");
        assertEquals("C", status(110));
        File guide = material("material_support/TM_110/guia_lectura.pdf");
        click(support.findViewById(R.id.supportfile_openfile));
        Intent pdf = shadowOf(lesson).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals(guide.getPath(), pdf.getData().getPath());
        assertTrue(guide.delete());
        click(support.findViewById(R.id.supportfile_openfile));
        assertEquals(lesson.getString(R.string.file_not_found), toast());
        assertNull(shadowOf(lesson).getNextStartedActivity());
    }
}
