/*
 * Tests how a job-list node detaches on dispose, and how CancellationResumer handles a cancelled
 * parent for plain and reusable continuations.
 */
package app.content

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineNodesTest {
    /**
     * A node that ignores cancellation, since only its links and its job are checked.
     */
    private class Node : JobListNode() {
        override fun onCancellation(cause: Throwable?) {}
    }

    private fun handle(onDispose: () -> Unit) = object : DisposableHandle {
        override fun dispose() = onDispose()
    }

    @Test
    fun disposedNodeLeavesItsJob() {
        val job = JobSupport()
        val single = Node().also { it.job = job }
        // As the job's only state, the node is replaced by the empty state on dispose.
        job.state = single
        single.dispose()
        assertSame(CoroutineUtils.EMPTY_STATE, job.readState())

        // In a handler list the node is unlinked and its neighbours are joined.
        val list = NodeList()
        val a = Node().also { it.job = job }
        val b = Node().also { it.job = job }
        // A circular list with the NodeList as its head: list, a, b, back to list.
        list.next = a; a.prev = list; a.next = b; b.prev = a; b.next = list; list.prev = b
        job.state = list
        a.dispose()
        assertSame(b, list.next)
        assertSame(list, b.prev)
        b.dispose()
        // After both are gone the head points to itself both ways.
        assertEquals(listOf(list, list), listOf(list.next, list.prev))
    }

    @Test
    fun cancellationResumerCancelsOrPostpones() {
        // Cancelled before the handler runs, so invoking it sees a cancelled parent.
        val parent = Job().apply { cancel() }
        var result: Result<Any?>? = null
        var detached = 0
        val plain = CancellableWaiter(Continuation(EmptyCoroutineContext) { result = it })
        plain.parentHandle = handle { detached++ }
        // A plain waiter is resumed with a CancellationException and its parent handle disposed
        // once.
        CancellationResumer(plain).also { it.parent = parent }.invoke(null)
        assertTrue(result!!.exceptionOrNull() is CancellationException)
        assertEquals(1, detached)

        // A claimed reusable continuation takes the cause and is not cancelled.
        var resumed = 0
        val call = DispatchedCall(Continuation<Any?>(EmptyCoroutineContext) { resumed++ })
        val reusable = CancellableWaiter(call)
        reusable.parentHandle = handle { detached++ }
        val handler = CancellationResumer(reusable).also { it.parent = parent }
        call.reusableState = RuntimeHelpers.REUSABLE_CLAIMED
        handler.invoke(null)
        assertTrue(call.reusableState is CancellationException)
        // Once the cause is stored, invoking again neither resumes nor detaches.
        handler.invoke(null)
        assertEquals(0, resumed)
        // An unclaimed one is cleared and cancelled, and stays attached.
        call.reusableState = "idle"
        handler.invoke(null)
        assertNull(call.reusableState)
        assertEquals(listOf(1, 1), listOf(resumed, detached))
    }
}
