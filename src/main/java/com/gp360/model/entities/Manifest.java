/*
 * Describes one entry of the cf_manifest table, recording a single entity by key, id, type,
 * last-modified text, priority, description, number, attempt count and the Student it belongs to.
 * Two more fields, entitySync and entityDateSync, record the sync state of the entry and are set
 * only through their setters. The Ada annotations map each field to its column, and
 * MANIFEST_URL_GET_API gives the server path used to fetch a manifest.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Manifest.MANIFEST_ENTITY_TABLE)
public class Manifest extends Entity {

    //db table
    public static final String MANIFEST_ENTITY_TABLE="cf_manifest";
    public static final String MANIFEST_ENTITY_ID="entity_id";
    public static final String MANIFEST_ENTITY_KEY="entity_key";
    public static final String MANIFEST_ENTITY_TYPE="entity_type";
    public static final String MANIFEST_ENTITY_MODIFIED="entity_modified";
    public static final String MANIFEST_ENTITY_PRIORITY="entity_priority";
    public static final String MANIFEST_ENTITY_STUDENT="entity_student";
    /**
     * This column name is just "number" and, unlike the others, has no entity_ prefix, so queries
     * must use this exact string.
     */
    public static final String MANIFEST_ENTITY_NUMBER="number";
    public static final String MANIFEST_ENTITY_DESCRIPTION="entity_description";
    public static final String MANIFEST_ENTITY_ATTEMP="entity_attemp";
    public static final String MANIFEST_ENTITY_SYNC="entity_sync";
    public static final String MANIFEST_ENTITY_DATE_SYNC="entity_date_sync";
    //api url
    public static final String MANIFEST_URL_GET_API="api/sync/manifest/id/";


    /**
     * Key, id, type, modified and priority are required columns with no defaults, so all of them
     * start null in an empty manifest.
     */
    @TableField(name = MANIFEST_ENTITY_KEY,datatype = DATATYPE_TEXT,required = true)
    private String entityKey;

    @TableField(name = MANIFEST_ENTITY_ID,datatype = DATATYPE_INTEGER,required = true)
    private Integer entityId;

    @TableField(name = MANIFEST_ENTITY_TYPE,datatype = DATATYPE_TEXT,required = true)
    private String entityType;

    @TableField(name = MANIFEST_ENTITY_MODIFIED,datatype = DATATYPE_TEXT,required = true)
    private String entityModified;

    /**
     * The field name and its getter and setter use a lowercase p (entitypriority), and every call
     * site has to match that spelling.
     */
    @TableField(name = MANIFEST_ENTITY_PRIORITY,datatype = DATATYPE_INTEGER,required = true)
    private Integer entitypriority;

    @TableField(name = MANIFEST_ENTITY_DESCRIPTION,datatype = DATATYPE_TEXT,required = false)
    private String entityDescription;

    /**
     * A required reference to a Student entity, so each manifest entry belongs to one student.
     */
    @TableField(name = MANIFEST_ENTITY_STUDENT,datatype = DATATYPE_ENTITY,required = true)
    private Student entityStudent;

    @TableField(name = MANIFEST_ENTITY_NUMBER,datatype = DATATYPE_TEXT,required = false)
    private String entityNumber;

    /**
     * The attempt count is optional and starts null rather than 0.
     */
    @TableField(name = MANIFEST_ENTITY_ATTEMP,datatype = DATATYPE_INTEGER,required = false)
    private Integer entityAttemp;

    /*tabla para validar la sincronización*/
    @TableField(name = MANIFEST_ENTITY_SYNC,datatype = DATATYPE_TEXT,required = false)
    private String entitySync;

    /**
     * Stored as an integer and defaulting to 0, so an entry has a value here even when it is built
     * without one.
     */
    @TableField(name = MANIFEST_ENTITY_DATE_SYNC,datatype = DATATYPE_INTEGER,required = false)
    private Integer entityDateSync=0;


    public Manifest() {
        super();
    }

    /**
     * Sets nine fields; entitySync stays null and entityDateSync stays 0 until their setters are
     * called.
     */
    public Manifest(String entityKey, Integer entityId, String entityType, String entityModified, Integer entitypriority,Student entityStudent,String entityDescription,String entityNumber,Integer entityAttemp) {
        this.entityKey = entityKey;
        this.entityId = entityId;
        this.entityType = entityType;
        this.entityModified = entityModified;
        this.entitypriority = entitypriority;
        this.entityDescription=entityDescription;
        this.entityStudent=entityStudent;
        this.entityNumber=entityNumber;
        this.entityAttemp=entityAttemp;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }



    public Student getEntityStudent() {
        return entityStudent;
    }

    public void setEntityStudent(Student entityStudent) {
        this.entityStudent = entityStudent;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public String getEntitySync() {
        return entitySync;
    }

    public void setEntitySync(String entitySync) {
        this.entitySync = entitySync;
    }

    public Integer getEntityDateSync() {
        return entityDateSync;
    }

    public void setEntityDateSync(Integer entityDateSync) {
        this.entityDateSync = entityDateSync;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityModified() {
        return entityModified;
    }

    public void setEntityModified(String entityModified) {
        this.entityModified = entityModified;
    }

    public Integer getEntitypriority() {
        return entitypriority;
    }

    public void setEntitypriority(Integer entitypriority) {
        this.entitypriority = entitypriority;
    }

    public Integer getEntityAttemp() {
        return entityAttemp;
    }

    public void setEntityAttemp(Integer entityAttemp) {
        this.entityAttemp = entityAttemp;
    }
}
