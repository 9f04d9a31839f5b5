/*
 * Holds a comment message left on a teaching material within a lesson, with who created it and
 * when, both as text. It links to the Lesson, Student and TeachingMaterial the comment concerns.
 * Column names come from constants, and the upload_comments constant holds the API path for
 * posting comments. Everything else is direct field access.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.TableField;

public class StudentCommentsTeachingMaterial extends Entity {

    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_ID = "sc_id";
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_MESSAGE = "sc_message";
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_USER_CREATED = "sc_user_created";
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_DATE_CREATED = "sc_date_created";
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_LESSON = "sc_lesson";
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_STUDENT = "sc_student";
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_TEACHING_MATERIAL = "sc_teaching_material";
    /**
     * A relative path with no leading slash, so it forms a full address only once it is joined to
     * a base URL that ends in a slash.
     */
    public static final String STUDENT_COMMENTS_TEACHING_MATERIAL_API_URL_POST = "api/student_progress/upload_comments";



    /**
     * The id starts as null while the column is declared required and unique, so a comment needs
     * setId or the full constructor to give it an id.
     */
    @TableField(datatype = DATATYPE_INTEGER, name= STUDENT_COMMENTS_TEACHING_MATERIAL_ID, required = true, unique = true)
    private Integer id = null;

    /**
     * The message has no length limit, while userCreated and dateCreated are capped at 250
     * characters.
     */
    @TableField(datatype = DATATYPE_TEXT, name= STUDENT_COMMENTS_TEACHING_MATERIAL_MESSAGE, required = false)
    private String message = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = STUDENT_COMMENTS_TEACHING_MATERIAL_USER_CREATED , required = false)
    private String userCreated = "";

    /**
     * The creation date is kept as free text, not a date type, so its format is whatever the
     * caller supplies.
     */
    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = STUDENT_COMMENTS_TEACHING_MATERIAL_DATE_CREATED , required = false)
    private String dateCreated = "";

    /**
     * All three links, lesson, student and teaching material, are declared required, so each must
     * be set for a complete record.
     */
    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_COMMENTS_TEACHING_MATERIAL_LESSON , required = true)
    private Lesson lesson;

    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_COMMENTS_TEACHING_MATERIAL_STUDENT , required = true)
    private Student student;

    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_COMMENTS_TEACHING_MATERIAL_TEACHING_MATERIAL , required = true)
    private TeachingMaterial teachingMaterial;

    public StudentCommentsTeachingMaterial() { //NOSONAR
    }

    /**
     * Arguments are stored as given with no null handling, unlike Student's constructor.
     */
    public StudentCommentsTeachingMaterial(Integer id, String message, String userCreated,
                                           String dateCreated, Lesson lesson, Student student,
                                           TeachingMaterial teachingMaterial) {
        this.id = id;
        this.message = message;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.lesson = lesson;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserCreated() {
        return userCreated;
    }

    public void setUserCreated(String userCreated) {
        this.userCreated = userCreated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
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
}
