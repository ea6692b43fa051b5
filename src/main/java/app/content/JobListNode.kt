/*
 * A job handler node sits either directly as the job's state, when it is the only handler, or
 * inside the job's node list. dispose removes it with lock-free compare-and-set steps. In the
 * first case it resets the state to empty, and in the second it marks this node's next link as
 * removed.
 */
package app.content

import kotlinx.coroutines.DisposableHandle

abstract class JobListNode : LockFreeLinkedListNode(),
    DisposableHandle,
    Incomplete,
    CompletionHandle {
    lateinit var job: JobSupport

    override fun nodeList(): NodeList? {
        return null
    }

    override fun dispose() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.readState()
            if (state !is JobListNode) {
                // The job keeps its handlers in a list: unlink this node from it
                if (state is Incomplete && state.nodeList() != null) {
                    while (true) {
                        val next = readNext()
                        // A next link already wrapped in Removed, or one pointing back at this
                        // node, ends the work without any change.
                        if (next is Removed || next === this) {
                            return
                        }
                        val node = next as LockFreeLinkedListNode
                        var removed = LockFreeLinkedListNode.removedRefUpdater.get(node)
                        if (removed == null) {
                            removed = Removed(node)
                            LockFreeLinkedListNode.removedRefUpdater.lazySet(node, removed)
                        }
                        do {
                            // Swapping this node's next link for the wrapper marks this node
                            // deleted, and repairPrev then fixes the successor's back link. If
                            // next changed meanwhile, the loop rereads it.
                            if (LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                node.repairPrev()
                                return
                            }
                        } while (LockFreeLinkedListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            if (state !== this) {
                break
            }
            // This node is the job's only handler: reset the job state to empty
            do {
                // A failed swap retries while the state is still this node; otherwise the outer
                // loop re-examines the new state.
                if (JobSupport.stateUpdater.compareAndSet(jobSupport, state, CoroutineUtils.EMPTY_STATE)) {
                    return
                }
            } while (JobSupport.stateUpdater.get(jobSupport) === state)
        }
    }

    override fun isActive(): Boolean {
        return true
    }

    override fun toString(): String {
        return javaClass.simpleName + "@" + CoroutineUtils.hexAddress(this) + "[job@" + CoroutineUtils.hexAddress(
            job
        ) + "]"
    }

    abstract fun onCancellation(cause: Throwable?)
}
