/*
 * Drives BaseRepository.subscribe with trampoline schedulers, so each Observable runs to its end
 * on the test thread before the call returns. TestRepository returns null for every store. It
 * answers either with a fixed cache string or with a remoteAnswer field that the tests swap
 * between a value, an error and a PublishSubject. The PageLoader tests check the order cache then
 * server, and that the server is skipped only once a successful server load has been recorded in
 * LoadHistoryCache. The remaining tests check the dialog and error calls BaseDataListener makes on
 * a RecordingUI, and that onDestroy stops delivery from subscriptions still open.
 */
package cn.selnorex.architecture.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.IBluetoothDevice;
import cn.selnorex.architecture.model.IBluetoothStore;
import cn.selnorex.architecture.model.IDBStore;
import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.architecture.model.IRemoteStore;
import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.p03a.loader.LoadTask;
import cn.selnorex.p03a.loader.PageLoader;
import cn.selnorex.p03a.loader.cache.LoadHistoryCache;
import cn.selnorex.p03a.loader.request.LoadRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {

    /** A repository whose answers the test sets, run on the calling thread. */
    static class TestRepository extends BaseRepository {
        String cacheAnswer = "cached";
        /**
         * Reassigned by the tests before a load, to switch the server path between a value, an
         * error and a subject that emits later.
         */
        Observable<String> remoteAnswer = Observable.just("remote");

        TestRepository() {
            // Both schedulers given to ThreadScheduler are trampoline; without that, the
            // assertions right after each load would run before any data arrived.
            super(new Object(), new CompositeDisposable(), new ThreadScheduler(Schedulers.trampoline(), Schedulers.trampoline()));
        }

        void load(boolean fromCache, BaseDataListener<String> listener) {
            // Picks the source by fromCache and passes it to the inherited subscribe, which is the
            // code under test.
            subscribe(fromCache ? Observable.just(cacheAnswer) : remoteAnswer, listener);
        }

        /**
         * No store is used; all answers come from the two fields above.
         */
        @Override protected ILocalStore getLocalStore() { return null; }
        @Override protected IDBStore getDataBaseStore() { return null; }
        @Override protected IRemoteStore getRemoteStore() { return null; }
        @Override protected IBluetoothStore getBluetoothStore() { return null; }
        @Override protected IBluetoothDevice getBluetoothDevice() { return null; }
    }

    /** A page loaded through the app's PageLoader: cache first, the server while it has no record. */
    @Test
    public void pageLoaderShowsResultsAndRetriesTheServerAfterAnError() {
        TestRepository repository = new TestRepository();
        // The loader calls this task with fromCache true or false; which calls it makes, and in
        // what order, is what the tests observe.
        LoadTask<TestRepository, LoadRequest, String> task = (repo, request, fromCache, listener) -> repo.load(fromCache, listener);
        PageLoader<TestRepository, LoadRequest, String> loader = new PageLoader<>(repository,
                new LoadHistoryCache(RuntimeEnvironment.getApplication()), "test_table", task);
        LoadRequest request = () -> "day-1";
        List<String> shown = new ArrayList<>();

        // First load: the cache answers and the server fails. The error adds nothing to shown and
        // leaves no record, which is why the second load asks the server again.
        repository.remoteAnswer = Observable.error(new IllegalStateException("offline"));
        loader.loadPageData(request, false, shown::add);
        assertEquals("an error reaches no page", list("cached"), shown);

        shown.clear();
        repository.remoteAnswer = Observable.just("remote");
        loader.loadPageData(request, false, shown::add);
        assertEquals("no record after the error: the server is asked again", list("cached", "remote"), shown);

        shown.clear();
        // The second load's server success left a record, so this third load stops after the
        // cache.
        loader.loadPageData(request, false, shown::add);
        assertEquals("recorded: the cache alone", list("cached"), shown);
    }

    /** The server's answer is shown after the cache's, however late the cache is read. */
    @Test
    public void pageLoaderAsksTheServerOnceTheCacheIsRead() {
        TestRepository repository = new TestRepository();
        // The cache answer is held back until onNext below. The empty list right after the load
        // shows the loader waits for the cache to finish before it asks the server.
        PublishSubject<String> lateCache = PublishSubject.create();
        // Calls subscribe directly, because TestRepository.load always wraps the cache answer in
        // Observable.just and could not hold it back.
        LoadTask<TestRepository, LoadRequest, String> task = (repo, request, fromCache, listener) -> repo.subscribe(fromCache ? lateCache : repo.remoteAnswer, listener);
        PageLoader<TestRepository, LoadRequest, String> loader = new PageLoader<>(repository,
                new LoadHistoryCache(RuntimeEnvironment.getApplication()), "late_table", task);
        List<String> shown = new ArrayList<>();

        loader.loadPageData(() -> "day-2", false, shown::add);
        assertEquals(list(), shown);
        lateCache.onNext("cached");
        lateCache.onComplete();
        assertEquals(list("cached", "remote"), shown);
    }

    @Test
    public void listenerWithUiShowsLoadingAndHandsErrorsToTheUi() {
        TestRepository repository = new TestRepository();
        RecordingUI ui = new RecordingUI();
        List<String> data = new ArrayList<>();

        // A listener with a UI shows the loading dialog, hands over the data, then dismisses the
        // dialog before the completion callback. This gives the order loading, dismiss, complete.
        repository.load(true, new BaseDataListener<>(ui, data::add, () -> ui.events.add("complete")));
        assertEquals(list("cached"), data);
        assertEquals(list("loading", "dismiss", "complete"), ui.events);

        ui.events.clear();
        IllegalStateException failure = new IllegalStateException("offline");
        repository.remoteAnswer = Observable.error(failure);
        // With no error consumer, the failure goes to ui.handleError; assertSame checks that the
        // very same Throwable instance arrives there.
        repository.load(false, new BaseDataListener<>(ui, data::add));
        assertEquals(list("loading", "dismiss", "error"), ui.events);
        assertSame(failure, ui.error);

        // An error consumer takes the place of the UI's error handling.
        ui.events.clear();
        List<Throwable> errors = new ArrayList<>();
        // A null completion callback plus an error consumer: handleError is not called, and the
        // consumer receives the single failure.
        repository.load(false, new BaseDataListener<>(ui, data::add, null, errors::add));
        assertEquals(list("loading", "dismiss"), ui.events);
        assertEquals(1, errors.size());
    }

    @Test
    public void onDestroyStopsCallsStillRunning() {
        TestRepository repository = new TestRepository();
        // The subject emits nothing until told to, so the subscription is still open when
        // onDestroy runs.
        io.reactivex.subjects.PublishSubject<String> pending = io.reactivex.subjects.PublishSubject.create();
        repository.remoteAnswer = pending;
        List<String> data = new ArrayList<>();
        // A listener built from the data callback alone, with no UI.
        repository.load(false, new BaseDataListener<>(data::add));

        repository.onDestroy();
        pending.onNext("late");
        assertEquals(0, data.size());
    }

    /**
     * Builds a mutable ArrayList; assertEquals compares it with the recorded lists element by
     * element.
     */
    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Records each BaseUI call as a word, in call order, and keeps the last error. Both
     * showLoadingDialog overloads record the same word, so the tests do not depend on which one
     * the listener calls.
     */
    static class RecordingUI implements BaseUI {
        final List<String> events = new ArrayList<>();
        Throwable error;

        @Override public void showLoadingDialog() { events.add("loading"); }
        @Override public void showLoadingDialog(String content) { events.add("loading"); }
        @Override public void dismissLoadingDialog() { events.add("dismiss"); }
        @Override public void handleError(Throwable throwable) { error = throwable; events.add("error"); }
        @Override public void showSuccessToast() { }
        @Override public void goBack() { }
    }
}
