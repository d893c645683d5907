/*
 * Plays a set of track polylines on a map as one animation of fixed total length. setUp builds one
 * PolyLineAnimator for each track with more than one point and gives each a share of
 * ANIMATION_DURATION in proportion to its point count. It then starts the first track; as each
 * track ends, onAnimationEnd reports it and starts the next, so tracks play one after another.
 * Alongside, a ProgressAnimator drives setDuringProgress from 0 to 1 over the whole duration. The
 * animators call setProgress and setDuringProgress by property name, and events are forwarded to
 * the single OnPolyLineUpdateListener.
 */
package cn.selnorex.maplibrary.animation;

import android.animation.Animator;

import cn.selnorex.maplibrary.mode.CommonLocationMode;
import cn.selnorex.maplibrary.mode.CommonPolyLineMode;

import java.util.ArrayList;
import java.util.List;

public class MapPolyLineAnimation implements Animator.AnimatorListener {
    /**
     * Total playing time in milliseconds, 5000. It is shared out across all tracks and is also the
     * length of the overall progress animation.
     */
    private static final int ANIMATION_DURATION=5*1000;

    private OnPolyLineUpdateListener mListener;
    /**
     * Track animators in play order; onAnimationEnd uses a track's list index to pick the next one
     * to start.
     */
    private List<PolyLineAnimator> mAnimatorList;

    private ProgressAnimator mProgressAnimator;

    /**
     * 设置轨迹监听
     *
     * @param mListener 监听
     */
    public void setOnPolyLineUpdateListener(OnPolyLineUpdateListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 设置轨迹信息
     *
     * @param modelList 轨迹集合
     */
    public synchronized void setUp(List<CommonPolyLineMode> modelList) {
        // Stops and clears any earlier run first, so animators from a previous setUp cannot keep
        // firing callbacks into the new list.
        cancel();
        mAnimatorList = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            List<CommonLocationMode> commonLocationModes = modelList.get(i).getLocationList();
            // Tracks with zero or one point are skipped because there is nothing to move between.
            // getAnimationDuration leaves them out of its count as well.
            if (commonLocationModes.size() > 1) {
                long duration = getAnimationDuration(modelList, i);
                // The "progress" property makes ObjectAnimator call
                // setProgress(CommonLocationMode) on this object each frame. This object is also
                // the listener whose onAnimationEnd chains the tracks.
                PolyLineAnimator polyLineAnimator = new PolyLineAnimator(this, "progress", duration, this, commonLocationModes);
                mAnimatorList.add(polyLineAnimator);
            }
        }

        // "duringProgress" maps to setDuringProgress(float). No listener is added, so this
        // animator only produces progress values and never reaches onAnimationStart or
        // onAnimationEnd.
        mProgressAnimator = new ProgressAnimator(this, "duringProgress", ANIMATION_DURATION);

        // With no usable track nothing starts, and the progress animator is created but left idle.
        if (mAnimatorList.size() > 0) {
            mAnimatorList.get(0).start();
            mProgressAnimator.start();
        }
    }

    /**
     * 获得动画时长
     *
     * @param commonPolyLineModes 轨迹集合
     * @param index               当前轨迹索引
     * @return 当前轨迹动画时长
     */
    private int getAnimationDuration(List<CommonPolyLineMode> commonPolyLineModes, int index) {
        int allCount = 0;
        for (CommonPolyLineMode model : commonPolyLineModes) {
            int size = model.getLocationList().size();
            // Uses the same more-than-one-point filter as setUp, so the shares of the tracks that
            // actually play add up to the whole duration.
            if (size>1) {
                allCount += size;
            }
        }
        // Example: tracks of 3, 1 and 7 points give allCount 10, so the first gets 3*5000/10 =
        // 1500 ms and the third 3500 ms, totalling 5000 ms. Integer division can drop a few
        // milliseconds. allCount is at least 2 here because setUp only calls this for a track with
        // more than one point.
        return commonPolyLineModes.get(index).getLocationList().size() * ANIMATION_DURATION / allCount;
    }

    /**
     * 取消
     */
    public synchronized void cancel() {
        if (mAnimatorList != null) {
            for (PolyLineAnimator polyLineAnimator : mAnimatorList) {
                // Listeners are removed before cancel because Animator.cancel also delivers
                // onAnimationEnd, which would otherwise start the next track of the run being torn
                // down.
                polyLineAnimator.removeAllListeners();
                polyLineAnimator.cancel();
            }

            mAnimatorList.clear();

            // mProgressAnimator is set in every setUp that also sets mAnimatorList, so it is
            // present whenever this branch runs.
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.cancel();
        }
    }

    /**
     * 设置进度信息
     *
     * @param location 位置信息
     */
    public synchronized void setProgress(CommonLocationMode location) {
        // Called by the track ObjectAnimator with each interpolated position.
        if (mListener != null) {
            mListener.onPolyLineUpdate(location);
        }
    }

    /**
     * 所有轨迹的进度
     *
     * @param progress 进度
     */
    public synchronized void setDuringProgress(float progress) {
        if (mListener != null) {
            mListener.onPolyLineUpdateProgress(progress);
        }
    }

    @Override
    public synchronized void onAnimationStart(Animator animator) {
        if (mListener != null) {

            // Only the first track's start counts as the start of the whole animation, while
            // onPolyLineCreate fires for every track that starts.
            if (mAnimatorList.get(0).isMyAnimator(animator)) {
                mListener.onPolyLineAnimStart();
            }

            mListener.onPolyLineCreate();
        }
    }

    /**
     * 获得当前轨迹集合中动画条目的索引
     *
     * @param animator 当前动画
     * @return 当前条目索引
     */
    private int getAnimatorIndex(Animator animator) {
        for (int i = 0; i < mAnimatorList.size(); i++) {
            if (mAnimatorList.get(i).isMyAnimator(animator)) {
                return i;
            }
        }
        // An animator that is not in the list falls back to the last index, so onAnimationEnd
        // treats it as the final track.
        return mAnimatorList.size()-1;
    }

    @Override
    public synchronized void onAnimationEnd(Animator animator) {
        int index = getAnimatorIndex(animator);

        if (mListener != null) {

            mListener.onPolyLineItemEnd(mAnimatorList.get(index).getLocationModeList());

            // After the last track, the end of the whole animation is reported; otherwise the next
            // track starts. Because this sits inside the listener check, chaining only happens
            // while a listener is set.
            if (index == mAnimatorList.size() - 1) {
                mListener.onPolyLineAnimEnd();
            } else {
                mAnimatorList.get(index + 1).start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Receives the events forwarded above. onPolyLineUpdate and onPolyLineUpdateProgress arrive
     * every frame, while the others arrive once per track or once per run.
     */
    public interface OnPolyLineUpdateListener {
        /**
         * 轨迹清楚后通知
         */
        void onPolyLineCreate();

        /**
         * 轨迹动画开始
         */
        void onPolyLineAnimStart();

        /**
         * 轨迹进度更新
         *
         * @param appendLocation 更新添加的位置
         */
        void onPolyLineUpdate(CommonLocationMode appendLocation);

        /**
         * 所有轨迹的进度
         *
         * @param progress 进度
         */
        void onPolyLineUpdateProgress(float progress);

        /**
         * 当前轨迹条目结束
         *
         * @param commonLocationModes 当前动画条目的整个位置信息
         */
        void onPolyLineItemEnd(List<CommonLocationMode> commonLocationModes);

        /**
         * 轨迹动画结束回调
         */
        void onPolyLineAnimEnd();
    }
}
