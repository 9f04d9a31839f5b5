/*
 * Maps a dialog onto the cf_dialog table. A dialog holds a title, instructions and a link to a
 * TeachingMaterial entity. DialogCharacter and DialogLine in this package each hold an entity link
 * to a Dialog, so one dialog instance can be shared by several characters and lines.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Dialog.DIALOG_TABLE)
public class Dialog extends Entity {

    public static final String DIALOG_TABLE = "cf_dialog";
    public static final String DIALOG_ID = "da_id";
    public static final String DIALOG_TITLE = "da_title";
    public static final String DIALOG_INSTRUCTIONS = "da_instructions";
    public static final String DIALOG_USER_CREATED = "da_user_created";
    public static final String DIALOG_DATE_CREATED = "da_date_created";
    public static final String DIALOG_USER_MODIFIED = "da_user_modified";
    public static final String DIALOG_DATE_MODIFIED = "da_date_modified";
    public static final String DIALOG_STATUS = "da_status";
    public static final String DIALOG_TEACHING_MATERIAL = "da_teaching_material";

    /**
     * idWeb is the required, unique column and starts at 0. Dialogs left at the default would hold
     * the same value in this column.
     */
    @TableField(name = DIALOG_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    /**
     * The title is capped at 250 characters and defaults to an empty string.
     */
    @TableField(name = DIALOG_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";
    /**
     * Instructions have no length limit and default to an empty string, so a getter never returns
     * null on an empty dialog.
     */
    @TableField(name = DIALOG_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";
    /**
     * This entity-typed link to TeachingMaterial has no default and stays null until it is set.
     */
    @TableField(name = DIALOG_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public Dialog() {
    }

    /**
     * Assigns all four arguments as given, so null arguments are stored in place of the defaults.
     */
    public Dialog(Integer idWeb, String title, String instructions, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.teachingMaterial = teachingMaterial;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    /**
     * Replaces the link. Null is accepted without a check.
     */
    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
