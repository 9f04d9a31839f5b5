package com.gp360.sync;
import android.util.Log;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentConceptOrderingProgress;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.StudentPracticeVerbalProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.WordGameWord;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSynchronization {

    /**
     * Applies one verbal-practice result from the server for this student. It creates or replaces
     * the teaching-material progress for the lesson and material, then stores a single
     * verbal-practice child under it. It does nothing when the lesson or material is not found
     * locally.
     */
    private void setVerbalPractice(JSONObject result, Student student){

        try{
            Log.e("GP", "/---------------------- PRACTICA VERBAL--------------------/");

            JSONObject tmp = (JSONObject) result.getJSONObject("teaching_material_progress");

            String lesson = tmp.getString("mp_lesson");
            String teachingMaterial = tmp.getString("mp_teaching_material");
            String studentId = tmp.getString("mp_student");

            try{

                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{ lesson},null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{ teachingMaterial},null);

                if(!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {


                    // A non-numeric mp_student makes parseInt throw NumberFormatException. Neither
                    // catch below handles it, so it reaches the caller. When the ids differ,
                    // nothing is written.
                    if (student.getId() == Integer.parseInt(studentId)) {

                        // The progress lookup uses the local IDs of the lesson and material found
                        // above, not the server ids in mp_lesson and mp_teaching_material.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                                new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                        student.getID().toString()}, null);


                        if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {

                            Log.e("GP", "tmp is empty");

                            // Verbal practice always stores status "C" here; the server's
                            // mp_status is not read. mp_version falls back to 0 when absent or not
                            // a number. Every other field read with getString must be present, or
                            // the JSONException ends the method.
                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), "C", student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                            // The parent row was saved just above. If verbal_practice_progress is
                            // missing or lacks a key, the JSONException stops the method here and
                            // the parent stays saved with no verbal-practice child.
                            JSONObject verbalPractice = (JSONObject) result.getJSONObject("verbal_practice_progress");

                            // The attempt count falls back to 0 when pv_attempt is absent.
                            // pv_answer_file and pv_platform are required.
                            StudentPracticeVerbalProgress spvp = new StudentPracticeVerbalProgress(0, verbalPractice.optInt("pv_attempt",0), object,
                                    verbalPractice.getString("pv_answer_file"), verbalPractice.getString("pv_platform"));

                            ApplicationDataContext.StudentVerbalPracticeProgressSet.add(spvp);
                            ApplicationDataContext.StudentVerbalPracticeProgressSet.save();

                        } else {

                            Log.e("GP", "tmp not is empty");

                            // The local ID has to be captured before remove(0). Once removed, the
                            // old row can no longer be read from the set, and this ID is the only
                            // key for finding its verbal-practice child.
                            String idTmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                            // The replace order is always: flag the existing row with status 3,
                            // remove it from the set, save, then add and save the new row. The new
                            // row is never added while the old one is still in the set.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), "C", student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                            // Old verbal-practice rows are found through the removed parent's
                            // local ID, captured in idTmp.
                            ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ? ", new String[]{idTmp}, null);

                            if(!ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()) {

                                ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0).setStatus(3);
                                ApplicationDataContext.StudentVerbalPracticeProgressSet.remove(0);

                                ApplicationDataContext.StudentVerbalPracticeProgressSet.save();

                            }

                            JSONObject verbalPractice = (JSONObject) result.getJSONObject("verbal_practice_progress");

                            StudentPracticeVerbalProgress spvp = new StudentPracticeVerbalProgress(0, verbalPractice.optInt("pv_attempt",0), object,
                                    verbalPractice.getString("pv_answer_file"), verbalPractice.getString("pv_platform"));

                            ApplicationDataContext.StudentVerbalPracticeProgressSet.add(spvp);
                            ApplicationDataContext.StudentVerbalPracticeProgressSet.save();


                        }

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
     * Applies one concept-ordering result for this student. It writes the teaching-material
     * progress, its concept-ordering progress, and one row per entry in ordering_concept_progress.
     * If a progress row already exists for the lesson, material and student, the old row and its
     * children are flagged with status 3 and removed before the new ones are written.
     */
    private void setConceptOrdering(JSONObject result, Student student) {

        try {

            Log.e("GP", "setConceptOrdering");
            JSONObject tmp = (JSONObject) result.getJSONObject("teaching_material_progress");

            String lesson = tmp.getString("mp_lesson");
            String teachingMaterial = tmp.getString("mp_teaching_material");
            String studentId = tmp.getString("mp_student");

            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{lesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{teachingMaterial}, null);

                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {

                    if (student.getId() == Integer.parseInt(studentId)) {

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                                new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                        student.getID().toString()}, null);

                        if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {

                            // Unlike verbal practice, the status here is taken from mp_status as
                            // sent by the server.
                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), tmp.getString("mp_status"), student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            JSONObject conceptOrdering = (JSONObject) result.getJSONObject("concept_ordering_progress");

                            // po_attempt is read as a string and parsed. A value that is not a
                            // whole number throws NumberFormatException past both catches. By this
                            // point the teaching-material progress row is already saved.
                            StudentConceptOrderingProgress spvp = new StudentConceptOrderingProgress(0, Integer.valueOf(conceptOrdering.getString("po_attempt")), object);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.add(spvp);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                            // Each entry pairs the concept being ordered with the concept the
                            // student answered. Only the answered concept's local ID string is
                            // stored, together with pc_is_correct as sent.
                            JSONArray arrayObjects = result.getJSONArray("ordering_concept_progress");

                            for (int i = 0; i < arrayObjects.length(); i++) {

                                JSONObject objArray = arrayObjects.getJSONObject(i);

                                String cop = objArray.getString("pc_ordering_concept");
                                String op = objArray.getString("pc_answered");

                                OrderingConcept oc = getOrderingConcept(cop);

                                OrderingConcept oc2 = getOrderingConcept(op);

                                ApplicationDataContext.OrderingConceptSet.fill("oc_id = ? ", new String[]{}, null);

                                // Entries whose answered concept does not resolve are skipped. The
                                // rest of the array is still processed.
                                if(oc2 != null) {

                                    StudentOrderingConceptProgress soc = new StudentOrderingConceptProgress(0, oc, spvp, oc2.getID().toString(), objArray.getString("pc_is_correct"));
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.add(soc);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();

                                }

                            }

                        } else {

                            Log.e("GP", "borrar existente");

                            // Captured before removal for the same reason: it is the key for
                            // finding the old concept-ordering progress row.
                            String idTmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{idTmp},null);

                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{idTmp},null);

                            // idSop stays empty when the old row had no concept-ordering progress.
                            // That skips the per-concept cleanup, since there is no parent ID to
                            // search by.
                            String idSop = "";

                            if(!ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()) {

                                idSop = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString();
                                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setStatus(3);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.remove(0);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.save();
                            }

                            if(!idSop.equalsIgnoreCase("")) {

                                // Per-concept rows are found through the concept-ordering
                                // progress's local ID, not through the teaching-material progress.
                                ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ? ", new String[]{idSop}, null);

                                for (int i = 0; i < ApplicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {

                                    ApplicationDataContext.StudentOrderingConceptProgressSet.get(i).setStatus(3);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.remove(i);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();

                                }

                            }


                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), tmp.getString("mp_status"), student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            JSONObject conceptOrdering = (JSONObject) result.getJSONObject("concept_ordering_progress");

                            StudentConceptOrderingProgress spvp = new StudentConceptOrderingProgress(0, Integer.valueOf(conceptOrdering.getString("po_attempt")), object);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.add(spvp);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                            JSONArray arrayObjects = result.getJSONArray("ordering_concept_progress");

                            for (int i = 0; i < arrayObjects.length(); i++) {

                                JSONObject objArray = arrayObjects.getJSONObject(i);

                                String cop = objArray.getString("pc_ordering_concept");
                                String op = objArray.getString("pc_answered");

                                OrderingConcept oc = getOrderingConcept(cop);

                                OrderingConcept oc2 = getOrderingConcept(op);

                                // In this path an entry is stored only when both the ordered
                                // concept and the answered concept resolve.
                                if(oc2 != null && oc != null) {

                                    StudentOrderingConceptProgress soc = new StudentOrderingConceptProgress(0, oc, spvp, oc2.getID().toString(), objArray.getString("pc_is_correct"));
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.add(soc);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();

                                }
                            }

                        }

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
     * Returns the first OrderingConcept whose oc_id matches, or null when the framework throws. It
     * refills the shared OrderingConceptSet on every call.
     */
    private OrderingConcept getOrderingConcept(String idObject) {

        OrderingConcept m = null;

        try {

            ApplicationDataContext.OrderingConceptSet.fill("oc_id = ? ",new String[]{idObject},null);

            m = ApplicationDataContext.OrderingConceptSet.get(0);

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        return m;
    }

    private Question getQuestion(String idObject) {

        Question m = null;

        try {

            ApplicationDataContext.QuestionSet.fill("qe_id = ? ",new String[]{idObject},null);

            m = ApplicationDataContext.QuestionSet.get(0);

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * Returns the first Answer with a matching an_id. It returns null both when none matches and
     * when the framework throws, so callers cannot tell the two apart.
     */
    private Answer getAnswer(String idObject) {

        Log.e("GP", "search answer " + idObject);
        Answer m = null;

        try {

            ApplicationDataContext.AnswerSet.fill("an_id = ? ",new String[]{idObject},null);

            if(!ApplicationDataContext.AnswerSet.isEmpty()) {

                m = ApplicationDataContext.AnswerSet.get(0);

            }

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * Returns the first WordGameWord with a matching gw_id, or null when none matches or the
     * framework throws.
     */
    private WordGameWord getWordGameWord(String idObject) {

        WordGameWord m = null;

        try {

            ApplicationDataContext.WordGameWordSet.fill("gw_id = ? ",new String[]{idObject},null);

            if(!ApplicationDataContext.WordGameWordSet.isEmpty()) {

                m = ApplicationDataContext.WordGameWordSet.get(0);

            }

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * Stores only the teaching-material progress for a support file; no child rows are written.
     * Unlike the other setters, mp_student is not compared with the student passed in, so the row
     * is always keyed to that student.
     */
    private void setSupportFileSync(JSONObject result, Student student) {

        StudentTeachingMaterialProgress object;
        int version;

        try {

            JSONObject tmp = (JSONObject) result.getJSONObject("teaching_material_progress");
            // The version falls back to 0 when mp_version is absent or not numeric.
            version = tmp.optInt("mp_version", 0);

            try {

                // Values are read with get(...).toString(), so numeric ids and other non-string
                // JSON values are turned into text. Any missing key still throws JSONException.
                ApplicationDataContext.LessonSet.fill("le_id =  ? ", new String[]{ tmp.get("mp_lesson").toString()}, null);
                Lesson lesson = ApplicationDataContext.LessonSet.get(0);

                ApplicationDataContext.TeachingMaterialSet.fill("tm_id =  ? ", new String[]{ tmp.get("mp_teaching_material").toString()}, null);
                TeachingMaterial teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);

                if(ApplicationDataContext.LessonSet.size() > 0  && ApplicationDataContext.TeachingMaterialSet.size() > 0) {

                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    student.getID().toString()}, null);

                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {


                        // mp_status is passed through as text, and the version comes from the
                        // fallback above.
                        object = new StudentTeachingMaterialProgress(tmp.get("mp_date_start").toString(),
                                                                     tmp.get("mp_date_end").toString(),
                                                                     tmp.get("mp_score").toString(),
                                                                     tmp.get("mp_status").toString(), student,
                                                                     teachingMaterial,
                                                                     tmp.get("mp_professor_comments").toString(),
                                                                     version,
                                                                     tmp.get("mp_date_professor_check").toString(),
                                                                     lesson,
                                                                     "");


                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                    } else {

                        // An existing row is replaced the same way as in the other setters: flag
                        // it with status 3, remove it, save, then add the new row.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();



                        object = new StudentTeachingMaterialProgress(tmp.get("mp_date_start").toString(),
                                tmp.get("mp_date_end").toString(),
                                tmp.get("mp_score").toString(),
                                tmp.get("mp_status").toString(), student,
                                teachingMaterial,
                                tmp.get("mp_professor_comments").toString(),
                                version,
                                tmp.get("mp_date_professor_check").toString(),
                                lesson,
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }

            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
