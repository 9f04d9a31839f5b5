/*
 * Models a word game as a row of cf_word_game, holding a type, a title, instructions, horizontal
 * and vertical dimensions, and an optional entity-typed link to a TeachingMaterial. Unlike the
 * other entities, these fields have no initializers; the no-arg constructor sets the defaults (0
 * and empty strings) and leaves teachingMaterial null. The full constructor first applies those
 * same defaults and then overwrites every field with its argument.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = WordGame.WORD_GAME_TABLE)
public class WordGame extends Entity {

    public static final String WORD_GAME_TABLE = "cf_word_game";

    public static final String WORD_GAME_ID = "wg_id";
    public static final String WORD_GAME_TYPE = "wg_type";
    public static final String WORD_GAME_TITLE = "wg_title";
    public static final String WORD_GAME_INSTRUCTIONS = "wg_instructions";
    public static final String WORD_GAME_DIM_HORIZONTAL = "wg_dim_horizontal";
    public static final String WORD_GAME_DIM_VERTICAL = "wg_dim_vertical";
    public static final String WORD_GAME_TEACHING_MATERIAL = "wg_teaching_material";

    /**
     * Has no initializer; each constructor assigns it, so it is null only when null is passed in.
     */
    @TableField( name = WordGame.WORD_GAME_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb;

    /**
     * Free text of up to 250 characters; the class does not interpret the value.
     */
    @TableField( name = WordGame.WORD_GAME_TYPE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String type;

    @TableField( name = WordGame.WORD_GAME_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title;

    @TableField( name = WordGame.WORD_GAME_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions;

    /**
     * Horizontal and vertical dimensions as optional integer columns; both are set to 0 by either
     * constructor before any argument is applied.
     */
    @TableField( name = WordGame.WORD_GAME_DIM_HORIZONTAL, datatype = DATATYPE_INTEGER, required = false)
    private Integer dimHorizontal;

    @TableField( name = WordGame.WORD_GAME_DIM_VERTICAL, datatype = DATATYPE_INTEGER, required = false)
    private Integer dimVertical;

    @TableField( name = WordGame.WORD_GAME_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    /**
     * Defaults are set here rather than on the fields, so a new field needs its default added
     * here, or it starts null.
     */
    public WordGame(){
        this.idWeb = 0;
        this.type = "";
        this.title = "";
        this.instructions = "";
        this.dimHorizontal = 0;
        this.dimVertical = 0;
    }

    /**
     * The default assignments are overwritten by the argument assignments that follow, so the
     * result matches the arguments exactly; passing null for title, for example, leaves title null
     * rather than empty.
     */
    public WordGame(Integer idWeb, String type, String title, String instructions, Integer dimHorizontal, Integer dimVertical, TeachingMaterial teachingMaterial) {
        this.idWeb = 0;
        this.type = "";
        this.title = "";
        this.instructions = "";
        this.dimHorizontal = 0;
        this.dimVertical = 0;
        this.idWeb = idWeb;
        this.type = type;
        this.title = title;
        this.instructions = instructions;
        this.dimHorizontal = dimHorizontal;
        this.dimVertical = dimVertical;
        this.teachingMaterial= teachingMaterial;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Integer getDimHorizontal() {
        return dimHorizontal;
    }

    public void setDimHorizontal(Integer dimHorizontal) {
        this.dimHorizontal = dimHorizontal;
    }

    public Integer getDimVertical() {
        return dimVertical;
    }

    public void setDimVertical(Integer dimVertical) {
        this.dimVertical = dimVertical;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
