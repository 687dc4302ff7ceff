/*
 * Maps a value to the String key used to group it.
 */
package app.data.contact;

public interface GroupKeyExtractor<K> {
    String keyOf(K value);
}
