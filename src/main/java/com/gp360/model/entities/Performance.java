/*
 * Maps a performance record to the cf_performance table through Ada framework annotations. It
 * holds a type, title, delivery type and instructions as text and links to a TeachingMaterial
 * entity. The public column constants let queries elsewhere name these columns without repeating
 * the strings. Text fields start empty and idWeb starts at 0, so after the no-argument constructor
 * only the material link is null.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Performance.PERFORMANCE_TABLE)
public class Performance extends Entity {

    public static final String PERFORMANCE_TABLE = "cf_performance";
    public static final String PERFORMANCE_ID = "pe_id";
    public static final String PERFORMANCE_TYPE = "pe_type";
    public static final String PERFORMANCE_TITLE = "pe_title";
    public static final String PERFORMANCE_DELIVERY_TYPE = "pe_delivery_type";
    public static final String PERFORMANCE_INSTRUCTIONS = "pe_instructions";
    public static final String PERFORMANCE_TEACHING_MATERIAL = "pe_teaching_material";

    /**
     * pe_id is required and declared unique, so saved performances need distinct idWeb values
     * rather than all keeping the default 0.
     */
    @TableField(name = PERFORMANCE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;
    @TableField(name = PERFORMANCE_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String type = "";
    /**
     * Only the title declares a length limit of 250 characters; the type, delivery type and
     * instructions columns declare none.
     */
    @TableField(name = PERFORMANCE_TITLE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String title = "";
    @TableField(name = PERFORMANCE_DELIVERY_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String deliveryType = "";
    @TableField(name = PERFORMANCE_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";
    @TableField(name = PERFORMANCE_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public Performance() {
    }

    /**
     * Every argument is assigned as given, so a null passed here replaces the default instead of
     * being ignored.
     */
    public Performance(Integer idWeb, String type, String title, String deliveryType, String instructions, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.type = type;
        this.title = title;
        this.deliveryType = deliveryType;
        this.instructions = instructions;
        this.teachingMaterial = teachingMaterial;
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

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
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

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
