package app.content

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/** Marks a node that runs when its job completes. */
interface CompletionHandle

/** A job state that is not final: whether it is active, and its handler list if it has one. */
interface Incomplete {
    fun nodeList(): NodeList?

    fun isActive(): Boolean
}

/** Marks a node unlinked from its list; [ref] is the node that followed it. */
class Removed(@JvmField val ref: LockFreeLinkedListNode)

/** A node of a lock-free doubly linked list. An unlinked node's next is a Removed marker. */
open class LockFreeLinkedListNode {
    @Volatile
    @JvmField
    var next: Any = this

    @Volatile
    @JvmField
    var prev: LockFreeLinkedListNode = this

    // The Removed marker that points at this node, made once and shared by every remover.
    @Volatile
    @JvmField
    var removedRef: Removed? = null

    // The node after this one, or a Removed marker once this node is unlinked.
    fun readNext(): Any = nextUpdater.get(this)

    /**
     * Repairs `prev` after removals: walks back past unlinked nodes, and links the node before
     * each of them to the node after it.
     */
    fun repairPrev() {
        while (true) {
            val oldPrev = prev
            var p = oldPrev
            var last: LockFreeLinkedListNode? = null
            while (true) {
                val pn = nextUpdater.get(p)
                when {
                    pn === this -> if (p === oldPrev || prevRef.compareAndSet(this, oldPrev, p)) return else break
                    nextUpdater.get(this) is Removed -> return
                    pn is Removed -> if (last == null) {
                        p = p.prev
                    } else if (nextUpdater.compareAndSet(last, p, pn.ref)) {
                        p = last
                        last = null
                    } else {
                        break
                    }
                    else -> {
                        last = p
                        p = pn as LockFreeLinkedListNode
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode::class.java, Any::class.java, "next")

        @JvmField
        val removedRefUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Removed> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode::class.java, Removed::class.java, "removedRef")

        private val prevRef = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeLinkedListNode::class.java, LockFreeLinkedListNode::class.java, "prev"
        )
    }
}

/** The handler list of a job: a circular list whose head is this node. */
class NodeList : LockFreeLinkedListNode(), Incomplete {
    override fun nodeList(): NodeList = this

    override fun isActive(): Boolean = true
}

/** A job's state: EMPTY_STATE, its single handler node, or a NodeList of handlers. */
open class JobSupport {
    @Volatile
    @JvmField
    var state: Any? = CoroutineUtils.EMPTY_STATE

    // The current state.
    fun readState(): Any? = stateUpdater.get(this)

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<JobSupport, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "state")
    }
}

object CoroutineUtils {
    // The state of an active job without handlers.
    @JvmField
    val EMPTY_STATE: Incomplete = object : Incomplete {
        override fun nodeList(): NodeList? = null

        override fun isActive(): Boolean = true
    }

    @JvmStatic
    fun hexAddress(o: Any): String = Integer.toHexString(System.identityHashCode(o))
}

object RuntimeHelpers {
    // Held in a DispatchedCall's slot while a caller has claimed it for reuse.
    @JvmField
    val REUSABLE_CLAIMED = Any()
}

/** A continuation handed to a dispatcher. Its slot holds REUSABLE_CLAIMED or a postponed cause. */
class DispatchedCall<T>(continuation: Continuation<T>) : Continuation<T> by continuation {
    @Volatile
    @JvmField
    var reusableState: Any? = null

    companion object {
        @JvmField
        val reusableContinuationUpdater: AtomicReferenceFieldUpdater<DispatchedCall<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedCall::class.java, Any::class.java, "reusableState")
    }
}

/** Runs when its parent job is cancelled; `parent` is set when the handler is installed. */
abstract class CancelHandler {
    lateinit var parent: Job

    abstract fun invoke(cause: Throwable?)
}

/**
 * A suspended caller that is resumed at most once by cancel(). It is reusable when its delegate is
 * a DispatchedCall, whose slot lets the caller reusing it take over a cancellation.
 */
class CancellableWaiter(@JvmField val delegate: Continuation<Any?>) {
    // The parent job's handle on this waiter, disposed by detachChild().
    @JvmField
    var parentHandle: DisposableHandle? = null

    private val done = AtomicBoolean()

    fun isReusable(): Boolean = delegate is DispatchedCall<*>

    @OptIn(InternalCoroutinesApi::class)
    fun getCancellationCause(parent: Job): Throwable = parent.getCancellationException()

    // Resumes the caller with `cause`, unless it was cancelled before.
    fun cancel(cause: Throwable) {
        if (done.compareAndSet(false, true)) delegate.resumeWith(Result.failure(cause))
    }

    fun detachChild() {
        parentHandle?.dispose()
        parentHandle = null
    }
}
