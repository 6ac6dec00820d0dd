/*
 * Shows one student's showcase page. initView sizes the main image to the screen width and wires
 * the buttons, then getLastIntent reads the student id and starts a LoadData thread. LoadData
 * posts the id through HttpcookeiUtils and forwards the reply text in a Message to handler, which
 * parses it on the main thread. Each resume after a pause runs LoadData again, the comment button
 * opens the comment popup for this student, and a long press on the image offers to save it to the
 * album.
 */
package com.qc.sbfc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.SaveImageAlbumTask;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.StuShow_CommentPopup;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc.view.ListviewUtility;
import com.qc.sbfc.view.MyListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StuShowDetailActivity extends BaseActivity implements View
        .OnClickListener, View.OnLongClickListener {

    private ImageButton ib_stushowdetail_share;
    private CircleImageView iv_stushowdetail_avator;
    private TextView tv_stushowdetail_praise_number;
    private TextView tv_stushowdetail_name;
    private TextView tv_stushowdetail_stuSpeciality;
    private TextView tv_stushowdetail_description;
    private ImageView iv_stushowdetail;
    private MyListView lv_stushowdetail_comment;
    private Button btn_stushowdetail_comment;
    /**
     * -1 when the starting intent carries no "studentId".
     */
    private long studentId;
    /**
     * Reads "return" from the reply and, on success, the "commentList" array; a parse error is
     * printed and the message is still consumed by returning true.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            String jsonStr =  msg.obj.toString();
            Utils.println("学生秀数据：" + jsonStr);
                if (jsonStr != null) {
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        boolean isSuccess = object.optBoolean("return");
                        if (isSuccess) {
                            object.optJSONArray("commentList");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            return true;
        }
    });
    /**
     * Kept so the dialog listener in onLongClick can pass the activity to SaveImageAlbumTask,
     * where this would mean the listener.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stushowdetail);
        mContext = this;
        MainApplication application = (MainApplication) getApplication();
        initView();
        // getLastIntent both reads the id and starts the first load.
        getLastIntent();
    }

    private void getLastIntent() {
        studentId = getIntent().getLongExtra("studentId", -1);
        new Thread(new LoadData(studentId)).start();
    }

    /**
     * Set on the first pause and never cleared, so every later resume reloads the data.
     */
    boolean isPause = false;

    @Override
    public void onResume() {
        if (isPause) {
            toUpdate();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    private void toUpdate() {
        // Each reload runs on a fresh thread with the id captured when LoadData is built.
        new Thread(new LoadData(studentId)).start();
    }

    private void initView() {
        setTv_title("学生SHOW");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);

        ib_stushowdetail_share = (ImageButton) findViewById(R.id
                .ib_stushowdetail_share);
        iv_stushowdetail_avator = (CircleImageView) findViewById(R.id
                .iv_stushowdetail_avator_stu);
        tv_stushowdetail_praise_number = (TextView) findViewById(R.id
                .tv_stushowdetail_praise_number_stu);

        tv_stushowdetail_name = (TextView)findViewById(R.id
                .tv_stushowdetail_name_stu);
        tv_stushowdetail_stuSpeciality = (TextView) findViewById(R.id
                .tv_stushowdetail_stuSpeciality_stu);
        tv_stushowdetail_description = (TextView) findViewById(R.id
                .tv_stushowdetail_description_stu);

        iv_stushowdetail = (ImageView)findViewById(R.id.iv_stushowdetail_stu);
        lv_stushowdetail_comment = (MyListView) findViewById(R.id
                .lv_stushowdetail_comment_stu);

        btn_stushowdetail_comment = (Button) findViewById(R.id
                .btn_stushowdetail_comment_stu);
        btn_stushowdetail_comment.setOnClickListener(this);
        iv_stushowdetail.setOnLongClickListener(this);
        ib_stushowdetail_share.setOnClickListener(this);

        int screenWidth = getScreenWidth(this);
        ViewGroup.LayoutParams lp = iv_stushowdetail.getLayoutParams();
        // The image fills the screen width while its height follows the content, capped at five
        // widths: on a 1080-pixel-wide screen the height can reach 5400 pixels.
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_stushowdetail.setLayoutParams(lp);
        iv_stushowdetail.setMaxWidth(screenWidth);
        iv_stushowdetail.setMaxHeight(screenWidth * 5);

        // Called once at setup, before any comment data has been loaded.
        ListviewUtility.setListViewHeightBasedOnChildren(lv_stushowdetail_comment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stushowdetail_comment_stu:
                //弹出评论对话框
                Map<String, Object> pmExtra = new HashMap<String, Object>();
                // The student id is passed to the popup in the extras map under "studentId".
                pmExtra.put("studentId", studentId);
                Utils.gotoActivity(this, StuShow_CommentPopup.class, false, pmExtra);
                break;
            default:
                break;
        }
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context mContext) {
        // Asks the window manager for the default display and returns its width in pixels.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        return width;

    }

    /**
     * 学生秀数据加载
     */
    private class LoadData implements Runnable {
        /**
         * Copied in at construction, so a thread keeps the id it was started with; this field
         * shadows the activity's own studentId.
         */
        long studentId;

        public LoadData(long studentId) {
            this.studentId = studentId;
        }

        @Override
        public void run() {
            RequestParams params = new RequestParams();
            params.addBodyParameter("studentId", studentId + "");
            // The id goes as a text body parameter; the callback below forwards whatever body
            // arrives, even an empty one, to handler.
            HttpcookeiUtils.parseJsonFromHttp(StuShowDetailActivity.this, "", params, new HttpcookeiUtils.JsoncookeiCallBack() {
                @Override
                public void onSuccessCallback(String jsonStr) {
                    Message msg = Message.obtain();
                        msg.obj = jsonStr;
                    handler.sendMessage(msg);
                    }

                @Override
                public void onFailureCallback(HttpException e, String s) {


                }

                @Override
                public void onStartCallback() {

                }

                @Override
                public void onLoadingCallback(long total, long current, boolean isUploading) {
                }
            });

        }
    }

    /**
     * Offers a single-item menu for saving the image; returning true consumes the long press so no
     * other handling follows.
     */
    @Override
    public boolean onLongClick(View v) {

        // 定义并实例化菜单构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置菜单对话框中的选项列表
        builder.setItems(new String[]{getResources().getString(R.string
                .save_picture),}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The drawing cache must be enabled before getDrawingCache, which may return null,
                // for example when the view has no size; then nothing is saved.
                iv_stushowdetail.setDrawingCacheEnabled(true);
                Bitmap bitmap = iv_stushowdetail.getDrawingCache();
                if (bitmap != null) {
                    // SaveImageAlbumTask is given the view and the context, and receives the
                    // cached bitmap through execute.
                    new SaveImageAlbumTask(iv_stushowdetail, mContext)
                            .execute(bitmap);
                }
            }
        });
        builder.show();
        return true;
    }


}
