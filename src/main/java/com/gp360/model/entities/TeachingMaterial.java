/*
 * Models one teaching material as a row of cf_teaching_material, binding each persisted field to a
 * column through Ada's @Table and @TableField annotations, with the table and column names kept as
 * public constants. The class also holds relative API paths, one or more per kind of material,
 * each ending in id/ so that an id can be appended. Every mapped field starts at a non-null
 * default (0 or the empty string). The full constructor and the setters store whatever they
 * receive, so a null passed in stays null. VerbalPractice, WebLink and WordGame each link to this
 * class through an entity-typed column of their own.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * The table name is read from TEACHING_MATERIAL_TABLE; annotation values must be compile-time
 * constants, which is why every table and column name here is a static final string literal.
 */
@Table(name = TeachingMaterial.TEACHING_MATERIAL_TABLE)
public class TeachingMaterial extends Entity {

    public static final String TEACHING_MATERIAL_TABLE = "cf_teaching_material";

    /**
     * Column names, all prefixed tm_; changing a value changes the column that the annotated field
     * below is stored in.
     */
    public static final String TEACHING_MATERIAL_ID = "tm_id";
    public static final String TEACHING_MATERIAL_MATERIAL_TYPE = "tm_material_type";
    public static final String TEACHING_MATERIAL_STATUS = "tm_status";
    public static final String TEACHING_MATERIAL_PROVIDER = "tm_provider";
    public static final String TEACHING_MATERIAL_IS_FREE = "tm_is_free";
    public static final String TEACHING_MATERIAL_IS_PUBLIC= "tm_is_public";
    public static final String TEACHING_MATERIAL_SUBJECT_GRADE = "tm_subject_grade";
    public static final String TEACHING_MATERIAL_THEME = "tm_theme";
    public static final String TEACHING_MATERIAL_TAGS = "tm_tags";
    public static final String TEACHING_MATERIAL_MAIN_TEACHING_MATERIAL = "tm_main_teaching_material";
    public static final String TEACHING_MATERIAL_OBJECTIVES = "tm_objectives";
    public static final String TEACHING_MATERIAL_USER_CREATED = "tm_user_created";
    public static final String TEACHING_MATERIAL_DATE_CREATED = "tm_date_created";
    public static final String TEACHING_MATERIAL_USER_MODIFIED = "tm_user_modified";
    public static final String TEACHING_MATERIAL_DATE_MODIFIED = "tm_date_modified";

    //Urls

    public static final String TEACHING_MATERIAL_VIDEO_URL_GET_API = "api/videos/video/id/";
    /**
     * Most kinds have a record path (…/<kind>/id/) and a second path under …/assets/id/. For
     * example, appending 42 to the video assets path gives api/videos/assets/id/42.
     */
    public static final String TEACHING_MATERIAL_DOWNLOAD_VIDEO_URL_GET_API = "api/videos/assets/id/";

    public static final String TEACHING_MATERIAL_BOOK_URL_GET_API = "api/books/book/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_BOOK_URL_GET_API = "api/books/assets/id/";
    /**
     * Books alone have a third path, under assets_individual, besides the record and assets paths.
     */
    public static final String TEACHING_MATERIAL_DOWNLOAD_BOOK_INDIVIDUAL_URL_GET_API = "api/books/assets_individual/id/";

    public static final String TEACHING_MATERIAL_AUDIO_URL_GET_API = "api/audios/audio/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_AUDIO_URL_GET_API = "api/audios/assets/id/";

    public static final String TEACHING_MATERIAL_INVESTIGATION_URL_GET_API = "api/investigations/investigation/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_INVESTIGATIONS_URL_GET_API = "api/investigations/assets/id/";

    public static final String TEACHING_MATERIAL_DIALOG_URL_GET_API = "api/dialogs/dialog/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_DIALOG_URL_GET_API = "api/dialogs/assets/id/";

    public static final String TEACHING_MATERIAL_DICTATE_URL_GET_API = "api/dictates/dictate/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_DICTATE_URL_GET_API = "api/dictates/assets/id/";

    /**
     * From anagram through word search, and for performance, writing lab and web link, only a
     * record path is defined, with no assets path.
     */
    public static final String TEACHING_MATERIAL_ANAGRAM_URL_GET_API = "api/anagrams/anagram/id/";
    public static final String TEACHING_MATERIAL_CONCEPTS_ORDERINGS_URL_GET_API = "api/concept_orderings/concept_ordering/id/";
    public static final String TEACHING_MATERIAL_CONCEPTS_PARINGS_URL_GET_API = "api/concept_parings/concept_paring/id/";
    public static final String TEACHING_MATERIAL_CROSSWORDS_URL_GET_API = "api/crosswordss/crosswords/id/";
    public static final String TEACHING_MATERIAL_WORDSEARCH_URL_GET_API = "api/wordserchs/wordserch/id/";

    public static final String TEACHING_MATERIAL_PERFORMANCE_URL_GET_API = "api/performances/performance/id/";
    public static final String TEACHING_MATERIAL_SHORT_MATERIAL_URL_GET_API = "api/short_materials/short_material/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_SHORT_MATERIAL_URL_GET_API = "api/short_materials/assets/id/";

    public static final String TEACHING_MATERIAL_QUESTIONARIE_URL_GET_API ="api/questionaries/questionarie/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_QUESTIONARIES_URL_GET_API ="api/questionaries/assets/id/";

    public  static final String TEACHING_MATERIAL_MANDALA_URL_GET_API ="api/mandalas/mandala/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_MANDALA_URL_GET_API ="api/mandalas/assets/id/";

    /**
     * The support file record path is named with FILE, while its assets path is named with
     * SUPPORT_FILE.
     */
    public static final String TEACHING_MATERIAL_FILE_URL_GET_API = "api/support_files/support_file/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_SUPPORT_FILE_URL_GET_API = "api/support_files/assets/id/";

    public static final String TEACHING_MATERIAL_VERBAL_PRACTICE_URL_GET_API = "api/verbal_practices/verbal_practice/id/";
    public static final String TEACHING_MATERIAL_DOWNLOAD_VERBAL_PRACTICE_URL_GET_API = "api/verbal_practices/assets/id/";

    public static final String TEACHING_MATERIAL_WRITINGLAB_URL_GET_API = "api/writing_labs/writing_lab/id/";
    public static final String TEACHING_MATERIAL_WEB_LINK_URL_GET_API = "api/web_links/web_link/id/";

    /**
     * The material's id, declared required and unique in tm_id; it stays 0 until set.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;

    /**
     * Free text of up to 50 characters; nothing here checks it against the kinds that the URL
     * paths cover.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_MATERIAL_TYPE, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String materialType = "";

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String statusMaterial = "";

    /**
     * isFree and isPublic are text columns of up to 250 characters rather than booleans, so
     * callers compare strings; an unset flag reads as the empty string.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_IS_FREE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String isFree = "";

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_IS_PUBLIC, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String isPublic = "";

    /**
     * A plain integer column defaulting to 0, not a DATATYPE_ENTITY link like the teachingMaterial
     * fields of the other entities.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_SUBJECT_GRADE, datatype = DATATYPE_INTEGER, required = false)
    private Integer subjectGrade = 0;

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_THEME, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String theme = "";

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_TAGS, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String tags = "";

    /**
     * Stored as text of up to 250 characters, not as an entity link.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_MAIN_TEACHING_MATERIAL, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String mainTeachingMaterial = "";

    /**
     * Unlike the other text columns here, objectives has no maxLength.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_OBJECTIVES, datatype = DATATYPE_TEXT, required = false)
    private String objectives = "";

    /**
     * Audit columns: the creating and modifying users as text of up to 250 characters, and the two
     * dates as text of up to 50; no date type or format is enforced.
     */
    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateCreated = "";

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";

    @TableField( name = TeachingMaterial.TEACHING_MATERIAL_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateModified = "";

    /**
     * Leaves every field at its declared default: 0 for idWeb and subjectGrade, and the empty
     * string for each text column.
     */
    public TeachingMaterial(){};

    /**
     * Assigns all fourteen arguments as given, with no checks, so any null argument replaces that
     * field's non-null default.
     */
    public TeachingMaterial(Integer idWeb, String materialType, String statusMaterial, String isFree, String isPublic, Integer subjectGrade, String theme, String tags, String mainTeachingMaterial, String objectives, String userCreated, String dateCreated, String userModified, String dateModified) {
        this.idWeb = idWeb;
        this.materialType = materialType;
        this.statusMaterial = statusMaterial;
        this.isFree = isFree;
        this.isPublic = isPublic;
        this.subjectGrade = subjectGrade;
        this.theme = theme;
        this.tags = tags;
        this.mainTeachingMaterial = mainTeachingMaterial;
        this.objectives = objectives;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
    }

    /**
     * The accessors read and write the fields directly; no setter enforces the maxLength or
     * required settings declared in the annotations.
     */
    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getStatusMaterial() {
        return statusMaterial;
    }

    public void setStatusMaterial(String statusMaterial) {
        this.statusMaterial = statusMaterial;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getSubjectGrade() {
        return subjectGrade;
    }

    public void setSubjectGrade(Integer subjectGrade) {
        this.subjectGrade = subjectGrade;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getMainTeachingMaterial() {
        return mainTeachingMaterial;
    }

    public void setMainTeachingMaterial(String mainTeachingMaterial) {
        this.mainTeachingMaterial = mainTeachingMaterial;
    }

    public String getObjectives() {
        return objectives;
    }

    public void setObjectives(String objectives) {
        this.objectives = objectives;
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
}
