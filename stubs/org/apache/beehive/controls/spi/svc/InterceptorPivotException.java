// Stand-in for Apache Beehive's InterceptorPivotException.
package org.apache.beehive.controls.spi.svc;

public class InterceptorPivotException extends Exception {

    private static final long serialVersionUID = 1L;

    private String interceptorName;

    public String getInterceptorName() {
        return interceptorName;
    }

    public void setInterceptorName(String interceptorName) {
        this.interceptorName = interceptorName;
    }
}
