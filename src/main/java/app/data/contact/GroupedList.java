/*
 * Stores groups of values under keys, keeping the keys in an ordered list beside a hash map from
 * key to group. Positions index the list, and each lookup resolves the position to a key and then
 * fetches that key's group from the map. The list order therefore sets the display order and can
 * be changed by sort or set without touching the map.
 */
package app.data.contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupedList<K, V> {

    /**
     * Display order of the keys. Each key should appear once and should have an entry in groups.
     */
    private List<K> keys;

    private HashMap<K, List<V>> groups;

    public GroupedList() {
        this.keys = new ArrayList<>();
        this.groups = new HashMap<>();
    }

    /**
     * New keys are appended in the iteration order of the map passed in, which for a plain HashMap
     * is not defined. The contains check scans the whole key list for every entry.
     */
    public boolean addAll(Map<K, List<V>> groups) {
        for (Map.Entry<K, List<V>> entry : groups.entrySet()) {
            // A key that already exists keeps its position while its group is replaced, so each
            // group appears at one position.
            if (!keys.contains(entry.getKey())) {
                keys.add(entry.getKey());
            }
            this.groups.put(entry.getKey(), entry.getValue());
        }
        return false;
    }

    /**
     * Empties both the keys and the map. After this, size is zero.
     */
    public void clear() {
        keys.clear();
        Iterator<K> iterator = groups.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    public K getKey(int location) {
        return keys.get(location);
    }

    public V getItem(int keyPosition, int itemPosition) {
        return getGroup(keyPosition).get(itemPosition);
    }

    public List<V> getGroup(int location) {
        // Returns null if the key at this position has no entry in the map.
        return groups.get(getKey(location));
    }

    public int indexOf(K key) {
        return keys.indexOf(key);
    }

    /**
     * Only the key list changes. The new key must already exist in groups, otherwise getGroup at
     * this position returns null.
     */
    public Object set(int location, Object object) {
        return keys.set(location, (K) object);
    }

    public int size() {
        return keys.size();
    }

    /**
     * Groups follow their keys automatically, because they are looked up by key and not by
     * position.
     */
    public void sort(Comparator<K> c) {
        Collections.sort(keys, c);
    }

    /**
     * A view backed by the key list: edits through it change this list's key order.
     */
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
