/*
 * Holds one student's progress on one teaching material, optionally within a lesson, as a row of
 * the cf_student_teaching_material_progress table through the ada Entity base class and its
 * annotations. Each annotated field is bound to the column whose name is the matching constant, so
 * changing a constant changes the column that field maps to. The word game and writing lab
 * progress entities in this package point back to an instance of this class through an
 * entity-typed field. Apart from the constructors, the class is plain getters and setters with no
 * checks, so callers own whatever values they store.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = StudentTeachingMaterialProgress.STUDENT_TEACHING_MATERIAL_PROGRESS_TABLE)
public class StudentTeachingMaterialProgress extends  Entity {
    /**
     * Column-name constants that the annotations below refer to, so each value is the column name
     * given to its field.
     */
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_ID = "mp_id";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_TABLE = "cf_student_teaching_material_progress";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_SCORE = "mp_score";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_VERSION = "mp_version";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_DATE_START = "mp_date_start";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_DATE_END = "mp_date_end";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_STATUS = "mp_status";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_PROFESSOR_COMMENTS = "mp_professor_comments";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_DATE_PROFESSOR_CHECK = "mp_date_professor_check";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_STUDENT = "mp_student";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_TEACHING_MATERIAL = "mp_teaching_material";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_LESSON = "mp_lesson";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_SYNC = "mp_sync";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_SYNC_COMMENTS = "mp_sync_comments";
    public static final String STUDENT_TEACHING_MATERIAL_PROGRESS_ID_SYNC = "mp_id_sync";



    /**
     * The start, end and professor check dates are kept as text of up to 50 characters, not as
     * date types, and default to an empty string rather than null.
     */
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_DATE_START, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateStart = "";

    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_DATE_END, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateEnd = "";

    /**
     * The score is stored as text rather than a number, with no length limit given.
     */
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_SCORE, datatype = DATATYPE_TEXT, required = false)
    private String score = "";

    /**
     * The status holds at most one character, per its maxLength of 1, and starts empty.
     */
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String statusStudenTeaching = "";


    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_SYNC_COMMENTS, datatype = DATATYPE_TEXT, required = false, maxLength = 0)
    private String syncComments = "";

    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_PROFESSOR_COMMENTS, datatype = DATATYPE_TEXT, required = false)
    private String professorComments = "";

    /**
     * The version starts at 0, but as an Integer it can still be set to null through the setter or
     * the full constructor.
     */
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_VERSION, datatype = DATATYPE_INTEGER, required = false)
    private Integer version = 0;

    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_DATE_PROFESSOR_CHECK, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateProfessorCheck = "";

    //Indica si la sincronizacion fue sincronizada
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_SYNC, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String sync = "N";

    //Indica el id de web sync
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_ID_SYNC, datatype = DATATYPE_TEXT, required = false, maxLength = 150)
    private String idSync = "";

    /**
     * The three entity links are optional and start null after the no-argument constructor, which
     * means no linked student, material or lesson.
     */
    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_STUDENT, datatype = DATATYPE_ENTITY, required = false)
    private Student student;

    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    @TableField(name = STUDENT_TEACHING_MATERIAL_PROGRESS_LESSON, datatype = DATATYPE_ENTITY, required = false)
    private Lesson lesson;



    /**
     * Leaves every field at its declared default, for example sync at "N", the text fields empty
     * and the three links null.
     */
    public StudentTeachingMaterialProgress() {
    }

    /**
     * Takes eleven values in an order unlike the field order, and several String parameters sit
     * side by side, so swapping two still compiles. The sync and syncComments fields are not
     * parameters and keep their defaults "N" and "". Null arguments are stored as given and
     * replace the non-null defaults.
     */
    public StudentTeachingMaterialProgress(String dateStart, String dateEnd, String score, String statusStudenTeaching, Student student, TeachingMaterial teachingMaterial, String professorComments, Integer version, String dateProfessorCheck,Lesson lesson, String idSync) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.score = score;
        this.statusStudenTeaching = statusStudenTeaching;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
        this.professorComments = professorComments;
        this.version = version;
        this.dateProfessorCheck = dateProfessorCheck;
        this.lesson = lesson;
        this.idSync =idSync;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatusStudenTeaching() {
        return statusStudenTeaching;
    }

    public void setStatusStudenTeaching(String statusStudenTeaching) {
        this.statusStudenTeaching = statusStudenTeaching;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }

    public String getProfessorComments() {
        return professorComments;
    }

    public void setProfessorComments(String professorComments) {
        this.professorComments = professorComments;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getDateProfessorCheck() {
        return dateProfessorCheck;
    }

    public void setDateProfessorCheck(String dateProfessorCheck) {
        this.dateProfessorCheck = dateProfessorCheck;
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

    /**
     * Replaces the default "N"; any string is accepted, since no check is made on the value
     * passed.
     */
    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getSyncComments() {
        return syncComments;
    }

    public void setSyncComments(String syncComments) {
        this.syncComments = syncComments;
    }

    public String getIdSync() {
        return idSync;
    }

    public void setIdSync(String idSync) {
        this.idSync = idSync;
    }
}
