/*
 * Maps an ordering item to the cf_ordering_concept table through Ada framework annotations. It
 * stores a concept, its pair and an order value as text and links to a ConceptOrdering entity.
 */
package com.gp360.model.entities;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

@Table(name = "cf_ordering_concept")
public class OrderingConcept extends Entity {

    public static final String ORDERING_CONCEPT_ID = "oc_id";
    public static final String ORDERING_CONCEPT_CONCEPT_ORDERING = "oc_concept_ordering";
    public static final String ORDERING_CONCEPT_CONCEPT = "oc_concept";
    public static final String ORDERING_CONCEPT_PAIR = "oc_pair";
    public static final String ORDERING_CONCEPT_ORDER = "oc_order";

    /**
     * Static and not annotated, so it is not stored in the table, and one value, starting as true,
     * is shared by every OrderingConcept and by any code that reads or sets it.
     */
    public static boolean newScore = true;

    /**
     * Unlike the ids of the other entities here, oc_id is neither required nor unique, so several
     * rows may share one id or keep the default 0.
     */
    @TableField(name = ORDERING_CONCEPT_ID, datatype = DATATYPE_INTEGER, required = false, unique = false)
    private Integer idWeb = 0;
    @TableField(name = ORDERING_CONCEPT_CONCEPT, datatype = DATATYPE_TEXT, required = false)
    private String concept = "";
    @TableField(name = ORDERING_CONCEPT_PAIR, datatype = DATATYPE_TEXT, required = false)
    private String pair = "";
    /**
     * The order is stored as text, so sorting these values compares strings and puts "10" before
     * "9".
     */
    @TableField(name = ORDERING_CONCEPT_ORDER, datatype = DATATYPE_TEXT, required = false)
    private String order = "";
    @TableField(name = ORDERING_CONCEPT_CONCEPT_ORDERING, datatype = DATATYPE_ENTITY, required = false)
    private ConceptOrdering conceptOrdering;

    public OrderingConcept() {
    }

    public OrderingConcept(Integer idWeb, String concept, String pair, String order, ConceptOrdering conceptOrdering) {
        this.idWeb = idWeb;
        this.concept = concept;
        this.pair = pair;
        this.order = order;
        this.conceptOrdering = conceptOrdering;
    }

    /**
     * Returns the pair, so string conversion shows the pair rather than the concept.
     */
    public String toString() {
        return this.pair;
    }

    public Integer getIdWeb() {
        return idWeb;
    }

    public void setIdWeb(Integer idWeb) {
        this.idWeb = idWeb;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public ConceptOrdering getConceptOrdering() {
        return conceptOrdering;
    }

    public void setConceptOrdering(ConceptOrdering conceptOrdering) {
        this.conceptOrdering = conceptOrdering;
    }
}
