/*
 * Records a student's answer to one question inside a questionnaire attempt as a row of
 * cf_student_question_progress, mapped by the ADA framework's field annotations. Each row links to
 * the Question, to the StudentQuestionarieProgress that groups the answers, and optionally to the
 * chosen Answer. It keeps the answered flag, an integer note, an image position and review text.
 * Objects are built empty or fully set through the seven-argument constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = StudentQuestionProgress.STUDENT_QUESTION_PROGRESS_TABLE)
public class StudentQuestionProgress extends Entity{
	
	public static final String STUDENT_QUESTION_PROGRESS_TABLE = "cf_student_question_progress";
	
	public static final String STUDENT_QUESTION_PROGRESS_ID = "pe_id";
	
	public static final String STUDENT_QUESTION_PROGRESS_QUESTION = "pe_question";
	
	public static final String STUDENT_QUESTION_PROGRESS_STUDENT_QU_PROGRESS = "pe_student_qu_progress";
	
	public static final String STUDENT_QUESTION_PROGRESS_ANSWERED = "pe_answered";
	
	public static final String STUDENT_QUESTION_PROGRESS_ANSWER = "pe_answer";
	
	public static final String STUDENT_QUESTION_PROGRESS_NOTE = "pe_note";
	
	public static final String STUDENT_QUESTION_PROGRESS_IMAGE_POSITION = "pe_image_position";
	
	public static final String STUDENT_QUESTION_PROGRESS_REVIEW = "pe_review";
	
	/**
	 * Field names Question and StudentQuProgress start with a capital letter, so the constructor
	 * and setters assign them without this., since the parameter names differ only in case.
	 */
	@TableField(name = STUDENT_QUESTION_PROGRESS_QUESTION, datatype = DATATYPE_ENTITY, required = true)
	private Question Question;
	
	@TableField(name = STUDENT_QUESTION_PROGRESS_STUDENT_QU_PROGRESS, datatype = DATATYPE_ENTITY, required = true)
	private StudentQuestionarieProgress StudentQuProgress;
	
	/**
	 * Answered state is kept as text, not as a boolean, and starts empty.
	 */
	@TableField(name = STUDENT_QUESTION_PROGRESS_ANSWERED, datatype = DATATYPE_TEXT, required = true)
	private String answered = "";
	
	/**
	 * Only the chosen answer link is optional; every other column here is marked required.
	 */
	@TableField(name = STUDENT_QUESTION_PROGRESS_ANSWER, datatype = DATATYPE_ENTITY, required = false)
	private Answer answer;
	
	/**
	 * The integer fields note and imagePosition have no default and start null, though both
	 * columns are marked required.
	 */
	@TableField(name = STUDENT_QUESTION_PROGRESS_NOTE, datatype = DATATYPE_INTEGER, required = true)
	private Integer note;
	
	@TableField(name = STUDENT_QUESTION_PROGRESS_IMAGE_POSITION, datatype = DATATYPE_INTEGER, required = true)
	private Integer imagePosition;
	
	@TableField(name = STUDENT_QUESTION_PROGRESS_REVIEW, datatype = DATATYPE_TEXT, required = true)
	private String review = "";
	
	public StudentQuestionProgress() {
		super();
	}

	/**
	 * Assigns each argument as given, so nulls replace the empty-string defaults of answered and
	 * review.
	 */
	public StudentQuestionProgress(Question question,
			StudentQuestionarieProgress studentQuProgress, String answered,
			Answer answer, Integer note, Integer imagePosition, String review) {
		super();
		Question = question;
		StudentQuProgress = studentQuProgress;
		this.answered = answered;
		this.answer = answer;
		this.note = note;
		this.imagePosition = imagePosition;
		this.review = review;
	}

	public Question getQuestion() {
		return Question;
	}

	public void setQuestion(Question question) {
		Question = question;
	}

	public StudentQuestionarieProgress getStudentQuProgress() {
		return StudentQuProgress;
	}

	public void setStudentQuProgress(
			StudentQuestionarieProgress studentQuProgress) {
		StudentQuProgress = studentQuProgress;
	}

	public String getAnswered() {
		return answered;
	}

	public void setAnswered(String answered) {
		this.answered = answered;
	}

	public Answer getAnswer() {
		return answer;
	}

	public void setAnswer(Answer answer) {
		this.answer = answer;
	}

	public Integer getNote() {
		return note;
	}

	public void setNote(Integer note) {
		this.note = note;
	}

	public Integer getImagePosition() {
		return imagePosition;
	}

	public void setImagePosition(Integer imagePosition) {
		this.imagePosition = imagePosition;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}
	
}
