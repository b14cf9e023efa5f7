/*
 * Shows and edits the user's account: nickname, avatar and bound phone, with entries into
 * YanzhengmaActivity for the password and phone rows. initView must run before initData, because
 * initData uses the title views and the presenter that initView creates. Server calls go through
 * YanzhengPre and come back in success with a request code: 700 carries the user, 900 a name
 * change and 29 a photo upload. Picking an avatar runs through ImageChooserManager. Its result
 * passes from onActivityResult to onImageChosen, which uploads a scaled copy and shows the
 * picture.
 */
package com.example.iningke.lexiang.activity;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ModifyNameBean;
import com.example.iningke.lexiang.bean.UploadphotoBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

public class MyAccountActivity extends LexiangActivity implements View.OnClickListener, ImageChooserListener {

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    /**
     * These two have no binding; initView looks them up inside layout_title.
     */
    ImageView btnBack;
    TextView titleTv;
    @Bind(R.id.touxiang)
    LinearLayout touxiang;
    @Bind(R.id.username)
    LinearLayout nicheng;
    @Bind(R.id.shezhi3)
    LinearLayout xiugai_mima;
    @Bind(R.id.shezhi4)
    LinearLayout phone;
    YanzhengPre yanzhengPre;
    @Bind(R.id.name)
    TextView name;
    /**
     * Read once, when the instance is created, with an empty string if nothing is saved. UserId is
     * sent with every request this screen makes.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    String phoneI = (String) SharePreferencesUtils.get("phone", "");
    @Bind(R.id.phone_bd)
    TextView phone_bd;
    @Bind(R.id.photo)
    ImageView photos;

    @Override
    public void initData() {
        // The loading dialog stays up until success or onFaild handles the getUser reply.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的账号");
        yanzhengPre.getUser(UserId);
        // The saved phone shows at once; the 700 reply later overwrites it with the server's
        // value.
        phone_bd.setText(phoneI);
        btnBack.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        nicheng.setOnClickListener(this);
        xiugai_mima.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    @Override
    public void initView() {
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myaccount;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Returns to MainActivity by starting it and closing this screen, the same place
                // the hardware Back key leads in onKeyDown.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.username:
                shouDiolog();
                break;
            case R.id.touxiang:
                showPopwindow();
                break;
            case R.id.shezhi3:
                Intent intent3 = new Intent(getApplicationContext(), YanzhengmaActivity.class);
                // The "ph" extra tells YanzhengmaActivity which row was tapped: 1 for shezhi3 and
                // 2 for shezhi4. Both pass the phone as currently shown.
                intent3.putExtra("ph", 1);
                intent3.putExtra("phone", phone_bd.getText().toString());
                startActivity(intent3);
                break;
            case R.id.shezhi4:
                Intent intent2 = new Intent(getApplicationContext(), YanzhengmaActivity.class);
                intent2.putExtra("ph", 2);
                intent2.putExtra("phone", phone_bd.getText().toString());
                startActivity(intent2);
                break;
        }
    }

    private void showPopwindow() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_popup_window, null);
        // The popup is full screen, focusable and transparent, and it takes key presses while
        // open.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // touxiang only anchors the popup to this window; Gravity.BOTTOM with zero offsets places
        // it at the bottom of the screen.
        window.showAtLocation((View) findViewById(R.id.touxiang), Gravity.BOTTOM, 0, 0);
        Button first = (Button) view.findViewById(R.id.first);
        Button second = (Button) view.findViewById(R.id.second);
        Button third = (Button) view.findViewById(R.id.third);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // first picks from the gallery, second uses the camera, and third only closes the
                // popup. Each button closes the popup after starting its action.
                chooseImage();
                window.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePicture();
                window.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    //昵称
    public void shouDiolog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_nicheng, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // Clearing these flags lets the EditText in the custom layout take focus. The next line
        // then asks for the keyboard to show at once.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView jixudui = (TextView) layout.findViewById(R.id.jixudui);
        TextView cxhaishao = (TextView) layout.findViewById(R.id.cxhaishao);
        final EditText username = (EditText) layout.findViewById(R.id.username);
        cxhaishao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        jixudui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and nothing is sent. Either way the dialog closes,
                // so the user reopens it to try again.
                if ("".equals(username.getText().toString())) {
                    UIUtils.showToastSafe("输入不能为空");
                } else {
                    yanzhengPre.modifyUsername(UserId, username.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Replies are matched by request code; an unknown code only dismisses the loading dialog.
        switch (requestCode) {
            case 700:
                UserBean bean = (UserBean) obj;
                name.setText(bean.getResult().getUserName());
                if (bean.getResult().getHeadImage() != null && !"".equals(bean.getResult().getHeadImage())) {
                    // The avatar loads only when the server returns a non-empty path, which is
                    // appended to ServerUrl.BASE; otherwise the current image stays.
                    Glide.with(getApplicationContext()).load(ServerUrl.BASE + bean.getResult().getHeadImage()).into(photos);
                }
                phone_bd.setText(bean.getResult().getPhone() + "");
                break;
            case 900:
                ModifyNameBean bean2 = (ModifyNameBean) obj;
                UIUtils.showToastSafe("昵称修改成功");
                // After a name change the user is fetched again, and the resulting 700 reply shows
                // the new name.
                yanzhengPre.getUser(UserId);
                break;
            case 29:
                UploadphotoBean bean3 = (UploadphotoBean) obj;
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        Log.i("post", "失败了" + ex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always goes to MainActivity and consumes the key. Every other key returns false
        // without reaching the parent handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivity(MainActivity.class, null);
            return true;
        }
        return false;
    }

    /**
     * chooserType and photo1 are kept in the saved state so a chooser result can rebuild the
     * manager. photo1 first holds the path returned by choose, and later the chosen image's
     * original file.
     */
    private int chooserType;
    private ImageChooserManager imageChooserManager;
    private String photo1;

    // capture a picture with the camera
    private void takePicture() {
        // The chooser type is also the request code that onActivityResult matches.
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(MyAccountActivity.this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相机");
        }
    }

    // pick a picture from the gallery
    private void chooseImage() {
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(MyAccountActivity.this, ChooserType.REQUEST_PICK_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------", "onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with one of the two chooser request codes is handed on. Any
        // other result reaches the parent call alone.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                // A null manager means the activity was rebuilt after choose was called. It is
                // recreated from the restored chooserType and photo1 before submit.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }
        }
    }

    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this,
                chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(photo1);

    }

    // A result may reach a screen rebuilt after its process was killed: the chooser type and the
    // capture path that reinitializeImageChooser needs are kept in the saved state.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooser_type", chooserType);
        outState.putString("media_path", photo1);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 and getString gives null for keys that were never stored.
        chooserType = savedInstanceState.getInt("chooser_type");
        photo1 = savedInstanceState.getString("media_path");
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The handling runs on the UI thread because it updates the photos view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    photo1 = image.getFilePathOriginal();
                    // The upload sends the output of ToImg.scal, while the preview decodes the
                    // original file in full. The upload reply, code 29, changes nothing on screen.
                    yanzhengPre.UploadPhoto(UserId, ToImg.scal(photo1));
                    Log.i("mphotofilePath", "----------------" + photo1);
                    Bitmap bitmap = BitmapFactory.decodeFile(photo1);
                    photos.setImageBitmap(bitmap);
                } else {
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        });
    }

    /**
     * Chooser errors show nothing and change no state.
     */
    @Override
    public void onError(String s) {

    }
}
