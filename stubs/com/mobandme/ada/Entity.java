// Stand-in for the outside Ada ORM, written from this app's callers (not from the library's code).
package com.mobandme.ada;

/**
 * Base class of every stored object: it holds the local row key (column ID) and the status that
 * tells ObjectSet.save() what to do with the object.
 */
public abstract class Entity {

    /** Values of TableField.datatype, used unqualified in the entities' annotations. */
    public static final int DATATYPE_INTEGER = 2;
    public static final int DATATYPE_TEXT = 6;
    public static final int DATATYPE_ENTITY = 11;

    /** Statuses: 0 stored and unchanged, 1 new (insert), 2 modified (update), 3 deleted. */
    public static final int STATUS_NOTHING = 0;
    public static final int STATUS_NEW = 1;
    public static final int STATUS_UPDATED = 2;
    public static final int STATUS_DELETED = 3;

    Long localId;
    int status = STATUS_NEW;

    /** Local row key (column ID); null until the object is inserted. */
    public Long getID() {
        return localId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
