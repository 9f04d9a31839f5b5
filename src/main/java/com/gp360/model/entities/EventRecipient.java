package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Links an Event to a local User in cf_event_recipient. The calendar screens join on ee_event and
 * match ee_user against the session's USER_ID (the local user ID).
 */
@Table(name = EventRecipient.EVENT_RECIPIENT_TABLE)
public class EventRecipient extends Entity {

    public static final String EVENT_RECIPIENT_TABLE = "cf_event_recipient";
    public static final String EVENT_RECIPIENT_ID = "ee_id";
    public static final String EVENT_RECIPIENT_EVENT = "ee_event";
    public static final String EVENT_RECIPIENT_USER = "ee_user";

    /**
     * Server id (ee_id); 0 for a row made on the device.
     */
    @TableField(name = EVENT_RECIPIENT_ID, datatype = DATATYPE_INTEGER, required = true)
    private Integer id = 0;
    @TableField(name = EVENT_RECIPIENT_EVENT, datatype = DATATYPE_ENTITY, required = false)
    private Event event;
    @TableField(name = EVENT_RECIPIENT_USER, datatype = DATATYPE_ENTITY, required = false)
    private User user;

    public EventRecipient() {
    }

    public EventRecipient(Integer id, Event event, User user) {
        this.id = id;
        this.event = event;
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
