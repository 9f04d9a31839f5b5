package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * File attached to a message, stored in cf_message_attachment. The file is opened from
 * Constants.UPLOAD_FOLDER_MESSAGE_CENTER + attachment.
 */
@Table(name = MessageAttachment.MESSAGE_ATTACHMENT_TBL)
public class MessageAttachment extends Entity {

    public static final String MESSAGE_ATTACHMENT_TBL = "cf_message_attachment";
    public static final String MESSAGE_ATTACHMENT_ID = "ma_id";
    public static final String MESSAGE_ATTACHMENT_ATTACHMENT = "ma_attachment";
    public static final String MESSAGE_ATTACHMENT_MESSAGE = "ma_message";

    /**
     * The id is text, like the ids of Message and MessageRecepient.
     */
    @TableField(name = MESSAGE_ATTACHMENT_ID, datatype = DATATYPE_TEXT, required = true)
    private String id;
    @TableField(name = MESSAGE_ATTACHMENT_ATTACHMENT, datatype = DATATYPE_TEXT, required = false)
    private String attachment = "";
    /**
     * Holds the related Message entity; the column keeps its local ID.
     */
    @TableField(name = MESSAGE_ATTACHMENT_MESSAGE, datatype = DATATYPE_ENTITY, required = false)
    private Message message;

    public MessageAttachment() {
    }

    public MessageAttachment(String id, String attachment, Message message) {
        this.id = id;
        this.attachment = attachment;
        this.message = message;
    }

    public String getAttachment() {
        return attachment;
    }
}
