/*
 * Declares one write operation that stores a string value under a string key.
 */
package app.pref;

public interface KeyValueSink {
    void putString(String key, String value);
}
