/* Stand-in for card-service framework code (outside code, not part of this project). */
package com.gv.card.service.features.healthmonitoring;

/**
 * Health monitoring of a card. Only named in the card's code base list: the stand-in is empty.
 */
public final class HealthMonitoringFeature {

    private HealthMonitoringFeature() {
    }
}
