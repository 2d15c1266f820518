/*
 * Stand-in for the framework's state tracker and the card behind it (host code, not part of this
 * project): one map of parameter values shared by the card, the features and the client.
 */
package host;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * A key that no feature owns is a card parameter: the stand-in card takes every value it is sent.
 * Events are queued and delivered one after the other, never by recursion.
 */
public class StateTracker {

    private static final Logger log = Logger.getLogger(StateTracker.class);

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, StateObserver> owners = new HashMap<>();
    private final Map<String, String> ownerUnits = new HashMap<>();
    private final Map<String, List<Interest>> interestsByKey = new HashMap<>();
    private final List<BiConsumer<String, Object>> clientListeners = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> events = new ArrayDeque<>();
    private boolean delivering;

    /**
     * The handler factory handed to the behaviour: one handler per observer.
     */
    public Function<StateObserver, StateHandler> handlerFactory() {
        return Handler::new;
    }

    public synchronized Object get(String name) {
        return values.get(name);
    }

    /**
     * Stores every value, pushes it to the client and queues an event for each followed unit
     * whose keys changed and all have a value.
     */
    public synchronized void set(RuntimeMessage message) {
        Set<Interest> touched = new LinkedHashSet<>();
        message.getAllParameters().forEach((name, value) -> {
            Object old = values.put(name, value);
            clientListeners.forEach(listener -> listener.accept(name, value));
            if (!Objects.equals(old, value)) {
                touched.addAll(interestsByKey.getOrDefault(name, List.of()));
            }
        });
        touched.forEach(this::queueUpdate);
        deliver();
    }

    /**
     * A client request: an owned key goes to its owner as a request, any other key to the card.
     */
    public synchronized void request(String name, Object value) {
        StateObserver owner = owners.get(name);
        if (owner == null) {
            set(new RuntimeMessage(name, value));
            return;
        }
        StateChangeEvent event = new StateChangeEvent(ownerUnits.get(name), new RuntimeMessage(name, value));
        events.add(() -> owner.requested(event));
        deliver();
    }

    public void addClientListener(BiConsumer<String, Object> listener) {
        clientListeners.add(listener);
    }

    private void queueUpdate(Interest interest) {
        RuntimeMessage state = new RuntimeMessage();
        for (String key : interest.unit.getKeys()) {
            Object value = values.get(key);
            if (value == null) {
                return;
            }
            state.addParameter(key, value);
        }
        StateChangeEvent event = new StateChangeEvent(interest.unit.getId(), state);
        events.add(() -> interest.observer.updated(event));
    }

    private void deliver() {
        if (delivering) {
            return;
        }
        delivering = true;
        try {
            for (Runnable event = events.poll(); event != null; event = events.poll()) {
                try {
                    event.run();
                } catch (RuntimeException e) {
                    log.error("[deliver] an observer failed", e);
                }
            }
        } finally {
            delivering = false;
        }
    }

    private static final class Interest {
        private final StateObserver observer;
        private final UnitOfWork unit;

        private Interest(StateObserver observer, UnitOfWork unit) {
            this.observer = observer;
            this.unit = unit;
        }
    }

    private final class Handler implements StateHandler {

        private final StateObserver observer;

        private Handler(StateObserver observer) {
            this.observer = observer;
        }

        @Override
        public Object get(String name) {
            return StateTracker.this.get(name);
        }

        @Override
        public void set(RuntimeMessage message) {
            StateTracker.this.set(message);
        }

        @Override
        public void requestOwnership(UnitOfWork unit) {
            synchronized (StateTracker.this) {
                for (String key : unit.getKeys()) {
                    owners.put(key, observer);
                    ownerUnits.put(key, unit.getId());
                }
            }
        }

        @Override
        public void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy) {
            units.forEach(this::requestOwnership);
        }

        @Override
        public void addInterests(Set<UnitOfWork> units) {
            synchronized (StateTracker.this) {
                for (UnitOfWork unit : units) {
                    Interest interest = new Interest(observer, unit);
                    unit.getKeys().forEach(key -> interestsByKey.computeIfAbsent(key, k -> new ArrayList<>()).add(interest));
                    queueUpdate(interest);
                }
                deliver();
            }
        }
    }
}
