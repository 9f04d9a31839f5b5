/*
 * Ties a student to a grade section within a school cycle as a row of
 * cf_student_section_school_cycle, mapped by the ADA framework's field annotations. The row has no
 * columns of its own beyond these three entity links, each marked required.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@SuppressWarnings("deprecation")
@Table(name = "cf_student_section_school_cycle")
public class StudentSectionSchoolCycle extends Entity {
	
	/**
	 * Column names are public so query code can refer to the same strings as the annotations.
	 */
	public final static String STUDENT_SECTION_SCHOOL_CYCLE_GRADE_SECTION = "ss_grade_section";
	
	public final static String STUDENT_SECTION_SCHOOL_CYCLE_STUDENT = "ss_student";
	
	public final static String STUDENT_SECTION_SCHOOL_CYCLE_SCHOOL_CYCLE = "ss_school_cycle";
	
	@TableField(name = STUDENT_SECTION_SCHOOL_CYCLE_GRADE_SECTION, datatype = DATATYPE_ENTITY, required = true)
	private GradeSection gradeSection;
	
	@TableField(name = STUDENT_SECTION_SCHOOL_CYCLE_STUDENT, datatype = DATATYPE_ENTITY, required = true)
	private Student student;
	
	@TableField(name = STUDENT_SECTION_SCHOOL_CYCLE_SCHOOL_CYCLE, datatype = DATATYPE_ENTITY, required = true)
	private SchoolCycle schoolCycle;
	
	/**
	 * The only constructor, so any object built in code must be given all three links at once.
	 */
	public StudentSectionSchoolCycle(GradeSection gradeSection,
			Student student, SchoolCycle schoolCycle) {
		super();
		this.gradeSection = gradeSection;
		this.student = student;
		this.schoolCycle = schoolCycle;
	}
	
	public GradeSection getGradeSection() {
		return gradeSection;
	}
	
	public void setGradeSection(GradeSection gradeSection) {
		this.gradeSection = gradeSection;
	}
	
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public SchoolCycle getSchoolCycle() {
		return schoolCycle;
	}
	
	public void setSchoolCycle(SchoolCycle schoolCycle) {
		this.schoolCycle = schoolCycle;
	}
}
