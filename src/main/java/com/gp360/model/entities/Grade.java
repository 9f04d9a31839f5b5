/*
 * Maps a school grade to cf_grade through Ada framework annotations, with one constant per column
 * name. The fields hold a unique required id, a name, references to the Institution and Career,
 * and four text audit fields. Setters cover the name, both references and the modifier fields. The
 * id, creator and creation date can be set only through the full constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * School grade, stored in cf_grade. Its parents (institution and career) must be stored first;
 * GradeSection and SubjectGrade point at it.
 */
@Table(name = Grade.GRADE_TABLE)
public class Grade extends Entity {

    public static final String GRADE_TABLE = "cf_grade";
    public static final String GRADE_ID = "gr_id";
    public static final String GRADE_NAME = "gr_name";
    public static final String GRADE_INSTITUTION = "gr_institution";
    public static final String GRADE_CAREER = "gr_career";
    public static final String GRADE_USER_CREATED = "gr_user_created";
    public static final String GRADE_DATE_CREATED = "gr_date_created";
    public static final String GRADE_USER_MODIFIED = "gr_user_modified";
    public static final String GRADE_DATE_MODIFIED = "gr_date_modified";

    /**
     * Unlike the other fields, id has no default value, so it is null after the empty constructor.
     */
    @TableField(name = GRADE_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer id;
    @TableField(name = GRADE_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String name = "";
    /**
     * References to the parent entities, null until set.
     */
    @TableField(name = GRADE_INSTITUTION, datatype = DATATYPE_ENTITY, required = false)
    private Institution institution;
    @TableField(name = GRADE_CAREER, datatype = DATATYPE_ENTITY, required = false)
    private Career career;
    /**
     * The audit fields, dates included, are text of up to 250 characters.
     */
    @TableField(name = GRADE_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";
    @TableField(name = GRADE_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateCreated = "";
    @TableField(name = GRADE_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";
    @TableField(name = GRADE_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateModified = "";

    /**
     * Empty constructor: the text fields stay "", and id and both references stay null.
     */
    public Grade() {
    }

    /**
     * Sets every column field in declaration order. A null institution or career is stored as is.
     */
    public Grade(Integer id, String name, Institution institution, Career career, String userCreated, String dateCreated, String userModified, String dateModified) {
        this.id = id;
        this.name = name;
        this.institution = institution;
        this.career = career;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces only the reference held by this Grade; the Institution object itself is left
     * unchanged.
     */
    public void setInstitution(Institution institution) {
        this.institution = institution;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    /**
     * Neither setUserModified nor setDateModified is called by the other setters, so the caller
     * must set them together with the change.
     */
    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
}
