/*
 * Groups values under keys computed by a supplied extractor, keeping the keys in first-seen order.
 * Adding a value computes its key, then either starts a new group and appends the key, or appends
 * the value to the existing group. Positions index the key list, and each lookup goes from
 * position to key to the group's list.
 */
package app.data.contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class KeyFunctionGroupedList<K, V> {

    private List<K> keys;

    private HashMap<K, List<V>> groups;

    private KeyExtractor<K, V> keyFunction;

    public KeyFunctionGroupedList(KeyExtractor<K, V> keySort) {
        this.keys = new ArrayList<>();
        this.groups = new HashMap<>();
        this.keyFunction = keySort;
    }

    /**
     * Say the extractor returns the first character. Adding "1A", "2B" and "1C" gives keys [1, 2]
     * and a group under 1 of [1A, 1C]. The casts are unchecked, so a wrong type fails only when
     * the extractor or the list uses the value.
     */
    public boolean add(Object object) {
        K key = keyOf((V) object);
        if (!groups.containsKey(key)) {
            List<V> list = new ArrayList<>();
            list.add((V) object);
            keys.add(key);
            groups.put(key, list);
        } else {
            groups.get(key).add((V) object);
        }
        return false;
    }


    /**
     * Clears the groups and the keys, so size becomes zero.
     */
    public void clear() {
        // Empties the map through its key-set iterator, then empties the key list, so both
        // structures end empty together.
        Iterator<K> iterator = groups.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
        keys.clear();
    }

    public K keyOf(V item) {
        return keyFunction.keyOf(item);
    }

    public K getKey(int location) {
        return keys.get(location);
    }

    public V getItem(int keyPosition, int itemPosition) {
        // Both indices are positions: the key position and then the value's position within that
        // group in insertion order.
        return getGroup(keyPosition).get(itemPosition);
    }

    public List<V> getGroup(int location) {
        return groups.get(getKey(location));
    }

    public int indexOf(K key) {
        return keys.indexOf(key);
    }

    /**
     * Replaces only the key at this position. The new key must already map to a group, or getGroup
     * will return null.
     */
    public Object set(int location, Object object) {
        return keys.set(location, (K) object);
    }

    public int size() {
        return keys.size();
    }

    /**
     * Reorders the keys only; each group's contents keep their insertion order.
     */
    public void sort(Comparator<K> c) {
        Collections.sort(keys, c);
    }

    public List subList(int start, int end) {
        return keys.subList(start, end);
    }

    public Object[] toArray() {
        return keys.toArray();
    }

    public Object[] toArray(Object[] array) {
        return keys.toArray(array);
    }

    public boolean contains(Object object) {
        return false;
    }

    public boolean isEmpty() {
        return false;
    }

    public Object get(int location) {
        return null;
    }

    public boolean remove(Object object) {
        return false;
    }

    public boolean removeAll(Collection collection) {
        return false;
    }

    public boolean retainAll(Collection collection) {
        return false;
    }


}
