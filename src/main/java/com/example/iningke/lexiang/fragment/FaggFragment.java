/*
 * Fragment screen for posting an advertisement: the user fills text fields, picks an industry from
 * a list loaded from the server, attaches up to three pictures from the gallery or camera, and may
 * add activity text with start and end dates. initView must run before initData, because initData
 * attaches listeners to the views initView looks up and calls the yanzhengPre presenter that
 * initView creates. Chosen pictures flow from the image chooser through onImageChosen into the
 * files list at the index for slot p. The submit handler filters them into files2 and sends them
 * through yanzhengPre. Its replies come back in success or onFaild, which close the progress
 * dialog and reset the picture state.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.MyggActivity;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.FaggBean;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.example.iningke.lexiang.utils.wheeldialog.BirthDateDialog;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FaggFragment extends LexiangFragment implements ImageChooserListener {
    LinearLayout layout_title;
    ImageView btnBack;
    ImageView picture1;
    ImageView picture2;
    ImageView picture3;
    EditText title, shopName, shopDesc, telephone, address, words;
    TextView next;
    YanzhengPre yanzhengPre;
    TextView hangye;
    LinearLayout hangye_tanchu;
    /**
     * Industry names and their ids, filled side by side by the requestCode 800 reply, so a
     * position in the picker maps to the matching id.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    /**
     * Id of the industry tapped in the picker; it stays empty until an item is chosen and is sent
     * with either submit request.
     */
    String hangyeid = "";
    /**
     * Read once from shared preferences when the fragment object is created, not on each submit.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /**
     * Picture slot (1 to 3) that the current pick or removal targets; a slot's click handler sets
     * it before any dialog opens, and onImageChosen and xuanze2 read it later.
     */
    int p = 0;
    File file1;
    /**
     * Kept together with photo1 so reinitializeImageChooser can rebuild the chooser if the manager
     * is null when a result arrives.
     */
    private int chooserType;
    private ImageChooserManager imageChooserManager;
    private String photo1;
    /**
     * files holds one scaled picture per slot at index p-1; files2 is rebuilt from it on each
     * submit and is the list actually sent.
     */
    List<File> files = new ArrayList<>();
    List<File> files2 = new ArrayList<>();
    /**
     * True while the matching slot shows a chosen picture; it decides whether a tap opens the
     * remove/replace dialog or the gallery/camera dialog.
     */
    boolean p1 = false;
    boolean p2 = false;
    boolean p3 = false;

    /**
     * These four views are assigned by FaggFragment$$ViewBinder's bind, not by initView.
     */
    @Bind(R.id.rt_birthday)
    LinearLayout startTime;
    @Bind(R.id.rt_birthday2)
    LinearLayout stopTime;

    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_birthday2)
    TextView tv_birthday2;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fagg;
    }

    @Override
    public void initData(View view) {
        // Back starts MainActivity as a new activity and finishes the host activity instead of
        // popping a back stack.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Each slot records its number in p first, because both dialogs and the later chooser
        // callback read p to know which slot to fill.
        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p = 1;
                if (p1 == true) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });

        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p = 2;
                if (p2 == true) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });

        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p = 3;
                if (p3 == true) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate(1);

            }
        });

        stopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate(2);

            }
        });


        // Submit checks run in a fixed order and stop at the first failure, each showing one
        // toast. Industry, title, company name, description, contact and address must be
        // non-empty, and files must hold at least one entry.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edit1 = title.getText().toString();
                String edit2 = shopName.getText().toString();
                String edit3 = shopDesc.getText().toString();
                String edit4 = telephone.getText().toString();
                String edit5 = address.getText().toString();
                String edit6 = words.getText().toString();
                String edit7 = hangye.getText().toString();
                String time1 = tv_birthday.getText().toString() + "";
                String time2 = tv_birthday2.getText().toString() + "";
                // Today, in the picker's year-month-day form. All time checks below are
                // String.compareTo, which compares text character by character.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date());

                if ("".equals(edit7)) {
                    UIUtils.showToastSafe("行业不能为空");
                } else if ("".equals(edit1)) {
                    UIUtils.showToastSafe("标题不能为空");

                } else if ("".equals(edit2)) {
                    UIUtils.showToastSafe("公司名称不能为空");

                } else if ("".equals(edit3)) {
                    UIUtils.showToastSafe("简介不能为空");

                } else if ("".equals(edit4)) {
                    UIUtils.showToastSafe("联系方式不能为空");

                } else if ("".equals(edit5)) {
                    UIUtils.showToastSafe("地址不能为空");

                } else if (files.size() == 0) {
                    UIUtils.showToastSafe("发广告必须有图片");
                } else {
                    // files2 is cleared first so repeated submits do not pile up earlier entries.
                    // A file is kept only if it is longer than 2 bytes; File.length() is 0 for a
                    // missing file, so such entries are dropped too.
                    files2.clear();
                    for (int i = 0; i < files.size(); i++) {
                        if (!"".equals(files.get(i)) && files.get(i).length() > 2) {
                            files2.add(files.get(i));
                        }
                    }
                    if (files2.size() == 0) {
                        UIUtils.showToastSafe("发广告必有图片");
                    } else {
                        // The activity block is all or nothing. With activity text and both dates
                        // empty, the advert goes out through Fagg2 without them; filling any one
                        // of the three makes all three required.
                        if ("".equals(time1) && "".equals(time2) && "".equals(edit6)) {
                            yanzhengPre.Fagg2(UserId, edit1, edit2, edit3, edit4, edit5, files2, hangyeid);
                            // The progress dialog opened here is closed by dismissDialog in
                            // success or onFaild.
                            showDialog(null);
                        } else if ("".equals(edit6)) {
                            UIUtils.showToastSafe("活动内容不能为空");
                        } else if ("".equals(time1)) {
                            UIUtils.showToastSafe("开始时间不能为空");
                        } else if ("".equals(time2)) {
                            UIUtils.showToastSafe("结束时间不能为空");
                        } else if (time1.compareTo(time2) > 0) {
                            UIUtils.showToastSafe("开始时间不能早于结束时间");
                        } else if (time1.compareTo(date) < 0) {
                            UIUtils.showToastSafe("开始时间不能早于当前时间");
                        } else if (time1.compareTo(time2) == 0) {
                            UIUtils.showToastSafe("开始时间不能等于结束时间");
                        } else if (time1.compareTo(time2) < 0) {
                            yanzhengPre.Fagg(UserId, edit1, edit2, edit3, edit4, edit5, edit6, files2, hangyeid, time1, time2);
                            showDialog(null);
                        }
                    }
                }
            }
        });

        // Requests the industry list on each initData call; the reply arrives in success with
        // requestCode 800 and is appended to hangyes and hangyeids.
        yanzhengPre.getHangye();
        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog over the current hangyes, so the list is empty if
                // the industry reply has not arrived yet.
                LayoutInflater factory = LayoutInflater.from(getActivity());
                final View tanchuView = factory.inflate(R.layout.tanchu_list, null);
                final android.app.AlertDialog dialog1 = new android.app.AlertDialog.Builder(getActivity()).create();
                dialog1.show();
                dialog1.getWindow().setContentView(tanchuView);
                ListView listView = (ListView) tanchuView.findViewById(R.id.lvgroup1);
                TextView quxiaodialog = (TextView) tanchuView.findViewById(R.id.quxiaodialog1);
                listView.setAdapter(new TanchuAdapter(getActivity(), hangyes));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // The shown name and the stored id come from the same position, which
                        // depends on both lists being filled in step.
                        hangye.setText(hangyes.get(position));
                        hangyeid = hangyeids.get(position);
                        dialog1.dismiss();
                    }
                });
                quxiaodialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
            }
        });
    }


    @Override
    public void initView(View view) {
        layout_title = (LinearLayout) view.findViewById(R.id.layout_title);
        // btnBack is looked up inside the title bar layout, not the whole fragment view.
        btnBack = ((ImageView) layout_title.findViewById(R.id.btnBack));
        next = (TextView) view.findViewById(R.id.next);
        // The presenter is given this fragment, so its replies come back through success and
        // onFaild.
        yanzhengPre = new YanzhengPre(this);
        picture1 = (ImageView) view.findViewById(R.id.picture1);
        picture2 = (ImageView) view.findViewById(R.id.picture2);
        picture3 = (ImageView) view.findViewById(R.id.picture3);
        title = (EditText) view.findViewById(R.id.title);
        shopName = (EditText) view.findViewById(R.id.shopName);
        shopDesc = (EditText) view.findViewById(R.id.shopDesc);
        telephone = (EditText) view.findViewById(R.id.telephone);
        address = (EditText) view.findViewById(R.id.address);
        words = (EditText) view.findViewById(R.id.words);
        hangye = (TextView) view.findViewById(R.id.hangye);
        hangye_tanchu = (LinearLayout) view.findViewById(R.id.hangye_tanchu);
    }

    /**
     * Dialog for a slot that already shows a picture: the first button clears the slot, the second
     * opens the gallery/camera dialog to replace the picture, and the image button only closes the
     * dialog.
     */
    public void xuanze2() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian2, null);
        final Dialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Button first = (Button) layout.findViewById(R.id.first2);
        Button second = (Button) layout.findViewById(R.id.second2);
        ImageView third = (ImageView) layout.findViewById(R.id.third2);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's entry in files is overwritten, not removed, so later slots keep their
                // p-1 indexes; the slot flag is then cleared and the camera placeholder shown
                // again.
                files.set(p - 1, ToImg.scal(""));
                switch (p) {

                    case 1:
                        p1 = false;
                        picture1.setImageResource(R.mipmap.xiangji);
                        break;
                    case 2:
                        p2 = false;
                        picture2.setImageResource(R.mipmap.xiangji);
                        break;
                    case 3:
                        p3 = false;
                        picture3.setImageResource(R.mipmap.xiangji);
                        break;

                }
                dialog.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A replacement picture later overwrites files at index p-1 in onImageChosen.
                xuanze();
                dialog.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Dialog for an empty slot: the first button picks from the gallery, the second takes a camera
     * picture, and the image button closes. Each action closes the dialog after starting; the
     * picture arrives later through onActivityResult and onImageChosen.
     */
    public void xuanze() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian, null);
        final Dialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Button first = (Button) layout.findViewById(R.id.first);
        Button second = (Button) layout.findViewById(R.id.second);
        ImageView third = (ImageView) layout.findViewById(R.id.third);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
                dialog.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
                dialog.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void success(Object obj, int requestCode) {
        // requestCode 27 is the advert submit and 800 the industry list; dismissDialog runs after
        // either case and after any other code as well.
        super.success(obj, requestCode);
        switch (requestCode) {

            case 27://发广告
                FaggBean faggBean = (FaggBean) obj;
                // Both lists and the picture slots are emptied whatever the outcome.
                files.clear();
                files2.clear();
                p1 = p2 = p3 = false;
                picture1.setImageResource(R.mipmap.xiangji);
                picture2.setImageResource(R.mipmap.xiangji);
                picture3.setImageResource(R.mipmap.xiangji);
                // On success MyggActivity opens on top of this screen; on failure only a toast is
                // shown.
                if (faggBean.isSuccess()) {
                    UIUtils.showToastSafe("上传成功,请等待审核");
                    Intent intent = new Intent(getActivity(), MyggActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("上传失败，图片过大或服务器内部错误");

                }
                break;

            case 800://得到行业
                // Entries are appended without clearing, which keeps hangyes and hangyeids the
                // same length and in the same order; the uid is turned into text by concatenation.
                HangyeBean bean = (HangyeBean) obj;
                for (int i = 0; i < bean.getResult().size(); i++) {
                    hangyes.add(bean.getResult().get(i).getName());
                    hangyeids.add(bean.getResult().get(i).getUid() + "");
                }
                break;

        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // A failed request empties the picture lists and slots as well.
        files.clear();
        files2.clear();
        p1 = p2 = p3 = false;
        picture1.setImageResource(R.mipmap.xiangji);
        picture2.setImageResource(R.mipmap.xiangji);
        picture3.setImageResource(R.mipmap.xiangji);
        // Closes the progress dialog opened by a submit, after the picture state has been reset.
        dismissDialog();
    }

    // capture a new picture with the camera
    private void takePicture() {
        // chooserType and the manager are stored on the fragment before choose(), so
        // onActivityResult can submit to the same manager or rebuild one from chooserType and
        // photo1.
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(FaggFragment.this,
                ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        // IllegalArgumentException is caught first and only logged; any other exception is logged
        // and shows a toast saying the camera cannot be opened.
        try {
            // The value from choose() is kept in photo1, which reinitializeImageChooser passes to
            // reinitialize.
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相机");
        }

    }

    // pick an existing picture from the gallery
    private void chooseImage() {
        // Same flow as takePicture with the gallery request code; the fallback toast says the
        // album cannot be opened.
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(FaggFragment.this,
                ChooserType.REQUEST_PICK_PICTURE, true);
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
        // Only RESULT_OK with a chooser request code reaches the chooser. A cancelled pick leaves files and
        // the slot flags unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Both chooser request codes take the same path; other request codes are ignored here.
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE) {
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            } else if (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }

        }
    }

    /**
     * Rebuilds the manager with the last chooserType and this fragment as listener, then calls
     * reinitialize with photo1, the value stored by the last choose().
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType,
                true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(photo1);

    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The work is posted with runOnUiThread because it updates the picture views.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    photo1 = image.getFilePathOriginal();
                    Log.i("mphotofilePath", "----------------" + photo1);
                    // The preview is decoded from the scaled file from ToImg.scal, which also goes
                    // into files.
                    file1 = ToImg.scal(photo1);
                    Bitmap bitmap = BitmapFactory.decodeFile(file1.getPath());
                    // Filling slot 1 makes slot 2 visible and filling slot 2 makes slot 3 visible,
                    // so the slots appear one after another.
                    if (p == 1) {
                        p1 = true;
                        picture2.setVisibility(View.VISIBLE);
                        picture1.setImageBitmap(bitmap);
                    } else if (p == 2) {
                        p2 = true;
                        picture3.setVisibility(View.VISIBLE);
                        picture2.setImageBitmap(bitmap);
                    } else if (p == 3) {
                        p3 = true;
                        picture3.setImageBitmap(bitmap);
                    }
                    // Example: with files empty and p=1, the file is added at index 0. Picking
                    // slot 1 again finds size 1 >= 1, so index 0 is replaced. A first pick for a
                    // new slot is appended at the end of the list.
                    if (files.size() >= p) {
                        files.set((p - 1), file1);
                    } else {
                        files.add(file1);
                    }

                } else {
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        });

    }

    /**
     * Chooser errors are ignored: no toast is shown and no state changes.
     */
    @Override
    public void onError(String s) {
    }


    /**
     * Opens a bottom date wheel for the start date when i is 1 and for the end date otherwise. It
     * is seeded from that text view's current text and sized with the screen's pixel width and
     * height. The chosen values are written back as year, month and day joined by "-", the same
     * text the submit checks compare.
     */
    public void getDate(final int i) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        int height = dm.heightPixels;

        String curDate = "";
        if (i == 1) {
            curDate = tv_birthday.getText().toString();
        } else {
            curDate = tv_birthday2.getText().toString();
        }

        // Only the first three of the five returned ints are passed to the dialog.
        int[] date = getYMDArray(curDate, "-");
        String title = "选择时间";
        BirthDateDialog birthDiolog = new BirthDateDialog(getActivity(), new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String sltY, String months,
                                          String sltD) {
                if (i == 1) {
                    tv_birthday.setText(sltY + "-" + months + "-" + sltD);
                } else {
                    tv_birthday2.setText(sltY + "-" + months + "-" + sltD);
                }
            }
        }, date[0], date[1], date[2], width, height, title);

        Window window = birthDiolog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        birthDiolog.setCancelable(true);
        birthDiolog.show();
    }

    /**
     * 按分隔符把日期字符串拆成数字数组，空字符串时返回全零.
     */
    public static int[] getYMDArray(String datetime, String splite) {
        // Example: "12-3-4" with "-" gives {12, 3, 4, 0, 0}. split treats the separator as a
        // regular expression, and each part is parsed with Integer.valueOf, which throws
        // NumberFormatException on non-digit text.
        int[] date = new int[]{0, 0, 0, 0, 0};
        if (datetime == null || datetime.length() <= 0)
            return date;
        String[] dates = datetime.split(splite);
        int position = 0;
        for (String temp : dates) {
            date[position] = Integer.valueOf(temp);
            position++;
        }
        return date;
    }

}
