/*
 * Maps a named character with an image value onto the cf_dialog_character table and links it to a
 * Dialog entity. DialogLine holds a link to one of these characters as well as to a dialog.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_dialog_character")
public class DialogCharacter extends Entity {

    public static final String DIALOG_CHARACTER_ID = "dc_id";
    public static final String DIALOG_CHARACTER_NAME = "dc_name";
    public static final String DIALOG_CHARACTER_IMAGE = "dc_image";
    public static final String DIALOG_CHARACTER_DIALOG = "dc_dialog";

    /**
     * idWeb is the required, unique column and starts at 0 until it is set.
     */
    @TableField(name = DIALOG_CHARACTER_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    @TableField(name = DIALOG_CHARACTER_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String name = "";
    /**
     * The image is text with no length limit and defaults to an empty string, while the name is
     * capped at 250 characters.
     */
    @TableField(name = DIALOG_CHARACTER_IMAGE, datatype = DATATYPE_TEXT, required = false)
    private String image = "";
    /**
     * This entity-typed link to the Dialog stays null on an instance built with the no-argument
     * constructor.
     */
    @TableField(name = DIALOG_CHARACTER_DIALOG, datatype = DATATYPE_ENTITY, required = false)
    private Dialog dialog;

    public DialogCharacter() {
    }

    /**
     * Assigns all four arguments as given, so a null name or image replaces its empty-string
     * default.
     */
    public DialogCharacter(Integer idWeb, String name, String image, Dialog dialog) {
        this.idWeb = idWeb;
        this.name = name;
        this.image = image;
        this.dialog = dialog;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Replaces the link to the dialog. Null is accepted.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
