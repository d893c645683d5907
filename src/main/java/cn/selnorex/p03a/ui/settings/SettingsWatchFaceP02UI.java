/*
 * Shows a pager of fifteen preset watch-face images followed by one custom-photo slot, and applies
 * the chosen face to the connected device over Bluetooth. onCreate fills the list once and wires
 * the pager. initData then points the custom slot at the saved photo file or a placeholder,
 * restores and clamps the selection, and on a fresh entry asks the device for its current face.
 * Swiping updates currentSelectPosition, which goSave reads: the last index uploads the custom
 * image file, and any other index is sent as a face setting. The customize button leads through
 * permission checks and a photo picker to the image editor screen.
 */
package cn.selnorex.p03a.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.ota.OtaManager;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.WatchFaceItem;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WatchFaceListAdapter;
import cn.selnorex.p03a.ui.common.CommonEditImageUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogSelectPhoto;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;
import cn.selnorex.p03a.utils.UpdateImageUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.FileUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SettingsWatchFaceP02UI extends BaseUI implements ViewPager.OnPageChangeListener
{
    @BindView(R.id.tv_settingsWatchFace_current_watch_face_text)
    TextView mFaceTextView;
    @BindView(R.id.vp_settingsWatchFace_img)
    ViewPager vp_img;
    @BindView(R.id.tv_settingsWatchFace_custom_photo_text)
    TextView  tv_custom_photo_text;
    @BindView(R.id.tv_settingsWatchFace_customize)
    TextView tv_customize;
    @BindView(R.id.tv_settingsWatchFace_bg)
    CustomTextView tv_bg;

    private WatchFaceListAdapter adapter;

    /**
     * Request codes passed to startActivityForResult; onActivityResult checks only for
     * REQUEST_CODE_ALBUM and treats any other code as a camera result.
     */
    private final int           REQUEST_CODE_CAMERA = 666;
    private final int           REQUEST_CODE_ALBUM = 888;
    /**
     * Index of the selected pager item. It stays at -100 until initData or a page change sets it,
     * and goSave refuses any negative value.
     */
    private       int           currentSelectPosition = -100;
    /**
     * Built in onCreate with the custom item last; initData, goSave and updateView all treat the
     * last position as the custom slot.
     */
    private       LinkedList<WatchFaceItem> watchFaceItemList;

    public SettingsWatchFaceP02UI(Context context)
    {
        super(context, R.layout.ui_settings_watch_face, R.string.s_watch_face, 68, 8);
        initCallBack(1);
    }


    @Override
    protected void onCreate()
    {
        // The null and size checks mean the list is filled only once per instance, so the custom
        // item stays the single last entry.
        if(watchFaceItemList == null)
        {
            watchFaceItemList = new LinkedList<>();
        }

        if(watchFaceItemList.size() == 0)
        {
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_01)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_02)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_03)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_04)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_05)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_06)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_07)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_08)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_09)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_10)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_11)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_12)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_13)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_14)));
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p02_watch_face_15)));
            // The second argument marks this entry as custom; updateView uses that flag to show
            // the customize controls.
            watchFaceItemList.add(new WatchFaceItem(UIUtil.getResourceUri(R.mipmap.p01_watch_face_custom), true));
        }

        adapter = new WatchFaceListAdapter(context,watchFaceItemList);
        vp_img.setAdapter(adapter);
        vp_img.setPageMargin(UnitUtil.dpToPx(20));
        vp_img.addOnPageChangeListener(this);

        // Sizing waits for the first layout pass, and the listener removes itself first so the
        // resize runs only once.
        vp_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                vp_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The side is the screen width minus 120 dp; on a 1080 px wide screen at 3 px per
                // dp that gives 1080 - 360 = 720 px.
                ViewGroup.LayoutParams params = tv_bg.getLayoutParams();
                // 保证正方形
                params.width = params.height = UIUtil.getScreenWidth() - UnitUtil.dpToPx(120);
                tv_bg.setLayoutParams(params);
                tv_bg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void goBack()
    {
        // Deleting the custom photo file on the way out means the next initData finds no file and
        // shows the placeholder in the custom slot.
        FileUtil.deleteFile(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    public void onDestroy()
    {
        // Scanning is stopped, the OtaManager service is ended and the uploader is released only
        // while AppUtil still reports this screen as current.
        if(AppUtil.checkCurrentUI(SettingsWatchFaceP02UI.class))
        {
            PBluetoothScan.INSTANCE.stopScan();
            OtaManager.INSTANCE.endService();
            UpdateImageUtil.INSTANCE.release();
        }
    }

    @Override
    public void goSave()
    {
        // A value still at -100 means no selection was ever made, so the save is refused with a
        // failure toast.
        if(currentSelectPosition < 0)
        {
            DialogToast.showFailed();
            return;
        }

        if(!AppUtil.checkBluetoothIsConnected(true))
        {
            return;
        }

        // The last slot uploads the custom photo file through UpdateImageUtil instead of sending a
        // face index.
        if(currentSelectPosition == watchFaceItemList.size() - 1)
        {
            UpdateImageUtil.INSTANCE.startP01(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        }
        else
        {
            // The loading dialog is closed in onBluetoothSuccess or onBluetoothFail once the
            // device answers.
            showLoadingDialog();
            // currentSelectPosition goes to the device as the face index, together with the stored
            // date and time formats.
            pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback,
                    pvSPCall.getDateFormat(), pvSPCall.getTimeFormat(), 255, 255, 255, currentSelectPosition, 255, 255);
        }
    }

    @Override
    protected void initData()
    {
        // The custom slot's image is refreshed on every initData, so a photo saved by the editor
        // shows up when this screen is shown again.
        File file = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        if(file.exists())
        {
            watchFaceItemList.getLast().imgUri = UIUtil.getImagePathUri(PublicConstant.PATH_CUSTOM_WATCH_FACE_240);
        }
        else
        {
            watchFaceItemList.getLast().imgUri = UIUtil.getResourceUri(R.mipmap.p01_watch_face_custom);
        }

        adapter.notifyDataSetChanged();

        // Without a bundle this is a fresh entry, and the stored style becomes the starting
        // selection; with a bundle, the position already held in the field is kept.
        if(bundle == null)
        {
            currentSelectPosition = pvSPCall.getBackgroundStyle();
        }
        // 双重保险
        currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
        // With the lower clamp before it, a stored -1 becomes 0, and a stored 20 with sixteen
        // items becomes 15, the custom slot.
        currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;

        vp_img.setCurrentItem(currentSelectPosition);
        updateView();

        // Without a connection the screen still shows the stored selection but skips the device
        // query.
        if(!AppUtil.checkBluetoothIsConnected(false))
        {
            return;
        }

        // The device is queried only on a fresh entry, so arriving with a bundle keeps the user's
        // unsaved choice instead of the device's.
        if(bundle == null)
        {
            showLoadingDialog();
            pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Positions outside the list are ignored, so updateView never indexes past it.
        if(position < 0 || position >= watchFaceItemList.size())
        {
            return;
        }

        currentSelectPosition = position;

        updateView();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The square background is hidden while the pager moves and shown again once it settles,
        // so it only frames a page at rest.
        if(state == ViewPager.SCROLL_STATE_IDLE)
        {
            tv_bg.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_bg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_settingsWatchFace_customize)
    public void setCustom()
    {
        // The && short-circuits, so the storage check runs only after the camera permission is
        // granted. Each missing permission is requested through requestPermissionCallback, and the
        // chain resumes in onRequestResult.
        if(PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback)
        && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback))
        {
            selectPhoto();
        }
    }

    /**
     * 更新说明和按钮
     */
    private void updateView()
    {
        // currentSelectPosition must already lie inside the list; every caller sets it through the
        // clamps or the onPageSelected guard.
        WatchFaceItem item = watchFaceItemList.get(currentSelectPosition);
        tv_custom_photo_text.setVisibility(item.isCustom ? View.VISIBLE : View.INVISIBLE);
        tv_customize.setVisibility(item.isCustom ? View.VISIBLE : View.INVISIBLE);

        // A page that matches the stored style is labelled as the current face; any other page is
        // labelled as a new selection.
        if(currentSelectPosition == pvSPCall.getBackgroundStyle())
        {
            mFaceTextView.setText(R.string.s_current_watch_face);
        }
        else
        {
            mFaceTextView.setText(R.string.s_selected_new_face);
        }
    }

    private void selectPhoto()
    {
        new DialogSelectPhoto()
        .setAlbumCallBack(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = null;
                try
                {
                    // The external image collection is tried first, with the internal one as a
                    // fallback; if both throw, no picker is opened.
                    intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                catch (Exception e)
                {
                    try
                    {
                        intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                    }
                    catch (Exception ex)
                    {
                    }
                }
                if(intent != null)
                {
                    intent.setType("image/*");
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALBUM);
                }
            }
        })
        .setCameraCallBack(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its picture to the temp path, which is why onActivityResult
                // reads that file rather than the returned intent.
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG)));
                ((Activity) context).startActivityForResult(it, REQUEST_CODE_CAMERA);
            }
        }).show();
    }

    @Override
    protected void onRequestResult(int requestCode, boolean isAllRequestSuccess, List<String> deniedList)
    {
        if(isAllRequestSuccess)
        {
            // The same chain is run again after a grant, so once the camera permission is granted,
            // the storage permission is requested next before the picker opens.
            if(PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback))
            {
                selectPhoto();
            }
        }
        else
        {
            // Any denial sends the user to system settings with the denied permissions.
            PermissionUtil.INSTANCE.goSystemSetting(context, deniedList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode != Activity.RESULT_OK)
        {
            return;
        }

        Uri imgUri = null;

        // Only the album request returns its image through data.
        if(requestCode == REQUEST_CODE_ALBUM)
        {
            imgUri = data.getData();
        }
        else
        {
            imgUri = Uri.fromFile(new File(PublicConstant.PATH_PHOTO_TEMP_IMG));
        }

        if(imgUri != null)
        {
            // The bundle is created on demand and handed on, carrying the selected position, the
            // photo URI and a fixed value under BUNDLE_KEY_LAST_UI for CommonEditImageUI.
            if(bundle == null)
            {
                bundle = new Bundle();
            }

            bundle.putInt("BUNDLE_KEY_CUSTOM_WATCH_FACE_ID", currentSelectPosition);
            bundle.putParcelable("BUNDLE_KEY_CUT_PHOTO", imgUri);
            bundle.putInt("BUNDLE_KEY_LAST_UI", 3);

            UIManager.INSTANCE.changeUI(CommonEditImageUI.class, bundle);
        }
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType, Object[] objects)
    {
       // The dialog is closed before the switch, so every success reply clears it, including types
       // that are not handled.
       closeDialog();

       switch (bluetoothCommandType)
       {
           case SET_TIME_SURFACE_SETTING ://保存
               DialogToast.show(R.string.s_saved);
               break;

           case GET_TIME_SURFACE_SETTING://获取表盘
               // After the device query, the stored style is read again and clamped the same way
               // as in initData before the pager moves.
               currentSelectPosition = pvSPCall.getBackgroundStyle();

               // 双重保险
               currentSelectPosition = currentSelectPosition < 0 ? 0 : currentSelectPosition;
               currentSelectPosition = currentSelectPosition >= watchFaceItemList.size() ? watchFaceItemList.size() - 1 : currentSelectPosition;

               vp_img.setCurrentItem(currentSelectPosition);
               updateView();
               break;

           default:
               break;
       }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType)
    {
        super.onBluetoothFail(bluetoothCommandType);
        // The base class handles the failure first, and then the loading dialog opened by goSave
        // or initData is closed.
        closeDialog(false);
    }
}
