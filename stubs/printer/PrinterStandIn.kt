/*
 * Plain stand-in for a network receipt printer (raw TCP, ESC/POS), which can't be had here: a TCP
 * listener on 127.0.0.1, on a free port, that keeps the bytes of each connection as one job. It
 * prints nothing and answers nothing, as such printers don't either.
 */
package stubs.printer

import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class PrinterStandIn : AutoCloseable {
    private val server = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
    private val jobs = LinkedBlockingQueue<ByteArray>()
    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true, name = "printer-stand-in") {
            while (!server.isClosed) runCatching { server.accept().use { jobs.put(it.getInputStream().readBytes()) } }
        }
    }

    /** The bytes of the next connection, once the sender has closed it. */
    fun nextJob(seconds: Long = 10): ByteArray? = jobs.poll(seconds, TimeUnit.SECONDS)

    override fun close() = server.close()
}
