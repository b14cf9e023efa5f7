/*
 * Shows one of the user's posted records so it can be edited: industry, area, title, content,
 * phone, address and up to three pictures. From there the user can save or delete it. initData
 * sends two requests through YanzhengPre, one for the record and one for the industry list.
 * success then handles each reply by request code: 14 fills the record, 90 fills the industry
 * lists, and 16 or 17 confirms a save or delete and returns to MyxinxiActivity. Pictures come
 * through ImageChooserManager. onImageChosen scales each one and stores it in files at the slot
 * held in p. The save handler sends those files together with either the record's own province,
 * city and county or the area picked in Address1Activity, depending on area.
 */
package com.example.iningke.lexiang.activity;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BaocunBean;
import com.example.iningke.lexiang.bean.BianminlistxqBean;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.bean.DeleteBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyxinxixqActivity extends LexiangActivity implements ImageChooserListener {

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    /**
     * Not bound. initView finds these two inside layout_title.
     */
    TextView titleTv;
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.baocun)
    TextView baocun;
    @Bind(R.id.shanchu)
    ImageView shanchu;
    @Bind(R.id.reason)
    TextView reason;
    /**
     * Hidden until a loaded record has state 2, and nothing in this screen hides it again.
     */
    @Bind(R.id.reason1)
    LinearLayout reason1;


    /**
     * Created in initView. Its replies arrive in success or onFaild, keyed by request code.
     */
    YanzhengPre yanzhengPre;
    @Bind(R.id.linear_address)
    LinearLayout linear_address;
    @Bind(R.id.fabu_address)
    TextView fabu_address;
    @Bind(R.id.hangye_tanchu)
    LinearLayout hangye_tanchu;
    @Bind(R.id.hangye)
    TextView hangye;
    @Bind(R.id.picture1)
    ImageView picture1;
    @Bind(R.id.picture2)
    ImageView picture2;
    @Bind(R.id.picture3)
    ImageView picture3;
    /**
     * Replaced by the list returned from Address1Activity. Indexes 0 to 2 are sent as province,
     * city and county on save, and index 3 is the area text shown. It is only read when area is 1.
     */
    List<String> xinxiList = new ArrayList<>();
    /**
     * hangyes and hangyeids are parallel lists filled by reply 90: the name and the id of one
     * industry share an index. The picker dialog reads both lists with the tapped position.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    /**
     * The loaded record's province, city and county. They are sent on save while no other area has
     * been picked (area 0).
     */
    String sheng;
    String shi;
    String xian;
    /**
     * Starts empty and changes only when an industry is tapped in the picker. The loaded record's
     * industry goes into industry and the hangye text, not here.
     */
    String hangyeid = "";
    String industry = "";
    String uid = "";
    /**
     * Full URL of the record's first image. seeBigImg shows it enlarged.
     */
    String imgurl;
    /**
     * The picture slot (1 to 3) tapped last. A slot click sets it before the chooser opens, and
     * onImageChosen reads it to decide where the picture goes. It is 0 until a slot is tapped.
     */
    int p = 0;
    /**
     * Read from shared preferences when the activity object is constructed. It is sent as the user
     * id with both save and delete.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    File file1;
    /**
     * Pictures to upload, where index p-1 holds slot p. It starts empty, so a record's existing
     * server images are not in it.
     */
    List<File> files = new ArrayList<File>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_myxinxixq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        yanzhengPre = new YanzhengPre(this);

    }

    @Override
    public void initData() {
        // The loading dialog covers the two requests sent below. Each success or failure callback
        // calls dismissDialog.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        titleTv.setText("详情");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //得到uid
        uid = getIntent().getStringExtra("uid");
        // uid comes from the starting intent and identifies the record. The same value is later
        // passed to Baocun2 and Delete.
        yanzhengPre.getBianminlistxq(uid);
        yanzhengPre.getBianmintab();
        //保存
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titles = title.getText().toString();
                String telephones = telephone.getText().toString();
                String addresss = address.getText().toString();
                String contents = content.getText().toString();
                String hangye1 = hangye.getText().toString();
                String fabu_address1 = fabu_address.getText().toString();
                // The checks run in this order and stop at the first empty field. Only one toast
                // is shown per tap, and nothing is sent until every field has text.
                if ("".equals(hangye1)) {
                    UIUtils.showToastSafe("行业不能为空");
                } else if ("".equals(fabu_address1)) {
                    UIUtils.showToastSafe("发布地区不能为空");
                } else if ("".equals(titles)) {
                    UIUtils.showToastSafe("标题不能为空");
                } else if ("".equals(contents)) {
                    UIUtils.showToastSafe("内容不能为空");
                } else if ("".equals(telephones)) {
                    UIUtils.showToastSafe("联系方式不能为空");
                } else if ("".equals(addresss)) {
                    UIUtils.showToastSafe("地址不能为空");
                } else {
                    // area stays 0 until Address1Activity returns an area. Until then the record's
                    // own sheng, shi and xian are sent. After a pick, the first three entries of
                    // xinxiList are sent instead.
                    if (area == 0) {
                        yanzhengPre.Baocun2(UserId, uid, hangyeid, titles, contents, addresss, telephones, files, sheng, shi, xian);
                        showDialog(null);
                    } else {
                        yanzhengPre.Baocun2(UserId, uid, hangyeid, titles, contents, addresss, telephones, files, xinxiList.get(0), xinxiList.get(1), xinxiList.get(2));
                        showDialog(null);
                    }
                }
            }


        });
        //删除
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes without a confirmation step. Reply 17 then shows a toast and returns to
                // the list screen.
                yanzhengPre.Delete(UserId, uid);
                showDialog(null);
            }
        });
        //选择发布地区
        linear_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Address1Activity.class);
                intent.putExtra("tiaozhuan", "3");
                // The request code is 200, but onActivityResult recognises this result by result
                // code 2000 rather than by the request code.
                startActivityForResult(intent, 200);
            }
        });
        //添加图片
        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p = 1;
                xuanze();
            }
        });
        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p = 2;
                xuanze();
            }
        });
        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p = 3;
                xuanze();
            }
        });

        //选择行业
        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh dialog on each tap from the current hangyes. If reply 90 has not
                // arrived yet, the list is empty.
                View group = LayoutInflater.from(MyxinxixqActivity.this).inflate(R.layout.tanchu_list, null);
                final Dialog dialog = new AlertDialog.Builder(MyxinxixqActivity.this).create();
                dialog.show();
                dialog.getWindow().setContentView(group);
                ListView listView = (ListView) group.findViewById(R.id.lvgroup1);
                TextView quxiaodialog = (TextView) group.findViewById(R.id.quxiaodialog1);
                listView.setAdapter(new TanchuAdapter(getApplicationContext(), hangyes));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The same position i indexes both parallel lists, so the shown name and
                        // the saved id stay in step.
                        hangye.setText(hangyes.get(i));
                        hangyeid = hangyeids.get(i);
                        dialog.dismiss();
                    }
                });
                quxiaodialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void success(Object o, int requestCode) {
        // Request codes: 14 is the record detail, 16 a save, 17 a delete and 90 the industry list.
        // Any other code only closes the loading dialog.
        switch (requestCode) {
            case 14:
                BianminlistxqBean bean = (BianminlistxqBean) o;
                BianminlistxqBean.ResultBean bea = bean.getResult();
                // The record's pictures fill the slots in order; each shown picture reveals the next slot.
                List<String> paths = bea.getImagePath();
                if (paths.size() >= 1) {
                    Glide.with(this).load(ServerUrl.BASE + paths.get(0)).into(picture1);
                    picture2.setVisibility(View.VISIBLE);
                    if (paths.size() >= 2) {
                        Glide.with(this).load(ServerUrl.BASE + paths.get(1)).into(picture2);
                        picture3.setVisibility(View.VISIBLE);
                        if (paths.size() >= 3) {
                            Glide.with(this).load(ServerUrl.BASE + paths.get(2)).into(picture3);
                        }
                    }
                }
                // Stored so seeBigImg can show the first image at full size.
                imgurl = ServerUrl.BASE + bea.getImagePath().get(0);
                title.setText(bea.getTitle());
                address.setText(bea.getAddress());
                content.setText(bea.getContent());
                telephone.setText(bea.getTelephone());
                industry = bea.getIndustry() + "";
                hangye.setText(bea.getIndustry());
                fabu_address.setText(bea.getArea());
                // Built with + "", so a null province, city or county becomes the text "null" when
                // it is sent on save.
                sheng = bea.getProvince() + "";
                shi = bea.getCity() + "";
                xian = bea.getCounty() + "";
                // State 2 shows the reason row. Any other state leaves it as the layout set it.
                if (bea.getState() == 2) {
                    reason1.setVisibility(View.VISIBLE);
                }

                break;
            case 16:
                //保存成功的回调
                BaocunBean bean1 = (BaocunBean) o;
                UIUtils.showToastSafe("保存成功");
                // A new list screen is started and this one is finished, so the user lands on the
                // list screen instead of this record.
                Intent intent = new Intent(this, MyxinxiActivity.class);
                startActivity(intent);
                finish();
                break;
            case 17:
                DeleteBean bean2 = (DeleteBean) o;
                UIUtils.showToastSafe("删除成功");
                Intent intent1 = new Intent(this, MyxinxiActivity.class);
                startActivity(intent1);
                finish();
                break;
            case 90:
                BianmintabBean bean3 = (BianmintabBean) o;
                // Entries are appended on each reply. Only one industry request is made, from
                // initData.
                for (int i = 0; i < bean3.getResult().size(); i++) {
                    hangyes.add(bean3.getResult().get(i).getName());
                    hangyeids.add(bean3.getResult().get(i).getUid() + "");
                }
                break;
        }
        // Runs after every reply, including codes that no case handles.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable e) {
        // Failures also close the loading dialog, so the screen never stays blocked after an
        // error.
        super.onFaild(requestCode, isOnCallback, e);
        dismissDialog();
    }

    //想添加图片
    public void xuanze() {
        // Offers the album (first button), the camera (second) or cancel. The slot has already
        // been stored in p, so the result lands in the right place whichever source is used.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_tupian, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        dialog.getWindow().setContentView(layout);

        Button xiangce = (Button) layout.findViewById(R.id.first);
        Button paizhao = (Button) layout.findViewById(R.id.second);
        ImageView quxiao = (ImageView) layout.findViewById(R.id.third);
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
                dialog.dismiss();
            }
        });
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private int chooserType;
    private String photo1;
    private ImageChooserManager imageChooserManager;

    /**
     * Records the chooser type and creates a new manager before choosing. choose returns a path,
     * which is kept in photo1 so reinitializeImageChooser can rebuild the same request. An
     * IllegalArgumentException is only logged. Any other failure also shows a toast.
     */
    private void takePicture() {
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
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

    /**
     * Same flow as takePicture but picks from the album. Its failure toast says the album could
     * not be opened.
     */
    private void chooseImage() {
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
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

    /**
     * 0 while the record's original area is in use. Set to 1 once Address1Activity returns a new
     * area, which switches the save handler over to xinxiList.
     */
    int area = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------", "onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Successful picker and camera results are handed to the chooser manager. If the screen
        // was rebuilt, the manager is null and is first recreated from the saved chooserType and
        // photo1.
        if (resultCode == Activity.RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }
            imageChooserManager.submit(requestCode, data);
        } else {
            // Other results are matched on the result code alone. Code 2000, with data present,
            // carries the area chosen in Address1Activity.
            switch (resultCode) {
                case 2000:
                    if (data != null) {
                        // Index 3 is the display text, and indexes 0 to 2 are what the save
                        // handler sends.
                        xinxiList = data.getStringArrayListExtra("selectAddress");
                        fabu_address.setText(xinxiList.get(3));
                        area = 1;
                    }
                    break;
            }

        }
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
        chooserType = savedInstanceState.getInt("chooser_type");
        photo1 = savedInstanceState.getString("media_path");
    }

    /**
     * Rebuilds the manager with the type and path restored in onRestoreInstanceState. reinitialize
     * lets it finish the request that was pending before the rebuild.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(photo1);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {

        // All view and list changes below run inside runOnUiThread, so they happen on the UI
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    photo1 = image.getFilePathOriginal();
                    Log.i("mphotofilePath", "----------------" + photo1);
                    // The preview is decoded from the scaled file from ToImg.scal, which is also
                    // what goes into files for upload.
                    file1 = ToImg.scal(photo1);
                    Bitmap bitmap = BitmapFactory.decodeFile(file1.getPath());
                    // The preview goes to the slot in p. Any other value shows no preview.
                    if (p == 1) {
                        picture1.setImageBitmap(bitmap);
                    } else if (p == 2) {
                        picture2.setImageBitmap(bitmap);
                    } else if (p == 3) {
                        picture3.setImageBitmap(bitmap);
                    }
                    // Slot p maps to index p-1. Slots before p that hold nothing yet get an empty
                    // file (the server skips it), then an existing entry at p-1 is replaced;
                    // otherwise the file is appended. For example, picking slot 2 and then slot 1
                    // fills indexes 1 and 0.
                    while (files.size() < p - 1) {
                        files.add(ToImg.scal(""));
                    }
                    if (files.size() >= p) {
                        files.set(p - 1, file1);
                    } else {
                        files.add(file1);
                    }

                } else {
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        }

        );

    }

    @Override
    public void onError(String s) {

    }

    //大图显示
    private void seeBigImg() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_photo_entry, null);
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置window的属性
        window.setFocusable(true); //设置点击空白处消失
        // A fully transparent background, set together with setFocusable, so the popup can close
        // on outside touches.
        ColorDrawable dw = new ColorDrawable(0x0000);
        window.setBackgroundDrawable(dw);
        //显示window的位置
        window.showAtLocation((View) findViewById(R.id.img), Gravity.BOTTOM, 0, 0);

        //页面控件的点击事件
        ImageView img1 = (ImageView) popView.findViewById(R.id.large_image);
        Glide.with(this).load(imgurl).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(img1);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });


    }
}
