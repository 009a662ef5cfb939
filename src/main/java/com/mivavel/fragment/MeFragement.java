/*
 * Builds the profile screen: it shows the stored nickname, phone and head image, sends each row
 * tap to another activity or action, uploads a newly picked head image, and downloads a fixed
 * document to external storage. The control-setting row starts a poll in which a Timer asks
 * BluetoothLeClass for setting data once a second. Meanwhile onDataListener or
 * receiverBLEDataContent waits for the reply, and IsIntentSet marks that a reply is wanted until
 * the first one is taken. A parsed reply goes through mhan to the main thread, where sendDataView
 * offers to open SetInfoActivity with it. Download results reach the UI through the hand handler.
 */
package com.mivavel.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.baidu.navisdk.util.common.StringUtils;
import com.mivavel.R;
import com.mivavel.activity.AboutActivity;
import com.mivavel.activity.LoginActivity;
import com.mivavel.activity.NickNameActivity;
import com.mivavel.activity.OpenWebActivity;
import com.mivavel.activity.SetInfoActivity;
import com.mivavel.activity.StandActivity;
import com.mivavel.application.AppConfig;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.application.MyApplication;
import com.mivavel.base.BaseActivity;
import com.mivavel.base.Commands;
import com.mivavel.base.CommandsBLE;
import com.mivavel.request.ObjectRequets;
import com.mivavel.request.PersonRequest;
import com.mivavel.response.ObjectResponse;
import com.mivavel.struts.CommandType;
import com.mivavel.struts.DeviceSetInfo;
import com.mivavel.util.BluetoothLeClass;
import com.mivavel.util.FileUtil;
import com.mivavel.util.ImageLoader;
import com.mivavel.util.ImagePicker;
import com.mivavel.util.JsonStringRequest;
import com.mivavel.util.MediaUtil;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;
import com.mivavel.widget.RoundImageView;
import com.mivavel.widget.YYProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every clickable row and the head image share this fragment as their click listener, and onClick
 * tells them apart by view id.
 */
@SuppressLint("NewApi")
public class MeFragement extends BaseFragment implements View.OnClickListener {

    /**
     * Request code given to ImagePicker.pickImage and matched in onActivityResult; results with
     * any other request code are ignored there.
     */
    public static final int CAPTURE_IMAGE = 258;
    public static final int GET_LOCAL_IMAGE = 257;

    View rootview;
    RelativeLayout layout_user, layout_score, layout_search, layout_online,
            layout_controlSetting, layout_carCalibration, layout_support,
            layout_AboutApp, layout_load;
    LinearLayout layout_userinfo;
    TextView tvSearch, tvOnline, tvScore, tvControlSetting, tvCarCalibration,
            tvSupport, tvAbout, tvNickname, tvPhone;
    RoundImageView ivHead;
    ImageLoader mImageLoader;
    /**
     * Raised when the control-setting row is tapped and lowered by the first accepted reply, so
     * BLE data arriving at other times never opens the settings dialog.
     */
    private boolean IsIntentSet = false;
    /**
     * A new Timer is made by each getC2Data call; it is cancelled after three unanswered reads or
     * when a matching reply arrives.
     */
    private Timer timer;
    private TimerTask timertask;

    /**
     * Registered on the BluetoothLeClass instance only when the control-setting row is tapped
     * while a BLE connection exists.
     */
    BluetoothLeClass.OnDataAvailableListener onDataListener = new BluetoothLeClass.OnDataAvailableListener() {

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            System.out.println("onCharacteristicRead");

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic) {
            System.out.println("onCharacteristicWrite");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {

            // Notifications are ignored unless a settings request is pending.
            if (IsIntentSet) {
                byte[] b = characteristic.getValue();
                // The BLE framing is stripped first. Only a payload whose first byte is -62 ends
                // the poll, and any other notification leaves the timer running.
                byte[] b2 = CommandsBLE.getAppDataFromBlueData(b);
                if (b2[0] == -62) {
                    // Stopping the timer and resetting the count before parsing keeps a later tick
                    // from reporting failure after data has already arrived, and the row becomes
                    // tappable again.
                    timer.cancel();
                    currentCount = 0;
                    layout_controlSetting.setClickable(true);

                    IsIntentSet = false;
                    // Bytes are widened to unsigned values in the range 0..255 before response
                    // parses them.
                    int[] data = getIntFromByte(b2);
                    List<DeviceSetInfo> list = response.receiveBLEData(data);
                    if (list != null && list.size() > 0) {

                        // GATT callbacks arrive off the main thread, so the list text is posted
                        // through mhan instead of showing the dialog here.
                        sendDataToSetinfo(list.toString());
                    }
                }
            }
        }

    };

    /**
     * Bound to the looper of the thread that builds the fragment, so handleMessage runs there.
     * msg.obj holds the setting list as text.
     */
    private Handler mhan = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            String str = (String) msg.obj;
            sendDataView(str);
        }


    };

    /**
     * Shown while downLoadFile runs. It is closed either by the download-complete broadcast or by
     * hand when the worker thread reports back.
     */
    private YYProgressDialog yypro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the fragment container supplies the layout parameters when
        // the view is attached.
        View view = inflater.inflate(R.layout.fragment_me, null);
        mImageLoader = new ImageLoader(getActivity());
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.title_text);
        tvTitle.setText(getString(R.string.main_my));

        rootview = view.findViewById(R.id.me_fragment);
        ivHead = (RoundImageView) view.findViewById(R.id.iv_headimage);
        layout_userinfo = (LinearLayout) view
                .findViewById(R.id.layout_user_info);
        layout_user = (RelativeLayout) view.findViewById(R.id.user_view);
        layout_score = (RelativeLayout) view.findViewById(R.id.me_layout_score);
        layout_search = (RelativeLayout) view
                .findViewById(R.id.me_layout_search);
        layout_online = (RelativeLayout) view
                .findViewById(R.id.me_layout_online);
        layout_controlSetting = (RelativeLayout) view
                .findViewById(R.id.me_layout_control_setting);
        layout_carCalibration = (RelativeLayout) view
                .findViewById(R.id.me_layout_car_calibration);
        layout_support = (RelativeLayout) view
                .findViewById(R.id.me_layout_support);
        layout_AboutApp = (RelativeLayout) view
                .findViewById(R.id.me_layout_aboutapp);

        tvNickname = (TextView) view.findViewById(R.id.me_tv_nickname);
        tvPhone = (TextView) view.findViewById(R.id.me_tv_phone);
        layout_load = (RelativeLayout) view
                .findViewById(R.id.me_layout_car_download);

        // A missing nickname shows the login prompt text instead. The same refresh repeats in
        // onResume, so edits made in other activities appear on return.
        if (!StringUtil.isEmpty(ConfKeyValue.getNameNick())) {
            tvNickname.setText(ConfKeyValue.getNameNick());
        } else {
            tvNickname.setText(getString(R.string.longin));
        }
        if (!StringUtil.isEmpty(ConfKeyValue.getPhone())) {
            tvPhone.setText(ConfKeyValue.getPhone());
        }

        // The head image is loaded only when a stored path or address exists; otherwise the
        // layout's default image stays.
        if (!StringUtils.isEmpty(ConfKeyValue.getHead()))
            mImageLoader.loadImage(getActivity(), ConfKeyValue.getHead(), ivHead);


        layout_userinfo.setOnClickListener(this);
        layout_score.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        layout_online.setOnClickListener(this);
        layout_controlSetting.setOnClickListener(this);
        layout_carCalibration.setOnClickListener(this);
        layout_support.setOnClickListener(this);
        layout_AboutApp.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        layout_user.setOnClickListener(this);
        layout_load.setOnClickListener(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        if (!StringUtil.isEmpty(ConfKeyValue.getNameNick())) {
            tvNickname.setText(ConfKeyValue.getNameNick());
        } else {
            tvNickname.setText(getString(R.string.longin));
        }
        if (!StringUtil.isEmpty(ConfKeyValue.getPhone())) {
            tvPhone.setText(ConfKeyValue.getPhone());
        }
        if (!StringUtils.isEmpty(ConfKeyValue.getHead()))
            mImageLoader.loadImage(getActivity(), ConfKeyValue.getHead(), ivHead);
        // The receiver stays registered from here until onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    long myDownloadReference;

    IntentFilter filter = new IntentFilter(
            DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    /**
     * Handles DownloadManager completion broadcasts matched by filter.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The download id is read but neither stored nor compared, so every completion
            // broadcast shows the success toast and closes the progress dialog if it is showing.
            intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            ToastUtil.showToast(getActivity(), getString(R.string.download_ok));
            if (yypro != null && yypro.getShowsDialog()) {
                yypro.dismissAllowingStateLoss();
            }
        }
    };

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only CAPTURE_IMAGE is handled. resultCode is not checked, so a null data intent is what
        // stops a cancelled pick in onImagePicked.
        switch (requestCode) {
            case CAPTURE_IMAGE:
                onImagePicked(data);
                break;
        }

    }

    /**
     * The picker returns the file path in the "file_path" extra. The file is scaled into a new
     * file by MediaUtil, with its extension as the type. The scaled copy is shown at once, stored
     * in ConfKeyValue and uploaded, so the new head appears before the server answers.
     */
    private void onImagePicked(Intent data) {
        if (data != null) {
            String photoPath = data.getStringExtra("file_path");
            File imageFile = new File(photoPath);
            String mimeType = FileUtil.getExtensionName(photoPath);
            String mbigPhoto = MediaUtil.getScaledImageFileWithMD5(imageFile,
                    mimeType).getAbsolutePath();

            mImageLoader.loadImage(getActivity(), mbigPhoto, ivHead);
            ConfKeyValue.setHead(mbigPhoto);
            upImage(setHeadRequets(mbigPhoto));
        }
    }

    /**
     * Builds the body for command 110. A PersonRequest carries the current device address, or a
     * fixed fallback address when none is stored, plus the phone, the nickname and the image as a
     * string. It is serialized to JSON and stored as the object field of an ObjectRequets, so the
     * outer JSON holds the inner JSON as an escaped string.
     */
    public String setHeadRequets(String path) {
        ObjectRequets objrequest = new ObjectRequets();
        PersonRequest request = new PersonRequest();

        if (!StringUtil.isEmpty(AppConfig.get("KEY_CURR_ADDRESS"))) {
            request.setDrvice(AppConfig.get("KEY_CURR_ADDRESS"));
        } else {
            request.setDrvice("00:01:01:01:01:01");
        }
        request.setPhone(ConfKeyValue.getPhone());
        // The nickname is set whenever it is not null, including when it is empty.
        if (ConfKeyValue.getNameNick() != null)
            request.setNickname(ConfKeyValue.getNameNick());
        Bitmap imageBitmap = BitmapFactory.decodeFile(path);
        request.setHeadImage(StringUtil.bitmaptoString(imageBitmap));
        objrequest.setCommandId(110);
        objrequest.setObject(JSON.toJSONString(request));
        Log.e("setHeadRequets", JSON.toJSONString(objrequest));
        return JSON.toJSONString(objrequest);
    }

    /**
     * Posts the body as JSON to AppConfig.getServerUrl through executeRequest; the reply goes to
     * UpResponseListener and failures to errorListener.
     */
    public void upImage(String request) {
        executeRequest(new JsonStringRequest(Request.Method.POST,
                AppConfig.getServerUrl(), request, UpResponseListener(),
                errorListener()));
    }

    /**
     * The reply is parsed into ObjectResponse and the return code is read but not acted on, so the
     * local head image and stored path stay the same whatever the server answers.
     */
    private Response.Listener<String> UpResponseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("UpResponseListener", response);
                ObjectResponse obj = JSONObject
                        .parseObject(response, ObjectResponse.class);
                obj.getResponse().getReturnCode();
            }
        };
    }

    /**
     * Shows a dialog that back-press cannot close. Confirm opens SetInfoActivity with the list
     * text under "TAG_SET_LIST", and cancel only closes the dialog. It builds views, so it must
     * run on the main thread.
     */
    private void sendDataView(final String str) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.settingnotice, null);
        Button submit = (Button) view.findViewById(R.id.submit);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        final Dialog dialog = new Dialog(getActivity(), R.style.easy_dialog_style1);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivity(), SetInfoActivity.class);
                if (str != null) {
                    intent.putExtra("TAG_SET_LIST", str);
                }
                getActivity().startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hands the list text to mhan so the dialog is shown on the main thread whatever thread the
     * reply came from.
     */
    private void sendDataToSetinfo(String str) {
        Message msg = mhan.obtainMessage();
        msg.obj = str;
        mhan.sendMessage(msg);
    }

    /**
     * Turns signed bytes into their unsigned values. For example, -1 becomes (-1 + 256) % 256 =
     * 255, while 127 stays 127.
     */
    private int[] getIntFromByte(byte[] b) {
        int[] bParamData = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            if (b[i] < 0) {
                bParamData[i] = (b[i] + 256) % 256;
            } else {
                bParamData[i] = b[i];
            }
        }
        return bParamData;
    }

    /**
     * Counts the read requests sent in the current poll. The timer thread and the reply paths both
     * use it, and it is reset to 0 on success and on giving up.
     */
    private int currentCount = 0;

    /**
     * Receives the result of downLoadFile. what 0 carries the saved path in obj and shows it after
     * the save text, and what 1 shows the failure text. Either way the progress dialog is closed
     * first.
     */
    private Handler hand = new Handler() {

        public void handleMessage(Message msg) {
            if (yypro != null && yypro.getShowsDialog()) {
                yypro.dismissAllowingStateLoss();
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String str = (String) msg.obj;
                    ToastUtil.showToast(
                            MeFragement.this.getActivity(),
                            MeFragement.this.getResources().getString(
                                    R.string.pwd_btn_save)
                                    + " " + str);
                    break;
                case 1:
                    ToastUtil.showToast(
                            MeFragement.this.getActivity(),
                            MeFragement.this.getResources().getString(
                                    R.string.toast_ledsetting_fail));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Schedules a task with no delay and a 1000 ms period. The ticks at 0 s, 1 s and 2 s each
     * raise currentCount and call readSettingData, so three reads go out. The tick at 3 s finds
     * the count equal to 3, cancels the timer and reports failure.
     */
    private void getC2Data() {
        timer = new Timer();
        timertask = new TimerTask() {
            @Override
            public void run() {
                if (currentCount == 3) {
                    timer.cancel();
                    currentCount = 0;
                    // The task runs on the Timer's own thread, so re-enabling the row and the
                    // toast go through postRunnable.
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            layout_controlSetting.setClickable(true);
                            ToastUtil.showToast(getActivity(), "打开失败");
                        }
                    });
                } else {
                    currentCount++;
                    BluetoothLeClass.readSettingData();
                }
            }
        };
        timer.schedule(timertask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_view:
            case R.id.layout_user_info:
                // No stored nickname is treated as not logged in, and both user areas then lead to
                // LoginActivity.
                if (StringUtil.isEmpty(ConfKeyValue.getNameNick())) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    intent.setClass(getActivity(), NickNameActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_headimage:
                if (StringUtil.isEmpty(ConfKeyValue.getNameNick())) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    // The result comes back through onActivityResult with CAPTURE_IMAGE and ends
                    // in onImagePicked.
                    ImagePicker.pickImage(this, CAPTURE_IMAGE, rootview);
                }

                break;
            case R.id.me_layout_score:
                ToastUtil.showToast(getActivity(), R.string.toast_not_open);
                break;
            case R.id.me_layout_search:
                intent.setClass(getActivity(), OpenWebActivity.class);
                // web_index picks the page OpenWebActivity shows: 0 for the search row and 1 for
                // the online row.
                intent.putExtra("web_index", 0);
                startActivity(intent);
                break;
            case R.id.me_layout_online:
                intent.setClass(getActivity(), OpenWebActivity.class);
                intent.putExtra("web_index", 1);
                startActivity(intent);
                break;
            case R.id.me_layout_control_setting:
                // Raised before either branch, so a reply is accepted whether it arrives through
                // onDataListener or receiverBLEDataContent.
                IsIntentSet = true;
                if (MyApplication.isBLEConnection) {
                    // The row stays disabled until a matching reply arrives or the poll gives up,
                    // so a second tap cannot start another timer.
                    layout_controlSetting.setClickable(false);
                    getC2Data();
                    BluetoothLeClass.newInstance(getActivity())
                            .setOnDataAvailableListener(onDataListener);

                } else {
                    // Without a BLE connection, a search command goes out through
                    // BaseActivity.blueToothLink instead, and no timer is started.
                    BaseActivity.blueToothLink.sendMessageHandle(
                            CommandType.Command_Dev_Content,
                            Commands.createDataSearchCommand());
                }
                break;
            case R.id.me_layout_car_calibration:

                intent.setClass(getActivity(), StandActivity.class);
                startActivity(intent);
                break;
            case R.id.me_layout_car_download:

                AlertDialog.Builder version = new AlertDialog.Builder(
                        getActivity());
                version.setTitle(getString(R.string.alert_title_tip));
                version.setMessage(getString(R.string.alert_title_load));
                version.setPositiveButton(getString(R.string.alert_btn_ok),
                        new DialogInterface.OnClickListener() {

                            @SuppressLint("NewApi")
                            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // The progress dialog appears before the worker thread starts. The
                                // network copy runs on that thread because it blocks.
                                yypro = YYProgressDialog.show(getActivity(),
                                        getString(R.string.downlaod_data), true);
                                new Thread() {
                                    public void run() {
                                        downLoadFile();
                                    }
                                }.start();
                            }
                        });
                version.setNegativeButton(getString(R.string.alert_btn_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                version.create().show();
                break;
            // The support row has no action.
            case R.id.me_layout_support:

                break;
            case R.id.me_layout_aboutapp:

                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * Streams a fixed URL into a fixed file in a folder under the external storage root, using 4
     * KB chunks. It then sends exactly one message to hand: what 0 with the path when the stream
     * was fully copied and closed, and what 1 otherwise.
     */
    private void downLoadFile() {
        URL myFileUrl = null;
        String urlStr = "http://downloads.example/upload/downs/2016042110360135.doc";
        String path = "yuyang";
        String fileName = "2016042110360135.doc";
        OutputStream output = null;
        String pathName = "";
        HttpURLConnection conn = null;
        boolean complete = false;
        try {
            myFileUrl = new URL(urlStr);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            String SDCard = Environment.getExternalStorageDirectory() + "";
            pathName = SDCard + "/" + path + "/" + fileName;// 文件存储路径
            File file = new File(pathName);
            InputStream input = conn.getInputStream();
            String dirs = SDCard + "/" + path;
            File fileDir = new File(dirs);
            // mkdir creates only the last folder level and its result is ignored, so an existing
            // folder is fine. createNewFile returns false for an existing file, and
            // FileOutputStream then overwrites it.
            fileDir.mkdir();
            file.createNewFile();// 新建文件
            output = new FileOutputStream(file);
            // 读取大文件
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            // Set only after the loop reaches end of stream and the flush succeeds, so an
            // exception during the copy leaves it false.
            complete = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
            // Running in finally guarantees one message, so the progress dialog is closed even
            // after an exception.
            Message msg = hand.obtainMessage();
            if (output == null) {
                // the file could not be opened or downloaded
                msg.what = 1;
                System.out.println("fail");
            } else {
                try {
                    output.close();
                    // a read that failed midway leaves a partial file
                    if (!complete)
                        throw new IOException("download incomplete");
                    System.out.println("success");
                    msg.what = 0;
                    msg.obj = pathName;
                } catch (IOException e) {
                    msg.what = 1;
                    System.out.println("fail");
                    e.printStackTrace();
                }
            }
            hand.sendMessage(msg);
        }
    }

    /**
     * Hook for device data. A reply is handled only while IsIntentSet is raised, and a non-empty
     * parsed list goes to mhan. Unlike onDataListener, it checks no marker byte and leaves the
     * timer and the row state alone. It always returns an empty string.
     */
    @Override
    public String receiverBLEDataContent(int[] data) {

        if (IsIntentSet) {
            IsIntentSet = false;
            List<DeviceSetInfo> list = response.receiverBLEDataContent(data);
            if (list != null && list.size() > 0) {

                sendDataToSetinfo(list.toString());
            }
        }

        return "";
    }
}
