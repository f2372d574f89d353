package peworld.launcher

import android.content.Context

/**
 * Holds the context that the screen's dialogs are built on.
 */
class DialogHelper(val context: Context)
