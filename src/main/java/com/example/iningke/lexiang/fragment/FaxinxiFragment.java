/*
 * Lets a user compose and submit a post with up to three pictures, an address picked on another
 * screen and an item chosen from a list loaded from the server. initView finds the views and
 * creates the YanzhengPre, and initData then wires the listeners and requests the list, whose
 * reply arrives in success. A tap on a picture slot sets p before it opens a chooser dialog.
 * ImageChooserManager results come back through onActivityResult and onImageChosen, which store
 * the file in files at index p - 1 and set that slot's p1, p2 or p3 flag. The submit button
 * validates the fields, filters files into files2 and sends them through YanzhengPre.Baocun, and
 * success or onFaild then resets the pictures.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.example.iningke.lexiang.activity.Address1Activity;
import com.example.iningke.lexiang.activity.MyxinxiActivity;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BaocunBean;
import com.example.iningke.lexiang.bean.BianmintabBean;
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

/**
 * Acts as the listener of its own ImageChooserManager, so chosen images come back to onImageChosen
 * on this fragment.
 */
public class FaxinxiFragment extends LexiangFragment implements ImageChooserListener {
    ImageView btnBack;
    TextView titleTv, hangye,fabu_btn;
    LinearLayout hangye_tanchu,layout_title;
    YanzhengPre yanzhengPre;
    @Bind(R.id.picture1)
    ImageView picture1;
    @Bind(R.id.picture2)
    ImageView picture2;
    @Bind(R.id.picture3)
    ImageView picture3;
    @Bind(R.id.linear_address)
    LinearLayout linear_address;
    /**
     * Address data returned by Address1Activity under selectAddress: entries 0 to 2 are sent with
     * the post and entry 3 is the text shown in fabu_address.
     */
    List<String> xinxiList = new ArrayList<>();
    /**
     * hangyes and hangyeids are filled together from one reply, so index i of each list refers to
     * the same item, and the dialog's row position reads both.
     */
    List<String> hangyes = new ArrayList<String>();
    List<String> hangyeids = new ArrayList<String>();
    EditText title, telephone, address, content;
    /**
     * Id of the hangyes item the user selected; it stays empty until a row is chosen in the
     * dialog.
     */
    String hangyeid = "";
    @Bind(R.id.fabu_address)
    TextView fabu_address;
    /**
     * Picture slot (1 to 3) the user tapped last; onImageChosen and the remove button in xuanze2
     * use p - 1 as the index into files.
     */
    int p = 0;
    /**
     * files holds the chosen picture files in slot order; files2 is the filtered list that is
     * actually sent.
     */
    List<File> files = new ArrayList<>();
    List<File> files2 = new ArrayList<>();
    /**
     * Whether slot 1, 2 or 3 currently shows a chosen picture; a tap on a set slot opens xuanze2
     * (remove or replace), and a tap on an unset slot opens xuanze (pick or capture).
     */
    boolean p1 = false, p2 = false, p3 = false;


    /**
     * Read once, when the fragment object is constructed, with an empty string as the default when
     * no uid is stored.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public int setLayoutId() {
        return R.layout.fragment_faxinxi;
    }

    @Override
    public void initData(View view) {
        // Back opens MainActivity and finishes the host activity instead of only leaving this
        // fragment.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });
        titleTv.setText("发布信息");

        // The reply arrives in success with requestCode 90 and fills hangyes and hangyeids; until
        // then the hangye dialog has no rows.
        yanzhengPre.getBianmintab();

        // Each slot records its number in p before any dialog opens, because the image result
        // arrives later and must know which slot to fill.
        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p = 1;
                if (p1) {
                    xuanze2();
                } else {
                    xuanze();
                }

            }
        });

        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p = 2;
                if (p2) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });
        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p = 3;
                if (p3) {
                    xuanze2();
                } else {
                    xuanze();
                }

            }
        });


        fabu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String titles = title.getText().toString();
                String telephones = telephone.getText().toString();
                String addresss = address.getText().toString();
                String contents = content.getText().toString();
                String hangye1 = hangye.getText().toString();
                String fabu_address1 = fabu_address.getText().toString();


                // The checks run in a fixed order and only the first empty field is reported; the
                // checks after it are skipped.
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
                } else if (files.size() <= 0) {
                    UIUtils.showToastSafe("发信息必须有图片");
                } else {

                    // Copies into files2 only the entries whose file is longer than 2 bytes, and
                    // File.length returns 0 for a file that does not exist, so slots overwritten
                    // by the remove button in xuanze2 can drop out here.
                    for (int i = 0; i < files.size(); i++) {
                        if (!"".equals(files.get(i))) {
                            if (files.get(i).length() > 2) {
                                files2.add(files.get(i));
                            }
                        }

                    }
                    // files can be non-empty while every entry fails the length filter, for
                    // example when each chosen picture was removed again, so the count is checked
                    // a second time.
                    if (files2.size() == 0) {
                        UIUtils.showToastSafe("发广告必须有图片");
                    } else {
                        // The progress dialog shown next is closed by dismissDialog in success or
                        // onFaild, after the reply with requestCode 16 or a failure.
                        yanzhengPre.Baocun(UserId, hangyeid, titles, contents, addresss, telephones, files2, xinxiList.get(0), xinxiList.get(1), xinxiList.get(2));
                        showDialog(null);
                    }


                }


            }
        });


        // Opens the address picker; its reply is recognised in onActivityResult by resultCode
        // 1000, not by this request code 100.
        linear_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Address1Activity.class);
                intent.putExtra("tiaozhuan", "2");
                startActivityForResult(intent, 100);
            }
        });


        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new dialog on every tap, using whatever hangyes holds at that moment.
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.tanchu_list, null);
                final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(view1);
                ListView listView = (ListView) view1.findViewById(R.id.lvgroup1);
                TextView quxiaodialog = (TextView) view1.findViewById(R.id.quxiaodialog1);
                listView.setAdapter(new TanchuAdapter(getActivity(), hangyes));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Row i indexes both parallel lists, so the shown text and hangyeid stay
                        // paired.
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
    public void initView(View view) {
        // btnBack and titleTv are looked up inside the title bar layout; the other views are
        // looked up in the root view.
        layout_title=(LinearLayout)view.findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        hangye = (TextView) view.findViewById(R.id.hangye);
        hangye_tanchu = (LinearLayout) view.findViewById(R.id.hangye_tanchu);
        // Created here so that it exists before initData sends the first request through it.
        yanzhengPre = new YanzhengPre(this);
        fabu_btn = (TextView) view.findViewById(R.id.fabu_btn);
        title = (EditText) view.findViewById(R.id.title);
        telephone = (EditText) view.findViewById(R.id.telephone);
        address = (EditText) view.findViewById(R.id.address);
        content = (EditText) view.findViewById(R.id.content);

    }

    @Override
    public void success(Object obj, int requestCode) {
        // Picks the handling by request code; dismissDialog runs after the switch for every code,
        // including codes no case matches.
        switch (requestCode) {
            case 90:
                BianmintabBean bianmintabBean = (BianmintabBean) obj;
                // Appends the name and the uid of each result in the same order, which keeps index
                // i aligned between the two lists.
                for (int i = 0; i < bianmintabBean.getResult().size(); i++) {
                    hangyes.add(bianmintabBean.getResult().get(i).getName());
                    hangyeids.add(bianmintabBean.getResult().get(i).getUid() + "");
                }
                break;
            case 16:
                BaocunBean baocunBean = (BaocunBean) obj;
                // Both file lists and the picture slots are emptied whatever the outcome.
                files.clear();
                files2.clear();
                p1 = p2 = p3 = false;
                picture1.setImageResource(R.mipmap.xiangji);
                picture2.setImageResource(R.mipmap.xiangji);
                picture3.setImageResource(R.mipmap.xiangji);
                // Only a successful save opens MyxinxiActivity; otherwise the reply's result text
                // is shown as the toast.
                if (baocunBean.isSuccess()) {

                    UIUtils.showToastSafe("发布成功");
                    Intent intent = new Intent(getActivity(), MyxinxiActivity.class);
                    startActivity(intent);

                } else {
                    UIUtils.showToastSafe(baocunBean.getResult());
                }
                break;


        }
        dismissDialog();
    }

    /**
     * Resets the same picture state as a finished save, so after any failure the user must choose
     * the pictures again; it does this for every request code, the list request included.
     */
    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        files.clear();
        files2.clear();
        p1 = p2 = p3 = false;
        picture1.setImageResource(R.mipmap.xiangji);
        picture2.setImageResource(R.mipmap.xiangji);
        picture3.setImageResource(R.mipmap.xiangji);
    }

    /**
     * Dialog for a slot that already holds a picture: the first button removes it, the second
     * replaces it through xuanze, and the image closes the dialog.
     */
    public void xuanze2() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian2, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);

        Button first = (Button) layout.findViewById(R.id.first2);
        Button second = (Button) layout.findViewById(R.id.second2);
        ImageView third = (ImageView) layout.findViewById(R.id.third2);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot's entry is overwritten instead of removed, so later slots keep their
                // index p - 1; the submit filter later keeps an entry only if its file is longer
                // than 2 bytes.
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
            public void onClick(View view) {
                // p still names this slot, so the image chosen through the new dialog goes back to
                // the same slot.
                xuanze();
                dialog.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dialog for an empty slot: the first button picks from the gallery, the second captures with
     * the camera, and the image closes the dialog.
     */
    public void xuanze() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);

        Button first = (Button) layout.findViewById(R.id.first);
        Button second = (Button) layout.findViewById(R.id.second);
        ImageView third = (ImageView) layout.findViewById(R.id.third);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
                dialog.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();

                dialog.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    private void takePicture() {
        // chooserType and photo1 are kept in fields so that reinitializeImageChooser can rebuild
        // the manager if the field is null when the result returns.
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // The returned path is kept in photo1. An IllegalArgumentException is only logged, and
            // any other exception also shows a toast that the camera could not be opened.
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相机");
        }
    }

    private void chooseImage() {


        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);

        try {
            // Same handling as takePicture, except that the toast for a general exception reports
            // that the gallery could not be opened.
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相册");
        }
    }

    private ImageChooserManager imageChooserManager;
    private int chooserType;
    private String photo1;

    File file1;

    /**
     * Two kinds of result arrive here: chooser results, recognised by RESULT_OK and the chooser
     * request codes, and the address picker's reply with resultCode 1000, which is not RESULT_OK
     * and so reaches the else branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------", "onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                // The manager field is null when this fragment instance was recreated while the
                // other activity was in front; it is rebuilt from chooserType and photo1 before
                // submit.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }
        } else {
            switch (resultCode) {
                case 1000:
                    if (data != null) {

                        // Only a non-null Intent is read, and the whole list is replaced; it needs
                        // at least four entries because index 3 is read on the next line.
                        xinxiList = data.getStringArrayListExtra("selectAddress");
                        fabu_address.setText(xinxiList.get(3));
                    }

                    break;
            }


        }
    }

    /**
     * Rebuilds the manager for the type of the last request and gives it photo1, the path that
     * choose() returned.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(photo1);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Views are changed only inside runOnUiThread, so this code works whichever thread
        // delivers the callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    photo1 = image.getFilePathOriginal();
                    Log.i("mphotofilePath", "----------------" + photo1);
                    // The preview and files both use the file returned by ToImg.scal for the
                    // chosen path.
                    file1 = ToImg.scal(photo1);
                    Bitmap bitmap = BitmapFactory.decodeFile(file1.getPath());


                    // Filling slot 1 or 2 also makes the next slot visible, so the slots are
                    // offered one after another; filling slot 3 reveals nothing.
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
                    // Stores at index p - 1 when the list already reaches that far, and appends
                    // otherwise. Example: with files empty and p = 1 the file is added at index 0;
                    // with two files and p = 1 index 0 is replaced.
                    if (files.size() >= p) {
                        files.set(p - 1, file1);
                    } else {
                        files.add(file1);
                    }


                } else {
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        });
    }

    @Override
    public void onError(String s) {
    }
}
