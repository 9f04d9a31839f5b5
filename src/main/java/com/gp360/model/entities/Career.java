/*
 * Maps a career record onto the cf_career table and links each career to an Institution entity.
 * Each annotated field becomes one column, named by the public constants. Besides a name and a
 * description, a career keeps the user and the date of its creation and of its last modification,
 * all as plain text. It is built empty or from all fields at once, then handled through getters
 * and setters.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_career")
public class Career extends Entity {

    /**
     * This is a relative API path ending in id/, ready for a career id to be appended to form the
     * full path.
     */
    public static final String CAREER_URL_GET_API = "api/estructures/estructure/type/career/id/";
    public static final String CAREER_ID = "ca_id";
    public static final String CAREER_NAME = "ca_name";
    public static final String CAREER_DESCRIPTION = "ca_description";
    public static final String CAREER_USER_CREATED = "ca_user_created";
    public static final String CAREER_DATE_CREATED = "ca_date_created";
    public static final String CAREER_USER_MODIFIED = "ca_user_modified";
    public static final String CAREER_DATE_MODIFIED = "ca_date_modified";
    public static final String CAREER_INSTITUTION = "ca_institution";
    public static final String CAREER_CAREER_MINEDUC = "ca_career_MINEDUC";
    
    /**
     * All text columns share a 250-character limit and start as empty strings, so on an empty
     * career the getters return "" rather than null.
     */
    @TableField(name = CAREER_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String name = "";
    @TableField(name = CAREER_DESCRIPTION, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String description = "";
    @TableField(name = CAREER_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";
    /**
     * Creation and modification dates are stored as text, so comparing or sorting them depends on
     * the format the strings already have.
     */
    @TableField(name = CAREER_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateCreated = "";
    @TableField(name = CAREER_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";
    @TableField(name = CAREER_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateModified = "";
    /**
     * Unlike the text fields, id has no initializer. It is null until set, even though its column
     * is marked required and unique.
     */
    @TableField(name = CAREER_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer id;
    /**
     * This entity-typed column holds the linked Institution, which stays null on a career built
     * with the no-argument constructor.
     */
    @TableField(name = CAREER_INSTITUTION, datatype = DATATYPE_ENTITY, required = false, maxLength = 0)
    private Institution institution;

    public Career() {
    }

    /**
     * Assigns all eight arguments as given, so a null text argument replaces its empty-string
     * default.
     */
    public Career(Integer id, String name, String description, String userCreated, String dateCreated, String userModified, String dateModified, Institution institution) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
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

    public Institution getInstitution() {
        return institution;
    }

    /**
     * Replaces the linked institution. A null value is accepted without a check.
     */
    public void setInstitution(Institution institution) {
        this.institution = institution;
    }
}
