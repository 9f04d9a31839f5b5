/*
 * Maps one catalog entry onto the cf_catalog table. An entry stores a key, a value and a table
 * name as text, next to its web id. toString shows only the value, so any code that turns an entry
 * into text sees the value.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_catalog")
public class Catalog extends Entity {

    /**
     * This is a relative API path ending in a slash, ready for further path parts to be appended.
     */
    public static final String CATALOG_URL_GET = "api/catalogs/catalog/";
    public static final String CATALOG_ID_CATALOG = "ca_id";
    public static final String CATALOG_KEY = "ca_key";
    public static final String CATALOG_VALUE = "ca_value";
    public static final String CATALOG_TABLE = "ca_table";
    
    /**
     * idWeb must be present and unique, and starts at 0. Key, value and table start as empty
     * strings and are each capped at 250 characters.
     */
    @TableField(name = CATALOG_ID_CATALOG, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    @TableField(name = CATALOG_KEY, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String key = "";
    @TableField(name = CATALOG_VALUE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String value = "";
    @TableField(name = CATALOG_TABLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String table = "";

    public Catalog() {
    }

    public Catalog(Integer idWeb, String key, String value, String table) {
        this.idWeb = idWeb;
        this.key = key;
        this.value = value;
        this.table = table;
    }

    /**
     * Returns only the value, not the key or the table. If value was set to null, this returns
     * null.
     */
    @Override
    public String toString() {
        return this.value;
    }
    
    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }
}
