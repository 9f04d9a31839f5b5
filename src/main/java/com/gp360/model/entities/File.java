/*
 * Maps a file record to the cf_file table through the Ada entity base class, with a column-name
 * constant, an annotated field and a getter and setter for each of its six columns. The identifier
 * starts at 0 and the text fields start as empty strings. The teaching material link is another
 * entity that stays null until it is set.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Clase que representa a un archivo.
 */
@Table(name = File.FILE_TABLE)
public class File extends Entity {
    public static final String FILE_TABLE = "cf_file";
    public static final String FILE_ID = "fi_id";
    public static final String FILE_TITLE = "fi_title";
    public static final String FILE_INSTRUCTIONS = "fi_instructions";
    public static final String FILE_SOURCE = "fi_source";
    public static final String FILE_DESCRIPTION = "fi_description";
    public static final String FILE_TEACHING_MATERIAL = "fi_teaching_material";

    /**
     * Required and unique identifier; its initial 0 means an unset instance still holds a value
     * for this column.
     */
    @TableField(name = FILE_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;

    @TableField(name = FILE_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";

    @TableField(name = FILE_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";

    /**
     * Source allows up to 400 characters, while instructions and description carry no maxLength at
     * all.
     */
    @TableField(name = FILE_SOURCE, datatype = DATATYPE_TEXT, required = false, maxLength = 400)
    private String source = "";

    @TableField(name = FILE_DESCRIPTION, datatype = DATATYPE_TEXT, required = false)
    private String description = "";

    @TableField(name = FILE_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public File() {
    }

    /**
     * Assigns each argument directly, so null text arguments replace the empty-string defaults and
     * a null material leaves the link empty.
     */
    public File(Integer idWeb, String title, String instructions, String source, String description, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.source = source;
        this.description = description;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
