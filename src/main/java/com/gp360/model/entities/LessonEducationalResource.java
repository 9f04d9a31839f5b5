/*
 * Describes one row of the cf_lesson_educatinal_resource table, which links a Lesson to an
 * EducationalResource and stores data for that pairing: correction time, execution time, score,
 * display order and audit fields. Both sides of the link are entity references, and the Ada
 * annotations map each field to the column named by the matching constant. The same resource can
 * appear under several lessons, each through its own row with its own score and order. Instances
 * are filled either through the full constructor or field by field with setters.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = LessonEducationalResource.LESSON_EDUCATIONAL_RESOURCE_TABLE)

public class LessonEducationalResource extends Entity {

    /**
     * The table name is written exactly as it stands here, and any query against this table has to
     * use this same string.
     */
    public static final String LESSON_EDUCATIONAL_RESOURCE_TABLE="cf_lesson_educatinal_resource";
    public static final String LESSON_EDUCATIONAL_RESOURCE_ID="lc_id";
    public static final String LESSON_EDUCATIONAL_RESOURCE_CORRECTION_TIME="lc_correction_time";
    public static final String LESSON_EDUCATIONAL_RESOURCE_EXECUTION_TIME="lc_execution_time";
    public static final String LESSON_EDUCATIONAL_RESOURCE_SCORE="lc_score";
    public static final String LESSON_EDUCATIONAL_RESOURCE_USER_CREATED="lc_user_created";
    public static final String LESSON_EDUCATIONAL_RESOURCE_DATE_CREATED="lc_date_created";
    public static final String LESSON_EDUCATIONAL_RESOURCE_DATE_MODIFIED="lc_date_modified";
    public static final String LESSON_EDUCATIONAL_RESOURCE_USER_MODIFIED="lc_user_modified";
    public static final String LESSON_EDUCATIONAL_RESOURCE_LESSON="lc_lesson";
    public static final String LESSON_EDUCATIONAL_RESOURCE_EDUCATIONAL_RESOURCE="lc_educational_resource";
    public static final String LESSON_EDUCATIONAL_RESOURCE_ORDER="lc_order";


    /**
     * The only field in this class that is declared both unique and required, so each link row is
     * meant to carry its own id.
     */
    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_ID,datatype = DATATYPE_INTEGER,unique = true,required = true)
    private Integer id;

    /**
     * Correction and execution times are kept as text of up to 250 characters, and nothing here
     * parses them into durations.
     */
    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_CORRECTION_TIME,datatype=DATATYPE_TEXT,maxLength = 250,required = false)
    private String correctionTime="";

    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_EXECUTION_TIME,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String executionTime="";

    /**
     * Required, but it has no default, so it stays null after the no-argument constructor until
     * setScore is called.
     */
    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_SCORE,datatype = DATATYPE_INTEGER,required = true)
    private Integer score;

    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_USER_CREATED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String userCreated="";

    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_DATE_CREATED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String dateCreated="";

    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_USER_MODIFIED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String userModified="";

    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_DATE_MODIFIED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String dateModified="";

    /**
     * Both references are required entity fields; together they say which lesson uses which
     * resource in this row.
     */
    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_LESSON,datatype = DATATYPE_ENTITY,required = true)
    private Lesson lesson;

    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_EDUCATIONAL_RESOURCE,datatype = DATATYPE_ENTITY,required = true)
    private EducationalResource educationalResource;

    /**
     * Order is held as text, so sorting rows by this column compares characters, and "10" comes
     * before "2".
     */
    @TableField(name = LESSON_EDUCATIONAL_RESOURCE_ORDER, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String order = "";



    /**
     * Leaves id, score, lesson and educationalResource null and the text fields empty.
     */
    public LessonEducationalResource(){ super();}

    /**
     * Copies every argument straight into its field with no checks, so nulls passed here replace
     * the empty-string defaults.
     */
    public LessonEducationalResource(Integer id, String correctionTime, String executionTime, Integer score, String userCreated, String dateCreated, String userModified, String dateModified, Lesson lesson, EducationalResource educationalResource, String order) {
        this.id = id;
        this.correctionTime = correctionTime;
        this.executionTime = executionTime;
        this.score = score;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.lesson = lesson;
        this.educationalResource = educationalResource;
        this.order = order;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCorrectionTime() {
        return correctionTime;
    }

    public void setCorrectionTime(String correctionTime) {
        this.correctionTime = correctionTime;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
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

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public EducationalResource getEducationalResource() {
        return educationalResource;
    }

    public void setEducationalResource(EducationalResource educationalResource) {
        this.educationalResource = educationalResource;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
