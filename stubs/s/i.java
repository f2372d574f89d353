// Stand-in for a task library's completion continuation: g(task).
package s;

public interface i {
    Object g(s.h task);
}
