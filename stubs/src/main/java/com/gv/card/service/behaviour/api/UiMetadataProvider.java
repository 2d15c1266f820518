/* Stand-in for the card-service framework's behaviour API (outside code, not part of this project). */
package com.gv.card.service.behaviour.api;

/**
 * Display texts of a card.
 */
public interface UiMetadataProvider {

    String getLabel(String key);

    String getValue(String key, String defaultValue);
}
