// Stand-in for Apache Beehive's ControlHandle.
package org.apache.beehive.controls.api.context;

import java.lang.reflect.InvocationTargetException;

import org.apache.beehive.controls.api.events.EventRef;

// Sends events to one control bean from outside it.
public interface ControlHandle {
    Object sendEvent(EventRef event, Object[] args) throws IllegalAccessException, InvocationTargetException;
}
