// Stand-in for the school's web server (the real one can't be had), written from this app's client
// code. This file: the stand-in's own data set, a small invented school, as JSON. Keys follow the
// app's readers (Data, DataSynchronization); SchoolServer fills every other key the app requires with ""
// (audit keys with "admin" and a date). Keys starting with "_" are bookkeeping, never sent:
// _password, _student, _section(s), _lessons, _resources, _materials, _institution.
// Glossary terms without _institution are no institution's initial terms: only a search finds them.
// Seed dates "+N HH:mm" mean N days from the server's start.
package stubserver;

final class SchoolData {
    private SchoolData() { }

    static final String JSON = """
{
"institution": [{"in_id": 1, "in_name": "Colegio Los Pinos", "in_legal_name": "Asociacion Educativa Los Pinos",
  "in_institution_type": "PRIVADO", "in_operation_type": "PRESENCIAL", "in_is_public": "N", "in_edu_primary": "Y",
  "in_edu_basics": "Y", "in_edu_diversified": "N", "in_edu_university": "N", "in_edu_technical": "N", "in_edu_professional": "N",
  "in_address": "Calle del Bosque 12", "in_addr_country": "Guatemala", "in_telephone": "5555-0100",
  "in_email": "info@lospinos.example", "in_status": "A", "in_sector": "PRIVADO", "in_plan": "DIARIO", "in_working_day": "MATUTINA"}],
"career": [{"ca_id": 1, "ca_name": "Educacion Primaria", "ca_description": "Primaria completa", "ca_institution": 1}],
"grade": [{"gr_id": 1, "gr_name": "Cuarto Primaria", "gr_career": 1, "gr_institution": 1}],
"grade_section": [{"gs_id": 1, "gs_name": "Seccion A", "gs_grade": 1}],
"school_cycle": [{"cy_id": 1, "cy_name": "Ciclo escolar 2025", "cy_date_start": "2025/01/15", "cy_date_end": "2025/10/31", "cy_institution": 1}],
"subject": [
  {"su_id": 1, "su_name": "Comunicacion y Lenguaje", "su_description": "Lectura y escritura", "su_institution": 1},
  {"su_id": 2, "su_name": "Ingles", "su_description": "Ingles basico", "su_institution": 1}],
"subject_grade": [{"sg_id": 1, "sg_subject": 1, "sg_grade": 1}, {"sg_id": 2, "sg_subject": 2, "sg_grade": 1}],
"educational_resource": [
  {"er_id": 1, "er_educational_resource_type": "LECTURA", "er_instructions": "Lee y escucha con atencion.", "er_status": "A", "er_key": "READING"},
  {"er_id": 2, "er_educational_resource_type": "PRACTICA", "er_instructions": "Practica lo aprendido.", "er_status": "A", "er_key": "PRACTICE"},
  {"er_id": 3, "er_educational_resource_type": "EVALUACION", "er_instructions": "Demuestra lo que sabes.", "er_status": "A", "er_key": "EVALUATION"}],
"user": [
  {"us_id": 1, "us_username": "ana", "_password": "ana123", "us_first_name": "Ana", "us_last_name": "Lopez", "us_gender": "F",
   "us_date_of_birth": "2015/03/02", "us_email": "ana@lospinos.example", "us_status": "A",
   "_student": {"st_id": 1, "st_read_words": 0, "st_reading_level": 2, "st_token_balance": "0", "_section": 1}},
  {"us_id": 2, "us_username": "luis", "_password": "luis123", "us_first_name": "Luis", "us_last_name": "Perez", "us_gender": "M",
   "us_date_of_birth": "2015/07/21", "us_email": "luis@lospinos.example", "us_status": "A",
   "_student": {"st_id": 2, "st_read_words": 0, "st_reading_level": 1, "st_token_balance": "0", "_section": 1}},
  {"us_id": 3, "us_username": "profe", "_password": "profe123", "us_first_name": "Marta", "us_last_name": "Garcia", "us_gender": "F",
   "us_email": "marta@lospinos.example", "us_status": "A", "_sections": [1]}],
"module": [
  {"mo_id": 1, "mo_number": 1, "mo_name": "Leemos cuentos", "mo_description": "Lectura y comprension", "mo_topics": "Cuentos, vocales",
   "mo_opening_date": "2025/01/15", "mo_closing_date": "2025/04/30", "mo_subject_grade": 1, "mo_user_generator": "profe", "_lessons": [
    {"le_id": 1, "le_number": 1, "le_name": "El colibri y la lluvia", "le_description": "Un cuento para leer y escuchar", "le_score": 100,
     "le_number_of_words": 120, "le_tokens": 5, "le_status": "A", "_resources": [
      {"lc_id": 1, "lc_educational_resource": 1, "lc_score": 30, "lc_order": "1", "_materials": [
        {"te_teaching_material": 101, "te_order": 1, "te_main_material": "Y", "te_score": 10},
        {"te_teaching_material": 102, "te_order": 2, "te_main_material": "N", "te_score": 10},
        {"te_teaching_material": 103, "te_order": 3, "te_main_material": "N", "te_score": 10}]},
      {"lc_id": 2, "lc_educational_resource": 2, "lc_score": 70, "lc_order": "2", "_materials": [
        {"te_teaching_material": 104, "te_order": 1, "te_main_material": "Y", "te_score": 40},
        {"te_teaching_material": 106, "te_order": 2, "te_main_material": "N", "te_score": 15},
        {"te_teaching_material": 107, "te_order": 3, "te_main_material": "N", "te_score": 15}]}]},
    {"le_id": 2, "le_number": 2, "le_name": "Las estaciones", "le_description": "Palabras y textos cortos", "le_score": 100,
     "le_number_of_words": 80, "le_tokens": 5, "le_status": "A", "_resources": [
      {"lc_id": 3, "lc_educational_resource": 1, "lc_score": 40, "lc_order": "1", "_materials": [
        {"te_teaching_material": 113, "te_order": 1, "te_main_material": "Y", "te_score": 10},
        {"te_teaching_material": 109, "te_order": 2, "te_main_material": "N", "te_score": 10},
        {"te_teaching_material": 110, "te_order": 3, "te_main_material": "N", "te_score": 20}]},
      {"lc_id": 4, "lc_educational_resource": 2, "lc_score": 60, "lc_order": "2", "_materials": [
        {"te_teaching_material": 111, "te_order": 1, "te_main_material": "Y", "te_score": 20},
        {"te_teaching_material": 115, "te_order": 2, "te_main_material": "N", "te_score": 20},
        {"te_teaching_material": 112, "te_order": 3, "te_main_material": "N", "te_score": 20}]}]}]},
  {"mo_id": 2, "mo_number": 2, "mo_name": "Escribimos y contamos", "mo_description": "Expresion oral y escrita", "mo_topics": "Investigar, dramatizar",
   "mo_opening_date": "2025/05/01", "mo_closing_date": "2025/07/31", "mo_subject_grade": 1, "mo_user_generator": "profe", "_lessons": [
    {"le_id": 3, "le_number": 1, "le_name": "Animales de mi comunidad", "le_description": "Investigamos y contamos", "le_score": 100,
     "le_number_of_words": 0, "le_tokens": 5, "le_status": "A", "_resources": [
      {"lc_id": 5, "lc_educational_resource": 2, "lc_score": 60, "lc_order": "1", "_materials": [
        {"te_teaching_material": 105, "te_order": 1, "te_main_material": "Y", "te_score": 20},
        {"te_teaching_material": 108, "te_order": 2, "te_main_material": "N", "te_score": 20},
        {"te_teaching_material": 117, "te_order": 3, "te_main_material": "N", "te_score": 20}]},
      {"lc_id": 6, "lc_educational_resource": 3, "lc_score": 40, "lc_order": "2", "_materials": [
        {"te_teaching_material": 116, "te_order": 1, "te_main_material": "Y", "te_score": 40}]}]}]},
  {"mo_id": 3, "mo_number": 1, "mo_name": "Hello friends", "mo_description": "Saludos y presentaciones", "mo_topics": "Greetings",
   "mo_opening_date": "2025/01/15", "mo_closing_date": "2025/06/30", "mo_subject_grade": 2, "mo_user_generator": "profe", "_lessons": [
    {"le_id": 4, "le_number": 1, "le_name": "Greetings", "le_description": "Saludar en ingles", "le_score": 100,
     "le_number_of_words": 0, "le_tokens": 5, "le_status": "A", "_resources": [
      {"lc_id": 7, "lc_educational_resource": 1, "lc_score": 100, "lc_order": "1", "_materials": [
        {"te_teaching_material": 114, "te_order": 1, "te_main_material": "Y", "te_score": 50},
        {"te_teaching_material": 118, "te_order": 2, "te_main_material": "N", "te_score": 50}]},
      {"lc_id": 8, "lc_educational_resource": 3, "lc_score": 0, "lc_order": "2", "_materials": []}]}]}],
"material": [
  {"teaching_material": {"tm_id": 101, "tm_material_type": "BOOK", "tm_subject_grade": 1, "tm_theme": "El colibri y la lluvia", "tm_objectives": "Leer un cuento corto"},
   "book": {"bo_id": 1, "bo_title": "El colibri y la lluvia", "bo_authors": "Marta Garcia", "bo_editor": "Editorial Los Pinos",
    "bo_description": "Un colibri busca agua en tiempo seco.", "bo_publication_date": "2024/05/10", "bo_has_audio": "N",
    "bo_number_words_level_1": 120, "bo_file_level_1": "colibri_nivel1.pdf", "bo_number_words_level_2": 240,
    "bo_file_level_2": "colibri_nivel2.pdf", "bo_number_words_level_3": 360, "bo_file_level_3": "colibri_nivel3.pdf"}},
  {"teaching_material": {"tm_id": 102, "tm_material_type": "AUDIO", "tm_subject_grade": 1, "tm_theme": "Cancion de las vocales"},
   "audio": {"au_id": 1, "au_type": "MP3", "au_title": "Cancion de las vocales", "au_instructions": "Escucha la cancion y repite las vocales.",
    "au_author": "Coro Los Pinos", "au_source": "vocales.mp3", "au_format": "mp3", "au_duration": "00:01:30", "au_has_student_response": "N", "au_delivery_method": "NONE"}},
  {"teaching_material": {"tm_id": 103, "tm_material_type": "VIDEO", "tm_subject_grade": 1, "tm_theme": "Los sonidos de las letras"},
   "video": {"vi_id": 1, "vi_type": "MP4", "vi_title": "Los sonidos de las letras", "vi_instructions": "Mira el video y repite cada sonido.",
    "vi_topic": "Fonetica", "vi_author": "Marta Garcia", "vi_source": "sonidos_letras.mp4", "vi_format": "mp4", "vi_duration": "00:02:10",
    "vi_filename": "sonidos_letras.mp4", "vi_has_student_response": "N", "vi_delivery_method": "NONE"}},
  {"teaching_material": {"tm_id": 104, "tm_material_type": "QUESTIONARIES", "tm_subject_grade": 1, "tm_theme": "Comprension del cuento"},
   "questionarie": {"qu_id": 1, "qu_title": "Comprension del cuento", "qu_instructions": "Responde las preguntas sobre el cuento.",
    "qu_order_important": "N", "qu_questions_to_show": 4, "qu_max_show": 3},
   "questionarie_questions": [
    {"question": {"qe_id": 1, "qe_statement": "El colibri buscaba agua.", "qe_type": "true_false-ind", "qe_answers_to_show": 1, "qe_order": 1},
     "answers": [{"an_id": 1, "an_value": "Y", "an_is_correct": "Y", "an_order": 1}]},
    {"question": {"qe_id": 2, "qe_statement": "Que encontro el colibri?", "qe_image": "pregunta_flor.png", "qe_type": "questionnaire-option-ind", "qe_answers_to_show": 3, "qe_order": 2},
     "answers": [{"an_id": 2, "an_value": "Una flor", "an_is_correct": "Y", "an_image": "flor.png", "an_order": 1},
      {"an_id": 3, "an_value": "Una piedra", "an_is_correct": "N", "an_order": 2}, {"an_id": 4, "an_value": "Un rio", "an_is_correct": "N", "an_order": 3}]},
    {"question": {"qe_id": 3, "qe_statement": "Que harias tu si no lloviera?", "qe_type": "open-question-ind", "qe_answers_to_show": 1, "qe_order": 3},
     "answers": [{"an_id": 5, "an_value": "Respuesta libre", "an_is_correct": "Y", "an_order": 1}]},
    {"question": {"qe_id": 4, "qe_statement": "De que color era el colibri?", "qe_type": "close-question-ind", "qe_answers_to_show": 1, "qe_order": 4},
     "answers": [{"an_id": 6, "an_value": "verde", "an_is_correct": "Y", "an_order": 1}]}]},
  {"teaching_material": {"tm_id": 105, "tm_material_type": "INVESTIGATION", "tm_subject_grade": 1, "tm_theme": "Animales de mi comunidad"},
   "investigation": {"in_id": 1, "in_title": "Animales de mi comunidad", "in_instructions": "Investiga tres animales y sube tu trabajo.", "in_delivery_method": "SUBIR_ARCHIVO"},
   "investigation_resource": [{"ir_id": 1, "ir_filename": "guia_investigacion.pdf"}, {"ir_id": 2, "ir_filename": "ficha_animales.png"}]},
  {"teaching_material": {"tm_id": 106, "tm_material_type": "CONCEPT_PARING", "tm_subject_grade": 1, "tm_theme": "Palabras y significados"},
   "concept_paring": {"cr_id": 1, "cr_name": "Une cada palabra con su significado", "cr_instructions": "Relaciona las columnas."},
   "concepts": [{"oc_id": 1, "oc_concept": "Sol", "oc_pair": "Estrella que nos da luz", "oc_order": "1"},
    {"oc_id": 2, "oc_concept": "Nube", "oc_pair": "Trae la lluvia", "oc_order": "2"}, {"oc_id": 3, "oc_concept": "Flor", "oc_pair": "Tiene petalos", "oc_order": "3"}]},
  {"teaching_material": {"tm_id": 107, "tm_material_type": "CONCEPT_ORDERING", "tm_subject_grade": 1, "tm_theme": "Ordena el cuento"},
   "concept_paring": {"cr_id": 2, "cr_name": "Ordena el cuento", "cr_instructions": "Arrastra las frases en el orden correcto."},
   "concepts": [{"oc_id": 4, "oc_concept": "El colibri tenia sed", "oc_pair": "", "oc_order": "1"},
    {"oc_id": 5, "oc_concept": "Encontro una flor", "oc_pair": "", "oc_order": "2"}, {"oc_id": 6, "oc_concept": "Por fin llovio", "oc_pair": "", "oc_order": "3"}]},
  {"teaching_material": {"tm_id": 108, "tm_material_type": "PERFORMANCE", "tm_subject_grade": 1, "tm_theme": "Dramatiza el cuento"},
   "performance": {"pe_id": 1, "pe_type": "CASA", "pe_title": "Dramatiza el cuento", "pe_delivery_type": "SUBIR_ARCHIVO", "pe_instructions": "Graba o fotografia tu dramatizacion."}},
  {"teaching_material": {"tm_id": 109, "tm_material_type": "WEB_LINK", "tm_subject_grade": 1, "tm_theme": "Biblioteca digital"},
   "web_link": {"wl_id": 1, "wl_title": "Biblioteca digital", "wl_url": "https://example.org/biblioteca", "wl_instructions": "Visita la biblioteca y elige un cuento."}},
  {"teaching_material": {"tm_id": 110, "tm_material_type": "MATERIAL_SUPPORT", "tm_subject_grade": 1, "tm_theme": "Guia de lectura"},
   "file": {"fi_id": 1, "fi_title": "Guia de lectura", "fi_instructions": "Abre la guia antes de leer.", "fi_source": "guia_lectura.pdf", "fi_description": "Consejos para leer mejor"}},
  {"teaching_material": {"tm_id": 111, "tm_material_type": "WORDSEARCH", "tm_subject_grade": 1, "tm_theme": "Sopa de letras"},
   "wordserch": {"wg_id": 1, "wg_type": "WORDSEARCH", "wg_title": "Sopa de letras de animales", "wg_instructions": "Encuentra los animales.", "wg_dim_horizontal": 10, "wg_dim_vertical": 10},
   "words": [{"gw_id": 1, "gw_word": "GATO", "gw_definition": "Animal que maulla", "gw_direction": "H", "gw_order": 1},
    {"gw_id": 2, "gw_word": "PERRO", "gw_definition": "Animal que ladra", "gw_direction": "V", "gw_order": 2},
    {"gw_id": 3, "gw_word": "VACA", "gw_definition": "Nos da leche", "gw_direction": "H", "gw_order": 3},
    {"gw_id": 4, "gw_word": "PATO", "gw_definition": "Nada en el lago", "gw_direction": "V", "gw_order": 4}]},
  {"teaching_material": {"tm_id": 112, "tm_material_type": "DICTATE", "tm_subject_grade": 1, "tm_theme": "Dictado"},
   "dictate": {"di_id": 1, "di_title": "Dictado de la casa", "di_instructions": "Escucha y escribe lo que oyes.", "di_audio_file": "dictado_casa.mp3",
    "di_transcript": "La casa es grande y bonita.", "di_delivery_type": "TEXTO", "di_status": "A"}},
  {"teaching_material": {"tm_id": 113, "tm_material_type": "SHORT_MATERIAL", "tm_subject_grade": 1, "tm_theme": "Las estaciones"},
   "short_material": {"sm_id": 1, "sm_title": "Las estaciones", "sm_instructions": "Lee el texto y observa la imagen.",
    "sm_text": "<p>Durante el a\u00f1o hay estaciones secas y lluviosas.</p>", "sm_image": "estaciones.png"}},
  {"teaching_material": {"tm_id": 114, "tm_material_type": "DIALOGUE", "tm_subject_grade": 2, "tm_theme": "Meeting a friend"},
   "dialog": {"da_id": 1, "da_title": "Meeting a friend", "da_instructions": "Escucha el dialogo y repite."},
   "dialog_characters": [{"dc_id": 1, "dc_name": "Tom", "dc_image": "tom.png"}, {"dc_id": 2, "dc_name": "Anna", "dc_image": "anna.png"}],
   "dialog_lines": [{"dl_id": 1, "dl_order": 1, "dl_audio_file": "linea1.mp3", "dl_transcription": "Hello Anna! How are you?", "dl_dialog_character": 1},
    {"dl_id": 2, "dl_order": 2, "dl_audio_file": "linea2.mp3", "dl_transcription": "I am fine, thank you. And you?", "dl_dialog_character": 2},
    {"dl_id": 3, "dl_order": 3, "dl_audio_file": "linea3.mp3", "dl_transcription": "Very well, thanks!", "dl_dialog_character": 1}]},
  {"teaching_material": {"tm_id": 115, "tm_material_type": "ANAGRAMA", "tm_subject_grade": 1, "tm_theme": "Anagramas de frutas"},
   "anagram": {"wg_id": 2, "wg_type": "ANAGRAMA", "wg_title": "Anagramas de frutas", "wg_instructions": "Ordena las letras.", "wg_dim_horizontal": 0, "wg_dim_vertical": 0},
   "words": [{"gw_id": 5, "gw_word": "MANGO", "gw_definition": "Fruta amarilla y dulce", "gw_direction": "", "gw_order": 1},
    {"gw_id": 6, "gw_word": "PERA", "gw_definition": "Fruta verde", "gw_direction": "", "gw_order": 2},
    {"gw_id": 7, "gw_word": "UVA", "gw_definition": "Fruta peque\u00f1a en racimo", "gw_direction": "", "gw_order": 3}]},
  {"teaching_material": {"tm_id": 116, "tm_material_type": "MANDALA", "tm_subject_grade": 1, "tm_theme": "Mandala de las emociones"},
   "mandala": {"qu_id": 2, "qu_title": "Mandala de las emociones", "qu_instructions": "Responde y colorea tu mandala.",
    "qu_order_important": "N", "qu_questions_to_show": 2, "qu_max_show": 3},
   "mandala_questions": [
    {"question": {"qe_id": 5, "qe_statement": "Como te sientes cuando llueve?", "qe_type": "questionnaire-option-ind", "qe_answers_to_show": 2, "qe_order": 1},
     "answer": [{"an_id": 7, "an_value": "Alegre", "an_is_correct": "Y", "an_order": 1}, {"an_id": 8, "an_value": "Triste", "an_is_correct": "N", "an_order": 2}]},
    {"question": {"qe_id": 6, "qe_statement": "Compartir nos hace felices.", "qe_type": "true_false-ind", "qe_answers_to_show": 1, "qe_order": 2},
     "answer": [{"an_id": 9, "an_value": "Y", "an_is_correct": "Y", "an_order": 1}]},
    {"question": {"qe_id": 7, "qe_statement": "Como se llama lo que sientes en tu cumplea\u00f1os?", "qe_type": "close-question-ind", "qe_answers_to_show": 1, "qe_order": 3},
     "answer": [{"an_id": 10, "an_value": "alegria", "an_is_correct": "Y", "an_order": 1}]}],
   "mandala_images": [{"qi_id": 1, "qi_image": "mandala_1.png", "qi_order": 1}, {"qi_id": 2, "qi_image": "mandala_2.png", "qi_order": 2}]},
  {"teaching_material": {"tm_id": 117, "tm_material_type": "WRITING_LAB", "tm_subject_grade": 1, "tm_theme": "Mi mascota"},
   "writing_lab": {"wl_id": 2, "wl_type": "ENSAYO", "wl_title": "Mi mascota", "wl_delivery_type": "BLOG", "wl_instructions": "Escribe sobre tu mascota en tu blog.", "wl_status": "A"}},
  {"teaching_material": {"tm_id": 118, "tm_material_type": "VERBAL_PRACTICE", "tm_subject_grade": 2, "tm_theme": "Say the greetings"},
   "verbal_practice": {"vp_id": 1, "vp_title": "Say the greetings", "vp_instructions": "Escucha, graba tu voz y envia.", "vp_audio_file": "greetings.mp3",
    "vp_transcript": "Good morning. Good afternoon. Good night.", "vp_delivery_type": "GRABAR"}}],
"glossary": [
  {"gl_id": 1, "gl_word": "Colibri", "gl_definition": "Ave peque\u00f1a que se alimenta del nectar de las flores.", "gl_type": "spanish", "_institution": 1},
  {"gl_id": 2, "gl_word": "Cuento", "gl_definition": "Narracion breve de hechos imaginarios.", "gl_type": "spanish", "_institution": 1},
  {"gl_id": 3, "gl_word": "Estacion", "gl_definition": "Cada una de las partes en que se divide el a\u00f1o.", "gl_type": "spanish", "_institution": 1},
  {"gl_id": 4, "gl_word": "Lluvia", "gl_definition": "Agua que cae de las nubes.", "gl_type": "spanish", "_institution": 1},
  {"gl_id": 5, "gl_word": "Vocal", "gl_definition": "Letra que se pronuncia sin obstaculo: a, e, i, o, u.", "gl_type": "spanish", "_institution": 1},
  {"gl_id": 6, "gl_word": "Hello", "gl_definition": "Hola; saludo informal.", "gl_type": "english", "_institution": 1},
  {"gl_id": 7, "gl_word": "Friend", "gl_definition": "Amigo o amiga.", "gl_type": "english", "_institution": 1},
  {"gl_id": 8, "gl_word": "Morning", "gl_definition": "Ma\u00f1ana; parte del dia antes del mediodia.", "gl_type": "english", "_institution": 1},
  {"gl_id": 9, "gl_word": "Arcoiris", "gl_definition": "Arco de colores que aparece en el cielo tras la lluvia.", "gl_type": "spanish"},
  {"gl_id": 10, "gl_word": "Rainbow", "gl_definition": "Arcoiris.", "gl_type": "english"}],
"catalog": [
  {"ca_id": 1, "ca_key": "YOUTUBE", "ca_value": "YouTube", "ca_table": "platform"},
  {"ca_id": 2, "ca_key": "BLOGGER", "ca_value": "Blogger", "ca_table": "platform"},
  {"ca_id": 3, "ca_key": "DRIVE", "ca_value": "Google Drive", "ca_table": "platform"},
  {"ca_id": 4, "ca_key": "SOUNDCLOUD", "ca_value": "SoundCloud", "ca_table": "platform"}],
"message": [
  {"ms_sender": "profe", "ms_date_sent": "+-3 08:15", "ms_subject": "Bienvenida", "ms_body": "Hola a todos,<br>bienvenidos al ciclo escolar. Adjunto la guia del modulo.",
   "ms_priority": "1", "_to": ["ana", "luis"], "_files": ["guia_modulo1.pdf"]},
  {"ms_sender": "profe", "ms_date_sent": "+-1 10:30", "ms_subject": "Tarea de lectura", "ms_body": "Recuerda leer el cuento del colibri antes del viernes.",
   "ms_priority": "0", "_to": ["ana"], "_files": []},
  {"ms_sender": "luis", "ms_date_sent": "+0 07:45", "ms_subject": "Proyecto", "ms_body": "Hola Ana, hacemos juntos la investigacion?",
   "ms_priority": "0", "_to": ["ana"], "_files": []}],
"event": [
  {"ev_title": "Examen de lectura", "ev_date_start": "+2 08:00", "ev_date_end": "+2 09:00", "ev_description": "Examen del modulo 1",
   "ev_place": "Aula 4A", "ev_owner": "profe", "_to": ["ana", "luis"]},
  {"ev_title": "Entrega de investigacion", "ev_date_start": "+5 10:00", "ev_date_end": "+5 11:00", "ev_description": "Animales de mi comunidad",
   "ev_place": "Aula 4A", "ev_owner": "profe", "_to": ["ana"]}]
}
""";
}
