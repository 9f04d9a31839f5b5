/*
 * Models a verbal practice exercise as a row of cf_verbal_practice. Each row holds a title,
 * instructions, an audio file value, a transcript and a delivery type, plus an entity-typed link
 * to a TeachingMaterial. idWeb is the required, unique column, and every other column is optional.
 * Text fields start empty and idWeb starts at 0, while the teaching-material link has no default
 * and stays null until assigned.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = VerbalPractice.VERBAL_PRACTICE_TABLE)
public class VerbalPractice extends Entity {

    public static final String VERBAL_PRACTICE_TABLE = "cf_verbal_practice";

    public static final String VERBAL_PRACTICE_ID= "vp_id";
    public static final String VERBAL_PRACTICE_TITLE = "vp_title";
    public static final String VERBAL_PRACTICE_INSTRUCTIONS = "vp_instructions";
    public static final String VERBAL_PRACTICE_AUDIO_FILE = "vp_audio_file";
    public static final String VERBAL_PRACTICE_TRANSCRIPT = "vp_transcript";
    public static final String VERBAL_PRACTICE_DELIVERY_TYPE ="vp_delivery_type";
    public static final String VERBAL_PRACTICE_TEACHING_MATERIAL ="vp_teaching_material";

    /**
     * Required and unique in vp_id; stays 0 until set.
     */
    @TableField( name = VerbalPractice.VERBAL_PRACTICE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;

    /**
     * The title is capped at 250 characters.
     */
    @TableField( name = VerbalPractice.VERBAL_PRACTICE_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";

    /**
     * Instructions, audio file, transcript and delivery type have no maxLength, unlike the title's
     * 250.
     */
    @TableField( name = VerbalPractice.VERBAL_PRACTICE_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";

    @TableField( name = VerbalPractice.VERBAL_PRACTICE_AUDIO_FILE, datatype = DATATYPE_TEXT, required = false)
    private String audioFile = "";

    @TableField( name = VerbalPractice.VERBAL_PRACTICE_TRANSCRIPT, datatype = DATATYPE_TEXT, required = false)
    private String transcript = "";

    @TableField( name = VerbalPractice.VERBAL_PRACTICE_DELIVERY_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String deliveryType = "";

    /**
     * An optional link to a TeachingMaterial, stored through an entity-typed column; it has no
     * default, so it is null until set.
     */
    @TableField( name = VerbalPractice.VERBAL_PRACTICE_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    /**
     * Keeps the declared defaults: 0 for idWeb, empty strings for the text fields, and a null
     * teachingMaterial.
     */
    public VerbalPractice(){};

    /**
     * Assigns all seven arguments as given; a null text argument replaces the empty-string
     * default, and a null teachingMaterial leaves the link unset.
     */
    public VerbalPractice(Integer idWeb, String title, String instructions, String audioFile, String transcript, String deliveryType, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.instructions = instructions;
        this.audioFile = audioFile;
        this.transcript = transcript;
        this.deliveryType = deliveryType;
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

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
