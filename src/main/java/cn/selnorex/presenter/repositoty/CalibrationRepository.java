/*
 * Prepares the band for manual calibration: prepareManualCalibration wraps a single Bluetooth
 * unlock-time call in an observable and passes it, with the caller's listener, to the shared
 * subscribe.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.PowerContext;

import io.reactivex.Observable;

public class CalibrationRepository extends RepositoryP03 {

  public CalibrationRepository(PowerContext presenterContext) {
    super(presenterContext);
  }

  /**
   * 校准前的准备工作
   */
  public void prepareManualCalibration(BaseDataListener<Object> listener) {
    Observable<Object> observable = Observable.just(new Object())
        .map(o -> {
          getBluetoothStore().unLockTime();
          return o;
        });
    subscribe(observable, listener);
  }
}
