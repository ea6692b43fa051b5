/*
 * Acts as a zero-argument function whose result depends on switchingField, a case code fixed at
 * construction, and on captured, which each case casts to its own type. Codes 0 and 1 are answered
 * in invoke, and every other code goes to loadList. loadList returns a captured list, a supplier's
 * list, a response's TLS peer certificates, or the result of scanning a class loader. The scan
 * pairs each file-protocol resource root with the given file system. It also opens every jar
 * holding a manifest as a read-only zip file system indexed from its central directory, and
 * returns the jar pairs before the directory pairs.
 */
package app.content

import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import okhttp3.Response
import okio.Path.Companion.toOkioPath
import okio.buffer

class ClasspathScanner(
    val switchingField: Int,
    val captured: Any?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Codes other than 2, 3 and 4 fall to the scan, so calling loadList directly with 0 or 1 also
     * scans.
     */
    fun loadList(): List<*> {
        return when (switchingField) {
            2 -> captured as List<*>
            3 -> {
                // A peer-unverified TLS failure from the supplier yields an empty list; any other
                // exception propagates.
                try {
                    (captured as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            4 -> {
                // The !! throws NullPointerException when the response carries no handshake.
                val handshake = (captured as Response).handshake!!
                handshake.peerCertificates.map { it as X509Certificate }
            }
            else -> {
                // Escaneo de classpath: raices de directorios + raices de JARs.
                val classLoaderSource = captured as ClassLoaderSource
                val loader = classLoaderSource.classLoader
                val fileSystem = classLoaderSource.fileSystem
                // Only resource roots with the file protocol are kept, turned into okio paths on
                // the given file system.
                val dirs = loader.getResources("").toList()
                    .mapNotNull { url -> if (url.protocol == "file") Pair(fileSystem, File(url.toURI()).toOkioPath()) else null }
                // Cada JAR se abre como zip y se indexa su directorio central.
                val jars = loader.getResources("META-INF/MANIFEST.MF").toList()
                    .mapNotNull { url ->
                        val urlString = url.toString()
                        // A manifest URL such as jar:file:/libs/a.jar!/META-INF/MANIFEST.MF passes
                        // both checks, and substring(4, bangIndex) keeps file:/libs/a.jar as the
                        // zip path.
                        if (!urlString.startsWith("jar:file:")) return@mapNotNull null
                        val bangIndex = urlString.lastIndexOf("!")
                        if (bangIndex == -1) return@mapNotNull null
                        val zipPath = File(URI.create(urlString.substring(4, bangIndex))).toOkioPath()
                        // The handle is used only while building the index and is closed by use
                        // afterwards, even when an IOException is thrown.
                        val zipFileSystem = fileSystem.openReadOnly(zipPath).use { fileHandle ->
                            var scanOffset = fileHandle.size() - 22
                            // Files shorter than 22 bytes are rejected before any read, since the
                            // first candidate offset would be negative.
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.size())
                            }
                            // The backward search covers at most 65536 bytes below the first
                            // candidate. A 100000-byte file starts at 99978 and gives up below
                            // 34442.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            val eocdOffset: Long
                            var record: ZipEndRecord
                            // Busca hacia atras la firma del fin del directorio central.
                            while (true) {
                                // A new buffered source is opened at each candidate and closed in
                                // the finally, matched or not.
                                val eocdSource = fileHandle.source(scanOffset).buffer()
                                try {
                                    if (eocdSource.readIntLe() == 101010256) {
                                        // Each short is masked with 0xffff, so values above 32767
                                        // read as unsigned.
                                        val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                        val centralDirDisk = eocdSource.readShortLe().toInt() and 0xffff
                                        val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                        val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                        eocdOffset = scanOffset
                                        // A nonzero disk number, or a per-disk count that differs
                                        // from the total, marks a spanned archive, which is
                                        // refused.
                                        if (entryCount != totalEntryCount || diskNumber != 0 || centralDirDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 4-byte central directory size, which is not
                                        // used because entries are read by count.
                                        eocdSource.skip(4L)
                                        // Masking the widened int keeps offsets at or above 2^31
                                        // positive.
                                        val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                        val commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                        record = ZipEndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                        // The comment text is read and discarded; only its length
                                        // goes into the record.
                                        eocdSource.readUtf8(commentByteCount.toLong())
                                        break
                                    }
                                } finally {
                                    eocdSource.close()
                                }
                                // Without a match the candidate moves back one byte, and passing
                                // stopOffset ends the search with an error.
                                scanOffset -= 1L
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }
                            // Registro zip64 opcional justo antes del fin del directorio central.
                            val zip64LocatorOffset = eocdOffset - 20
                            // The zip64 locator is looked for 20 bytes before the end record, and
                            // only when that offset is positive.
                            if (zip64LocatorOffset > 0L) {
                                fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val zip64EocdDisk = locator.readIntLe()
                                        val zip64EocdOffset = locator.readLongLe()
                                        // The locator must report one disk in total and place the
                                        // zip64 end record on disk 0.
                                        if (locator.readIntLe() != 1 || zip64EocdDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        fileHandle.source(zip64EocdOffset).buffer().use { zip64Source ->
                                            val signature = zip64Source.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + IoHelpers.toHexString(101075792)
                                                        + " but was " + IoHelpers.toHexString(signature)
                                                )
                                            }
                                            // Skips the 8-byte record size and the two 2-byte
                                            // version fields.
                                            zip64Source.skip(12L)
                                            val diskNumber = zip64Source.readIntLe()
                                            val centralDirDisk = zip64Source.readIntLe()
                                            val entryCount = zip64Source.readLongLe()
                                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || centralDirDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 8-byte directory size. The 64-bit count
                                            // and offset then replace the classic ones, while the
                                            // comment length is kept.
                                            zip64Source.skip(8L)
                                            val centralDirectoryOffset = zip64Source.readLongLe()
                                            record = ZipEndRecord(entryCount, centralDirectoryOffset, record.commentByteCount)
                                        }
                                    }
                                }
                            }
                            val entries = ArrayList<ArchiveEntry>()
                            fileHandle.source(record.centralDirectoryOffset).buffer().use { centralDir ->
                                val entryCount = record.entryCount
                                var index = 0L
                                // Exactly entryCount entries are read in sequence. An entry whose
                                // local header starts at or past the central directory is rejected
                                // as corrupt.
                                while (index < entryCount) {
                                    val entry = IoHelpers.readCentralEntry(centralDir)
                                    if (entry.offset >= record.centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Entries refused by keepPath are still consumed from the
                                    // stream but left out of the index.
                                    if (PathHelpers.keepPath(entry.canonicalPath)) {
                                        entries.add(entry)
                                    }
                                    index += 1L
                                }
                            }
                            ZipArchiveFileSystem(zipPath, fileSystem, IoHelpers.buildIndex(entries))
                        }
                        Pair(zipFileSystem, ClassLoaderSource.rootPath)
                    }
                // Jar pairs come first in the returned list, followed by directory pairs.
                jars + dirs
            }
        }
    }

    override fun invoke(): Any? {
        return when (switchingField) {
            // Asks a provider over the captured store owner for the SavedStateHandlesVM kept under
            // this fixed key.
            0 -> ModelProvider(captured as ModelStoreOwner, ModelFactory(0))
                .get(SavedStateHandlesVM::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as SavedStateHandlesVM
            1 -> (captured as ValueHolder).heldValue
            else -> loadList()
        }
    }
}
