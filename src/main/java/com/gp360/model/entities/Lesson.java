/*
 * Describes one lesson as a row of the cf_lesson table through the Ada framework, which maps each
 * annotated field to the column named by the matching constant. A lesson holds its number, name,
 * description, score, word count, topics, opening and closing dates, tokens, a one-character
 * status, audit fields for creator and modifier, and a reference to its Module. Dates and audit
 * stamps are kept as plain text, so nothing here parses or checks their format. Callers either
 * build an empty lesson and fill it through setters, or pass every value at once to the full
 * constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * entity Lesson
 */

@Table(name = Lesson.LESSON_TABLE)
public class Lesson extends Entity{

    /**
     * The column names are public constants, so queries elsewhere can name the same columns the
     * annotations use without repeating the literals.
     */
    public static final String LESSON_TABLE="cf_lesson";
    public static final String LESSON_ID="le_id";
    public static final String LESSON_NAME="le_name";
    public static final String LESSON_DESCRIPTION="le_description";
    public static final String LESSON_SCORE="le_score";
    public static final String LESSON_NUMBER_OF_WORDS="le_number_of_words";
    public static final String LESSON_TOPICS="le_topics";
    public static final String LESSON_OPENING_DATE="le_opening_date";
    public static final String LESSON_CLOSING_DATE="le_closing_date";
    public static final String LESSON_TOKENS="le_tokens";
    public static final String LESSON_USER_CREATED="le_user_created";
    public static final String LESSON_DATE_CREATED="le_date_created";
    public static final String LESSON_DATE_MODIFIED="le_date_modified";
    public static final String LESSON_USER_MODIFIED="le_user_modified";
    public static final String LESSON_STATUS="le_status";
    public static final String LESSON_MODULE="le_module";
    public static final String LESSON_DATE="le_date";
    public static final String LESSON_NUMBER="le_number";


    /**
     * Unlike the other required fields, the id is not flagged required, so a lesson can be built
     * before it has a stored id.
     */
    @TableField(name = LESSON_ID,datatype = DATATYPE_INTEGER)
    private Integer id;

    /**
     * Flagged required but with no default, so number stays null after the no-argument constructor
     * until setNumber is called.
     */
    @TableField(name = LESSON_NUMBER,datatype = DATATYPE_INTEGER,required = true)
    private Integer number;

    /**
     * Name text is limited to 500 characters, twice the 250 used by the other bounded text
     * columns.
     */
    @TableField(name = LESSON_NAME,datatype = DATATYPE_TEXT,maxLength = 500,required = false)
    private String name="";

    @TableField(name = LESSON_DESCRIPTION,datatype = DATATYPE_TEXT,required = false)
    private String description="";

    /**
     * Starts at 0 rather than null, so a lesson built empty already carries a value for this
     * required column.
     */
    @TableField(name = LESSON_SCORE,datatype = DATATYPE_INTEGER,required = true)
    private Integer score=0;

    /**
     * Required, yet it starts null like number, so it must be set before the row is saved.
     */
    @TableField(name = LESSON_NUMBER_OF_WORDS,datatype = DATATYPE_INTEGER,required = true)
    private Integer numberOfWords;

    @TableField(name = LESSON_TOPICS,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String topics="";

    /**
     * Opening and closing dates are free text up to 250 characters, so comparing them sorts by
     * characters rather than by time.
     */
    @TableField(name = LESSON_OPENING_DATE,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String  openingDate="";

    @TableField(name = LESSON_CLOSING_DATE,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String closingDate="";

    @TableField(name = LESSON_TOKENS,datatype = DATATYPE_INTEGER,required = true)
    private Integer tokens=0;

    @TableField(name = LESSON_USER_CREATED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String userCreated="";

    @TableField(name = LESSON_DATE_CREATED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String dateCreated="";

    @TableField(name = LESSON_USER_MODIFIED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String userModified="";

    @TableField(name = LESSON_DATE_MODIFIED,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String dateModified="";

    /**
     * Holds a single-character status code, shown by maxLength 1, and starts as the empty string.
     */
    @TableField(name = LESSON_STATUS,datatype = DATATYPE_TEXT,maxLength = 1,required = true)
    private String statusLesson="";

    /**
     * Stored as a reference to another entity rather than as a plain value, and flagged required,
     * so a lesson is expected to point at a Module.
     */
    @TableField(name = LESSON_MODULE,datatype = DATATYPE_ENTITY,maxLength = 0,required = true)
    private Module module;

    @TableField(name = LESSON_DATE,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String date="";

    /**
     * Keeps the field defaults: empty strings for the text fields, 0 for score and tokens, and
     * null for id, number, numberOfWords and module.
     */
    public Lesson(){ super();}


    /**
     * Assigns every argument directly and skips the field defaults, so a null argument stays null;
     * passing null for name leaves null where the empty constructor would give an empty string.
     */
    public Lesson(Integer id,Integer number, String name, String description, Integer score, Integer numberOfWords, String topics, String openingDate, String closingDate, Integer tokens, String userCreated, String dateCreated, String userModified, String dateModified, String statusLesson,Module module,String date) {
        this.id=id;
        this.number=number;
        this.name = name;
        this.description = description;
        this.score = score;
        this.numberOfWords = numberOfWords;
        this.topics = topics;
        this.openingDate = openingDate;
        this.closingDate = closingDate;
        this.tokens = tokens;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.statusLesson = statusLesson;
        this.module=module;
        this.date=date;
    }
    /**
     * Returns only the name, so any place that turns a lesson into text shows its name; the result
     * is null if the name was set to null.
     */
    public String toString(){

        return name;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getNumberOfWords() {
        return numberOfWords;
    }

    public void setNumberOfWords(Integer numberOfWords) {
        this.numberOfWords = numberOfWords;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public Integer getTokens() {
        return tokens;
    }

    public void setTokens(Integer tokens) {
        this.tokens = tokens;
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

    public String getUserModified() {
        return userModified;
    }

    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getStatusLesson() {
        return statusLesson;
    }

    public void setStatusLesson(String statusLesson) {
        this.statusLesson = statusLesson;
    }

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
