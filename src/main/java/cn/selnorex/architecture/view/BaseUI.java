package cn.selnorex.architecture.view;

/**
 * What a presenter and a BaseDataListener ask of the screen they serve.
 */
public interface BaseUI {
    void showLoadingDialog();

    void showLoadingDialog(String content);

    void dismissLoadingDialog();

    void handleError(Throwable throwable);

    void showSuccessToast();

    void goBack();
}
