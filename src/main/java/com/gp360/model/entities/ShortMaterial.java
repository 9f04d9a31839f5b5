/*
 * Maps a short piece of material onto the cf_short_material table: its title, instructions, body
 * text and image reference, linked to the TeachingMaterial it belongs to. The table name comes
 * from a class constant, so the @Table annotation and any code using SHORT_MATERIAL_TABLE stay in
 * step. The rest of the class is plain accessors.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = ShortMaterial.SHORT_MATERIAL_TABLE)
public class ShortMaterial extends Entity {

    public static final String SHORT_MATERIAL_ID = "sm_id";
    public static final String SHORT_MATERIAL_TITLE = "sm_title";
    public static final String SHORT_MATERIAL_INSTRUCTIONS = "sm_instructions";
    public static final String SHORT_MATERIAL_TEXT = "sm_text";
    public static final String SHORT_MATERIAL_IMAGE = "sm_image";
    public static final String SHORT_MATERIAL_TEACHING_MATERIAL = "sm_teaching_material";
    public static final String SHORT_MATERIAL_TABLE = "cf_short_material";

    /**
     * Declared required and unique, and it starts at 0 rather than null, so a ShortMaterial built
     * with the no-argument constructor already carries an id of 0 until setIdWeb replaces it.
     */
    @TableField(datatype = DATATYPE_INTEGER, name= SHORT_MATERIAL_ID, required = true, unique = true)
    private Integer idWeb = 0;

    /**
     * Only the title has a maxLength of 250; instructions, text and image declare no limit. Column
     * names here repeat the SHORT_MATERIAL_* constants as literals, so rename both together.
     */
    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "sm_title" , required = false)
    private String title = "";

    @TableField(datatype = DATATYPE_TEXT, name = "sm_instructions" , required = false)
    private String instructions = "";

    @TableField(datatype = DATATYPE_TEXT, name = "sm_text" , required = false)
    private String text = "";

    @TableField(datatype = DATATYPE_TEXT, name = "sm_image" , required = false)
    private String image = "";

    /**
     * The parent material link is optional, so teachingMaterial may be null.
     */
    @TableField(datatype = DATATYPE_ENTITY, name = "sm_teaching_material" , required = false)
    private TeachingMaterial teachingMaterial;

    public ShortMaterial() {
    }

    /**
     * Arguments are stored as given, so passing null replaces the empty-string and zero defaults.
     */
    public ShortMaterial(Integer idWeb, String title, String instructions, String text,
                         String image, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.text = text;
        this.image = image;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
