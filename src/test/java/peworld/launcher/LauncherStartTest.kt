/*
 * Exercises the launcher's menu and Downloads screens under Robolectric, with a Downloads folder
 * seeded with a real zip, a plain file and a non-archive named MAP.ZIP. listIn finds each screen's
 * ListView, names reads its rows as FileEntry names, and choose drives one row's dialog. The steps
 * run in order on shared files, so each step's row numbers depend on the deletions before it.
 */
package peworld.launcher

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import entries.FileEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {

    private fun listIn(activity: Activity) =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView

    private fun names(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as FileEntry).name }

    /** Clicks row [row], checks the dialog's message and buttons, and presses the one labelled [press]. */
    private fun choose(list: ListView, row: Int, labels: List<String>, press: String) {
        list.performItemClick(null, row, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Что будем делать", shadowOf(dialog).title)
        assertEquals("Файл " + names(list)[row], shadowOf(dialog).message)
        val buttons = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { dialog.getButton(it) }
        // Sorting both lists makes the check ignore which label sits on the positive and which on
        // the negative button.
        assertEquals(labels.sorted(), buttons.map { it.text.toString() }.sorted())
        buttons.first { it.text == press }.performClick()
        // Idling the main looper runs work posted by the press, so its file changes and list
        // refresh land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun start() {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        ZipOutputStream(File(downloads, "map.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("maps/a.txt"))
            it.write("a".toByteArray())
        }
        File(downloads, "pdf").writeText("notes")
        // The two zip-named files differ in both letter case and content, so the expected buttons
        // show they are treated apart without showing which difference decides it.
        File(downloads, "MAP.ZIP").writeText("not an archive")

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val entries = names(listIn(menu))
        println("MenuActivity lists: $entries")
        assertEquals(listOf("Загрузки"), entries)
        listIn(menu).performItemClick(null, 0, 0)
        val opened = shadowOf(menu).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, opened.component!!.className)

        // The intent the menu started is passed on, so DownloadActivity gets the same extras.
        val screen = Robolectric.buildActivity(DownloadActivity::class.java, opened).setup().get()
        val files = listIn(screen)
        // Upper-case MAP.ZIP comes first, as in a code-point order where 'M' (77) precedes 'm'
        // (109).
        assertEquals(listOf("MAP.ZIP", "map.zip", "pdf"), names(files))

        choose(files, 0, listOf("Удалить", "Установить"), "Удалить")
        assertFalse(File(downloads, "MAP.ZIP").exists())
        // The deletion shifts map.zip up to row 0, which the next step relies on.
        assertEquals(listOf("map.zip", "pdf"), names(files))

        choose(files, 0, listOf("Удалить", "Распаковать"), "Распаковать")
        assertEquals("a", File(downloads, "maps/a.txt").readText())

        // pdf must still be row 1, so this relies on the maps folder made by unpacking not being
        // listed at row 1.
        choose(files, 1, listOf("Удалить", "Установить"), "Установить")
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(File(downloads, "pdf").path to "*/*", view.data!!.path to view.type)
    }
}
