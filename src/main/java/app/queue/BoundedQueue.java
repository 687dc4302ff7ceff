/*
 * Wraps a LinkedList as a Queue whose capacity only offer enforces, by dropping the oldest element
 * to make room; add and addAll grow the list past the capacity. offerLocked and pollLocked
 * synchronise on this BoundedQueue, but the size checks in offer and poll run before that lock is
 * taken. Every other method reaches the list with no lock.
 */
package app.queue;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class BoundedQueue<E> implements Queue<E> {
    private Queue<E> queue = new LinkedList<E>();
    private int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E e) {
        return queue.add(e);
    }

     @Override
    public boolean addAll(Collection<? extends E> c) {
       return queue.addAll(c);
    }

    public int getCapacity()
    {
        return capacity;
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the capacity rule and the
     * locks.
     */
    public Queue<E> getQueue()
    {
        return queue;
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean contains(Object o) {
        return queue.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return queue.containsAll(c);
    }

    public synchronized boolean offerLocked(E e) {
        return queue.offer(e);
    }

    @Override
    public E element() {
        return queue.element();
    }

    public synchronized E pollLocked() {
        return queue.poll();
    }

    @Override
    public boolean isEmpty() {
        if(queue.size() == 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<E> iterator() {
        return queue.iterator();
    }

    @Override
    public boolean offer(E e) {
        // With capacity 3 holding a, b, c, offer(d) removes a and leaves b, c, d. With capacity 0
        // the check always passes, so the queue keeps at most one element.
        if(queue.size()>=capacity)
        {
            this.queue.poll();
        }
        return offerLocked(e);
    }

    @Override
    public E peek() {
        return queue.peek();
    }

    @Override
    public E poll() {
        E e = null;
        // An empty queue gives null here, whereas remove and element throw from the LinkedList.
        if((this.queue == null)||(this.queue.size()==0))
        {
            return null;
        }
        e = this.pollLocked();
        return e;
    }

    @Override
    public E remove() {
        return queue.remove();
    }

    @Override
    public boolean remove(Object o) {
        return queue.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return queue.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return queue.retainAll(c);
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return queue.toArray(a);
    }
}
