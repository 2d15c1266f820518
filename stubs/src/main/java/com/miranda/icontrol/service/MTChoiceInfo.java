/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * Info of a choice parameter.
 */
public class MTChoiceInfo extends MTParamInfo {

    public MTChoice[] choices;

    public MTChoiceInfo(String label, MTChoice[] choices) {
        super(label);
        this.choices = choices;
    }
}
