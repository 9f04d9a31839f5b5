/*
 * Maps one message recipient row to the cf_message_recepient table through the Ada framework's
 * annotations. Each annotated field is stored in the column named by the matching constant, and
 * the message itself is held as a linked Message entity. The column constants are public, so
 * queries elsewhere can name columns without repeating the strings. Text and number fields start
 * as empty strings or zero, so after the no-argument constructor only the id and the linked
 * message are null.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = MessageRecepient.MESSAGE_RECEPIENT_TBL)
public class MessageRecepient extends Entity {

    /**
     * All column names share the mr_ prefix; changing a constant's value changes the column the
     * annotation below points to.
     */
    public static final String MESSAGE_RECEPIENT_TBL = "cf_message_recepient";
    public static final String MESSAGE_RECEPIENT_ID = "mr_id";
    public static final String MESSAGE_RECEPIENT_RECEIVER = "mr_receiver";
    public static final String MESSAGE_RECEPIENT_GROUP = "mr_group";
    public static final String MESSAGE_RECEPIENT_TYPE_GROUP = "mr_type_group";
    public static final String MESSAGE_RECEPIENT_TYPE = "mr_type";
    public static final String MESSAGE_RECEPIENT_DATE_RECEIVED = "mr_date_received";
    public static final String MESSAGE_RECEPIENT_DATE_OPENED = "mr_date_opened";
    public static final String MESSAGE_RECEPIENT_STATUS = "mr_status";
    public static final String MESSAGE_RECEPIENT_MESSAGE = "mr_message";


    /**
     * The id is kept as text rather than an integer, and it and receiver are the only fields
     * marked required.
     */
    @TableField(name = MESSAGE_RECEPIENT_ID, datatype = DATATYPE_TEXT, required = true)
    private String id;
    @TableField(name = MESSAGE_RECEPIENT_RECEIVER, datatype = DATATYPE_TEXT, required = true)
    private String receiver = "";
    /**
     * group is an integer column while type_group beside it is text; both are optional.
     */
    @TableField(name = MESSAGE_RECEPIENT_GROUP, datatype = DATATYPE_INTEGER, required = false)
    private Integer group = 0;
    @TableField(name = MESSAGE_RECEPIENT_TYPE_GROUP, datatype = DATATYPE_TEXT, required = false)
    private String type_group = "";
    @TableField(name = MESSAGE_RECEPIENT_TYPE, datatype = DATATYPE_TEXT, required = false)
    private String type = "";
    @TableField(name = MESSAGE_RECEPIENT_DATE_RECEIVED, datatype = DATATYPE_TEXT, required = false)
    private String date_received = "";
    @TableField(name = MESSAGE_RECEPIENT_DATE_OPENED, datatype = DATATYPE_TEXT, required = false)
    private String date_opened = "";
    /**
     * The field names response_status and response_message differ from their columns mr_status and
     * mr_message, so queries must use the column constants, not the field names.
     */
    @TableField(name = MESSAGE_RECEPIENT_STATUS, datatype = DATATYPE_TEXT, required = false)
    private String response_status = "";
    /**
     * Stored as an entity link rather than a plain value; it has no default, so it stays null
     * until set or loaded.
     */
    @TableField(name = MESSAGE_RECEPIENT_MESSAGE, datatype = DATATYPE_ENTITY, required = false)
    private Message response_message;

    public MessageRecepient() {
    }

    /**
     * Assigns every argument as given, so a null passed here replaces the empty-string or zero
     * default that the no-argument constructor leaves in place.
     */
    public MessageRecepient(String id, String receiver,
                            Integer group, String type_group,
                            String type, String date_received,
                            String date_opened, String response_status,
                            Message response_message) {
        this.id = id;
        this.receiver = receiver;
        this.group = group;
        this.type_group = type_group;
        this.type = type;
        this.date_received = date_received;
        this.date_opened = date_opened;
        this.response_status = response_status;
        this.response_message = response_message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Integer getGroup() {
        return group;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public String getType_group() {
        return type_group;
    }

    public void setType_group(String type_group) {
        this.type_group = type_group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate_received() {
        return date_received;
    }

    public void setDate_received(String date_received) {
        this.date_received = date_received;
    }

    public String getDate_opened() {
        return date_opened;
    }

    public void setDate_opened(String date_opened) {
        this.date_opened = date_opened;
    }

    public String getResponse_status() {
        return response_status;
    }

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public Message getResponse_message() {
        return response_message;
    }

    public void setResponse_message(Message response_message) {
        this.response_message = response_message;
    }
}
