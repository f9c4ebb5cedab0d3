// Stand-in for Apache Beehive's ControlExtension.
package org.apache.beehive.controls.api.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ControlExtension {
}
