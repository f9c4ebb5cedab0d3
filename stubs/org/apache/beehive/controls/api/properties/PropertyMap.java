// Stand-in for Apache Beehive's PropertyMap.
package org.apache.beehive.controls.api.properties;

public interface PropertyMap {
}
