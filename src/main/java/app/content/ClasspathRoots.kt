package app.content

import java.io.IOException
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/** A value kept for a later call. */
class ValueHolder(@JvmField val heldValue: Any?)

/** A class loader whose resources are read through [fileSystem]; jars are mounted at [rootPath]. */
class ClassLoaderSource(
    @JvmField val classLoader: ClassLoader,
    @JvmField val fileSystem: FileSystem = FileSystem.SYSTEM
) {
    companion object {
        @JvmField
        val rootPath: Path = "/".toPath()
    }
}

object PathHelpers {
    // Resource indexes leave class files out: only resources are looked up through them.
    @JvmStatic
    fun keepPath(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)
}

/** A zip's end-of-central-directory values. */
class ZipEndRecord(
    @JvmField val entryCount: Long,
    @JvmField val centralDirectoryOffset: Long,
    @JvmField val commentByteCount: Int
)

/** A central-directory entry: its path under "/" and the offset of its local header. */
class ArchiveEntry(@JvmField val canonicalPath: Path, @JvmField val offset: Long)

/** A zip opened read-only from [fileSystem], with its entries indexed by path. */
class ZipArchiveFileSystem(
    @JvmField val zipPath: Path,
    @JvmField val fileSystem: FileSystem,
    @JvmField val entries: Map<Path, ArchiveEntry>
)

object IoHelpers {
    @JvmStatic
    fun toHexString(value: Int): String = "0x" + Integer.toHexString(value)

    // Reads one central-directory file header; zip64 values come from its extra field.
    @JvmStatic
    fun readCentralEntry(source: BufferedSource): ArchiveEntry {
        val signature = source.readIntLe()
        if (signature != 33639248) {
            throw IOException("bad zip: expected " + toHexString(33639248) + " but was " + toHexString(signature))
        }
        // Versions, flags, method, time, date and CRC.
        source.skip(16L)
        val compressedSize = source.readIntLe().toLong() and 0xffffffffL
        val size = source.readIntLe().toLong() and 0xffffffffL
        val nameSize = source.readShortLe().toLong() and 0xffffL
        var extraLeft = source.readShortLe().toLong() and 0xffffL
        val commentSize = source.readShortLe().toLong() and 0xffffL
        // Disk number and file attributes.
        source.skip(8L)
        var offset = source.readIntLe().toLong() and 0xffffffffL
        val name = source.readUtf8(nameSize)
        while (extraLeft >= 4L) {
            val id = source.readShortLe().toInt() and 0xffff
            var length = source.readShortLe().toLong() and 0xffffL
            extraLeft -= 4L + length
            // The zip64 field holds, in this order, the 64-bit values of the fields set to 0xffffffff.
            if (id == 1) {
                if (size == 0xffffffffL) { source.readLongLe(); length -= 8L }
                if (compressedSize == 0xffffffffL) { source.readLongLe(); length -= 8L }
                if (offset == 0xffffffffL) { offset = source.readLongLe(); length -= 8L }
            }
            source.skip(length)
        }
        source.skip(extraLeft + commentSize)
        return ArchiveEntry(ClassLoaderSource.rootPath / name, offset)
    }

    @JvmStatic
    fun buildIndex(entries: List<ArchiveEntry>): Map<Path, ArchiveEntry> = entries.associateBy { it.canonicalPath }
}
