package com.gp360.sync;
import android.util.Log;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentInvestigationProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.StudentWordGameProgress;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.StudentWritingLabProgress;
import com.gp360.model.entities.WordGameWord;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies progress records from server JSON into the local Ada sets on ApplicationDataContext.
 * Every method refills the same shared static sets, so get(0) always refers to the latest fill,
 * and calls must not run in parallel.
 */
public class DataSynchronization {

    private void setInvestigation(JSONObject investigation, Student student) {

        try {
            JSONObject studentTeachingMaterialProgress = investigation.getJSONObject("teaching_material_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);
                // A record is written only when the lesson and the teaching material both exist
                // locally and mp_student matches this student. Otherwise the method returns with
                // no change and no log. A non-numeric mp_student throws NumberFormatException,
                // which neither catch handles, so it reaches the caller.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    String tmpId = "";
                    // The lookup uses the local IDs of the rows just matched by le_id and tm_id,
                    // not the raw JSON values.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    // Both branches build the record the same way. Status is always "C" here,
                    // while setDialog and setAnagram take mp_status from the JSON. mp_version and
                    // pi_attempt default to 0 when absent, but every key read with getString must
                    // be present.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        // A missing key from here on throws JSONException after stmp is already
                        // saved. The teaching material progress row then stays without its
                        // investigation row.
                        JSONObject studentInvestigationProgress = investigation.getJSONObject("investigation_progress");
                        // stmp is saved first so that this child is linked to a stored parent.
                        StudentInvestigationProgress sip = new StudentInvestigationProgress(0,
                                studentInvestigationProgress.optInt("pi_attempt", 0),
                                studentInvestigationProgress.getString("pi_deliverable_file_url"),
                                studentInvestigationProgress.getString("pi_instructor_comments"),
                                stmp,
                                studentInvestigationProgress.getString("pi_platform"));

                        ApplicationDataContext.StudentInvestigationProgressSet.add(sip);
                        ApplicationDataContext.StudentInvestigationProgressSet.save();
                    } else {
                        // The ID is read before remove(0) because the child lookup below still
                        // needs it after the entity has left the set.
                        tmpId = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                        // An existing record is never updated in place. It is marked with status
                        // 3, removed and saved, and a fresh record is then built from the JSON.
                        // Only the first match is replaced, so any other rows for the same lesson,
                        // material and student stay.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Children are found by the removed parent's ID, and only the first one is
                        // removed.
                        ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ? ", new String[]{tmpId}, null);
                        if (!ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()) {
                            ApplicationDataContext.StudentInvestigationProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentInvestigationProgressSet.remove(0);
                            ApplicationDataContext.StudentInvestigationProgressSet.save();
                        }

                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        JSONObject studentInvestigationProgress = investigation.getJSONObject("investigation_progress");
                        StudentInvestigationProgress sip = new StudentInvestigationProgress(0,
                                studentInvestigationProgress.optInt("pi_attempt", 0),
                                studentInvestigationProgress.getString("pi_deliverable_file_url"),
                                studentInvestigationProgress.getString("pi_instructor_comments"),
                                stmp,
                                studentInvestigationProgress.getString("pi_platform"));

                        ApplicationDataContext.StudentInvestigationProgressSet.add(sip);
                        ApplicationDataContext.StudentInvestigationProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                // Ada errors are printed and swallowed here, and JSON errors the same way in the
                // outer catch. The caller gets no signal, and any saves already made stay.
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as setInvestigation. The child here is a writing lab progress row read
     * from the pw_ keys, and the status is fixed to "C".
     */
    private void setWritingLab(JSONObject writingLab, Student student) {
        try {
            JSONObject studentTeachingMaterialProgress = writingLab.getJSONObject("teaching_material_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    String tmpId = "";
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // A missing writing_lab_progress object throws after stmp is saved, which
                        // leaves the parent row without its child.
                        JSONObject writingLabProgress = writingLab.getJSONObject("writing_lab_progress");
                        StudentWritingLabProgress swlp = new StudentWritingLabProgress(0,
                                writingLabProgress.optInt("pw_attempt", 0),
                                writingLabProgress.getString("pw_deliverable_file_url"),
                                writingLabProgress.getString("pw_instructor_comments"),
                                stmp,
                                writingLabProgress.getString("pw_platform"));
                        ApplicationDataContext.StudentWritingLabProgressSet.add(swlp);
                        ApplicationDataContext.StudentWritingLabProgressSet.save();
                    } else {
                        tmpId = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The writing lab child is found through pw_student_tm_progress using the
                        // removed parent's ID. Only the first match is removed.
                        ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ? ", new String[]{tmpId}, null);
                        if (!ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()) {
                            ApplicationDataContext.StudentWritingLabProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentWritingLabProgressSet.remove(0);
                            ApplicationDataContext.StudentWritingLabProgressSet.save();
                        }


                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        JSONObject writingLabProgress = writingLab.getJSONObject("writing_lab_progress");
                        StudentWritingLabProgress swlp = new StudentWritingLabProgress(0,
                                writingLabProgress.optInt("pw_attempt", 0),
                                writingLabProgress.getString("pw_deliverable_file_url"),
                                writingLabProgress.getString("pw_instructor_comments"),
                                stmp,
                                writingLabProgress.getString("pw_platform"));
                        ApplicationDataContext.StudentWritingLabProgressSet.add(swlp);
                        ApplicationDataContext.StudentWritingLabProgressSet.save();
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
     * Dialog progress has no child row, so only the teaching material progress is replaced. Its
     * JSON is read from "student_tm_progress", unlike the other methods, and the status comes from
     * mp_status.
     */
    private void setDialog(JSONObject dialog, Student student) {

        try {
            JSONObject studentTeachingMaterialProgress = dialog.getJSONObject("student_tm_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                    } else {

                        // The record is replaced by delete and re-create as elsewhere. No ID is
                        // kept because there is no child to look up.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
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

    /**
     * Anagram progress spans three levels. A teaching material progress has one word game progress
     * linked to it. That word game progress has one word progress for each entry in
     * word_game_word_progress.
     */
    private void setAnagram(JSONObject anagram, Student student) {
        try {
            JSONObject studentTeachingMaterialProgress = anagram.getJSONObject("teaching_material_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);

                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    String tmpId = "";
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // pg_attempt defaults to 0 when absent. The word game progress is linked
                        // to stmp, which is saved first.
                        JSONObject wordGameProgressJson = anagram.getJSONObject("word_game_progress");
                        StudentWordGameProgress wordGameProgress = new StudentWordGameProgress(
                                0,
                                wordGameProgressJson.optInt("pg_attempt", 0),
                                stmp
                        );
                        ApplicationDataContext.StudentWordGameProgressSet.add(wordGameProgress);
                        ApplicationDataContext.StudentWordGameProgressSet.save();

                        // Each word entry is saved as soon as it is built. A missing key in entry
                        // n throws after entries 0 to n-1 are stored, so only part of the list is
                        // kept. An empty array leaves a word game progress with no word rows.
                        JSONArray wordGameWordProgress = anagram.getJSONArray("word_game_word_progress");
                        for (int i = 0; i < wordGameWordProgress.length(); i++) {
                            JSONObject current = wordGameWordProgress.getJSONObject(i);
                            // Each word row references the WordGameWord that getWordGameWord
                            // resolves from pw_word_game_word. pw_answered, pw_answer and
                            // pw_is_correct are passed on as strings.
                            WordGameWord wgw = getWordGameWord(current.getString("pw_word_game_word"));

                            StudentWordGameWordProgress wgwp = new StudentWordGameWordProgress(0, current.getString("pw_answered"), current.getString("pw_answer"), current.getString("pw_is_correct"), wgw, wordGameProgress);
                            ApplicationDataContext.StudentWordGameWordProgressSet.add(wgwp);
                            ApplicationDataContext.StudentWordGameWordProgressSet.save();
                        }
                    } else {
                        // Deletion runs from the parent to the word game progress and then to the
                        // word progress rows, because each lookup needs the ID of the row above
                        // it.
                        tmpId = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(3);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        Log.e("GP", "Anagram -- delete tmp");

                        // Only the first word game progress of the old parent is removed, and its
                        // ID drives the word lookup below.
                        ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ", new String[]{tmpId}, null);
                        String wgId = "";
                        if (!ApplicationDataContext.StudentWordGameProgressSet.isEmpty()) {
                            wgId = ApplicationDataContext.StudentWordGameProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentWordGameProgressSet.get(0).setStatus(3);
                            ApplicationDataContext.StudentWordGameProgressSet.remove(0);
                            ApplicationDataContext.StudentWordGameProgressSet.save();
                        }

                        ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ", new String[]{wgId}, null);
                        for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet.size(); i++) {
                            ApplicationDataContext.StudentWordGameWordProgressSet.get(i).setStatus(3);
                            ApplicationDataContext.StudentWordGameWordProgressSet.remove(i);
                            ApplicationDataContext.StudentWordGameWordProgressSet.save();
                        }

                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        JSONObject wordGameProgressJson = anagram.getJSONObject("word_game_progress");
                        // The new word game progress is saved before the loop because every word
                        // row below is linked to it.
                        StudentWordGameProgress wordGameProgress = new StudentWordGameProgress(
                                0,
                                wordGameProgressJson.optInt("pg_attempt", 0),
                                stmp
                        );
                        ApplicationDataContext.StudentWordGameProgressSet.add(wordGameProgress);
                        ApplicationDataContext.StudentWordGameProgressSet.save();

                        // Same per-entry save as the create branch. A missing key part-way through
                        // keeps the earlier entries and drops the rest.
                        JSONArray wordGameWordProgress = anagram.getJSONArray("word_game_word_progress");
                        for (int i = 0; i < wordGameWordProgress.length(); i++) {
                            JSONObject current = wordGameWordProgress.getJSONObject(i);
                            WordGameWord wgw = getWordGameWord(current.getString("pw_word_game_word"));

                            StudentWordGameWordProgress wgwp = new StudentWordGameWordProgress(0, current.getString("pw_answered"), current.getString("pw_answer"), current.getString("pw_is_correct"), wgw, wordGameProgress);
                            ApplicationDataContext.StudentWordGameWordProgressSet.add(wgwp);
                            ApplicationDataContext.StudentWordGameWordProgressSet.save();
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

}
