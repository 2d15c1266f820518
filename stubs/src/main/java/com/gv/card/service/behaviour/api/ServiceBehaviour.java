/* Stand-in for the card-service framework's behaviour API (outside code, not part of this project). */
package com.gv.card.service.behaviour.api;

import com.gv.card.service.commons.service.attribute.ServiceAttributes;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;

import java.util.List;

/**
 * What the framework runs for one card: its followers, interceptors, attributes and tracker
 * configuration.
 */
public interface ServiceBehaviour {

    List<ServiceLifecycleFollower> getServiceLifecycleFollowers();

    List<TrackerDispatcherInterceptor> getTrackerDispatcherInterceptors();

    ServiceAttributes getAttributes();

    List<StateTrackerConfiguration> getStateTrackerConfiguration();
}
