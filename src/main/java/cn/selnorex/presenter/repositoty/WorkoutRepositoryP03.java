/*
 * Adds sharing of a workout summary image to the inherited workout repository. getSharedUri
 * renders the background view, bottom image and logo into a bitmap of the given size and corner
 * radius. It saves the image through ShareUtil and gives the resulting Uri to the listener.
 */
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

    public Disposable getSharedUri(int width, int height, float radius, Bitmap bottomBitmap, Bitmap logo, int logoWidth, int logoPadding, View backgroundView, BaseDataListener<Uri> listener) {
        return subscribe(Observable.just(backgroundView)
                        .map(view -> {
                            // Rendering and saving run inside map, so exceptions from either reach
                            // the listener through subscribe instead of the caller.
                            final Bitmap generateSharedBitmap = WorkoutPresenterHelper.generateSharedBitmap(width,height,radius,bottomBitmap,logo,logoWidth,logoPadding,view);
                            final Uri uri = ShareUtil.saveImage(generateSharedBitmap);
                            // Both bitmaps are recycled after saving, so the caller must not use
                            // bottomBitmap after this call. logo is not recycled here.
                            generateSharedBitmap.recycle();
                            bottomBitmap.recycle();
                            return uri;
                        })
                , listener);
    }
}
