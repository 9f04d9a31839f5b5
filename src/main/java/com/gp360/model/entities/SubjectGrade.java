/*
 * Pairs a Subject with a Grade as one row of cf_subject_grade through the ada Entity annotations,
 * and the inline M:N note marks it as the link between the two. Besides the id and the two links,
 * each record stores who created and last changed it and when, all as text.
 * SubjectGradeSchoolCycle points to instances of this class to place a subject-grade pair in a
 * school cycle.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = SubjectGrade.SUBJECT_GRADE_TABLE)
public class SubjectGrade extends Entity {

    public static final String SUBJECT_GRADE_TABLE = "cf_subject_grade";
    public static final String SUBJECT_GRADE_ID = "sg_id";
    public static final String SUBJECT_GRADE_SUBJECT = "sg_subject";
    public static final String SUBJECT_GRADE_GRADE = "sg_grade";
    public static final String SUBJECT_GRADE_USER_CREATED = "sg_user_created";
    public static final String SUBJECT_GRADE_DATE_CREATED = "sg_date_created";
    public static final String SUBJECT_GRADE_USER_MODIFIED = "sg_user_modified";
    public static final String SUBJECT_GRADE_DATE_MODIFIED = "sg_date_modified";
    /**
     * A relative API path ending in "id/", kept with the column constants although no field here
     * maps to it.
     */
    public static final String SUBJECT_GRADE_URL_GET_API  = "api/estructures/estructure/type/subject_grade/id/";


    /**
     * The four audit fields, user and date for creation and for modification, are text capped at
     * 250 characters and default to empty strings. Nothing in this class fills them in
     * automatically.
     */
    @TableField(name = SUBJECT_GRADE_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";

    @TableField(name = SUBJECT_GRADE_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateCreated = "";

    @TableField(name = SUBJECT_GRADE_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";

    @TableField(name = SUBJECT_GRADE_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateModified = "";

    /**
     * The id is required and unique but has no default, so it is null after the no-argument
     * constructor.
     */
    @TableField(name = SUBJECT_GRADE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer id ;

    /**
     * Both links are optional and start null, so a row can lack its subject or its grade.
     */
    @TableField(name = SUBJECT_GRADE_SUBJECT, datatype = DATATYPE_ENTITY, required = false)
    private Subject subject;

    @TableField(name = SUBJECT_GRADE_GRADE, datatype = DATATYPE_ENTITY, required = false)//M:N
    private Grade grade;

    public SubjectGrade() {
    }

    /**
     * Takes the id, the subject and the grade, then the four audit strings with the created pair
     * before the modified pair. Null arguments are stored as given.
     */
    public SubjectGrade(Integer id, Subject subject, Grade grade, String userCreated, String dateCreated, String userModified, String dateModified) {
        this.id = id;
        this.subject = subject;
        this.grade = grade;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject Subject) {
        this.subject = Subject;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public String getUserCreated() {
        return userCreated;
    }

    public void setUserCreated(String userCreated) {
        this.userCreated = userCreated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getUserModified() {
        return userModified;
    }

    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
}
