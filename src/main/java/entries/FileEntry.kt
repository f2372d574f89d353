package entries

/**
 * One row of a list: a menu entry's [name], or a downloaded file's name with its extension.
 */
class FileEntry(val name: String, val fileName: String = name)
