/*
 * Maps a concept-ordering item onto the cf_concept_ordering table. An item holds a name,
 * instructions text and a link to a TeachingMaterial entity. The table name and each column name
 * come from public constants that the annotations reuse, so code elsewhere can refer to the same
 * names.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = ConceptOrdering.CONCEPT_ORDERING_TABLE)
public class ConceptOrdering extends Entity {

    public static final String CONCEPT_ORDERING_TABLE = "cf_concept_ordering";
    public static final String CONCEPT_ORDERING_ID = "cr_id";
    public static final String CONCEPT_ORDERING_NAME = "cr_name";
    public static final String CONCEPT_ORDERING_INSTRUCTIONS = "cr_instructions";
    public static final String CONCEPT_ORDERING_TEACHING_MATERIAL = "cr_teaching_material";

    /**
     * idWeb is the required, unique column. It starts at 0 until the constructor or the setter
     * changes it.
     */
    @TableField(name = CONCEPT_ORDERING_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    @TableField(name = CONCEPT_ORDERING_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String name = "";
    /**
     * Unlike the 250-character name, instructions have no maxLength, so long text is allowed here.
     */
    @TableField(name = CONCEPT_ORDERING_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";
    /**
     * This entity-typed column holds the linked TeachingMaterial. It has no default and is null on
     * an instance made empty.
     */
    @TableField(name = CONCEPT_ORDERING_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public ConceptOrdering() {
    }

    /**
     * Assigns all four arguments as given, so a null name or null instructions replaces the
     * empty-string default.
     */
    public ConceptOrdering(Integer idWeb, String name, String instructions, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.name = name;
        this.instructions = instructions;
        this.teachingMaterial = teachingMaterial;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Replaces the link. Null is stored without a check.
     */
    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
