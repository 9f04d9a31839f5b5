/*
 * Maps one student's progress on a book, words read and a level, onto cf_student_book_progress.
 * Each record is tied to the StudentTeachingMaterialProgress it belongs to. The constructor and
 * setters copy values straight into the fields with no checks.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_student_book_progress")
public class StudentBookProgress extends Entity {


    public static final String STUDENT_BOOK_PROGRESS_ID = "pb_id";
    public static final String STUDENT_BOOK_PROGRESS_WORDS_READ = "pb_words_read";
    public static final String STUDENT_BOOK_PROGRESS_LEVEL = "pb_level";
    public static final String STUDENT_BOOK_PROGRESS_STUDENT_TM_PROGRESS = "pb_student_tm_progress";

    /**
     * Required but not declared unique; the 0 default means a record built with the no-argument
     * constructor still has an id of 0.
     */
    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_BOOK_PROGRESS_ID, required = true)
    private Integer idWeb = 0;
    
    /**
     * The capitalized field names WordsRead, Level and StudentTmProgress are kept as they are,
     * while the accessors use the usual getWordsRead-style names.
     */
    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_BOOK_PROGRESS_WORDS_READ, required = false)
    private Integer WordsRead = 0;
    
    @TableField(datatype = DATATYPE_INTEGER, name = STUDENT_BOOK_PROGRESS_LEVEL, required = false)
    private Integer Level = 0;

    @TableField(datatype = DATATYPE_ENTITY, name = STUDENT_BOOK_PROGRESS_STUDENT_TM_PROGRESS, required = false)
    private StudentTeachingMaterialProgress StudentTmProgress;

    public StudentBookProgress() {

    }

    /**
     * Nulls passed here replace the 0 defaults for id, words read and level.
     */
    public StudentBookProgress(Integer idWeb, Integer wordsRead, Integer level, StudentTeachingMaterialProgress studentTmProgress) {
        this.idWeb = idWeb;
        WordsRead = wordsRead;
        Level = level;
        StudentTmProgress = studentTmProgress;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public Integer getWordsRead() {
        return WordsRead;
    }

    public void setWordsRead(Integer wordsRead) {
        this.WordsRead = wordsRead;
    }

    public Integer getLevel() {
        return Level;
    }

    public void setLevel(Integer level) {
        this.Level = level;
    }

    public StudentTeachingMaterialProgress getStudentTmProgress() {
        return StudentTmProgress;
    }

    public void setStudentTmProgress(StudentTeachingMaterialProgress studentTmProgress) {
        this.StudentTmProgress = studentTmProgress;
    }
}
