/*
 * Shows a one-row menu holding the DOWNLOADS entry; a click goes to TaggedDispatcher with 0 and
 * the adapter, and openEntry starts DownloadActivity when given that entry's name.
 */
package peworld.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import bridge.dispatch.TaggedDispatcher

import entries.FileEntry
import entries.FileEntryAdapter

/**
 * The launcher: lists its entries; a row opens that entry's screen.
 */
class MenuActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = FileEntryAdapter(mutableListOf(FileEntry(DOWNLOADS)))
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> TaggedDispatcher(this, 0, adapter).onItemSelected(position) }
        setContentView(list)
    }

    /**
     * Names other than DOWNLOADS are ignored, so adding a row also needs a branch here.
     */
    fun openEntry(name: String) {
        if (name == DOWNLOADS) {
            startActivity(Intent(this, DownloadActivity::class.java))
        }
    }

    companion object {
        /**
         * The row text and openEntry's check both use this constant, so they match by exact string
         * equality.
         */
        const val DOWNLOADS = "Загрузки"
    }
}
