/*
 * Maps one video's metadata to one row. The static strings name the table and columns, each
 * field's @TableField binds it to one of them, and teachingMaterial links the row to its parent
 * material through an entity column. An instance is filled by the 15-argument constructor. Title,
 * instructions, author and source can be read back, and setSource is the setter shown, used when a
 * downloaded file gets a new name.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Video material, stored in cf_video and tied to its TeachingMaterial. The file itself lives in
 * zunun/material/video/TM_<idWeb>/<source>.
 */
@Table(name = Video.VIDEO_TABLE)
public class Video extends Entity {

    /**
     * The annotations and any SQL built from these constants share the same strings, so renaming
     * one renames the stored column.
     */
    public static final String VIDEO_TABLE = "cf_video";
    public static final String VIDEO_ID = "vi_id";
    public static final String VIDEO_TYPE = "vi_type";
    public static final String VIDEO_TITLE = "vi_title";
    public static final String VIDEO_INSTRUCTIONS = "vi_instructions";
    public static final String VIDEO_TOPIC = "vi_topic";
    public static final String VIDEO_AUTHOR = "vi_author";
    public static final String VIDEO_SOURCE = "vi_source";
    public static final String VIDEO_FORMAT = "vi_format";
    public static final String VIDEO_DURATION = "vi_duration";
    public static final String VIDEO_DESCRIPTION = "vi_description";
    public static final String VIDEO_FILENAME = "vi_filename";
    public static final String VIDEO_URL = "vi_url";
    public static final String VIDEO_HAS_STUDENT_RESPONSE = "vi_has_student_response";
    public static final String VIDEO_DELIVERY_METHOD = "vi_delivery_method";
    public static final String VIDEO_TEACHING_MATERIAL = "vi_teaching_material";

    /**
     * Defaults to 0 rather than null, unlike the ids of GradeSection and User. Reading idWeb on a
     * fresh instance therefore gives 0 instead of failing on unboxing.
     */
    @TableField(name = VIDEO_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    @TableField(name = VIDEO_TYPE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String type = "";
    @TableField(name = VIDEO_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";
    /**
     * The free-text columns (instructions, source, description, filename and url) have no
     * maxLength. The short descriptive fields are capped at 250.
     */
    @TableField(name = VIDEO_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";
    @TableField(name = VIDEO_TOPIC, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String topic = "";
    @TableField(name = VIDEO_AUTHOR, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String author = "";
    /**
     * File name inside the material folder. ZununDialog replaces it after a new download.
     */
    @TableField(name = VIDEO_SOURCE, datatype = DATATYPE_TEXT, required = false)
    private String source = "";
    @TableField(name = VIDEO_FORMAT, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String format = "";
    @TableField(name = VIDEO_DURATION, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String duration = "";
    @TableField(name = VIDEO_DESCRIPTION, datatype = DATATYPE_TEXT, required = false)
    private String description = "";
    @TableField(name = VIDEO_FILENAME, datatype = DATATYPE_TEXT, required = false)
    private String filename = "";
    @TableField(name = VIDEO_URL, datatype = DATATYPE_TEXT, required = false)
    private String url = "";
    /**
     * Capped at one character, so this column holds a single-letter code. Longer text exceeds the
     * declared column length.
     */
    @TableField(name = VIDEO_HAS_STUDENT_RESPONSE, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String hasStudentResponse = "";
    @TableField(name = VIDEO_DELIVERY_METHOD, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String deliveryMethod = "";
    /**
     * Stored as a DATATYPE_ENTITY reference. It stays null after the empty constructor, and no
     * setter for it appears in this class.
     */
    @TableField(name = VIDEO_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    /**
     * Leaves idWeb at 0, every text field empty and teachingMaterial null.
     */
    public Video() {
    }

    /**
     * Each argument replaces its default as given. A null idWeb undoes the 0 default, and a null
     * text argument stores null instead of an empty string.
     */
    public Video(Integer idWeb, String type, String title, String instructions, String topic, String author, String source, String format,
                 String duration, String description, String filename, String url, String hasStudentResponse, String deliveryMethod,
                 TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.type = type;
        this.title = title;
        this.instructions = instructions;
        this.topic = topic;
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

    /**
     * Gives the file name only. A caller builds the full path by joining it with the material
     * folder.
     */
    public String getSource() {
        return source;
    }

    /**
     * Changes only the in-memory field. As with the recipient updates in ResponseMessageActivity,
     * the caller marks the entity STATUS_UPDATED and saves its set for the new name to reach
     * cf_video.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
