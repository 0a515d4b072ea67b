package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlinx.coroutines.CoroutineDispatcher under the shrunk name the code uses
 * (kotlinx.coroutines.K_2). It is a CoroutineDispatcher that hands every dispatch on to a real
 * one (of(Dispatchers.getIO()), ...).
 */
public final class K_2 extends CoroutineDispatcher {
    private final CoroutineDispatcher dispatcher;

    private K_2(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static K_2 of(CoroutineDispatcher dispatcher) {
        return dispatcher instanceof K_2 ? (K_2) dispatcher : new K_2(dispatcher);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public String toString() {
        return dispatcher.toString();
    }
}
