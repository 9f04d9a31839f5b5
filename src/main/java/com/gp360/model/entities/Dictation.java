/*
 * Maps a dictation record to the cf_dictation table through the Ada entity base class, with one
 * annotated field per column and plain getters and setters around them. Each @TableField pairs a
 * field with a column-name constant declared at the top of the class. It also gives the storage
 * type, whether the column is unique or required, and for most text columns a maximum length. Text
 * fields start as empty strings and the identifier as 0, so an instance made with the no-argument
 * constructor holds no nulls except the linked teaching material.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Clase que representa a los dictados.
 */
@Table(name = Dictation.DICTATION_TABLE)
public class Dictation extends Entity {
    public static final String DICTATION_ID = "di_id";
    public static final String DICTATION_TABLE = "cf_dictation";
    public static final String DICTATION_TITLE = "di_title";
    public static final String DICTATION_INSTRUCTIONS = "di_instructions";
    public static final String DICTATION_AUDIO_FILE = "di_audio_file";
    public static final String DICTATION_TRANSCRIPT = "di_transcript";

    public static final String DICTATION_DELIVERY_TYPE = "di_delivery_type";
    public static final String DICTATION_USER_CREATED = "di_user_created";
    public static final String DICTATION_DATE_CREATED = "di_date_created";
    public static final String DICTATION_USER_MODIFIED = "di_user_modified";
    public static final String DICTATION_DATE_MODIFIED = "di_date_modified";
    public static final String DICTATION_STATUS = "di_status";

    public static final String DICTATION_TEACHING_MATERIAL = "di_teaching_material";

    /**
     * Identifier column, marked unique and required; it starts at 0 rather than null, so a new
     * dictation already has a value here before setIdWeb is called.
     */
    @TableField(name = DICTATION_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;

    @TableField(name = DICTATION_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";

    @TableField(name = DICTATION_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";

    /**
     * The audio file reference allows up to 400 characters, more than the 250 allowed for the
     * title and user names.
     */
    @TableField(name = DICTATION_AUDIO_FILE, datatype = DATATYPE_TEXT, required = false, maxLength = 400)
    private String audioFile = "";

    @TableField(name = DICTATION_TRANSCRIPT, datatype = DATATYPE_TEXT, required = false)
    private String transcript = "";

    @TableField(name = DICTATION_DELIVERY_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String deliveryType = "";

    @TableField(name = DICTATION_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";

    /**
     * Dates are kept as text of at most 50 characters, not as a date type, so any formatting or
     * parsing happens outside this class.
     */
    @TableField(name = DICTATION_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateCreated = "";

    @TableField(name = DICTATION_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";

    @TableField(name = DICTATION_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateModified = "";

    /**
     * Status is limited to a single character (maxLength 1).
     */
    @TableField(name = DICTATION_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String statusDictation = "";

    /**
     * Link to another entity stored with DATATYPE_ENTITY; unlike the text fields it has no initial
     * value and stays null until set.
     */
    @TableField(name = DICTATION_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    public Dictation() {}

    /**
     * Assigns every argument as given, without checks, so a null text argument replaces the
     * empty-string default with null. Ten of the twelve parameters are Strings, so a call that
     * swaps two of them still compiles.
     */
    public Dictation(Integer idWeb, String title, String instructions, String audioFile,
                     String transcript, String deliveryType, String userCreated, String dateCreated,
                     String userModified, String dateModified, String statusDictation,
                     TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.audioFile = audioFile;
        this.transcript = transcript;
        this.deliveryType = deliveryType;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.statusDictation = statusDictation;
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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getTranscript() {
        return transcript;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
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

    public String getStatusDictation() {
        return statusDictation;
    }

    public void setStatusDictation(String statusDictation) {
        this.statusDictation = statusDictation;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    /**
     * Replaces the linked teaching material; null is accepted and leaves this dictation with no
     * linked material.
     */
    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
