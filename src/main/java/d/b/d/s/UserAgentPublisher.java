/*
 * A single-method contract that DefaultUserAgentPublisher implements.
 */
package d.b.d.s;

/**
 * Publishes the user agent built from library versions.
 */
public interface UserAgentPublisher {
    String getUserAgent();
}
