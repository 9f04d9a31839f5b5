/*
 * Defines the investigation record that Ada persists in cf_investigation: an integer key, a title,
 * instruction text, a delivery method, and a link to a TeachingMaterial entity. The no-argument
 * constructor gives the scalar fields non-null defaults but leaves the TeachingMaterial link null.
 * The five-argument constructor copies whatever it is given, including nulls.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Investigation.INVESTIGATION_TABLE)
public class Investigation extends Entity {

    /**
     * Column names for cf_investigation. in_id and in_delivery_method are the same strings that
     * Institution uses, which works because they belong to a different table.
     */
    public static final String INVESTIGATION_DELIVERY_METHOD = "in_delivery_method";
    public static final String INVESTIGATION_ID = "in_id";
    public static final String INVESTIGATION_INSTRUCTIONS = "in_instructions";
    public static final String INVESTIGATION_TABLE = "cf_investigation";
    public static final String INVESTIGATION_TEACHING_MATERIAL = "in_teaching_material";
    public static final String INVESTIGATION_TITLE = "in_title";

    /**
     * Integer key, required and unique. The field is called idWeb but maps to the in_id column,
     * and an object built with the no-argument constructor holds 0 here.
     */
    @TableField(name = Investigation.INVESTIGATION_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb;
    @TableField(name = Investigation.INVESTIGATION_TITLE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String title;
    @TableField(name = Investigation.INVESTIGATION_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions;
    @TableField(name = Investigation.INVESTIGATION_DELIVERY_METHOD, datatype = DATATYPE_TEXT, required = false)
    private String deliveryMethod;
    /**
     * Stored with DATATYPE_ENTITY, so the column holds a link to another entity rather than text.
     * It may be null, since it is not required and the no-argument constructor doesn't set it.
     */
    @TableField(name = Investigation.INVESTIGATION_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public Investigation () {
        this.idWeb = 0;
        this.title = "";
        this.instructions = "";
        this.deliveryMethod = "";
    }

    public Investigation (Integer idWeb, String title, String instructions, String deliveryMethod, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.deliveryMethod = deliveryMethod;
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

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
