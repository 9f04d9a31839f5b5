/*
 * Records a student's investigation work in cf_student_investigation_progress: the attempt count,
 * the URL of the delivered file, an instructor's comments and a platform string. Each record is
 * tied to a StudentTeachingMaterialProgress. Every column is optional, and the constructor and
 * setters assign values without checks.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_student_investigation_progress")
public class StudentInvestigationProgress extends Entity {

    /**
     * Column-name constants used by the annotations below. No literal copies of them appear, so
     * renaming a constant changes the column name the field maps to.
     */
    public static final String STUDENT_INVESTIGATION_PROGRESS_ID = "pi_id";
    public static final String STUDENT_INVESTIGATION_PROGRESS_ATTEMPT = "pi_attempt";
    public static final String STUDENT_INVESTIGATION_PROGRESS_DELIVERABLE_FILE_URL = "pi_deliverable_file_url";
    public static final String STUDENT_INVESTIGATION_PROGRESS_INSTRUCTOR_COMMENTS = "pi_instructor_comments";
    public static final String STUDENT_INVESTIGATION_PROGRESS_STUDENT_TM_PROGRESS = "pi_student_tm_progress";
    public static final String STUDENT_INVESTIGATION_PROGRESS_PLATFORM = "pi_platform";


    /**
     * The id and attempt start at 0, so a record built with the no-argument constructor carries
     * those zeros.
     */
    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_INVESTIGATION_PROGRESS_ID, required = false)
    private Integer idWeb = 0;

    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_INVESTIGATION_PROGRESS_ATTEMPT, required = false)
    private Integer attempt = 0;

    /**
     * The deliverable URL, instructor comments and platform are unbounded text that starts empty,
     * so absent values read as "" rather than null unless null is passed in.
     */
    @TableField(datatype = DATATYPE_TEXT, name = STUDENT_INVESTIGATION_PROGRESS_DELIVERABLE_FILE_URL, required = false)
    private String  deliverableFileUrl = "";

    @TableField(datatype = DATATYPE_TEXT, name = STUDENT_INVESTIGATION_PROGRESS_INSTRUCTOR_COMMENTS, required = false)
    private String instructorComments = "";

    @TableField(datatype = DATATYPE_TEXT, name = STUDENT_INVESTIGATION_PROGRESS_PLATFORM, required = false)
    private String platform = "";

    /**
     * Optional link to the parent progress record, null by default.
     */
    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_INVESTIGATION_PROGRESS_STUDENT_TM_PROGRESS, required = false)
    private StudentTeachingMaterialProgress studentTmProgress;

    public StudentInvestigationProgress() {

    }

    /**
     * Arguments follow a different order from the field declarations: platform comes last, after
     * studentTmProgress. deliverableFileUrl and instructorComments are adjacent String parameters,
     * so swapping those two still compiles but stores each value in the other field.
     */
    public StudentInvestigationProgress(Integer idWeb, Integer attempt, String deliverableFileUrl, String instructorComments, StudentTeachingMaterialProgress studentTmProgress, String platform) {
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
