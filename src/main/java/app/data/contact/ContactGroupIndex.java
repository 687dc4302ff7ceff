/*
 * Indexes contact groups by their tag. Each added group's tag is appended to an ordered list, and
 * its users are stored in a map under that tag, so a list position resolves first to a tag and
 * then to that tag's users. The key extractor given at construction is used only by keyOf and
 * plays no part in storage or lookup.
 */
package app.data.contact;

import com.privinor.staff.bean.ContactEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ContactGroupIndex {

    /**
     * Tags in insertion order. Positions passed to getTag, getUser and getUsers index into this
     * list.
     */
    private List<String> tags;

    private HashMap<String, List<ContactEntity.User>> usersByTag;

    private GroupKeyExtractor<ContactEntity.Group> keyExtractor;

    public ContactGroupIndex(GroupKeyExtractor<ContactEntity.Group> keySort) {
        this.tags = new ArrayList<>();
        this.usersByTag = new HashMap<>();
        this.keyExtractor = keySort;
    }

    public boolean add(ContactEntity.Group group) {
        String tag = group.getTag();
        tags.add(tag);
        // Adding a tag a second time appends it to tags again, while the map keeps only the newest
        // group's users. Both positions then return that same user list.
        usersByTag.put(tag, group.getValue());
        return false;
    }


    public String keyOf(ContactEntity.Group group) {
        return keyExtractor.keyOf(group);
    }

    public String getTag(int tagPos) {
        return tags.get(tagPos);
    }

    public ContactEntity.User getUser(int tagPos, int userPos) {
        return getUsers(tagPos).get(userPos);
    }

    /**
     * Resolves the position to a tag first, so an out-of-range position throws from the list
     * before the map is consulted.
     */
    public List<ContactEntity.User> getUsers(int tagPos) {
        return usersByTag.get(getTag(tagPos));
    }


    public int indexOf(String tag) {
        return tags.indexOf(tag);
    }

    public int size() {
        return tags.size();
    }

    public List subList(int start, int end) {
        return tags.subList(start, end);
    }

    public Object[] toArray() {
        return tags.toArray();
    }

    public Object[] toArray(Object[] array) {
        return tags.toArray(array);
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
