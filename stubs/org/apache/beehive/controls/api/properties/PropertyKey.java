// Stand-in for Apache Beehive's PropertyKey: a map key.
package org.apache.beehive.controls.api.properties;

public record PropertyKey(Class<?> propertySet, String propertyName) {
}
