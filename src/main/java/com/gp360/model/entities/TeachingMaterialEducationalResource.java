/*
 * Joins a TeachingMaterial to a LessonEducationalResource as one row of
 * cf_teaching_material_educational_resource, adding a position, a one-character main-material
 * marker and a score. Both links are entity-typed columns. All columns except the educational
 * resource are declared required. Only mainMaterial has a default, so order, score and both links
 * are null until set.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = TeachingMaterialEducationalResource.TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_TABLE)
public class TeachingMaterialEducationalResource extends Entity {
    public static final String TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_TABLE = "cf_teaching_material_educational_resource";

    public static final String TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_TEACHING_MATERIAL = "te_teaching_material";
    public static final String TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_EDUCATIONAL_RESOURCE = "te_educational_resource";
    public static final String TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_ORDER = "te_order";
    public static final String TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_MAIN_MATERIAL = "te_main_material";
    public static final String TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_SCORE = "te_score";

    /**
     * Declared required but has no default, so the no-arg constructor leaves it null.
     */
    @TableField(name = TeachingMaterialEducationalResource.TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = true)
    private TeachingMaterial teachingMaterial;

    /**
     * The only column declared optional, so a row may carry a teaching material with no
     * educational resource.
     */
    @TableField(name = TeachingMaterialEducationalResource.TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_EDUCATIONAL_RESOURCE, datatype = DATATYPE_ENTITY, maxLength = 0, required = false)
    private LessonEducationalResource educationalResource;

    /**
     * order and score are boxed Integers with no default; unboxing either into an int while it is
     * still null throws NullPointerException.
     */
    @TableField(name = TeachingMaterialEducationalResource.TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_ORDER, datatype = DATATYPE_INTEGER, required = true)
    private Integer order;

    /**
     * Limited to one character; the no-arg constructor leaves it as the empty string.
     */
    @TableField(name = TeachingMaterialEducationalResource.TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_MAIN_MATERIAL, datatype = DATATYPE_TEXT, maxLength = 1, required = true)
    private String mainMaterial = "";

    @TableField(name = TeachingMaterialEducationalResource.TEACHING_MATERIAL_EDUCATIONAL_RESOURCE_SCORE, datatype = DATATYPE_INTEGER, required = true)
    private Integer score;

    public TeachingMaterialEducationalResource() {}

    /**
     * Stores the five arguments unchecked; a null for a required column is not caught here.
     */
    public TeachingMaterialEducationalResource(TeachingMaterial teachingMaterial, LessonEducationalResource educationalResource, Integer order, String mainMaterial, Integer score) {
        this.teachingMaterial = teachingMaterial;
        this.educationalResource = educationalResource;
        this.order = order;
        this.mainMaterial = mainMaterial;
        this.score = score;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }

    public LessonEducationalResource getEducationalResource() {
        return educationalResource;
    }

    public void setEducationalResource(LessonEducationalResource educationalResource) {
        this.educationalResource = educationalResource;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getMainMaterial() {
        return mainMaterial;
    }

    public void setMainMaterial(String mainMaterial) {
        this.mainMaterial = mainMaterial;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
