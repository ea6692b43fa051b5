/*
 * Tests ClasspathScanner, whose first argument selects the work: 5 lists classpath roots from a
 * class loader, 2 returns a list, 3 runs a thunk, 4 takes peer certificates from a response, 0
 * fetches a saved-state model from an owner's store.
 */
package app.content

import java.net.URLClassLoader
import java.security.cert.CertificateFactory
import java.util.Base64
import java.util.jar.Attributes
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ClasspathScannerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun listsJarThenDirectoryRootsWithTheJarIndexed() {
        val dir = tmp.newFolder("classes")
        val jar = tmp.newFile("lib.jar")
        // JarOutputStream writes the manifest as the jar's first entry, which is why its local
        // header sits at offset 0 below.
        val manifest = Manifest().apply { mainAttributes[Attributes.Name.MANIFEST_VERSION] = "1.0" }
        JarOutputStream(jar.outputStream(), manifest).use { out ->
            for (name in listOf("res/a.txt", "pkg/A.class")) {
                out.putNextEntry(ZipEntry(name))
                out.write(1)
            }
            // A trailing archive comment means the end record must be searched for before the
            // comment rather than read from the file's last bytes.
            out.setComment("a comment before which the end record is found")
        }
        // A null parent keeps the system classpath out, leaving exactly the two roots; the
        // directory comes first here, yet the jar is listed first.
        val loader = URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null)
        val roots = ClasspathScanner(5, ClassLoaderSource(loader)).loadList()
        assertEquals(2, roots.size)
        // Each root is a file system paired with its root path; the jar is opened as a
        // ZipArchiveFileSystem over its entries.
        val zip = (roots[0] as Pair<*, *>).first as ZipArchiveFileSystem
        assertEquals(ClassLoaderSource.rootPath, (roots[0] as Pair<*, *>).second)
        assertEquals(jar.toOkioPath(), zip.zipPath)
        // Class files are left out; the manifest's local header starts the file.
        assertEquals(listOf("/META-INF/MANIFEST.MF", "/res/a.txt"), zip.entries.keys.map { it.toString() }.sorted())
        assertEquals(0L, zip.entries.getValue(ClassLoaderSource.rootPath / "META-INF/MANIFEST.MF").offset)
        // The directory is read straight from the system file system.
        assertEquals(FileSystem.SYSTEM to dir.toOkioPath(), roots[1])
    }

    @Test
    fun unwrapsListsThunksCertificatesAndTheSavedStateModel() {
        val thunk: () -> Any? = { listOf(2) }
        val unverified: () -> Any? = { throw SSLPeerUnverifiedException("no peer") }
        // A list comes back as it is, a thunk is called, and a thunk failing with
        // SSLPeerUnverifiedException yields an empty list.
        assertEquals(listOf(listOf(1), listOf(2), emptyList<Any>()), listOf(ClasspathScanner(2, listOf(1)), ClasspathScanner(3, thunk), ClasspathScanner(3, unverified)).map { it.invoke() })

        // Parsed as a single X.509 certificate to serve as the handshake's peer.
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(Base64.getDecoder().decode(PEM).inputStream())
        val response = Response.Builder().request(Request.Builder().url("https://a.test/").build()).protocol(Protocol.HTTP_1_1)
            .code(200).message("OK").handshake(Handshake.get(TlsVersion.TLS_1_3, CipherSuite.TLS_AES_128_GCM_SHA256, listOf(cert), emptyList()))
            .build()
        assertEquals(listOf(cert), ClasspathScanner(4, response).invoke())

        val store = ModelStore()
        val owner = object : ModelStoreOwner {
            override fun modelStore() = store
        }
        // The model is stored under the saved-state class name, and a second call finds it instead
        // of creating another.
        val model = ClasspathScanner(0, owner).invoke() as SavedStateHandlesVM
        assertSame(model, store.map["androidx.lifecycle.internal.SavedStateHandlesVM"])
        assertSame(model, ClasspathScanner(0, owner).invoke())
    }

    private companion object {
        const val PEM = "MIIBMDCB16ADAgECAghqp5T0UNWbSjAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwFhMCAXDTI2MTIxNzAzNTIwNloYDzIxMjYxMTIzMDM1MjA2WjAMMQowCAYDVQQDEwFhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEx2Vz1WqJC85jmncHvBjh9dlt+cclHITQp2vTb2iuHXKuWBSNfLBaMHGz2vYlYZwf+3Y5sLMznxuNAEwguV1+EqMhMB8wHQYDVR0OBBYEFBOmPAaTZraHBF0JhRM4YUGTYxu5MAoGCCqGSM49BAMCA0gAMEUCIQDs/yuSINI23N7QH/u6xRDnYH1hH3H8DZEmVH5dj6XLHAIgcwIlPvq+sr6mkvcB9j1ypRa2JG/JH1rp8nJbuFusJ4U="
    }
}
