/*
 * Defines a book record stored in the cf_book table through the ORM's Entity base class. Each
 * annotated field maps to one column, named by the public constants, and the book links to a
 * TeachingMaterial entity. A book has three numbered levels, and each level pairs a word count
 * with a file value. An instance is built either empty, which keeps the field defaults, or by the
 * all-argument constructor. It is then read and changed through plain getters and setters.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * The table name comes from BOOK_TABLE, so the annotation and any code using that constant always
 * name the same table.
 */
@Table(name = Book.BOOK_TABLE)
public class Book extends Entity {

    public static final String BOOK_TABLE = "cf_book";
    /**
     * The annotations below refer to these public column-name constants, so changing a string here
     * renames that column in the mapping and for every caller using the constant.
     */
    public static final String BOOK_ID = "bo_id";
    public static final String BOOK_TITLE = "bo_title";
    public static final String BOOK_AUTHORS = "bo_authors";
    public static final String BOOK_EDITOR = "bo_editor";
    public static final String BOOK_DESCRIPTION = "bo_description";
    public static final String BOOK_PUBLICATION_DATE = "bo_publication_date";
    public static final String BOOK_HAS_AUDIO = "bo_has_audio";
    public static final String BOOK_NUMBER_WORDS_LEVEL_1 = "bo_number_words_level_1";
    public static final String BOOK_FILE_LEVEL_1 = "bo_file_level_1";
    public static final String BOOK_NUMBER_WORDS_LEVEL_2 = "bo_number_words_level_2";
    public static final String BOOK_FILE_LEVEL_2 = "bo_file_level_2";
    public static final String BOOK_NUMBER_WORDS_LEVEL_3 = "bo_number_words_level_3";
    public static final String BOOK_FILE_LEVEL_3 = "bo_file_level_3";
    public static final String BOOK_TEACHING_MATERIAL = "bo_teaching_material";

    /**
     * idWeb is the column marked required and unique. It starts at 0, so two books left at the
     * default would hold the same value in this unique column.
     */
    @TableField(name = BOOK_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;

    /**
     * Text fields start as empty strings, so a book made with the no-argument constructor returns
     * "" rather than null from each getter until a value is set. Title is capped at 250
     * characters, and authors and editor at 255.
     */
    @TableField(name = BOOK_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";
    @TableField(name = BOOK_AUTHORS, datatype = DATATYPE_TEXT, required = false, maxLength = 255)
    private String authors = "";
    @TableField(name = BOOK_EDITOR, datatype = DATATYPE_TEXT, required = false, maxLength = 255)
    private String editor = "";
    /**
     * The description has no maxLength, so unlike the fields around it, its text length is not
     * limited by the mapping.
     */
    @TableField(name = BOOK_DESCRIPTION, datatype = DATATYPE_TEXT, required = false)
    private String description = "";
    /**
     * The publication date is kept as text of at most 50 characters rather than as a date type, so
     * no parsing or validation happens in this class.
     */
    @TableField(name = BOOK_PUBLICATION_DATE, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String publicationDate = "";
    /**
     * hasAudio is a text column limited to one character, so it holds a single-character flag
     * rather than a boolean.
     */
    @TableField(name = BOOK_HAS_AUDIO, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String hasAudio = "";
    /**
     * Levels 1, 2 and 3 follow the same pattern: a word count defaulting to 0, then a file value
     * defaulting to "" with no length limit.
     */
    @TableField(name = BOOK_NUMBER_WORDS_LEVEL_1, datatype = DATATYPE_INTEGER, required = false)
    private Integer numberWordsLevel1 = 0;
    @TableField(name = BOOK_FILE_LEVEL_1, datatype = DATATYPE_TEXT, required = false)
    private String fileLevel1 = "";
    @TableField(name = BOOK_NUMBER_WORDS_LEVEL_2, datatype = DATATYPE_INTEGER, required = false)
    private Integer numberWordsLevel2 = 0;
    @TableField(name = BOOK_FILE_LEVEL_2, datatype = DATATYPE_TEXT, required = false)
    private String fileLevel2 = "";
    @TableField(name = BOOK_NUMBER_WORDS_LEVEL_3, datatype = DATATYPE_INTEGER, required = false)
    private Integer numberWordsLevel3 = 0;
    @TableField(name = BOOK_FILE_LEVEL_3, datatype = DATATYPE_TEXT, required = false)
    private String fileLevel3 = "";
    /**
     * This is an entity-typed column, so the ORM treats the linked TeachingMaterial as another
     * entity. It has no initializer and stays null on a book made with the no-argument
     * constructor.
     */
    @TableField(name = BOOK_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public Book() {
    }

    /**
     * Assigns all fourteen arguments as given. A null passed in therefore replaces the
     * empty-string or zero default for that field, and nothing is checked against the maxLength
     * limits here.
     */
    public Book(Integer idWeb, String title, String authors, String editor, String description, String publicationDate, String hasAudio, Integer numberWordsLevel1,
                String fileLevel1, Integer numberWordsLevel2, String fileLevel2, Integer numberWordsLevel3, String fileLevel3, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.authors = authors;
        this.editor = editor;
        this.description = description;
        this.publicationDate = publicationDate;
        this.hasAudio = hasAudio;
        this.numberWordsLevel1 = numberWordsLevel1;
        this.fileLevel1 = fileLevel1;
        this.numberWordsLevel2 = numberWordsLevel2;
        this.fileLevel2 = fileLevel2;
        this.numberWordsLevel3 = numberWordsLevel3;
        this.fileLevel3 = fileLevel3;
        this.teachingMaterial = teachingMaterial;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getHasAudio() {
        return hasAudio;
    }

    /**
     * Stores the value unchecked. The one-character limit exists only in the column annotation,
     * not in this setter.
     */
    public void setHasAudio(String hasAudio) {
        this.hasAudio = hasAudio;
    }

    public Integer getNumberWordsLevel1() {
        return numberWordsLevel1;
    }

    public void setNumberWordsLevel1(Integer numberWordsLevel1) {
        this.numberWordsLevel1 = numberWordsLevel1;
    }

    public String getFileLevel1() {
        return fileLevel1;
    }

    public void setFileLevel1(String fileLevel1) {
        this.fileLevel1 = fileLevel1;
    }

    public Integer getNumberWordsLevel2() {
        return numberWordsLevel2;
    }

    public void setNumberWordsLevel2(Integer numberWordsLevel2) {
        this.numberWordsLevel2 = numberWordsLevel2;
    }

    public String getFileLevel2() {
        return fileLevel2;
    }

    public void setFileLevel2(String fileLevel2) {
        this.fileLevel2 = fileLevel2;
    }

    public Integer getNumberWordsLevel3() {
        return numberWordsLevel3;
    }

    public void setNumberWordsLevel3(Integer numberWordsLevel3) {
        this.numberWordsLevel3 = numberWordsLevel3;
    }

    public String getFileLevel3() {
        return fileLevel3;
    }

    public void setFileLevel3(String fileLevel3) {
        this.fileLevel3 = fileLevel3;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    /**
     * Replaces the link to the teaching material. Passing null detaches the book from it in
     * memory.
     */
    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
