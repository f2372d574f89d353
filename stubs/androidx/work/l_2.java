// Stand-in for WorkManager's Result.retry(): the work is to be retried.
package androidx.work;

public class l_2 {
}
