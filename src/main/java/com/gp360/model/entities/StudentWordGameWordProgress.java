/*
 * Stores a student's answer to one word of a word game as a row of
 * cf_student_word_game_word_progress through the ada Entity annotations. Each record points to the
 * WordGameWord it answers and, as its one required link, to the StudentWordGameProgress attempt it
 * belongs to, which in turn points to a StudentTeachingMaterialProgress. The chain of records
 * therefore runs from word answer to game attempt to teaching material progress.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = StudentWordGameWordProgress.STUDENT_WORD_GAME_WORD_PROGRESS_TABLE)
public class StudentWordGameWordProgress extends Entity{

    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_TABLE = "cf_student_word_game_word_progress";
    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_ID = "pw_id";
    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_ANSWERED = "pw_answered";
    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_ANSWER = "pw_answer";
    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_WORD_GAME_WORD = "pw_word_game_word";
    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_IS_CORRECT = "pw_is_correct";
    public static final String STUDENT_WORD_GAME_WORD_PROGRESS_WORD_GAME_ST_PROGRESS = "pw_word_game_st_progress";


    @TableField(name = STUDENT_WORD_GAME_WORD_PROGRESS_ANSWERED, datatype = DATATYPE_TEXT, required = false)
    private String answered = "";
    @TableField(name = STUDENT_WORD_GAME_WORD_PROGRESS_ANSWER, datatype = DATATYPE_TEXT, required = false)
    private String answer = "";
    /**
     * Correctness is kept as text of at most one character rather than as a boolean, and it starts
     * empty.
     */
    @TableField(name = STUDENT_WORD_GAME_WORD_PROGRESS_IS_CORRECT, datatype = DATATYPE_TEXT, required = false, maxLength = 1)
    private String isCorrect ="";
    /**
     * Unlike the other fields, id has no initializer and stays null until it is set.
     */
    @TableField(name = STUDENT_WORD_GAME_WORD_PROGRESS_ID, datatype = DATATYPE_INTEGER, required = false)
    private Integer id;
    /**
     * The word link is optional, while the parent attempt below is the one required link.
     */
    @TableField(name = STUDENT_WORD_GAME_WORD_PROGRESS_WORD_GAME_WORD, datatype = DATATYPE_ENTITY, required = false )
    private WordGameWord wordGameWord;
    @TableField(name = STUDENT_WORD_GAME_WORD_PROGRESS_WORD_GAME_ST_PROGRESS, datatype = DATATYPE_ENTITY, required = true )
    private StudentWordGameProgress wordGameStProgress;


    /**
     * Leaves the three text fields empty and leaves id and both links null.
     */
    public StudentWordGameWordProgress() {
    }

    /**
     * Takes id first, then the three text values, then the two links. Null arguments are stored as
     * given and replace the empty-string defaults.
     */
    public StudentWordGameWordProgress(Integer id,String answered, String answer, String isCorrect, WordGameWord wordGameWord, StudentWordGameProgress wordGameStProgress) {
        this.id = id;
        this.answered = answered;
        this.answer = answer;
        this.isCorrect = isCorrect;
        this.wordGameWord = wordGameWord;
        this.wordGameStProgress = wordGameStProgress;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public WordGameWord getWordGameWord() {
        return wordGameWord;
    }

    public void setWordGameWord(WordGameWord wordGameWord) {
        this.wordGameWord = wordGameWord;
    }

    public StudentWordGameProgress getWordGameStProgress() {
        return wordGameStProgress;
    }

    public void setWordGameStProgress(StudentWordGameProgress wordGameStProgress) {
        this.wordGameStProgress = wordGameStProgress;
    }
}
