/*
 * Maps a question to the cf_question table through Ada framework annotations, storing each field
 * in the column named by its constant and holding a Questionarie as a linked entity. It keeps the
 * statement, an image reference, a type, an answer count, an order number, and who created and
 * last modified it and when. Every text field starts empty and every number at 0, so after the
 * no-argument constructor only the Questionarie link is null.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Question.QUESTION_TABLE)
public class Question extends Entity{

    public static final String QUESTION_TABLE = "cf_question";
    public static final String QUESTION_ID = "qe_id";
    public static final String QUESTION_STATEMENT = "qe_statement";
    public static final String QUESTION_IMAGE = "qe_image";
    public static final String QUESTION_TYPE = "qe_type";
    public static final String QUESTION_ANSWERS_TO_SHOW = "qe_answers_to_show";
    public static final String QUESTION_USER_CREATED = "qe_user_created";
    public static final String QUESTION_DATE_CREATED = "qe_date_created";
    public static final String QUESTION_USER_MODIFIED = "qe_user_modified";
    public static final String QUESTION_DATE_MODIFIED = "qe_date_modified";
    public static final String QUESTION_QUESTIONARIE = "qe_questionarie";
    public static final String QUESTION_ORDER = "qe_order";

    /**
     * qe_id is required and declared unique, so leaving the default 0 on more than one question
     * gives them the same value in a unique column.
     */
    @TableField(name = QUESTION_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;
    @TableField(name = QUESTION_STATEMENT, datatype = DATATYPE_TEXT, required = false)
    private String statement = "";
    @TableField(name = QUESTION_IMAGE, datatype = DATATYPE_TEXT, required = false)
    private String image = "";
    @TableField(name = QUESTION_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String type = "";
    /**
     * This annotation leaves required unset, unlike its neighbours, so it takes whatever default
     * the framework's annotation defines.
     */
    @TableField(name = QUESTION_ANSWERS_TO_SHOW, datatype = DATATYPE_INTEGER)
    private Integer answersToShow = 0;
    /**
     * Creator and modifier are text of up to 250 characters, and their dates are text of up to 50.
     * Dates therefore keep whatever string format the caller supplies rather than a date type.
     */
    @TableField(name = QUESTION_USER_CREATED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userCreated = "";
    @TableField(name = QUESTION_DATE_CREATED, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String dateCreated = "";
    @TableField(name = QUESTION_USER_MODIFIED, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userModified = "";
    @TableField(name = QUESTION_DATE_MODIFIED, datatype = DATATYPE_TEXT, maxLength = 50, required = false)
    private String dateModified = "";
    /**
     * The order is an integer column, so sorting on qe_order compares numbers and puts 9 before
     * 10.
     */
    @TableField(name = QUESTION_ORDER, datatype = DATATYPE_INTEGER, required = false)
    private Integer order = 0;
    @TableField(name = QUESTION_QUESTIONARIE, datatype = DATATYPE_ENTITY, required = false)
    private Questionarie questionarie;

    public Question() {
    }

    /**
     * The parameters run in a different sequence from the fields, with questionarie before order
     * as the last two; the compiler rejects a swap only because their types differ.
     */
    public Question(Integer idWeb, String statement, String image,
                    String type, Integer answersToShow, String userCreated,
                    String dateCreated, String userModified, String dateModified,
                    Questionarie questionarie, Integer order) {
        this.idWeb = idWeb;
        this.statement = statement;
        this.image = image;
        this.type = type;
        this.answersToShow = answersToShow;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.questionarie = questionarie;
        this.order = order;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getAnswersToShow() {
        return answersToShow;
    }

    public void setAnswersToShow(Integer answersToShow) {
        this.answersToShow = answersToShow;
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

    public Questionarie getQuestionarie() {
        return questionarie;
    }

    public void setQuestionarie(Questionarie questionarie) {
        this.questionarie = questionarie;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
