package dialogs

import android.content.DialogInterface

import actions.FileAction

/**
 * A file dialog's button: [kind] 0 deletes the file; 1 unpacks a ".zip", else hands the file to the system.
 */
class ActionClickListener(
    private val action: FileAction,
    private val extension: String,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when {
            kind == 0 -> action.delete()
            extension == ".zip" -> action.unpack()
            else -> action.install()
        }
    }
}
