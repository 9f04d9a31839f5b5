package com.gp360.sync;
import android.util.Log;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentConceptOrderingProgress;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.StudentQuestionProgress;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes student progress received as JSON into the local tables of ApplicationDataContext. Each
 * step reloads a shared entity set with fill and then works on its first rows, so the order of
 * fill calls matters.
 */
public class DataSynchronization {

    /**
     * Replaces this student's questionnaire result for one lesson and teaching material with the
     * payload from "student_tm_progress", "student_questionarie_progress" and
     * "student_question_progress". Any existing teaching material progress is removed first,
     * together with its questionnaire progress and question rows. The new teaching material
     * progress is stored with status "C" in both branches, whatever the payload holds.
     */
    private void setQuestionarie(JSONObject information, Student student){
        try{
            JSONObject progress = information.getJSONObject("student_tm_progress");
            String aux_lesson = progress.getString("mp_lesson");
            String aux_material = progress.getString("mp_teaching_material");
            String aux_std = progress.getString("mp_student");

            try{
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{aux_lesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{aux_material}, null);

                // Progress is touched only when the lesson and the teaching material already exist
                // locally and the payload belongs to this student; otherwise nothing is removed or
                // written. mp_student must be numeric, because a NumberFormatException from
                // parseInt is caught by neither handler here.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(aux_std)){
                    // The lookup uses the local IDs of the rows found by their server ids (le_id,
                    // tm_id), not the raw payload strings.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);
                    if (!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        try {
                            // The local ID is read before the row is removed, because it is the
                            // key that finds the questionnaire progress linked to this row.
                            String id_tmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                            Log.i("GP", "questionarie - delete tmp");

                            ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ? ", new String[]{id_tmp}, null);
                            // This ID is captured before removal for the same reason: it keys the
                            // question progress rows fetched next.
                            String id_qp = ApplicationDataContext.StudentQuestionarieProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentQuestionarieProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentQuestionarieProgressSet.remove(0);
                            ApplicationDataContext.StudentQuestionarieProgressSet.save();
                            Log.i("GP", "questionarie - delete sqp");

                            ApplicationDataContext.StudentQuestionProgressSet.fill("pe_student_qu_progress = ? ", new String[]{id_qp}, null);
                            Log.i("GP", "questionarie - delete questions = " + ApplicationDataContext.StudentQuestionProgressSet.size());
                            for (int i = 0; i < ApplicationDataContext.StudentQuestionProgressSet.size(); i++) {
                                ApplicationDataContext.StudentQuestionProgressSet.get(i).setStatus(3);
                                ApplicationDataContext.StudentQuestionProgressSet.remove(i);
                                ApplicationDataContext.StudentQuestionProgressSet.save();
                                Log.i("GP", "questionarie - delete qp");
                            }

                            //Teaching Material Progress
                            StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                    progress.getString("mp_date_start"),
                                    progress.getString("mp_date_end"),
                                    progress.getString("mp_score"),
                                    "C",
                                    student,
                                    ApplicationDataContext.TeachingMaterialSet.get(0),
                                    progress.getString("mp_professor_comments"),
                                    progress.optInt("mp_version", 0),
                                    progress.getString("mp_date_professor_check"),
                                    ApplicationDataContext.LessonSet.get(0),
                                    "");
                            // The parent is saved before the child that references it. The
                            // teaching material progress goes first, then the questionnaire
                            // progress built on it, then the question rows built on that.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                            Log.i("GP", "questionarie save tmp");

                            //Questionarie Progress
                            JSONObject sqp = information.getJSONObject("student_questionarie_progress");
                            // pq_opportunity falls back to 0 when it is absent or not numeric.
                            // pq_finish is required.
                            StudentQuestionarieProgress student_questionarie_new = new StudentQuestionarieProgress(
                                    0,
                                    sqp.optInt("pq_opportunity", 0),
                                    student_tm_progress_new,
                                    sqp.getString("pq_finish")
                            );
                            ApplicationDataContext.StudentQuestionarieProgressSet.add(student_questionarie_new);
                            ApplicationDataContext.StudentQuestionarieProgressSet.save();
                            Log.i("GP", "questionarie save sqp");

                            //Question Progress
                            JSONArray array_qp = information.getJSONArray("student_question_progress");
                            // An empty array leaves the new questionnaire progress with no
                            // question rows.
                            for (int j = 0; j < array_qp.length(); j++) {
                                JSONObject qp = array_qp.getJSONObject(j);
                                String aux_question = qp.getString("pe_question");
                                String aux_answer = qp.getString("pe_answer");
                                Question question = getQuestion(aux_question);
                                Answer answer = getAnswer(aux_answer);
                                // pe_note and pe_image_position fall back to 0 when absent.
                                // pe_question, pe_answer, pe_answered and pe_review are required,
                                // and a missing one ends the method with earlier rows already
                                // saved.
                                StudentQuestionProgress student_question_new = new StudentQuestionProgress(
                                        question,
                                        student_questionarie_new,
                                        qp.getString("pe_answered"),
                                        answer,
                                        qp.optInt("pe_note", 0),
                                        qp.optInt("pe_image_position", 0),
                                        qp.getString("pe_review")
                                );
                                ApplicationDataContext.StudentQuestionProgressSet.add(student_question_new);
                                ApplicationDataContext.StudentQuestionProgressSet.save();
                                Log.i("GP", "questionarie save qp");
                            }

                        } catch (AdaFrameworkException ada_exception) {
                            ada_exception.printStackTrace();
                        }
                    }else{
                        //Teaching Material Progress
                        StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                progress.getString("mp_date_start"),
                                progress.getString("mp_date_end"),
                                progress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                progress.getString("mp_professor_comments"),
                                progress.optInt("mp_version", 0),
                                progress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );
                        // No earlier progress exists for this student, lesson and material, so the
                        // same records are created without any removal.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        //Questionarie Progress
                        JSONObject sqp = information.getJSONObject("student_questionarie_progress");
                        StudentQuestionarieProgress student_questionarie_new = new StudentQuestionarieProgress(
                                0,
                                sqp.optInt("pq_opportunity", 0),
                                student_tm_progress_new,
                                sqp.getString("pq_finish")
                        );
                        ApplicationDataContext.StudentQuestionarieProgressSet.add(student_questionarie_new);
                        ApplicationDataContext.StudentQuestionarieProgressSet.save();
                        Log.i("GP", "questionarie save sqp");

                        //Question Progress
                        JSONArray array_qp = information.getJSONArray("student_question_progress");
                        for (int j = 0; j < array_qp.length(); j++) {
                            JSONObject qp = array_qp.getJSONObject(j);
                            String aux_question = qp.getString("pe_question");
                            String aux_answer = qp.getString("pe_answer");

                            Question question = getQuestion(aux_question);
                            Answer answer = getAnswer(aux_answer);
                            StudentQuestionProgress student_question_new = new StudentQuestionProgress(
                                    question,
                                    student_questionarie_new,
                                    qp.getString("pe_answered"),
                                    answer,
                                    qp.optInt("pe_note", 0),
                                    qp.optInt("pe_image_position", 0),
                                    qp.getString("pe_review")
                            );
                            ApplicationDataContext.StudentQuestionProgressSet.add(student_question_new);
                            ApplicationDataContext.StudentQuestionProgressSet.save();
                            Log.i("GP", "questionarie save qp");
                        }
                    }
                }

            }catch (AdaFrameworkException ada_exception){
                // Storage errors are only printed. Removals and saves done before the failure are
                // kept.
                ada_exception.printStackTrace();
            }
        }catch (JSONException json_exception){
            // A missing required key ends the method here. Anything removed or saved before that
            // point stays as it is.
            json_exception.printStackTrace();
        }
    }

    /**
     * Does the same as setQuestionarie for concept ordering. The teaching material progress is
     * rebuilt from "student_tm_progress", the concept ordering progress from
     * "student_concept_ordering_progress" and its ordering rows from
     * "student_ordering_concept_progress". Unlike setQuestionarie, the status is taken from
     * "mp_status" in the payload.
     */
    private void setParingConcept(JSONObject information, Student student){
        try{
            Log.e("GP", "setParingConcept");
            JSONObject progress = information.getJSONObject("student_tm_progress");
            String aux_lesson = progress.getString("mp_lesson");
            String aux_material = progress.getString("mp_teaching_material");
            String aux_std = progress.getString("mp_student");

            try{
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{aux_lesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{aux_material}, null);

                // Nothing happens unless the lesson and material exist locally and the payload is
                // for this student. A non-numeric mp_student throws NumberFormatException, which
                // is not caught here.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(aux_std)){
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);
                    // Empty means there is no earlier progress, so records are only created.
                    // Otherwise the else branch removes the old rows first.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //Teaching Material Progress
                        StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                progress.getString("mp_date_start"),
                                progress.getString("mp_date_end"),
                                progress.getString("mp_score"),
                                progress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                progress.getString("mp_professor_comments"),
                                progress.optInt("mp_version", 0),
                                progress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        //Concept Ordering Progress
                        JSONObject scp = information.getJSONObject("student_concept_ordering_progress");
                        // po_attempt arrives as a string and is parsed with Integer.valueOf. A
                        // non-numeric value throws NumberFormatException, which neither handler
                        // catches.
                        StudentConceptOrderingProgress student_concept_progress_new = new StudentConceptOrderingProgress(
                                0,
                                Integer.valueOf(scp.getString("po_attempt")),
                                student_tm_progress_new
                        );

                        ApplicationDataContext.StudentConceptOrderingProgressSet.add(student_concept_progress_new);
                        ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                        //Ordering Concept Progress
                        JSONArray array_soc = information.getJSONArray("student_ordering_concept_progress");
                        for (int j = 0; j < array_soc.length(); j++) {
                            JSONObject soc = array_soc.getJSONObject(j);
                            String a_ordering = soc.getString("pc_ordering_concept");
                            String a_answered = soc.getString("pc_answered");
                            OrderingConcept ordering = getOrderingConcept(a_ordering);
                            OrderingConcept answered = getOrderingConcept(a_answered);
                            // Entries whose ordering or answered concept is not found locally are
                            // skipped. The saved rows can therefore be fewer than the array
                            // length, and may even be none.
                            if(ordering != null && answered != null){
                                // The answered concept is stored as its local ID in text form, not
                                // as the pc_answered value from the payload.
                                StudentOrderingConceptProgress student_soc_new = new StudentOrderingConceptProgress(
                                        0,
                                        ordering,
                                        student_concept_progress_new,
                                        answered.getID().toString(),
                                        soc.getString("pc_is_correct")
                                );
                                ApplicationDataContext.StudentOrderingConceptProgressSet.add(student_soc_new);
                                ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                            }
                        }


                    }else{
                        try {
                            Log.e("GP", "borrar existente");
                            // The ID is read before removal because it keys the concept ordering
                            // progress lookup below.
                            String id_tmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{id_tmp}, null);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{id_tmp}, null);
                            // This stays empty when no concept ordering progress exists for the
                            // removed row. The check below then skips the ordering concept rows
                            // entirely.
                            String id_cp = "";
                            if(!ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()){
                                id_cp = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString();
                                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setStatus(3);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.remove(0);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.save();
                            }

                            if(!id_cp.equalsIgnoreCase("")){
                                ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ? ", new String[]{id_cp}, null);
                                for (int i = 0; i < ApplicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.get(i).setStatus(3);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.remove(i);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                                }
                            }

                            //Teaching Material Progress
                            StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                    progress.getString("mp_date_start"),
                                    progress.getString("mp_date_end"),
                                    progress.getString("mp_score"),
                                    progress.getString("mp_status"),
                                    student,
                                    ApplicationDataContext.TeachingMaterialSet.get(0),
                                    progress.getString("mp_professor_comments"),
                                    progress.optInt("mp_version", 0),
                                    progress.getString("mp_date_professor_check"),
                                    ApplicationDataContext.LessonSet.get(0),
                                    ""
                            );
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                            // The new parent is saved before the concept ordering progress and the
                            // ordering rows that reference it are built.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            //Concept Ordering Progress
                            JSONObject scp = information.getJSONObject("student_concept_ordering_progress");
                            StudentConceptOrderingProgress student_concept_progress_new = new StudentConceptOrderingProgress(
                                    0,
                                    Integer.valueOf(scp.getString("po_attempt")),
                                    student_tm_progress_new
                            );

                            ApplicationDataContext.StudentConceptOrderingProgressSet.add(student_concept_progress_new);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                            //Ordering Concept Progress
                            JSONArray array_soc = information.getJSONArray("student_ordering_concept_progress");
                            for (int j = 0; j < array_soc.length(); j++) {
                                JSONObject soc = array_soc.getJSONObject(j);
                                String a_ordering = soc.getString("pc_ordering_concept");
                                String a_answered = soc.getString("pc_answered");

                                OrderingConcept ordering = getOrderingConcept(a_ordering);
                                OrderingConcept answered = getOrderingConcept(a_answered);
                                if(ordering != null && answered != null) {
                                    StudentOrderingConceptProgress student_soc_new = new StudentOrderingConceptProgress(
                                            0,
                                            ordering,
                                            student_concept_progress_new,
                                            answered.getID().toString(),
                                            soc.getString("pc_is_correct")
                                    );
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.add(student_soc_new);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                                }

                            }

                        }catch (AdaFrameworkException ada){
                            // Storage errors are only printed, and the old rows already removed
                            // stay removed.
                            ada.printStackTrace();
                        }
                    }
                }

            }catch (AdaFrameworkException ada_exception){
                // Any storage error from the lookups or the create path is printed and the method
                // returns.
                ada_exception.printStackTrace();
            }
        }catch (JSONException json_exception){
            // A missing required key, such as mp_status or pc_is_correct, ends the method here.
            // Earlier removals and saves are kept.
            json_exception.printStackTrace();
        }
    }

}
