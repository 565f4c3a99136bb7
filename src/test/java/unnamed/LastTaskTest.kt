/*
 * Runs a JDK HttpServer on a free loopback port with a handler for the last-task path. The handler
 * records the method, the X-Nativeclient header and the body, then answers with a fixed JSON text.
 * lastTask gets an ApiServer pointing there and a set of ids, and the tests check both the parsed
 * TaskInfo and the exact request.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The caller information's last task (kind 25): POST of the entity ids, task_info read from the reply. */
@RunWith(RobolectricTestRunner::class)
class LastTaskTest {
    /**
     * Port 0 lets the system pick a free port, read back from server.address after start. A
     * backlog of 0 means the system default. JUnit makes a new instance per test, so each test has
     * its own server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = ArrayList<String>()

    private fun answer(reply: String): ApiServer {
        server.createContext("/api/app/taskplaner/last-task") { exchange ->
            requests += exchange.requestMethod + " " + exchange.requestHeaders.getFirst("X-Nativeclient") + " " +
                exchange.requestBody.readBytes().decodeToString()
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return ApiServer("http://127.0.0.1:" + server.address.port)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun readsTaskOfEntities() {
        // Keys beside task_info, and task_info fields other than id, title and owner_id, do not
        // affect the result. linkedSetOf keeps insertion order, so the ids 10 and 11 are posted as
        // the JSON array [10,11].
        val api = answer("""{"other":[1],"task_info":{"id":5,"title":"Rückruf","owner_id":11,"due":null}}""")
        assertEquals(TaskInfo(5, "Rückruf", 11), runBlocking { lastTask(api, linkedSetOf(10L, 11L)) })
        assertEquals(listOf("POST yes [10,11]"), requests)
    }

    @Test
    fun noTaskGivesNull() {
        // A reply without task_info gives null, not an exception.
        assertNull(runBlocking { lastTask(answer("{}"), setOf(3L)) })
    }
}
