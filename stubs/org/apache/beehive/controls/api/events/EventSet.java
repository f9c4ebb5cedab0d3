// Stand-in for Apache Beehive's EventSet.
package org.apache.beehive.controls.api.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventSet {
    boolean unicast();
}
