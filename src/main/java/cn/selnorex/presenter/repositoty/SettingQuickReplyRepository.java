/*
 * Loads the watch's custom quick replies through the Bluetooth store and saves edits back as a
 * patch. The save sorts the edited list by whether each entry has a CRC and content. It then sends
 * updates, deletes and adds to the store, in that order, on the io scheduler.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.mode.Customize;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.ReplyContentMode;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SettingQuickReplyRepository extends RepositoryP03 {


    public SettingQuickReplyRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    public void getQuickReplyData (BaseDataListener<List<ReplyContentMode>> listener){
        subscribe(Observable.just(new Object()).map(new Function<Object, List<ReplyContentMode>>() {
            @Override
            public List<ReplyContentMode> apply(Object o) throws Exception {
                List<ReplyContentMode> modes;
                Integer crc = getBluetoothStore().getCustomizeCountCRC();
                // The null check comes first, so the unboxing in crc != 0 cannot throw. A missing
                // or zero CRC yields an empty list without asking the device for replies.
                if (crc != null && crc != 0) {
                    List<Customize> customize = getBluetoothStore().getCustomizeReply(crc);
                    modes = new ArrayList<>();
                    for (Customize c : customize) {
                        ReplyContentMode mode = new ReplyContentMode(c.content);
                        // Each entry keeps its CRC so that saveQuickReplyPatch can later tell it
                        // apart from a newly added one.
                        mode.setCrc(c.crc);
                        modes.add(mode);
                    }
                    return modes;
                } else {
                    return new ArrayList<ReplyContentMode>();
                }
            }
        }) , listener);
    }

    public void saveQuickReplyPatch(List<ReplyContentMode> list, BaseDataListener<Object> listener){
        final List<ReplyContentMode> upDateReplyContent = new ArrayList<>();
        final List<ReplyContentMode> deleteReplyContent = new ArrayList<>();
        final List<ReplyContentMode> addReplyContent = new ArrayList<>();

        // Sorting happens on the calling thread before subscribing, so only entries in the list at
        // this moment are sent. An entry with neither CRC nor content is dropped.
        for (ReplyContentMode replyContentMode : list) {
            if (replyContentMode.hasCRC()) {      //有 CRC 说明是原有数据  可能需要修改与删除
                if (replyContentMode.hasContent()) {  // 有内容的为修改数据
                    upDateReplyContent.add(replyContentMode);
                } else {
                    deleteReplyContent.add(replyContentMode);
                }

            } else {
                if (replyContentMode.hasContent()) { // 没有CRC 说明是新加的
                    addReplyContent.add(replyContentMode);
                }
            }
        }

        subscribe(Observable.just(new Object()).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                // A failing call ends the map, so the remaining updates, deletes and adds are not
                // sent and the listener gets the error.
                for (ReplyContentMode mode: upDateReplyContent) {
                    getBluetoothStore().updateReplyContent(mode);
                }
                for (ReplyContentMode mode: deleteReplyContent){
                    getBluetoothStore().deleteReplyContent(mode);
                }
                for (ReplyContentMode mode: addReplyContent){
                    getBluetoothStore().addReplyContent(mode);
                }
                return new Object();
            }
        }), listener);
    }

}
