// Stand-in for WorkManager's Result.failure(): the work failed.
package androidx.work;

public class k_2 {
}
