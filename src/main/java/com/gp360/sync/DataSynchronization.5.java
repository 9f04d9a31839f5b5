package com.gp360.sync;

import android.content.Context;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.utilities.RequestWS;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls a student's progress from the web API into the local sets in two passes. getDataManifest
 * records one Manifest entry per progress record, and getMaterialProgress then fetches the detail
 * for each entry according to its material type.
 */
public class DataSynchronization {
    /**
     * Manifest entries are keyed "PROGRESS_<mp_id>" and are only added when the key is not stored
     * yet, so running this again does not add duplicates.
     */
    public void getDataManifest(Context context, Student student){
        JSONArray array = null;
        RequestWS webservice = new RequestWS();
        array = webservice.getJsonArray(Constants.BASE_URL_API + "api/sync/student_progress_manifest/id/" + student.getId(), context);

        // A null array from the request means nothing is processed and no existing manifest is
        // touched.
        if(array != null){
            for (int i = 0; i < array.length(); i++) {
                // The try sits inside the loop, so a JSON error in one element skips only that
                // element and the rest continue.
                try {
                    JSONObject e = (JSONObject) array.getJSONObject(i);
                    try {
                        // LESSON is required, because get throws JSONException when the key is
                        // missing. toString turns a numeric id into the string that the query
                        // argument needs.
                        String leId = e.get("LESSON").toString();
                        //validar si existe la leccion, sino ignorar el registro
                        ApplicationDataContext.LessonSet.fill("le_id= ?", new String[]{leId},null);
                        if(!ApplicationDataContext.LessonSet.isEmpty()){
                            JSONObject progress;
                            progress = new JSONObject();
                            String entity;
                            int entityId;

                            if(e.has("PROGRESS")){
                                progress = (JSONObject) e.get("PROGRESS");
                                // mp_id must parse as an int. A NumberFormatException is neither a
                                // JSONException nor an AdaFrameworkException, so it leaves the
                                // method and ends the loop early.
                                entityId =  Integer.parseInt( progress.get("mp_id").toString());
                                // For example, mp_id 42 gives the key "PROGRESS_42", which
                                // getMaterialProgress later selects by its prefix.
                                entity = "PROGRESS_" +entityId;
                                ApplicationDataContext.ManifestSet.fill("entity_key= ?", new String[]{entity},null);
                                if(ApplicationDataContext.ManifestSet.isEmpty()){
                                    if(progress != null){
                                        // tm_material_type is required and becomes the entity type
                                        // that getMaterialProgress switches on. mp_date_end is
                                        // optional and falls back to "".
                                        Manifest data = new Manifest(entity, entityId, progress.get("tm_material_type").toString(), progress.optString("mp_date_end","").toString(), 0, student, "", "", 0);
                                        // mp_sync is required. If it is missing, the JSONException
                                        // skips this element before anything is added.
                                        data.setEntitySync(progress.get("mp_sync").toString());
                                        ApplicationDataContext.ManifestSet.add(data);
                                        // Saving after each entry keeps the entries already stored
                                        // even when a later element fails.
                                        ApplicationDataContext.ManifestSet.save();
                                    }
                                }
                            }
                        }
                    } catch (AdaFrameworkException e1) {
                        e1.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static String _convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * Fetches the detail for every stored progress manifest entry. The endpoint is chosen from the
     * entity type, matched case-insensitively, and the entity id is appended to the URL.
     */
    public void getMaterialProgress(Context context, Student student){
        try {
            // In LIKE the underscore matches any single character, so this pattern selects every
            // key that starts with "PROGRESS" followed by at least one more character.
            ApplicationDataContext.ManifestSet.fill("entity_key LIKE 'PROGRESS_%'", new String[]{ }, null);
            ApplicationDataContext dataContext = AccesData.applicationDataContext;
            Object[] manifest = ApplicationDataContext.ManifestSet.toArray();
            JSONObject object;
            RequestWS webservice = new RequestWS();
            for (int i = 0; i < manifest.length; i++) {
                Manifest item = (Manifest) manifest[i];
                // Any exception for one entry, including a failed or missing lookup inside a
                // setter, is caught here so the remaining entries are still processed.
                try {
                    String materialType = item.getEntityType();
                    if(materialType.equalsIgnoreCase("AUDIO")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/audios_progress/audio_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            setAudioSync(object, student);
                    }else if(materialType.equalsIgnoreCase("VIDEO")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/videos_progress/video_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            setVideoSync(object, student);
                    }else if(materialType.equalsIgnoreCase("CONCEPT_ORDERING")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/concept_orderings_progress/concept_ordering_progress/id/" + item.getEntityId(), context);
                        // Some types are only passed on when the expected key is present. AUDIO,
                        // VIDEO, MATERIAL_SUPPORT, BOOK and WEB_LINK are passed on without that
                        // check.
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setConceptOrdering(object, student);
                    }else if(materialType.equalsIgnoreCase("DICTATE")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/dictation_progress/student_dictation_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setDictateSync(object, student);
                    }
                    // This starts a second if-chain instead of continuing the first. Each item has
                    // a single type, so at most one branch across both chains runs.
                    if(materialType.equalsIgnoreCase("VERBAL_PRACTICE")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/verbal_practices_progress/verbal_practice_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setVerbalPractice(object, student);
                    }else if(materialType.equalsIgnoreCase("MATERIAL_SUPPORT")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/support_file_progress/support_file/id/" + item.getEntityId(), context);
                        if (object != null)
                            setSupportFileSync(object, student);
                    }else if(materialType.equalsIgnoreCase("BOOK")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/student_book_progress/book_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            setBookSync(object, student);
                    }else if(materialType.equalsIgnoreCase("PERFORMANCE")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/performances_progress/performance_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setPerformanceSync(object, student);
                    }else if(materialType.equalsIgnoreCase("CONCEPT_PARING")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/student_concept_ordering_progress/concept_ordering_progress/id/" + item.getEntityId(), context);
                        // These types check "student_tm_progress" instead of
                        // "teaching_material_progress", and MANDALA checks
                        // "student_teaching_material_progress". Changing a key here has to match
                        // what the handler reads.
                        if (object != null)
                            if(object.has("student_tm_progress"))
                                setParingConcept(object, student);
                    }else if(materialType.equalsIgnoreCase("QUESTIONARIES")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/student_questionarie_progress/questionarie_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("student_tm_progress"))
                                setQuestionarie(object, student);
                    }else if(materialType.equalsIgnoreCase("ANAGRAMA")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/anagrams_progress/anagram_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setAnagram(object, student);
                    }else if(materialType.equalsIgnoreCase("DIALOGUE")){
                        // Without this check a null id would be concatenated into the URL as the
                        // text "null".
                        if(item.getEntityId() != null){
                            object = webservice.getJsonObject(Constants.BASE_URL_API + "api/dialog_progress/student_dialog_progress/id/" + item.getEntityId(), context);
                            if (object != null)
                                if(object.has("student_tm_progress"))
                                    setDialog(object, student);
                        }
                    }else if(materialType.equalsIgnoreCase("WRITING_LAB")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/writing_labs_progress/writing_lab_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setWritingLab(object, student);
                    }else if(materialType.equalsIgnoreCase("INVESTIGATION")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/investigations_progress/investigation_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setInvestigation(object, student);
                    }else if(materialType.equalsIgnoreCase("WORDSEARCH")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/wordsearches_progress/wordsearch_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setWordSearch(object, student);
                    }else if(materialType.equalsIgnoreCase("MANDALA")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/mandalas_progress/mandala_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("student_teaching_material_progress"))
                                setMandala(object, student);
                    }else if(materialType.equalsIgnoreCase("WEB_LINK")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/web_link_progess/web_link/id/" + item.getEntityId(), context);
                        if (object != null)
                            setWebLinkSync(object, student);
                    }else if(materialType.equalsIgnoreCase("SHORT_MATERIAL")){
                        // SHORT_MATERIAL is handled by setWebLinkSync, which reads the same
                        // "teaching_material_progress" shape that is checked here.
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/short_material_progress/short_material/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setWebLinkSync(object, student);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the server's progress for the lesson, material and student triple into the local set.
     * The new row is added when none exists; otherwise the first existing row is replaced.
     */
    private void setWebLinkSync(JSONObject object, Student student) {
        try {
            // getJSONObject throws JSONException when the key is missing or is not an object. That
            // exception ends this call without writing anything.
            JSONObject teachingMaterialProgress = object.getJSONObject("teaching_material_progress");

            if(teachingMaterialProgress != null){

                // mp_version is optional and defaults to 0. Every other field read below is
                // required.
                int version = teachingMaterialProgress.optInt("mp_version", 0);

                try {
                    ApplicationDataContext.LessonSet.fill("le_id =  ? ", new String[]{teachingMaterialProgress.get("mp_lesson").toString()}, null);
                    Lesson lesson = ApplicationDataContext.LessonSet.get(0);
                    ApplicationDataContext.TeachingMaterialSet.fill("tm_id =  ? ", new String[]{teachingMaterialProgress.get("mp_teaching_material").toString()}, null);
                    TeachingMaterial teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);

                    // Both the lesson and the material must exist locally before any progress is
                    // written for them.
                    if(ApplicationDataContext.LessonSet.size() > 0 && ApplicationDataContext.TeachingMaterialSet.size() > 0){
                        // The lookup uses local IDs (getID) of the lesson, material and student,
                        // not the server ids that were read from the JSON.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.fill(
                                "mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                                new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()},
                                null
                        );

                        if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                            // A missing field among these throws JSONException before add, so no
                            // partial row is stored. Here mp_date_end is required, unlike in
                            // getDataManifest.
                            StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(teachingMaterialProgress.get("mp_date_start").toString(), teachingMaterialProgress.get("mp_date_end").toString(), teachingMaterialProgress.get("mp_score").toString(), teachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, teachingMaterialProgress.get("mp_professor_comments").toString(), version, teachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        }else{
                            // Reemplazar el progreso existente por el recibido
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                            // Only the first matching row is replaced. Any further rows for the
                            // same triple stay.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                            // The old row's change is saved before the replacement is added, so
                            // the two are persisted in separate saves.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(teachingMaterialProgress.get("mp_date_start").toString(), teachingMaterialProgress.get("mp_date_end").toString(), teachingMaterialProgress.get("mp_score").toString(), teachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, teachingMaterialProgress.get("mp_professor_comments").toString(), version, teachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        }
                    }
                } catch (AdaFrameworkException e1) {
                    e1.printStackTrace();
                }

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Follows the same flow as setWebLinkSync: look up the lesson and material, then insert the
     * server's progress or replace the existing row with it.
     */
    private void setVideoSync(JSONObject object, Student student) {
        try {
            JSONObject objTeachingMaterialProgress = object.getJSONObject("teaching_material_progress");
            // mp_version is optional and defaults to 0. A missing "teaching_material_progress"
            // object throws before any lookup runs.
            int version = objTeachingMaterialProgress.optInt("mp_version", 0);

            try {
                ApplicationDataContext.LessonSet.fill("le_id =  ? ", new String[]{objTeachingMaterialProgress.get("mp_lesson").toString()}, null);
                Lesson lesson = ApplicationDataContext.LessonSet.get(0);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id =  ? ", new String[]{objTeachingMaterialProgress.get("mp_teaching_material").toString()}, null);
                TeachingMaterial teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);

                if(ApplicationDataContext.LessonSet.size() > 0 && ApplicationDataContext.TeachingMaterialSet.size() > 0){
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill(
                            "mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()},
                            null
                    );

                    // Every field read in this constructor call is required. If one is missing,
                    // JSONException ends the call before add.
                    if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                        StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(objTeachingMaterialProgress.get("mp_date_start").toString(), objTeachingMaterialProgress.get("mp_date_end").toString(), objTeachingMaterialProgress.get("mp_score").toString(), objTeachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, objTeachingMaterialProgress.get("mp_professor_comments").toString(), version, objTeachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }else{
                        // Reemplazar el progreso existente por el recibido
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        // Only the first row for the triple is removed. Any further duplicates
                        // stay in the store.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(objTeachingMaterialProgress.get("mp_date_start").toString(), objTeachingMaterialProgress.get("mp_date_end").toString(), objTeachingMaterialProgress.get("mp_score").toString(), objTeachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, objTeachingMaterialProgress.get("mp_professor_comments").toString(), version, objTeachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
