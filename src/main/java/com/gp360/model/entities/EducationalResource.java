/*
 * Maps an educational resource to the cf_educational_resource table via the Ada entity base class,
 * pairing each annotated field with a column-name constant and exposing it through getters and
 * setters. Besides the column names it holds a relative API path string. All text fields start as
 * empty strings. The integer id has no initializer and stays null until the constructor or setId
 * assigns it, even though its column is declared required and unique.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Clase que representa a los recursos educativos.
 */
@Table(name = "cf_educational_resource")
public class EducationalResource extends Entity {
    /**
     * Relative path ending in "id/", so concatenating an identifier gives a full path: appending
     * 12 yields "api/estructures/estructure/type/educational_resource/id/12".
     */
    static public final String EDUCATIONAL_RESOURC_URL_GET_API = "api/estructures/estructure/type/educational_resource/id/";
    public static final String EDUCATIONAL_RESOURCE_ID = "er_id";
    public static final String EDUCATIONAL_RESOURCE_EDUCATIONAL_RESOURCE_TYPE = "er_educational_resource_type";
    public static final String EDUCATIONAL_RESOURCE_USCREATED = "er_user_created";
    public static final String EDUCATIONAL_RESOURCE_DATE_CREATED = "er_date_created";
    public static final String EDUCATIONAL_RESOURCE_USMODIFIED = "er_user_modified";
    public static final String EDUCATIONAL_RESOURCE_DATE_MODIFIED = "er_date_modified";
    public static final String EDUCATIONAL_RESOURCE_STATUS = "er_status";
    public static final String EDUCATIONAL_RESOURCE_KEY = "er_key";
    public static final String EDUCATIONAL_RESOURCE_INSTRUCTIONS = "er_instructions";

    /**
     * Has no default value, so getId returns null on an instance built with the no-argument
     * constructor.
     */
    @TableField(name = EDUCATIONAL_RESOURCE_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer id;

    @TableField(name = EDUCATIONAL_RESOURCE_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";

    @TableField(name = EDUCATIONAL_RESOURCE_EDUCATIONAL_RESOURCE_TYPE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String educationalResourceType = "";

    @TableField(name = EDUCATIONAL_RESOURCE_USCREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String uscreated = "";

    /**
     * Both date columns are text capped at 250 characters, so values are stored exactly as the
     * caller formats them.
     */
    @TableField(name = EDUCATIONAL_RESOURCE_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateCreated = "";

    @TableField(name = EDUCATIONAL_RESOURCE_USMODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String usmodified = "";

    @TableField(name = EDUCATIONAL_RESOURCE_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateModified = "";

    /**
     * Status holds at most one character.
     */
    @TableField(name = EDUCATIONAL_RESOURCE_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String statusEducationalResource = "";

    /**
     * Free-text key of up to 250 characters; only the id column is marked unique, so the key is
     * not declared unique.
     */
    @TableField(name = EDUCATIONAL_RESOURCE_KEY, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String key = "";

    public EducationalResource() {
    }

    /**
     * The parameter order puts educationalResourceType before instructions, the reverse of the
     * field declarations, so callers must follow this signature. Eight String arguments in a row
     * mean a swap still compiles, and a null argument overwrites the empty-string default.
     */
    public EducationalResource(Integer id, String educationalResourceType, String instructions, String uscreated, String dateCreated, String usmodified, String dateModified, String statusEducationalResource, String key) {
        this.id = id;
        this.educationalResourceType = educationalResourceType;
        this.instructions = instructions;
        this.uscreated = uscreated;
        this.dateCreated = dateCreated;
        this.usmodified = usmodified;
        this.dateModified = dateModified;
        this.statusEducationalResource = statusEducationalResource;
        this.key = key;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEducationalResourceType() {
        return educationalResourceType;
    }

    public void setEducationalResourceType(String educationalResourceType) {
        this.educationalResourceType = educationalResourceType;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getUscreated() {
        return uscreated;
    }

    public void setUscreated(String uscreated) {
        this.uscreated = uscreated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getUsmodified() {
        return usmodified;
    }

    public void setUsmodified(String usmodified) {
        this.usmodified = usmodified;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getStatusEducationalResource() {
        return statusEducationalResource;
    }

    public void setStatusEducationalResource(String statusEducationalResource) {
        this.statusEducationalResource = statusEducationalResource;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stores the key as given, including null or an empty string.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
