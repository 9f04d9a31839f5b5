package com.gp360.sync;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentBookProgress;
import com.gp360.model.entities.StudentDictationProgress;
import com.gp360.model.entities.StudentPerformanceProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every sync method works through the static sets of ApplicationDataContext and reads get(0) right
 * after each fill as the matched row. Two syncs running at once would share those sets.
 */
public class DataSynchronization {

    /**
     * Reads the "teaching_material_progress" object and rewrites the student's progress for that
     * lesson and teaching material. Nothing is written unless both exist locally and mp_student
     * equals the student's id. A missing key ends the method in the JSONException catch.
     */
    private void setAudioSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            JSONObject studentTeachingMaterialJson =  studentTeachingProgressJson.getJSONObject("teaching_material_progress");

            String audioIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String audioIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            // Se valida que la clase, el tm y el estudiante del json de la peticion coincidan
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{audioIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{audioIdTeachingMaterial}, null);
                // mp_lesson and mp_teaching_material from the json are matched against le_id and
                // tm_id, but the stored progress is keyed by the local getID() of those rows. A
                // non-numeric mp_student throws NumberFormatException, which neither catch
                // handles, so it reaches the caller.
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ){
                    // Se busca el teaching_material_progress con los campos mp_lesson, mp_teaching_material y
                    // mp_student
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);

                    // Only row 0 is replaced. Any further rows for the same lesson, material and
                    // student stay as they are.
                    if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true){
                        // mp_version falls back to 0 when absent. Every other field is read with
                        // getString and must be present.
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                    }else {
                        // The existing row gets status 3 and is removed and saved before the new
                        // row is built, so a sync replaces the progress rather than updating it.
                        // If a getString below throws JSONException, the method ends with the old
                        // row already removed and no new row added.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                // The failure is only logged. Rows saved before it stay saved.
                e.printStackTrace();
            }

        } catch (JSONException e) {
            // A missing key is only logged, and the caller gets no signal that nothing was synced.
            e.printStackTrace();
        }

    }



    /**
     * Same flow as setAudioSync, plus one dictation row stored under the teaching progress.
     */
    private void setDictateSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            JSONObject studentTeachingMaterialJson = studentTeachingProgressJson.getJSONObject("teaching_material_progress");
            // The payload key is spelled "dictatation_progress" and must match the sender exactly.
            JSONObject studentDictationProgressJson = studentTeachingProgressJson.getJSONObject("dictatation_progress");


            String dictateIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String dictateIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            int teachingVersion = studentTeachingMaterialJson.optInt("mp_version", 0);

            // Se valida que la clase, el tm y el estudiante del json de la peticion coincidan
            try {

                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{dictateIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{dictateIdTeachingMaterial}, null);

                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ){
                    // Se busca el teaching_material_progress con los campos mp_lesson, mp_teaching_material y
                    // mp_student
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);

                    if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true){
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        // The teaching progress is saved before the dictation row that refers to
                        // it is created.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Dictation values are parsed only after the new teaching progress is
                        // saved. A missing key, or a non-numeric pd_attempt or pd_id, leaves that
                        // progress row stored with no dictation row. NumberFormatException is not
                        // caught here.
                        Integer mdAttempt = Integer.parseInt(studentDictationProgressJson.getString("pd_attempt").toString());
                        Integer mdId = Integer.parseInt(studentDictationProgressJson.getString("pd_id").toString());
                        StudentDictationProgress studentDictation = new StudentDictationProgress(
                                mdId,
                                mdAttempt,
                                studentTeaching,
                                studentDictationProgressJson.getString("pd_answer").toString()
                        );

                        ApplicationDataContext.StudentDictationProgressSet.add(studentDictation);
                        ApplicationDataContext.StudentDictationProgressSet.save();

                    }else {


                        // Dictation rows are looked up by the ID of the existing progress row, so
                        // this fill has to run before that row is removed below.
                        ApplicationDataContext.StudentDictationProgressSet.fill(
                                "pd_student_tm_progress = ?",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},
                                null);

                        // Borrado de datos de dictado para el estudiante
                        if(!ApplicationDataContext.StudentDictationProgressSet.isEmpty()){
                            // Only the first dictation row of the old progress is marked with
                            // status 3 and removed.
                            ApplicationDataContext.StudentDictationProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentDictationProgressSet.remove(0);
                            ApplicationDataContext.StudentDictationProgressSet.save();
                        }

                        // Borrado de datos de studentTeachingMaterialProgress para el estudiante
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        // Removing the parent happens after its dictation row is gone, and the new
                        // parent is added only after this save.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Creacion de TeachingMaterialProgress para el estudiante
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();



                        Integer mdAttempt = Integer.parseInt(studentDictationProgressJson.getString("pd_attempt").toString());
                        Integer mdId = Integer.parseInt(studentDictationProgressJson.getString("pd_id").toString());
                        StudentDictationProgress studentDictation = new StudentDictationProgress(
                                mdId,
                                mdAttempt,
                                studentTeaching,
                                studentDictationProgressJson.getString("pd_answer").toString()
                        );

                        ApplicationDataContext.StudentDictationProgressSet.add(studentDictation);
                        ApplicationDataContext.StudentDictationProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Unlike the other sync methods, this one reads the "student_tm_progress" and
     * "student_book_progress" keys.
     */
    private void setBookSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            JSONObject studentTeachingMaterialJson =  studentTeachingProgressJson.getJSONObject("student_tm_progress");
            JSONObject studentBookProgressJson = studentTeachingProgressJson.getJSONObject("student_book_progress");


            String bookIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String bookIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{bookIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{bookIdTeachingMaterial}, null);
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ) {

                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);

                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true) {

                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // pb_words_read, pb_id and pb_level arrive as strings and are parsed after
                        // the teaching progress is saved. A non-numeric value throws
                        // NumberFormatException past both catches, leaving the progress without a
                        // book row.
                        Integer mbWordsRead = Integer.parseInt(studentBookProgressJson.getString("pb_words_read").toString());
                        Integer mbId = Integer.parseInt(studentBookProgressJson.getString("pb_id").toString());
                        Integer mbLevel = Integer.parseInt(studentBookProgressJson.getString("pb_level").toString());

                        StudentBookProgress studentBook = new StudentBookProgress(
                                mbId,
                                mbWordsRead,
                                mbLevel,
                                studentTeaching
                        );

                        ApplicationDataContext.StudentBookProgressSet.add(studentBook);

                        ApplicationDataContext.StudentBookProgressSet.save();

                    } else {
                        // Book rows are looked up by the ID of the existing progress row, so this
                        // fill must come before that row is removed.
                        ApplicationDataContext.StudentBookProgressSet.fill(
                                "pb_student_tm_progress = ?",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},
                                null);

                        // Borrado de datos de libro para el estudiante
                        if(!ApplicationDataContext.StudentBookProgressSet.isEmpty()){
                            ApplicationDataContext.StudentBookProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentBookProgressSet.remove(0);
                            ApplicationDataContext.StudentBookProgressSet.save();
                        }

                        // Borrado de datos de studentTeachingMaterialProgress para el estudiante
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        // Only the first matching progress row is marked and removed.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Creacion de TeachingMaterialProgress para el estudiante
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        Integer mbWordsRead = Integer.parseInt(studentBookProgressJson.getString("pb_words_read").toString());
                        Integer mbId = Integer.parseInt(studentBookProgressJson.getString("pb_id").toString());
                        Integer mbLevel = Integer.parseInt(studentBookProgressJson.getString("pb_level").toString());

                        StudentBookProgress studentBook = new StudentBookProgress(
                                mbId,
                                mbWordsRead,
                                mbLevel,
                                studentTeaching
                        );
                        ApplicationDataContext.StudentBookProgressSet.add(studentBook);
                        ApplicationDataContext.StudentBookProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Stores status "C" for the teaching progress in both branches, whatever mp_status the json
     * carries.
     */
    private void setPerformanceSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            JSONObject studentTeachingMaterialJson = studentTeachingProgressJson.getJSONObject("teaching_material_progress");
            JSONObject studentPerformaceProgressJson = studentTeachingProgressJson.getJSONObject("performance_progress");


            String bookIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String bookIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            try {

                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{bookIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{bookIdTeachingMaterial}, null);
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ) {

                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);


                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true) {

                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                "C",
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // A non-numeric pp_attempt falls back to 0. pp_id has no such fallback, so
                        // a bad value propagates as NumberFormatException.
                        Integer mdAttempt = 0;

                        try {
                            mdAttempt = Integer.parseInt(studentPerformaceProgressJson.getString("pp_attempt").toString());
                        }catch (NumberFormatException n){
                            n.printStackTrace();
                        }

                        Integer mdId = Integer.parseInt(studentPerformaceProgressJson.getString("pp_id").toString());

                        // get(...).toString() turns a JSON null into the text "null" instead of
                        // failing. A missing key still throws JSONException.
                        StudentPerformanceProgress studentPerformace = new StudentPerformanceProgress(mdId,
                                mdAttempt,
                                studentPerformaceProgressJson.get("pp_deliverable_file_url").toString(),
                                studentPerformaceProgressJson.get("pp_instructor_comments").toString(),
                                studentPerformaceProgressJson.getString("pp_platform"),
                                studentTeaching);

                        ApplicationDataContext.StudentPerformanceProgressSet.add(studentPerformace);

                        ApplicationDataContext.StudentPerformanceProgressSet.save();

                    } else {
                        // Performance rows are looked up through the old progress ID, so this must
                        // run before that row is removed.
                        ApplicationDataContext.StudentPerformanceProgressSet.fill(
                                "pp_student_tmaterial_progress = ?",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},
                                null);

                        // Borrado de datos de performance para el estudiante
                        if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
                            ApplicationDataContext.StudentPerformanceProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentPerformanceProgressSet.remove(0);
                            ApplicationDataContext.StudentPerformanceProgressSet.save();
                        }

                        // Borrado de datos de studentTeachingMaterialProgress para el estudiante
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Creacion de TeachingMaterialProgress para el estudiante
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                "C",
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                        // Same fallback as in the first branch: a bad pp_attempt becomes 0.
                        Integer mdAttempt = 0;

                        try {
                            mdAttempt = Integer.parseInt(studentPerformaceProgressJson.getString("pp_attempt").toString());
                        }catch (NumberFormatException n){
                            n.printStackTrace();
                        }

                        Integer mdId = Integer.parseInt(studentPerformaceProgressJson.getString("pp_id").toString());

                        StudentPerformanceProgress studentPerformace = new StudentPerformanceProgress(
                                mdId,
                                mdAttempt,
                                studentPerformaceProgressJson.get("pp_deliverable_file_url").toString(),
                                studentPerformaceProgressJson.get("pp_instructor_comments").toString(),
                                studentPerformaceProgressJson.getString("pp_platform"),

                                studentTeaching);

                        ApplicationDataContext.StudentPerformanceProgressSet.add(studentPerformace);

                        ApplicationDataContext.StudentPerformanceProgressSet.save();

                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true when the student's progress rows in the module are at least as many as the
     * teaching-material links in it. For example, 12 links and 12 rows gives true, and 12 links
     * and 11 rows gives false. Counts are compared, not specific materials, so a module with no
     * materials always passes. Any exception gives false.
     */
    public boolean validateFinishModuletoDownload(com.gp360.model.entities.Module module, Student student) {
        Integer totalMaterials = 0, totalMaterialStudent = 0;
        boolean response = false;
        try {
            // Counts one per teaching-material link reached through lesson and resource joins, so
            // a material linked through two resources counts twice. The module is matched by
            // mo_id.
            String query = "SELECT COUNT(te_teaching_material) as `totalMaterials` " +
                    "FROM cf_module " +
                    "JOIN cf_lesson ON le_module = cf_module.ID " +
                    "JOIN cf_lesson_educatinal_resource ON lc_lesson = cf_lesson.ID " +
                    "JOIN cf_teaching_material_educational_resource ON te_educational_resource = cf_lesson_educatinal_resource.ID " +
                    "WHERE mo_id = " + module.getId();

            ArrayList<HashMap<String,String>> result = AccesData.applicationDataContext.queryListHashMap(query, "DOWNLOAD_VALIDATE_FINISH_MODULE_2");

            // With no row or no count column, the total stays 0, and the check passes.
            if(result != null && result.size()>0){
                HashMap<String, String> row = result.get(0);

                if(row.containsKey("totalMaterials")){
                    // A null count makes parseInt throw, which lands in the catch and returns
                    // false.
                    totalMaterials = Integer.parseInt(row.get("totalMaterials"));
                }
            }

            // Counts every progress row of the student in the module's lessons, whatever its
            // status. Lessons are joined on the local ID, and the student is matched by getID().
            String queryStudentMaterials = "SELECT COUNT(cf_student_teaching_material_progress.ID) as `total_materials_student` " +
                    "FROM cf_module " +
                    "JOIN cf_lesson ON le_module = cf_module.ID " +
                    "JOIN cf_student_teaching_material_progress ON mp_lesson = cf_lesson.ID " +
                    "WHERE mo_id = " + module.getId() +
                    " AND mp_student = " + student.getID();

            result = AccesData.applicationDataContext.queryListHashMap(queryStudentMaterials, "DOWNLOAD_VALIDATE_FINISH_MODULE_2");

            if(result != null && result.size()>0){
                HashMap<String, String> row = result.get(0);

                if(row.containsKey("total_materials_student")){
                    totalMaterialStudent = Integer.parseInt(row.get("total_materials_student"));
                }
            }

            // Uses <=, so more progress rows than materials also counts as finished.
            if(totalMaterials <= totalMaterialStudent){
                response = true;
            }

        } catch (Exception e) {
            response = false;
            e.printStackTrace();
        }
        return response;
    }
}
