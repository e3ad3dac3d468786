package com.philips.simpleset.gui.adapters.error;

/**
 * One cached error: the message shown in the list and its error code.
 */
public class ErrorMap {

    private String message;
    /**
     * Boxed Byte, so it is null until setType is called.
     */
    private Byte type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
