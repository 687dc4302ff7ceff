/*
 * Derives a grouping key of type K from a value.
 */
package app.data.contact;

public interface KeyExtractor<K, V> {

    K keyOf(V value);

}
