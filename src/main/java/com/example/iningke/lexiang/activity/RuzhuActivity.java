/*
 * Collects a merchant's shop name, phone, address and trade category and submits them as a join
 * request. initData restores form values saved in SharedPreferences, starts location updates, asks
 * YanzhengPre for the trade list and wires up the clicks. success fills hangyes and hangyeids
 * together for request 28, and closes the screen when request 21, the submission, answers. Tapping
 * the address saves the form before opening Address1Activity, and the address text and its sheng,
 * shi and xian parts are read from the intent that opened this screen. Each request shows a
 * progress dialog, which success and onFaild dismiss.
 */
package com.example.iningke.lexiang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.RuzhuBean;
import com.example.iningke.lexiang.bean.RuzhuhangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.dingwei.Dingwei_public;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RuzhuActivity extends LexiangActivity implements AMapLocationListener {


    LinearLayout layout_title;
    @Bind(R.id.shopName)
    EditText shopName;
    @Bind(R.id.telephone)
    EditText telephone;
    @Bind(R.id.address)
    TextView address;
    TextView titleTv, hangye;
    String name, phone, hangye2;
    ImageView btnBack;
    /**
     * hangyes and hangyeids are parallel lists: index i of each describes the same trade. They are
     * filled together in success and read together in tanchuD.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    YanzhengPre yanzhengPre;
    @Bind(R.id.ruzhu_btn)
    TextView ruzhu_btn;
    /**
     * Read once, when the activity object is constructed, from the uid preference, so a uid stored
     * later is not seen by this instance.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    SharedPreferences sharedPreferences;
    LinearLayout hangye_tanchu;
    /**
     * Id of the chosen trade. It is null until restored from preferences or picked in the dialog,
     * and it is passed unchanged to the join request.
     */
    String hangyeid;
    /**
     * Set by onLocationChanged; the submission sends the sheng, shi and xian intent extras rather
     * than these fields.
     */
    String city, district, province;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ruzhu;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {

        // The title bar, picker row and trade label are looked up by hand rather than bound;
        // titleTv and btnBack are searched inside layout_title.
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        hangye_tanchu = (LinearLayout) findViewById(R.id.hangye_tanchu);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        hangye = (TextView) findViewById(R.id.hangye);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("商家入驻");
        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanchuD();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        //取本地数据
        sharedPreferences = getSharedPreferences("name", MODE_WORLD_READABLE);
        //启动定位
        Dingwei_public dingwei_public = new Dingwei_public();
        // Passes this activity, which implements AMapLocationListener, to the location helper;
        // location fixes are handled in onLocationChanged.
        dingwei_public.initLocation(getApplicationContext(), RuzhuActivity.this);

        // Declared final so the submit click handler can read the sheng, shi and xian extras
        // later.
        final Intent intent = getIntent();
        if (intent != null) {
            // The address comes from the launching intent, while name, phone and trade come from
            // the preferences that the address click handler writes. A missing preference key
            // gives an empty string.
            address.setText(intent.getStringExtra("address"));
            name = sharedPreferences.getString("name", "");
            phone = sharedPreferences.getString("phone", "");
            hangye2 = sharedPreferences.getString("hangye", "");
            shopName.setText(name);
            telephone.setText(phone);
            hangye.setText(hangye2);
            // Unlike the other keys, hangyeid defaults to null when no trade was saved.
            hangyeid = sharedPreferences.getString("hangyeid", null);
        }
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the whole form, including the trade id, before leaving, so initData can
                // restore it when this screen opens again. commit writes synchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("name", shopName.getText().toString());
                editor.putString("phone", telephone.getText().toString());
                editor.putString("hangye", hangye.getText().toString());
                editor.putString("hangyeid", hangyeid);
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Address1Activity.class);
                startActivity(intent);
            }
        });
        // Requests the trade list, which is answered as request 28 in success. The dialog shown
        // next stays up until success or onFaild dismisses it.
        yanzhengPre.getRuzhuHangye();
        showDialog(null);

        ruzhu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopName1 = shopName.getText().toString(),
                        telephone1 = telephone.getText().toString(),
                        address1 = address.getText().toString(),
                        hangye1 = RuzhuActivity.this.hangye.getText().toString();
                // All four fields must be non-empty. The trade check uses the label text, so a
                // trade label restored from preferences counts as chosen.
                if ("".equals(shopName1) || "".equals(telephone1) || "".equals(address1) || "".equals(hangye1)) {
                    UIUtils.showToastSafe("输入为空或未选择行业");
                } else {
                    // Province, city and county come from the extras of the intent that opened
                    // this screen, not from the location fields.
                    String sheng = intent.getStringExtra("sheng");
                    String shi = intent.getStringExtra("shi");
                    String xian = intent.getStringExtra("xian");

                    yanzhengPre.Ruzhu(UserId, shopName1, telephone1, sheng, shi, xian, address1, hangyeid);
                    showDialog(null);
                }
            }
        });
    }

    /**
     * Shows the trade list in a custom dialog. Picking row i sets the label to hangyes[i] and
     * hangyeid to hangyeids[i], which relies on both lists keeping the same order. The cancel text
     * only dismisses the dialog, and the list is empty if the trade request has not answered yet.
     */
    public void tanchuD() {
        View layout = LayoutInflater.from(this).inflate(R.layout.tanchu_list, null);  //加载dialog布局
        final Dialog dialog = new AlertDialog.Builder(this).create();  //创建dialog
        dialog.show();    //显示dialog
        dialog.getWindow().setContentView(layout);   //设置显示的内容
        ListView listView = (ListView) layout.findViewById(R.id.lvgroup1);
        TextView quxiaodialog = (TextView) layout.findViewById(R.id.quxiaodialog1);
        listView.setAdapter(new TanchuAdapter(this, hangyes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hangye.setText(hangyes.get(position));

                hangyeid = hangyeids.get(position);
                dialog.dismiss();
            }
        });
        quxiaodialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void success(Object response, int whichRequest) {
        // whichRequest tells which YanzhengPre call answered: 28 is the trade list and 21 is the
        // join submission. Any other code only dismisses the dialog.
        switch (whichRequest) {
            case 28:
                RuzhuhangyeBean ruzhuhangyeBean = (RuzhuhangyeBean) response;
                // Adds each result's name and its uid, turned into a string, at the same index of
                // both lists. The lists are appended to and not cleared first.
                for (int i = 0; i < ruzhuhangyeBean.getResult().size(); i++) {
                    hangyes.add(ruzhuhangyeBean.getResult().get(i).getName());
                    hangyeids.add(ruzhuhangyeBean.getResult().get(i).getUid() + "");
                }
                break;
            case 21:
                RuzhuBean ruzhuBean = (RuzhuBean) response;
                UIUtils.showToastSafe("提交成功，请等待审核");
                // After a successful submission the screen closes instead of returning to the
                // form.
                RuzhuActivity.this.finish();
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int whichRequest, boolean isOnCallback, Throwable ex) {
        // Base failure handling runs first, then the progress dialog opened with the request is
        // dismissed.
        super.onFaild(whichRequest, isOnCallback, ex);
        dismissDialog();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a non-null fix with error code 0 updates the three location fields. Otherwise the
        // error code and message are logged, and the earlier values stay.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                city = amapLocation.getCity();
                district = amapLocation.getDistrict();
                province = amapLocation.getProvince();
                Log.i("onLocationChanged", "city: " + city);
                Log.i("onLocationChanged", "district: " + district);
            } else {
                Log.i("AmapError", "location Error, ErrCode:" +
                        amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
