/*
 * Holds one word of a word game (its text, definition, direction, order and owning WordGame) as a
 * row of cf_word_game_word, mapped column by column through the Ada framework's @Table and
 * @TableField annotations. The public column-name constants are the same strings the annotations
 * use, so code that builds queries can share them.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_word_game_word")
public class WordGameWord extends Entity {

    public static final String WORD_GAME_WORD_TABLE = "cf_word_game_word";
    public static final String WORD_GAME_WORD_ID = "gw_id";
    public static final String WORD_GAME_WORD_WORD = "gw_word";
    public static final String WORD_GAME_WORD_DEFINITION = "gw_definition";
    public static final String WORD_GAME_WORD_DIRECTION = "gw_direction";
    public static final String WORD_GAME_WORD_ORDER = "gw_order";
    public static final String WORD_GAME_WORD_WORD_GAME = "gw_word_game";
    
    /**
     * Leaves id, order and wordGame null and the three text fields at "", until setters or the
     * framework fill them.
     */
    public WordGameWord() {
    }
    
    /**
     * Sets every mapped field, so a null passed for word, definition or direction replaces the ""
     * default.
     */
    public WordGameWord(Integer id, String word, String definition, String direction, Integer order, WordGame wordGame) {
        this.id = id;
        this.word = word;
        this.definition = definition;
        this.direction = direction;
        this.order = order;
        this.wordGame = wordGame;
    }

    /**
     * Declared required and unique, yet the no-arg constructor leaves it null until setId is
     * called.
     */
    @TableField(name = WORD_GAME_WORD_ID, datatype = DATATYPE_INTEGER, required = true, unique = true)
    private Integer id;
    
    @TableField(name = WORD_GAME_WORD_WORD, datatype = DATATYPE_TEXT, maxLength = 250, required = false)
    private String word = "";
    
    @TableField(name = WORD_GAME_WORD_DEFINITION, datatype = DATATYPE_TEXT, required = false)
    private String definition = "";
    
    @TableField(name = WORD_GAME_WORD_DIRECTION, datatype = DATATYPE_TEXT, required = false)
    private String direction = "";
    
    @TableField(name = WORD_GAME_WORD_ORDER, datatype = DATATYPE_INTEGER)
    private Integer order;
    
    /**
     * Required link to the parent WordGame, stored as an entity column rather than a plain value.
     */
    @TableField(name = WORD_GAME_WORD_WORD_GAME, datatype = DATATYPE_ENTITY, required = true)
    private WordGame wordGame;
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public WordGame getWordGame() {
        return wordGame;
    }

    public void setWordGame(WordGame wordGame) {
        this.wordGame = wordGame;
    }
    
}
