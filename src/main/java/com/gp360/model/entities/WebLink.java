/*
 * Models a web link as a row of cf_web_link, holding a title, a URL, instructions text and an
 * optional entity-typed link to a TeachingMaterial. idWeb is the required, unique column and
 * defaults to 0. Text fields default to empty, and the link defaults to null.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = WebLink.WEB_LINK_TABLE)
public class WebLink extends Entity {
    public static final String WEB_LINK_TABLE = "cf_web_link";

    public static final String WEB_LINK_ID = "wl_id";
    public static final String WEB_LINK_TITLE = "wl_title";
    public static final String WEB_LINK_URL = "wl_url";
    public static final String WEB_LINK_INSTRUCTIONS = "wl_instructions";
    public static final String WEB_LINK_TEACHING_MATERIAL = "wl_teaching_material";

    /**
     * Required and unique in wl_id; stays 0 until set.
     */
    @TableField( name = WebLink.WEB_LINK_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer idWeb = 0;

    @TableField( name = WebLink.WEB_LINK_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";

    /**
     * Plain text with no maxLength; nothing here checks that the value is a well-formed address.
     */
    @TableField( name = WebLink.WEB_LINK_URL, datatype = DATATYPE_TEXT, required = false)
    private String url = "";

    @TableField( name = WebLink.WEB_LINK_INSTRUCTIONS, datatype = DATATYPE_TEXT, required = false)
    private String instructions = "";

    @TableField( name = WebLink.WEB_LINK_TEACHING_MATERIAL, datatype = DATATYPE_ENTITY, required = false)
    private TeachingMaterial teachingMaterial;

    /**
     * Leaves the declared defaults in place, including a null teachingMaterial.
     */
    public WebLink(){};

    /**
     * Copies the five arguments unchecked, so any null replaces the matching empty-string default.
     */
    public WebLink(Integer idWeb, String title, String url, String instructions, TeachingMaterial teachingMaterial) {
        this.idWeb = idWeb;
        this.title = title;
        this.url = url;
        this.instructions = instructions;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public TeachingMaterial getTeachingMaterial() {
        return teachingMaterial;
    }

    public void setTeachingMaterial(TeachingMaterial teachingMaterial) {
        this.teachingMaterial = teachingMaterial;
    }
}
