package network.retrofit;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * The pending call of each kind, so that a new call of that kind can drop the one before.
 */
public class HttpSubscriberCenter {

    private final Map<String, Subscriber<?>> subscribers = new HashMap<>();

    public void saveSubscription(String key, Subscriber<?> subscriber) {
        subscribers.put(key, subscriber);
    }

    public void unSubscribe(String key) {
        Subscriber<?> subscriber = subscribers.remove(key);
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
