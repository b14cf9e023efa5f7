/*
 * Shows a grid of industry categories and returns the one the user taps. initView finds the title
 * bar, grid and presenter. initData sets the title, asks YanzhengPre for the industry list and
 * opens a progress dialog. success for request code 800 adds a "推荐" entry first, then the server
 * names, and attaches a FenleiAdapter. A tap returns the grid position as the "pos" extra with
 * RESULT_OK, so position 0 is the added entry and position n is server item n-1.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.FenleiAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;

import java.util.ArrayList;
import java.util.List;

public class FenleiActivity extends LexiangActivity {

    GridView gridView;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    /**
     * Display names in grid order; this is the list the adapter is given.
     */
    List<String> hangyes = new ArrayList<>();
    /**
     * Uids as strings, kept index-aligned with hangyes; "0" pairs with the added entry.
     */
    List<String > hangyeids = new ArrayList<>();
    YanzhengPre yanzhengPre;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("全部分类");
        yanzhengPre.getHangye();
        showDialog(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position goes back, not the uid, so the receiver has to apply the same
                // order, with 0 meaning the added entry and 3 meaning server item 2.
                Intent intent = new Intent();
                intent.putExtra("pos",position);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fenlei;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 800:
                //行业
                hangyes.add("推荐");
                hangyeids.add("0");
                HangyeBean hangyeBean = (HangyeBean) obj;
                for (int i = 0;i<hangyeBean.getResult().size();i++){
                    hangyes.add(hangyeBean.getResult().get(i).getName());
                    hangyeids.add(hangyeBean.getResult().get(i).getUid()+"");
                }
                gridView.setAdapter(new FenleiAdapter(getApplicationContext(),hangyes));
                break;
        }
        // Reached for every request code, not only 800, so the dialog opened in initData is closed
        // whichever code arrives.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // On failure the grid keeps no adapter and shows nothing; only the dialog is closed.
        dismissDialog();
    }
}
