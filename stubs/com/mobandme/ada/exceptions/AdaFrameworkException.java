// Stand-in for the outside Ada ORM, written from this app's callers (not from the library's code).
package com.mobandme.ada.exceptions;

/** Thrown by the data layer when building a set, filling or saving fails. */
public class AdaFrameworkException extends Exception {

    public AdaFrameworkException(String message) {
        super(message);
    }

    public AdaFrameworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdaFrameworkException(Throwable cause) {
        super(cause);
    }
}
