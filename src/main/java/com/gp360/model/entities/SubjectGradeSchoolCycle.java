/*
 * Places a SubjectGrade pair in a SchoolCycle as one row of cf_subject_grade_school_cycle through
 * the ada Entity annotations, with the table name written inline rather than as a constant. Its
 * three fields are set through the constructor or the setters, and neither checks the values.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_subject_grade_school_cycle")
public class SubjectGradeSchoolCycle extends Entity {

    public static final String SUBJECT_GRADE_SCHOOL_CYCLE_ID = "sgsc_id";
    public static final String SUBJECT_GRADE_SCHOOL_CYCLE_SUBJECT_GRADE = "sgsc_subject_grade";
    public static final String SUBJECT_GRADE_SCHOOL_CYCLE_SCHOOL_CYCLE = "sgsc_school_cycle";


    /**
     * The id is required and unique with no default, so it stays null until it is set.
     */
    @TableField(name = SUBJECT_GRADE_SCHOOL_CYCLE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer id ;

    /**
     * The subject-grade link is required, while the school cycle link below is optional and may
     * stay null.
     */
    @TableField(name = SUBJECT_GRADE_SCHOOL_CYCLE_SUBJECT_GRADE, datatype = Entity.DATATYPE_ENTITY, required = true)
    private SubjectGrade subjectGrade;

    @TableField(name = SUBJECT_GRADE_SCHOOL_CYCLE_SCHOOL_CYCLE, datatype = Entity.DATATYPE_ENTITY, required = false)
    private SchoolCycle schoolCycle ;


    public SubjectGradeSchoolCycle() {
    }

    /**
     * Sets all three values up front. A null
     * argument is stored as given.
     */
    public SubjectGradeSchoolCycle(Integer id, SubjectGrade subjectGrade, SchoolCycle schoolCycle) {
        this.id = id;
        this.subjectGrade = subjectGrade;
        this.schoolCycle = schoolCycle;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public SubjectGrade getSubjectGrade() {
        return subjectGrade;
    }

    public void setSubjectGrade(SubjectGrade subjectGrade) {
        this.subjectGrade = subjectGrade;
    }

    public SchoolCycle getSchoolCycle() {
        return schoolCycle;
    }

    public void setSchoolCycle(SchoolCycle schoolCycle) {
        this.schoolCycle = schoolCycle;
    }
}
