/*
 * Records one attempt by a student at a performance task as a row of
 * cf_student_performance_progress, mapped through the ADA framework's Entity and field
 * annotations. Each row points to the StudentTeachingMaterialProgress it belongs to. It holds the
 * attempt number, a deliverable file URL, instructor comments and a platform text. Objects are
 * either built empty, with 0 and empty-string defaults, or fully set through the six-argument
 * constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = "cf_student_performance_progress")
public class StudentPerformanceProgress extends Entity {
	
	public static final String STUDENTS_PERFORMANCE_PROGRESS_ID = "pp_id";
	
	public static final String STUDENTS_PERFORMANCE_PROGRESS_ATTEMPT = "pp_attempt";
	
	public static final String STUDENTS_PERFORMANCE_PROGRESS_DELIVERABLE_FILE_URL = "pp_deliverable_file_url";
	
	public static final String STUDENTS_PERFORMANCE_PROGRESS_INSTRUCTOR_COMMENTS = "pp_instructor_comments";
	
	public static final String STUDENTS_PERFORMANCE_PROGRESS_PLATFORM = "pp_platform";
	
	public static final String STUDENTS_PERFORMANCE_PROGRESS_STUDENT_TMATERIAL_PROGRESS = "pp_student_tmaterial_progress";
	
	/**
	 * Marked required but not unique, so several rows may share the same id value; it defaults to
	 * 0.
	 */
	@TableField(name = STUDENTS_PERFORMANCE_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = true, unique = false)
	private Integer idWeb = 0;
	
	/**
	 * Attempt count starts at 0 for an object built with the empty constructor.
	 */
	@TableField(name = STUDENTS_PERFORMANCE_PROGRESS_ATTEMPT, datatype = DATATYPE_INTEGER, required = false)
	private Integer attempt = 0;
	
	/**
	 * Text capped at 255 characters by the annotation, unlike instructorComments and platform,
	 * which carry no maxLength.
	 */
	@TableField(name = STUDENTS_PERFORMANCE_PROGRESS_DELIVERABLE_FILE_URL, datatype = DATATYPE_TEXT, required = false, maxLength = 255)
	private String deliverableFileUrl = "";
	
	@TableField(name = STUDENTS_PERFORMANCE_PROGRESS_INSTRUCTOR_COMMENTS, datatype = DATATYPE_TEXT, required = false)
	private String instructorComments = "";
	
	@TableField(name = STUDENTS_PERFORMANCE_PROGRESS_PLATFORM, datatype = DATATYPE_TEXT, required = false)
	private String platform = "";
	
	/**
	 * Optional link to the parent teaching-material progress; it starts null, so callers must
	 * check it before use.
	 */
	@TableField(name = STUDENTS_PERFORMANCE_PROGRESS_STUDENT_TMATERIAL_PROGRESS, datatype = DATATYPE_ENTITY, required = false, maxLength = 0)
	private StudentTeachingMaterialProgress studentTmaterialProgress;
	
	public StudentPerformanceProgress() {
		super();
	}

	/**
	 * Assigns every field as given; nulls passed here replace the 0 and empty-string defaults.
	 */
	public StudentPerformanceProgress(Integer idWeb, Integer attempt,
			String deliverableFileUrl, String instructorComments,
			String platform,
			StudentTeachingMaterialProgress studentTmaterialProgress) {
		super();
		this.idWeb = idWeb;
		this.attempt = attempt;
		this.deliverableFileUrl = deliverableFileUrl;
		this.instructorComments = instructorComments;
		this.platform = platform;
		this.studentTmaterialProgress = studentTmaterialProgress;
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

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public StudentTeachingMaterialProgress getStudentTmaterialProgress() {
		return studentTmaterialProgress;
	}

	public void setStudentTmaterialProgress(
			StudentTeachingMaterialProgress studentTmaterialProgress) {
		this.studentTmaterialProgress = studentTmaterialProgress;
	}
	
}
