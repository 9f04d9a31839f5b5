/*
 * Records one student's answer to a single ordering concept as a row of
 * cf_student_ordering_concept_progress, mapped by the ADA framework's field annotations. Each row
 * links to the OrderingConcept answered and to a StudentConceptOrderingProgress that groups such
 * answers. It keeps the answer and its correctness as text. Objects are made empty for the
 * framework to fill, or fully set through the five-argument constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = "cf_student_ordering_concept_progress")
public class StudentOrderingConceptProgress extends Entity {

	public static final String STUDENT_ORDERING_CONCEPT_PROGRESS_ID = "pc_id";
	
	public static final String STUDENT_ORDERING_CONCEPT_PROGRESS_ORDERING_CONCEPT = "pc_ordering_concept";
	
	public static final String STUDENT_ORDERING_CONCEPT_PROGRESS_STUDENT_CO_PROGRESS = "pc_student_co_progress";
	
	public static final String STUDENT_ORDERING_CONCEPT_PROGRESS_ANSWERED = "pc_answered";
	
	public static final String STUDENT_ORDERING_CONCEPT_PROGRESS_IS_CORRECT = "pc_is_correct";
	
	/**
	 * Defaults to 0 rather than null, so an unsaved object still reports a numeric id.
	 */
	@TableField(name = STUDENT_ORDERING_CONCEPT_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = false)
	private Integer idWeb = 0;
	
	@TableField(name = STUDENT_ORDERING_CONCEPT_PROGRESS_ORDERING_CONCEPT, datatype = DATATYPE_ENTITY, required = false)
	private OrderingConcept orderingConcept;
	
	/**
	 * No required flag is given here, unlike the other columns, so this link uses the annotation's
	 * default.
	 */
	@TableField(name = STUDENT_ORDERING_CONCEPT_PROGRESS_STUDENT_CO_PROGRESS, datatype = DATATYPE_ENTITY)
	private StudentConceptOrderingProgress studentCoProgress;
	
	@TableField(name = STUDENT_ORDERING_CONCEPT_PROGRESS_ANSWERED, datatype = DATATYPE_TEXT, required = false)
	private String answered = "";
	
	/**
	 * Correctness is kept as text of at most 50 characters, not as a boolean, and starts as an
	 * empty string.
	 */
	@TableField(name = STUDENT_ORDERING_CONCEPT_PROGRESS_IS_CORRECT, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
	private String isCorrect = "";
	
	public StudentOrderingConceptProgress() {
		super();
	}

	/**
	 * Assigns fields as given, so nulls replace the 0 and empty-string defaults.
	 */
	public StudentOrderingConceptProgress(Integer idWeb,
			OrderingConcept orderingConcept,
			StudentConceptOrderingProgress studentCoProgress, String answered,
			String isCorrect) {
		super();
		this.idWeb = idWeb;
		this.orderingConcept = orderingConcept;
		this.studentCoProgress = studentCoProgress;
		this.answered = answered;
		this.isCorrect = isCorrect;
	}

	public Integer getIdWeb() {
		return idWeb;
	}

	public void setIdWeb(Integer idWeb) {
		this.idWeb = idWeb;
	}

	public OrderingConcept getOrderingConcept() {
		return orderingConcept;
	}

	public void setOrderingConcept(OrderingConcept orderingConcept) {
		this.orderingConcept = orderingConcept;
	}

	public String getAnswered() {
		return answered;
	}

	public StudentConceptOrderingProgress getStudentCoProgress() {
		return studentCoProgress;
	}

	public void setStudentCoProgress(
			StudentConceptOrderingProgress studentCoProgress) {
		this.studentCoProgress = studentCoProgress;
	}

	public void setAnswered(String answered) {
		this.answered = answered;
	}

	public String getIsCorrect() {
		return isCorrect;
	}

	public void setIsCorrect(String isCorrect) {
		this.isCorrect = isCorrect;
	}

}
