/*
 * Records one word game attempt count tied to a student's teaching material progress, stored in
 * cf_student_word_game_progress through the ada Entity annotations. Word-level answers in
 * StudentWordGameWordProgress point back to an instance of this class.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = StudentWordGameProgress.STUDENT_WORD_GAME_PROGRESS_TABLE)
public class StudentWordGameProgress extends Entity {

    public static final String STUDENT_WORD_GAME_PROGRESS_TABLE = "cf_student_word_game_progress";
    public static final String STUDENT_WORD_GAME_PROGRESS_ID = "pg_id";
    public static final String STUDENT_WORD_GAME_PROGRESS_ATTEMPT = "pg_attempt";
    public static final String STUDENT_WORD_GAME_PROGRESS_STUDENT_TM_PROGRESS = "pg_student_tm_progress";

    /**
     * The id column is marked neither required nor unique and starts at 0, so the annotation does
     * not stop two records from holding the same id.
     */
    @TableField(name = STUDENT_WORD_GAME_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = false, unique = false)
    private Integer id =  0;
    /**
     * The attempt and the teaching material progress link are both marked required, yet the
     * attempt starts at 0 while the link starts null until it is set.
     */
    @TableField(name = STUDENT_WORD_GAME_PROGRESS_ATTEMPT, datatype = DATATYPE_INTEGER,required = true)
    private Integer attempt = 0 ;
    @TableField(name = STUDENT_WORD_GAME_PROGRESS_STUDENT_TM_PROGRESS, datatype = DATATYPE_ENTITY, maxLength = 0, required = true)
    private StudentTeachingMaterialProgress studentTmProgress;


    public StudentWordGameProgress() {
    }

    public StudentWordGameProgress(Integer id, Integer attempt, StudentTeachingMaterialProgress studentTmProgress) {
        this.id = id;
        this.attempt = attempt;
        this.studentTmProgress = studentTmProgress;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
}
