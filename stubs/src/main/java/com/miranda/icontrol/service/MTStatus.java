/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * One status: its texts and level (1 ok, 2 warning, 3 error).
 */
public class MTStatus {

    public String message;
    public String shortMessage;
    public int status;
    private final String friendlyMessage;

    public MTStatus(String message, int status, String friendlyMessage) {
        this(message, message, friendlyMessage, status);
    }

    public MTStatus(String message, String shortMessage, String friendlyMessage, int status) {
        this.message = message;
        this.shortMessage = shortMessage;
        this.friendlyMessage = friendlyMessage;
        this.status = status;
    }

    public String getFriendlyMessage() {
        return friendlyMessage;
    }

    @Override
    public String toString() {
        return status + " " + message;
    }
}
