/*
 * Runs one of five deferred actions on a single target, chosen by kind. The actions are: a call
 * built from a c_2's fields, starting a countdown timer, launching the camera start block in a
 * fragment's lifecycle scope, reloading a screen, or emitting a queued event from a player event
 * collector.
 */
package app.callbacks;

import android.os.CountDownTimer;

import androidx.compose.material.q3_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.valnetro.android.patient.features.therapy.exercise.execution.camera.CameraFragment;

import actions.ScreenAction;
import analytics.PlayerEventCollector;
import analytics.PlayerListener;
import camera.CameraStartBlock;
import coroutinecontext.ContextChain;
import coroutines.DispatcherRegistry;
import coroutines.JobElement;
import coroutines.Launcher;
import coroutines.MainDispatcher;
import coroutines.ParentJob;
import app.countdown.CountdownViewModel;
import dispatchers.MainDispatcherHolder;
import events.IndexedEvent;
import screens.ActionScreen;
import util.ListenerList;

public final class LifecycleRunnable implements Runnable {
    public final int kind;
    public final Object target;


    public LifecycleRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final androidx.room.c_2 c = (androidx.room.c_2) target;
                c.a.a(c.b, c.c);
                break;
            case 1:
                final CountdownViewModel viewModel = (CountdownViewModel) target;
                CountDownTimer timer = viewModel.timer;
                // A view model without a timer is left untouched.
                if (timer != null) {
                    timer.start();
                }
                break;
            case 2:
                final CameraFragment f = (CameraFragment) target;
                final CameraFragment.Companion companion = CameraFragment.Companion;
                final Lifecycle owner = f.Y;
                LifecycleCoroutineScopeImpl lifecycleScope;
                // Reuse the lifecycle's scope, or create and register one if none is set yet
                while (true) {
                    // The lifecycle keeps its scope in an atomic reference, and compareAndSet
                    // stores a new scope only while the slot is still empty. If another thread
                    // wins, the loop reads again and uses that thread's scope, and only the winner
                    // launches the j_2 block.
                    lifecycleScope = (LifecycleCoroutineScopeImpl) owner.a_5.get();
                    if (lifecycleScope != null) {
                        break;
                    }
                    // The new scope's context combines this parent job with the immediate main
                    // dispatcher.
                    ParentJob parentJob = q3_2.c(null, 1);
                    DispatcherRegistry registry = DispatcherRegistry.INSTANCE;
                    MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
                    MainDispatcher immediate = mainDispatcher.getImmediate();
                    final ContextChain context = ContextChain.Entry.Defaults.plus((JobElement) parentJob, immediate);
                    lifecycleScope = new LifecycleCoroutineScopeImpl(owner, context);
                    if (owner.a_5.compareAndSet(null, lifecycleScope)) {
                        Launcher.launchDefault(lifecycleScope, mainDispatcher.getImmediate(), null,
                                new androidx.lifecycle.j_2(lifecycleScope, null), 2, null);
                        break;
                    }
                }
                DispatcherRegistry scope = DispatcherRegistry.INSTANCE;
                // Launched with the plain main dispatcher, not the immediate one used in the
                // scope's own context.
                Launcher.launchDefault(lifecycleScope, MainDispatcherHolder.dispatcher, null, new CameraStartBlock(f, null), 2, null);
                break;
            case 3:
                final ActionScreen screen = (ActionScreen) target;
                int screenId = ActionScreen.SCREEN_ID;
                screen.dispatch(new ScreenAction.Reload(null, 1));
                break;
            default:
                final PlayerEventCollector collector = (PlayerEventCollector) target;
                final PlayerListener.EventContext window = collector.currentEventContext();
                final IndexedEvent consumer = new IndexedEvent(window, 18);
                // The event context is recorded under the same key that the event is queued under,
                // and both happen before flush; release is called last.
                collector.eventContexts.put(1028, window);
                ListenerList listeners = collector.listeners;
                listeners.queue(1028, consumer);
                listeners.flush();
                collector.listeners.release();
                break;
        }
    }
}
