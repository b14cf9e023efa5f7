/*
 * Walks the user through province, city and county lists in one ListView and passes on the chosen
 * county. Each level is fetched through yanzhengPre. success fills the parallel lists names and
 * uids from the reply, records the level and redraws the list, so level changes only once data
 * arrives. A tap on an item uses level to decide whether to fetch the next list or finish. Back,
 * from the button or the key, goes up one level by fetching the parent list again.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ChengshiBean;
import com.example.iningke.lexiang.bean.ShengfenBean;
import com.example.iningke.lexiang.bean.XianquBean;
import com.example.iningke.lexiang.pre.YanzhengPre;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：省 → 市 → 县区。
 * tiaozhuan "2"（发信息）回 1000，"3"（修改信息）回 2000，selectAddress = [省uid, 市uid, 县uid, "省 市 县"]；
 * 没有 tiaozhuan（商家入驻）则带 address、sheng、shi、xian 打开 RuzhuActivity。
 */
public class Address1Activity extends LexiangActivity {

    View btnBack;
    TextView titleTv;
    TextView xuanze;
    ListView listView;
    YanzhengPre yanzhengPre;
    /**
     * 当前显示的级别：0 省，1 市，2 县区
     */
    int level = 0;
    /**
     * names and uids are parallel: index i in each describes the same row of the list on screen.
     */
    List<String> names = new ArrayList<>();
    List<String> uids = new ArrayList<>();
    /**
     * shengId, shiId and their names are set when a row is picked. They are reused for the header
     * text, for going back and for the final result.
     */
    String shengId = "", shiId = "";
    String shengName = "", shiName = "";
    /**
     * Read once in initData. Any value other than "2" or "3", null included, sends the choice to
     * RuzhuActivity.
     */
    String tiaozhuan;

    @Override
    public int setLayoutId() {
        return R.layout.activity_address1;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btnBack);
        titleTv = (TextView) findViewById(R.id.titleTv);
        xuanze = (TextView) findViewById(R.id.xuanze);
        listView = (ListView) findViewById(R.id.listview);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("选择地区");
        tiaozhuan = getIntent().getStringExtra("tiaozhuan");
        yanzhengPre.getShengfen();
        // The dialog stays up until success or onFaild dismisses it.
        showDialog(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanhui();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // level describes the list now on screen; it changes only when the next list
                // arrives in success.
                switch (level) {
                    case 0:
                        shengId = uids.get(position);
                        shengName = names.get(position);
                        yanzhengPre.getChengshi(shengId);
                        showDialog(null);
                        break;
                    case 1:
                        shiId = uids.get(position);
                        shiName = names.get(position);
                        yanzhengPre.getXianqu(shiId);
                        showDialog(null);
                        break;
                    case 2:
                        xuanding(uids.get(position), names.get(position));
                        break;
                }
            }
        });
    }

    /**
     * 选定县区后按来源交回结果
     */
    private void xuanding(String xianId, String xianName) {
        // The parts are joined with single spaces; for example, province A, city B and county C
        // give "A B C".
        String text = shengName + " " + shiName + " " + xianName;
        if ("2".equals(tiaozhuan) || "3".equals(tiaozhuan)) {
            ArrayList<String> selectAddress = new ArrayList<>();
            selectAddress.add(shengId);
            selectAddress.add(shiId);
            selectAddress.add(xianId);
            selectAddress.add(text);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectAddress", selectAddress);
            // These result codes reach the caller only if it started this screen for a result.
            setResult("2".equals(tiaozhuan) ? 1000 : 2000, intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), RuzhuActivity.class);
            intent.putExtra("address", text);
            intent.putExtra("sheng", shengId);
            intent.putExtra("shi", shiId);
            intent.putExtra("xian", xianId);
            // 入驻页仍在栈中：清到它并以新的地区重新打开
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // finish runs on both paths, so this screen never stays in the stack after a choice.
        finish();
    }

    /**
     * 返回上一级，在省级时关闭
     */
    private void fanhui() {
        // The parent list is fetched again rather than cached. From the county list, back loads
        // the cities of shengId, and success then sets level to 1.
        if (level == 2) {
            yanzhengPre.getChengshi(shengId);
            showDialog(null);
        } else if (level == 1) {
            yanzhengPre.getShengfen();
            showDialog(null);
        } else {
            // At province level, back closes the screen without setting a result.
            finish();
        }
    }

    private void show(int newLevel, String text) {
        level = newLevel;
        xuanze.setText(text);
        // The adapter gets a copy of names, so the clear and refill in the next success does not
        // change the rows shown until show runs again.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.adapter_address_item, R.id.name, new ArrayList<>(names)));
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The reply type follows the request code: 70 carries provinces, 80 cities and 24
        // counties.
        switch (requestCode) {
            case 70:
                ShengfenBean shengfenBean = (ShengfenBean) obj;
                names.clear();
                uids.clear();
                // Concatenating with "" turns each uid into text, whatever its type.
                for (int i = 0; i < shengfenBean.getResult().size(); i++) {
                    names.add(shengfenBean.getResult().get(i).getName());
                    uids.add(shengfenBean.getResult().get(i).getUid() + "");
                }
                show(0, "请选择省份");
                break;
            case 80:
                ChengshiBean chengshiBean = (ChengshiBean) obj;
                names.clear();
                uids.clear();
                for (int i = 0; i < chengshiBean.getResult().size(); i++) {
                    names.add(chengshiBean.getResult().get(i).getName());
                    uids.add(chengshiBean.getResult().get(i).getUid() + "");
                }
                // The header shows the path so far: the province at city level, and province plus
                // city at county level.
                show(1, shengName);
                break;
            case 24:
                XianquBean xianquBean = (XianquBean) obj;
                names.clear();
                uids.clear();
                for (int i = 0; i < xianquBean.getResult().size(); i++) {
                    names.add(xianquBean.getResult().get(i).getName());
                    uids.add(xianquBean.getResult().get(i).getUid() + "");
                }
                show(2, shengName + " " + shiName);
                break;
        }
        // Dismissed for every request code, including codes not handled above.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // A failed fetch leaves level and the list on screen as they were, so tapping again
        // retries.
        dismissDialog();
        Log.i("post", "失败了" + ex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same one-level-up path as the on-screen button instead of closing
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fanhui();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
