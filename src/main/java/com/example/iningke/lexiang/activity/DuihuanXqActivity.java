/*
 * Shows one exchange item's detail (name, price, a picture and a list of shops) and lets a user
 * with a stored uid send an exchange request. initView finds the views and creates the
 * YanzhengPre. initData then reads the goods uid from the "uid" extra and requests the detail,
 * which returns through success with code 30. The exchange button sends a request answered with
 * code 40, whose success flag picks one of two dialogs. The picture URL saved from the detail
 * response is what seeBigImg later shows full screen.
 */
package com.example.iningke.lexiang.activity;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.DuihuanxqAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DuihuanlistxqBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.DuihuanXqVo;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DuihuanXqActivity extends LexiangActivity {
    ImageView btnBack;
    LinearLayout layout_title;
    TextView titleTv;
    /**
     * Goods uid taken from the starting intent. It is used both for the detail request and for the
     * exchange request.
     */
    String goodid = "";
    YanzhengPre yanzhengPre;
    ListView listView;
    List<DuihuanXqVo> xqVoList = new ArrayList<>();

    TextView duihuanDialog;
    /**
     * Read once when the object is built. An empty string means no user, which sends the exchange
     * button to the login screen.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.jifen)
    TextView jifen;

    /**
     * Full picture URL, set only when the code-30 detail response arrives; seeBigImg loads it.
     */
    String imgurl;
    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTv.setText("商品详情");

        Intent intent = getIntent();
        goodid = intent.getStringExtra("uid");
        yanzhengPre.getDuihuanListxq(goodid);
        showDialog(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts an ACTION_CALL to the tapped shop's telephone. position indexes xqVoList,
                // the list the shop adapter was built on.
                Intent dialIntent =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + xqVoList.get(position).getPhone())) ;
                startActivity(dialIntent);
            }
        });

        duihuanDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored uid the exchange is requested for goodid. Without one,
                // LoginActivity opens and this screen finishes.
                if (UserId != null && !"".equals(UserId)) {
                    yanzhengPre.getLijiduihan(UserId, goodid);
                    showDialog(null);
                } else {
                    Intent intent = new Intent(DuihuanXqActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeBigImg();
            }
        });
        int displayWidth = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Height is two thirds of the display width, so a display 1080 pixels wide gives an image
        // 720 pixels high.
        layoutParams.height=displayWidth*2/3;
        img.setLayoutParams(layoutParams);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        duihuanDialog = (TextView) findViewById(R.id.duihuanDialog);

        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuanxq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    /**
     * Shown after a successful exchange. One button closes the dialog; the other opens
     * DuihuanquanActivity and then closes it.
     */
    public void showDialogs() {
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_view,
                null);
        final Dialog d = new AlertDialog.Builder(this)
                .create();
        d.show();
        d.getWindow().setContentView(layout);
        TextView jixudui = (TextView) layout.findViewById(R.id.jixudui);
        TextView cxhaishao = (TextView) layout.findViewById(R.id.cxhaishao);

        jixudui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        cxhaishao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DuihuanXqActivity.this, DuihuanquanActivity.class);
                startActivity(intent);
                d.dismiss();
            }
        });
    }

    /**
     * No-argument dialog built from dialog_buzu, shown when an exchange reports no success; both
     * buttons only close it. It is separate from the showDialog(null) loading dialog.
     */
    public void showDialog() {
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_buzu,
                null);
        final Dialog d = new AlertDialog.Builder(this)
                .create();
        d.show();
        d.getWindow().setContentView(layout);
        TextView jixudui = (TextView) layout.findViewById(R.id.jixudui);
        TextView cxhaishao = (TextView) layout.findViewById(R.id.cxhaishao);

        jixudui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        cxhaishao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 30:
                DuihuanlistxqBean duihuanlistxqBean = (DuihuanlistxqBean) obj;
                // The price is turned to text with + "". The image uses default_dhxq both while
                // loading and on error.
                jifen.setText(duihuanlistxqBean.getResult().getGoodsInfo().getPrice() + "");
                name.setText(duihuanlistxqBean.getResult().getGoodsInfo().getGoodsName());
                Glide.with(getApplicationContext()).load(ServerUrl.BASE + duihuanlistxqBean.getResult().getGoodsInfo().getImg1()).placeholder(R.mipmap.default_dhxq)
                        .error(R.mipmap.default_dhxq).into(img);
                imgurl=ServerUrl.BASE+duihuanlistxqBean.getResult().getGoodsInfo().getImg1();
                // Each shop becomes a DuihuanXqVo of name, telephone and address text, appended to
                // xqVoList before a new adapter is set on it.
                for (int i = 0; i < duihuanlistxqBean.getResult().getShopList().size(); i++) {
                    xqVoList.add(new DuihuanXqVo(duihuanlistxqBean.getResult().getShopList().get(i).getShopName(), duihuanlistxqBean.getResult().getShopList().get(i).getTelephone(),
                            duihuanlistxqBean.getResult().getShopList().get(i).getAddress()+""));
                }
                listView.setAdapter(new DuihuanxqAdapter(getApplicationContext(), xqVoList));
                break;

            case 40:
                LijiduihuanBean lijiBean = (LijiduihuanBean) obj;
                // isSuccess decides the outcome: true gives a toast and showDialogs, false gives
                // the dialog_buzu dialog.
                if (lijiBean.isSuccess()) {
                    UIUtils.showToastSafe("兑换成功");
                    showDialogs();
                } else {
                    showDialog();
                }
                break;
        }
        // Runs for both request codes, closing the loading dialog opened with each request.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // Closes the loading dialog on failure too, for both the detail and the exchange request.
        dismissDialog();
    }

    /**
     * Opens dialog_photo_entry in a full-screen, focusable PopupWindow with a transparent
     * background and loads imgurl into its large image. Tapping that image closes the window.
     */
    private void seeBigImg() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view1 = inflater.inflate(R.layout.dialog_photo_entry, null);

        final PopupWindow window = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        window.showAtLocation((View) findViewById(R.id.img), Gravity.BOTTOM, 0, 0);
        ImageView image = (ImageView) view1.findViewById(R.id.large_image);
        Glide.with(this).load(imgurl).placeholder(R.mipmap.default_bm)
                .error(R.mipmap.default_bm).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }
}
