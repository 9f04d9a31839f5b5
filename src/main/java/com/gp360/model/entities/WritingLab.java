/*
 * Holds one writing-lab record (type, title, delivery type, instructions, who created or modified
 * it and when, a one-character status, and an optional TeachingMaterial) as a row of
 * cf_writing_lab, mapped through the Ada framework's @Table and @TableField annotations. The
 * primary key field idWeb starts at 0 and the text fields start at "", so an object made with the
 * no-arg constructor already has non-null values everywhere except teachingMaterial. The getters
 * and setters only read and replace these fields, and no checks run here; rules such as maxLength
 * and required are declared on the annotations.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_writing_lab")
public class WritingLab extends Entity{

    public static final String WRITING_LAB_TABLE = "cf_writing_lab";

    public static final String WRITING_LAB_ID = "wl_id";
    public static final String WRITING_LAB_TYPE = "wl_type";
    public static final String WRITING_LAB_TITLE = "wl_title";
    public static final String WRITING_LAB_DELIVERY_TYPE = "wl_delivery_type";
    public static final String WRITING_LAB_INSTRUCTIONS = "wl_instructions";
    public static final String WRITING_LAB_USER_CREATED = "wl_user_created";
    public static final String WRITING_LAB_DATE_CREATED = "wl_date_created";
    public static final String WRITING_LAB_USER_MODIFIED = "wl_user_modified";
    public static final String WRITING_LAB_DATE_MODIFIED = "wl_date_modified";
    public static final String WRITING_LAB_STATUS = "wl_status";
    public static final String WRITING_LAB_TEACHING_MATERIAL = "wl_teaching_material";
    
    /**
     * Keeps the field defaults: idWeb 0, every text field "" and teachingMaterial null.
     */
    public WritingLab() { }

    // id del servidor (webserver)
    @TableField(name = WRITING_LAB_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;

    /**
     * Java field names differ from some column names (idWeb maps to wl_id, statusWriting to
     * wl_status), so queries must use the constants, not the field names.
     */
    @TableField(name = WRITING_LAB_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String type = "";

    @TableField(name = WRITING_LAB_TITLE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String title = "";

    @TableField(name = WRITING_LAB_DELIVERY_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String deliveryType = "";
    
    @TableField(name = WRITING_LAB_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";

    @TableField(name = WRITING_LAB_USER_CREATED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userCreated = "";

    /**
     * Dates are kept as text of at most 50 characters, so any sorting or parsing is left to
     * callers and follows whatever string format they store.
     */
    @TableField(name = WRITING_LAB_DATE_CREATED, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String dateCreated = "";

    @TableField(name = WRITING_LAB_USER_MODIFIED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userModified = "";

    @TableField(name = WRITING_LAB_DATE_MODIFIED, datatype = DATATYPE_TEXT,  maxLength = 50, required = false)
    private String dateModified = "";
    
    /**
     * maxLength 1 allows a single-character status code; "" is the default meaning no status set.
     */
    @TableField(name = WRITING_LAB_STATUS, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
    private String statusWriting = "";
    
    /**
     * Optional link to a TeachingMaterial row; it stays null unless set through the full
     * constructor or setTeachingMaterial.
     */
    @TableField(name = WRITING_LAB_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    /**
     * Unlike the no-arg constructor this applies no defaults, so any null argument is stored as
     * null, including idWeb, which is declared required.
     */
    public WritingLab( Integer idWeb, String type, String title, String deliveryType, String instructions,
                String userCreated, String dateCreated, String userModified, String dateModified, String statusWriting,
                TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.type = type;
        this.title = title;
        this.deliveryType = deliveryType;
        this.instructions = instructions;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.statusWriting = statusWriting;
        this.teachingMaterial = teachingMaterial;
    }
    
    public Integer getIdWeb() {
        return idWeb;
    }

    /**
     * Accepts null because the field is an Integer; the required flag on wl_id is declared on the
     * annotation, not checked here.
     */
    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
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

    public String getStatusWriting() {
        return statusWriting;
    }

    public void setStatusWriting(String statusWriting) {
        this.statusWriting = statusWriting;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    /**
     * Passing null clears the link, which the column allows because it is not required.
     */
    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }

}
