/*
 * Records a dictation attempt for a student, the attempt count and the answer text, in
 * cf_student_dictation_progress. Each record is linked to the StudentTeachingMaterialProgress it
 * belongs to. Values pass through the constructor and setters unchanged.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_student_dictation_progress")
public class StudentDictationProgress extends Entity {

    public static final String STUDENT_DICTATION_PROGRESS_ID = "pd_id";
    public static final String STUDENT_DICTATION_PROGRESS_ATTEMPT = "pd_attempt";
    public static final String STUDENT_DICTATION_PROGRESS_STUDENT_TM_PROGRESS = "pd_student_tm_progress";
    public static final String STUDENT_DICTATION_PROGRESS_ANSWER = "pd_answer";

    /**
     * The id and attempt both default to 0 and are optional columns.
     */
    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_DICTATION_PROGRESS_ID, required = false)
    private Integer idWeb = 0;

    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_DICTATION_PROGRESS_ATTEMPT, required = false)
    private Integer attempt = 0;

    /**
     * The answer has no declared length limit and starts as an empty string.
     */
    @TableField(datatype = DATATYPE_TEXT, name = STUDENT_DICTATION_PROGRESS_ANSWER, required = false)
    private String answer = "";

    /**
     * Optional parent link, null until it is set.
     */
    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_DICTATION_PROGRESS_STUDENT_TM_PROGRESS, required = false)
    private StudentTeachingMaterialProgress studentTmProgress;

    public StudentDictationProgress() {

    }

    /**
     * The parameter order differs from the field order, since the progress link comes before
     * answer. Swapping the last two arguments will not compile, because their types differ.
     */
    public StudentDictationProgress(Integer idWeb, Integer attempt, StudentTeachingMaterialProgress studentTmProgress, String answer) {
        this.idWeb = idWeb;
        this.attempt = attempt;
        this.studentTmProgress = studentTmProgress;
        this.answer = answer;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public Integer getAttempt() {
        return attempt;
    }

    public void setAttempt(Integer attempt) {
        this.attempt = attempt;
    }

    public StudentTeachingMaterialProgress getStudentTmProgress() {
        return studentTmProgress;
    }

    public void setStudentTmProgress(StudentTeachingMaterialProgress studentTmProgress) {
        this.studentTmProgress = studentTmProgress;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
