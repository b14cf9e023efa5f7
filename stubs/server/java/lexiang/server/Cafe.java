// 乐享后台的替身 (stand-in for the app's backend at <lexiang.server>): 数据和接口逻辑。
// 数据都在内存里, 开始时从类路径上的 lexiang-seed.json 读入种子数据。
// 每个接口按 YanzhengPre / LoginPre 发的字段名读参数, 按 app 的 bean 类 (Gson 字段名) 作答;
// 拒绝时答 {"success":false,"result":"<中文提示>"}。
// 审核 (app 里没有, 给测试和运行的人用): POST /cafe/admin/review
//   kind=ad|info|shop (广告 / 便民信息 / 商家入驻), uid=那一条的 uid, state=1 (通过) 或 2 (不通过)。
//   入驻申请也可按申请人找: kind=shop, memberUid=会员的 uid (他最近的申请; app 不显示申请的 uid)。
// 短信 (替身没有短信网关, 验证码不在答复里给 app): POST /cafe/admin/sms phone=手机号 type=register|forget
//   答最近发给那个手机号的验证码, 就像那部手机收到的短信。
package lexiang.server;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Cafe {
    /** 上传的文件 / 生成的图片 */
    static class Blob {
        final String name;
        final String type;
        final byte[] bytes;

        Blob(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Type {
        int uid;
        String name;
    }

    static class Region {
        String uid;
        String name;
        List<Region> children = new ArrayList<>();
    }

    static class Member {
        int uid;
        String phone;
        String password;
        String userName;
        String headImage = "";
        int cafeCoin;
        String token;
        int shopUid; // 0 = 没有入驻
        Set<Integer> favAds = new HashSet<>();
        Set<Integer> favInfos = new HashSet<>();
        Set<Integer> copiedAds = new HashSet<>(); // 已经抄写得过咖啡币的广告
    }

    static class Shop {
        int uid;
        int memberUid;
        String shopName;
        String telephone;
        String address;
        String province;
        String city;
        String county;
        int industry;
        int state; // 0 待审核, 1 通过, 2 不通过
    }

    /** 广告 (ad) 和便民信息 (info) 共用 */
    static class Post {
        int uid;
        int memberUid;
        int industry;
        String title;
        String content = "";
        String shopName = "";
        String shopDesc = "";
        String telephone;
        String address;
        String startTime = "";
        String endTime = "";
        String province = "";
        String city = "";
        String county = "";
        String addTime;
        List<String> images = new ArrayList<>();
        int state; // 0 待审核, 1 通过, 2 不通过
        int browseNum;

        /** 广告语 (要抄写的字): 广告的标题 */
        String words() {
            return title;
        }
    }

    static class Goods {
        int uid;
        String goodsName;
        int price;
        String img1;
        List<Integer> shops = new ArrayList<>();
    }

    static class Order {
        int uid;
        int memberUid;
        int goodsUid;
        int cafeCoin;
        String orderSn;
        String addTime;
        String validateDate;
        String qrcodeImg;
        int checkShop; // 0 = 未使用
    }

    static class News {
        int uid;
        String title;
        String content;
        String imageUrl;
        String addTime;
        String county = "";
        int isIndex; // 1 = 首页轮播
    }

    /** lexiang-seed.json 的结构 */
    static class Seed {
        int adCoin;
        int validDays;
        Map<String, String> images = new LinkedHashMap<>();
        List<Region> regions = new ArrayList<>();
        List<Type> advertisementTypes = new ArrayList<>();
        List<Type> businessTypes = new ArrayList<>();
        List<Type> informationTypes = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Post> ads = new ArrayList<>();
    }

    private final Seed seed;
    private final Map<String, Region> regions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone|type -> 验证码
    private final List<Post> infos = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Blob> files = new HashMap<>();
    private final Map<String, Function<LexiangServer.Req, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 1000;

    Cafe() {
        try (Reader r = new InputStreamReader(Cafe.class.getResourceAsStream("/lexiang-seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("lexiang-seed.json 不在类路径上", e);
        }
        indexRegions(seed.regions);
        for (Map.Entry<String, String> e : seed.images.entrySet()) {
            int[] pixels = new int[240 * 160];
            Arrays.fill(pixels, Integer.decode(e.getValue()));
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 240, 160, pixels, 0, 240);
            files.put(e.getKey(), new Blob(e.getKey(), "image/png", png(img)));
        }
        routes();
    }

    private void indexRegions(List<Region> list) {
        for (Region r : list) {
            regions.put(r.uid, r);
            indexRegions(r.children);
        }
    }

    Blob file(String path) {
        synchronized (this) {
            return files.get(path);
        }
    }

    /** 一个 POST 的答案; 没有这个接口时 null */
    Object answer(LexiangServer.Req req) {
        Function<LexiangServer.Req, Object> f = routes.get(req.path);
        if (f == null) {
            return null;
        }
        synchronized (this) {
            return f.apply(req);
        }
    }

    static Map<String, Object> refuse(String message) {
        return m("success", false, "result", message);
    }

    static Map<String, Object> ok(Object result) {
        return m("success", true, "result", result);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private void routes() {
        // ---- 公共 ----
        routes.put("/api/common/getAllProvince", q -> ok(regionList(seed.regions)));
        routes.put("/api/common/getCityByProvinceId", q -> regionChildren(q.get("provinceId")));
        routes.put("/api/common/getCountyByCityId", q -> regionChildren(q.get("cityId")));
        routes.put("/api/common/getAdvertisementType", q -> ok(seed.advertisementTypes));
        routes.put("/api/common/getBusinessType", q -> ok(seed.businessTypes));
        routes.put("/api/common/getInformationType", q -> ok(seed.informationTypes));
        routes.put("/api/common/logout", this::logout);
        routes.put("/authorize", this::login);
        // ---- 会员 ----
        routes.put("/api/member/getIdentifyingCode", this::sendCode);
        routes.put("/api/member/register", this::register);
        routes.put("/api/member/resetPwd", this::resetPwd);
        routes.put("/api/member/bindPhone", this::bindPhone);
        routes.put("/api/member/getMemberInfo", q -> withMember(q, me -> ok(m("userName", me.userName,
                "headImage", me.headImage, "phone", me.phone, "cafeCoin", me.cafeCoin))));
        routes.put("/api/member/updMemberInfo", this::updMemberInfo);
        routes.put("/api/member/uploadHeadImage", this::uploadHeadImage);
        routes.put("/api/member/saveAuthentication", this::saveAuthentication);
        // ---- 动态 ----
        routes.put("/api/member/dynamic/findDynamicList", this::newsList);
        routes.put("/api/member/dynamic/getDynamic", this::newsDetail);
        // ---- 广告 ----
        routes.put("/api/member/goods/getIndexImages", this::banner);
        routes.put("/api/member/goods/getIndexImagesDetail", q -> adDetail(q, q.num("uid", 0)));
        routes.put("/api/member/advertisement/findAdvertisementList", this::adList);
        routes.put("/api/member/advertisement/getAdvertisement", q -> adDetail(q, q.num("advertisementUid", 0)));
        routes.put("/api/member/advertisement/addCafeCoin", this::addCafeCoin);
        routes.put("/api/member/advertisement/collectAdvert", q -> favourite(q, true, true));
        routes.put("/api/member/advertisement/cancleCollectAdvert", q -> favourite(q, true, false));
        routes.put("/api/member/advertisement/getCollectAdvert", q -> withMember(q, me -> ok(page(q,
                seed.ads.stream().filter(a -> me.favAds.contains(a.uid)).collect(Collectors.toList()),
                a -> m("uid", a.uid, "imagePath", first(a.images))))));
        routes.put("/api/shop/advertisement/saveAdvertisement", this::saveAd);
        routes.put("/api/shop/advertisement/findMyAdvertisementList", q -> withMember(q, me -> ok(page(q,
                mine(seed.ads, me), a -> m("uid", a.uid, "imageUrl", first(a.images), "browseNum", a.browseNum, "state", a.state)))));
        routes.put("/api/shop/advertisement/deleteAdvertisement", q -> withMember(q, me -> {
            Post ad = find(seed.ads, a -> a.uid == q.num("Uid", 0) && a.memberUid == me.uid);
            if (ad == null) {
                return refuse("广告不存在");
            }
            seed.ads.remove(ad);
            return ok("删除成功");
        }));
        // ---- 便民信息 ----
        routes.put("/api/member/information/findInformationList", this::infoList);
        routes.put("/api/member/information/getInformation", this::infoDetail);
        routes.put("/api/member/information/findMyInformationList", q -> withMember(q, me -> ok(page(q,
                mine(infos, me), i -> m("uid", String.valueOf(i.uid), "title", i.title, "content", i.content,
                        "imagePath", first(i.images), "addTime", i.addTime, "state", i.state)))));
        routes.put("/api/member/information/saveInformation", this::saveInfo);
        routes.put("/api/member/information/deleteInformation", q -> withMember(q, me -> {
            Post info = find(infos, i -> i.uid == q.num("informationUid", 0) && i.memberUid == me.uid);
            if (info == null) {
                return refuse("信息不存在");
            }
            infos.remove(info);
            return ok(m("uid", info.uid));
        }));
        routes.put("/api/member/information/collectInformation", q -> favourite(q, false, true));
        routes.put("/api/member/information/cancleCollectInformation", q -> favourite(q, false, false));
        routes.put("/api/member/information/getCollectInformation", q -> withMember(q, me -> ok(page(q,
                infos.stream().filter(i -> me.favInfos.contains(i.uid)).collect(Collectors.toList()),
                i -> m("uid", i.uid, "imagePath", first(i.images), "title", i.title, "content", i.content, "addTime", i.addTime)))));
        // ---- 兑换 ----
        routes.put("/api/member/goods/searchGoods", q -> ok(page(q, seed.goods,
                g -> m("uid", String.valueOf(g.uid), "img1", g.img1, "goodsName", g.goodsName, "price", g.price))));
        routes.put("/api/member/goods/getGoodsDetail", this::goodsDetail);
        routes.put("/api/member/order/saveGoodsOrder", this::exchange);
        routes.put("/api/member/order/getMyOrderList", this::orderList);
        routes.put("/api/member/order/deleteOrder", q -> withMember(q, me -> {
            Order o = find(orders, x -> x.uid == q.num("orderUid", 0) && x.memberUid == me.uid);
            if (o == null) {
                return refuse("订单不存在");
            }
            orders.remove(o);
            return ok(m("uid", o.uid));
        }));
        routes.put("/api/shop/goods/getMyGoodsList", this::shopGoods);
        routes.put("/api/shop/goods/validateOrder", this::validateOrder);
        // ---- 审核 ----
        routes.put("/admin/review", this::review);
        routes.put("/admin/sms", q -> {
            String code = codes.get(q.get("phone") + "|" + q.get("type"));
            return code == null ? refuse("没有发过验证码") : ok(m("code", code));
        });
    }

    // ================= 会员 =================

    private Member member(String uid) {
        return find(seed.members, x -> String.valueOf(x.uid).equals(uid));
    }

    private Member byPhone(String phone) {
        return find(seed.members, x -> x.phone.equals(phone));
    }

    /** access_id 是会员的 uid; 找不到时拒绝 */
    private Object withMember(LexiangServer.Req q, Function<Member, Object> then) {
        Member me = member(q.get("access_id"));
        return me == null ? refuse("请先登录") : then.apply(me);
    }

    private Object login(LexiangServer.Req q) {
        Member me = byPhone(q.get("username"));
        if (me == null || !me.password.equals(q.get("password"))) {
            return refuse("手机号或密码错误");
        }
        me.token = UUID.randomUUID().toString().replace("-", "");
        return ok(m("access_token", me.token, "memberUid", String.valueOf(me.uid)));
    }

    private Object logout(LexiangServer.Req q) {
        Member me = member(q.get("username"));
        if (me == null) {
            return refuse("用户不存在");
        }
        if (q.get("access_token").equals(me.token)) {
            me.token = null;
        }
        return ok("已退出");
    }

    /** type: register (手机号须未注册, 注册和绑定手机用) 或 forget (手机号须已注册) */
    private Object sendCode(LexiangServer.Req q) {
        String phone = q.get("phone");
        String type = q.get("type");
        if (!phone.matches("1\\d{10}")) {
            return refuse("手机号格式错误");
        }
        if ("register".equals(type) && byPhone(phone) != null) {
            return refuse("手机号已注册");
        }
        if ("forget".equals(type) && byPhone(phone) == null) {
            return refuse("手机号未注册");
        }
        if (!"register".equals(type) && !"forget".equals(type)) {
            return refuse("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code); // 短信发到手机 (/admin/sms), 不随答复给 app
        return ok(m("phone", phone));
    }

    /** 验证码对就用掉它 */
    private boolean useCode(String phone, String type, String code) {
        if (!codeRight(phone, type, code)) {
            return false;
        }
        codes.remove(phone + "|" + type);
        return true;
    }

    private boolean codeRight(String phone, String type, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone + "|" + type));
    }

    private Object register(LexiangServer.Req q) {
        String phone = q.get("phone");
        if (byPhone(phone) != null) {
            return refuse("手机号已注册");
        }
        if (q.get("password").isEmpty()) {
            return refuse("密码不能为空");
        }
        if (!useCode(phone, "register", q.get("code"))) {
            return refuse("验证码错误");
        }
        Member me = new Member();
        me.uid = nextUid++;
        me.phone = phone;
        me.password = q.get("password");
        me.userName = "乐享" + phone.substring(phone.length() - 4);
        seed.members.add(me);
        return ok(m("memberUid", String.valueOf(me.uid)));
    }

    private Object resetPwd(LexiangServer.Req q) {
        Member me = byPhone(q.get("phone"));
        if (me == null) {
            return refuse("手机号未注册");
        }
        if (q.get("password").isEmpty()) {
            return refuse("密码不能为空");
        }
        if (!useCode(me.phone, "forget", q.get("code"))) {
            return refuse("验证码错误");
        }
        me.password = q.get("password");
        me.token = null;
        return ok(m("memberUid", String.valueOf(me.uid)));
    }

    private Object bindPhone(LexiangServer.Req q) {
        return withMember(q, me -> {
            String phone = q.get("phone");
            if (byPhone(phone) != null) {
                return refuse("手机号已注册");
            }
            // 原手机号收到的验证码 (oldCode) 和新手机号的一起验
            if (!codeRight(me.phone, "forget", q.get("oldCode")) || !useCode(phone, "register", q.get("code"))) {
                return refuse("验证码错误");
            }
            codes.remove(me.phone + "|forget");
            me.phone = phone;
            return ok(m("phone", phone));
        });
    }

    private Object updMemberInfo(LexiangServer.Req q) {
        return withMember(q, me -> {
            if (q.get("userName").isEmpty()) {
                return refuse("用户名不能为空");
            }
            me.userName = q.get("userName");
            return ok(m("userName", me.userName));
        });
    }

    private Object uploadHeadImage(LexiangServer.Req q) {
        return withMember(q, me -> {
            List<Blob> f = q.files("uploadFile");
            if (f.isEmpty()) {
                return refuse("没有图片");
            }
            me.headImage = save("head", f.get(0));
            return ok(me.headImage);
        });
    }

    /** 商家入驻: 存下待审核 (kind=shop) */
    private Object saveAuthentication(LexiangServer.Req q) {
        return withMember(q, me -> {
            Shop old = find(seed.shops, s -> s.uid == me.shopUid);
            if (old != null && old.state == 0) {
                return refuse("已提交，请等待审核");
            }
            if (old != null && old.state == 1) {
                return refuse("已经入驻");
            }
            if (q.get("shopName").isEmpty() || q.get("telephone").isEmpty() || q.get("address").isEmpty()) {
                return refuse("输入为空");
            }
            if (type(seed.businessTypes, q.num("industry", 0)) == null) {
                return refuse("未选择行业");
            }
            if (!regions.containsKey(q.get("countyId"))) {
                return refuse("未选择地区");
            }
            Shop s = new Shop();
            s.uid = nextUid++;
            s.memberUid = me.uid;
            s.shopName = q.get("shopName");
            s.telephone = q.get("telephone");
            s.province = q.get("provinceId");
            s.city = q.get("cityId");
            s.county = q.get("countyId");
            s.address = q.get("address");
            s.industry = q.num("industry", 0);
            seed.shops.add(s);
            me.shopUid = s.uid;
            return ok(m("uid", s.uid, "state", s.state));
        });
    }

    // ================= 动态 =================

    private Object newsList(LexiangServer.Req q) {
        String county = q.get("county");
        boolean index = "1".equals(q.get("isIndex"));
        return ok(page(q, seed.news.stream()
                .filter(n -> (!index || n.isIndex == 1) && (county.isEmpty() || county.equals(n.county)))
                .collect(Collectors.toList()), this::news));
    }

    private Object newsDetail(LexiangServer.Req q) {
        News n = find(seed.news, x -> x.uid == q.num("dynamicUid", 0));
        return n == null ? refuse("动态不存在") : ok(news(n));
    }

    private Object news(News n) {
        return m("uid", String.valueOf(n.uid), "title", n.title, "content", n.content,
                "imageUrl", n.imageUrl, "addTime", n.addTime);
    }

    // ================= 广告 =================

    /** 首页轮播: 本县区审核通过的广告 */
    private Object banner(LexiangServer.Req q) {
        return ok(page(q, approved(seed.ads, q.get("county"), 0), a -> m("uid", String.valueOf(a.uid), "imageUrl", first(a.images))));
    }

    /** isIndex=1: 首页推荐 (各行业); 否则按 industry ("0" 或空 = 全部) */
    private Object adList(LexiangServer.Req q) {
        int industry = "1".equals(q.get("isIndex")) ? 0 : q.num("industry", 0);
        return ok(page(q, approved(seed.ads, q.get("county"), industry), a -> m("uid", a.uid, "imageUrl", first(a.images))));
    }

    private Object adDetail(LexiangServer.Req q, int uid) {
        Post a = find(seed.ads, x -> x.uid == uid);
        if (a == null) {
            return refuse("广告不存在");
        }
        Member me = member(q.get("access_id"));
        a.browseNum++;
        return ok(m("title", a.title, "shopDesc", a.shopDesc, "shopName", a.shopName, "address", a.address,
                "telephone", a.telephone, "words", a.words(), "pinyin", pinyin(a.words()), "content", a.content,
                "startTime", a.startTime, "endTime", a.endTime, "imageList", a.images,
                "collect", me != null && me.favAds.contains(a.uid) ? 1 : 0));
    }

    /** 抄写广告语: 每个会员每条广告得一次咖啡币 */
    private Object addCafeCoin(LexiangServer.Req q) {
        return withMember(q, me -> {
            Post a = find(seed.ads, x -> x.uid == q.num("advertisementUid", 0) && x.state == 1);
            if (a == null) {
                return refuse("广告不存在");
            }
            if (!me.copiedAds.add(a.uid)) {
                return refuse("这条广告已经抄写过了");
            }
            me.cafeCoin += seed.adCoin;
            return ok("咖啡币+" + seed.adCoin);
        });
    }

    private Object saveAd(LexiangServer.Req q) {
        return withMember(q, me -> {
            Shop shop = find(seed.shops, s -> s.uid == me.shopUid && s.state == 1);
            if (shop == null) {
                return refuse("请先入驻商家并通过审核");
            }
            if (type(seed.advertisementTypes, q.num("industry", 0)) == null) {
                return refuse("行业不能为空");
            }
            List<Blob> pics = q.files("imageFiles");
            if (pics.isEmpty()) {
                return refuse("发广告必须有图片");
            }
            Post a = new Post();
            if (!fill(a, q)) {
                return refuse("输入不能为空");
            }
            a.industry = q.num("industry", 0);
            a.shopName = q.get("shopName");
            a.shopDesc = q.get("shopDesc");
            a.startTime = q.get("startTime");
            a.endTime = q.get("endTime");
            a.province = shop.province;
            a.city = shop.city;
            a.county = shop.county;
            for (Blob b : pics) {
                a.images.add(save("ad", b));
            }
            a.uid = nextUid++;
            a.memberUid = me.uid;
            a.addTime = now("yyyy-MM-dd HH:mm", 0);
            seed.ads.add(0, a);
            return ok("上传成功,请等待审核");
        });
    }

    // ================= 便民信息 =================

    private Object infoList(LexiangServer.Req q) {
        return ok(page(q, approved(infos, q.get("county"), q.num("industry", 0)), i -> m("uid", i.uid,
                "imagePath", first(i.images), "title", i.title, "content", i.content, "addTime", i.addTime)));
    }

    private Object infoDetail(LexiangServer.Req q) {
        Post i = find(infos, x -> x.uid == q.num("informationUid", 0));
        if (i == null) {
            return refuse("信息不存在");
        }
        Member me = member(q.get("access_id"));
        Type t = type(seed.informationTypes, i.industry);
        String area = (name(i.province) + " " + name(i.city) + " " + name(i.county)).trim();
        return ok(m("imagePath", i.images, "title", i.title, "address", i.address, "content", i.content,
                "telephone", i.telephone, "collect", me != null && me.favInfos.contains(i.uid) ? 1 : 0,
                "industry", t == null ? "" : t.name, "area", area,
                "province", i.province, "city", i.city, "county", i.county, "state", i.state));
    }

    /** 发布 (没有 informationUid) 或修改自己的 (有 informationUid, 修改后重新审核) */
    private Object saveInfo(LexiangServer.Req q) {
        return withMember(q, me -> {
            Post i;
            if (q.get("informationUid").isEmpty()) {
                i = new Post();
            } else {
                i = find(infos, x -> x.uid == q.num("informationUid", 0) && x.memberUid == me.uid);
                if (i == null) {
                    return refuse("信息不存在");
                }
            }
            int industry = q.get("industry").isEmpty() && i.uid != 0 ? i.industry : q.num("industry", 0);
            if (type(seed.informationTypes, industry) == null) {
                return refuse("行业不能为空");
            }
            if (!regions.containsKey(q.get("county"))) {
                return refuse("发布地区不能为空");
            }
            Post edited = new Post();
            if (!fill(edited, q)) {
                return refuse("输入不能为空");
            }
            i.title = edited.title;
            i.content = edited.content;
            i.address = edited.address;
            i.telephone = edited.telephone;
            i.industry = industry;
            i.province = q.get("province");
            i.city = q.get("city");
            i.county = q.get("county");
            List<Blob> pics = q.files("files", "imageFiles");
            if (!pics.isEmpty()) {
                i.images.clear();
                for (Blob b : pics) {
                    i.images.add(save("info", b));
                }
            }
            i.state = 0;
            if (i.uid == 0) {
                i.uid = nextUid++;
                i.memberUid = me.uid;
                i.addTime = now("yyyy-MM-dd HH:mm", 0);
                infos.add(0, i);
            }
            return ok(q.get("informationUid").isEmpty() ? "发布成功,请等待审核" : "保存成功,请等待审核");
        });
    }

    /** 收藏 / 取消收藏 (ad: 广告, 否则便民信息) */
    private Object favourite(LexiangServer.Req q, boolean ad, boolean on) {
        return withMember(q, me -> {
            int uid = ad ? q.num("advertisementUid", 0) : q.num("informationUid", 0);
            if (find(ad ? seed.ads : infos, x -> x.uid == uid) == null) {
                return refuse(ad ? "广告不存在" : "信息不存在");
            }
            Set<Integer> set = ad ? me.favAds : me.favInfos;
            if (on) {
                set.add(uid);
            } else {
                set.remove(uid);
            }
            return ok(on ? "收藏成功" : "取消收藏");
        });
    }

    /** 标题, 内容, 电话, 地址; 缺一个就 false */
    private static boolean fill(Post p, LexiangServer.Req q) {
        p.title = q.get("title");
        p.content = q.get("content");
        p.telephone = q.get("telephone");
        p.address = q.get("address");
        return !p.title.isEmpty() && !p.telephone.isEmpty() && !p.address.isEmpty();
    }

    // ================= 兑换 =================

    private Object goodsDetail(LexiangServer.Req q) {
        Goods g = find(seed.goods, x -> x.uid == q.num("goodsUid", 0));
        if (g == null) {
            return refuse("商品不存在");
        }
        List<Object> shops = new ArrayList<>();
        for (Shop s : seed.shops) {
            if (g.shops.contains(s.uid)) {
                shops.add(m("shopName", s.shopName, "telephone", s.telephone, "address", s.address));
            }
        }
        return ok(m("goodsInfo", m("price", g.price, "goodsName", g.goodsName, "img1", g.img1), "shopList", shops));
    }

    /** 立即兑换: 扣商品价格的咖啡币, 生成带券号、有效期和二维码的订单 */
    private Object exchange(LexiangServer.Req q) {
        return withMember(q, me -> {
            Goods g = find(seed.goods, x -> x.uid == q.num("goodsUid", 0));
            if (g == null) {
                return refuse("商品不存在");
            }
            if (me.cafeCoin < g.price) {
                return refuse("咖啡币不足");
            }
            me.cafeCoin -= g.price;
            Order o = new Order();
            o.uid = nextUid++;
            o.memberUid = me.uid;
            o.goodsUid = g.uid;
            o.cafeCoin = g.price;
            do {
                o.orderSn = String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L);
            } while (find(orders, x -> x.orderSn.equals(o.orderSn)) != null);
            o.addTime = now("yyyy-MM-dd HH:mm", 0);
            o.validateDate = now("yyyy-MM-dd", seed.validDays);
            o.qrcodeImg = "upload/qrcode/" + o.orderSn + ".png"; // app 在前面加 BASE + "/"
            files.put("/" + o.qrcodeImg, new Blob(o.orderSn + ".png", "image/png", qrcode(o.orderSn)));
            orders.add(0, o);
            return ok("兑换成功");
        });
    }

    /** orderState: 0 全部, 1 未使用且在有效期内 */
    private Object orderList(LexiangServer.Req q) {
        return withMember(q, me -> {
            boolean usable = "1".equals(q.get("orderState"));
            List<Order> mine = orders.stream().filter(o -> o.memberUid == me.uid
                    && (!usable || o.checkShop == 0 && !expired(o))).collect(Collectors.toList());
            return ok(page(q, mine, o -> {
                Goods g = find(seed.goods, x -> x.uid == o.goodsUid);
                return m("uid", o.uid, "goodsUid", o.goodsUid, "goodsName", g.goodsName, "goodsImg", g.img1,
                        "cafeCoin", o.cafeCoin, "orderSn", o.orderSn, "qrcodeImg", o.qrcodeImg,
                        "validateDate", o.validateDate, "addTime", o.addTime);
            }));
        });
    }

    private static boolean expired(Order o) {
        return o.validateDate.compareTo(now("yyyy-MM-dd", 0)) < 0;
    }

    /** 商家的商品和每样已验证的兑换券数 */
    private Object shopGoods(LexiangServer.Req q) {
        return withMember(q, me -> {
            Shop shop = find(seed.shops, s -> s.uid == me.shopUid && s.state == 1);
            if (shop == null) {
                return refuse("您还不是商家");
            }
            List<Goods> mine = seed.goods.stream().filter(g -> g.shops.contains(shop.uid)).collect(Collectors.toList());
            return ok(page(q, mine, g -> m("img1", g.img1, "goodsName", g.goodsName, "price", g.price,
                    "validateNum", orders.stream().filter(o -> o.goodsUid == g.uid && o.checkShop == shop.uid).count())));
        });
    }

    /** 验证兑换券: 只有能兑换这件商品的商家可以验证 */
    private Object validateOrder(LexiangServer.Req q) {
        return withMember(q, me -> {
            Shop shop = find(seed.shops, s -> s.uid == me.shopUid && s.state == 1);
            if (shop == null) {
                return refuse("您还不是商家");
            }
            Order o = find(orders, x -> x.orderSn.equals(q.get("orderSn")));
            if (o == null) {
                return refuse("兑换券不存在");
            }
            Goods g = find(seed.goods, x -> x.uid == o.goodsUid);
            if (!g.shops.contains(shop.uid)) {
                return refuse("不是本店的兑换券");
            }
            if (o.checkShop != 0) {
                return refuse("兑换券已使用");
            }
            if (expired(o)) {
                return refuse("兑换券已过期");
            }
            o.checkShop = shop.uid;
            return ok("验证成功");
        });
    }

    // ================= 审核 =================

    private Object review(LexiangServer.Req q) {
        int state = q.num("state", -1);
        if (state != 1 && state != 2) {
            return refuse("state 只能是 1 或 2");
        }
        int uid = q.num("uid", 0);
        switch (q.get("kind")) {
            case "ad":
                return setState(find(seed.ads, x -> x.uid == uid), state);
            case "info":
                return setState(find(infos, x -> x.uid == uid), state);
            case "shop":
                Member applicant = member(q.get("memberUid"));
                Shop s = find(seed.shops, x -> x.uid == uid || applicant != null && x.uid == applicant.shopUid);
                if (s == null) {
                    return refuse("入驻申请不存在");
                }
                s.state = state;
                return ok("已审核");
            default:
                return refuse("kind 只能是 ad, info 或 shop");
        }
    }

    private static Object setState(Post p, int state) {
        if (p == null) {
            return refuse("不存在");
        }
        p.state = state;
        return ok("已审核");
    }

    // ================= 工具 =================

    /** 审核通过的, 县区 (空 = 全部) 和行业 (0 = 全部) 相符的 */
    private static List<Post> approved(List<Post> list, String county, int industry) {
        return list.stream().filter(p -> p.state == 1 && (county.isEmpty() || county.equals(p.county))
                && (industry == 0 || p.industry == industry)).collect(Collectors.toList());
    }

    private static List<Post> mine(List<Post> list, Member me) {
        return list.stream().filter(p -> p.memberUid == me.uid).collect(Collectors.toList());
    }

    /** pageNumber 从 1 起, pageSize 默认 10 */
    private static <T> List<Object> page(LexiangServer.Req q, List<T> all, Function<T, Object> row) {
        int size = Math.max(1, q.num("pageSize", 10));
        int from = (Math.max(1, q.num("pageNumber", 1)) - 1) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(row.apply(all.get(i)));
        }
        return out;
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }

    private static Type type(List<Type> types, int uid) {
        return find(types, t -> t.uid == uid);
    }

    private static String first(List<String> images) {
        return images.isEmpty() ? "" : images.get(0);
    }

    private String name(String regionUid) {
        Region r = regions.get(regionUid);
        return r == null ? "" : r.name;
    }

    private static List<Object> regionList(List<Region> list) {
        List<Object> out = new ArrayList<>();
        for (Region r : list) {
            out.add(m("uid", r.uid, "name", r.name));
        }
        return out;
    }

    private Object regionChildren(String uid) {
        Region r = regions.get(uid);
        return r == null ? refuse("地区不存在") : ok(regionList(r.children));
    }

    /** 存上传的文件, 答它的路径 (/upload/<kind>/<n>.<ext>, 在 /cafe 下用 GET 取) */
    private String save(String kind, Blob b) {
        int dot = b.name.lastIndexOf('.');
        String ext = dot < 0 ? "jpg" : b.name.substring(dot + 1).toLowerCase();
        String path = "/upload/" + kind + "/" + (nextUid++) + "." + ext;
        String type = "png".equals(ext) ? "image/png" : "gif".equals(ext) ? "image/gif"
                : "jpg".equals(ext) || "jpeg".equals(ext) ? "image/jpeg" : b.type;
        files.put(path, new Blob(b.name, type, b.bytes));
        return path;
    }

    private static String now(String pattern, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** 带声调的拼音: 每个汉字一个音节, 音节之间和音节与字母数字之间空一格, 其它字符照抄 */
    static String pinyin(String words) {
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        f.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        f.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        StringBuilder sb = new StringBuilder();
        boolean syllable = false, alnum = false;
        for (char c : words.toCharArray()) {
            String[] py;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, f);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            boolean han = py != null && py.length > 0;
            boolean word = !han && Character.isLetterOrDigit(c);
            sb.append(han && (syllable || alnum) || word && syllable ? " " : "").append(han ? py[0] : String.valueOf(c));
            syllable = han;
            alnum = word;
        }
        // pinyin4j 把第三声写成短音符 (ă), 改成抑扬符 (ǎ)
        String out = sb.toString();
        String breve = "ăĕĭŏŭ", caron = "ǎěǐǒǔ";
        for (int i = 0; i < breve.length(); i++) {
            out = out.replace(breve.charAt(i), caron.charAt(i));
        }
        return out;
    }

    private static byte[] qrcode(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) {
                    img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
