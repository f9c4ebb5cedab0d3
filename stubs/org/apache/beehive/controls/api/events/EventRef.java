// Stand-in for Apache Beehive's EventRef.
package org.apache.beehive.controls.api.events;

/**
 * An event named as "eventSetClass.method(JVM descriptor)".
 */
public class EventRef {

    public final String eventSetName, methodName, descriptor;

    public EventRef(String ref) {
        int paren = ref.indexOf('('), dot = ref.lastIndexOf('.', paren);
        eventSetName = ref.substring(0, dot);
        methodName = ref.substring(dot + 1, paren);
        descriptor = ref.substring(paren);
    }

    public String toString() {
        return eventSetName + "." + methodName + descriptor;
    }
}
