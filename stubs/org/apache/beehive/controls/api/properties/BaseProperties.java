// Stand-in for Apache Beehive's BaseProperties: the property set of
// controlImplementation.
package org.apache.beehive.controls.api.properties;

public @interface BaseProperties {
}
