/*
 * Maps a student's note on a lesson to rows of cf_student_notepad through the ADA framework's
 * Entity base class and field annotations. Column names are public constants, so the annotations
 * and any query code share one spelling. The table constant feeds @Table itself. Objects are
 * either built empty for the framework to fill, or fully set through the seven-argument
 * constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = StudentNotepad.STUDENT_NOTEPAD_TABLE)
public class StudentNotepad extends Entity {

	public static final String STUDENT_NOTEPAD_TABLE = "cf_student_notepad";
	/**
	 * Relative path kept beside the column names; no field maps to it, so it never reaches the
	 * table.
	 */
	public static final String STUDENT_NOTEPAD_URL_GET_API = "api/student_notes/student_note/";
	public static final String STUDENT_NOTEPAD_ID = "sn_id";
	public static final String STUDENT_NOTEPAD_DATE_CREATED = "sn_date_created";
	public static final String STUDENT_NOTEPAD_TITLE = "sn_title";
	public static final String STUDENT_NOTEPAD_NOTE = "sn_note";
	public static final String STUDENT_NOTEPAD_STUDENT = "sn_student";
	public static final String STUDENT_NOTEPAD_LESSON = "sn_lesson";
	public static final String STUDENT_NOTEPAD_STATUS_SYNC = "sn_status_sync";
	
	/**
	 * Starts null, unlike the text fields below, even though the column is marked required.
	 */
	@TableField(name = STUDENT_NOTEPAD_ID, datatype = DATATYPE_INTEGER, required = true)
    private Integer idWeb;
	
	@TableField(name = STUDENT_NOTEPAD_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
	private String dateCreated = "";
	
	@TableField(name = STUDENT_NOTEPAD_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
	private String title = "";
	
	@TableField(name = STUDENT_NOTEPAD_NOTE, datatype = DATATYPE_TEXT, required = false)
	private String note = "";
	
	/**
	 * Stored as a link to another entity rather than a plain value; student and lesson both start
	 * null.
	 */
	@TableField(name = STUDENT_NOTEPAD_STUDENT, datatype = DATATYPE_ENTITY, required = true)
	private Student student;

	@TableField(name = STUDENT_NOTEPAD_LESSON, datatype = DATATYPE_ENTITY, required = true)
	private Lesson lesson;

	@TableField(name = STUDENT_NOTEPAD_STATUS_SYNC, datatype = DATATYPE_TEXT, required = true)
	private String sync;

	public StudentNotepad() {
		super();
	}

	/**
	 * Assigns every field as given, so a null here replaces the empty-string defaults of
	 * dateCreated, title and note.
	 */
	public StudentNotepad(Integer idWeb, String dateCreated, String title,
			String note, Student student, Lesson lesson, String sync) {
		super();
		this.idWeb = idWeb;
		this.dateCreated = dateCreated;
		this.title = title;
		this.note = note;
		this.student = student;
		this.lesson = lesson;
		this.sync = sync;
	}

	public Integer getIdWeb() {
		return idWeb;
	}

	public void setIdWeb(Integer idWeb) {
		this.idWeb = idWeb;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public Lesson getLesson() {
		return lesson;
	}

	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	
}
