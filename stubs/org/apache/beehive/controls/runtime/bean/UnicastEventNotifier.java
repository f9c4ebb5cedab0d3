// Stand-in for Apache Beehive's UnicastEventNotifier.
package org.apache.beehive.controls.runtime.bean;

import java.util.TooManyListenersException;

/**
 * Holds at most one listener.
 */
public class UnicastEventNotifier {

    private Object listener;

    public void addListener(Object listener) throws TooManyListenersException {
        if (this.listener != null) {
            throw new TooManyListenersException();
        }
        this.listener = listener;
    }

    public void removeListener(Object listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public Object getListener() {
        return listener;
    }

    public int getListenerCount() {
        return listener == null ? 0 : 1;
    }

    public void getListeners(Object[] listeners) {
        if (listener != null && listeners.length > 0) {
            listeners[0] = listener;
        }
    }
}
