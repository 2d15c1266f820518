/* Stand-in for the card-service framework's feature API (outside code, not part of this project). */
package com.gv.card.service.apis.platform.features;

import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateObserver;

/**
 * A follower that works on the state tracker.
 */
public interface StateFeature extends ServiceLifecycleFollower, StateObserver {
}
