// Stand-in for WorkManager's WorkSpec: a work id and whether its constraints are met.
package I0;

public class WorkSpec {
    public String id;
    public boolean constraintsMet;

    public WorkSpec(String id, boolean constraintsMet) {
        this.id = id;
        this.constraintsMet = constraintsMet;
    }
}
