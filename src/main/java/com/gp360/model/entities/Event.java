/*
 * Maps a calendar event to cf_event through Ada framework annotations, with one constant per
 * column name. The fields hold the server id, start and end dates, place, description, title,
 * owner, creator and modifier with their dates, and the status and sync flags. Setters exist for
 * the id, title, dates, description, place, modifier, modification date, status and sync. Owner,
 * creator and creation date can be set only through the full constructor.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Calendar event in cf_event. EventRecipient ties it to the users who see it.
 */
@Table(name = Event.EVENT_TABLE)
public class Event extends Entity {

    public static final String EVENT_TABLE = "cf_event";
    public static final String EVENT_ID = "ev_id";
    public static final String EVENT_TITLE = "ev_title";
    public static final String EVENT_DATE_START = "ev_date_start";
    public static final String EVENT_DATE_END = "ev_date_end";
    public static final String EVENT_DESCRIPTION = "ev_description";
    public static final String EVENT_PLACE = "ev_place";
    public static final String EVENT_OWNER = "ev_owner";
    public static final String EVENT_USER_CREATED = "ev_user_created";
    public static final String EVENT_DATE_CREATED = "ev_date_created";
    public static final String EVENT_USER_MODIFIED = "ev_user_modified";
    public static final String EVENT_DATE_MODIFIED = "ev_date_modified";
    public static final String EVENT_STATUS = "ev_status";
    public static final String EVENT_SYNC = "ev_sync";

    /*
     * The field order below is the column order of the table (ID is column 0). CalendarDayActivity
     * reads "SELECT *" by position: 5 description, 7 owner, 11 title. Do not reorder.
     */

    /**
     * Server id (ev_id); 0 for an event made on the device and not uploaded yet.
     */
    @TableField(name = EVENT_ID, datatype = DATATYPE_INTEGER, required = true)
    private Integer id = 0;
    /**
     * Start and end dates are kept as text of up to 50 characters, and nothing here checks their
     * format.
     */
    @TableField(name = EVENT_DATE_START, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateStart = "";
    @TableField(name = EVENT_DATE_END, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateEnd = "";
    @TableField(name = EVENT_PLACE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String place = "";
    @TableField(name = EVENT_DESCRIPTION, datatype = DATATYPE_TEXT, required = false)
    private String description = "";
    /**
     * "" new, "U" edited, "W" uploaded, "X" deleted on the device, "D" deletion confirmed.
     */
    @TableField(name = EVENT_STATUS, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String statusEvent = "";
    /**
     * Has a getter but no setter, so it keeps the value given to the constructor.
     */
    @TableField(name = EVENT_OWNER, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String owner = "";
    @TableField(name = EVENT_USER_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userCreated = "";
    @TableField(name = EVENT_DATE_CREATED, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateCreated = "";
    @TableField(name = EVENT_USER_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String userModified = "";
    /**
     * Counting from ID as column 0: id 1, dateStart 2, dateEnd 3, place 4, description 5,
     * statusEvent 6, owner 7, userCreated 8, dateCreated 9, userModified 10, title 11. Any field
     * added above this point shifts these positions.
     */
    @TableField(name = EVENT_TITLE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String title = "";
    @TableField(name = EVENT_DATE_MODIFIED, datatype = DATATYPE_TEXT, required = false, maxLength = 50)
    private String dateModified = "";
    /**
     * "Y" waits for upload, "N" is in step with the server.
     */
    @TableField(name = EVENT_SYNC, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String sync = "";

    public Event() {
    }

    /**
     * The argument order follows neither the field order nor the column order: title comes second
     * here but is column 11. With twelve String arguments, a swap compiles and lands the value in
     * the wrong column without any error.
     */
    public Event(Integer id, String title, String dateStart, String dateEnd, String description, String place, String owner,
                 String userCreated, String dateCreated, String userModified, String dateModified, String statusEvent, String sync) {
        this.id = id;
        this.title = title;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.description = description;
        this.place = place;
        this.owner = owner;
        this.userCreated = userCreated;
        this.dateCreated = dateCreated;
        this.userModified = userModified;
        this.dateModified = dateModified;
        this.statusEvent = statusEvent;
        this.sync = sync;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Replaces the server id. As the field comment notes, 0 marks an event not yet uploaded.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Neither setUserModified nor setDateModified is called by the other setters, so the caller
     * must set them together with the edit.
     */
    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getStatusEvent() {
        return statusEvent;
    }

    /**
     * Accepts any string. The letter codes listed for the field are not checked here.
     */
    public void setStatusEvent(String statusEvent) {
        this.statusEvent = statusEvent;
    }

    /**
     * Accepts any string, just as setStatusEvent does.
     */
    public void setSync(String sync) {
        this.sync = sync;
    }
}
