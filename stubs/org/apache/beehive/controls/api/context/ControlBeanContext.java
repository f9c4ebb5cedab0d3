// Stand-in for Apache Beehive's ControlBeanContext.
package org.apache.beehive.controls.api.context;

public interface ControlBeanContext {
}
