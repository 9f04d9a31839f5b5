/*
 * Records one writing lab submission for a student's teaching material progress in the
 * cf_student_writing_lab_progress table through the ada Entity annotations. Unlike the column
 * names below, the table name is written as a literal in the annotation rather than as a constant.
 * Each record holds an attempt number, a deliverable file URL, instructor comments and a platform
 * string, and may link to a StudentTeachingMaterialProgress.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_student_writing_lab_progress")
public class StudentWritingLabProgress extends Entity {


    /**
     * The word game word progress columns also use the pw_ prefix, but column names belong to
     * their own table, so the same name in both tables does not collide.
     */
    public static final String STUDENT_WRITING_LAB_PROGRESS_ID = "pw_id";
    public static final String STUDENT_WRITING_LAB_PROGRESS_ATTEMPT = "pw_attempt";
    public static final String STUDENT_WRITING_LAB_PROGRESS_DELIVERABLE_FILE_URL = "pw_deliverable_file_url";
    public static final String STUDENT_WRITING_LAB_PROGRESS_INSTRUCTOR_COMMENTS= "pw_instructor_comments";
    public static final String STUDENT_WRITING_LAB_PROGRESS_STUDENT_TM_PROGRESS = "pw_student_tm_progress";
    public static final String STUDENT_WRITING_LAB_PROGRESS_PLATFORM = "pw_platform";


    /**
     * The field is named idWeb but is bound to the pw_id column, and it starts at 0 rather than
     * null.
     */
    @TableField(name = STUDENT_WRITING_LAB_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = false)
    private Integer idWeb = 0;
    @TableField(name = STUDENT_WRITING_LAB_PROGRESS_ATTEMPT, datatype = DATATYPE_INTEGER, required = false)
    private Integer attempt = 0;
    /**
     * The URL and both comment fields are free text with no length limit and default to empty
     * strings.
     */
    @TableField(name = STUDENT_WRITING_LAB_PROGRESS_DELIVERABLE_FILE_URL, datatype = DATATYPE_TEXT, required = false)
    private String deliverableFileUrl = "";
    @TableField(name = STUDENT_WRITING_LAB_PROGRESS_INSTRUCTOR_COMMENTS, datatype = DATATYPE_TEXT, required = false)
    private String instructorComments = "";
    @TableField(name = STUDENT_WRITING_LAB_PROGRESS_PLATFORM, datatype = DATATYPE_TEXT, required = false)
    private String platform = "";
    /**
     * The progress link is optional here, unlike the required link in the word game attempt
     * entity.
     */
    @TableField(name = STUDENT_WRITING_LAB_PROGRESS_STUDENT_TM_PROGRESS, datatype = DATATYPE_ENTITY, required = false)
    private StudentTeachingMaterialProgress studentTmProgress;

    public StudentWritingLabProgress() {
    }

    /**
     * The progress link comes before platform in the parameter list, the reverse of their
     * declaration order. Null arguments replace the defaults.
     */
    public StudentWritingLabProgress(Integer idWeb, Integer attempt, String deliverableFileUrl, String instructorComments, StudentTeachingMaterialProgress studentTmProgress,String platform) {
        this.idWeb = idWeb;
        this.attempt = attempt;
        this.deliverableFileUrl = deliverableFileUrl;
        this.instructorComments = instructorComments;
        this.studentTmProgress = studentTmProgress;
        this.platform = platform;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public Integer getAttempt() {
        return attempt;
    }

    public void setAttempt(Integer attempt) {
        this.attempt = attempt;
    }

    public String getDeliverableFileUrl() {
        return deliverableFileUrl;
    }

    public void setDeliverableFileUrl(String deliverableFileUrl) {
        this.deliverableFileUrl = deliverableFileUrl;
    }

    public String getInstructorComments() {
        return instructorComments;
    }

    public void setInstructorComments(String instructorComments) {
        this.instructorComments = instructorComments;
    }

    public StudentTeachingMaterialProgress getStudentTmProgress() {
        return studentTmProgress;
    }

    public void setStudentTmProgress(StudentTeachingMaterialProgress studentTmProgress) {
        this.studentTmProgress = studentTmProgress;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
