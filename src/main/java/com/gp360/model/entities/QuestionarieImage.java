/*
 * Maps one questionnaire image to the cf_questionarie_image table through Ada framework
 * annotations. It stores the image as text, an integer order and a link to a Questionarie entity.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Unlike most entities here, the table name is a literal rather than a constant, so queries naming
 * this table must repeat the string.
 */
@Table(name = "cf_questionarie_image")
public class QuestionarieImage extends Entity{

    public static final String QUESTIONARIE_IMAGE_ID = "qi_id";
    public static final String QUESTIONARIE_IMAGE_IMAGE = "qi_image";
    public static final String QUESTIONARIE_IMAGE_ORDER = "qi_order";
    public static final String QUESTIONARIE_IMAGE_QUESTIONARIE = "qi_questionarie";

    /**
     * qi_id is required and declared unique, so each saved image needs its own idWeb rather than
     * the default 0.
     */
    @TableField(name = QUESTIONARIE_IMAGE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;
    @TableField(name = QUESTIONARIE_IMAGE_IMAGE, datatype = DATATYPE_TEXT, required = false)
    private String image = "";
    /**
     * The order is numeric, so sorting by qi_order puts 2 before 10.
     */
    @TableField(name = QUESTIONARIE_IMAGE_ORDER, datatype = DATATYPE_INTEGER, required = false)
    private Integer order = 0;
    @TableField(name = QUESTIONARIE_IMAGE_QUESTIONARIE, datatype = DATATYPE_ENTITY, required = false)
    private Questionarie questionarie;

    public QuestionarieImage() {
    }

    public QuestionarieImage(Integer idWeb, String image, Integer order, Questionarie questionarie) {
        this.idWeb = idWeb;
        this.image = image;
        this.order = order;
        this.questionarie = questionarie;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Questionarie getQuestionarie() {
        return questionarie;
    }

    public void setQuestionarie(Questionarie questionarie) {
        this.questionarie = questionarie;
    }
}
