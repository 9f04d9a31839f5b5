/*
 * Maps a glossary term to the cf_glossary table through the Ada entity base class, with an
 * annotated field and a getter and setter for each column. Besides the column names it holds two
 * relative API path strings, one for searching terms and one for initial terms by institution.
 * Text fields default to empty strings. The id has no initializer and stays null until the
 * constructor or setId sets it.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Clase que representa los terminos del glosario utilizado en el aplicativo gp360.
 */
@Table(name = Glossary.GLOSSARY_TABLE)
public class Glossary extends Entity {

    /**
     * Both paths end with a slash, so a term or institution id is concatenated onto them; for
     * example, appending 7 to the initial-terms path gives
     * "api/glossary/initial_terms/institution_id/7".
     */
    public static final String GLOSSARY_URL_GET_API = "api/glossary/serch_term/term/";
    public static final String GLOSSARY_URL_GET_INITIAL_API = "api/glossary/initial_terms/institution_id/";

    //Nombre de la tabla.
    public static final String GLOSSARY_TABLE = "cf_glossary";
    // Cada uno de los campos de la tabla.
    public static final String GLOSSARY_ID = "gl_id";
    public static final String GLOSSARY_WORD = "gl_word";
    public static final String GLOSSARY_DEFINITION = "gl_definition";
    public static final String GLOSSARY_USER_CREATED = "gl_user_created";
    public static final String GLOSSARY_DATE_CREATED = "gl_date_created";
    public static final String GLOSSARY_USER_MODIFIED = "gl_user_modified";
    public static final String GLOSSARY_DATE_MODIFIED = "gl_date_modified";
    public static final String GLOSSARY_STATUS = "gl_status";
    public static final String GLOSSARY_LETTER = "gl_letter";
    public static final String GLOSSARY_TYPE = "gl_type";

    /**
     * Word, letter and definition have no maxLength, unlike the metadata columns capped at 250
     * characters.
     */
    @TableField(name = GLOSSARY_WORD, datatype = DATATYPE_TEXT, required = false)
    private String word = "";

    @TableField(name = GLOSSARY_LETTER, datatype = DATATYPE_TEXT, required = false)
    private String letter = "";

    @TableField(name = GLOSSARY_DEFINITION, datatype = DATATYPE_TEXT, required = false)
    private String definition = "";

    @TableField(name = GLOSSARY_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";

    @TableField(name = GLOSSARY_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateCreated = "";

    @TableField(name = GLOSSARY_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";

    @TableField(name = GLOSSARY_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String dateModified = "";

    /**
     * Status is at most one character.
     */
    @TableField(name = GLOSSARY_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String statusGlossary = "";

    @TableField(name = GLOSSARY_TYPE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String type = "";


    /**
     * Declared last among the fields, yet it is the only column marked unique and required; with
     * no initializer it is null on a new instance.
     */
    @TableField(name = GLOSSARY_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer id;


    public Glossary() {
    }

    /**
     * Arguments must follow this order, in which letter and type come after statusGlossary even
     * though letter is declared as the second field. Nine String parameters side by side mean a
     * misordered call still compiles, and null arguments overwrite the empty-string defaults.
     */
    public Glossary(Integer id, String word, String definition, String userCreated, String dateCreated, String userModified, String dateModified, String statusGlossary, String letter,String type) {
        this.id = id;
        this.word = word;
        this.definition = definition;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.statusGlossary = statusGlossary;
        this.letter = letter;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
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

    public String getStatusGlossary() {
        return statusGlossary;
    }

    public void setStatusGlossary(String statusGlossary) {
        this.statusGlossary = statusGlossary;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the type as given; the 250-character limit exists only as the column declaration in
     * the annotation.
     */
    public void setType(String type) {
        this.type = type;
    }
}
