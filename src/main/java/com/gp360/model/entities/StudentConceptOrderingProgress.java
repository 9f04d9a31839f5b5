/*
 * Records a student's attempt count at a concept-ordering activity in
 * cf_student_concept_ordering_progress. Each record is attached to the
 * StudentTeachingMaterialProgress it belongs to. The class has plain accessors and a constructor
 * that assigns values unchanged.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_student_concept_ordering_progress")
public class StudentConceptOrderingProgress extends Entity {

    public static final String STUDENT_CONCEPT_ORDERING_PROGRESS_ID = "po_id";
    public static final String STUDENT_CONCEPT_ORDERING_PROGRESS_ATTEMPT = "po_attempt";
    public static final String STUDENT_CONCEPT_ORDERING_PROGRESS_STUDENT_TM_PROGRESS = "po_student_tm_progress";

    /**
     * Unlike the book-progress id, this id column is optional. Both it and attempt default to 0,
     * so a new record starts at id 0 with 0 attempts.
     */
    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_CONCEPT_ORDERING_PROGRESS_ID, required = false)
    private Integer idWeb = 0;

    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_CONCEPT_ORDERING_PROGRESS_ATTEMPT, required = false)
    private Integer attempt = 0;

    /**
     * The parent progress link is optional and may be null.
     */
    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_CONCEPT_ORDERING_PROGRESS_STUDENT_TM_PROGRESS, required = false)
    private StudentTeachingMaterialProgress studentTmProgress;

    public StudentConceptOrderingProgress() {
    }

    /**
     * Values, including null or negative counts, are stored as given.
     */
    public StudentConceptOrderingProgress(Integer idWeb, Integer attempt, StudentTeachingMaterialProgress studentTmProgress) {
        this.idWeb = idWeb;
        this.attempt = attempt;
        this.studentTmProgress = studentTmProgress;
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


}
