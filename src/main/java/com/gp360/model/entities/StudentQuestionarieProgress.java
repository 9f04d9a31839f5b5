/*
 * Records one questionnaire attempt by a student as a row of cf_student_questionarie_progress,
 * mapped through the ADA framework's field annotations. A row links to the
 * StudentTeachingMaterialProgress it belongs to and keeps an opportunity count and a one-character
 * finish flag. StudentQuestionProgress rows link back to it. Objects are built empty or fully set
 * through the four-argument constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = StudentQuestionarieProgress.STUDENT_QUESTIONARIE_PROGRESS_TABLE)
public class StudentQuestionarieProgress extends Entity {

	public static final String STUDENT_QUESTIONARIE_PROGRESS_TABLE = "cf_student_questionarie_progress";
	
	public static final String STUDENT_QUESTIONARIE_PROGRESS_ID = "pq_id";
	
	public static final String STUDENT_QUESTIONARIE_PROGRESS_STUDENT_TM_PROGRESS = "pq_student_tm_progress";
	
	public static final String STUDENT_QUESTIONARIE_PROGRESS_OPPORTUNITY = "pq_opportunity";
	
	public static final String STUDENT_QUESTIONARIE_PROGRESS_FINISH = "pq_finish";
	
	/**
	 * Held in a field named id, unlike the idWeb fields of the sibling entities; it is required
	 * but not unique, and it starts null.
	 */
	@TableField(name = STUDENT_QUESTIONARIE_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = true, unique = false)
	private Integer id;
	
	@TableField(name = STUDENT_QUESTIONARIE_PROGRESS_OPPORTUNITY, datatype = DATATYPE_INTEGER, required = false)
	private Integer opportunity = 0;
	
	@TableField(name = STUDENT_QUESTIONARIE_PROGRESS_STUDENT_TM_PROGRESS, datatype = DATATYPE_ENTITY, required = true)
	private StudentTeachingMaterialProgress studentTmProgress;
	
	/**
	 * Finish flag is limited to one character and is empty by default.
	 */
	@TableField(name = STUDENT_QUESTIONARIE_PROGRESS_FINISH, datatype = DATATYPE_TEXT, maxLength = 1, required = false)
	private String finish = "";
	
	public StudentQuestionarieProgress() {
		super();
	}

	/**
	 * Assigns each argument as given; nulls replace the 0 and empty-string defaults.
	 */
	public StudentQuestionarieProgress(Integer id, Integer opportunity,
			StudentTeachingMaterialProgress studentTmProgress, String finish) {
		super();
		this.id = id;
		this.opportunity = opportunity;
		this.studentTmProgress = studentTmProgress;
		this.finish = finish;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOpportunity() {
		return opportunity;
	}

	public void setOpportunity(Integer opportunity) {
		this.opportunity = opportunity;
	}

	public StudentTeachingMaterialProgress getStudentTmProgress() {
		return studentTmProgress;
	}

	public void setStudentTmProgress(
			StudentTeachingMaterialProgress studentTmProgress) {
		this.studentTmProgress = studentTmProgress;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}
	
}
