/*
 * Maps a questionnaire to the cf_questionarie table through Ada framework annotations. It holds a
 * title, instructions, two integer counts and an orderImportant value, and links to a
 * TeachingMaterial entity. Question and QuestionarieImage point to it through their own entity
 * fields, so it keeps no list of them itself. Text fields start empty and counts at 0 after the
 * no-argument constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Questionarie.QUESTIONARIE_TABLE)
public class Questionarie extends Entity{

    public static final String QUESTIONARIE_TABLE = "cf_questionarie";
    public static final String QUESTIONARIE_ID = "qu_id";
    public static final String QUESTIONARIE_TITLE = "qu_title";
    public static final String QUESTIONARIE_INSTRUCTIONS = "qu_instructions";
    public static final String QUESTIONARIE_QUESTIONS_TO_SHOW = "qu_questions_to_show";
    public static final String QUESTIONARIE_MAX_SHOW= "qu_max_show";
    public static final String QUESTIONARIE_ORDER_IMPORTANT = "qu_order_important";
    public static final String QUESTIONARIE_TEACHING_MATERIAL = "qu_teaching_material";

    /**
     * qu_id is required and declared unique, so saved questionnaires need distinct idWeb values.
     */
    @TableField(name = QUESTIONARIE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;
    @TableField(name = QUESTIONARIE_TITLE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String title = "";
    @TableField(name = QUESTIONARIE_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";
    /**
     * questionsToShow and maxShow are separate integer columns that both default to 0; nothing in
     * this class relates one to the other or checks their range.
     */
    @TableField(name = QUESTIONARIE_QUESTIONS_TO_SHOW, datatype = DATATYPE_INTEGER, required = false)
    private Integer questionsToShow = 0;
    @TableField(name = QUESTIONARIE_MAX_SHOW, datatype = DATATYPE_INTEGER, required = false)
    private Integer maxShow = 0;
    /**
     * Kept as text rather than an integer or boolean, so later code must compare against whatever
     * exact string was stored.
     */
    @TableField(name = QUESTIONARIE_ORDER_IMPORTANT, datatype = DATATYPE_TEXT, required = false)
    private String orderImportant = "";
    @TableField(name = QUESTIONARIE_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public Questionarie() {
    }

    /**
     * Arguments are assigned as given, including nulls, which replace the empty and zero defaults.
     */
    public Questionarie(Integer idWeb, String title, String instructions,
                        Integer questionsToShow, Integer maxShow, String orderImportant,
                        TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.questionsToShow = questionsToShow;
        this.maxShow = maxShow;
        this.orderImportant = orderImportant;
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

    public Integer getQuestionsToShow() {
        return questionsToShow;
    }

    public void setQuestionsToShow(Integer questionsToShow) {
        this.questionsToShow = questionsToShow;
    }

    public Integer getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(Integer maxShow) {
        this.maxShow = maxShow;
    }

    public String getOrderImportant() {
        return orderImportant;
    }

    public void setOrderImportant(String orderImportant) {
        this.orderImportant = orderImportant;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
