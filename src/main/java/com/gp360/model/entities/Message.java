/*
 * Describes one message-center message as a row of the cf_message table, holding its text id,
 * sender, date sent, subject, body, a one-character priority and a response field. The Ada
 * annotations map each field to the column named by its constant. The class also holds the
 * relative server paths used to list, send, answer and delete messages and to fetch attachments
 * and recipient lists. A message is filled either through the full constructor or through setters.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = Message.MESSAGE_TBL)
public class Message extends Entity {
    //message center

    public static final String MESSAGE_TBL="cf_message";
    public static final String MESSAGE_ID="ms_id";
    public static final String MESSAGE_SENDER="ms_sender";
    public static final String MESSAGE_DATE_SENT="ms_date_sent";
    public static final String MESSAGE_SUBJECT="ms_subject";
    public static final String MESSAGE_BODY="ms_body";
    public static final String MESSAGE_PRIORITY="ms_priority";
    public static final String MESSAGE_MESSAGE_RESPONSE="ms_message_response";
    /**
     * These paths are relative; the ones that end in "username/" expect a username added to the
     * end of the path.
     */
    public static final String MESSAGE_API_URL_LIST="api/message_center/list_messages/username/";
    public static final String MESSAGE_DOWNLOAD_MESSAGE_URL_GET_API="uploads/message_attachments/";
    public static final String MESSAGE_API_URL_POST="api/message_center/message";
    public static final String MESSAGE_RESPONSE_API_URL_POST="api/message_center/message_response";
    public static final String MESSAGE_MULTIPLE_RECEPIENT_STUDENT="api/message_center/students_section/username/";
    public static final String MESSAGE_MULTIPLE_RECEPIENT_TEACHERS="api/message_center/students_teacher/username/";
    public static final String MESSAGE_SOFT_DELETE="api/message_center/delete_message";

    /**
     * The id is stored as text, not as an integer as in the other entities, and it has no default,
     * so it is null in an empty message.
     */
    @TableField(name = MESSAGE_ID,datatype = DATATYPE_TEXT,required = true)
    private String id;

    @TableField(name = MESSAGE_SENDER,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String  sender="";

    @TableField(name = MESSAGE_DATE_SENT,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String dateSent="";

    @TableField(name = MESSAGE_SUBJECT,datatype = DATATYPE_TEXT,maxLength = 250,required = false)
    private String subject="";

    /**
     * Body and response have no maxLength, while sender, date and subject are capped at 250
     * characters.
     */
    @TableField(name = MESSAGE_BODY,datatype = DATATYPE_TEXT,required = false)
    private String body="";

    /**
     * Priority holds at most one character and is optional, starting as the empty string.
     */
    @TableField(name = MESSAGE_PRIORITY,datatype = DATATYPE_TEXT,maxLength = 1,required = false)
    private String priority="";

    @TableField(name = MESSAGE_MESSAGE_RESPONSE,datatype = DATATYPE_TEXT,required = false)
    private String messageResponse="";

    public  Message(){super();}


    /**
     * Assigns all seven fields straight from the arguments, so a null argument replaces the
     * empty-string default.
     */
    public Message(String id, String sender, String dateSent, String subject, String body, String priority, String messageResponse) {
        this.id =id;
        this.sender = sender;
        this.dateSent = dateSent;
        this.subject = subject;
        this.body = body;
        this.priority = priority;
        this.messageResponse = messageResponse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDateSent() {
        return dateSent;
    }

    public void setDateSent(String dateSent) {
        this.dateSent = dateSent;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMessageResponse() {
        return messageResponse;
    }

    public void setMessageResponse(String messageResponse) {
        this.messageResponse = messageResponse;
    }
}
