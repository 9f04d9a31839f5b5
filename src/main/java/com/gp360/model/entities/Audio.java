/*
 * Maps an audio material row to cf_audio through Ada framework annotations, with one constant per
 * column name. The full constructor fills every column, including the reference to the owning
 * TeachingMaterial. The getters expose title, instructions, author and source. setSource is the
 * only setter, so source is the one field this class lets callers change after the object is
 * built.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Audio material, stored in cf_audio and tied to its TeachingMaterial. The file itself lives in
 * zunun/material/audio/TM_<idWeb>/<source>.
 */
@Table(name = Audio.AUDIO_TABLE)
public class Audio extends Entity {

    public static final String AUDIO_TABLE = "cf_audio";
    public static final String AUDIO_ID = "au_id";
    public static final String AUDIO_TYPE = "au_type";
    public static final String AUDIO_TITLE = "au_title";
    public static final String AUDIO_INSTRUCTIONS = "au_instructions";
    public static final String AUDIO_AUTHOR = "au_author";
    public static final String AUDIO_SOURCE = "au_source";
    public static final String AUDIO_FORMAT = "au_format";
    public static final String AUDIO_DURATION = "au_duration";
    public static final String AUDIO_DESCRIPTION = "au_description";
    public static final String AUDIO_FILENAME = "au_filename";
    public static final String AUDIO_URL = "au_url";
    public static final String AUDIO_HAS_STUDENT_RESPONSE = "au_has_student_response";
    public static final String AUDIO_DELIVERY_METHOD = "au_delivery_method";
    public static final String AUDIO_TEACHING_MATERIAL = "au_teaching_material";

    /**
     * idWeb stores au_id, which is marked unique and required.
     */
    @TableField(name = AUDIO_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    /**
     * Short text columns such as type, title, author, format, duration and deliveryMethod are
     * capped at 250 characters. Instructions, description, filename and url have no cap.
     */
    @TableField(name = AUDIO_TYPE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String type = "";
    @TableField(name = AUDIO_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";
    @TableField(name = AUDIO_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";
    @TableField(name = AUDIO_AUTHOR, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String author = "";
    /**
     * File name inside the material folder. ZununDialog replaces it after a new download.
     */
    @TableField(name = AUDIO_SOURCE, datatype = DATATYPE_TEXT, required = false)
    private String source = "";
    @TableField(name = AUDIO_FORMAT, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String format = "";
    @TableField(name = AUDIO_DURATION, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String duration = "";
    @TableField(name = AUDIO_DESCRIPTION, datatype = DATATYPE_TEXT, required = false)
    private String description = "";
    /**
     * The server sends no au_filename; Data.java passes au_source in this slot.
     */
    @TableField(name = AUDIO_FILENAME, datatype = DATATYPE_TEXT, required = false)
    private String filename = "";
    @TableField(name = AUDIO_URL, datatype = DATATYPE_TEXT, required = false)
    private String url = "";
    /**
     * A text column with maxLength 1, holding a single-character flag.
     */
    @TableField(name = AUDIO_HAS_STUDENT_RESPONSE, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String hasStudentResponse = "";
    @TableField(name = AUDIO_DELIVERY_METHOD, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String deliveryMethod = "";
    /**
     * Stored as an entity reference (DATATYPE_ENTITY). It is null after the empty constructor.
     */
    @TableField(name = AUDIO_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    /**
     * Empty constructor: idWeb stays 0, every text field stays "", and teachingMaterial stays
     * null.
     */
    public Audio() {
    }

    /**
     * The arguments follow the field order. Ten of them are Strings, so two swapped arguments
     * compile and are stored in the wrong columns without any error.
     */
    public Audio(Integer idWeb, String type, String title, String instructions, String author, String source, String format,
                 String duration, String description, String filename, String url, String hasStudentResponse, String deliveryMethod,
                 TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.type = type;
        this.title = title;
        this.instructions = instructions;
        this.author = author;
        this.source = source;
        this.format = format;
        this.duration = duration;
        this.description = description;
        this.filename = filename;
        this.url = url;
        this.hasStudentResponse = hasStudentResponse;
        this.deliveryMethod = deliveryMethod;
        this.teachingMaterial = teachingMaterial;
    }

    public String getTitle() {
        return title;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    /**
     * Changes only the source field of this object; the other fields, filename included, keep
     * their values.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
