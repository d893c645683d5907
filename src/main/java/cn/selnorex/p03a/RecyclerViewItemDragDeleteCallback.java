package cn.selnorex.p03a;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch rules for a reorderable list: rows move up and down while dragging is enabled (the screen
 * enables it when a row's handle is touched) and are removed by swiping them to the left. Every
 * move, swipe and state change is handed to the screen through {@link CallBack}.
 */
public class RecyclerViewItemDragDeleteCallback extends ItemTouchHelper.Callback {
    private CallBack mCallBack;
    private boolean mIsDragEnable;

    public RecyclerViewItemDragDeleteCallback setDragAndDeleteCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void setIsDragEnable(boolean isDragEnable) {
        mIsDragEnable = isDragEnable;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = mIsDragEnable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return mCallBack != null && mCallBack.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (mCallBack != null) {
            mCallBack.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (mCallBack != null) {
            mCallBack.moveState(actionState);
        }
    }

    public interface CallBack {
        /** A dragged row passes another; true when the screen moved its data. */
        boolean onMove(int fromPosition, int toPosition);

        /** The touch state: {@link ItemTouchHelper#ACTION_STATE_IDLE} (0) once a drag or swipe ends. */
        void moveState(int state);

        void onSwiped(int position);
    }
}
