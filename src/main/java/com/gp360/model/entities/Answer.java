/*
 * Maps one answer option of a question to the cf_answer table through Ada framework annotations,
 * with one constant per column name. Each row holds a server id, its text, an order, a
 * correct-answer flag, an optional image and a reference to its Question. The checked flag exists
 * only in memory and is read and set by the screen.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * An answer option in "cf_answer", tied to its parent Question.
 */
@Table(name = Answer.ANSWER_TABLE)
public class Answer extends Entity {

    public static final String ANSWER_TABLE = "cf_answer";
    public static final String ANSWER_ID = "an_id";
    public static final String ANSWER_VALUE = "an_value";
    public static final String ANSWER_ORDER = "an_order";
    public static final String ANSWER_IS_CORRECT = "an_is_correct";
    public static final String ANSWER_QUESTION = "an_question";
    public static final String ANSWER_IMAGE = "an_image";

    /**
     * Server id (an_id); it is what the progress upload sends as pe_answer.
     */
    @TableField(name = ANSWER_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer id = 0;
    @TableField(name = ANSWER_VALUE, datatype = DATATYPE_TEXT, required = false)
    private String value = "";
    @TableField(name = ANSWER_ORDER, datatype = DATATYPE_INTEGER, required = false)
    private Integer order = 0;
    /**
     * "Y" marks the correct answer.
     */
    @TableField(name = ANSWER_IS_CORRECT, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String isCorrect = "";
    /**
     * Stored as a reference to a Question entity (DATATYPE_ENTITY). It is null when built with the
     * empty constructor.
     */
    @TableField(name = ANSWER_QUESTION, datatype = DATATYPE_ENTITY, required = false)
    private Question question;
    @TableField(name = ANSWER_IMAGE, datatype = DATATYPE_TEXT, required = false)
    private String image = "";

    /**
     * Selection state of the answer row on screen (CheckBoxListAdapter). Not a column.
     */
    private boolean checked = false;

    /**
     * Empty constructor for building the entity without values; every field keeps its default.
     */
    public Answer() {
    }

    /**
     * Sets every column field. checked keeps its default of false.
     */
    public Answer(Integer id, String value, Integer order, String isCorrect, Question question, String image) {
        this.id = id;
        this.value = value;
        this.order = order;
        this.isCorrect = isCorrect;
        this.question = question;
        this.image = image;
    }

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the raw flag, so callers compare it with "Y" themselves.
     */
    public String getIsCorrect() {
        return isCorrect;
    }

    public String getImage() {
        return image;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this object, because checked has no TableField and is never written to the
     * table.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
