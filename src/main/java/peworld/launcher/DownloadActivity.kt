/*
 * Builds a screen listing the names of plain files in the public Downloads folder, sorted by name,
 * and sends each row click to TaggedDispatcher together with the activity, 27 and the shared
 * adapter.
 */
package peworld.launcher

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.widget.ListView

import bridge.dispatch.TaggedDispatcher

import entries.FileEntry
import entries.FileEntryAdapter

/**
 * Lists the files in the public Downloads folder; a row offers what can be done with that file.
 */
class DownloadActivity : Activity() {

    /**
     * Built when the activity object is constructed, before onCreate runs, with the activity as
     * its context.
     */
    val dialogHelper = DialogHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // listFiles gives null when the folder can't be read, which ends as an empty list;
        // subfolders are filtered out.
        val names = folder.listFiles()?.filter { it.isFile }?.map { it.name }?.sorted() ?: emptyList()
        val adapter = FileEntryAdapter(names.map { FileEntry(it) }.toMutableList())
        val list = ListView(this)
        list.adapter = adapter
        // A new dispatcher is made on every click and handed only the row position.
        list.setOnItemClickListener { _, _, position, _ -> TaggedDispatcher(this, 27, adapter).onItemSelected(position) }
        setContentView(list)
    }
}
