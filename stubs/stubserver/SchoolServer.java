// Stand-in for the school's web server (the real one can't be had), written from this app's client
// code. JDK only. Serves W = http://host:port/ and A = W + "sync/" on
// 127.0.0.1 from its own data set (SchoolData) and keeps what the app posts in memory.
// Run alone:  java -cp <classes> stubserver.SchoolServer <port>
// In tests:   SchoolServer s = SchoolServer.start(0); ... s.port() ... s.stored("progress") ... s.stop();
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SchoolServer {
    private static final String DATE0 = "2025/01/10 08:00:00";
    private static final DateTimeFormatter CLIENT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final DateTimeFormatter CALENDAR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPQ6w7HihiGlgQAiA5EAelMnMUAAAAASUVORK5CYII=");

    /** Keys the app reads with getString, by the JSON key the object sits under: prefix, then names
     *  (name=default); "+" adds the audit keys. Missing ones are filled in when the data set loads. */
    private static final Map<String, String> SCHEMA = new HashMap<>();
    private static void schema(String keys, String fields) { for (String k : keys.split(" ")) SCHEMA.put(k, fields); }
    static {
        schema("institution", "in_ name legal_name institution_type operation_type is_public edu_primary edu_basics edu_diversified"
                + " edu_university edu_technical edu_professional address address2 addr_department addr_municipality addr_village addr_canton"
                + " addr_country telephone email website tax_id mineduc mineduc_authorization logo_file status sector plan working_day"
                + " delivery_method governmental_agreement_number governmental_agreement_date departmental_resolution_number"
                + " departmental_resolution_date by_maturity educational_establishment_number educational_establishment_level"
                + " educational_establishment_code +");
        schema("career", "ca_ name description institution +");
        schema("grade", "gr_ name career institution +");
        schema("grade_section", "gs_ name grade");
        schema("school_cycle", "cy_ name date_start date_end institution");
        schema("subject", "su_ name description institution");
        schema("subject_grade", "sg_ subject grade +");
        schema("educational_resource", "er_ educational_resource_type instructions status key +");
        schema("user", "us_ first_name last_name date_of_birth place_of_birth gender dpi dpi_scan address addr_country addr_department"
                + " addr_municipality addr_village addr_canton phone_home phone_cell email username key_password date_password_modified"
                + " status image_avatar +");
        schema("_student", "st_ photography birth_certificate birth_cert_scan bank_code ethnic_group mineduc_code token_balance"
                + " profile_comments birth_certificate_folio");
        schema("module", "mo_ name description topics opening_date closing_date subject_grade user_generator");
        schema("_lessons", "le_ name description topics opening_date closing_date status date +");
        schema("_resources", "lc_ correction_time execution_time order +");
        schema("_materials", "te_ main_material");
        schema("teaching_material", "tm_ material_type status=A is_free=Y is_public=Y theme tags main_teaching_material=N objectives +");
        schema("book", "bo_ title authors editor description publication_date has_audio file_level_1 file_level_2 file_level_3");
        schema("video", "vi_ type title instructions topic author source format duration description filename url"
                + " has_student_response delivery_method");
        schema("audio", "au_ type title instructions author source format duration description url has_student_response delivery_method");
        schema("anagram wordserch", "wg_ type title instructions");
        schema("words", "gw_ word definition direction");
        schema("investigation", "in_ title instructions delivery_method");
        schema("investigation_resource", "ir_ filename");
        schema("performance", "pe_ type title delivery_type instructions");
        schema("concept_paring", "cr_ name instructions");
        schema("concepts", "oc_ concept pair order");
        schema("web_link", "wl_ title url instructions");
        schema("file", "fi_ title instructions source description");
        schema("short_material", "sm_ title instructions text image");
        schema("dialog", "da_ title instructions");
        schema("dialog_characters", "dc_ name image");
        schema("dialog_lines", "dl_ audio_file transcription dialog_character");
        schema("verbal_practice", "vp_ title instructions audio_file transcript delivery_type");
        schema("questionarie mandala", "qu_ title instructions order_important");
        schema("question", "qe_ statement image type +");
        schema("answers answer", "an_ value is_correct image");
        schema("mandala_images", "qi_ image");
        schema("dictate", "di_ title instructions audio_file transcript delivery_type status +");
        schema("writing_lab", "wl_ type title delivery_type instructions status +");
        schema("glossary", "gl_ word definition status=A type +");
    }

    /** Per material type: detail path (Data.saveModule; its first segment is the assets path), progress
     *  detail path (DataSynchronization.getMaterialProgress), the TMP wrapper key, then the detail block
     *  sent back / as uploaded (DataSynchronization.SendData) with its defaults, and the detail list sent
     *  back / as uploaded with its defaults ("#" = mp_id). */
    private static final String[][] TYPES = {
        {"BOOK", "books/book", "student_book_progress/book_progress", "student_tm_progress",
            "student_book_progress", "student_book", "pb_id=# pb_words_read=0 pb_level=1", null, null, null},
        {"AUDIO", "audios/audio", "audios_progress/audio_progress", "teaching_material_progress", null, null, null, null, null, null},
        {"VIDEO", "videos/video", "videos_progress/video_progress", "teaching_material_progress", null, null, null, null, null, null},
        {"QUESTIONARIES", "questionaries/questionarie", "student_questionarie_progress/questionarie_progress", "student_tm_progress",
            "student_questionarie_progress", "student_questionarie", "pq_opportunity=0 pq_finish=N",
            "student_question_progress", "student_question", "pe_question= pe_answer= pe_answered= pe_note=0 pe_image_position=0 pe_review=N"},
        {"INVESTIGATION", "investigations/investigation", "investigations_progress/investigation_progress", "teaching_material_progress",
            "investigation_progress", "student_investigation", "pi_attempt=0 pi_deliverable_file_url= pi_instructor_comments= pi_platform=",
            null, null, null},
        {"PERFORMANCE", "performances/performance", "performances_progress/performance_progress", "teaching_material_progress",
            "performance_progress", "student_performance",
            "pp_id=# pp_attempt=0 pp_deliverable_file_url= pp_instructor_comments= pp_platform=", null, null, null},
        {"CONCEPT_PARING", "concept_parings/concept_paring", "student_concept_ordering_progress/concept_ordering_progress",
            "student_tm_progress", "student_concept_ordering_progress", "student_concept_header", "po_attempt=0",
            "student_ordering_concept_progress", "student_concept_detail", "pc_ordering_concept= pc_answered= pc_is_correct="},
        {"CONCEPT_ORDERING", "concept_orderings/concept_ordering", "concept_orderings_progress/concept_ordering_progress",
            "teaching_material_progress", "concept_ordering_progress", "student_concept_header", "po_attempt=0",
            "ordering_concept_progress", "student_concept_detail", "pc_ordering_concept= pc_answered= pc_is_correct="},
        {"WEB_LINK", "web_links/web_link", "web_link_progess/web_link", "teaching_material_progress", null, null, null, null, null, null},
        {"MATERIAL_SUPPORT", "support_files/support_file", "support_file_progress/support_file", "teaching_material_progress",
            null, null, null, null, null, null},
        {"WORDSEARCH", "wordserchs/wordserch", "wordsearches_progress/wordsearch_progress", "teaching_material_progress",
            "word_game_progress", "word_game", "pg_attempt=0",
            "word_game_word_progress", "word_game_word", "pw_word_game_word= pw_answered= pw_answer= pw_is_correct="},
        {"DICTATE", "dictates/dictate", "dictation_progress/student_dictation_progress", "teaching_material_progress",
            "dictatation_progress", "student_dictation", "pd_id=# pd_attempt=0 pd_answer=", null, null, null},
        {"SHORT_MATERIAL", "short_materials/short_material", "short_material_progress/short_material", "teaching_material_progress",
            null, null, null, null, null, null},
        {"DIALOGUE", "dialogs/dialog", "dialog_progress/student_dialog_progress", "student_tm_progress", null, null, null, null, null, null},
        {"ANAGRAMA", "anagrams/anagram", "anagrams_progress/anagram_progress", "teaching_material_progress",
            "word_game_progress", "word_game", "pg_attempt=0",
            "word_game_word_progress", "word_game_word", "pw_word_game_word= pw_answered= pw_answer= pw_is_correct="},
        {"MANDALA", "mandalas/mandala", "mandalas_progress/mandala_progress", "student_teaching_material_progress",
            "questionarie_progress", "student_questionarie", "pq_opportunity=0 pq_finish=N",
            "question_progress", "student_question", "pe_question= pe_answer= pe_answered= pe_note=0 pe_image_position=0 pe_review=N"},
        {"WRITING_LAB", "writing_labs/writing_lab", "writing_labs_progress/writing_lab_progress", "teaching_material_progress",
            "writing_lab_progress", "student_writting_lab", "pw_attempt=0 pw_deliverable_file_url= pw_instructor_comments= pw_platform=",
            null, null, null},
        {"VERBAL_PRACTICE", "verbal_practices/verbal_practice", "verbal_practices_progress/verbal_practice_progress",
            "teaching_material_progress", "verbal_practice_progress", "student_verbal_practice", "pv_attempt=0 pv_answer_file= pv_platform=",
            null, null, null},
    };
    private static final Set<String> ASSET_TYPES = Set.of("BOOK", "VIDEO", "AUDIO", "INVESTIGATION", "MATERIAL_SUPPORT",
            "SHORT_MATERIAL", "DIALOGUE", "VERBAL_PRACTICE", "QUESTIONARIES", "DICTATE", "MANDALA");
    private static final Set<String> ASSET_KEYS = Set.of("bo_file_level_1", "bo_file_level_2", "bo_file_level_3", "vi_source",
            "au_source", "sm_image", "fi_source", "vp_audio_file", "di_audio_file", "ir_filename", "dl_audio_file", "dc_image",
            "qi_image", "qe_image", "an_image");
    private static final List<String> TMP_KEYS = List.of("mp_lesson", "mp_teaching_material", "mp_student", "mp_date_start",
            "mp_date_end", "mp_score", "mp_status", "mp_professor_comments", "mp_date_professor_check", "mp_version");
    private static final Map<String, String> STRUCTURE_IDS = Map.of("institution", "in_id", "career", "ca_id", "grade", "gr_id",
            "grade_section", "gs_id", "school_cycle", "cy_id", "subject", "su_id", "subject_grade", "sg_id",
            "educational_resource", "er_id");
    private static final List<String> TABLES = List.of("progress", "notes", "comments", "messages", "message_recipients",
            "message_attachments", "events", "event_recipients", "alerts");

    private record Reply(int status, String type, byte[] body, String md5) { }

    private final HttpServer http;
    private final Map<String, Object> data;
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final LocalDate today = LocalDate.now();

    public static void main(String[] args) throws IOException {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static SchoolServer start(int port) throws IOException { return new SchoolServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** A copy of what the server holds in one table: progress, notes, comments, messages,
     *  message_recipients, message_attachments, events, event_recipients, alerts. */
    public synchronized List<Map<String, Object>> stored(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : tables.get(table)) out.add(m(copy(row)));
        return out;
    }

    /** Bytes of a file the server serves under W + "uploads/" + path, or null. */
    public synchronized byte[] file(String path) { return files.get(path); }

    private SchoolServer(int port) throws IOException {
        data = m(Json.parse(SchoolData.JSON));
        fill(data, "");
        for (String t : TABLES) tables.put(t, new ArrayList<>());
        for (Object o : l(data.get("message"))) {
            Map<String, Object> seed = m(copy(o));
            seed.put("ms_date_sent", when(s(seed.get("ms_date_sent")), CLIENT));
            seed.put("ms_message_response", null);
            for (Object f : l(seed.get("_files"))) files.put("message_attachments/" + f, content(s(f), s(seed.get("ms_subject"))));
            addMessage(seed, strings(seed.remove("_to")), strings(seed.remove("_files")), Map.of());
        }
        for (Object o : l(data.get("event"))) {
            Map<String, Object> seed = m(copy(o));
            seed.put("ev_date_start", when(s(seed.get("ev_date_start")), CALENDAR));
            seed.put("ev_date_end", when(s(seed.get("ev_date_end")), CALENDAR));
            seed.put("ev_status", "A");
            addEvent(seed, strings(seed.remove("_to")), s(seed.get("ev_owner")));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Form form = "POST".equalsIgnoreCase(ex.getRequestMethod()) ? Form.read(ex) : new Form();
            synchronized (this) { r = route(ex, path, form); }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain", ("Error: " + e).getBytes(StandardCharsets.UTF_8), null);
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        if (r.md5() != null) ex.getResponseHeaders().set("Content-MD5", r.md5());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8), null);
    }

    private static Reply status(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private Reply route(HttpExchange ex, String path, Form f) throws Exception {
        if (path.equals("login/android_login")) return login(f);
        if (path.startsWith("uploads/")) {
            byte[] b = files.get(path.substring("uploads/".length()));
            return b == null ? status(404, "Not found") : new Reply(200, "application/octet-stream", b, null);
        }
        String[] p = path.split("/");
        if (path.startsWith("api/notifications/alert_download_material/")) {
            tables.get("alerts").add(obj("al_id", nextId("alerts", "al_id"), "user_id", arg(p, "user_id"),
                    "material_id", arg(p, "material_id"), "date", LocalDateTime.now().format(CLIENT)));
            return json(obj("response", "200"));
        }
        if (!path.startsWith("sync/api/") || p.length < 4) return status(404, "Not found");
        Map<String, Object> me = auth(ex);
        if (me == null) return status(401, "Unauthorized");
        p = Arrays.copyOfRange(p, 1, p.length);
        String call = p[1] + "/" + p[2];
        switch (call) {
            case "users/user": return user(arg(p, "username"));
            case "sync/manifest": return manifest(arg(p, "id"));
            case "estructures/estructure": return structure(arg(p, "type"), arg(p, "id"));
            case "structure_modules/structure_module": return module(arg(p, "id"), arg(p, "student_id"));
            case "structure_modules/next_module": return nextModule(arg(p, "id"));
            case "student_notes/student_note":
                return "GET".equalsIgnoreCase(ex.getRequestMethod()) ? note(arg(p, "student"), arg(p, "lesson")) : saveNotes(f);
            case "glossary/initial_terms": return json(where(l(data.get("glossary")), "_institution", arg(p, "institution_id")));
            case "glossary/serch_term": return searchTerm(arg(p, "term"), arg(p, "type"));
            case "catalogs/catalog": return json(obj("done", data.get("catalog")));
            case "books/assets_individual": return bookLevel(arg(p, "id"), arg(p, "level"));
            case "student_progress/upload_progress": return uploadProgress(f, ex);
            case "student_progress/upload_comments": return comment(f);
            case "sync/student_progress_manifest": return progressManifest(arg(p, "id"));
            case "message_center/list_messages": return listMessages(arg(p, "username"), num(arg(p, "last_message")));
            case "message_center/message": return sendMessage(f);
            case "message_center/message_response": return replyMessage(f);
            case "message_center/delete_message": return deleteMessages(f);
            case "message_center/update_view": return markRead(f);
            case "message_center/students_teacher": return people(arg(p, "username"), true);
            case "message_center/students_section": return people(arg(p, "username"), false);
            case "calendar/calendar_events": return listEvents(arg(p, "username"), num(arg(p, "last_event")));
            case "calendar/calendar_event": return saveEvent(me, f);
            case "calendar/calendar_events_status": return deleteEvents(f);
            default:
        }
        for (String[] t : TYPES) {
            if (call.equals(t[1])) return materialDetail(t[0], arg(p, "id"));
            if (call.equals(p[1] + "/assets") && t[1].startsWith(p[1] + "/") && ASSET_TYPES.contains(t[0])) return assets(t[0], arg(p, "id"));
            if (call.equals(t[2])) return progressDetail(t, arg(p, "id"));
        }
        return status(404, "Not found");
    }

    private Map<String, Object> auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Basic ")) return null;
        String up;
        try {
            up = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int c = up.indexOf(':');
        Map<String, Object> u = c < 0 ? null : userByName(up.substring(0, c));
        return u != null && s(u.get("_password")).equals(up.substring(c + 1)) ? u : null;
    }

    // ---------------------------------------------------------------- login, user, structure
    // (LoginActivity.loginCheckServer, RequestWS.getJsonLongin, DataSynchronization.LoadData, syncData, syncAutomaticMaterials)

    private Reply login(Form f) {
        Map<String, Object> u = userByName(f.get("user"));
        if (u == null || u.get("_student") == null || !s(u.get("_password")).equals(f.get("pass"))) {
            return json(List.of(obj("login_status", 0)));
        }
        return json(List.of(obj("login_status", 1, "us_id", u.get("us_id"), "username", u.get("us_username"))));
    }

    private Reply user(String username) {
        Map<String, Object> u = userByName(username);
        if (u == null || u.get("_student") == null) return status(404, "Not found");
        return json(obj("user", u, "student", u.get("_student")));
    }

    /** DataSynchronization.LoadData: the student's institution, career, grade, section, cycles, subjects,
     *  resources, then modules. */
    private Reply manifest(String stId) {
        Map<String, Object> st = studentById(stId);
        if (st == null) return json(List.of());
        Map<String, Object> section = find(l(data.get("grade_section")), "gs_id", st.get("_section"));
        Map<String, Object> grade = find(l(data.get("grade")), "gr_id", section.get("gs_grade"));
        Map<String, Object> inst = find(l(data.get("institution")), "in_id", grade.get("gr_institution"));
        List<Object> sgs = where(l(data.get("subject_grade")), "sg_grade", grade.get("gr_id"));
        List<Object> rows = new ArrayList<>();
        manifestRow(rows, "INSTITUTION", "in_", inst, 1);
        manifestRow(rows, "CAREER", "ca_", find(l(data.get("career")), "ca_id", grade.get("gr_career")), 2);
        manifestRow(rows, "GRADE", "gr_", grade, 3);
        manifestRow(rows, "GRADE_SECTION", "gs_", section, 4);
        for (Object o : where(l(data.get("school_cycle")), "cy_institution", inst.get("in_id"))) manifestRow(rows, "SCHOOL_CYCLE", "cy_", m(o), 5);
        for (Object o : sgs) manifestRow(rows, "SUBJECT", "su_", find(l(data.get("subject")), "su_id", m(o).get("sg_subject")), 6);
        for (Object o : sgs) manifestRow(rows, "SUBJECT_GRADE", "sg_", m(o), 7);
        for (Object o : l(data.get("educational_resource"))) manifestRow(rows, "EDUCATIONAL_RESOURCE", "er_", m(o), 8);
        for (Object sg : sgs) {
            Map<String, Object> subject = find(l(data.get("subject")), "su_id", m(sg).get("sg_subject"));
            List<Object> mods = where(l(data.get("module")), "mo_subject_grade", m(sg).get("sg_id"));
            mods.sort(Comparator.comparingLong(o -> num(m(o).get("mo_number"))));
            for (Object o : mods) {
                Map<String, Object> row = manifestRow(rows, "MODULE", "mo_", m(o), 9);
                row.put("description", subject.get("su_name") + "|" + m(o).get("mo_name"));
                row.put("number", m(o).get("mo_number"));
            }
        }
        return json(rows);
    }

    private static Map<String, Object> manifestRow(List<Object> rows, String type, String prefix, Map<String, Object> e, int priority) {
        Object id = e.get(prefix + "id");
        Map<String, Object> row = obj("entity_key", type + "_" + id, "entity_id", id, "entity_type", type,
                "entity_modified", e.getOrDefault(prefix + "date_modified", DATE0), "entity_priority", priority);
        rows.add(row);
        return row;
    }

    private Reply structure(String type, String id) {
        String key = STRUCTURE_IDS.get(type);
        Map<String, Object> e = key == null ? null : find(l(data.get(type)), key, id);
        return e == null ? status(404, "Not found") : json(e);
    }

    /** DataSynchronization.syncData: the module with its lessons, lesson resources and the materials of each. */
    private Reply module(String moId, String stId) {
        Map<String, Object> mo = find(l(data.get("module")), "mo_id", moId);
        if (mo == null) return status(404, "Not found");
        Map<String, Object> st = studentById(stId);
        Map<String, Object> sg = find(l(data.get("subject_grade")), "sg_id", mo.get("mo_subject_grade"));
        Map<String, Object> section = st == null ? null : find(l(data.get("grade_section")), "gs_id", st.get("_section"));
        if (section == null || !s(section.get("gs_grade")).equals(s(sg.get("sg_grade")))) {
            return json(obj("error_permission", "No tienes acceso al modulo " + mo.get("mo_name"), "id", mo.get("mo_id")));
        }
        List<Object> structure = new ArrayList<>();
        for (Object le : l(mo.get("_lessons"))) {
            List<Object> resources = new ArrayList<>();
            for (Object lc : l(m(le).get("_resources"))) {
                List<Object> mats = new ArrayList<>();
                for (Object te : l(m(lc).get("_materials"))) {
                    Map<String, Object> x = new LinkedHashMap<>(m(te));
                    x.put("tm_material_type", typeOf(material(s(m(te).get("te_teaching_material")))));
                    mats.add(x);
                }
                resources.add(obj("lesson_educational_resource", lc, "materials", mats.isEmpty() ? Boolean.FALSE : mats));
            }
            structure.add(obj("lesson", le, "educational_resource_level_1", resources));
        }
        return json(obj("module", mo, "structure", structure));
    }

    private Reply nextModule(String moId) {
        Map<String, Object> mo = find(l(data.get("module")), "mo_id", moId);
        if (mo == null) return status(404, "Not found");
        Map<String, Object> next = null;
        for (Object o : where(l(data.get("module")), "mo_subject_grade", mo.get("mo_subject_grade"))) {
            long n = num(m(o).get("mo_number"));
            if (n > num(mo.get("mo_number")) && (next == null || n < num(next.get("mo_number")))) next = m(o);
        }
        return json(obj("id", next == null ? "LAST" : next.get("mo_id")));
    }

    // ---------------------------------------------------------------- materials and assets (Data.saveModule,
    // DataSynchronization.downloadMaterials, DownloadIndividualMaterial.downloadFile)

    private Reply materialDetail(String type, String tmId) {
        Map<String, Object> mat = material(tmId);
        return mat == null || !type.equals(typeOf(mat)) ? status(404, "Not found") : json(mat);
    }

    private Reply assets(String type, String tmId) throws IOException {
        Map<String, Object> mat = material(tmId);
        if (mat == null || !type.equals(typeOf(mat))) return status(404, "Not found");
        Set<String> names = new LinkedHashSet<>();
        collectAssets(mat, names);
        return zip(names, mat);
    }

    /** DownloadIndividualMaterial.downloadFile for a book: id is the reading level glued before tm_id
     *  (level 2, tm 15: id 215). */
    private Reply bookLevel(String id, String level) throws IOException {
        Map<String, Object> mat = material(id.substring(level.length()));
        if (mat == null || !"BOOK".equals(typeOf(mat))) return status(404, "Not found");
        String name = s(m(mat.get("book")).get("bo_file_level_" + level));
        return name.isEmpty() ? status(404, "Not found") : zip(Set.of(name), mat);
    }

    private static void collectAssets(Object node, Set<String> names) {
        if (node instanceof List) for (Object o : l(node)) collectAssets(o, names);
        if (!(node instanceof Map)) return;
        for (Map.Entry<String, Object> e : m(node).entrySet()) {
            String v = s(e.getValue());
            if (ASSET_KEYS.contains(e.getKey()) && !v.isEmpty() && !v.equals("null")) names.add(v);
            else collectAssets(e.getValue(), names);
        }
    }

    /** A flat zip of generated files; Content-MD5 = base64 of the lowercase hex MD5 of the body. */
    private static Reply zip(Set<String> names, Map<String, Object> mat) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (String n : names) {
                z.putNextEntry(new ZipEntry(n));
                z.write(content(n, s(m(mat.get("teaching_material")).get("tm_theme"))));
                z.closeEntry();
            }
        }
        byte[] body = bytes.toByteArray();
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02x", b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String md5 = Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.US_ASCII));
        return new Reply(200, "application/zip", body, md5);
    }

    /** Small generated file content by extension: a one-page PDF, a PNG, or placeholder bytes. */
    private static byte[] content(String name, String title) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("pdf")) return pdf(title + " - " + name);
        if (List.of("png", "jpg", "jpeg", "gif").contains(ext)) return PNG;
        return ("Archivo de muestra " + name + " (" + title + ")\n").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pdf(String text) {
        String t = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7e]|[()\\\\]", "");
        String stream = "BT /F1 18 Tf 60 720 Td (" + t + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- notes, glossary, comments (Data.saveModule,
    // DataSynchronization.SendNotes and syncData, GlosaryLayout.getGlossaryWeb, TuttorConsultLayout.SendMessage)

    private Reply note(String stId, String leId) {
        for (Map<String, Object> n : tables.get("notes")) {
            if (s(n.get("sn_student")).equals(stId) && s(n.get("sn_lesson")).equals(leId)) {
                return json(obj("sn_id", n.get("sn_id"), "sn_date_created", n.get("sn_date_created"),
                        "sn_title", n.get("sn_title"), "sn_note", n.get("sn_note")));
            }
        }
        return json(obj());
    }

    /** DataSynchronization.SendNotes: upsert by (student, lesson). */
    private Reply saveNotes(Form f) {
        List<Object> ids = new ArrayList<>();
        for (Object o : l(m(Json.parse(f.get("stm_json_values"))).get("student_note"))) {
            Map<String, Object> in = m(o);
            Map<String, Object> row = null;
            for (Map<String, Object> n : tables.get("notes")) {
                if (s(n.get("sn_student")).equals(s(in.get("sn_student"))) && s(n.get("sn_lesson")).equals(s(in.get("sn_lesson")))) row = n;
            }
            if (row == null) {
                row = obj("sn_id", nextId("notes", "sn_id"), "sn_student", in.get("sn_student"), "sn_lesson", in.get("sn_lesson"), "sn_title", "");
                tables.get("notes").add(row);
            }
            row.putAll(in);
            row.putIfAbsent("sn_date_created", LocalDateTime.now().format(CLIENT));
            ids.add(row.get("sn_id"));
        }
        return json(obj("response", "200", "sn_id", ids));
    }

    private Reply searchTerm(String term, String type) {
        List<Object> out = new ArrayList<>();
        for (Object o : l(data.get("glossary"))) {
            Map<String, Object> g = m(o);
            boolean typeOk = type.equalsIgnoreCase(s(g.get("gl_type")));
            boolean wordOk = term.equals("LISTAR_TODO") || s(g.get("gl_word")).toLowerCase().contains(term.toLowerCase());
            if (typeOk && wordOk) {
                out.add(obj("gl_id", g.get("gl_id"), "gl_word", g.get("gl_word"), "gl_definition", g.get("gl_definition"), "gl_type", g.get("gl_type")));
            }
        }
        return json(out);
    }

    private Reply comment(Form f) {
        Map<String, Object> in = m(Json.parse(f.get("json_values")));
        for (String k : List.of("comments", "username", "lesson", "student", "teaching_material")) {
            if (!in.containsKey(k)) return json(obj("error", "Falta el dato " + k));
        }
        Map<String, Object> row = obj("id", nextId("comments", "id"));
        row.putAll(in);
        row.put("date", LocalDateTime.now().format(CLIENT));
        tables.get("comments").add(row);
        return json(obj("response", row.get("id")));
    }

    // ---------------------------------------------------------------- progress (DataSynchronization.SendData,
    // getDataManifest, getMaterialProgress)

    /** DataSynchronization.SendData: upsert by (student, lesson, material); keeps every block the app sends
     *  and its file. */
    private Reply uploadProgress(Form f, HttpExchange ex) {
        Map<String, Object> in = m(Json.parse(f.get("stm_json_values")));
        Map<String, Object> mp = m(l(in.get("student_teaching_material_progress")).get(0));
        String st = s(mp.get("mp_student")), le = s(mp.get("mp_lesson")), tm = s(mp.get("mp_teaching_material"));
        if (st.isEmpty() || le.isEmpty() || tm.isEmpty()) return json(obj("response", "MT02"));
        List<Map<String, Object>> rows = tables.get("progress");
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> r = rows.get(i);
            if (s(r.get("mp_student")).equals(st) && s(r.get("mp_lesson")).equals(le) && s(r.get("mp_teaching_material")).equals(tm)) at = i;
        }
        Map<String, Object> before = at < 0 ? Map.of() : rows.get(at);
        // A file-delivery material whose file never came (the device no longer has it): MT03, the
        // app's "intenta nuevamente ... asegurate que todavia exista en tu Tablet". Nothing is stored.
        if (f.files.isEmpty() && before.get("material_file") == null && fileDelivery(material(tm))) return json(obj("response", "MT03"));
        Map<String, Object> row = obj("mp_id", at < 0 ? nextId("progress", "mp_id") : rows.get(at).get("mp_id"));
        String type = s(in.get("type"));
        row.put("tm_material_type", type);
        for (String k : TMP_KEYS) row.put(k, mp.getOrDefault(k, ""));
        row.put("mp_version", at < 0 ? 1L : num(rows.get(at).get("mp_version")) + 1);
        for (Map.Entry<String, Object> e : in.entrySet()) {
            if (!e.getKey().equals("student_teaching_material_progress") && !e.getKey().equals("type")) row.put(e.getKey(), e.getValue());
        }
        for (Form.FilePart fp : f.files) {
            String path = "student_files/" + row.get("mp_id") + "_" + safe(fp.filename);
            files.put(path, fp.bytes);
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/uploads/" + path;
            row.put("material_file", url);
            String[] t = typeRow(type);
            List<Object> block = t == null || t[5] == null ? List.of() : l(row.get(t[5]));
            if (!block.isEmpty()) {
                for (String d : t[6].split(" ")) {
                    if (d.contains("_deliverable_file_url")) m(block.get(0)).putIfAbsent(d.substring(0, d.indexOf('=')), url);
                }
            }
        }
        if (f.files.isEmpty() && before.get("material_file") != null) keepFile(row, before, type);
        if (at < 0) rows.add(row); else rows.set(at, row);
        return json(obj("response", "200"));
    }

    /** Delivery by file upload (SUBIR_ARCHIVO) on a performance, investigation or writing lab. */
    private static boolean fileDelivery(Map<String, Object> mat) {
        String[][] keys = {{"performance", "pe_delivery_type"}, {"investigation", "in_delivery_method"}, {"writing_lab", "wl_delivery_type"}};
        for (String[] k : keys) {
            if (mat != null && mat.get(k[0]) instanceof Map && "SUBIR_ARCHIVO".equals(s(m(mat.get(k[0])).get(k[1])))) return true;
        }
        return false;
    }

    /** A re-sent row without its file keeps the file's URL from before. */
    private static void keepFile(Map<String, Object> row, Map<String, Object> before, String type) {
        row.put("material_file", before.get("material_file"));
        String[] t = typeRow(type);
        List<Object> block = t == null || t[5] == null ? List.of() : l(row.get(t[5]));
        List<Object> old = t == null || t[5] == null ? List.of() : l(before.get(t[5]));
        if (block.isEmpty() || old.isEmpty()) return;
        for (String d : t[6].split(" ")) {
            String k = d.substring(0, d.indexOf('='));
            if (k.contains("_deliverable_file_url") && m(old.get(0)).get(k) != null) m(block.get(0)).putIfAbsent(k, m(old.get(0)).get(k));
        }
    }

    private Reply progressManifest(String stId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : tables.get("progress")) {
            if (!s(r.get("mp_student")).equals(stId)) continue;
            out.add(obj("LESSON", r.get("mp_lesson"), "PROGRESS", obj("mp_id", r.get("mp_id"),
                    "tm_material_type", r.get("tm_material_type"), "mp_sync", "Y", "mp_date_end", r.get("mp_date_end"))));
        }
        return json(out);
    }

    private Reply progressDetail(String[] t, String mpId) {
        Map<String, Object> row = find(tables.get("progress"), "mp_id", mpId);
        if (row == null || !t[0].equals(row.get("tm_material_type"))) return status(404, "Not found");
        Map<String, Object> tmp = obj();
        for (String k : TMP_KEYS) tmp.put(k, row.get(k));
        Map<String, Object> out = obj(t[3], tmp);
        if (t[4] != null) {
            List<Object> block = l(row.get(t[5]));
            out.put(t[4], defaults(block.isEmpty() ? obj() : m(copy(block.get(0))), t[6], row.get("mp_id")));
        }
        if (t[7] != null) {
            List<Object> list = new ArrayList<>();
            for (Object o : l(row.get(t[8]))) list.add(defaults(m(copy(o)), t[9], row.get("mp_id")));
            out.put(t[7], list);
        }
        return json(out);
    }

    private static Map<String, Object> defaults(Map<String, Object> m, String spec, Object mpId) {
        for (String d : spec.split(" ")) {
            int eq = d.indexOf('=');
            String v = d.substring(eq + 1);
            m.putIfAbsent(d.substring(0, eq), v.equals("#") ? mpId : v);
        }
        return m;
    }

    // ---------------------------------------------------------------- messages (MessageCenterActivity,
    // ResponseMessageActivity, MessageMultipleRecipientActivity, postStatus.setStatusMessageAPI)

    private Map<String, Object> addMessage(Map<String, Object> msg, List<String> to, List<String> attachments, Map<String, String> fields) {
        Object msId = nextId("messages", "ms_id");
        Map<String, Object> row = obj("ms_id", msId);
        row.putAll(msg);
        tables.get("messages").add(row);
        List<Object> recipients = new ArrayList<>(), atts = new ArrayList<>();
        for (String u : to) {
            Map<String, Object> r = obj("mr_id", nextId("message_recipients", "mr_id"), "mr_message", msId, "mr_receiver", u,
                    "mr_type_group", "", "mr_group", null, "mr_type", fields.getOrDefault("mr_type", "R"),
                    "mr_date_received", fields.getOrDefault("mr_date_received", s(row.get("ms_date_sent"))),
                    "mr_date_opened", "", "mr_status", fields.getOrDefault("mr_status", "U"));
            tables.get("message_recipients").add(r);
            recipients.add(obj("mr_id", r.get("mr_id"), "mr_receiver", u));
        }
        for (String a : attachments) {
            Map<String, Object> a1 = obj("ma_id", nextId("message_attachments", "ma_id"), "ma_message", msId, "ma_attachment", a);
            tables.get("message_attachments").add(a1);
            atts.add(a1);
        }
        return obj("message", obj("ms_id", msId), "message_recipient", recipients, "message_attachment", atts);
    }

    private List<String> saveAttachments(Form f) {
        List<String> names = new ArrayList<>();
        for (Form.FilePart fp : f.files) {
            String name = safe(fp.filename);
            if (files.containsKey("message_attachments/" + name)) name = (nextId("message_attachments", "ma_id") + names.size()) + "_" + name;
            files.put("message_attachments/" + name, fp.bytes);
            names.add(name);
        }
        return names;
    }

    /** MessageCenterActivity.postData: one message for msg_to and a copy for msg_cc (the app reads the copy
     *  when msg_cc is longer than 4 characters). */
    private Reply sendMessage(Form f) {
        List<String> bad = new ArrayList<>();
        List<String> to = known(f.get("msg_to"), bad), cc = known(f.get("msg_cc"), bad);
        List<String> names = saveAttachments(f);
        Map<String, Object> msg = obj("ms_sender", f.get("sender"), "ms_date_sent", f.get("ms_date_sent"),
                "ms_subject", f.get("msg_subject"), "ms_body", f.get("mgs_body"), "ms_priority", "0", "ms_message_response", null);
        Map<String, Object> reply = to.isEmpty() ? obj("message", obj("ms_id", 0), "message_recipient", List.of(), "message_attachment", List.of())
                : addMessage(msg, to, names, f.fields);
        reply.put("message_attachment_cc", List.of());
        if (!cc.isEmpty()) {
            Map<String, Object> c = addMessage(new LinkedHashMap<>(msg), cc, names, f.fields);
            reply.put("message_cc", c.get("message"));
            reply.put("message_recipient_cc", c.get("message_recipient"));
            reply.put("message_attachment_cc", c.get("message_attachment"));
        }
        reply.put("message_recipient_incorrect", String.join(",", bad));
        return json(reply);
    }

    /** ResponseMessageActivity.postResponse: a reply in the thread of ms_message_response; it goes to
     *  msg_to if given, else to the parent's sender and recipients other than the replier. */
    private Reply replyMessage(Form f) {
        Map<String, Object> parent = find(tables.get("messages"), "ms_id", f.get("ms_message_response"));
        if (parent == null) return json(obj("error", "Mensaje no encontrado: " + f.get("ms_message_response")));
        String sender = f.get("sender");
        List<String> bad = new ArrayList<>();
        List<String> to = known(f.get("msg_to"), bad);
        if (to.isEmpty()) {
            Set<String> people = new LinkedHashSet<>(List.of(s(parent.get("ms_sender"))));
            for (Object r : where(tables.get("message_recipients"), "mr_message", parent.get("ms_id"))) people.add(s(m(r).get("mr_receiver")));
            people.remove(sender);
            to = people.isEmpty() ? List.of(s(parent.get("ms_sender"))) : new ArrayList<>(people);
        }
        Map<String, Object> msg = obj("ms_sender", sender, "ms_date_sent", f.get("ms_date_sent"), "ms_subject", f.get("msg_subject"),
                "ms_body", f.get("mgs_body"), "ms_priority", "0", "ms_message_response", parent.get("ms_id"));
        Map<String, Object> reply = addMessage(msg, to, List.of(), f.fields);
        reply.put("message_attachment_cc", List.of());
        reply.put("message_recipient_incorrect", String.join(",", bad));
        return json(reply);
    }

    /** MessageCenterActivity.fillListMessages: the user's recipient rows of messages newer than last_message,
     *  with their attachments. */
    private Reply listMessages(String username, long last) {
        List<Object> inbox = new ArrayList<>(), attachments = new ArrayList<>();
        for (Map<String, Object> r : tables.get("message_recipients")) {
            if (!s(r.get("mr_receiver")).equals(username) || num(r.get("mr_message")) <= last) continue;
            Map<String, Object> e = new LinkedHashMap<>(find(tables.get("messages"), "ms_id", r.get("mr_message")));
            e.putAll(r);
            inbox.add(e);
            attachments.add(where(tables.get("message_attachments"), "ma_message", r.get("mr_message")));
        }
        return json(obj("inboxs", inbox, "attachments", attachments));
    }

    private Reply deleteMessages(Form f) {
        List<Object> done = new ArrayList<>();
        for (String mrId : m(Json.parse(f.get("deletes_messages"))).keySet()) {
            Map<String, Object> r = find(tables.get("message_recipients"), "mr_id", mrId.trim());
            if (r == null) continue;
            r.put("mr_type", "D");
            done.add(r.get("mr_id"));
        }
        return json(obj("response", "200", "deleted", done));
    }

    private Reply markRead(Form f) {
        List<Object> out = new ArrayList<>();
        for (String id : f.get("idMR").split(",")) {
            Map<String, Object> r = find(tables.get("message_recipients"), "mr_id", id.trim());
            if (r == null) continue;
            r.put("mr_status", "R");
            r.put("mr_date_opened", LocalDateTime.now().format(CLIENT));
            out.add(obj("idMR", r.get("mr_id")));
        }
        return json(out);
    }

    /** MessageMultipleRecipientActivity.chageColors: the teachers of the user's section(s), or the other
     *  students in them. */
    private Reply people(String username, boolean teachers) {
        Map<String, Object> u = userByName(username);
        List<Object> out = new ArrayList<>();
        if (u == null) return json(out);
        List<String> mine = sections(u);
        for (Object o : l(data.get("user"))) {
            Map<String, Object> x = m(o);
            if (x == u || (x.get("_student") == null) != teachers) continue;
            if (sections(x).stream().anyMatch(mine::contains)) {
                out.add(obj("username", x.get("us_username"), "name", x.get("us_first_name") + " " + x.get("us_last_name")));
            }
        }
        return json(out);
    }

    private static List<String> sections(Map<String, Object> u) {
        return u.get("_student") != null ? List.of(s(m(u.get("_student")).get("_section"))) : strings(u.get("_sections"));
    }

    // ---------------------------------------------------------------- calendar (DataSynchronization.syncCalendar and
    // syncCalendarPost, postStatus.postInitStatus)

    private Object addEvent(Map<String, Object> ev, List<String> to, String by) {
        Object id = nextId("events", "ev_id");
        Map<String, Object> row = obj("ev_id", id);
        row.putAll(ev);
        String now = LocalDateTime.now().format(CALENDAR);
        row.putIfAbsent("ev_user_created", by);
        row.putIfAbsent("ev_date_created", now);
        row.putIfAbsent("ev_user_modified", by);
        row.putIfAbsent("ev_date_modified", now);
        tables.get("events").add(row);
        for (String name : to) {
            Map<String, Object> u = userByName(name);
            if (u != null) tables.get("event_recipients").add(obj("ee_id", nextId("event_recipients", "ee_id"), "ee_event", id, "ee_user", u.get("us_id")));
        }
        return id;
    }

    private Reply listEvents(String username, long last) {
        Map<String, Object> u = userByName(username);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ee : tables.get("event_recipients")) {
            if (u == null || !s(ee.get("ee_user")).equals(s(u.get("us_id"))) || num(ee.get("ee_event")) <= last) continue;
            Map<String, Object> e = new LinkedHashMap<>(find(tables.get("events"), "ev_id", ee.get("ee_event")));
            e.put("ee_id", ee.get("ee_id"));
            e.put("ee_user", ee.get("ee_user"));
            out.add(e);
        }
        out.sort(Comparator.comparingLong(e -> num(e.get("ev_id"))));
        return json(out);
    }

    /** DataSynchronization.syncCalendarPost: creates the event (id 0 or unknown) for "user", or updates it. */
    private Reply saveEvent(Map<String, Object> me, Form f) {
        Map<String, Object> in = m(Json.parse(f.get("json_values")));
        Map<String, Object> vals = obj("ev_title", s(in.get("title_event")), "ev_date_start", s(in.get("date_start")),
                "ev_date_end", s(in.get("date_end")), "ev_description", s(in.get("description_event")),
                "ev_place", s(in.get("place_event")), "ev_status", s(in.get("status")).isEmpty() ? "A" : s(in.get("status")));
        String by = s(me.get("us_username"));
        Map<String, Object> ev = num(in.get("id")) == 0 ? null : find(tables.get("events"), "ev_id", in.get("id"));
        Object id;
        if (ev == null) {
            vals.put("ev_owner", by);
            id = addEvent(vals, List.of(s(in.get("user"))), by);
        } else {
            ev.putAll(vals);
            ev.put("ev_user_modified", by);
            ev.put("ev_date_modified", LocalDateTime.now().format(CALENDAR));
            id = ev.get("ev_id");
        }
        return json(obj("response", "200", "id_event", id));
    }

    /** postStatus.postInitStatus: marks the events deleted (status D). */
    private Reply deleteEvents(Form f) {
        List<Object> out = new ArrayList<>();
        for (String id : f.get("idEvents").split(",")) {
            Map<String, Object> ev = id.trim().isEmpty() ? null : find(tables.get("events"), "ev_id", id.trim());
            if (ev == null) continue;
            ev.put("ev_status", "D");
            out.add(obj("idEvents", ev.get("ev_id")));
        }
        return json(out);
    }

    // ---------------------------------------------------------------- data helpers

    private static String arg(String[] p, String name) {
        for (int i = 0; i < p.length - 1; i++) if (p[i].equals(name)) return p[i + 1];
        return "";
    }

    private static String[] typeRow(String name) {
        for (String[] t : TYPES) if (t[0].equals(name)) return t;
        return null;
    }

    private Map<String, Object> userByName(String username) { return find(l(data.get("user")), "us_username", username); }

    private Map<String, Object> studentById(String stId) {
        for (Object o : l(data.get("user"))) {
            Map<String, Object> st = m(m(o).get("_student"));
            if (st != null && s(st.get("st_id")).equals(stId)) return st;
        }
        return null;
    }

    private Map<String, Object> material(String tmId) {
        for (Object o : l(data.get("material"))) if (s(m(m(o).get("teaching_material")).get("tm_id")).equals(tmId)) return m(o);
        return null;
    }

    private static String typeOf(Map<String, Object> mat) { return mat == null ? "" : s(m(mat.get("teaching_material")).get("tm_material_type")); }

    /** Usernames from a comma list; unknown ones go to bad. */
    private List<String> known(String list, List<String> bad) {
        List<String> out = new ArrayList<>();
        for (String u : list.split(",")) {
            if (u.trim().isEmpty()) continue;
            if (userByName(u.trim()) != null) out.add(u.trim()); else bad.add(u.trim());
        }
        return out;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> r : tables.get(table)) max = Math.max(max, num(r.get(key)));
        return max + 1;
    }

    /** "+N HH:mm" = N days from today at that time; anything else is kept. */
    private String when(String v, DateTimeFormatter fmt) {
        if (!v.startsWith("+")) return v;
        String[] d = v.substring(1).split("[ :]");
        return today.plusDays(Long.parseLong(d[0])).atTime(Integer.parseInt(d[1]), Integer.parseInt(d[2])).format(fmt);
    }

    private static String safe(String name) { return name.replaceAll("[^A-Za-z0-9._-]", "_"); }

    /** Fills the keys SCHEMA names for the object under key, then walks its children. */
    private static void fill(Object node, String key) {
        if (node instanceof List) {
            for (Object o : l(node)) fill(o, key);
            return;
        }
        if (!(node instanceof Map)) return;
        Map<String, Object> m = m(node);
        String spec = SCHEMA.get(key);
        if (spec != null) {
            String[] parts = spec.split(" ");
            String pre = parts[0];
            for (int i = 1; i < parts.length; i++) {
                if (parts[i].equals("+")) {
                    m.putIfAbsent(pre + "user_created", "admin");
                    m.putIfAbsent(pre + "date_created", DATE0);
                    m.putIfAbsent(pre + "user_modified", "admin");
                    m.putIfAbsent(pre + "date_modified", DATE0);
                } else {
                    int eq = parts[i].indexOf('=');
                    m.putIfAbsent(pre + (eq < 0 ? parts[i] : parts[i].substring(0, eq)), eq < 0 ? "" : parts[i].substring(eq + 1));
                }
            }
        }
        for (Map.Entry<String, Object> e : m.entrySet()) fill(e.getValue(), e.getKey());
    }

    private static Map<String, Object> find(List<?> list, String key, Object value) {
        for (Object o : list) if (o instanceof Map && s(m(o).get(key)).equals(s(value))) return m(o);
        return null;
    }

    private static List<Object> where(List<?> list, String key, Object value) {
        List<Object> out = new ArrayList<>();
        for (Object o : list) if (s(m(o).get(key)).equals(s(value))) out.add(o);
        return out;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object copy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> c = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : m(o).entrySet()) c.put(e.getKey(), copy(e.getValue()));
            return c;
        }
        if (o instanceof List) {
            List<Object> c = new ArrayList<>();
            for (Object v : l(o)) c.add(copy(v));
            return c;
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> m(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    private static List<Object> l(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }

    private static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        for (Object v : l(o)) out.add(s(v));
        return out;
    }

    private static String s(Object o) { return o == null ? "" : String.valueOf(o); }

    private static long num(Object o) {
        try {
            return (long) Double.parseDouble(s(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
