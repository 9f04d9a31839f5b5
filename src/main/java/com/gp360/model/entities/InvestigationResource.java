/*
 * Defines a resource-file record persisted in cf_investigation_resource, holding an integer key, a
 * filename of up to 250 characters, and an entity link to an Investigation. The no-argument
 * constructor sets the key to 0 and the filename to an empty string but leaves the Investigation
 * link null.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_investigation_resource")
public class InvestigationResource extends Entity {

    public static final String INVESTIGATION_RESOURCE_FILENAME = "ir_filename";
    public static final String INVESTIGATION_RESOURCE_ID = "ir_id";
    public static final String INVESTIGATION_RESOURCE_INVESTIGATION = "ir_investigation";

    @TableField(name = InvestigationResource.INVESTIGATION_RESOURCE_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb;
    @TableField(name = InvestigationResource.INVESTIGATION_RESOURCE_FILENAME, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String filename;
    /**
     * Entity-typed column pointing at an Investigation. It is not required, so a resource can
     * exist with no investigation set, and getInvestigation then returns null.
     */
    @TableField(name = InvestigationResource.INVESTIGATION_RESOURCE_INVESTIGATION, datatype = DATATYPE_ENTITY, required = false)
    private Investigation investigation;

    public InvestigationResource() {
        this.idWeb = 0;
        this.filename = "";
    }

    public InvestigationResource (Integer idWeb, String filename, Investigation investigation) {
        this.idWeb = idWeb;
        this.filename = filename;
        this.investigation = investigation;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Investigation getInvestigation() {
        return investigation;
    }

    public void setInvestigation(Investigation investigation) {
        this.investigation = investigation;
    }
}
