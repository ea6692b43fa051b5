/*
 * Reacts to the parent job's cancellation by cancelling the waiter with the parent's cancellation
 * cause. For a reusable waiter it first races on the dispatched call's reusable-state field and,
 * if that slot is claimed, parks the cause there and returns without cancelling.
 */
package app.content

/**
 * CancellationResumer: cancela la continuacion hija cuando su trabajo padre se cancela;
 * si la continuacion es reutilizable, intenta posponer la cancelacion.
 */
class CancellationResumer(val continuation: CancellableWaiter) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        val resumed = continuation.getCancellationCause(parent)
        if (continuation.isReusable()) {
            val dispatched = continuation.delegate as DispatchedCall<*>
            val updater = DispatchedCall.reusableContinuationUpdater
            postpone@ while (true) {
                val state = updater.get(dispatched)
                val claimed = RuntimeHelpers.REUSABLE_CLAIMED
                // A claimed slot takes the cause through compare-and-set. If the slot changes
                // before the swap succeeds, the outer loop reads it again.
                if (state == claimed) {
                    do {
                        if (updater.compareAndSet(dispatched, claimed, resumed)) {
                            return
                        }
                    } while (updater.get(dispatched) === claimed)
                    continue
                }
                // A Throwable already in the slot means a cause is pending, so the handler stops
                // here.
                if (state is Throwable) {
                    return
                }
                // Any other state is cleared to null before the waiter is cancelled below.
                do {
                    if (updater.compareAndSet(dispatched, state, null)) {
                        break@postpone
                    }
                } while (updater.get(dispatched) === state)
            }
        }
        continuation.cancel(resumed)
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
