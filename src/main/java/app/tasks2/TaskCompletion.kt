package app.tasks2

// Told once that a task run by DispatchRunnable has ended, whether it returned or threw.
interface TaskCompletion {
    fun onTaskFinished()
}
