/*
 * Checked exception with no message or cause; callers must catch or declare it.
 */
package com.philips.simpleset.business.persistenceduplication;

public class ProfileMismatchException extends Exception {
    public ProfileMismatchException() {
        super();
    }
}
