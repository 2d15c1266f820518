/* Stand-in for the card-service framework's device information (outside code, not part of this project). */
package com.gv.card.service.commons.device.information;

/**
 * What the framework knows of a card: its name, unique id and firmware version.
 */
public class DeviceInformationContainer {

    private final String cardName;
    private final String cardUniqueId;
    private final String firmwareVersion;

    public DeviceInformationContainer(String cardName, String cardUniqueId, String firmwareVersion) {
        this.cardName = cardName;
        this.cardUniqueId = cardUniqueId;
        this.firmwareVersion = firmwareVersion;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }

    /**
     * The firmware version (the lower-case f is the framework's spelling).
     */
    public String getfirmwareVersion() {
        return firmwareVersion;
    }
}
