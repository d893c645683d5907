package cn.selnorex.presenter.repositoty;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.presenter.util.ShareUtil;
import cn.selnorex.workout.repository.WorkoutRepository;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WorkoutRepositoryP03 extends WorkoutRepository {

    public WorkoutRepositoryP03(PowerContext powerContext) {
        super(powerContext);
    }

    public Disposable getSharedUri(int sportIcon, int sportType, float distance, Bitmap trackImage, Bitmap mapSnapshot, int height, int width, View mapView, BaseDataListener<Uri> listener) {
        // The work runs inside the stream, so errors from drawing or saving reach the listener.
        return subscribe(Observable.just(mapView)
                        .map(mapView1 -> {
                            final Bitmap generateSharedBitmap = WorkoutPresenterHelper.generateSharedBitmap(sportIcon,sportType,distance,trackImage,mapSnapshot,height,width,mapView1);
                            final Uri uri = ShareUtil.saveImage(generateSharedBitmap);
                            // Both bitmaps are recycled after saving, so the caller must not use
                            // trackImage after this call. mapSnapshot is not recycled here.
                            generateSharedBitmap.recycle();
                            trackImage.recycle();
                            return uri;
                        })
                , listener);
    }
}
