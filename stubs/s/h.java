// Stand-in for a task library's task source: receives the outcome (result or error) once done.
package s;

public class h {
    public boolean done;
    public Object result;
    public Throwable error;
}
