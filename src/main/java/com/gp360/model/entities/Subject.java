/*
 * Maps a subject of an institution to the cf_subject table through the ada Entity annotations,
 * holding an id, a name, a description and a required institution link. SubjectGrade points to
 * this class to pair a subject with a grade.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Subject.SUBJECT_TABLE)
public class Subject extends Entity {

    public static final String SUBJECT_TABLE  = "cf_subject";
    public static final String SUBJECT_ID  = "su_id";
    public static final String SUBJECT_NAME  = "su_name";
    public static final String SUBJECT_DESCRIPTION  = "su_description";
    public static final String SUBJECT_INSTITUTION  = "su_institution";
    /**
     * This is not a column name but a relative API path ending in "id/", kept alongside the column
     * constants.
     */
    public static final String SUBJECT_URL_GET_API = "api/estructures/estructure/type/subject/id/";

    /**
     * The name and description are capped at 250 characters and start empty.
     */
    @TableField(name = SUBJECT_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String name = "";

    @TableField(name = SUBJECT_DESCRIPTION, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String description = "";

    /**
     * Together with the institution link, id is one of two required fields and the only unique
     * one. It has no default, so it stays null until it is set.
     */
    @TableField(name = SUBJECT_ID, datatype = DATATYPE_INTEGER, required = true,  unique = true, maxLength = 0)
    private Integer id ;

    @TableField(name = SUBJECT_INSTITUTION, datatype = DATATYPE_ENTITY, required = true)
    private Institution institution;

    public Subject() {
    }

    public Subject(Integer id, String name, String description, Institution institution) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.institution = institution;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Institution getInstitution() {
        return institution;
    }

    public void setInstitution(Institution institution) {
        this.institution = institution;
    }


}
