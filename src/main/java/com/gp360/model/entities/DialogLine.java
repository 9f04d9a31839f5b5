/*
 * Maps one line of a dialog onto the cf_dialog_line table. A line stores its position, an audio
 * file value and a transcription, plus entity links to both a Dialog and a DialogCharacter. Lines
 * that belong to one dialog share the same Dialog link and are told apart by idWeb and order.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_dialog_line")
public class DialogLine extends Entity {

    public static final String DIALOG_LINE_ID = "dl_id";
    public static final String DIALOG_LINE_ORDER = "dl_order";
    public static final String DIALOG_LINE_AUDIO_FILE = "dl_audio_file";
    public static final String DIALOG_LINE_TRANSCRIPTION = "dl_transcription";
    public static final String DIALOG_LINE_DIALOG = "dl_dialog";
    public static final String DIALOG_LINE_DIALOG_CHARACTER = "dl_dialog_character";

    /**
     * idWeb is the required, unique column and starts at 0.
     */
    @TableField(name = DIALOG_LINE_ID, datatype = DATATYPE_INTEGER, unique = true, required = true)
    private Integer idWeb = 0;
    /**
     * The column is named dl_order rather than order, which keeps it clear of the SQL ORDER
     * keyword. The field defaults to 0, so lines that are never given an order all share position
     * 0.
     */
    @TableField(name = DIALOG_LINE_ORDER, datatype = DATATYPE_INTEGER, required = false)
    private Integer order = 0;
    /**
     * The audio file value is capped at 250 characters, while the transcription below has no
     * length limit.
     */
    @TableField(name = DIALOG_LINE_AUDIO_FILE, datatype = DATATYPE_TEXT, required = false, maxLength = 250)
    private String audioFile = "";
    @TableField(name = DIALOG_LINE_TRANSCRIPTION, datatype = DATATYPE_TEXT, required = false)
    private String transcription = "";
    /**
     * The two entity links are independent. Nothing here checks that the character's own dialog
     * matches this line's dialog.
     */
    @TableField(name = DIALOG_LINE_DIALOG, datatype = DATATYPE_ENTITY, required = false)
    private Dialog dialog;
    @TableField(name = DIALOG_LINE_DIALOG_CHARACTER, datatype = DATATYPE_ENTITY, required = false)
    private DialogCharacter dialogCharacter;

    public DialogLine() {
    }

    /**
     * This constructor overwrites every field. The 0 and "" defaults above therefore do not
     * survive it, and a null argument leaves that field null.
     */
    public DialogLine(Integer idWeb, Integer order, String audioFile, String transcription, Dialog dialog, DialogCharacter dialogCharacter) {
        this.idWeb = idWeb;
        this.order = order;
        this.audioFile = audioFile;
        this.transcription = transcription;
        this.dialog = dialog;
        this.dialogCharacter = dialogCharacter;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public Integer getOrder() {
        return order;
    }

    /**
     * Stores the order unchecked, so negative values, or values repeated within one dialog, are
     * accepted.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getTranscription() {
        return transcription;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public DialogCharacter getDialogCharacter() {
        return dialogCharacter;
    }

    /**
     * Replaces the character link. Null is accepted without a check.
     */
    public void setDialogCharacter(DialogCharacter dialogCharacter) {
        this.dialogCharacter = dialogCharacter;
    }
}
