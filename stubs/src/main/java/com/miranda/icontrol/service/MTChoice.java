/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * One choice of a choice parameter.
 */
public class MTChoice {

    public String label;

    public MTChoice(String label) {
        this.label = label;
    }
}
