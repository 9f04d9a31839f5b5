/*
 * Describes one login record in the cf_log_access table, holding its id, the username, and the
 * times of logging in and out as text. The Ada annotations map the four fields to the columns
 * named by the constants. Callers build a record with the full constructor or fill an empty one
 * through setters.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * The table name is written here as a literal string, not as a constant like the column names.
 */
@Table(name = "cf_log_access")
public class LogAccess extends Entity {
    public static final String LOG_ACCESS_TYPE_USER="log_type_user";
    public static final String LOG_ACCESS_IP_ADDRESS="log_ip_address";
    public static final String LOG_ACCESS_DATE_IN="log_date_in";
    public static final String LOG_ACCESS_DATE_OUT="log_date_out";
    public static final String LOG_ACCESS_USERNAME="log_username";
    public static final String LOG_ACCESS_ID="log_id";

    /**
     * The username is required and has no length limit, unlike the two date columns, which are
     * capped at 250 characters.
     */
    @TableField(name = LOG_ACCESS_USERNAME, datatype=DATATYPE_TEXT,required = true)
    private String Username="";

    @TableField(name = LOG_ACCESS_DATE_OUT,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String DateOut="";

    @TableField(name = LOG_ACCESS_DATE_IN,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String DateIn="";

    @TableField(name = LOG_ACCESS_ID,datatype = DATATYPE_INTEGER,unique = true,required = true)
    private Integer Id;

    public LogAccess() {
        super();
    }

    /**
     * The arguments come in the order id, username, date out, date in, and date out comes before
     * date in.
     */
    public LogAccess( Integer Id,String Username, String DateOut, String DateIn) {

        this.Id =Id;
        this.Username=Username;
        this.DateOut = DateOut;
        this.DateIn=DateIn;
    }


    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getDateOut() {
        return DateOut;
    }

    public void setDateOut(String dateOut) {
        DateOut = dateOut;
    }

    public String getDateIn() {
        return DateIn;
    }

    public void setDateIn(String dateIn) {
        DateIn = dateIn;
    }
}
