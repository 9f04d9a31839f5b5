/*
 * Records one student's attempt at a verbal practice as a row of
 * cf_student_practice_verbal_progress, mapped by the ADA framework's field annotations. A row
 * holds the attempt number, the answer file reference and platform text. It optionally links to
 * the StudentTeachingMaterialProgress it belongs to. Objects are either built empty, with 0 and
 * empty-string defaults, or fully set through the five-argument constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = "cf_student_practice_verbal_progress")
public class StudentPracticeVerbalProgress extends Entity {

	public static final String STUDENT_PRACTICE_VERBAL_PROGRESS_ID = "pv_id";
	
	public static final String STUDENT_PRACTICE_VERBAL_PROGRESS_ATTEMPT = "pv_attempt";
	
	public static final String STUDENT_PRACTICE_VERBAL_PROGRESS_STUDENT_TM_PROGRESS = "pv_student_tm_progress";
	
	public static final String STUDENT_PRACTICE_VERBAL_PROGRESS_ANSWER_FILE = "pv_answer_file";
	
	public static final String STUDENT_PRACTICE_VERBAL_PROGRESS_PLATFORM = "pv_platform";
	
	/**
	 * Every column in this class is optional; the id defaults to 0 and is not unique.
	 */
	@TableField(name = STUDENT_PRACTICE_VERBAL_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = false, unique = false)
	private Integer idWeb = 0;
	
	@TableField(name = STUDENT_PRACTICE_VERBAL_PROGRESS_ATTEMPT, datatype = DATATYPE_INTEGER, required = false)
	private Integer attempt = 0;
	
	/**
	 * Link starts null; getStudentTmProgress returns null until it is set or loaded.
	 */
	@TableField(name = STUDENT_PRACTICE_VERBAL_PROGRESS_STUDENT_TM_PROGRESS, datatype = DATATYPE_ENTITY, required = false)
	private StudentTeachingMaterialProgress studentTmProgress;
	
	/**
	 * Answer file reference stored as text of at most 250 characters, the same cap as platform.
	 */
	@TableField(name = STUDENT_PRACTICE_VERBAL_PROGRESS_ANSWER_FILE, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
	private String answerFile = "";
	
	@TableField(name = STUDENT_PRACTICE_VERBAL_PROGRESS_PLATFORM, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
	private String platform = "";
	
	public StudentPracticeVerbalProgress() {
		super();
	}

	/**
	 * Assigns each argument directly, so nulls replace the defaults and studentTmProgress may stay
	 * null.
	 */
	public StudentPracticeVerbalProgress(Integer idWeb, Integer attempt,
			StudentTeachingMaterialProgress studentTmProgress,
			String answerFile, String platform) {
		super();
		this.idWeb = idWeb;
		this.attempt = attempt;
		this.studentTmProgress = studentTmProgress;
		this.answerFile = answerFile;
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

	public StudentTeachingMaterialProgress getStudentTmProgress() {
		return studentTmProgress;
	}

	public void setStudentTmProgress(
			StudentTeachingMaterialProgress studentTmProgress) {
		this.studentTmProgress = studentTmProgress;
	}

	public String getAnswerFile() {
		return answerFile;
	}

	public void setAnswerFile(String answerFile) {
		this.answerFile = answerFile;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
}
