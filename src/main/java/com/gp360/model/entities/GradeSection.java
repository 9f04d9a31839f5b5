/*
 * Maps a grade section to one row of its table through Ada framework annotations. The static
 * strings name the table and its columns, each field's @TableField ties it to one of them, and
 * grade is stored as a reference to a Grade entity.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Section of a grade, stored in cf_grade_section. StudentSectionSchoolCycle points at it.
 */
@Table(name = GradeSection.GRADE_SECTION_TABLE)
public class GradeSection extends Entity {

    public static final String GRADE_SECTION_TABLE = "cf_grade_section";
    public static final String GRADE_SECTION_ID = "gs_id";
    public static final String GRADE_SECTION_NAME = "gs_name";
    public static final String GRADE_SECTION_GRADE = "gs_grade";

    /**
     * Declared unique and required, yet the empty constructor leaves it null until setId or the
     * full constructor sets it.
     */
    @TableField(name = GRADE_SECTION_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer id;
    @TableField(name = GRADE_SECTION_NAME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String name = "";
    /**
     * Reference to the parent Grade, null until set.
     */
    @TableField(name = GRADE_SECTION_GRADE, datatype = DATATYPE_ENTITY, required = false)
    private Grade grade;

    public GradeSection() {
    }

    /**
     * Stores each argument as given, so a null name replaces the empty-string default.
     */
    public GradeSection(Integer id, String name, Grade grade) {
        this.id = id;
        this.name = name;
        this.grade = grade;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }
}
