/*
 * Keeps a process-wide static list of strings plus a position index with no synchronization.
 * getItems returns a copy of the list, and clear empties the list and resets the position to 0.
 */
package device.sdk;

import java.util.ArrayList;

public class RecordBuffer {
    public static int position;
    public static ArrayList<String> items = new ArrayList<>();

    public static ArrayList<String> getItems() {
        // A shallow copy: the caller can add or remove entries without changing the buffer, but
        // the String elements are shared.
        return (ArrayList<String>) items.clone();
    }

    public static void setPosition(int i) {
        position = i;
    }

    public static void addAll(ArrayList<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            items.add(strings.get(i));
        }
    }

    public static void clear() {
        items.clear();
        position = 0;
    }

    public static int getPosition() {
        return position;
    }

    public static int size() {
        return items.size();
    }
}
