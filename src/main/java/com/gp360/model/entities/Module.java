/*
 * Maps a module record to the cf_module table through Ada framework annotations and links each
 * module to a SubjectGrade entity. It adds one lookup that reads a module back from the shared
 * ApplicationDataContext.ModuleSet by id. It also holds three relative API paths as constants. The
 * lookup writes its query result into that shared set, so the set's contents change whenever the
 * method runs.
 */
package com.gp360.model.entities;

import com.gp360.model.datacontext.ApplicationDataContext;
import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;
import com.mobandme.ada.exceptions.AdaFrameworkException;

@Table(name = Module.MODULE_TABLE)
public class Module extends Entity {
    public static final String MODULE_TABLE = "cf_module";
    public static final String MODULE_ID = "mo_id";
    public static final String MODULE_NAME = "mo_name";
    public static final String MODULE_DESCRIPTION = "mo_description";
    public static final String MODULE_TOPICS = "mo_topics";
    public static final String MODULE_NUMBER = "mo_number";
    public static final String MODULE_OPENING_DATE = "mo_opening_date";
    public static final String MODULE_CLOSING_DATE = "mo_closing_date";
    public static final String MODULE_SUBJECT_GRADE = "mo_subject_grade";
    public static final String MODULE_USER_GENERATOR = "mo_user_generator";

    /**
     * Each path ends in "id/", so callers append a module id to form the full path.
     */
    public static final String MODULE_URL_GET_API = "api/structure_modules/structure_module/id/";

    public static final String MODULE_URL_GET_API_NEXT = "api/structure_modules/next_module/id/";
    public static final String MODULE_URL_GET_API_PREV = "api/structure_modules/prev_module/id/";


    /**
     * Named Id with a capital letter, unlike the other fields; mo_id is declared unique, so a
     * lookup by it matches at most one stored module.
     */
    @TableField(name = MODULE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer Id;
    @TableField(name = MODULE_NAME, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String name = "";
    @TableField(name = MODULE_DESCRIPTION, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String description = "";
    @TableField(name = MODULE_TOPICS, datatype = DATATYPE_TEXT, required = false)
    private String topics = "";
    /**
     * number is required like the id but has no default, so it starts as null.
     */
    @TableField(name = MODULE_NUMBER, datatype = DATATYPE_INTEGER, required = true)
    private Integer number;
    @TableField(name = MODULE_OPENING_DATE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String openingDate = "";
    @TableField(name = MODULE_CLOSING_DATE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String closingDate = "";
    @TableField(name = MODULE_SUBJECT_GRADE, datatype = DATATYPE_ENTITY, required = false)
    private SubjectGrade subjectGrade;
    @TableField(name = MODULE_USER_GENERATOR, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String userGenerator = "";

    public Module() {
    }

    public Module(Integer id, String name, String description,
                  String topics, Integer number, String openingDate,
                  String closingDate, SubjectGrade subjectGrade, String userGenerator) {
        Id = id;
        this.name = name;
        this.description = description;
        this.topics = topics;
        this.number = number;
        this.openingDate = openingDate;
        this.closingDate = closingDate;
        this.subjectGrade = subjectGrade;
        this.userGenerator = userGenerator;
    }

    /**
     * Returns the name, so converting a module to a string shows its name; this is null if null
     * was set through the constructor or setter.
     */
    @Override
    public String toString() {
        return name;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public SubjectGrade getSubjectGrade() {
        return subjectGrade;
    }

    public void setSubjectGrade(SubjectGrade subjectGrade) {
        this.subjectGrade = subjectGrade;
    }

    public String getUserGenerator() {
        return userGenerator;
    }

    public void setUserGenerator(String userGenerator) {
        this.userGenerator = userGenerator;
    }

    /**
     * Despite its name, this looks up the module whose mo_id equals the given id and reads no
     * field of this object. The id is bound to the placeholder rather than concatenated into the
     * where clause.
     */
    public Module getPrevModule(String id) {
        try {
            // The result lands in the static ModuleSet shared across the application, so other
            // code holding that set sees it refilled.
            ApplicationDataContext.ModuleSet.fill(MODULE_ID + " = ? ", new String[]{id}, null);
            // An empty set means no row matched, which the method reports as null rather than
            // throwing.
            if (ApplicationDataContext.ModuleSet.isEmpty()) {
                return null;
            } else {
                return ApplicationDataContext.ModuleSet.get(0);
            }
        } catch (AdaFrameworkException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
