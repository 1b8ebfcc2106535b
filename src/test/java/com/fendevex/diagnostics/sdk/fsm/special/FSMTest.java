package com.fendevex.diagnostics.sdk.fsm.special;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters2;
import com.fendevex.diagnostics.sdk.fsm.Operation1;
import com.fendevex.diagnostics.sdk.fsm.Operation2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The machine as the SDK flows and test screens configure it (no caller builds yet: they wait on
 * the SDK core and the test screens), e.g. SetMobileDataFlow: start, a version check whose entry
 * fires the branch, an action, then EXIT with the finished activity or CANCEL with activity and
 * error.
 */
public class FSMTest {

    enum State { ENTRY, INSPECT, PERFORM, EXIT, CANCEL }

    enum Event { start, branch, finished, canceled, retry }

    private final List<String> log = new ArrayList<>();
    private final FSMConfiguration<State, Event> conf = new FSMConfiguration<>();
    // Built before the states are configured, as SetMobileDataActionActivityHolder does.
    private final FSM<State, Event> fsm = new FSM<>(State.ENTRY, conf);
    private final EventWithParameters1<String> finished;
    private final EventWithParameters2<String, Integer> canceled;

    public FSMTest() {
        conf.configure(State.ENTRY).permit(Event.start, State.INSPECT);
        conf.configure(State.INSPECT)
                .onEntry(() -> {
                    log.add("inspect");
                    fsm.fire(Event.branch);
                })
                .permit(Event.branch, State.PERFORM);
        conf.configure(State.PERFORM)
                .onEntry(() -> log.add("perform"))
                .onEntryFrom(Event.retry, () -> log.add("retry"))
                .permitReentry(Event.retry)
                .permit(Event.finished, State.EXIT)
                .permit(Event.canceled, State.CANCEL);
        finished = conf.setEventParameters(Event.finished, String.class);
        Operation1<String> exit = activity -> log.add("exit " + activity);
        conf.configure(State.EXIT).onEntryFrom(finished, exit, String.class);
        canceled = conf.setEventParameters(Event.canceled, String.class, Integer.class);
        Operation2<String, Integer> cancel = (activity, error) -> log.add("cancel " + activity + " " + error);
        conf.configure(State.CANCEL).onEntryFrom(canceled, cancel, String.class, Integer.class);
    }

    @Test
    public void entryOperationsRunInOrderAndMayFireTheNextEvent() {
        assertTrue(fsm.isInState(State.ENTRY));
        assertTrue(log.isEmpty());

        fsm.fire(Event.start);
        assertTrue(fsm.isInState(State.PERFORM));
        fsm.fire(Event.retry);
        fsm.fire(finished, "10030");

        assertEquals(asList("inspect", "perform", "perform", "retry", "exit 10030"), log);
        assertTrue(fsm.isInState(State.EXIT));
    }

    @Test
    public void anEventWithTwoParametersHandsBothOnNullIncluded() {
        fsm.fire(Event.start);
        fsm.fire(canceled, null, 7);

        assertEquals(asList("inspect", "perform", "cancel null 7"), log);
    }

    @Test
    public void anEventTheStateDoesNotPermitOrThatLacksItsParametersIsRejected() {
        assertThrows(IllegalStateException.class, () -> fsm.fire(finished, "early"));
        assertTrue(fsm.isInState(State.ENTRY));

        fsm.fire(Event.start);
        assertThrows(IllegalStateException.class, () -> fsm.fire(Event.finished));
        assertTrue(fsm.isInState(State.PERFORM));
        assertEquals(asList("inspect", "perform"), log);
    }

    @Test
    public void threadSafeMachineLetsNoOneInWhileAnEventRuns() throws Exception {
        FSMConfiguration<State, Event> config = new FSMConfiguration<>();
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        config.configure(State.ENTRY).permit(Event.start, State.INSPECT);
        config.configure(State.INSPECT).onEntry(() -> {
            entered.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        FSM<State, Event> machine = new ThreadSafeFSM<>(State.ENTRY, config);
        new Thread(() -> machine.fire(Event.start)).start();
        assertTrue(entered.await(5, TimeUnit.SECONDS));

        AtomicBoolean answered = new AtomicBoolean();
        Thread reader = new Thread(() -> answered.set(machine.isInState(State.INSPECT)));
        reader.start();
        reader.join(300);
        assertFalse(answered.get());

        release.countDown();
        reader.join(5000);
        assertTrue(answered.get());
    }
}
