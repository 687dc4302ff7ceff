/*
 * A stack built as a singly linked list behind a sentinel head node. push inserts right after the
 * sentinel, so the top element is always head.next. tail points to the bottom node, or back at the
 * sentinel when the stack is empty. pop uses tail == head as its emptiness test, while size() and
 * isEmpty() rely on the size counter.
 */
package device.sdk;

/**
 *
 * @Description:链式堆栈
 * @param <T>
 */
public class LinkedStack<T> {

    /**
     * 节点
     */
    public class Node{
        public T value;
        public Node next;

        public Node(T value, Node next){
            this.value = value;
            this.next = next;
        }
    }

    private Node head;  //栈顶指针

    private Node tail;  //栈尾指针

    private int size = 0;

    public LinkedStack(){
        // The sentinel holds no element; on an empty stack head and tail are the same node.
        head = tail = new Node(null, null);
        head.next = null;
    }

    /**
     * 出栈(删除)
     */
    public T pop(){
        // An empty pop prints a stack trace and returns null instead of throwing, so a stored null
        // cannot be told apart from an empty stack.
        if(tail == head){
            try {
                throw new Exception("堆栈为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        Node tmp =head.next;
        T temp = tmp.value;
        head.next = tmp.next;
        // When the last node is removed, tail moves back to the sentinel so the stack reads as
        // empty again.
        if(tmp.next == null){
            tail = head;
        }
        size--;
        return temp;
    }

    /**
     * 压栈(写入)
     */
    public void push(T element){
        Node node = new Node(element, head.next);
        head.next = node;
        // The first push onto an empty stack makes its node the bottom, so tail leaves the
        // sentinel.
        if(tail == head){
            tail = node;
        }
        size++;
    }

    /**
     * 查看下一个元素(读取，不删除)
     */
    public T peek(){
        // Requires a non-empty stack: with no elements head.next is null and this throws
        // NullPointerException.
        return head.next.value;
    }

    /**
     * 返回大小
     */
    public int size(){
        return size;
    }

    /**
     * 判断栈是否为空
     */
    public boolean isEmpty(){
        return size == 0;
    }

    public String toString(){
        if(this.isEmpty()){
            return "[]";
        }
        else{
            StringBuilder sb = new StringBuilder("[");
            Node cur = head;
            // Walks from the top down: push 1 then push 2 gives "[2, 1]" once the trailing ", " is
            // cut.
            while((cur=cur.next) != null)
                sb.append(cur.value.toString()+", ");
            int len = sb.length();
            return sb.delete(len-2, len).append("]").toString();
        }
    }
}
