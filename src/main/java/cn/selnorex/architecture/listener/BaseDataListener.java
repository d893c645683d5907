package cn.selnorex.architecture.listener;

import cn.selnorex.architecture.view.BaseUI;

/**
 * Receives the result of one repository call: onStart when it is subscribed, onNext for each
 * value, then onComplete or onError; onDone after either end. Built with a BaseUI, it shows the
 * loading dialog from onStart to onDone and hands errors to the UI. The consumers given to the
 * constructor run for onNext, onComplete and onError (an ErrorConsumer takes the place of the
 * UI's error handling).
 */
public class BaseDataListener<T> {

    public interface DataConsumer<T> {
        void accept(T data);
    }

    public interface CompleteConsumer {
        void onComplete();
    }

    public interface ErrorConsumer {
        void onError(Throwable e);
    }

    private final BaseUI mUI;
    private final DataConsumer<T> mDataConsumer;
    private final CompleteConsumer mCompleteConsumer;
    private final ErrorConsumer mErrorConsumer;

    public BaseDataListener() {
        this(null, null, null, null);
    }

    public BaseDataListener(BaseUI ui) {
        this(ui, null, null, null);
    }

    public BaseDataListener(DataConsumer<T> dataConsumer) {
        this(null, dataConsumer, null, null);
    }

    public BaseDataListener(CompleteConsumer completeConsumer) {
        this(null, null, completeConsumer, null);
    }

    public BaseDataListener(DataConsumer<T> dataConsumer, CompleteConsumer completeConsumer, ErrorConsumer errorConsumer) {
        this(null, dataConsumer, completeConsumer, errorConsumer);
    }

    public BaseDataListener(BaseUI ui, DataConsumer<T> dataConsumer) {
        this(ui, dataConsumer, null, null);
    }

    public BaseDataListener(BaseUI ui, CompleteConsumer completeConsumer) {
        this(ui, null, completeConsumer, null);
    }

    public BaseDataListener(BaseUI ui, DataConsumer<T> dataConsumer, CompleteConsumer completeConsumer) {
        this(ui, dataConsumer, completeConsumer, null);
    }

    public BaseDataListener(BaseUI ui, DataConsumer<T> dataConsumer, CompleteConsumer completeConsumer, ErrorConsumer errorConsumer) {
        mUI = ui;
        mDataConsumer = dataConsumer;
        mCompleteConsumer = completeConsumer;
        mErrorConsumer = errorConsumer;
    }

    public void onStart() {
        if (mUI != null) {
            mUI.showLoadingDialog();
        }
    }

    /**
     * A value read from a cache before the fresh one arrives.
     */
    public void onCacheDataGet(T data) {
    }

    public void onNext(T data) {
        if (mDataConsumer != null) {
            mDataConsumer.accept(data);
        }
    }

    public void onComplete() {
        onDone();
        if (mCompleteConsumer != null) {
            mCompleteConsumer.onComplete();
        }
    }

    public void onError(Throwable e) {
        onDone();
        if (mErrorConsumer != null) {
            mErrorConsumer.onError(e);
        } else if (mUI != null) {
            mUI.handleError(e);
        }
    }

    /**
     * The error as a text for the user.
     */
    public void onError(String message) {
    }

    /**
     * The call has ended, with or without an error.
     */
    public void onDone() {
        if (mUI != null) {
            mUI.dismissLoadingDialog();
        }
    }
}
