/*
 * Maps a school cycle onto the cf_school_cycle table through the Ada Entity annotations. A cycle
 * has a name, start and end dates kept as text, and its owning Institution. Each column is exposed
 * as a plain getter and setter pair, and the API path constant gives the remote path a cycle is
 * fetched from.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table( name = "cf_school_cycle" )
public class SchoolCycle extends Entity {

    /**
     * The path ends with "id/", so a cycle id placed right after it, such as 7, gives
     * "...school_cycle/id/7".
     */
    public static final String SCHOOL_CYCLE_URL_GET_API = "api/estructures/estructure/type/school_cycle/id/";

    public static final String SCHOOL_CYCLE_ID = "cy_id";
    public static final String SCHOOL_CYCLE_NAME = "cy_name";
    public static final String SCHOOL_CYCLE_DATE_START = "cy_date_start";
    public static final String SCHOOL_CYCLE_DATE_END = "cy_date_end";
    public static final String SCHOOL_CYCLE_INSTITUTION = "cy_institution";
    
    /**
     * The id column is declared required and unique, but the field starts as null, so every cycle
     * needs its id set through the full constructor or setId.
     */
    @TableField(datatype = DATATYPE_INTEGER, name= SCHOOL_CYCLE_ID, required = true, unique = true)
    private Integer id;

    /**
     * These column names repeat the SCHOOL_CYCLE_* constants as literals, so renaming a column
     * means changing both places.
     */
    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "cy_name" , required = false)
    private String name = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "cy_date_start" , required = false)
    private String dateStart = "";

    @TableField(datatype = DATATYPE_TEXT, maxLength = 250, name = "cy_date_end" , required = false)
    private String dateEnd = "";

    @TableField(datatype = DATATYPE_ENTITY, name = "cy_institution" , required = true)
    private Institution institution;

    public SchoolCycle() {
        super();
    }

    /**
     * Values are stored exactly as given, so a null here replaces the empty-string defaults.
     */
    public SchoolCycle(Integer id, String name, String dateStart, String dateEnd,
                       Institution institution) {
        this.id = id;
        this.name = name;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.institution = institution;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Institution getInstitution() {
        return institution;
    }

    public void setInstitution(Institution institution) {
        this.institution = institution;
    }
}
