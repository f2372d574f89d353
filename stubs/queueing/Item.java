// Stand-in for a queue item: the entry a worker is running.
package queueing;

public interface Item {
}
