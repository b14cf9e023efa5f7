/*
 * Builds and sends this app's HTTP calls: each request method fills an xUtils RequestParams for
 * one path under ServerUrl.BASE and passes it to the inherited post, together with a numeric
 * request code and the bean class the reply should be parsed into. Replies come back through
 * success, which casts the result by its request code and then forwards the object and code to
 * callback. Failures go through onFaild, which runs the base handling, forwards to callback and
 * logs. The request code is the only link between a call and its reply, and several methods share
 * one code. Every paged request sends a page size of ten.
 */
package com.example.iningke.lexiang.pre;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.util.Log;

import com.example.iningke.lexiang.bean.BaocunBean;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.bean.BianminlistxqBean;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.bean.BindingBean;
import com.example.iningke.lexiang.bean.CHaoxieBean;
import com.example.iningke.lexiang.bean.ChengshiBean;
import com.example.iningke.lexiang.bean.DeleteBean;
import com.example.iningke.lexiang.bean.DeletedingdanBean;
import com.example.iningke.lexiang.bean.DeleteggBean;
import com.example.iningke.lexiang.bean.DongtailistBean;
import com.example.iningke.lexiang.bean.DongtailistxqBean;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.bean.DuihuanlistBean;
import com.example.iningke.lexiang.bean.DuihuanlistxqBean;
import com.example.iningke.lexiang.bean.ErweimaBean;
import com.example.iningke.lexiang.bean.FaggBean;
import com.example.iningke.lexiang.bean.GuanggaoxqBean;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.bean.LunboBean;
import com.example.iningke.lexiang.bean.ModifyNameBean;
import com.example.iningke.lexiang.bean.MyggListBean;
import com.example.iningke.lexiang.bean.MyshoucangggBean;
import com.example.iningke.lexiang.bean.MyshoucangxinxiBean;
import com.example.iningke.lexiang.bean.MysplistBean;
import com.example.iningke.lexiang.bean.MyxinxilistBean;
import com.example.iningke.lexiang.bean.RuzhuBean;
import com.example.iningke.lexiang.bean.RuzhuhangyeBean;
import com.example.iningke.lexiang.bean.ScbbxxfBean;
import com.example.iningke.lexiang.bean.ScbbxxtBean;
import com.example.iningke.lexiang.bean.ScggfBean;
import com.example.iningke.lexiang.bean.ScggtBean;
import com.example.iningke.lexiang.bean.ShengfenBean;
import com.example.iningke.lexiang.bean.SignupBean;
import com.example.iningke.lexiang.bean.UploadphotoBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.bean.XianquBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.bean.ZhaohuiBean;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.BasePre;
import com.dalvirex.baseproject.net.callback.GActivityCallback;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class YanzhengPre extends BasePre {
    /**
     * The field initializer runs once per instance, before the constructor body, so this value is
     * fixed when the presenter is created. The request methods below never read it; each takes the
     * user id as an explicit argument instead.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /**
     * The activity callback goes to BasePre; success and onFaild below report every result to the
     * inherited callback field.
     */
    public YanzhengPre(GActivityCallback gActivityCallback) {
        super(gActivityCallback);
    }

    public void upload(List<String> paths){//上传图片
        RequestParams paramas = getParamas("");
        paramas.addBodyParameter("imageFiles",new File("asdasdjlaksjd"));

    }
    /**
     * The code sent by post is the requestCode that success and onFaild receive for this call,
     * here 300 with YanzhengBean as the reply type.
     */
    public void getYanzhengma(String phone,String type){//获取验证码
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/getIdentifyingCode");
        paramas.addBodyParameter("phone",phone);
        paramas.addBodyParameter("type",type);
        post(paramas,300,YanzhengBean.class);
    }
    /**
     * The third argument is named type but is sent as the "code" field, so callers pass the
     * verification code obtained through getYanzhengma here.
     */
    public void getSignup(String phone,String pwd,String type){//注册
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/register");
        paramas.addBodyParameter("phone",phone);
        paramas.addBodyParameter("password",pwd);
        paramas.addBodyParameter("code",type);
        post(paramas,400,SignupBean.class);
    }
    /**
     * The argument order matches getSignup (phone, new password, verification code), but the call
     * goes to the reset path and replies under code 500 as ZhaohuiBean.
     */
    public void getZhaohui(String phone,String pwd,String type){//找回密码
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/resetPwd");
        paramas.addBodyParameter("phone",phone);
        paramas.addBodyParameter("password",pwd);
        paramas.addBodyParameter("code",type);
        post(paramas,500,ZhaohuiBean.class);
    }
    /**
     * Always asks for the first page of ten items, so only the area varies between calls.
     */
    public void getLunbo(String  area){//获取轮播
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/goods/getIndexImages");
        paramas.addBodyParameter("pageNumber","1");
        paramas.addBodyParameter("county", area);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,600,LunboBean.class);
    }
    /**
     * The only parameter is sent as "access_id", the same key every member-specific request below
     * uses to identify the user.
     */
    public void getUser(String  user){//获取用户信息
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/getMemberInfo");
        paramas.addBodyParameter("access_id",user);
        post(paramas,700,UserBean.class);
    }
    /**
     * Sends no body fields, so the reply under code 800 depends only on the server.
     */
    public void getHangye(){//获取广告行业
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/common/getAdvertisementType");
        post(paramas,800,HangyeBean.class);
    }
    /**
     * Uses code 28 and RuzhuhangyeBean, which keeps it separate from the advertisement categories
     * that getHangye returns under 800.
     */
    public void getRuzhuHangye(){//获取入住行业
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/common/getBusinessType");
        post(paramas,28,RuzhuhangyeBean.class);
    }
    /**
     * The first argument becomes "access_id" and the second "userName"; the reply arrives under
     * code 900.
     */
    public void modifyUsername(String id,String name){//修改用户名字
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/updMemberInfo");
        paramas.addBodyParameter("access_id",id);
        paramas.addBodyParameter("userName",name);
        post(paramas,900,ModifyNameBean.class);
    }
    /**
     * Hits the same path as DongtaiList but is fixed to page 1 and replies under code 31, while
     * DongtaiList uses 1000. Both codes parse as DongtailistBean, and the two codes are what let a
     * receiver tell the two lists apart.
     */
    public void DongtaiLunbo(String  area,String num){//动态轮播
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/dynamic/findDynamicList");
        paramas.addBodyParameter("isIndex",num);
        paramas.addBodyParameter("pageNumber","1");
        paramas.addBodyParameter("pageSize","10");
        paramas.addBodyParameter("county",area);
        post(paramas,31,DongtailistBean.class);
    }
    /**
     * num1 is sent as "isIndex" and num as "pageNumber"; for example DongtaiList(area, "0", "3")
     * asks for the third page of ten items with isIndex set to "0".
     */
    public void DongtaiList(String  area,String num1,String num){//动态list
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/dynamic/findDynamicList");
        paramas.addBodyParameter("isIndex",num1);
        paramas.addBodyParameter("pageNumber",num);
        paramas.addBodyParameter("pageSize","10");
        paramas.addBodyParameter("county",area);
        post(paramas,1000,DongtailistBean.class);
    }
    /**
     * The single argument is the dynamic item's uid, sent as "dynamicUid"; the reply arrives under
     * code 10.
     */
    public void DongtaiListXq(String  uid){//动态详情
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/dynamic/getDynamic");
        paramas.addBodyParameter("dynamicUid",uid);
        post(paramas,10,DongtailistxqBean.class);
    }
    /**
     * The page number is passed as a string and sent unchanged; for example "2" requests the
     * second page of ten goods.
     */
    public void getDuihuanList(String pager){//获取兑换列表
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/goods/searchGoods");
        paramas.addBodyParameter("pageNumber",pager);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,20,DuihuanlistBean.class);
    }
    /**
     * The id is sent as "goodsUid", the same key getLijiduihan uses for the goods to order.
     */
    public void getDuihuanListxq(String  id){//获取兑换详情
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/goods/getGoodsDetail");
        paramas.addBodyParameter("goodsUid",id);
        post(paramas,30,DuihuanlistxqBean.class);
    }
    /**
     * The first argument is the user ("access_id") and the second the goods uid; the reply comes
     * back as LijiduihuanBean under code 40.
     */
    public void getLijiduihan(String  id,String id2){//获取立即兑换
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/order/saveGoodsOrder");
        paramas.addBodyParameter("access_id",id);
        paramas.addBodyParameter("goodsUid",id2);
        post(paramas,40,LijiduihuanBean.class);
    }
    /**
     * Despite the names, num is the user sent as "access_id", id is the "orderState" filter and
     * num1 is the page number.
     */
    public void getDuihuanjilu(String  num,String id,String num1){//获取兑换记录
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/order/getMyOrderList");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("orderState",id);
        paramas.addBodyParameter("pageNumber",num1);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,50,DuihuanjiluBean.class);
    }
    /**
     * num is sent as the county, id as the industry and num1 as the page number, with "isIndex"
     * fixed to "0".
     */
    public void getHuoquList(String  num,String id,String num1){//获取获取列表
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/findAdvertisementList");
        paramas.addBodyParameter("county",num);
        paramas.addBodyParameter("pageNumber",num1);
        paramas.addBodyParameter("pageSize","10");
        paramas.addBodyParameter("industry",id);
        paramas.addBodyParameter("isIndex","0");
        post(paramas,60,HuoqulistBean.class);
    }
    /**
     * Uses the same path as getHuoquList but sends "isIndex" as "1", sends no industry, and takes
     * the page number from id. Both methods reply under code 60 as HuoqulistBean, so a receiver
     * cannot tell the two replies apart by code.
     */
    public void getHuoquLists(String  num,String id){//获取获取列表轮播
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/findAdvertisementList");
        paramas.addBodyParameter("county",num);
        paramas.addBodyParameter("pageNumber",id);
        paramas.addBodyParameter("pageSize","10");
        paramas.addBodyParameter("isIndex","1");
        post(paramas,60,HuoqulistBean.class);
    }
    /**
     * num is the user and id is the "orderUid" of the order to remove; the reply arrives under
     * code 22.
     */
    public void DeleteDingdan(String  num,String id){//删除订单
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/order/deleteOrder");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("orderUid",id);
        post(paramas,22,DeletedingdanBean.class);
    }

    /**
     * First step of the region picker: provinces, then getChengshi with a province id, then
     * getXianqu with a city id, each under its own code (70, 80, 24).
     */
    public void getShengfen(){//获取省份
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/common/getAllProvince");
        post(paramas,70,ShengfenBean.class);
    }
    /**
     * The argument must be a province id, sent as "provinceId".
     */
    public void getChengshi(String  num){//获取城市
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/common/getCityByProvinceId");
        paramas.addBodyParameter("provinceId",num);
        post(paramas,80,ChengshiBean.class);
    }
    /**
     * The argument must be a city id, sent as "cityId"; the reply arrives under code 24.
     */
    public void getXianqu(String  num){//获取县区
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/common/getCountyByCityId");
        paramas.addBodyParameter("cityId",num);
        post(paramas,24,XianquBean.class);
    }

    /**
     * Sends no body fields; the reply is parsed as BianmintabBean under code 90.
     */
    public void getBianmintab(){//获取便民TAB
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/common/getInformationType");
        post(paramas,90,BianmintabBean.class);
    }
    /**
     * type becomes "industry", region becomes "county" and num becomes the page number.
     */
    public void getBianminlist(String  type,String  region,String num){//获取便民列表
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/findInformationList");
        paramas.addBodyParameter("industry",type);
        paramas.addBodyParameter("pageNumber",num);
        paramas.addBodyParameter("pageSize","10");
        paramas.addBodyParameter("county",region);
        post(paramas,13,BianminlistBean.class);
    }
    /**
     * Posts to the same path and code 13 as getBianminlist but always asks for page 1 and sends no
     * industry, so its reply reaches success under the same code.
     */
    public void getBianminlist_s(String  region){//获取便民列表搜索
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/findInformationList");
        paramas.addBodyParameter("pageNumber","1");
        paramas.addBodyParameter("pageSize","10");
        paramas.addBodyParameter("county",region);
        post(paramas,13,BianminlistBean.class);
    }
    /**
     * Sends only "informationUid"; getBianminlistxq2 adds the user id on the same path and code
     * 14.
     */
    public void getBianminlistxq(String  id){//获取便民列表详情
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/getInformation");
        paramas.addBodyParameter("informationUid",id);
        post(paramas,14,BianminlistxqBean.class);
    }
    /**
     * Same request as getBianminlistxq plus "access_id"; both reply under code 14 as
     * BianminlistxqBean.
     */
    public void getBianminlistxq2(String userid,String id){//获取便民列表详情(带用户)
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/getInformation");
        paramas.addBodyParameter("access_id",userid);
        paramas.addBodyParameter("informationUid",id);
        post(paramas,14,BianminlistxqBean.class);
    }
    /**
     * Sends only "advertisementUid"; getGuanggaoxq2 adds the user on the same path.
     */
    public void getGuanggaoxq(String  id){//获取广告详情
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/getAdvertisement");
        paramas.addBodyParameter("advertisementUid",id);
        post(paramas,11,GuanggaoxqBean.class);
    }
    /**
     * Goes to the goods carousel detail path and sends the id as "uid", but replies under code 11
     * and is parsed as GuanggaoxqBean, the same code and type as the advertisement detail calls.
     */
    public void getLunboxq(String  id){//获取轮播详情
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/goods/getIndexImagesDetail");
        paramas.addBodyParameter("uid",id);
        post(paramas,11,GuanggaoxqBean.class);
    }
    /**
     * Same request as getGuanggaoxq plus "access_id", also under code 11.
     */
    public void getGuanggaoxq2(String num,String  id){//获取广告详情(带用户)
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/getAdvertisement");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("advertisementUid",id);
        post(paramas,11,GuanggaoxqBean.class);
    }
    /**
     * num is the user and id the advertisement uid; the reply comes back as CHaoxieBean under code
     * 12.
     */
    public void Chaoxie(String num,String  id){//广告加咖啡币
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/addCafeCoin");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("advertisementUid",id);
        post(paramas,12,CHaoxieBean.class);
    }
    /**
     * id is sent as the page number, not as a record id; for example ("u", "1") asks for the first
     * ten of the user's own items.
     */
    public void getMyxinxilist(String num,String  id){//我的信息列表
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/findMyInformationList");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("pageNumber",id);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,15,MyxinxilistBean.class);
    }
    /**
     * Argument order differs from field order: astr is the industry, bstr the title, cstr the
     * content, dstr the address and estr the telephone, while area1 to area3 are province, city
     * and county.
     */
    public void Baocun(String  num,String astr,String bstr,String cstr,String dstr,String estr,List<File> fstr,String area1,String area2,String area3){//发买卖
        RequestParams params = getParamas(ServerUrl.BASE + "/api/member/information/saveInformation");
        params.addBodyParameter("access_id",num);
        params.addBodyParameter("industry",astr);
        params.addBodyParameter("province",area1);
        params.addBodyParameter("city",area2);
        params.addBodyParameter("county",area3);
        params.addBodyParameter("title",bstr);
        params.addBodyParameter("content",cstr);
        params.addBodyParameter("address",dstr);
        params.addBodyParameter("telephone",estr);
        // Adds each file as its own "files" body part in list order; an empty list adds none, and
        // a null list throws NullPointerException before any request is sent.
        for (int i = 0; i < fstr.size(); i++) {
            params.addBodyParameter("files",fstr.get(i));
        }
        post(params,16,BaocunBean.class);
    }
    /**
     * Same fields and order as Baocun without any files, also under code 16.
     */
    public void Baocun1(String  num,String astr,String bstr,String cstr,String dstr,String estr,String area1,String area2,String area3){//发买卖
        RequestParams params = getParamas(ServerUrl.BASE + "/api/member/information/saveInformation");
        params.addBodyParameter("access_id",num);
        params.addBodyParameter("industry",astr);
        params.addBodyParameter("province",area1);
        params.addBodyParameter("city",area2);
        params.addBodyParameter("county",area3);
        params.addBodyParameter("title",bstr);
        params.addBodyParameter("content",cstr);
        params.addBodyParameter("address",dstr);
        params.addBodyParameter("telephone",estr);
        post(params,16,BaocunBean.class);
    }
    /**
     * Here a is the "informationUid" of the record to change and b is the industry, so astr to
     * dstr move to title, content, address and telephone. Files go under "imageFiles", not the
     * "files" key that Baocun uses. All three save methods reply under code 16.
     */
    public void Baocun2(String  num,String a,String b,String astr,String bstr,String cstr,String dstr,List<File> fstr,String area1,String area2,String area3){//修改发买卖
        RequestParams params = getParamas(ServerUrl.BASE + "/api/member/information/saveInformation");
        params.addBodyParameter("access_id",num);
        params.addBodyParameter("informationUid",a);
        params.addBodyParameter("industry",b);

        params.addBodyParameter("province",area1);
        params.addBodyParameter("city",area2);
        params.addBodyParameter("county",area3);
        params.addBodyParameter("title",astr);
        params.addBodyParameter("content",bstr);
        params.addBodyParameter("address",cstr);
        params.addBodyParameter("telephone",dstr);
        // One "imageFiles" part per list entry; an empty list sends none, and a null list throws
        // NullPointerException.
        for (int i = 0; i < fstr.size(); i++) {
            params.addBodyParameter("imageFiles",fstr.get(i));
        }
        post(params,16,BaocunBean.class);
    }
    /**
     * num is the user and astr the "informationUid" to delete; the reply arrives under code 17.
     */
    public void Delete(String  num,String astr){//删除便民详情
        RequestParams params = getParamas(ServerUrl.BASE + "/api/member/information/deleteInformation");
        params.addBodyParameter("access_id",num);
        params.addBodyParameter("informationUid",astr);
        post(params,17,DeleteBean.class);
    }
    /**
     * bstr is sent as "code" and cstr as "oldCode", so the caller supplies a verification code for
     * the new phone and one for the old.
     */
    public void BindingPhone(String  num,String astr,String bstr,String cstr){//绑定手机号
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/bindPhone");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("phone",astr);
        paramas.addBodyParameter("code",bstr);
        paramas.addBodyParameter("oldCode",cstr);
        post(paramas,19,BindingBean.class);
    }
    /**
     * Argument order maps to shopName, telephone, provinceId, cityId, countyId, address and
     * industry; the three region values must be ids rather than names.
     */
    public void Ruzhu(String  num,String astr,String bstr,String cstr,String dstr,String estr,String fstr,String gstr){//入驻
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/saveAuthentication");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("shopName",astr);
        paramas.addBodyParameter("telephone",bstr);
        paramas.addBodyParameter("provinceId",cstr);
        paramas.addBodyParameter("cityId",dstr);
        paramas.addBodyParameter("countyId",estr);
        paramas.addBodyParameter("address",fstr);
        paramas.addBodyParameter("industry",gstr);
        // Logs the three region ids under tag "post" just before sending.
        Log.i("post",cstr+"---"+dstr+"----"+estr);
        post(paramas,21,RuzhuBean.class);
    }
    /**
     * a is the page number; the reply is parsed as MysplistBean under code 23.
     */
    public void MyspList(String  num,String a){//店铺的商品列表
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/shop/goods/getMyGoodsList");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("pageNumber",a);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,23,MysplistBean.class);
    }
    /**
     * The second argument is sent as "orderSn", so it must be the order serial read from the
     * scanned code; the reply arrives under code 26.
     */
    public void Erweima(String  num,String a){//扫二维码
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/shop/goods/validateOrder");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("orderSn",a);
        post(paramas,26,ErweimaBean.class);
    }
    /**
     * a is the page number; the reply arrives under code 25 as MyggListBean.
     */
    public void MyggList(String  num,String a){//我的广告列表
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/shop/advertisement/findMyAdvertisementList");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("pageNumber",a);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,25,MyggListBean.class);
    }
    /**
     * code is sent as the industry, and s and e as "startTime" and "endTime"; they are passed
     * through as strings without any checking.
     */
    public void Fagg(String num, String title, String name, String desc, String phone, String address, String content, List<File> paths, String code, String s, String e){//发广告
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/shop/advertisement/saveAdvertisement");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("industry",code);
        paramas.addBodyParameter("title",title);
        paramas.addBodyParameter("shopName",name);
        paramas.addBodyParameter("shopDesc",desc);
        paramas.addBodyParameter("telephone",phone);
        paramas.addBodyParameter("address",address);
        paramas.addBodyParameter("content",content);
        paramas.addBodyParameter("startTime",s);
        paramas.addBodyParameter("endTime",e);
        // Each image becomes its own "imageFiles" part; a null list throws NullPointerException
        // before posting.
        for (int i = 0; i < paths.size(); i++) {
            paramas.addBodyParameter("imageFiles",paths.get(i));
        }
        post(paramas,27,FaggBean.class);
    }
 /**
  * Same path and code 27 as Fagg but without content, start time or end time, so a receiver cannot
  * tell the two replies apart by code.
  */
 public void Fagg2(String num, String title, String name, String desc, String phone, String address, List<File> paths, String code){//发广告
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/shop/advertisement/saveAdvertisement");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("industry",code);
        paramas.addBodyParameter("title",title);
        paramas.addBodyParameter("shopName",name);
        paramas.addBodyParameter("shopDesc",desc);
        paramas.addBodyParameter("telephone",phone);
        paramas.addBodyParameter("address",address);
        for (int i = 0; i < paths.size(); i++) {
            paramas.addBodyParameter("imageFiles",paths.get(i));
        }
        post(paramas,27,FaggBean.class);
    }
    /**
     * Sends the single file under "uploadFile" and logs its path under tag "post".
     */
    public void UploadPhoto(String num,File paths){//上传头像
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/uploadHeadImage");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("uploadFile",paths);
        Log.i("post","图片"+paths);
        post(paramas,29,UploadphotoBean.class);
    }
    /**
     * The advertisement id is sent under the key "Uid", spelled differently from the
     * "advertisementUid" key used elsewhere.
     */
    public void Deletegg(String num,String uid){//删除广告
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/shop/advertisement/deleteAdvertisement");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("Uid",uid);
        post(paramas,32,DeleteggBean.class);
    }
    /**
     * pager is the page number; the reply is parsed as MyshoucangxinxiBean under code 33.
     */
    public void myShoucang_xinxi(String num,String pager){//我的收藏-信息
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/getCollectInformation");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("pageNumber",pager);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,33,MyshoucangxinxiBean.class);
    }
    /**
     * Replies under code 38, which success has no case for, so the object reaches callback through
     * default.
     */
    public void myShoucang_gg(String num,String pager){//我的收藏-广告
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/getCollectAdvert");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("pageNumber",pager);
        paramas.addBodyParameter("pageSize","10");
        post(paramas,38,MyshoucangggBean.class);
    }
    /**
     * Adds a collect mark and replies under code 34, which success handles only through default.
     */
    public void sc_Bianminxinxi_t(String num,String xxid){//收藏便民信息true
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/collectInformation");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("informationUid",xxid);
        post(paramas,34,ScbbxxtBean.class);
    }
    /**
     * Undoes sc_Bianminxinxi_t on a separate cancel path, replying under code 37, which also falls
     * to default in success.
     */
    public void sc_Bianminxinxi_f(String num,String xxid){//收藏便民信息false
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/information/cancleCollectInformation");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("informationUid",xxid);
        post(paramas,37,ScbbxxfBean.class);
    }
    /**
     * Collects an advertisement and replies under code 35.
     */
    public void sc_gg_t(String num,String xxid){//收藏广告true
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/collectAdvert");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("advertisementUid",xxid);
        post(paramas,35,ScggtBean.class);
    }
    /**
     * Cancels an advertisement collect and replies under code 36.
     */
    public void sc_gg_f(String num,String xxid){//收藏广告false
        RequestParams paramas = getParamas(ServerUrl.BASE + "/api/member/advertisement/cancleCollectAdvert");
        paramas.addBodyParameter("access_id",num);
        paramas.addBodyParameter("advertisementUid",xxid);
        post(paramas,36,ScggfBean.class);
    }
    /**
     * post请求成功
     */
    @Override
    public void success(Object o, int requestCode) {
        // Each case casts o to the bean class that the matching request passed to post. If a code
        // and its class disagree, the cast throws ClassCastException here and callback is never
        // reached. Codes 34, 37 and 38 have no case and go through default.
        switch (requestCode){
            case 300:
                YanzhengBean yanzhengBean= (YanzhengBean)o;
                break;
            case 400:
                SignupBean signupBean= (SignupBean)o;
                break;
            case 500:
                ZhaohuiBean zhaohuiBean= (ZhaohuiBean)o;
                break;
            case 600:
                LunboBean lunboBean= (LunboBean)o;
                break;
            case 700:
                UserBean userBean= (UserBean)o;
                break;
            case 800:
                HangyeBean hangyeBean= (HangyeBean)o;
                break;
            case 900:
                ModifyNameBean modifyNameBean= (ModifyNameBean)o;
                break;
            case 31:
                DongtailistBean dongtailistBean= (DongtailistBean)o;
                break;
            case 1000:
                DongtailistBean dongtailistBean1= (DongtailistBean)o;
                break;
            case 10:
                DongtailistxqBean dongtailistxqBean= (DongtailistxqBean)o;
                break;
            case 20:
                DuihuanlistBean duihuanlistBean= (DuihuanlistBean)o;
                break;
            case 30:
                DuihuanlistxqBean duihuanlistxqBean= (DuihuanlistxqBean)o;
                break;
            case 40:
                LijiduihuanBean lijiduihuanBean= (LijiduihuanBean)o;
                break;
            case 50:
                DuihuanjiluBean duihuanjiluBean= (DuihuanjiluBean)o;
                break;
            case 60:
                HuoqulistBean huoqulistBean= (HuoqulistBean)o;
                break;
            case 13:
                BianminlistBean bianminlistBean= (BianminlistBean)o;
                break;
            case 11:
                GuanggaoxqBean guanggaoxqBean= (GuanggaoxqBean)o;
                break;
            case 14:
                BianminlistxqBean bianminlistxqBean= (BianminlistxqBean)o;
                break;
            case 25:
                MyggListBean myggListBean= (MyggListBean)o;
                break;
            case 22:
                DeletedingdanBean deletedingdanBean= (DeletedingdanBean)o;
                break;
            case 70:
                ShengfenBean shengfenBean= (ShengfenBean)o;
                break;
            case 80:
                ChengshiBean chengshiBean= (ChengshiBean)o;
                break;
            case 90:
                BianmintabBean bianmintabBean= (BianmintabBean)o;
                break;
            case 12:
                CHaoxieBean cHaoxieBean= (CHaoxieBean)o;
                break;
            case 15:
                MyxinxilistBean myxinxilistBean= (MyxinxilistBean)o;
                break;
            case 16:
                BaocunBean baocunBean= (BaocunBean)o;
                break;
            case 17:
                DeleteBean deleteBean= (DeleteBean)o;
                break;
            case 19:
                BindingBean bindingBean= (BindingBean)o;
                break;
            case 21:
                RuzhuBean ruzhuBean= (RuzhuBean)o;
                break;
            case 23:
                MysplistBean mysplistBean= (MysplistBean)o;
                break;
            case 24:
                XianquBean xianquBean= (XianquBean)o;
                break;
            case 26:
                ErweimaBean erweimaBean= (ErweimaBean)o;
                break;
            case 27:
                FaggBean faggBean= (FaggBean)o;
                break;
            case 28:
                RuzhuhangyeBean ruzhuhangyeBean= (RuzhuhangyeBean)o;
                break;
            case 29:
                UploadphotoBean uploadphotoBean= (UploadphotoBean)o;
                break;
            case 32:
                DeleteggBean deleteggBean= (DeleteggBean)o;
                break;
            case 33:
                MyshoucangxinxiBean myshoucangxinxiBean= (MyshoucangxinxiBean)o;
                break;
            case 35:
                ScggtBean scggtBean= (ScggtBean)o;
                break;
            case 36:
                ScggfBean scggfBean= (ScggfBean)o;
                break;
            default:
                break;
        }
        // Runs after the switch for every code, including default, so the receiver gets the
        // original object and the code it was requested with.
        callback.success(o,requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable throwable) {
        // Base handling runs first, then the failure is passed to callback with the same request
        // code.
        super.onFaild(requestCode, isOnCallback, throwable);
        callback.onFaild(requestCode,isOnCallback,throwable);
        // Logged after the callback returns, so the log line follows whatever the receiver did
        // with the failure.
        Log.i("post","失败了11"+throwable);
    }
}
