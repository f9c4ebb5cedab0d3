// Stand-in for Apache Beehive's EventRef.
package org.apache.beehive.controls.api.events;

// An event named as "eventSetClass.method(JVM descriptor)".
public class EventRef {

    public final String ref;

    public EventRef(String ref) {
        this.ref = ref;
    }
}
