// Stand-in for a render task: its payload and the payload it started with.
package render;

public class RendererTask {
    public Object payload;
    public Object started;

    public void start(Object payload) {
        started = payload;
    }
}
